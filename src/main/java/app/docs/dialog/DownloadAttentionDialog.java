/*
 * Builds the confirmation asked before a document download starts. It fills a fixed layout with a
 * translated title, descriptions, button labels and an icon. It then wires the two buttons to
 * listeners that reach back into the download manager: accept starts the download service, and
 * cancel notifies the panel that owns the manager's listener. Both listeners cast the presenter
 * field back to DocumentDownloadManager, which holds because the constructor accepts only that
 * type.
 */
package app.docs.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.docs.DocumentDownloadManager;
import app.dialogs.BaseDialog2;
import app.welretia.ImageLoader;
import app.welretia.TranslatedStrings;
import app.view.DownloadConfirmListener;

public final class DownloadAttentionDialog extends BaseDialog2 {

    /**
     * Declared as DownloadConfirmListener but always assigned the DocumentDownloadManager passed
     * in, which the button listeners rely on.
     */
    public final DownloadConfirmListener presenter;

    public DownloadAttentionDialog(
        final Context context,
        final DocumentDownloadManager presenter,
        final boolean isAnUpdateDownloading) {
        super(context, null);
        // Touches outside the dialog do not dismiss it; the guard skips this when no underlying
        // dialog object exists.
        if (this.dialog != null) {
            this.dialog.setCanceledOnTouchOutside(false);
        }
        this.presenter = presenter;

        final View contentView = this.contentView;
        final TextView titleView = contentView.findViewById(R.id.tv_dialog_download_attention_title);
        titleView.setText(TranslatedStrings.getTranslatedString(R.string.TR_ATENCION));

        final TextView description1 =
            contentView.findViewById(R.id.tv_dialog_download_attention_description1);

        final TextView description2 =
            contentView.findViewById(R.id.tv_dialog_download_attention_description2);

        final TextView description3 =
            contentView.findViewById(R.id.tv_dialog_download_attention_description3);

        final TextView description4 =
            contentView.findViewById(R.id.tv_dialog_download_attention_description4);

        description1.setText(TranslatedStrings.getTranslatedString(R.string.TR_NO_DISPONES_DE_WIFI));

        description2.setText(TranslatedStrings.getTranslatedString(
            R.string.TR_DESEA_CONTINUAR_UTILIZANDO_LA_CONEXION_DE_DATOS_ACTUAL));
        // Only the first two description lines are used; the other two are set GONE so they take
        // no layout space.
        description2.setVisibility(View.VISIBLE);
        description3.setVisibility(View.GONE);
        description4.setVisibility(View.GONE);

        final TextView cancelView =
            contentView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        cancelView.setText(TranslatedStrings.getTranslatedString(R.string.TR_CANCELAR));

        final TextView acceptView =
            contentView.findViewById(R.id.tv_download_docs_attention_accept_view);
        acceptView.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));

        final View cancelLayout =
            contentView.findViewById(R.id.container_download_docs_attention_cancel_view);
        final View acceptLayout =
            contentView.findViewById(R.id.container_download_docs_attention_accept_view);

        // Click listeners go on the container views rather than on the label TextViews.
        cancelLayout.setOnClickListener(new AttentionCancelListener(this));
        acceptLayout.setOnClickListener(new AttentionAcceptListener(this));

        final ImageView attentionIconView =
            contentView.findViewById(R.id.iv_icon_download_docs_attention);

        // An update in progress gets the partial-download image key and fallback drawable;
        // otherwise the plain download ones are used.
        if (isAnUpdateDownloading) {
            ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_PARTIAL_DOWNLOAD",
                attentionIconView, R.drawable.ic_doc_partial_download);

        } else {
            ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_DOWNLOAD",
                attentionIconView, R.drawable.ico_action_download);
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_download_docs_attention;
    }

}
