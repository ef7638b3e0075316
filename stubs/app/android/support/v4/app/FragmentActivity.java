package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the old support library's FragmentActivity, which is not served: Glide 3 names it
 * in one of its with() overloads and checks activities against it. The app's activities are
 * AndroidX ones and never this class.
 */
public class FragmentActivity extends Activity {
}
