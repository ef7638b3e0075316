package profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

/**
 * Watches the editable profile fields: the save button can be used only while the alias is not
 * blank.
 */
public final class ProfileTextWatcher implements TextWatcher {
    public final ProfileActivity activity;

    public ProfileTextWatcher(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean valid = activity.usernameInput.getText().toString().trim().length() > 0;
        activity.editSaveButton.setClickable(valid);
        activity.editSaveButton.setAlpha(valid ? 1.0f : 0.5f);
    }
}
