/*
 * Drives the splash screen under three changed backend app settings: a newer latest_version,
 * maintenance set to true, and a minimum_api_version of 11. Each test puts its value into
 * backend.state.app before building the activity, so the splash's first update check already reads
 * it. The optional update must show a bottom sheet whose Remind me later button lets the start go
 * on. The other two cases must show their dialogs with the translated texts.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.welretia.TranslatedStrings;

public class UpdateCheckTest extends StartTestBase {

    @Test
    public void anOptionalUpdateShowsTheSheetAndRemindMeLaterGoesOn() {
        backend.state.app.put("latest_version", "1.1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog must be a BottomSheetDialog before it is cast and inspected; any other
        // dialog shown earlier does not meet the condition.
        settle(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("New version available", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        assertTopToBottom(sheet.getWindow().getDecorView(), R.id.tv_title, R.id.tv_description, R.id.btn_update, R.id.btn_later);

        // Remind me later must both send update/later to the backend, recorded once, and let the
        // splash go on to the world form.
        sheet.findViewById(R.id.btn_later).performClick();
        next(splash, WorldFormActivity.class);
        assertTrue(paths(), paths().contains("POST /api/v3/user/update/later\n"));
        assertEquals(1, backend.state.remindLater.size());
    }

    @Test
    public void maintenanceShowsTheMaintenanceDialog() {
        backend.state.app.put("maintenance", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle(() -> ShadowDialog.getLatestDialog() != null);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_download_attention_description1);
        assertEquals(TranslatedStrings.getTranslatedString(R.string.TR_PLATAFORMA_EN_MANTENIMIENTO), text.getText().toString());
    }

    @Test
    public void aVersionErrorShowsTheVersionDialog() {
        backend.state.app.put("minimum_api_version", 11);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // There is no settle here, so the version dialog's message is read as soon as setup
        // returns.
        assertEquals(TranslatedStrings.getTranslatedString(R.string.TR_UPDATE), alertMessage());
    }
}
