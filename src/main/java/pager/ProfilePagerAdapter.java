/*
 * Builds the profile's pages for a ViewPager2. pageCount, set from outside, decides both how many
 * pages exist and how positions map to page kinds. Each page receives the profile's user id in its
 * arguments. The two data pages, dashboard and profile, draw themselves from the parts of
 * ProfileActivity loaded so far; the screen calls refresh on them as each part arrives. Created
 * fragments are kept by position so the screen can reach them.
 */
package pager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.achievements.AchievementsActivity;
import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;

import org.json.JSONObject;

import java.util.ArrayList;

import app.dialogs.LevelsDialog;
import app.model.AppSettings;
import app.model.StringPair;
import app.model.UserProfile;
import app.model.UserSession;
import app.profile.PageProgress;
import app.profile.ProgressResponse;
import app.segments.SegmentsResponse;
import app.text.StringUtils;
import app.util.Refreshable;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;

import app.documents.DocManagerFragment2;
import app.documents.DocManagerFragment3;
import app.documents.DocManagerFragment4;
import app.documents.DocManagerFragment5;

/**
 * Pages of a user's profile. With 6 pages (your own editable profile): dashboard, profile, drafts,
 * publications, favourites, liked; with 4 (any other profile): dashboard, profile, publications,
 * liked. The dashboard and profile pages show the parts of the profile the screen loads; the
 * document pages get the user in "user_id". Each created page is kept in fragments under its
 * position.
 */
public class ProfilePagerAdapter extends FragmentStateAdapter {

    public final long userId;
    /**
     * Stays 0 until the screen sets it, and while it is 0 the pager shows no pages. Only the value
     * 6 selects the full page set.
     */
    public int pageCount;
    /**
     * put replaces any earlier fragment at the same position, so each entry is the latest fragment
     * the pager created there.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    public ProfilePagerAdapter(FragmentActivity activity, long userId) {
        super(activity);
        this.userId = userId;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // Maps a position to a page kind. With 6 pages the position is the kind. Otherwise the
        // four-entry table is used, for example position 2 gives kind 3 (DocManagerFragment5) and
        // position 3 gives kind 5 (DocManagerFragment4). In that case only positions 0 to 3 have
        // an entry.
        int page = pageCount == 6 ? position : new int[]{0, 1, 3, 5}[position];
        switch (page) {
            case 2:
                fragment = new DocManagerFragment2();
                break;
            case 3:
                fragment = new DocManagerFragment5();
                break;
            case 4:
                fragment = new DocManagerFragment3();
                break;
            case 5:
                fragment = new DocManagerFragment4();
                break;
            case 1:
                fragment = new ProfileDataPage();
                break;
            // Kind 0 and any unmatched kind fall through to the dashboard.
            default:
                fragment = new DashboardPage();
                break;
        }
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        fragment.setArguments(args);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Must be set before the pager asks for items; changing it later needs the adapter to be
        // notified.
        return pageCount;
    }

    /** A page of the profile's data, shown again whenever a part of the profile comes in. */
    public abstract static class DataPage extends Fragment implements Refreshable {
        /**
         * Null until onCreateView runs; refresh skips drawing while it is null.
         */
        public LinearLayout content;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            content = new LinearLayout(inflater.getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            // Converts 16 dp to pixels. For example, at density 2.0 this gives 32 px on the sides
            // and bottom and 16 px on top.
            int padding = Math.round(16 * inflater.getContext().getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding / 2, padding, padding);
            // Draws right away from whatever the activity has already loaded, so a page created
            // after the data arrived is not left empty.
            refresh();
            return content;
        }

        @Override
        public final void refresh() {
            // Runs only once the view exists and the page sits in a ProfileActivity, so a refresh
            // that arrives early does nothing.
            if (content != null && getActivity() instanceof ProfileActivity) {
                // Clears the old views first, because show only adds views and each refresh would
                // otherwise stack a second copy.
                content.removeAllViews();
                show((ProfileActivity) getActivity());
            }
        }

        /** Fills the page from the profile's parts loaded so far. */
        public abstract void show(ProfileActivity profile);

        public final TextView addText(String text, boolean title) {
            TextView view = new TextView(content.getContext());
            view.setText(text);
            view.setTextColor(Color.parseColor("#1A1A1A"));
            view.setTextSize(title ? 18 : 15);
            view.setTypeface(title ? FontManager.getInstance().getBold() : FontManager.getInstance().regular);
            // Titles get 24 px of top padding to separate sections, and plain lines get 8.
            view.setPadding(0, title ? 24 : 8, 0, 8);
            content.addView(view);
            return view;
        }

        public final void addButton(String text, View.OnClickListener listener) {
            TextView button = addText(text, false);
            AppSettings settings = AppSettings.getInstance();
            // Falls back to light grey when there are no app settings.
            button.setBackground(DrawableFactory.createBackground(settings == null ? Color.LTGRAY : settings.getAccentColor(), 0, 300));
            button.setGravity(Gravity.CENTER);
            // Replaces the padding addText set, so buttons get even 24 px padding.
            button.setPadding(24, 24, 24, 24);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 16;
            button.setLayoutParams(params);
            button.setOnClickListener(listener);
        }
    }

