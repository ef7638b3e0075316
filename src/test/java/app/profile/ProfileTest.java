/*
 * Drives the profile screen under Robolectric and checks both what it shows and what reaches the
 * backend state. Most tests log in to the home screen, open a profile through open, click views,
 * and then compare backend.state, the recorded calls or the intents the screen started. The
 * helpers texts, documents and button read the pager adapter's fragments by index, so they depend
 * on the tab order the profile builds: index 0 is the dashboard, 1 the name page, and 2 to 5
 * document pages. Tests that change world settings do so before logging in, so that the screens
 * built afterwards see the change.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.achievements.AchievementsActivity;
import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.profile.SelectAvatarImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.documents.DocManagerFragment2;
import app.documents.DocManagerFragment3;
import app.documents.DocManagerFragment4;
import app.documents.DocManagerFragment5;
import app.documents.DocumentationTest;
import app.start.StartTestBase;
import app.welretia.Navigator;
import pager.ProfilePagerAdapter;
import stub.State;

/** The profile screen, opened as the app opens it (Navigator.openProfile) from the home screen. */
public class ProfileTest extends StartTestBase {

    /**
     * Opens the profile through the same call the app makes, then waits until the user has loaded
     * and the name field is filled. The profile fills its fields only after loading the user, so
     * returning earlier would let assertions read empty inputs.
     */
    private ProfileActivity open(MenuActivity menu, long userId) {
        Navigator.openProfile(menu, userId);
        ProfileActivity profile = next(menu, ProfileActivity.class);
        settle(() -> profile.user != null && profile.nameInput.getText().length() > 0);
        return profile;
    }

    /** The home screen's avatar, touched, opens his own profile; another user's opens as the app opens it. */
    @Test
    public void oneOpensHisOwnProfileAndAnotherUsers() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        // Here the home screen's button is what is tested, so the wait that open performs is
        // repeated by hand below.
        tap(menu.findViewById(R.id.profile_button));
        ProfileActivity own = next(menu, ProfileActivity.class);
        settle(() -> own.user != null && own.nameInput.getText().length() > 0);
        assertEquals("Ana", own.nameInput.getText().toString());
        assertEquals("ana@demo.example", own.emailInput.getText().toString());
        assertEquals(View.VISIBLE, own.editProfileButton.getVisibility());
        // One's own profile has six tabs, while another user's has four and no edit button.
        assertEquals(6, own.tabLayout.getTabCount());

