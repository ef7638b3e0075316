/*
 * Fills the three podium slots of a RankingFragment from a RankingSummary, then stops the swipe
 * spinner. Unlike RankingUpdateTask, it checks no session flag and visits all three slots,
 * blanking those without an entry. For that reason rankingItems must hold at least three
 * TopThreeView objects.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;
import app.ranking.RankingSummary;
import app.ranking.SummaryEntry;
import app.ranking.TopThreeView;
import app.util.Formats;

import java.util.ArrayList;

public final class
TopThreeUpdateTask
implements Runnable
{

  public final RankingFragment fragment;
  public final RankingSummary  rankingSummary;


  public
  TopThreeUpdateTask(
      RankingFragment f_,
      RankingSummary  z_
    ) {

    fragment       = f_;
    rankingSummary = z_;
  }


  @Override
  public final void
  run() {

    ArrayList
      <SummaryEntry>
    topThree =
      rankingSummary.entries;

    // Always three passes; entries past the third are ignored.
    for (
        int i = 0;
              i < 3;
        i++
      ) {

      int defPos =
        RankingFragment
          .DEFAULT_POSITION;

      RankingFragment
        f = fragment;

      SummaryEntry
        summEntry = null;

      // size() >= i + 1 means entry i exists. For example, two entries fill slots 1 and 2 and
      // blank slot 3.
      if (
          topThree
            .size()
          >=   i + 1
      ) {

        summEntry =
          topThree.get( i );
      }

      TopThreeView
        topThreeView =
          (TopThreeView) f.rankingItems.get(i);

      int pos = i + 1;

      View
        secondSeparator = topThreeView.secondSeparator,
        firstSeparator  = topThreeView.firstSeparator;

      // Same separator rule as RankingUpdateTask: slot 1 hides both, slot 2 the first, slot 3 the
      // second.
      if (
          1 == pos
      ) {

        firstSeparator.setVisibility(View.GONE);
        secondSeparator.setVisibility(View.GONE);

      } else if (
          2 == pos
      ) {

        firstSeparator.setVisibility(View.GONE);

      } else if (
          3 == pos
      ) {

        secondSeparator.setVisibility(View.GONE);
      }

      topThreeView.positionText
        .setText(String.valueOf(pos));

      if (
          null != summEntry
      ) {

        String
          h_ = "";

        // Same initials rule: one character is kept whole, longer names give two characters, and
        // null or empty gives an empty string.
        if (
             null != summEntry.name
          && summEntry.name.length() > 0
          && summEntry.name.length() < 2
        ) {

          h_ =  summEntry.name;
        } else {

          h_ = summEntry.name == null ||
            summEntry.name.length() < 2 ?
              "" :
              summEntry.name.substring(0,2);
        }

        // Only initials are passed; the image URL and level are null.
        topThreeView.avatarView
          .setAvatar(
            null,
            null,
            h_);

        TextView
          nName = topThreeView.nameText;

        nName .setText(summEntry.name);

        // The view's context supplies the locale and the number formatting for the translated
        // points pattern.
        String
          nPoints =
            String
              .format(
                 topThreeView.context
                   .getResources()
                   .getConfiguration()
                   .locale,

                 TranslatedStrings
                   .getTranslatedFormat(
                     R.string.TR_X_PUNTOS),

                 Formats
                   .formatNumber(topThreeView.context,
                     summEntry.points));

        topThreeView.pointsText
          .setText(nPoints);

        topThreeView.avatarView
          .imageView
          .setVisibility(View.VISIBLE);
        topThreeView.avatarView
          .initialsView
          .setVisibility(View.VISIBLE);
        topThreeView.avatarView
          .frameView
          .setVisibility(View.VISIBLE);
        topThreeView.avatarView
          .badgeView
          .setVisibility(View.VISIBLE);
        nName .setVisibility(View.VISIBLE);
        topThreeView.pointsText
          .setVisibility(View.VISIBLE);
      } else {

        // A slot without an entry is blanked, but its visibility and separators stay as set above.
        topThreeView.avatarView
          .setAvatar(
            null,
            null,
            "");
        topThreeView.nameText .setText("");
        topThreeView.pointsText
          .setText("");
      }
    }

    // Stops the spinner once all three slots are handled.
    fragment.swipeRefreshLayout
            .setRefreshing(false);
  }
}
