/*
 * Drives the notifications feature end to end against the backend state the tests share: the list
 * opened from the home bell, marking items read, opening each kind's target from a row or from a
 * tapped push, the bell's badge count, the device push token and the search. A push is delivered
 * by starting PushMessagingService with a Firebase receive intent that carries a backend entry as
 * JSON; the saved intent of the posted notification's PendingIntent is then started in
 * SplashActivity to act as a tap. The tests wait on conditions with settle and read the backend
 * state directly to check what the app sent.
 */
package app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.lists.NotificationsListActivity;
import com.zenmeren.wikiquiz.main.SplashActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.push.PushMessagingService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.DocumentBase;
import app.model.UserSession;
import app.start.StartTestBase;
import stub.State;

public class NotificationsTest extends StartTestBase {

    @Before
    public void forgetTheLastMenu() {
        // Static state that a previous test could have left set; clearing it makes each test start
        // with no screens, no pending callbacks and no last home screen.
        UserSession.getScreens().clear();
        DocumentBase.pendingCallbacks.clear();
        MenuActivity.lastInstance = null;
    }

    /** Logs ana in and opens her notifications from the home screen's bell. */
    private NotificationsListActivity anasNotifications() {
        return notificationsOf("ana");
    }

    /** Logs the user in and opens his notifications from the home screen's bell. */
    private NotificationsListActivity notificationsOf(String name) {
        MenuActivity home = next(logIn(name, name + "-secret"), MenuActivity.class);
        home.findViewById(R.id.notifications_button).performClick();
        NotificationsListActivity list = next(home, NotificationsListActivity.class);
        // The list is ready only once its adapter exists and loading has ended; counting rows
        // earlier would race the fetch.
        settle(() -> list.adapter != null && !list.loading);
        return list;
    }

    private Map<String, Object> notification(long id) {
        // Linear search of the backend's notifications by id; returns null when no entry matches.
        for (Map<String, Object> notification : State.list(backend.state.root, "notifications")) {
            if (State.number(notification, "id") == id) return notification;
        }
        return null;
    }

