/*
 * Click handler for the level-up dialog's accept button: it closes the dialog, then asks the
 * dialog's optional callback to refresh.
 */
package app.dialogs;

import android.view.View;

import app.util.Refreshable;

public final class CancelClickListener implements View.OnClickListener {

    public final LevelUpDialog owner;

    public CancelClickListener(LevelUpDialog dialog){
        this.owner = dialog;
    }

    @Override
    public final void onClick(View v) {
        LevelUpDialog dialog = owner;

        // A failing dismiss is only printed, so the refresh below still runs.
        try{
            dialog.dialog.dismiss();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        Refreshable callback = dialog.callback;

        if(callback != null){
            callback.refresh();
        }
    }
}
