/*
 * Handles clicks for three kinds of views, chosen by an integer type: opening a chat attachment in
 * a detail screen, confirming the legal GDPR dialog, and opening a document item through its list
 * adapter. Target and payload are cast per branch, so they must match the type given to the
 * constructor. The attachment branch picks a screen by attachment type and checks connectivity
 * only for documents shown in the web viewer.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.docs.details.MediaDetailActivity;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.capcalm.R;

import network.NetworkUtils;
import app.docs.DocsType;
import app.document.ui.DocumentViewHolder;
import app.document.ui.DocumentViewHolder2;
import app.dialogs.LegalGdprDialog;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.feed.Cancelable;
import app.feed.SmartListAdapter;
import app.gdpr.GdprUpdateListener;
import app.model.Attachment;
import app.model.ContentItem;
import app.util.Refreshable;

public final class DocumentClickListener implements View.OnClickListener
{
    /**
     * Types 0 and 1 have their own branches; any other value goes to the open-item branch.
     */
    public final int    type;
    public final Object target;
    public final Object payload;

    public DocumentClickListener(Object target, int type, Object payload)
    {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view)
    {
        // Starts true and stays true unless the GDPR branch finds the user-data checkbox hidden.
        boolean enabled = true;
        int i = this.type;
        Object payload = this.payload;
        Object target = this.target;
        switch (i) {
            case 0:
                final MessageListAdapter adapter = (MessageListAdapter) target;
                final Attachment attachment = (Attachment) payload;
                final int documentType = attachment.type;
                final Context context = adapter.context;
                final String url = attachment.url;
                // Attachment type 1 opens the image viewer with the URL. Every screen opened in
                // this branch is told the file is a user document.
                if (documentType == 1)
                {
                    Intent intent = new Intent(context, ImageDetailActivity.class);
                    intent.putExtra("USER_DOCUMENT_IMAGE_URL", url);
                    intent.putExtra("IS_USER_DOCUMENT", true);
                    context.startActivity(intent);
                    return;
                }
                // Type 2 opens the media viewer, which also gets the attachment icon.
                if (documentType == 2)
                {
                    Intent intent = new Intent(context, MediaDetailActivity.class);
                    intent.putExtra("URL", url);
                    intent.putExtra("URL_ICON", attachment.icon);
                    intent.putExtra("IS_USER_DOCUMENT", true);
                    context.startActivity(intent);
                    return;
                }
                // Only types 3 and 4 go on to the web viewer. Any other type, including 0 or 5,
                // gets a not-accessible message instead.
                if (documentType != 3 && documentType != 4)
                {
                    AppStatusDialogs.showMessage(context, TranslatedStrings.get(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
                    return;
                }
                // Web documents are not opened offline; without a connection a message is shown
                // and nothing starts.
                if (!NetworkUtils.isConnected(context))
                {
                    AppStatusDialogs.showMessage(context, TranslatedStrings.get(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    return;
                }
                // Type 3 is sent as PDF and type 4 keeps the DOC default. For example, type 4
                // opens as DOC in fullscreen with LOCAL set to false.
                DocsType docType = DocsType.DOC;
                if (attachment.type == 3)
                {
                    docType = DocsType.PDF;
                }
                Intent intent = new Intent(context, WebDetailActivity.class);
                intent.putExtra("TARGET_URL", url);
                intent.putExtra("DOCS_TYPE", docType);
                intent.putExtra("FULLSCREEN", true);
                intent.putExtra("LOCAL", false);
                intent.putExtra("IS_USER_DOCUMENT", true);
                context.startActivity(intent);
                return;
            case 1:

                final GdprUpdateListener listener = (GdprUpdateListener)payload;
                final LegalGdprDialog legalGdprDialog = (LegalGdprDialog)target;
                // The dialog's callback, when set, is refreshed before the dialog closes.
                Refreshable dialog = legalGdprDialog.callback;
                if (dialog != null)
                {
                    dialog.refresh();
                }
                legalGdprDialog.dismiss();
                // Both flags come from whether each checkbox is shown. With only the first
                // visible, the call gets (false, true, false). The payload must be a MenuActivity
                // for the cast to succeed.
                boolean checked = (legalGdprDialog.gdprCheckBox.getVisibility() == View.VISIBLE);
                if (legalGdprDialog.gdprUserDataCheckBox.getVisibility() != View.VISIBLE)
                {
                    enabled = false;
                }
                ((MenuActivity)listener).requestGdprUpdate(false, checked, enabled);
                return;
            default:

                DocumentViewHolder2 documentViewHolder = (DocumentViewHolder2)target;
                ContentItem item = (ContentItem)payload;
                DocumentViewHolder.ItemListener callback = documentViewHolder.listener;
                // Without a listener the click does nothing. The listener must be a
                // SmartListAdapter. Its host, when set, is cancelled before the item opens.
                if (callback != null)
                {
                    SmartListAdapter smartListAdapter = (SmartListAdapter) callback;
                    Cancelable host = smartListAdapter.host;
                    if (host != null)
                    {
                        host.cancel();
                    }
                    smartListAdapter.openItem(item, 0, 0, null);
                }
        }
    }
}
