/*
 * Closes the owning LoginDialog's dialog when the listened view is clicked.
 */
package app.login.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.login.LoginDialog;

public final class DismissClickListener implements View.OnClickListener {

    public final LoginDialog owner;

    public DismissClickListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
    }
}
