package app.profile;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final ChangePasswordDialog dialog;

    public DismissClickListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