    /**
     * The dashboard: the user's rankings (PROFILE_USER_BASE_DATA) and progress
     * (PROFILE_PERFORMANCE); the world's levels (LevelsDialog, when the world shows levels), and on
     * his own profile his achievements (when the world shows them) and his completeness; below, his
     * chart, the page of ProfileActivity.pendingText (CHART_TOKEN).
     */
    public static class DashboardPage extends DataPage {
        public WebView chart;

        @Override
        public void show(final ProfileActivity profile) {
            addText(TranslatedStrings.getTranslatedString(R.string.TR_RANKINGS), true);
            // The empty message appears only once base data has loaded with no rankings. While
            // base data is still null, neither the message nor any rows are shown.
            if (profile.baseData != null && profile.baseData.rankings.isEmpty()) {
                addText(TranslatedStrings.getTranslatedString(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES), false);
            }
            for (JSONObject ranking : profile.baseData == null ? new ArrayList<JSONObject>() : profile.baseData.rankings) {
                String points = String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_PUNTOS), ranking.optLong("points"));
                // Builds a row from the title, the position and the translated points text,
                // separated by three spaces, for example title "Weekly" and position 3 give
                // "Weekly   #3   " followed by the points text. trim drops outer spaces when the
                // title or the points text is empty.
                addText(String.format("%s   #%d   %s", ranking.optString("title"), ranking.optInt("position"), points).trim(), false);
            }
            // The instanceof check also covers performance still being null, so nothing is drawn
            // until a ProgressResponse arrives.
            if (profile.performance instanceof ProgressResponse) {
                // One line per progress page, giving its completed, in-progress and not-started
                // counts.
                for (PageProgress page : ((ProgressResponse) profile.performance).data) {
                    addText(String.format("%s %d · %s %d · %s %d", TranslatedStrings.getTranslatedString(R.string.TR_COMPLETADO), page.completed,
                            TranslatedStrings.getTranslatedString(R.string.TR_PENDIENTES), page.inProgress,
                            TranslatedStrings.getTranslatedString(R.string.TR_SIN_INICIAR), page.notStarted), false);
                }
            }
            UserSession session = UserSession.getSessionDocument();
            // Boolean.TRUE.equals treats a null flag as false.
            if (Boolean.TRUE.equals(session.getIsVisible())) {
                addButton(TranslatedStrings.getTranslatedString(R.string.TR_NIVELES), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LevelsDialog levels = new LevelsDialog(profile);
                        // The dialog gets this page as its callback.
                        levels.callback = DashboardPage.this;
                        levels.show();
                    }
                });
            }
            // The achievements and completeness buttons appear only when the signed-in user is the
            // profile's user.
            if (SessionManager.getCurrentUserId() == profile.userId) {
                if (Boolean.TRUE.equals(session.getIsStarred())) {
                    addButton(TranslatedStrings.getTranslatedString(R.string.TR_LOGROS),
                            v -> profile.startActivity(new Intent(profile, AchievementsActivity.class)));
                }
                addButton(TranslatedStrings.getTranslatedString(R.string.TR_MI_COMPLETITUD),
                        v -> profile.startActivity(new Intent(profile, CompletenessActivity.class)));
            }
            if (profile.pendingText != null) {
                // The WebView is kept in a field across refreshes, so refreshing does not build a
                // new one each time.
                if (chart == null) {
                    chart = new WebView(profile);
                }
                // Loads only when the URL differs from the one already loaded, so a refresh for
                // another profile part does not reload the chart.
                if (!profile.pendingText.equals(chart.getUrl())) {
                    chart.loadUrl(profile.pendingText);
                }
                // Added back on every refresh because removeAllViews took it out. Its height is
                // 240 dp, for example 480 px at density 2.0.
                content.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.round(240 * profile.getResources().getDisplayMetrics().density)));
            }
        }
    }

    /** The user's data (PROFILE_USER_MAIN_DATA): his name, nickname and the directory's segments he is in. */
    public static class ProfileDataPage extends DataPage {
        @Override
        public void show(ProfileActivity profile) {
            UserProfile user = profile.mainData == null ? null : profile.mainData.profile;
            // Leaves the page empty until the main data with its profile has loaded.
            if (user == null) {
                return;
            }
            addText(StringUtils.orEmpty(user.getFullName()), true);
            addText(String.format("%s: %s", TranslatedStrings.getTranslatedString(R.string.TR_ALIAS), StringUtils.orEmpty(user.getUsername())), false);
            // Segment rows appear only when the main data is a SegmentsResponse, as "first:
            // second" lines.
            if (profile.mainData instanceof SegmentsResponse) {
                for (StringPair segment : ((SegmentsResponse) profile.mainData).segments) {
                    addText(String.format("%s: %s", segment.first, segment.second), false);
                }
            }
        }
    }
}
