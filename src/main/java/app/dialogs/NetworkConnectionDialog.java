/*
 * Shows a notice with a fixed TR_ATENCION header, the caller's text as its description and a
 * cancel button with a caller-supplied label. The button has no action until
 * setCancelClickListener is called, which stores the listener and attaches it.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.welretia.TranslatedStrings;

import com.iseazy.capcalm.R;

public final class NetworkConnectionDialog extends BaseDialog2 {
	public final View cancelContainer;
	public View.OnClickListener cancelClickListener;

	public NetworkConnectionDialog(final Context context, final String title, final String action) {
		super(context, null);

		// Guarded because the dialog may be null at this point; when it exists, a touch outside it
		// does not close it.
		if(dialog != null) dialog.setCanceledOnTouchOutside(false);

		final TextView mainTitle = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_title);
		mainTitle.setTextColor(context.getResources().getColor(R.color.colorApp));
		mainTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_ATENCION));

		final TextView tvDescription = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description);
		tvDescription.setTextColor(context.getResources().getColor(R.color.colorApp));
		tvDescription.setText(title);

		cancelContainer = contentView.findViewById(R.id.container_download_docs_attention_cancel_view);
		final TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_download_docs_attention_cancel_view);
		tvCancel.setText(action);
		tvCancel.setTextColor(context.getResources().getColor(R.color.colorApp));
		// The field is still null during construction, so this leaves the container without a
		// click action.
		cancelContainer.setOnClickListener(cancelClickListener);
	}

	@Override public final int getLayoutResId() { return R.layout.dialog_network_connection; }

	public final void setCancelClickListener(final View.OnClickListener cancelClickListener) {
		this.cancelClickListener = cancelClickListener;
		this.cancelContainer.setOnClickListener(cancelClickListener);
	}
}