    /** Settles until the activity starts another one, and gives that intent. */
    private static Intent started(Activity from) {
        // A one-slot array lets the lambda keep the intent it found. The condition stops asking
        // once the slot is set, because getNextStartedActivity removes each intent it returns.
        Intent[] started = new Intent[1];
        settle(() -> started[0] != null || (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Delivers an intent to the app's messaging service, as Google Play services would. */
    private static void deliver(Intent intent) {
        // Builds, creates and starts the service with the intent, then settles on a condition that
        // is already true so that pending main-thread work runs.
        Robolectric.buildService(PushMessagingService.class, intent).create().startCommand(0, 1);
        settle(() -> true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheUsersNotificationsAndAClickOpensOneAndMarksItRead() {
        NotificationsListActivity list = anasNotifications();
        // The request log also serves as the failure message, so a miss shows what was called.
        assertTrue(paths(), paths().contains("GET /api/v3/user/notifications\n"));
        assertEquals(3, list.adapter.getItemCount());
        assertEquals("1 new", text(list, R.id.tv_notifications_unread));
        View first = list.recyclerView.getChildAt(0);
        assertEquals("Ben challenged you", ((TextView) first.findViewById(R.id.tv_item_feed_action)).getText().toString());

        first.findViewById(R.id.container_item_feed).performClick();
        Intent challenges = started(list);
        assertEquals(FragmentContainerActivity.class.getName(), challenges.getComponent().getClassName());
        // The challenge notification opens the fragment container on tab 2.
        assertEquals(2, challenges.getIntExtra("WORLD_TAB_ID", 0));
        // Read is checked in the backend state and waited for, since the request completes after
        // the click.
        settle(() -> Boolean.TRUE.equals(notification(42).get("read")));
        assertTrue(paths(), paths().contains("POST /api/v3/user/notifications/42/read\n"));
        // The one unread notification was the one opened, so the label drops from 1 to 0.
        assertEquals("0 new", text(list, R.id.tv_notifications_unread));
    }

    /** An unread achievement is marked read as its row is shown: the row shows its texts and the count follows. */
    @Test
    public void anUnreadAchievementsRowShowsItsTextsAndIsCountedRead() {
        // Entry 41 is made unread first, so the list starts at 2 new; once its row is shown it is
        // marked read and the label goes back to 1.
        notification(41).put("read", false);
        NotificationsListActivity list = anasNotifications();
        list.recyclerView.scrollToPosition(2);
        settle(() -> Boolean.TRUE.equals(notification(41).get("read")));
        // The row is found by adapter position, since after the scroll it need not be the third
        // child.
        View row = list.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("New achievement", ((TextView) row.findViewById(R.id.tv_item_feed_action)).getText().toString());
        assertEquals("1 new", text(list, R.id.tv_notifications_unread));
    }

    /** Clicks the listed notification whose title is the text. */
    private static void click(NotificationsListActivity list, String title) {
        // Measuring and laying out at 1000 by 3000 pixels makes the rows children before the loop;
        // only attached children are searched, and each one whose title matches is clicked.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View row = list.recyclerView.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_item_feed_action)).getText().toString())) {
                row.findViewById(R.id.container_item_feed).performClick();
            }
        }
    }

    /** The splash a tap on the pushed notification starts, and the home screen it leads to. */
    private MenuActivity tapPushed(long id) throws Exception {
        // The backend's entry, turned into JSON, becomes the push payload.
        JSONObject pushed = (JSONObject) State.toJson(notification(id));
        deliver(new Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("notification", pushed.toString()));
        // The posted notification is found under the entry's id cast to int; the saved intent of
        // its content PendingIntent is the one a tap would send.
        Intent tap = shadowOf(shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification((int) id).contentIntent).getSavedIntent();
        // The splash started with that intent leads to the home screen, which then starts the
        // target the tests wait for.
        return next(Robolectric.buildActivity(SplashActivity.class, tap).setup().get(), MenuActivity.class);
    }

    @Test
    public void aNotificationAboutADocumentOpensItFromTheListAndFromAPush() throws Exception {
        // Clearing the repository singleton makes the document load again, which the GET assertion
        // checks; it is cleared again so that the push path also starts empty.
        app.documents.DocumentRepository.instance = null;
        NotificationsListActivity list = notificationsOf("ben");
        click(list, "Ana liked Product catalogue");
        Intent detail = started(list);
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(paths(), paths().contains("GET /api/v3/document/301\n"));

        app.documents.DocumentRepository.instance = null;
        Intent pushed = started(tapPushed(45));
        assertEquals(ImageDetailActivity.class.getName(), pushed.getComponent().getClassName());
    }

    @Test
    public void aChatNotificationOpensItsRoomFromTheListAndFromAPush() throws Exception {
        // Clearing the conversations before each route makes both the list and the push open the
        // room from scratch.
        app.model.Conversation.conversations = null;
        NotificationsListActivity list = notificationsOf("ben");
        click(list, "New message in Team");
        Intent room = started(list);
        assertEquals(ChatActivity.class.getName(), room.getComponent().getClassName());
        // The intent carries the room's id and title.
        assertEquals(2L, room.getLongExtra("CHAT_ROOM_ID", 0));
        assertEquals("Team", room.getStringExtra("CHAT_TITLE"));

        app.model.Conversation.conversations = null;
        Intent pushed = started(tapPushed(46));
        assertEquals(ChatActivity.class.getName(), pushed.getComponent().getClassName());
        assertEquals(2L, pushed.getLongExtra("CHAT_ROOM_ID", 0));
    }

    @Test
    public void aPushedMessageOpensItsTargetFromAColdStart() throws Exception {
        next(logIn("ana", "ana-secret"), MenuActivity.class);
        JSONObject pushed = (JSONObject) State.toJson(notification(43));
        deliver(new Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("from", "sender").putExtra("notification", pushed.toString()));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the entry's id, 43.
        Notification shown = shadowOf(manager).getNotification(43);
        assertEquals("Photo of the week", shadowOf(shown).getContentTitle().toString());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The tap intent carries its type, IMAGE here, for the splash to act on.
        assertEquals("IMAGE", tap.getStringExtra("EXTRA_NOTIFICATION_TYPE"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        MenuActivity home = next(splash, MenuActivity.class);
        // The home screen records the notification's id and then starts the image screen itself.
        assertEquals(43L, home.lastNotificationId);
        Intent image = started(home);
        assertEquals(ImageDetailActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("/static/icons/logo.png", image.getStringExtra("USER_DOCUMENT_IMAGE_URL"));
        // Once handled, the notification is no longer in the manager.
        assertNull(shadowOf(manager).getNotification(43));
    }

    @Test
    public void aPushWhileTheHomeScreenIsOpenIsCountedOnTheBell() throws Exception {
        MenuActivity home = logInHome("ana", "ana-secret");
        TextView badge = home.findViewById(R.id.event_badge);
        // The badge stays hidden at zero and is shown with the count after each push: 1, then 2.
        assertEquals(View.GONE, badge.getVisibility());
        deliver(new Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("notification", State.toJson(notification(43)).toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        deliver(new Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("notification", State.toJson(notification(42)).toString()));
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void aPushOfAWorldTheUserIsNotInKeepsHisWorldAndItsChecks() throws Exception {
        next(logIn("ana", "ana-secret"), MenuActivity.class);
        JSONObject pushed = (JSONObject) State.toJson(notification(41));
        // worldId 7 is added to the payload; the asserts show that the update check still runs and
        // the session token stays DEMO.
        deliver(new Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("notification", pushed.put("worldId", 7).toString()));
        Intent tap = shadowOf(shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(41).contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        MenuActivity home = next(splash, MenuActivity.class);
        assertEquals(41L, home.lastNotificationId);
        // No switch: the start checks for an update as ever.
        assertTrue(paths(), paths().contains("POST /api/v3/user/update/check\n"));
        assertEquals("DEMO", app.welretia.SessionManager.getToken());
    }

    @Test
    public void aNewPushTokenReplacesTheOldOneOnTheServer() {
        next(logIn("ana", "ana-secret"), MenuActivity.class);
        // Logging in registers one token for user 101; it is kept so that its removal can be
        // checked.
        settle(() -> tokensOf(101).size() == 1);
        String old = tokensOf(101).get(0);

        // A new-token intent with a token extra, as a token refresh delivers it.
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "renewed-token"));
        settle(() -> tokensOf(101).contains("renewed-token"));
        assertTrue(paths(), paths().contains("PUT /api/v3/user/device_token\n"));
        // Still one entry: the new token replaced the old one rather than being added beside it.
        assertEquals(1, tokensOf(101).size());
        assertFalse(tokensOf(101).contains(old));
    }

    private List<String> tokensOf(long userId) {
        List<String> tokens = new ArrayList<>();
        // Reads under the backend state's lock, so the list is not read while the backend changes
        // it.
        synchronized (backend.state) {
            for (Map<String, Object> entry : backend.state.deviceTokens) {
                if (State.number(entry, "user_id") == userId) tokens.add(State.string(entry, "token"));
            }
        }
        return tokens;
    }

    @Test
    public void aSearchListsWhatMatchesAndNothingMatchingShowsTheEmptyText() {
        NotificationsListActivity list = anasNotifications();
        list.searchInput.setText("achievement");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would.
        list.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(() -> !list.loading);
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("New achievement", list.adapter.items.get(0).title);

        list.searchInput.setText("nothing like this");
        list.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(() -> !list.loading);
        // With no match, the empty text shows and the list container is hidden.
        assertEquals(0, list.adapter.getItemCount());
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
        assertEquals("No notifications", text(list, R.id.tv_notifications_empty));
        assertEquals(View.GONE, list.listContainer.getVisibility());
    }
}
