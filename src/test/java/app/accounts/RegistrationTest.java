/*
 * Drives sign-up in the OPEN world through its screens: the country dialog, the create-account
 * button, then the form dialog with the world's profile fields. After that it checks what the
 * backend stored for the user and the session state. openForm does the steps every test shares. It
 * expects a freshly entered RegistryActivity whose country dialog is still showing, and it returns
 * the form with the username and password already typed.
 */
package app.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.LoginDialog;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import app.welretia.SessionManager;

public class RegistrationTest extends AccountsTestBase {

    /** Opens the sign-up form of the OPEN world and fills in name and password. */
    private LoginDialog openForm(RegistryActivity login, String username) {
        // The world asks for the user's country first.
        login.countryDialog.countrySpinner.setSelection(1);
        // Item 1 of the spinner must be the ES entry: continuing stores that code as the selected
        // country, and it is later saved on the user as the list [ES].
        login.countryDialog.contentView.findViewById(R.id.bt_continue).performClick();
        assertEquals("ES", login.selectedCountry);
        assertFalse(login.countryDialog.dialog.isShowing());
        View create = login.findViewById(R.id.btn_registry_account);
        assertEquals(View.VISIBLE, create.getVisibility());
        create.performClick();
        // The form dialog opens after the click returns, so the wait needs both the field to be
        // set and the dialog to be showing before its views are read.
        settle(() -> login.loginDialog != null && login.loginDialog.dialog.isShowing());
        LoginDialog form = login.loginDialog;
        ((EditText) form.dialog.findViewById(R.id.edittext_registry_form_username)).setText(username);
        ((EditText) form.dialog.findViewById(R.id.edittext_registry_form_password)).setText("Fern-secret1");
        return form;
    }

    /** A field whose label holds a percent sign shows it in the sign-up form. */
    @Test
    public void aFieldLabelWithAPercentSignShowsInTheForm() {
        // The first profile field of the world's sign_up is relabelled before the form is opened,
        // so the form builds its label from this text. The asserted label has " *" added after it.
        stub.State.list(stub.State.map(backend.state.world("OPEN"), "sign_up"), "profile_fields").get(0).put("label", "Name (100%)");
        LoginDialog form = openForm(enterWorld("OPEN", RegistryActivity.class), "fern");
        assertEquals("Name (100%) *", ((TextView) form.fieldsContainer.getChildAt(0)).getText().toString());
    }

    @Test
    public void aNewUserSignsUpWithTheWorldsFieldsAndLandsLoggedIn() {
        RegistryActivity login = enterWorld("OPEN", RegistryActivity.class);
        LoginDialog form = openForm(login, "fern");
        ((EditText) form.fieldsContainer.findViewWithTag("name")).setText("Fern");
        form.fieldsContainer.findViewWithTag("birthday").performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May: the field shows 17/05/1990 and the
        // server receives 1990-05-17.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending work so the field's text is updated before it is read.
        settle(() -> true);
        assertEquals("17/05/1990", ((TextView) form.fieldsContainer.findViewWithTag("birthday")).getText().toString());
        form.privacyCheckbox.setChecked(true);
        form.dialog.findViewById(R.id.btn_registry_form_send).performClick();
        // The menu only starts once the form is sent and answered; next waits for that activity
        // before the stored user is read.
        next(login, MenuActivity.class);
        Map<String, Object> fern = backend.state.user(backend.state.world("OPEN"), "fern");
        assertEquals("Fern-secret1", fern.get("password"));
        assertEquals("Fern", fern.get("name"));
        assertEquals("1990-05-17", fern.get("birthdate"));
        assertEquals(Arrays.asList("ES"), fern.get("countries"));
        assertTrue(SessionManager.isLoggedIn());
        assertEquals("fern", SessionManager.getUsername());
    }

    @Test
    public void anUncheckedPolicyOrAMissingRequiredFieldIsRefused() {
        RegistryActivity login = enterWorld("OPEN", RegistryActivity.class);
        LoginDialog form = openForm(login, "gil");
        ((EditText) form.fieldsContainer.findViewWithTag("name")).setText("Gil");
        form.dialog.findViewById(R.id.btn_registry_form_send).performClick();
        // The name is filled at this point, so only the unchecked policy box can be the cause of
        // this refusal.
        assertEquals("The privacy policy must be accepted.", alertMessage());
        // Dismissing the alert lets the next refusal be read as the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();
        form.privacyCheckbox.setChecked(true);
        ((EditText) form.fieldsContainer.findViewWithTag("name")).setText("");
        form.dialog.findViewById(R.id.btn_registry_form_send).performClick();
        assertEquals("The field name is required.", alertMessage());
        // Neither refusal created the user gil; the lookup is made without a world.
        assertEquals(null, backend.state.user(null, "gil"));
    }
}
