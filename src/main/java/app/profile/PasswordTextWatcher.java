/*
 * Re-checks the WelcomeActivity password form after every edit and enables the accept button only
 * when every check passes. afterTextChanged threads one valid flag through four helpers in a fixed
 * order. Each helper may show an error text and switch its row to the error background, and later
 * helpers can overwrite what earlier ones set. Two more gates cover the nickname and old-password
 * combination before the button state is chosen.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.iseazy.capcalm.R;

import app.welretia.PasswordValidator;
import app.text.StringUtils;

public final class PasswordTextWatcher implements TextWatcher {
    public final WelcomeActivity activity;

    public PasswordTextWatcher(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        WelcomeActivity a = activity;
        // Order matters: the match check runs after both single-field checks, so a mismatch
        // replaces their error texts and re-shows the repeat error that isValidAgain may just have
        // hidden.
        boolean valid = isValidPassword(a);
        valid = isValidAgain(a, valid);
        valid = matchesPasswordField(a, valid);
        valid = nicknameNotBlank(a, valid);
        // Passes when the activity has a nickname or the old password field is non-empty.
        boolean isNewPasswordVerificationOk = a.hasNickname || !StringUtils.isEmpty(a.oldPasswordInput.getText().toString());
        // This fails only when oldPasswordRequired is set, and then only if the new password field
        // is blank.
        boolean isPasswordVerificationOk = !(a.oldPasswordRequired && (StringUtils.isBlank(a.newPasswordInput.getText().toString()) || StringUtils.isBlank(a.newPasswordInput.getText().toString())));
        if (!valid || !isNewPasswordVerificationOk || !isPasswordVerificationOk) {
            a.acceptButton.setEnabled(false);
            a.acceptButton.setAlpha(0.5f);
        } else {
            a.acceptButton.setEnabled(true);
            a.acceptButton.setAlpha(1f);
            // On success every error text is hidden and every row returns to rounded_corner,
            // including the old-password row that no helper here touches.
            a.newPasswordError.setVisibility(View.GONE);
            a.newPasswordAgainError.setVisibility(View.GONE);
            a.oldPasswordError.setVisibility(View.GONE);
            a.oldPasswordLayout.setBackgroundResource(R.drawable.rounded_corner);
            a.newPasswordLayout.setBackgroundResource(R.drawable.rounded_corner);
            a.newPasswordAgainLayout.setBackgroundResource(R.drawable.rounded_corner);
        }
    }

    private static boolean matchesPasswordField(WelcomeActivity a, boolean valid) {
        // Runs only once the repeat field has text, and a match leaves the errors as the earlier
        // helpers set them. Example: new abc and repeat abd, both passing PasswordValidator, give
        // valid false and the mismatch text on both rows.
        if (!StringUtils.isEmpty(a.newPasswordAgainInput.getText().toString())
                && !a.newPasswordInput.getText().toString().equals(a.newPasswordAgainInput.getText().toString())) {
            a.newPasswordError.setVisibility(View.VISIBLE);
            a.newPasswordError.setText("Passwords do not match. Try again");
            a.newPasswordLayout.setBackgroundResource(R.drawable.rounded_corner_error);
            a.newPasswordAgainError.setVisibility(View.VISIBLE);
            a.newPasswordAgainError.setText("Passwords do not match. Try again");
            a.newPasswordAgainLayout.setBackgroundResource(R.drawable.rounded_corner_error);
            valid = false;
        }
        return valid;
    }

    private static boolean nicknameNotBlank(WelcomeActivity a, boolean valid) {
        // A null nicknameInput skips the check, so screens without a nickname field are not
        // blocked.
        if (a.nicknameInput != null
                && StringUtils.isEmpty(a.nicknameInput.getText().toString())) {
            valid = false;
        }
        return valid;
    }

    private static boolean isValidAgain(WelcomeActivity a, boolean valid) {
        if (!StringUtils.isEmpty(a.newPasswordAgainInput.getText().toString())
                && !PasswordValidator.isValid(a.newPasswordAgainInput.getText().toString())) {
            a.newPasswordAgainError.setVisibility(View.VISIBLE);
            a.newPasswordAgainError.setText(
                    WelcomeActivity.validatePassword(a.newPasswordInput.getText().toString()));
            a.newPasswordAgainLayout.setBackgroundResource(R.drawable.rounded_corner_error);
            valid = false;
        } else {
            a.newPasswordAgainError.setVisibility(View.GONE);
            a.newPasswordAgainLayout.setBackgroundResource(R.drawable.rounded_corner);
        }
        return valid;
    }

    private static boolean isValidPassword(WelcomeActivity a) {
        // Starts false while either field is empty, which keeps the button disabled without
        // showing any error for an empty field.
        boolean valid = !StringUtils.isEmpty(a.newPasswordInput.getText().toString())
                && !StringUtils.isEmpty(a.newPasswordAgainInput.getText().toString());

        if (!StringUtils.isEmpty(a.newPasswordInput.getText().toString())
                && !PasswordValidator.isValid(a.newPasswordInput.getText().toString())) {
            a.newPasswordError.setVisibility(View.VISIBLE);
            a.newPasswordError.setText(
                    WelcomeActivity.validatePassword(a.newPasswordInput.getText().toString()));
            a.newPasswordLayout.setBackgroundResource(R.drawable.rounded_corner_error);
            valid = false;
        } else {
            a.newPasswordError.setVisibility(View.GONE);
            a.newPasswordLayout.setBackgroundResource(R.drawable.rounded_corner);
        }
        return valid;
    }
}
