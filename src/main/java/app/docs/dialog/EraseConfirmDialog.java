/*
 * Builds a confirmation dialog for erasing downloads on the same attention layout as the download
 * dialog. The caller supplies the size as ready-made text for display, while the accept handler
 * takes the size to erase from the manager's totalSize. On accept, the dialog notifies the
 * manager's callbacks and creates a progress dialog. It stores that dialog in the manager's
 * progressDialog field, shows it, and only then starts the erase service for the stored item.
 */
package app.docs.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.docs.download.EraseDownloadsService;

import app.dialogs.BaseDialog2;
import app.docs.DocumentEraseManager;
import app.model.ContentItem;
import app.welretia.TranslatedStrings;

/**
 * Asks before erasing downloaded files, showing the size they take. Accept tells the owner the
 * erase starts, shows the erase progress dialog and starts the erase service; cancel only closes.
 */
public final class EraseConfirmDialog extends BaseDialog2 {

    /**
     * Its callbacks, totalSize and progressDialog fields are read and written by the accept
     * handler.
     */
    public final DocumentEraseManager presenter;
    /**
     * Passed to EraseDownloadsService as the item to erase.
     */
    public final ContentItem document;

    public EraseConfirmDialog(final Context context, final DocumentEraseManager presenter,
                              final String totalDocumentSize, final ContentItem document) {
        super(context, null);
        this.presenter = presenter;
        this.document = document;

        final View contentView = this.contentView;
        final TextView titleView = contentView.findViewById(R.id.tv_dialog_download_attention_title);
        titleView.setText(TranslatedStrings.getTranslatedString(R.string.TR_ATENCION));
        final TextView description1 =
            contentView.findViewById(R.id.tv_dialog_download_attention_description1);
        description1.setText(TranslatedStrings.getTranslatedString(R.string.TR_ELIMINAR));
        final TextView description2 =
            contentView.findViewById(R.id.tv_dialog_download_attention_description2);
        // Shown exactly as given; nothing here formats or checks this text.
        description2.setText(totalDocumentSize);
        contentView.findViewById(R.id.tv_dialog_download_attention_description3).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_dialog_download_attention_description4).setVisibility(View.GONE);

        final TextView cancelView =
            contentView.findViewById(R.id.tv_download_docs_attention_cancel_view);
        cancelView.setText(TranslatedStrings.getTranslatedString(R.string.TR_CANCELAR));
        final TextView acceptView =
            contentView.findViewById(R.id.tv_download_docs_attention_accept_view);
        acceptView.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));

        contentView.findViewById(R.id.container_download_docs_attention_cancel_view)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        contentView.findViewById(R.id.container_download_docs_attention_accept_view)
            .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    DocumentEraseManager manager = EraseConfirmDialog.this.presenter;
                    // The owner listens for the erase's progress from here until onEraseComplete.
                    if (manager.callbacks != null) {
                        manager.callbacks.onEraseCancelled();
                    }
                    // The progress dialog gets the same callbacks and totalSize, and it is stored
                    // on the manager before show() so the manager holds a reference to it.
                    manager.progressDialog = new ErasedDocsProgressDialog(EraseConfirmDialog.this.context,
                        manager, manager.totalSize, manager.callbacks);
                    manager.progressDialog.show();
                    // Started only after the progress dialog is showing, so the dialog is already
                    // on screen when erasing begins.
                    EraseDownloadsService.start(EraseConfirmDialog.this.context, EraseConfirmDialog.this.document,
                        manager.totalSize);
                }
            });
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_download_docs_attention;
    }
}
