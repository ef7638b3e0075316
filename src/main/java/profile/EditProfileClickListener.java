/*
 * Handles the profile's edit button by copying the shown user's fields into the inputs, showing
 * the editor in place of the button, enabling the fields and scrolling to the editor. It works
 * directly on ProfileActivity's public views and user field.
 */
package profile;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

/**
 * Opens the profile editor, filled with the shown user's nickname, name, surname and phone.
 */
public final class EditProfileClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public EditProfileClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity activity = this.activity;
        // With no user yet, the inputs keep whatever text they last held, but the editor still
        // opens.
        if (activity.user != null) {
            activity.usernameInput.setText(activity.user.getUsername());
            activity.nameInput.setText(activity.user.getFirstName());
            activity.lastNameInput.setText(activity.user.getLastName());
            activity.phoneInput.setText(activity.user.getPhone());
        }
        activity.editContainer.setVisibility(View.VISIBLE);
        activity.editProfileButton.setVisibility(View.GONE);
        activity.enableEditFields();
        // Scrolls vertically so the top of the editor comes into view.
        activity.scrollView.smoothScrollTo(0, activity.editContainer.getTop());
    }
}
