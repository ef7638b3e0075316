/*
 * Fills the world form's code field and presses its access button, then checks three outcomes. A
 * known code loads the world's theme and icons and opens the login screen. A blank code shows a
 * toast and makes no request. An unknown code shows the server's own message in an alert.
 */
package app.start;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.model.AppSettings;
import app.prefs.Preferences;
import app.welretia.TranslatedStrings;

public class WorldCodeTest extends StartTestBase {

    private WorldFormActivity enter(String code) {
        WorldFormActivity form = Robolectric.buildActivity(WorldFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edittext_world_form_code)).setText(code);
        form.findViewById(R.id.btn_world_form_access).performClick();
        return form;
    }

    @Test
    public void aWorldCodeLoadsTheWorldAndOpensTheLoginScreen() {
        next(enter("DEMO"), RegistryActivity.class);
        // Waiting for KEY_ICONS_VERSION to be stored makes sure the icons call has been recorded
        // before paths() is compared.
        settle(() -> Preferences.getInstance().getLong("KEY_ICONS_VERSION") != null);
        assertEquals("GET /api/v3/world/DEMO/theme\nGET /api/v3/world/DEMO/icons\n", paths());
        assertEquals(0xFF1E4D7B, AppSettings.getInstance().getPrimaryColor());
        assertEquals(Long.valueOf(2), Preferences.getInstance().getLong("KEY_ICONS_VERSION"));
        assertEquals("https://localhost:48443/static/icons/user.png", Preferences.getInstance().getUrl("LOGIN_USER_ICON"));
    }

    @Test
    public void anEmptyCodeAsksForOne() {
        // A code of only spaces counts as empty, so paths() stays an empty string.
        enter("  ");
        assertEquals(TranslatedStrings.getTranslatedString(R.string.TR_DEBE_INTRODUCIR_UN_CODIGO_DE_MUNDO), ShadowToast.getTextOfLatestToast());
        assertEquals("", paths());
    }

    @Test
    public void anUnknownCodeShowsTheServersMessage() {
        enter("NOPE");
        assertEquals("There is no world with the code NOPE.", alertMessage());
    }
}
