/*
 * Click handler for the level-up dialog's close icon, with the same steps as the accept button:
 * dismiss, then refresh through the callback if one is set.
 */
package app.dialogs;

import android.view.View;

import app.util.Refreshable;

public final class DismissClickListener3 implements View.OnClickListener {

    public final LevelUpDialog target;

    public DismissClickListener3(LevelUpDialog dialog){
        this.target = dialog;
    }

    @Override
    public final void onClick(View v) {
        LevelUpDialog dialog = target;

        try{
            dialog.dialog.dismiss();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        Refreshable callback = dialog.callback;

        // With no callback set, the click only closes the dialog.
        if(callback != null){
            callback.refresh();
        }
    }
}
