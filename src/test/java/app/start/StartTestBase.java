package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.network.HttpService;
import app.prefs.Preferences;
import stub.Backend;
import stub.State;

/**
 * Drives the app's real screens against the backend stand-in, started here in-process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartTestBase {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
        // The port is the manifest's, one for the machine: while another run holds it, wait.
        long end = System.nanoTime() + 300_000_000_000L;
        while (backend == null) {
            try {
                backend = new Backend(State.load(data)).start(Backend.DEFAULT_PORT, "target/stub-tls/server.p12");
            } catch (java.net.BindException busy) {
                if (System.nanoTime() > end) {
                    throw busy;
                }
                Thread.sleep(200);
            }
        }
    }

    /**
     * Preferences keeps the settings file of the Application it was first asked under; each test
     * has a new Application, so the next one must open its own file, as a new process would.
     */
    @BeforeClass
    @AfterClass
    public static void forgetPreferences() {
        Preferences.instance = null;
    }

    @After
    public void stopBackend() {
        settle(() -> true);
        closeAppSocket();
        forgetLocalBroadcasts();
        backend.stop();
        forgetPreferences();
        // What the app loaded and marked for its user (folders, documents, done and commented
        // tasks) is kept for its process only.
        app.welretia.SessionManager.forgetLoadedDocumentation();
    }

    /**
     * The test's end is its app's end, as a process's would be: the app's chat socket closes.
     * Left open, it outlives the test in this JVM, reconnects to the next test's stand-in as its
     * user and turns every event again into the local broadcasts that the next app's screens get.
     */
    private static void closeAppSocket() {
        if (com.zenmeren.wikiquiz.WikiQuizApplication.component != null && com.zenmeren.wikiquiz.WikiQuizApplication.component.socket != null) {
            com.zenmeren.wikiquiz.WikiQuizApplication.component.socket.disconnect();
        }
    }

    /**
     * The app's local broadcast receivers end with it, as a process's would. LocalBroadcastManager
     * keeps them in a static instance that outlives the test in this JVM: left, the screens of an
     * earlier test (a profile's document list) would hear the next test's broadcasts.
     */
    private static void forgetLocalBroadcasts() {
        try {
            java.lang.reflect.Field instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (its clock moving on) until done holds, waiting for the request threads; at most 10 s. */
    protected static void settle(BooleanSupplier done) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            // A request that ends after this idle posts its reply to the next one.
            boolean quiet = !requestRunning();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (quiet && done.getAsBoolean() && !requestRunning()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static boolean requestRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HttpService.RequestThread && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    /** Settles until the activity starts another one, then builds and shows that one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        // The start is taken once: a request still running makes settle look again.
        settle(() -> started[0] != null || (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (started[0] == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity; expected " + expected.getSimpleName());
        }
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return (T) Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Has the system build the activity again, as after a turn of the device, and gives the new one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T activity) {
        org.robolectric.android.controller.ActivityController<T> controller = org.robolectric.util.ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.recreate();
        settle(() -> true);
        return controller.get();
    }

    /** Settles until an alert other than a progress dialog is shown, and gives its message. */
    protected static String alertMessage() {
        settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** A finger on the middle of the view: the touch goes to its window, as a tap does. */
    protected static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger slides a swipe button's knob from its start to its end. */
    protected static void slide(View slide) {
        int[] at = new int[2];
        slide.getLocationInWindow(at);
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            slide.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 10, action, at[0] + slide.getHeight() / 2f + i * (slide.getWidth() - slide.getHeight()) / 10f, at[1] + slide.getHeight() / 2f, 0));
        }
    }

    /** A finger drags up the window's screen from y, by the step at each of ten moves, 10 ms apart. */
    protected static void drag(View screen, float y, float step) {
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 10, action, 160, y - Math.min(i, 10) * step, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** A frame of the list, or of a window's view: time passes and it draws. */
    protected static void frame(View list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        list.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(list.getWidth(), list.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** A finger on the list at x of its first row, then a frame. */
    protected static void touch(androidx.recyclerview.widget.RecyclerView list, int action, float x, long down) {
        touch(list, action, x, 0, down);
    }

    /** A finger on the list at x of its row of the index, then a frame. */
    protected static void touch(androidx.recyclerview.widget.RecyclerView list, int action, float x, int row, long down) {
        android.view.MotionEvent event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, list.getChildAt(0).getHeight() * (row + 0.5f), 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        frame(list);
    }

    /** A finger swipes the list's first row left, and the row settles open over its buttons. */
    protected static void swipeLeft(androidx.recyclerview.widget.RecyclerView list) {
        swipeLeft(list, 0);
    }

    /** The same with the list's row of the index. */
    protected static void swipeLeft(androidx.recyclerview.widget.RecyclerView list, int row) {
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < 10; i++) {
            touch(list, i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE, list.getWidth() * (1 - i / 15f), row, down);
        }
        touch(list, android.view.MotionEvent.ACTION_UP, list.getWidth() * 0.4f, row, down);
        for (int i = 0; i < 20; i++) {
            frame(list);
        }
    }

    /** Each view of the window's root shows in the window, below the one before it. */
    protected static void assertTopToBottom(View root, int... ids) {
        int top = -1;
        for (int id : ids) {
            View view = root.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String name = root.getResources().getResourceEntryName(id);
            if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || at[1] + view.getHeight() > root.getHeight()) {
                throw new AssertionError(name + " does not show");
            }
            if (at[1] <= top) {
                throw new AssertionError(name + " is not below the view before it");
            }
            top = at[1];
        }
    }

    /** Enters the world code DEMO, then the user's name and password, and presses log in. */
    protected RegistryActivity logIn(String name, String password) {
        WorldFormActivity form = Robolectric.buildActivity(WorldFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edittext_world_form_code)).setText("DEMO");
        form.findViewById(R.id.btn_world_form_access).performClick();
        RegistryActivity login = next(form, RegistryActivity.class);
        settle(() -> true);
        ((EditText) login.findViewById(R.id.edittext_registry_login_username)).setText(name);
        ((EditText) login.findViewById(R.id.edittext_registry_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs the user in and gives the home screen, waiting past one settle, as a cold start on a busy machine may need. */
    protected MenuActivity logInHome(String name, String password) {
        RegistryActivity login = logIn(name, password);
        for (int i = 0; i < 3 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle(() -> shadowOf(login).peekNextStartedActivity() != null);
        }
        return next(login, MenuActivity.class);
    }

    /** Gives the world a home tab of the type: a page of the home screen, or with a parent a side-menu entry. */
    protected void addTab(long id, long type, String title, long parentId) {
        java.util.Map<String, Object> tab = new java.util.LinkedHashMap<>();
        tab.put("id", id);
        tab.put("world_id", 1L);
        tab.put("type", type);
        tab.put("title", title);
        tab.put("parent_id", parentId);
        State.list(State.map(backend.state.root, "home"), "tabs").add(tab);
    }

    /** Keeps in the stand-in a game of the document that the user played before: sent, with no answer right. */
    protected void played(long userId, long documentId) {
        java.util.List<java.util.Map<String, Object>> games = State.list(State.map(backend.state.root, "play"), "games");
        java.util.Map<String, Object> game = new java.util.LinkedHashMap<>();
        game.put("id", games.size() + 1L);
        game.put("user_id", userId);
        game.put("document_id", documentId);
        game.put("question_ids", java.util.Arrays.asList(11L));
        game.put("answers", new java.util.ArrayList<>());
        game.put("correct", 0L);
        game.put("points", 0L);
        games.add(game);
    }

    /** What the stand-in serves at the address, as a web view's browser gets it. */
    protected static String served(String address) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The last call to the stand-in whose path ends so, or null. */
    protected Backend.Call lastCall(String end) {
        synchronized (backend.calls) {
            for (int i = backend.calls.size() - 1; i >= 0; i--) {
                if (backend.calls.get(i).path.endsWith(end)) return backend.calls.get(i);
            }
        }
        return null;
    }

    /** The API calls the stand-in received, one "METHOD path" a line. */
    protected String paths() {
        StringBuilder text = new StringBuilder();
        synchronized (backend.calls) {
            for (Backend.Call call : backend.calls) {
                if (call.path.startsWith("/api/")) text.append(call.method).append(' ').append(call.path).append('\n');
            }
        }
        return text.toString();
    }
}
