/*
 * Shows progress while documents are erased. It uses the same view IDs as the download dialogs,
 * but its own layout, and paints the title, description, cancel label, percentage and divider in
 * the error color. Cancel is wired to ErasedDocsCancelListener, which reads presenter and callback
 * from the public fields. The description, percentage and progress widgets stay in fields, where
 * outside code can update them.
 */
package app.docs.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.docs.DocumentEraseManager;
import app.docs.DocumentEraseManager.EraseCallbacks;
import app.dialogs.BaseDialog2;
import app.welretia.TranslatedStrings;
import app.view.EraseProgressListener;

public final class ErasedDocsProgressDialog extends BaseDialog2 {

	/**
	 * Declared as EraseProgressListener but assigned the DocumentEraseManager from the
	 * constructor, which ErasedDocsCancelListener casts back to.
	 */
	public final EraseProgressListener presenter;
	public final EraseCallbacks callback;
	public final float startTime;

	public ImageView iconView;
	public TextView descriptionView;
	public TextView percentageView;

	public boolean dismissed = false;

	public ErasedDocsProgressDialog(
	    final Context context,
	    final DocumentEraseManager presenter,
	    final long timestamp,
	    final EraseCallbacks callback
    ) {
		super(context, null);
		// Outside touches do not dismiss the dialog; this is skipped when no dialog object exists.
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(false);
		}
		this.presenter = presenter;
		this.callback = callback;
		this.startTime = timestamp;

		// One color resource is fetched once and reused for every tinted view below.
		final int color = this.context.getResources().getColor(R.color.colorError);

		showLoading();
		final View contentView = this.contentView;

		final TextView titleView = contentView.findViewById(R.id.tv_dialog_download_attention_title);
		titleView.setTextColor(color);
		titleView.setText(TranslatedStrings.getTranslatedString(R.string.TR_BORRANDO_DOCUMENTACIÓN));

		this.descriptionView = contentView.findViewById(R.id.tv_dialog_download_attention_description);
		this.descriptionView.setTextColor(color);

		final TextView cancelView = contentView.findViewById(R.id.tv_download_docs_attention_cancel_view);
		cancelView.setTextColor(color);
		cancelView.setText(TranslatedStrings.getTranslatedString(R.string.TR_CANCELAR));
		final View cancelViewLayout =
		    contentView.findViewById(R.id.container_download_docs_attention_cancel_view);

		this.percentageView = contentView.findViewById(R.id.tv_download_docs_percentage);
		this.percentageView.setTextColor(color);

		cancelViewLayout.setOnClickListener(new ErasedDocsCancelListener(this));

		final View dividerView = contentView.findViewById(R.id.dialog_download_docs_horizontal_divider);
		dividerView.setBackgroundColor(color);

		// Uses the erase layout's own progress container and bar IDs, not the download dialog's.
		this.progressContainer = contentView.findViewById(R.id.container_progress_bar);
		this.progressBar = contentView.findViewById(R.id.determinateErasedBar);
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.dialog_erased_docs_progress;
	}
}
