/*
 * Message dialog with a title, text, and accept and cancel labels. Its inflated layout is wrapped
 * in a separate inner dialog, and show and dismiss act on that inner dialog. This outer
 * AlertDialog is passed to the click listeners as their owner: accept goes to ActionClickListener
 * with the context and a Shortcut, and cancel goes to MultiClickListener with code 3.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.chat.ActionClickListener;
import app.chat.listeners.MultiClickListener;
import app.welretia.FontManager;
import app.model.Shortcut;

public final class GenericDialog extends AlertDialog {

    public final static int DEFAULT_STYLE = 0;
    public final AlertDialog dialog;

    public GenericDialog(final Context context, String title, String message, String acceptLabel, String cancelLabel, final Shortcut shortcut) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_generic, null);

        final TextView tv_generic_dialog_title = (TextView) contentView.findViewById(R.id.tv_generic_dialog_title);
        final TextView tv_generic_dialog_description = (TextView) contentView.findViewById(R.id.tv_generic_dialog_description);
        final TextView tv_generic_dialog_accept = (TextView) contentView.findViewById(R.id.tv_generic_dialog_accept);
        final TextView tv_generic_dialog_cancel = (TextView) contentView.findViewById(R.id.tv_generic_dialog_cancel);

        // The cancel button is hidden while the views are filled and made visible again at the
        // end, so it ends up shown.
        tv_generic_dialog_cancel.setVisibility(View.GONE);

        tv_generic_dialog_title.setText(title);
        tv_generic_dialog_description.setText(message);
        tv_generic_dialog_accept.setText(acceptLabel);

        tv_generic_dialog_title.setTypeface(FontManager.getInstance().getBold());
        tv_generic_dialog_description.setTypeface(FontManager.getInstance().regular);
        tv_generic_dialog_accept.setTypeface(FontManager.getInstance().getBold());
        tv_generic_dialog_cancel.setTypeface(FontManager.getInstance().getBold());

        // Builder here is android.app.AlertDialog.Builder, inherited through the superclass, not
        // the AndroidX one.
        final Builder builder = new Builder(context, R.style.AlertDialogThemeDocs);
        builder.setView(contentView);

        dialog = builder.create();

        tv_generic_dialog_cancel.setText(cancelLabel);
        tv_generic_dialog_accept.setOnClickListener(new ActionClickListener(this, context, shortcut, 1));
        tv_generic_dialog_cancel.setOnClickListener(new MultiClickListener(3, this));

        tv_generic_dialog_cancel.setVisibility(View.VISIBLE);
    }


    @Override
    public void show() {
        // Exceptions are logged and swallowed. ActionClickListener2 relies on dismiss closing this
        // inner dialog.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
