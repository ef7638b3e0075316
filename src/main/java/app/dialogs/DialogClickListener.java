package app.dialogs;

import android.view.View;

import app.listeners.LegalDialogListener;

/**
 * Click listener of the dialogs, one behaviour per kind: 0 is the accept button of
 * LegalGdprDialog (target), which closes the dialog and gives the listener (payload) the user's
 * answer.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;
    public final Object payload;

    public DialogClickListener(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                LegalGdprDialog legalGdprDialog = (LegalGdprDialog) this.target;
                legalGdprDialog.dismiss();
                // A box that is not shown does not ask for consent, so it counts as accepted.
                boolean accepted = legalGdprDialog.gdprCheckBox.getVisibility() != View.VISIBLE
                        || legalGdprDialog.gdprCheckBox.isChecked();
                boolean userDataAccepted = legalGdprDialog.gdprUserDataCheckBox.getVisibility() != View.VISIBLE
                        || legalGdprDialog.gdprUserDataCheckBox.isChecked();
                ((LegalDialogListener) this.payload).requestGdprUpdate(true, accepted, userDataAccepted);
                return;
            }
            default:
        }
    }
}
