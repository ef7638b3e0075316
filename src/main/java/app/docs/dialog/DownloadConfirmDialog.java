/*
 * Builds a confirmation dialog for a download on the shared attention layout. The constructor
 * fills in the title, a label and the formatted size, hides the two unused description lines and
 * wires both buttons. On accept, the dialog hands off by network type: on Wi-Fi it starts the
 * download manager's service directly, and otherwise it opens DownloadAttentionDialog with the
 * same manager and update flag. The manager, item and flag are kept in fields so the click
 * handlers can reach them after construction.
 */
package app.docs.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.dialogs.BaseDialog2;
import app.docs.DocumentDownloadManager;
import app.documents.DocumentNavigator;
import app.model.ContentItem;
import app.welretia.TranslatedStrings;
import network.NetworkUtils;

/**
 * Asks before a download, showing its size. Accept starts the download service on Wi-Fi and asks
 * again through DownloadAttentionDialog on a data connection; cancel only closes.
 */
public final class DownloadConfirmDialog extends BaseDialog2 {

    /**
     * Shared with the accept handler, which either starts its download service or passes it on to
     * the data-connection warning.
     */
    public final DocumentDownloadManager presenter;
    public final ContentItem document;
    /**
     * Only forwarded to DownloadAttentionDialog when accept is tapped off Wi-Fi.
     */
    public final boolean isAnUpdateDownloading;

    public DownloadConfirmDialog(final long downloadSize, final Context context,
                                 final DocumentDownloadManager presenter, final ContentItem document,
                                 final boolean isAnUpdateDownloading, final boolean singleDocument) {
        super(context, null);
        this.presenter = presenter;
        this.document = document;
        this.isAnUpdateDownloading = isAnUpdateDownloading;

        // contentView is already set once the base constructor returns, so the view lookups below
        // can run inside this constructor.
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
        // A single document names itself; the size always follows.
        if (singleDocument && document != null) {
            description1.setText(document.getName());
        } else {
            // Also reached when singleDocument is true but document is null, so the generic
            // documentation label replaces the missing name.
            description1.setText(TranslatedStrings.getTranslatedString(R.string.TR_DOCUMENTACION));
        }
        // The size arrives as a long and is formatted here, unlike the erase dialog, which
        // receives ready-made text.
        description2.setText(DocumentNavigator.formatFileSize(downloadSize));
        description2.setVisibility(View.VISIBLE);
        // The layout has four description lines and only the first two are used here, so the other
        // two are hidden.
        description3.setVisibility(View.GONE);
        description4.setVisibility(View.GONE);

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
                    // Dismissing first means the Wi-Fi check and any follow-up dialog run after
                    // this one has closed; the follow-up opens on the same context.
                    dismiss();
                    // The network is checked at the moment of the tap, not when the dialog was
                    // built, so a network change while the dialog is open still counts.
                    if (NetworkUtils.isWifi(DownloadConfirmDialog.this.context)) {
                        DownloadConfirmDialog.this.presenter.startDownloadService();
                    } else {
                        new DownloadAttentionDialog(DownloadConfirmDialog.this.context,
                            DownloadConfirmDialog.this.presenter,
                            DownloadConfirmDialog.this.isAnUpdateDownloading).show();
                    }
                }
            });
    }

    @Override
    public final int getLayoutResId() {
        // Same layout as the erase dialog, which is why the view ids are named for download
        // attention.
        return R.layout.dialog_download_docs_attention;
    }
}
