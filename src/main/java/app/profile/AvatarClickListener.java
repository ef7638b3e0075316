/*
 * Opens an avatar source when the avatar is tapped on the welcome screen: the avatarType value in
 * the UserSession singleton picks between the activity's photo helper and
 * SelectAvatarImageActivity.
 */
package app.profile;

import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.profile.SelectAvatarImageActivity;
import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import app.model.UserSession;

public final class AvatarClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public AvatarClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserSession userSession = UserSession.getInstance();
        // Unboxing throws NullPointerException when the session has no avatarType entry.
        int flag = (Integer) userSession.values.get(userSession.fields.avatarType);

        WelcomeActivity a  = activity;
        if (flag == 1) {
            a.photoHelper.takePhoto();
        } else {
            int mode = SelectAvatarImageActivity.SELECTION_MODE;
            Intent intent = new Intent(a, SelectAvatarImageActivity.class);
            // The picked result comes back to WelcomeActivity under request code 1111.
            a.startActivityForResult(intent, 1111);
        }
    }
}
