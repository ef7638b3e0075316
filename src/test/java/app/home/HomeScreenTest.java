/*
 * Checks the home screen that follows a login against the stub backend: its tabs and their web
 * pages, the side menu, the toolbar at a narrow width, the legal-texts dialog and a notification's
 * achievement popup. Each test may first change the stub's state (world settings, a user's
 * fields), then logs in through the base class's logIn, next and settle helpers and reads the
 * requests the app made from paths(). The setup empties static screens, callbacks and the last
 * menu instance, so each test starts without what an earlier test left in them.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.menu.MenuNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.model.DocumentBase;
import app.model.UserSession;
import app.start.StartTestBase;
import app.welretia.SessionManager;
import stub.State;

public class HomeScreenTest extends StartTestBase {

    @Before
    public void forgetTheLastMenu() {
        UserSession.getScreens().clear();
        DocumentBase.pendingCallbacks.clear();
        MenuActivity.lastInstance = null;
    }

    /** Logs in and waits for the home screen's menu. */
    private MenuActivity home(String name, String password) {
        // Waits until the pager holds at least one page, so callers can read tabs and pages right
        // away.
        MenuActivity home = next(logIn(name, password), MenuActivity.class);
        settle(() -> home.pagerAdapter.getCount() > 0);
        return home;
    }

    private static String loadedUrl(View page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private Map<String, Object> ana() {
        // User 101 of the stub; tests read and change this map in place, and the backend answers
        // from it.
        return backend.state.userById(101);
    }

    private void worldAsksForThePrivacyPolicy() {
        // Must run before home(...), so the world's settings already ask for the privacy policy
        // when the home screen loads.
        State.map(backend.state.world("DEMO"), "settings").put("privacy_policy_enabled", true);
    }

    /** The dialog on screen that holds the view of the id, once one does. */
    private static Dialog dialogWith(int id) {
        // A one-slot array, because the lambda can only capture a final local; settle keeps
        // calling the lambda until it returns true.
        Dialog[] found = new Dialog[1];
        settle(() -> {
            // Every dialog shown so far is scanned, and a later showing dialog with the view
            // replaces an earlier match.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The dialog's round badge stands apart: each of the views shows outside it. */
    private static void assertOutsideTheBadge(Dialog dialog, int badge, int... ids) {
        Rect round = new Rect();
        // getGlobalVisibleRect returns false for a view that is not on screen, so the assertion
        // also fails when a view is hidden; its message is the failing view's resource name.
        dialog.findViewById(badge).getGlobalVisibleRect(round);
        for (int id : ids) {
            Rect view = new Rect();
            assertTrue(dialog.getContext().getResources().getResourceEntryName(id),
                    dialog.findViewById(id).getGlobalVisibleRect(view) && !Rect.intersects(round, view));
        }
    }

    @Test
    public void theWorldsTabsArePagesAndATabShowsItsPage() {
        MenuActivity home = home("ana", "ana-secret");
        // Each recorded request ends with a newline, so the match covers the whole line and not a
        // longer path.
        assertTrue(paths(), paths().contains("GET /api/v3/world/DEMO/menu\n"));
        // The world's menu gives two tabs, News at 0 and Campus at 1, in that order.
        assertEquals(2, MenuActivity.tabLayout.getTabCount());
        assertEquals("News", MenuActivity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Campus", MenuActivity.tabLayout.getTabAt(1).getText().toString());

        MenuActivity.tabLayout.getTabAt(1).view.performClick();
        // A condition that is true at once just runs the work already queued, here the tab switch.
        settle(() -> true);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertTrue(loadedUrl(home.pagerAdapter.getItem(1).getView()).endsWith("/static/pages/campus.html"));
    }

    /** Built again by the system, the home screen shows its pages again, each with its own address. */
    @Test
    public void theHomeScreenBuiltAgainShowsItsPages() {
        MenuActivity again = recreate(home("ana", "ana-secret"));
        // The rebuilt activity fills its pager again, so the wait covers both a page and its view
        // before the URL is read.
        settle(() -> again.pagerAdapter.getCount() > 0 && again.pagerAdapter.getItem(0).getView() != null);
        assertTrue(loadedUrl(again.pagerAdapter.getItem(0).getView()).endsWith("/static/pages/news.html"));
    }

    @Test
    public void aSideMenuPageOpensOnItsOwnScreen() {
        MenuActivity home = home("ana", "ana-secret");
        home.findViewById(R.id.menu_button).performClick();
        MenuNewActivity menu = next(home, MenuNewActivity.class);
        ViewGroup entries = menu.findViewById(R.id.container);
        // Entry 0 is the category header and entry 1 the first page under it.
        assertEquals("Pages", ((TextView) entries.getChildAt(0).findViewById(R.id.category_title)).getText().toString());
        View page = entries.getChildAt(1);
        assertEquals("Help Centre", ((TextView) page.findViewById(R.id.page_title)).getText().toString());

        page.performClick();
        FragmentContainerActivity screen = next(home, FragmentContainerActivity.class);
        // Opening the page also finishes the side menu, while the page's screen is started from
        // the home activity.
        assertTrue(menu.isFinishing());
        assertEquals("Help centre", screen.getTitle().toString());
        View shown = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        assertTrue(loadedUrl(shown).endsWith("/static/pages/help.html"));
    }

    /** At 320 dp the bar's title reads whole, a touch on the bar keeps the home screen, and each control shows and opens its screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theHomeBarsTitleReadsWholeBesideEachControl() {
        MenuActivity home = home("ana", "ana-secret");
        settle(() -> true);
        ViewGroup bar = home.findViewById(R.id.toolbar);
        TextView title = null;
        // The last TextView child of the toolbar is taken as its title.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) title = (TextView) bar.getChildAt(i);
        }
        assertEquals("Learning", title.getText().toString());
        // The title is at least as wide as its text measures, so it is not cut off at 320 dp.
        assertTrue(title.getWidth() >= title.getPaint().measureText("Learning"));
        tap(bar);
        assertFalse(home.isFinishing());
        for (int id : new int[]{R.id.menu_button, R.id.search_button, R.id.chat_button, R.id.notifications_button, R.id.profile_button}) {
            View control = home.findViewById(id);
            Rect shown = new Rect();
            // A visible rectangle as wide as the control means no part of it is clipped.
            assertTrue(control.getGlobalVisibleRect(shown) && shown.width() == control.getWidth());
            tap(control);
            // getNextStartedActivity consumes the intent, so each control's check sees only the
            // screen it just started.
            assertTrue(shadowOf(home).getNextStartedActivity() != null);
        }
    }

    @Test
    public void acceptingTheLegalTextsRecordsTheirVersionAndKeepsTheSession() {
        worldAsksForThePrivacyPolicy();
        MenuActivity home = home("ana", "ana-secret");
        Dialog dialog = dialogWith(R.id.btn_dialog_legal_accept);
        assertEquals("Privacy policy", ((TextView) dialog.findViewById(R.id.tv_dialog_legal_header)).getText().toString());
        // The header, both check boxes and the accept button all lie outside the round badge.
        assertOutsideTheBadge(dialog, R.id.container_dialog_center_gdpr, R.id.tv_dialog_legal_header, R.id.check_gdpr,
                R.id.check_gdpr_user_data, R.id.btn_dialog_legal_accept);
        // Both legal texts are fetched, the user data text first and then the GDPR text.
        assertTrue(paths(), paths().contains("POST /api/v3/legal/user_data/DEMO\nPOST /api/v3/legal/gdpr\n"));

        ((CheckBox) dialog.findViewById(R.id.check_gdpr)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.check_gdpr_user_data)).setChecked(true);
        dialog.findViewById(R.id.btn_dialog_legal_accept).performClick();
        // The wait ends when the backend has stored the accepted version, which the stub records
        // as 1.
        settle(() -> ana().get("accepted_version_privacy_policy") != null);
        assertEquals(1L, State.number(ana(), "accepted_version_privacy_policy"));
        assertFalse(dialog.isShowing());
        assertTrue(SessionManager.isLoggedIn());
        assertFalse(home.isFinishing());
    }

    @Test
    public void decliningTheLegalTextsEndsTheSession() {
        worldAsksForThePrivacyPolicy();
        MenuActivity home = home("ana", "ana-secret");
        // Denying sends the user back to the world form, counts one refusal and stores no accepted
        // version.
        dialogWith(R.id.btn_dialog_legal_deny).findViewById(R.id.btn_dialog_legal_deny).performClick();
        next(home, WorldFormActivity.class);
        assertEquals(1L, State.number(ana(), "legal_refusals"));
        assertNull(ana().get("accepted_version_privacy_policy"));
        assertFalse(SessionManager.isLoggedIn());
    }

    @Test
    public void anAchievementOfTheNotificationShowsItsPopup() {
        // A logged-in session comes first; then a new home screen is built from an intent carrying
        // notification 41, as when a notification is opened.
        next(logIn("ana", "ana-secret"), MenuActivity.class);
        Intent intent = new Intent().putExtra("NOTIFICATION_ID", 41L);
        MenuActivity home = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        Dialog dialog = dialogWith(R.id.btn_dialog_achievement_accept);
        assertTrue(paths(), paths().contains("GET /api/v3/notification/41/achievement\n"));
        assertEquals("First steps", ((TextView) dialog.findViewById(R.id.tv_dialog_achievement_subtitle)).getText().toString());
        assertEquals("You finished your first course.", ((TextView) dialog.findViewById(R.id.tv_dialog_achievement_description)).getText().toString());
        // The description and the accept button lie outside the round badge.
        assertOutsideTheBadge(dialog, R.id.container_dialog_achievement_center, R.id.tv_dialog_achievement_description,
                R.id.btn_dialog_achievement_accept);

        dialog.findViewById(R.id.btn_dialog_achievement_accept).performClick();
        settle(() -> true);
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aUserWhoAcceptedTheCurrentVersionsIsNotAskedAgain() {
        worldAsksForThePrivacyPolicy();
        // Version 1 is the one that accepting records, so the home screen makes no /legal/ request
        // and shows no legal dialog.
        ana().put("accepted_version_privacy_policy", 1);
        MenuActivity home = home("ana", "ana-secret");
        settle(() -> true);
        assertFalse(paths(), paths().contains("/legal/"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.btn_dialog_legal_accept) != null);
        }
        assertFalse(home.isFinishing());
    }

    @Test
    public void anotherUsersNotificationShowsNoPopup() {
        next(logIn("ben", "ben-secret"), MenuActivity.class);
        Intent intent = new Intent().putExtra("NOTIFICATION_ID", 41L);
        MenuActivity home = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        // The achievement is still requested for ben; the extra settle lets its answer be handled
        // before the dialogs are checked.
        settle(() -> paths().contains("GET /api/v3/notification/41/achievement\n"));
        settle(() -> true);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.btn_dialog_achievement_accept) != null);
        }
        // Without the popup, the home screen still reports that it opened the notification's
        // shortcut.
        assertTrue(home.shortcutOpened);
    }
}
