/*
 * Final dialog after a download. It shows a success or error message, labels its single button
 * with the translated accept text, and hands that button's clicks to the caller's listener.
 * Dismissing the dialog and any follow-up are therefore left to the caller.
 */
package app.docs.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.dialogs.BaseDialog2;
import app.welretia.TranslatedStrings;

public final class DownloadResultDialog extends BaseDialog2 {

    public DownloadResultDialog(
        final Context context,
        final boolean hasError,
        final View.OnClickListener continueListener) {
        super(context, null);
        final View contentView = this.contentView;

        final TextView descriptionView =
            contentView.findViewById(R.id.tv_dialog_download_attention_description);

        // A false hasError shows the completed text; true shows the error text run through
        // String.format.
        if (!hasError) {
            descriptionView.setText(
                TranslatedStrings.getTranslatedString(R.string.TR_LA_DESCARGA_SE_HA_REALIZADO));

        } else {
            descriptionView.setText(String.format(
                TranslatedStrings.getTranslatedString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_EN_LA_DESCARGA),
                ""));
        }

        final TextView acceptView =
            contentView.findViewById(R.id.tv_download_docs_attention_accept_view);
        acceptView.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
        // Despite its name this is the accept container; continueListener receives its clicks.
        final View cancelLayout =
            contentView.findViewById(R.id.container_download_docs_attention_accept_view);

        cancelLayout.setOnClickListener(continueListener);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_download_docs_success;
    }

}
