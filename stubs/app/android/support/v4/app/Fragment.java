package android.support.v4.app;

/**
 * Stand-in for the old support library's Fragment, which is not served: Glide 3 names it in one
 * of its with() overloads. The app's fragments are AndroidX ones and never this class.
 */
public class Fragment {
}
