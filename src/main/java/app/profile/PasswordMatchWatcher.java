/*
 * Re-evaluates the password dialog after every text change and sets the accept button's state from
 * the result. The button is enabled only when the current and new passwords are non-empty, the new
 * and repeated passwords pass PasswordValidator, and the two match. A mismatch marks both
 * new-password fields with an error message and error backgrounds.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.text.StringUtils;
import app.welretia.PasswordValidator;

public final class PasswordMatchWatcher implements TextWatcher {
    public final ChangePasswordDialog dialog;

    public PasswordMatchWatcher(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    public void afterTextChanged(Editable s) {
        // Each check below can only turn enable off, so the order of the checks does not change
        // the outcome.
        boolean enable = true;
        if (StringUtils.isEmpty(dialog.oldPasswordField.getText().toString())) {
            enable = false;
        }
        if (StringUtils.isEmpty(dialog.newPasswordField.getText().toString())) {
            enable = false;
        }

        if (!PasswordValidator.isValid(dialog.newPasswordField.getText().toString())) {
            enable = false;
        }

        // The match is compared only once the repeat passes the validator. A repeat that fails
        // validation just disables the button, with no mismatch message.
        if (PasswordValidator.isValid(dialog.repeatPasswordField.getText().toString())) {
            EditText passwordInput = dialog.newPasswordField;
            EditText repasswordInput = dialog.repeatPasswordField;
            TextView passwordError = dialog.newPasswordError;
            TextView repeatPasswordError = dialog.repeatPasswordError;
            View oneLinePasswordLayout = dialog.newPasswordLayout;
            View repeatOneLinePasswordLayout = dialog.repeatPasswordLayout;
            // Example: new and repeat are both valid but differ by one character, so both error
            // texts appear, both layouts get the error background and the button stays dimmed.
            if (!passwordInput.getText().toString().equals(repasswordInput.getText().toString())) {
                enable = false;
                passwordError.setVisibility(View.VISIBLE);
                passwordError.setText("Passwords do not match. Try again");
                oneLinePasswordLayout.setBackgroundResource(R.drawable.rounded_corner_error);
                repeatPasswordError.setVisibility(View.VISIBLE);
                repeatPasswordError.setText("Passwords do not match. Try again");
                repeatOneLinePasswordLayout.setBackgroundResource(R.drawable.rounded_corner_error);
            }
        } else {
            enable = false;
        }
        // Errors and error backgrounds are cleared only when every check passes. While any check
        // fails, a mismatch message already shown stays on screen.
        if (enable) {
            dialog.acceptButton.setEnabled(true);
            dialog.acceptButton.setAlpha(1f);
            dialog.newPasswordError.setVisibility(View.GONE);
            dialog.repeatPasswordError.setVisibility(View.GONE);
            dialog.oldPasswordError.setVisibility(View.GONE);

            dialog.oldPasswordLayout.setBackgroundResource(R.drawable.rounded_corner);
            dialog.newPasswordLayout.setBackgroundResource(R.drawable.rounded_corner);
            dialog.repeatPasswordLayout.setBackgroundResource(R.drawable.rounded_corner);
        } else {
            // The disabled state uses 0.5 alpha, the same look the dialogs give the button when
            // they are built.
            dialog.acceptButton.setEnabled(false);
            dialog.acceptButton.setAlpha(0.5f);
        }
    }
}