        ProfileActivity other = open(menu, 102L);
        assertEquals("Miller", other.lastNameInput.getText().toString());
        assertEquals(View.GONE, other.editProfileButton.getVisibility());
        assertEquals(4, other.tabLayout.getTabCount());
        // The world lets users see others' e-mail but not their phone.
        assertEquals(View.VISIBLE, other.mailButton.getVisibility());
        assertEquals(View.GONE, other.phoneButton.getVisibility());
    }

    /** Where the world shows phones, another user's Mail button writes to his e-mail and Phone dials his phone. */
    @Test
    public void anotherUsersMailAndPhoneButtonsUseHisEmailAndPhone() {
        // The phone flag lives in the world's privacy_configuration settings. It is set before
        // login so that the profile built later shows the Phone button; without it, the button is
        // GONE, as the first test checks.
        State.map(State.map(backend.state.worldById(1), "settings"), "privacy_configuration").put("is_phone_visible", true);
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity other = open(menu, 102L);
        other.mailButton.performClick();
        // Each click starts one intent, and getNextStartedActivity takes them in order, so the
        // mailto check has to come before the tel check.
        assertEquals("mailto:ben@localhost", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        other.phoneButton.performClick();
        assertEquals("tel:555 0102", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /**
     * A saved alias reaches the backend without touching the name. The edit form, reopened on the
     * same screen and on a freshly opened profile, offers the saved values, and saving them
     * unchanged keeps the alias.
     */
    @Test
    public void anEditedAliasIsKept() throws Exception {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity profile = open(menu, 101L);
        profile.editProfileButton.performClick();
        assertEquals(View.VISIBLE, profile.editContainer.getVisibility());
        profile.usernameInput.setText("anita");
        profile.findViewById(R.id.btn_profile_edit_save).performClick();
        // The wait covers both the backend write and the closing of the form, which shows as the
        // edit button being visible again.
        settle(() -> "anita".equals(backend.state.userById(101).get("alias")) && profile.editProfileButton.isShown());
        assertEquals("anita", backend.state.userById(101).get("alias"));
        assertEquals("Ana", backend.state.userById(101).get("name"));
        assertEquals(View.VISIBLE, profile.editProfileButton.getVisibility());
        // The save names the user and his level by their numbers.
        org.json.JSONObject sent = backend.calls.stream().filter(c -> c.body.has("user")).findFirst().get().body.optJSONObject("user");
        assertEquals(101L, sent.getLong("id"));
        assertTrue(sent.get("level_id") instanceof Number);
        // Edit again on the same screen offers what was saved.
        profile.editProfileButton.performClick();
        assertEquals("anita", profile.usernameInput.getText().toString());
        assertEquals("García", profile.lastNameInput.getText().toString());

        // A new ProfileActivity loads from the backend, so this shows that the alias was stored,
        // not just kept in the old screen's fields.
        ProfileActivity again = open(menu, 101L);
        assertEquals("anita", again.usernameInput.getText().toString());
        // Edit offers the nickname shown, and a save keeps it.
        again.editProfileButton.performClick();
        assertEquals("anita", again.usernameInput.getText().toString());
        again.findViewById(R.id.btn_profile_edit_save).performClick();
        settle(() -> again.editProfileButton.isShown());
        assertEquals("anita", backend.state.userById(101).get("alias"));
    }

    /** The texts a profile page shows, in order. */
    private static List<String> texts(ProfileActivity profile, int page) {
        // Only direct TextView children of the page's content count; nested views are not reached.
        // The cast fails if the page at that index is not a DataPage.
        List<String> texts = new ArrayList<>();
        ViewGroup content = ((ProfilePagerAdapter.DataPage) profile.pagerAdapter.fragments.get(page)).content;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) texts.add(((TextView) content.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** The ids of the documents a document page of the profile lists, beside its title rows (-1). */
    private static List<Long> documents(ProfileActivity profile, int page) {
        androidx.fragment.app.Fragment tab = profile.pagerAdapter.fragments.get(page);
        // A document tab may be any of four manager classes, and each keeps its child fragments in
        // a list with a different name; the first child's adapter holds the listed rows. Anything
        // that matches none of the first three is cast to DocManagerFragment5.
        ArrayList<app.model.ContentItem> items = tab instanceof DocManagerFragment2 ? ((DocManagerFragment2) tab).attachedFragments.get(0).adapter.items
                : tab instanceof DocManagerFragment3 ? ((DocManagerFragment3) tab).fragmentStack.get(0).adapter.items
                : tab instanceof DocManagerFragment4 ? ((DocManagerFragment4) tab).openFragments.get(0).adapter.items
                : ((DocManagerFragment5) tab).shownFragments.get(0).adapter.items;
        List<Long> ids = new ArrayList<>();
        for (app.model.ContentItem item : items) {
            // Title rows carry id -1 and are dropped. For example, rows with ids -1 and 302 give
            // [302].
            if (item.getId() != -1L) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    @Test
    public void eachTabShowsWhatItLoadsForTheProfilesUser() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity own = open(menu, 101L);
        // The ranking line and the publications list load separately, so the wait names one item
        // from each before any assertion reads them.
        settle(() -> texts(own, 0).contains("Best players   #1   120 points") && documents(own, 3).equals(List.of(302L)));
        assertEquals(List.of("Rankings", "Best players   #1   120 points", "Levels", "Achievements", "My completeness"), texts(own, 0));
        assertEquals(List.of("Ana García", "Nickname: ana"), texts(own, 1));
        // Drafts, publications, favourites, liked: the bundled placeholder is gone from each.
        assertEquals(List.of(), documents(own, 2));
        assertEquals(List.of(302L), documents(own, 3));
        assertEquals(List.of(202L), documents(own, 4));
        assertEquals(List.of(), documents(own, 5));

        ProfileActivity other = open(menu, 102L);
        // A size above one means that something beyond the Rankings title has arrived.
        settle(() -> texts(other, 0).size() > 1 && documents(other, 3).equals(List.of(201L)));
        assertEquals(List.of("Rankings", "Best players   #2   80 points", "Levels"), texts(other, 0));
        assertEquals(List.of(201L), documents(other, 3));
    }

    /** Opened after the short Your profile tab, the Favourites tab shows its document under its header, in the pager. */
    @Test
    public void theFavouritesTabShowsItsDocumentsInThePager() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity own = open(menu, 101L);
        // The order matters: tab 1 is selected and settled first, and tab 4 opened after it is the
        // case being checked.
        own.tabLayout.getTabAt(1).select();
        settle(() -> true);
        own.tabLayout.getTabAt(4).select();
        settle(() -> documents(own, 4).equals(List.of(202L)));
        // A further settle after the list has its document gives the row another pass before
        // positions are read.
        settle(() -> true);
        View row = ((DocManagerFragment3) own.pagerAdapter.fragments.get(4)).fragmentStack.get(0).documentList.getChildAt(0);
        int[] rowAt = new int[2];
        int[] pagerAt = new int[2];
        row.getLocationInWindow(rowAt);
        own.viewPager.getLocationInWindow(pagerAt);
        // Both positions are window coordinates, so the row's bottom edge must not pass the
        // pager's bottom edge, that is, the row is not cut off by the pager.
        assertTrue(rowAt[1] + row.getHeight() <= pagerAt[1] + own.viewPager.getHeight());
    }

    /** With three favourites, drags that start on the Favourites list bring its last one wholly into view. */
    @Test
    public void eachFavouriteIsReachedByDragging() {
        for (long id : new long[] {201L, 203L}) {
            // Map.of gives an immutable map, so each entry is copied into a LinkedHashMap.
            // Together with the favourite already in the state, this gives three favourites, with
            // ids 201, 202 and 203.
            State.list(State.map(backend.state.root, "documentation"), "favourites").add(new java.util.LinkedHashMap<>(java.util.Map.of("user_id", 101L, "document_id", id)));
        }
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity own = open(menu, 101L);
        own.tabLayout.getTabAt(1).select();
        settle(() -> true);
        own.tabLayout.getTabAt(4).select();
        settle(() -> documents(own, 4).equals(List.of(201L, 202L, 203L)));
        RecyclerView list = ((DocManagerFragment3) own.pagerAdapter.fragments.get(4)).fragmentStack.get(0).documentList;
        View screen = own.getWindow().getDecorView();
        // The list's position is read again before each drag, because earlier drags move it. Each
        // drag starts 60 pixels below the larger of the list's window top and the scroll view's
        // top, so the touch lands on the list rather than above it.
        for (int drag = 0; drag < 4; drag++) {
            int[] at = new int[2];
            list.getLocationInWindow(at);
            drag(screen, Math.max(at[1], own.scrollView.getTop()) + 60, 15);
            settle(() -> true);
        }
        // findViewByPosition returns null if the last item has not been laid out, which the
        // assertion message reports. Otherwise the item's whole height has to be visible on
        // screen.
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(last == null ? "not laid out" : DocumentationTest.texts(last), last != null && last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());
    }

    /** The dashboard's button with the text. */
    private static View button(ProfileActivity profile, String text) {
        // Returns the first direct TextView child of the dashboard whose text matches exactly, or
        // null when none does; one test relies on that null to show that a button is hidden.
        ViewGroup content = ((ProfilePagerAdapter.DataPage) profile.pagerAdapter.fragments.get(0)).content;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView && ((TextView) content.getChildAt(i)).getText().toString().equals(text)) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    /** The dashboard loads the user's chart page with his token; the stand-in's page tells his points and progress. */
    @Test
    public void theDashboardShowsTheUsersChart() throws Exception {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity profile = open(menu, 101L);
        ViewGroup content = ((ProfilePagerAdapter.DataPage) profile.pagerAdapter.fragments.get(0)).content;
        // The chart's WebView is the page's last child once it is added, so the wait looks for it
        // there.
        settle(() -> content.getChildAt(content.getChildCount() - 1) instanceof WebView);
        String address = shadowOf((WebView) content.getChildAt(content.getChildCount() - 1)).getLastLoadedUrl();
        // The address must carry a token of forty hex digits and the user's id, with the query
        // options in this fixed order.
        assertTrue(address, address.matches("https://localhost:48443/charts/[0-9a-f]{40}\\?scope=full&user_id=101&lightmode=true"));
        // The same address is fetched from the backend, so the chart content is checked as it is
        // rendered for user 101.
        String page = served(address);
        assertTrue(page, page.contains("<p>Points: 120</p><p>Progress: 30% (3 of 10 questions right)</p>"));
    }

    @Test
    public void theDashboardOpensTheLevelsAchievementsAndCompleteness() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity profile = open(menu, 101L);
        button(profile, "Levels").performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        RecyclerView levels = shown.findViewById(R.id.recycler_levels);
        settle(() -> levels.getAdapter().getItemCount() > 0);
        // The world's two levels fill the dialog's list once they load.
        assertEquals(2, levels.getAdapter().getItemCount());

        button(profile, "Achievements").performClick();
        // The Achievements and My completeness intents are taken from the profile activity's own
        // queue of started activities.
        assertEquals(AchievementsActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        button(profile, "My completeness").performClick();
        assertEquals(CompletenessActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWorldThatHidesAchievementsOffersNone() {
        State.map(backend.state.worldById(1), "settings").put("show_achievements", false);
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity profile = open(menu, 101L);
        // With show_achievements off, only the Achievements button disappears, and My completeness
        // stays.
        assertNull(button(profile, "Achievements"));
        assertNotNull(button(profile, "My completeness"));
    }

    @Test
    public void anAliasAnotherUserHasIsRefused() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity profile = open(menu, 101L);
        profile.editProfileButton.performClick();
        profile.usernameInput.setText("ben");
        profile.findViewById(R.id.btn_profile_edit_save).performClick();
        // An alias that another user already holds brings up the translated message. The alias in
        // the backend stays null, so nothing was written.
        assertEquals(app.welretia.TranslatedStrings.getTranslatedString(R.string.TR_USERNAME_ALREADY_ON_USE), alertMessage());
        assertEquals(null, backend.state.userById(101).get("alias"));
    }

    /**
     * Choosing another language stores it on the server, then restarts the app from the splash and
     * ends the process; the process's end is stopped here so that the test can look.
     */
    @Test
    public void anotherLanguageIsStoredAndRestartsTheApp() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity profile = open(menu, 101L);
        profile.editProfileButton.performClick();
        profile.selectLanguageContainer.performClick();
        android.app.AlertDialog choice = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The item index comes from the catalog rather than a fixed position, on the premise that
        // the dialog lists languages in catalog order.
        int spanish = app.languages.LanguageCatalog.instance.languages.indexOf(languages.LanguageUtils.findLanguage(0, "es"));
        // This manager turns System.exit into a SecurityException that carries the status. Its
        // empty checkPermission lets every other check pass, so installing it does not break the
        // rest of the test.
        SecurityManager exits = new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        };
        System.setSecurityManager(exits);
        try {
            // The item click either returns normally, or the exit throws through it or through the
            // wait. Both paths reach the checks after finally.
            shadowOf(choice).clickOnItem(spanish);
            settle(() -> "es".equals(backend.state.userById(101).get("language")) && profile.isFinishing());
        } catch (SecurityException e) {
            // Only exit status 0 is accepted.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager lets System.exit behave normally again after this test.
            System.setSecurityManager(null);
        }
        assertEquals("es", backend.state.userById(101).get("language"));
        assertEquals("com.zenmeren.wikiquiz.main.SplashActivity", shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types into the password dialog the profile opened, and presses accept. */
    private static Dialog submit(int button, String current, String next, String again) {
        // Goes through every shown dialog and keeps the last one that is still showing and holds
        // the button, so an earlier, closed dialog with the same layout is passed over. If none
        // matches, dialog stays null and the first findViewById throws a NullPointerException.
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown.isShowing() && shown.findViewById(button) != null ? shown : dialog;
        }
        ((EditText) dialog.findViewById(R.id.edittext_edit_profile_change_password_old_password)).setText(current);
        ((EditText) dialog.findViewById(R.id.edittext_edit_profile_change_password_new_password)).setText(next);
        ((EditText) dialog.findViewById(R.id.edittext_edit_profile_change_password_new_password_repeat)).setText(again);
        // The three fields are filled before the click, so the dialog validates the texts that
        // were set.
        dialog.findViewById(button).performClick();
        settle(() -> true);
        return dialog;
    }

    @Test
    public void thePasswordChangesOnlyWithTheCurrentOne() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity profile = open(menu, 101L);
        profile.changePasswordButton.performClick();
        // A wrong current password shows the error text inside the dialog.
        Dialog dialog = submit(R.id.btn_welcome_accept, "not-hers", "New-secret-1", "New-secret-1");
        assertEquals("Incorrect password",
                ((TextView) dialog.findViewById(R.id.tv_edit_profile_change_password_old_password_error)).getText().toString());
        // sha_password starts out null in the state, so null here means nothing was written.
        assertEquals(null, backend.state.userById(101).get("sha_password"));

        submit(R.id.btn_welcome_accept, "ana-secret", "New-secret-1", "New-secret-1");
        assertNotNull(backend.state.userById(101).get("sha_password"));
        // The app signs its next calls with the new password, and the stand-in takes them.
        assertEquals("Ana", open(menu, 101L).nameInput.getText().toString());
    }

    /** The e-mail and password dialogs each close by a touch on their cross. */
    @Test
    public void theEmailAndPasswordDialogsCloseByTouch() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity profile = open(menu, 101L);
        profile.findViewById(R.id.container_edit_profile_email).performClick();
        settle(() -> true);
        Dialog email = ShadowDialog.getLatestDialog();
        // tap is used here rather than performClick, to match the touch this test is about.
        tap(email.findViewById(R.id.btn_profile_edit_cancel));
        assertFalse(email.isShowing());
        profile.changePasswordButton.performClick();
        settle(() -> true);
        Dialog password = ShadowDialog.getLatestDialog();
        tap(password.findViewById(R.id.btn_profile_edit_cancel));
        assertFalse(password.isShowing());
    }

    @Test
    public void theEmailChangesWithTheCurrentPassword() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity profile = open(menu, 101L);
        profile.findViewById(R.id.container_edit_profile_email).performClick();
        // The e-mail dialog has the same field ids, so submit takes the current password first and
        // the new address in both of the other fields.
        submit(R.id.btn_welcome_accept, "ana-secret", "ana@new.example", "ana@new.example");
        assertEquals("ana@new.example", backend.state.userById(101).get("email"));
        // The field on the open screen updates without the profile being reopened.
        assertEquals("ana@new.example", profile.emailInput.getText().toString());
    }

    @Test
    public void aPhotoOfHisOwnBecomesHisAvatar() {
        // With world_user_icon_mode set to 1 and the camera permission granted, touching the
        // avatar in edit mode starts a camera intent.
        State.map(backend.state.worldById(1), "settings").put("world_user_icon_mode", 1L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity profile = open(menu, 101L);
        profile.editProfileButton.performClick();
        profile.avatarImage.performClick();
        // The camera hands back its photo; the photo editor the profile opens keeps it as it is.
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        // An 8 by 8 red bitmap comes back as the camera's data extra, fed to the profile by hand
        // because Robolectric does not run started activities.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent editing = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The editor is built from the intent the profile started, and its result is handed back
        // after accept, ahead of the save.
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, editing).setup().get();
        editor.findViewById(R.id.tv_photo_editor_accept).performClick();
        shadowOf(profile).receiveResult(editing, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        profile.findViewById(R.id.btn_profile_edit_save).performClick();
        // The stored avatar path begins with the user's id. The file must also be listed under
        // files, and a freshly opened profile's avatar URL has to end with that path.
        settle(() -> State.string(backend.state.userById(101), "icon").startsWith("/static/avatars/user-101-"));
        String icon = State.string(backend.state.userById(101), "icon");
        assertTrue(icon, icon.startsWith("/static/avatars/user-101-"));
        assertNotNull(State.map(backend.state.root, "files").get(icon));
        assertTrue(open(menu, 101L).user.getAvatarUrl().endsWith(icon));
    }

    @Test
    public void anAvatarOfTheWorldsIsPickedAndKept() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        ProfileActivity profile = open(menu, 101L);
        profile.editProfileButton.performClick();
        profile.avatarImage.performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        SelectAvatarImageActivity select = Robolectric.buildActivity(SelectAvatarImageActivity.class, chooser).setup().get();
        RecyclerView avatars = select.findViewById(R.id.recycler_select_avatar);
        // The list is measured and laid out at 1000 by 1000 by hand, so that its view holders
        // exist; without a layout, findViewHolderForAdapterPosition returns null.
        avatars.measure(0, 0);
        avatars.layout(0, 0, 1000, 1000);
        assertEquals(2, avatars.getAdapter().getItemCount());
        // Position 1 of the two is chosen, and its result is returned to the profile before the
        // save.
        avatars.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(profile).receiveResult(chooser, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        profile.findViewById(R.id.btn_profile_edit_save).performClick();
        settle(() -> "/static/avatars/owl.png".equals(backend.state.userById(101).get("icon")));
        assertEquals("/static/avatars/owl.png", backend.state.userById(101).get("icon"));
    }
}
