/*
 * Resets the share panel to a blank new-link form when the add-link control is clicked. It clears
 * the pending flag, restores both labels and their gravity, and shows the link view with no link.
 */
package app.documents;

import android.view.View;

import app.welretia.TranslatedStrings;
import com.iseazy.capcalm.R;

public final class AddLinkClickListener implements View.OnClickListener {
    public final ShareLinkPanel panel;

    public AddLinkClickListener(ShareLinkPanel shareLinkPanel) {
        this.panel = shareLinkPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShareLinkPanel shareLinkPanel = this.panel;
        shareLinkPanel.linkPending = false;
        shareLinkPanel.updateLinkButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_CREAR_ENLACE_Y_COMPARTIR));
        shareLinkPanel.creatingLinkText.setText(TranslatedStrings.getTranslatedString(R.string.TR_CREANDO_ENLACE));
        shareLinkPanel.updateLinkButton.setGravity(17);
        shareLinkPanel.creatingLinkText.setGravity(17);
        // Passing null makes showLink clear the name, go back to period index 1 and set linkId to
        // null, so the next submit carries no link id.
        shareLinkPanel.showLink(null);
    }
}
