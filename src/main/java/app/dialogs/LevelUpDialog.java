/*
 * Builds a level-up notice as an AppCompat alert dialog from an inflated layout. Its views are
 * kept in public fields so the caller can fill in the level name, level, image and texts before
 * showing it. The close icon and the accept button each dismiss the dialog and then call the
 * optional refresh callback.
 */
package app.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;
import app.util.Refreshable;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.capcalm.R;

/**
 * Dialog to indicate to the user their user-level has just been changed
 */
public final class LevelUpDialog {

    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView levelNameView;
    public final TextView levelView;
    public final Button acceptButton;
    public final ViewGroup headerContainer;
    public final ViewGroup centerContainer;
    public final CircularImageView levelImage;

    public final androidx.appcompat.app.AlertDialog dialog;
    /**
     * Optional; set it before the user closes the dialog to get a refresh afterwards. Left null,
     * closing only dismisses.
     */
    public Refreshable callback;

    public LevelUpDialog(MenuActivity activity){
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_level_up, null);
        ImageView closeButton = view.findViewById(R.id.img_dialog_level_up_close);

        closeButton.setOnClickListener(new DismissClickListener3(this));

        headerContainer = view.findViewById(R.id.container_dialog_level_up_top);

        AppSettings settings = AppSettings.getInstance();
        // Without settings the color falls back to 0, which is a fully transparent ARGB value, for
        // the title, subtitle and button text.
        int textColor = settings == null ? 0 : settings.getTextColor();
        titleView = view.findViewById(R.id.tv_dialog_level_up_title);

        titleView.setTypeface(FontManager.getInstance().medium);
        titleView.setTextColor(textColor);

        subtitleView = view.findViewById(R.id.tv_dialog_level_up_subtitle);

        subtitleView.setTypeface(FontManager.getInstance().light);
        subtitleView.setTextColor(textColor);

        centerContainer = view.findViewById(R.id.container_dialog_level_up_center);
        levelImage = view.findViewById(R.id.img_dialog_level_up_level);

        levelImage.setBorder(false);
        this.levelNameView = view.findViewById(R.id.tv_dialog_level_up_level_name);
        levelNameView.setTypeface(FontManager.getInstance().condensedBold);
        this.levelView = view.findViewById(R.id.tv_dialog_level_up_level);
        levelView.setTypeface(FontManager.getInstance().condensedBold);

        acceptButton = view.findViewById(R.id.btn_dialog_level_up_accept);
        acceptButton.setTypeface(FontManager.getInstance().medium);

        String acceptText = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);
        acceptButton.setText(acceptText);
        acceptButton.setTextColor(textColor);

        // Accept and the close icon above lead to the same dismiss-then-refresh steps.
        acceptButton.setOnClickListener(new CancelClickListener(this));

        // finalize
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        // The inflated view is set before the dialog is built. The dialog is built here but not
        // shown.
        builder.setView(view);
        this.dialog = builder.create();
    }
}
