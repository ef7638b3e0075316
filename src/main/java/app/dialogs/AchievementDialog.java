/*
 * Builds the achievement popup on top of BaseDialog: the constructor finds each view in the layout
 * that the base class inflated, sets fonts and translated texts, applies the app colors, and wires
 * both close controls. The subtitle, icon and description views stay public and get no content
 * here, so whoever shows the dialog fills them. The accept button goes through this package's
 * ActionClickListener, which refreshes the base class callback and then dismisses.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.capcalm.R;

public final class AchievementDialog extends BaseDialog {
	public final TextView subtitle;
	public final ImageView icon;
	public final TextView descriptionTitle;
	public final TextView description;

	@SuppressLint({"StringFormatInvalid"})
	public AchievementDialog(MenuActivity menuActivity) {
		// The base constructor has already inflated view from getLayoutId, so every findViewById
		// below reads that layout; it ran before any field of this class was set.
		super(menuActivity);
		ImageView acceptButton = (ImageView) view.findViewById(R.id.img_dialog_achievement_close);
		// The close image uses the listener from the chat package, not the one in this package, so
		// its click behaviour lives in that class.
		acceptButton.setOnClickListener(new app.chat.listeners.ActionClickListener(2, this));
		AppSettings settings = AppSettings.getCurrent();
		ViewGroup topContainer = (ViewGroup) view.findViewById(R.id.container_dialog_achievement_top);
		TextView title = (TextView) view.findViewById(R.id.tv_dialog_achievement_title);
		title.setTypeface(FontManager.getInstance().condensedRegular);
		title.setText(TranslatedStrings.getTranslatedString(R.string.TR_ENHORABUENA));
		subtitle = (TextView) view.findViewById(R.id.tv_dialog_achievement_subtitle);
		subtitle.setTypeface(FontManager.getInstance().light);
		ViewGroup container2 = (ViewGroup) view.findViewById(R.id.container_dialog_achievement_center);
		icon = (ImageView) view.findViewById(R.id.img_dialog_achievement_icon);
		descriptionTitle = (TextView) view.findViewById(R.id.tv_dialog_achievement_description_title);
		descriptionTitle.setTypeface(FontManager.getInstance().condensedBold);
		description = (TextView) view.findViewById(R.id.tv_dialog_achievement_description);
		description.setTypeface(FontManager.getInstance().medium);
		Button acceptButton2 = (Button) view.findViewById(R.id.btn_dialog_achievement_accept);
		acceptButton2.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
		// Colors come only from the current AppSettings; when none is loaded, the views keep
		// whatever colors the layout defines.
		if (settings != null) {
			title.setTextColor(settings.getContrastColor());
			topContainer.setBackgroundColor(settings.getPrimaryColor());
			Drawable dr = DrawableFactory.createRoundedBackground(settings.getPrimaryColor(), 0, 300);
			container2.setBackground(dr);
			subtitle.setTextColor(settings.getContrastColor());
			descriptionTitle.setTextColor(settings.getPrimaryColor());
			description.setTextColor(settings.getPrimaryColor());
			Drawable accept = DrawableFactory.createRoundedBackground(settings.getPrimaryColor(), 10, 300);
			acceptButton2.setBackground(accept);
			acceptButton2.setTextColor(settings.getContrastColor());
		}

		// Action 0 calls callback.refresh() when a callback is set, then dismisses this dialog.
		acceptButton2.setOnClickListener(new ActionClickListener(0, this));
	}

	/**
	 * The BaseDialog constructor calls this before this class's fields exist, so it must return a
	 * constant and read no fields.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.dialog_achivement;
	}
}
