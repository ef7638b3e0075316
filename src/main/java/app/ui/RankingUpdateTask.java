/*
 * Works on a RankingFragment whose rankingViews, cardViews and, for the podium, rankingItems
 * already hold views. Rankings are matched to views by index, up to the shorter of the data list
 * and rankingViews. The three podium slots are filled from the first ranking's entries only when a
 * current session exists and its group-ranking flag is false. Afterwards the swipe spinner stops.
 * When the flag is true, a further request is sent through the fragment's checkConnectionAndRun,
 * with the fragment as the callback.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.welretia.ImageLoader;
import app.welretia.TranslatedStrings;
import app.model.Level2;
import app.model.UserSession;
import app.ranking.RankingEntry;
import app.ranking.RankingItem;
import app.rankings.RankingsResponse;
import app.ranking.RankingItemView;
import app.ranking.TopThreeView;
import requests.ActionRequest;
import requests.LoginCallback;
import app.util.Formats;
import app.view.UserAvatarView;

import java.util.ArrayList;

/**
 * Fills the ranking cards from a RankingsResponse: color, icon, title, subtitle and click target. For
 * the first ranking it also fills the top three entries.
 */
public final class
RankingUpdateTask
implements Runnable
{

  public final RankingFragment fragment;
  public final RankingsResponse rankingResult;


  public
  RankingUpdateTask(
      RankingFragment f_,
      RankingsResponse z_
    ) {

    fragment      = f_;
    rankingResult = z_;
  }


  @Override
  public final void
  run() {

    ArrayList<RankingItem> ranks =
      rankingResult.data;

    int defPos =
      RankingFragment
        .DEFAULT_POSITION;

    RankingFragment
      f = this.fragment;

    // Bounded by both lists: 7 rankings and 5 views fill 5 cards. cardViews is read at the same
    // index, so it needs at least as many entries as are filled.
    for (
        int i = 0;
        i < ranks.size()
          && i < f.rankingViews.size();
        i++
      ) {

      RankingItem
        ranking = ranks.get( i );

      // Indexes 0 to 4 take the main, secondary, background, highlight and accent colors. Index 5
      // and up, or a missing appSettings, keeps Color.GRAY.
      int color =
        Color.GRAY;

      if (
           f.appSettings != null
        && i             == 0
      ) {

        color = f.appSettings.getMainColor();

      } else if (
           f.appSettings != null
        && i             == 1
      ) {

        color = f.appSettings.getSecondaryColor();

      } else if (
           f.appSettings != null
        && i             == 2
      ) {

        color = f.appSettings.getBackgroundColor();

      } else if (
           f.appSettings != null
        && i             == 3
      ) {

        color = f.appSettings.getHighlightColor();

      } else if (
           f.appSettings != null
        && i             == 4
      ) {

        color = f.appSettings.getAccentColor();
      }

      // Stored on the item itself, which RankingClickListener later puts in SelectionHolder.
      ranking.color = color;

      RankingItemView
        rankingView = (RankingItemView) f.rankingViews.get( i );

      // Indexes 0 to 4 each pick an image key and a matching fallback drawable. From index 5 on,
      // the key stays null and the fallback is ico_rk_best, as for index 0.
      String
        key = null;

      int
        placeholderId =
          R.drawable.ico_rk_best;

      if (
          i == 0
      ) {

        key = "RANKING_TOP_BEST"; //$NON-NLS-1$

      } else if (
          i == 1
      ) {

        key = "RANKING_TOP_CHALLENGE"; //$NON-NLS-1$
        placeholderId = R.drawable.ico_rk_challenge;

      } else if (
          i == 2
      ) {

        key = "RANKING_TOP_WISE"; //$NON-NLS-1$
        placeholderId = R.drawable.ico_rk_wise;

      } else if (
          i == 3
      ) {

        key = "RANKING_TOP_FASTEST"; //$NON-NLS-1$
        placeholderId = R.drawable.ico_rk_fast;

      } else if (
          i == 4
      ) {

        key = "RANKING_TOP_ACCURACY"; //$NON-NLS-1$
        placeholderId = R.drawable.ico_rk_accuracy;
      }

      String
        title = ranking.title;

      ImageLoader
        .loadImageWithPlaceholder( key,
             rankingView.icon, placeholderId );

      rankingView  .titleText .setText( title );

      String
        desc = ranking.subtitle;

      rankingView  .subtitleText .setText( desc  );

      ViewGroup
        cardView = (ViewGroup) f.cardViews.get( i );

      // A fresh listener per card binds the click to this ranking and replaces any listener set by
      // an earlier run.
      cardView
        .setOnClickListener(
           new RankingClickListener(
             f, ranking
         ));

      // Only the first ranking feeds the podium. Slot j gets entry j, or null when there are fewer
      // than j+1 entries.
      if (
        i         == 0
      ) {

        for (
            int j = 0;
            j < 3;
            j++
          ) {

          RankingEntry
            rankingEntry = null;

          if (
              j <
              ranking
                .entries
                .size()
          ) {

            rankingEntry =
              ranking.entries.get(j);
          }

          // The flag is checked for null before unboxing. A missing session, a null flag or a true
          // flag leaves the slot unchanged.
          if (
              null != UserSession .getCurrent()
            && null != UserSession .getCurrent().usesGroupRanking()
            && !UserSession .getCurrent().usesGroupRanking()
          ) {

            TopThreeView
              topThreeView =
                (TopThreeView) f.rankingItems.get(j);

            // pos is 1-based: slot 1 hides both separators, slot 2 the first, slot 3 the second.
            int pos = j + 1;

            View
              secondSeparator = topThreeView.secondSeparator,
              firstSeparator  = topThreeView.firstSeparator  ;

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

            // A slot without an entry stops after its position number and separators; its avatar,
            // name and points are not touched.
            if (
                null == rankingEntry
            ) {

              continue;
            }

            // The entry carries no level: the avatar gets an empty level record.
            Level2
              user = new
                Level2();

            // Initials: a one-character nickname is used whole, a longer one gives its first two
            // characters, and a null or empty one gives an empty string. For example, abc gives ab
            // and a gives a.
            String
              h_ = "";

            if (
              null != rankingEntry.nickname
              && rankingEntry.nickname.length() > 0
              && rankingEntry.nickname.length() < 2
            ) {

              h_ =  rankingEntry.nickname;
            } else {

              h_ = rankingEntry.nickname == null
                || rankingEntry.nickname.length() < 2
                ?
                  ""
                :
                  rankingEntry.nickname.substring(0,2);
            }

            String
              url =
                rankingEntry.avatarUrl;

            UserAvatarView
              avatarView =
                topThreeView.avatarView;

            avatarView.setAvatar(
                url, user, h_ );

            String
              text1 = rankingEntry.nickname;

            TextView
              nickname = topThreeView.nameText;

            nickname
              .setText(text1);

            TextView
              points = topThreeView.pointsText;

            Context
              context = topThreeView.context;

            // With the view's context, points use its configured locale and Formats.formatNumber.
            // Without it, the default locale and a plain int cast are used.
            if (
                null != context
            ) {

              points
                .setText(
                   String
                     .format(
                        context
                          .getResources()
                          .getConfiguration()
                          .locale,

                        TranslatedStrings
                          .getTranslatedFormat(
                            R.string.TR_X_PUNTOS),

                        Formats
                          .formatNumber(context,
                 rankingEntry
              .points
            ))
            );
            } else{

              points
                .setText(
                   String
                     .format(
                      TranslatedStrings
                        .getTranslatedFormat(R.string.TR_X_PUNTOS),
                        ( int ) rankingEntry.points));
            }

            // Every part is made visible after filling, so a slot hidden earlier shows again once
            // it has an entry.
            avatarView.imageView
              .setVisibility(View.VISIBLE);
            avatarView.initialsView
              .setVisibility(View.VISIBLE);
            avatarView.frameView
              .setVisibility(View.VISIBLE);
            avatarView.badgeView
              .setVisibility(View.VISIBLE);
            nickname
              .setVisibility(View.VISIBLE);

            points
              .setVisibility(View.VISIBLE);
          }
        }
      }
    }

    // Runs after the loop for any data, so the spinner stops even for an empty list.
    fragment.swipeRefreshLayout
            .setRefreshing(false);

    if (
      null != UserSession .getCurrent()
        && null != UserSession.getCurrent().usesGroupRanking()
        && UserSession.getCurrent().usesGroupRanking()
    ) {

      UserSession
        session = UserSession.getCurrent();

      // Group ranking is on: the request carries the session value stored under schema.scopeId,
      // cast to Long, plus the fixed arguments 1L, 3 and 0.
      ActionRequest
        req =
          new ActionRequest(
            androidx.activity.l_2
              .getAppToken(),
            Long.valueOf( 1L ),
            ( Long ) session
              .values
              .get(
                 session
                   .schema
                   .scopeId
             ),
            3,
            0
          );

      fragment.checkConnectionAndRun( req,
        new LoginCallback(
          9
        ),
        fragment );
    }
  }
}
