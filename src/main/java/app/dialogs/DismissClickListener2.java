/*
 * Click listener that closes the PathCompleteDialog it was built with whenever its view is
 * clicked.
 */
package app.dialogs;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final PathCompleteDialog dialog;

    public DismissClickListener2(final PathCompleteDialog dialog) { this.dialog = dialog; }

    @Override public final void onClick(final View view) { dialog.dismiss(); }
}
