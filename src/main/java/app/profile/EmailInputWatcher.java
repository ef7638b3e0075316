/*
 * Rechecks the dialog's three inputs after every text change and sets the error texts, field
 * backgrounds and accept button from them. The new e-mail is read from newPasswordInput, and its
 * repeat from repeatPasswordInput.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.iseazy.capcalm.R;

import app.text.StringUtils;

/**
 * Enables the e-mail dialog's accept button once the current password is typed and the new
 * e-mail is typed twice alike; two different e-mails are marked as an error.
 */
public final class EmailInputWatcher implements TextWatcher {
    public final ChangeEmailDialog dialog;

    public EmailInputWatcher(ChangeEmailDialog dialog) {
        this.dialog = dialog;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    public void afterTextChanged(Editable s) {
        String email = dialog.newPasswordInput.getText().toString();
        String repeated = dialog.repeatPasswordInput.getText().toString();
        // True only with a non-empty current password and a non-empty e-mail equal to its repeat,
        // so an empty repeat disables the button without showing an error.
        boolean enable = !StringUtils.isEmpty(dialog.oldPasswordInput.getText().toString())
                && !StringUtils.isEmpty(email) && email.equals(repeated);
        // The mismatch error waits until the repeat has text, so typing only the first e-mail
        // shows none.
        if (!StringUtils.isEmpty(repeated) && !email.equals(repeated)) {
            dialog.newPasswordError.setVisibility(View.VISIBLE);
            dialog.newPasswordError.setText("E-mails do not match. Try again");
            dialog.newEmailLayout.setBackgroundResource(R.drawable.rounded_corner_error);
            dialog.repeatPasswordError.setVisibility(View.VISIBLE);
            dialog.repeatPasswordError.setText("E-mails do not match. Try again");
            dialog.repeatEmailLayout.setBackgroundResource(R.drawable.rounded_corner_error);
        } else {
            dialog.newPasswordError.setVisibility(View.GONE);
            dialog.repeatPasswordError.setVisibility(View.GONE);
            dialog.newEmailLayout.setBackgroundResource(R.drawable.rounded_corner);
            dialog.repeatEmailLayout.setBackgroundResource(R.drawable.rounded_corner);
        }
        // A disabled button is drawn at half opacity.
        dialog.acceptButton.setEnabled(enable);
        dialog.acceptButton.setAlpha(enable ? 1f : 0.5f);
    }
}
