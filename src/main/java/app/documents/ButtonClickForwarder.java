/*
 * Forwards any click on the view it is attached to by triggering the owner panel's comment button.
 */
package app.documents;

import android.view.View;

public final class ButtonClickForwarder implements View.OnClickListener {
	public final DocumentPanel owner;

	public ButtonClickForwarder(DocumentPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.commentButton.callOnClick();
	}
}
