package app.welretia;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;

/**
 * A new password is accepted when it passes every rule of WelcomeActivity.validatePassword.
 */
public final class PasswordValidator {

    public static boolean isValid(String password) {
        return "Password is valid.".equals(WelcomeActivity.validatePassword(password));
    }
}
