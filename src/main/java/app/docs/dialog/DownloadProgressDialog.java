/*
 * Shows progress while documents are downloaded or updated. The constructor picks the title from
 * the uploading flag, sets the cancel label and wires cancel to a DownloadCancelListener. It keeps
 * the description view, the percentage view and the progress widgets in public fields, where code
 * outside the constructor can update them. The presenter, callback, uploading flag and start time
 * are public final fields, so the cancel listener can read them from the dialog it is given.
 */
package app.docs.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.docs.DocumentDownloadManager.DownloadCallbacks;
import app.dialogs.BaseDialog2;
import app.welretia.TranslatedStrings;
import app.view.DownloadProgressListener;

public final class DownloadProgressDialog extends BaseDialog2 {

    public final DownloadCallbacks presenter;
    public final DownloadProgressListener callback;
    public final boolean uploading;
    public final float timestamp;

    public ImageView iconView;
    public TextView descriptionView;
    public TextView percentageView;

    public boolean canceled = false;

    public DownloadProgressDialog(
        final Context context,
        final DownloadCallbacks presenter,
        final boolean uploading,
        final DownloadProgressListener callback,
        final long timestamp) {
        super(context, null);
        // Touches outside do not dismiss the dialog; this is skipped when the base created no
        // dialog object.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        this.uploading = uploading;
        this.callback = callback;
        this.timestamp = timestamp;
        this.presenter = presenter;

        final View contentView = this.contentView;

        final TextView titleView = contentView.findViewById(R.id.tv_dialog_download_attention_title);
        // A true uploading flag selects the updating title; false selects the downloading title.
        if (uploading) {
            titleView.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACTUALIZANDO_DOCUMENTACIÓN));
        } else {
            titleView.setText(TranslatedStrings.getTranslatedString(R.string.TR_DESCARGANDO_DOCUMENTACION));
        }

        this.descriptionView = contentView.findViewById(R.id.tv_dialog_download_attention_description);

        final TextView cancelView = contentView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        cancelView.setText(TranslatedStrings.getTranslatedString(R.string.TR_CANCELAR));
        final View cancelLayout =
            contentView.findViewById(R.id.container_download_docs_attention_cancel_view);

        this.percentageView = contentView.findViewById(R.id.tv_download_docs_percentage);

        cancelLayout.setOnClickListener(new DownloadCancelListener(this));

        // showLoading is inherited and runs before progressContainer and progressBar are assigned
        // below.
        showLoading();
        // The progress widgets come from this layout's loading container and determinate bar, not
        // the IDs used by the erase dialog.
        this.progressContainer = contentView.findViewById(R.id.container_progress_bar_loading);
        this.progressBar = contentView.findViewById(R.id.determinateBar);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_download_docs_progress;
    }

}
