/*
 * Walks by real touches from the splash screen through the world code form and login to the home
 * screen, and to each screen that the home screen's five buttons open. Native graphics and a 360
 * by 740 dp configuration give real layout sizes. For each screen, check() descends the window's
 * view tree and records a fault for any shown view that has an app id or takes clicks and is
 * either zero-sized though it has content, outside the window when no scrolling container brings
 * it in, or not reached by a touch at its centre. Faults are collected rather than thrown, so a
 * single run lists them all.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.main.SplashActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The way in from the start on a phone of 360 by 740 dp, by touch: each screen's controls and texts show whole and take a finger. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends StartTestBase {

    @Test
    public void eachScreenFromTheStartShowsItsControlsWholeAndInReach() {
        List<String> faults = new ArrayList<>();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        check(splash, faults);
        WorldFormActivity form = next(splash, WorldFormActivity.class);
        // Lets the form's requests end before its views are measured.
        settle(() -> true);
        check(form, faults);
        ((EditText) form.findViewById(R.id.edittext_world_form_code)).setText("DEMO");
        // A tap is dispatched through the window, unlike performClick, so a covered button would
        // not react.
        tap(form.findViewById(R.id.btn_world_form_access));
        RegistryActivity login = next(form, RegistryActivity.class);
        settle(() -> true);
        check(login, faults);
        ((EditText) login.findViewById(R.id.edittext_registry_login_username)).setText("ana");
        ((EditText) login.findViewById(R.id.edittext_registry_password)).setText("ana-secret");
        tap(login.findViewById(R.id.btn_login));
        // Up to three settles, of at most 10 s each, for a slow login; the loop stops as soon as a
        // start is seen.
        for (int i = 0; i < 3 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle(() -> shadowOf(login).peekNextStartedActivity() != null);
        }
        MenuActivity home = next(login, MenuActivity.class);
        settle(() -> home.pagerAdapter.getCount() > 0);
        check(home, faults);
        for (int id : new int[] {R.id.menu_button, R.id.search_button, R.id.chat_button, R.id.notifications_button, R.id.profile_button}) {
            tap(home.findViewById(id));
            // Taking the start also clears it, so the next button's start is not confused with
            // this one's.
            Intent started = shadowOf(home).getNextStartedActivity();
            if (started == null) {
                faults.add(home.getResources().getResourceEntryName(id) + " opens no screen");
                continue;
            }
            // The started screen is built from its own intent, so it gets the extras the home
            // screen put in.
            Activity screen = Robolectric.buildActivity(activityClass(started), started).setup().get();
            settle(() -> true);
            check(screen, faults);
            // Finished before the next button is tried.
            screen.finish();
        }
        // Compared with an empty string, so a failure prints every fault, one per line.
        assertEquals("", String.join("\n", faults));
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            // The unchecked cast holds only if the named class is an Activity; a missing class
            // becomes an AssertionError.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void check(Activity screen, List<String> faults) {
        View root = screen.getWindow().getDecorView();
        check(screen.getClass().getSimpleName(), root, root, faults);
    }

    /** Each shown view that the app names, or that takes a touch, has a size, lies in the window (or in a list, a pager or a sheet that brings it in) and gets a finger put on it. */
    private static void check(String screen, View root, View view, List<String> faults) {
        // Returning here skips the whole subtree, so the children of a hidden view or of a bottom
        // sheet are never checked.
        if (view.getVisibility() != View.VISIBLE || inSheet(view)) {
            return;
        }
        // App resource ids carry the package byte 0x7f in their top eight bits, for example
        // 0x7f0a0123 >>> 24 == 0x7f; framework ids and views without an id do not count as named.
        boolean named = view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f;
        if (named || view.isClickable()) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String name = screen + ": " + (named ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName())
                    + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
            // A zero-sized view is a fault only if empty() finds something it should show.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                if (!empty(view)) {
                    faults.add(name + " is 0 px");
                }
            } else if (!broughtIn(view) && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight())) {
                // For example, a view at x 300 that is 80 wide ends at 380, past a root 360 wide.
                faults.add(name + " is off the screen");
            } else if (view.isClickable() && !broughtIn(view) && !reached(view)) {
                // Only clickable views are touched; this catches a view that is laid out on screen
                // but lies under another view.
                faults.add(name + " is not reached by a touch");
            }
        }
        // Children are checked even when their parent already has a fault.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(screen, root, ((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    /** Nothing to show: a web page (the host draws none), a text, image or group without content. */
    private static boolean empty(View view) {
        if (view instanceof android.webkit.WebView) {
            // A WebView counts as empty whatever it holds, so its zero size is never a fault.
            return true;
        }
        if (view.getClass() == View.class) {
            // Only a plain View, such as a spacer, is judged by its background; subclasses fall
            // through to the checks below.
            return view.getBackground() == null;
        }
        // An EditText falls through to the final false, so a zero-sized input is always a fault.
        if (view instanceof TextView && !(view instanceof EditText)) {
            return ((TextView) view).length() == 0 && ((TextView) view).getHint() == null && view.getBackground() == null;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() == null && view.getBackground() == null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // A group with content in any visible child is not empty; a group with no children
                // is empty.
                if (child.getVisibility() == View.VISIBLE && !empty(child)) {
                    return false;
                }
            }
            return true;
        }
        // Any other view type counts as having content.
        return false;
    }

    /** In a list, a pager or a scrolling view, which bring the view in when asked. */
    private static boolean broughtIn(View view) {
        // The walk ends where the parent is no longer a View, at the top of the window.
        for (android.view.ViewParent outer = view.getParent(); outer instanceof View; outer = outer.getParent()) {
            if (outer instanceof android.widget.ScrollView || outer instanceof android.widget.HorizontalScrollView || outer instanceof androidx.core.widget.NestedScrollView
                    || outer instanceof androidx.recyclerview.widget.RecyclerView || outer instanceof androidx.viewpager.widget.ViewPager || outer instanceof android.widget.AbsListView) {
                return true;
            }
        }
        return false;
    }

    /** A bottom sheet's view: the sheet lies below the screen till its code shows it. */
    private static boolean inSheet(View view) {
        // Only the view that carries the BottomSheetBehavior in its own layout params matches.
        return view.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior() instanceof BottomSheetBehavior;
    }

    /** A finger put down on the middle of the view, and lifted off again, reaches it or a view of its own, and no view over it. */
    private static boolean reached(View view) {
        // A one-element array so the listener lambda can set the flag.
        boolean[] touched = new boolean[1];
        List<View> own = new ArrayList<>();
        collect(view, own);
        List<View.OnTouchListener> listeners = new ArrayList<>();
        for (View inner : own) {
            // Each view's own touch listener is saved before it is replaced and put back below,
            // leaving the screen as it was.
            listeners.add(touchListener(inner));
            // The assignment evaluates to true, so the listener consumes the event and no click
            // handler runs.
            inner.setOnTouchListener((v, event) -> touched[0] = true);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        // DOWN and then CANCEL rather than UP, so nothing is clicked and the screen does not move
        // on.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL}) {
            // Dispatched from the root at the view's centre, so a view drawn over it gets the
            // touch first and the flag stays false.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        for (int i = 0; i < own.size(); i++) {
            own.get(i).setOnTouchListener(listeners.get(i));
        }
        return touched[0];
    }

    private static void collect(View view, List<View> views) {
        // Pre-order: the view comes first, then every descendant.
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    private static View.OnTouchListener touchListener(View view) {
        try {
            // View has no public getter for its touch listener, so it is read from the private
            // listener info; that holder is null while no listener has been set.
            java.lang.reflect.Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(view);
            if (listeners == null) {
                return null;
            }
            java.lang.reflect.Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
            touch.setAccessible(true);
            return (View.OnTouchListener) touch.get(listeners);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
