/*
 * Starts the app at the splash screen on a fresh start and checks that it reaches the world code
 * form after exactly two API calls, an update check and then the background fetch.
 */
package app.start;

import static org.junit.Assert.assertEquals;

import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FirstStartTest extends StartTestBase {

    @Test
    public void aFreshInstallChecksForAnUpdateAndAsksForTheWorldCode() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, WorldFormActivity.class);
        assertEquals("POST /api/v3/user/update/check\nGET /api/v3/global/background\n", paths());
    }
}
