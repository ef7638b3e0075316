/*
 * Toggles the send button's look as the comment text changes: after each edit the text is trimmed,
 * and if anything is left the button gets an accent-colored background and an icon tinted with the
 * button text color, otherwise a black icon and no background.
 */
package app.documents;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Editable;
import android.text.TextWatcher;

import app.welretia.DrawableFactory;

public final class ClearIconWatcher implements TextWatcher {

	public final DocumentPanel holder;

	public ClearIconWatcher(DocumentPanel holder) {
		this.holder = holder;

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the holder's edit text rather than s, and because of the trim, whitespace-only
		// input counts as empty.
		int textLength = holder.commentEditText.getText().toString().trim()
				.length();

		if (textLength > 0) {
			holder.sendButton.setBackground(DrawableFactory.createBackground(
					holder.appSettings.getAccentColor(), Color.TRANSPARENT, 300));
			holder.sendButton.setColorFilter(new PorterDuffColorFilter(
					holder.appSettings.getButtonTextColor(),
					PorterDuff.Mode.SRC_IN));

		} else {
			holder.sendButton.setColorFilter(new PorterDuffColorFilter(
					Color.BLACK, PorterDuff.Mode.SRC_IN));
			holder.sendButton.setBackground(null);
		}
	}

}
