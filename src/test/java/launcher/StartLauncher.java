package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmeren.wikiquiz.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.Backend;
import stub.State;

/**
 * The start: the device's part and no more. It starts the backend stand-in and the manifest's
 * launcher activity, lets the main looper and the background work run, follows each activity the
 * app starts, and for each screen prints its class and the texts it shows and writes a picture of
 * it under target/screens/. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    private static final int MAX_SCREENS = 6;
    private static final long QUIET_MILLIS = 8000;

    @Test
    public void start() throws Exception {
        Backend backend = new Backend(State.load(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")),
                StandardCharsets.UTF_8))).start(Backend.DEFAULT_PORT, "target/stub-tls/server.p12");
        ShadowLog.stream = System.out;
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
            for (int screen = 1; screen <= MAX_SCREENS; screen++) {
                Activity activity = controller.get();
                Intent next = runUntilNextActivity(activity);
                show(String.format("%02d-%s", screen, activity.getClass().getSimpleName()), activity.getWindow().getDecorView().getRootView());
                if (next == null) {
                    break;
                }
                controller = Robolectric.buildActivity(classOf(next), next).setup();
            }
        } finally {
            backend.stop();
        }
    }

    /** Lets the app work until it starts another activity or stays quiet; returns that intent. */
    private static Intent runUntilNextActivity(Activity activity) throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < QUIET_MILLIS) {
            // The device's clock moves with real time, so delayed work on the main thread runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shadowOf(Looper.getMainLooper()).idle();
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /**
     * Prints the texts a screen (an activity's or a dialog's root view) shows and writes its picture
     * to target/screens/name.png. A test that calls it runs in GraphicsMode NATIVE.
     */
    public static void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("SCREEN " + name);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
