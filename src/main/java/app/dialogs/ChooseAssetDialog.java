/*
 * Lets the user choose where to take an asset from, offering two sources as icons with translated
 * bold labels. The constructor binds its views from contentView, which the superclass constructor
 * must already have filled from getLayoutResId. It passes the caller's listener to one click
 * handler per icon.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.ui2.ActionClickListener;
import app.ui2.ActionClickListener2;

import com.iseazy.capcalm.R;

public final class ChooseAssetDialog extends BaseDialog2 {
	/**
	 * Declares no methods; it only carries the caller's object through to the click handlers.
	 */
	public interface SourceSelectListener {}

	public ChooseAssetDialog(final Context context, final SourceSelectListener listener) {
		super(context, "", null, true);
        final TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView tvMyDevice = (TextView) contentView.findViewById(R.id.tv_my_device);
        final TextView tvUnsplash = (TextView) contentView.findViewById(R.id.tv_unsplash);
        final ImageView ivMyDevice = (ImageView) contentView.findViewById(R.id.iv_icon_my_device);
        final ImageView ivUnsplash = (ImageView) contentView.findViewById(R.id.iv_icon_unsplash);

		tvTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_SELECCIONAR_DESDE));
        tvMyDevice.setText(TranslatedStrings.getTranslatedString(R.string.TR_MI_DISPOSITIVO));
        tvUnsplash.setText(TranslatedStrings.getTranslatedString(R.string.TR_CATALOGO));

        tvTitle.setTypeface(FontManager.getInstance().getBold());
		tvMyDevice.setTypeface(FontManager.getInstance().getBold());
		tvUnsplash.setTypeface(FontManager.getInstance().getBold());

		// Only the two icons are clickable; both handlers get code 3 and the same listener and
		// differ only by class.
		ivMyDevice.setOnClickListener(new ActionClickListener(3, listener));
		ivUnsplash.setOnClickListener(new ActionClickListener2(3, listener));
	}

	@Override public final int getLayoutResId() { return R.layout.dialog_choose_external_asset; }
	/**
	 * Cancel listeners are attached to the wrapped dialog field rather than to this object.
	 */
	@Override public final void setOnCancelListener(final DialogInterface.OnCancelListener listener) { dialog.setOnCancelListener(listener); }
}
