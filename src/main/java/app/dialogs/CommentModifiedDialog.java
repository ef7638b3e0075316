/*
 * Tells a user that one of their comments was edited or removed, with the modified flag choosing
 * the edit or removal wording throughout. It extends AlertDialog but builds a separate AlertDialog
 * from an inflated layout and keeps it in dialog. show and dismiss are redirected to that inner
 * dialog and print any exception rather than rethrowing it. Sections whose input is null are left
 * as the layout defines them.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.welretia.TranslatedStrings;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.capcalm.R;

public final class CommentModifiedDialog extends AlertDialog {
	public final AlertDialog dialog;

	/**
	 * username fills the header's format placeholder. comment, newcomment and reason each fill an
	 * optional section, and profileId_new is only handed to the accept button's listener.
	 */
	public CommentModifiedDialog(final MenuActivity menuActivity, final String username, final String comment, final String newcomment, final String reason, final boolean modified, final long profileId_new) {
		super(menuActivity);
		View view = LayoutInflater.from(menuActivity).inflate(R.layout.dialog_modified_comment, null);
		if (username != null) {
			TextView header = (TextView) view.findViewById(R.id.tv_dialog_download_attention_title);
			header.setVisibility(View.VISIBLE);
			if (modified) header.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_COMENTARIO_EDITADO_TITLE), username));
			else header.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_COMENTARIO_ELIMINADO_TITLE), username));
		}
		TextView tvCom = (TextView) view.findViewById(R.id.tv_dialog_download_attention_original_comment_title);
		TextView tvCommentData = (TextView) view.findViewById(R.id.tv_dialog_download_attention_original_comment);
		// The original text appears only for an edit; for a removal, or when there is no comment,
		// both of its views are hidden.
		if (comment != null && modified) {
			tvCom.setVisibility(View.VISIBLE);
			tvCommentData.setVisibility(View.VISIBLE);
			// Wrapped in quote marks for display, so a comment hi is shown as "hi".
			String texto = "\"" + comment + "\"";
			tvCom.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMENTARIO_ORIGINAL));
			tvCommentData.setText(texto);
		} else {
			tvCom.setVisibility(View.GONE);
			tvCommentData.setVisibility(View.GONE);
		}

		if (newcomment != null) {
			String texto = "\"" + newcomment + "\"";
			TextView tv = (TextView) view.findViewById(R.id.tv_dialog_download_attention_comment_title);
			TextView tv2 = (TextView) view.findViewById(R.id.tv_dialog_download_attention_comment);
			// For an edit, the new text gets its TR_COMENTARIO_REVISADO title; for a removal, only
			// the quoted text shows, with no title.
			if (modified) {
				tv.setVisibility(View.VISIBLE);
				tv2.setVisibility(View.VISIBLE);
				tv.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMENTARIO_REVISADO));
				tv2.setText(texto);
			} else {
				tv2.setVisibility(View.VISIBLE);
				tv2.setText(texto);
			}
		}
		if (reason != null) {
			TextView tvReason = (TextView) view.findViewById(R.id.tv_dialog_download_attention_reason_title);
			TextView tvReasonData = (TextView) view.findViewById(R.id.tv_dialog_download_attention_reason);
			tvReason.setVisibility(View.VISIBLE);
			tvReasonData.setVisibility(View.VISIBLE);
			tvReasonData.setText(reason);
			if (modified) tvReason.setText(TranslatedStrings.getTranslatedString(R.string.TR_MOTIVO_DE_LA_EDICION));
			else tvReason.setText(TranslatedStrings.getTranslatedString(R.string.TR_MOTIVO_DE_LA_ELIMINACION));
		}
		view.findViewById(R.id.dialog_download_docs_horizontal_divider).setVisibility(View.VISIBLE);
		TextView tvAction = (TextView) view.findViewById(R.id.tv_download_docs_attention_accept_view);
		tvAction.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
		tvAction.setVisibility(View.VISIBLE);
		View container = view.findViewById(R.id.container_download_docs_attention_accept_view);
		container.setVisibility(View.VISIBLE);
		// The listener receives this wrapper, so a dismiss it calls on the wrapper goes through
		// the override below and closes the inner dialog.
		container.setOnClickListener(new DismissClickListener(this, menuActivity, profileId_new));
		AlertDialog.Builder builder = new AlertDialog.Builder(menuActivity, R.style.AlertDialogThemeDocs);
		builder.setView(view);
		// The inner dialog is the one shown on screen; this AlertDialog itself is never shown,
		// because show is overridden.
		dialog = builder.create();
	}

	@Override
	public final void dismiss() {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void show() {
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
