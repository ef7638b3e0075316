/*
 * Text watcher that restyles the panel's send icon as the comment field changes. When the trimmed
 * text is non-empty, the icon gets a background in the theme's main colour and a tint in its
 * button text colour. Otherwise it gets a black tint and no background.
 */
package app.documents;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import app.welretia.DrawableFactory;
import app.model.AppSettings;

public final class DocumentFragmentSearchListener implements TextWatcher {
    public final DocumentPanel owner;

    public DocumentFragmentSearchListener(DocumentPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the comment field directly rather than the passed Editable, and trims it, so text
        // made only of spaces counts as empty.
        int length = owner.commentEditText.getText().toString().trim().length();
        ImageView sendIcon = owner.sendButton;
        if (length > 0) {
            AppSettings style = owner.appSettings;
            sendIcon.setBackground(DrawableFactory.createBackground(style.getMainColor(), 0, 300));
            sendIcon.setColorFilter(new PorterDuffColorFilter(style.getButtonTextColor(), PorterDuff.Mode.SRC_IN));
        } else {
            // Resets both the tint and the background, undoing the highlighted style set in the
            // other branch.
            sendIcon.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
            sendIcon.setBackground(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
