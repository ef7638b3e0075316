/*
 * Non-cancelable completion notice built on BaseDialog2 with the dialog_path_complete layout. It
 * fills the translated title, explanation and condition texts, styles an accept button and hands
 * that button's click to DismissClickListener2.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;

public final class PathCompleteDialog extends BaseDialog2 {

    public static long lastShown;

    public PathCompleteDialog(Context context) {
        // A null title is passed. getLayoutResId, which the base constructor calls, returns a
        // constant, so it is valid before this constructor's body runs.
        super(context, null);

        // Applied to the inner dialog, the one that show displays, so back presses do not close
        // it.
        dialog.setCancelable(false);

        ImageView iv_block = (ImageView) contentView.findViewById(R.id.iv_block);

        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tv_to_unblock = (TextView) contentView.findViewById(R.id.tv_to_unblock);
        TextView tv_condition = (TextView) contentView.findViewById(R.id.tv_condition);
        TextView tv_access_game = (TextView) contentView.findViewById(R.id.tv_access_game);

        tv_title.setTypeface(FontManager.getInstance().black);
        tv_to_unblock.setTypeface(FontManager.getInstance().regular);
        tv_condition.setTypeface(FontManager.getInstance().getBold());
        tv_access_game.setTypeface(FontManager.getInstance().getBold());

        tv_title.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETADO));
        tv_to_unblock.setText(TranslatedStrings.getTranslatedString(R.string.TR_AHORA_QUE_HAS_TERMINADO));
        tv_condition.setText(TranslatedStrings.getTranslatedString(R.string.TR_PUEDES_VOLVER_AL_CURSO));
        // Unlike the base constructor, this line assumes AppSettings.getInstance() is non-null.
        tv_condition.setTextColor(AppSettings.getInstance().getAccentColor());
        tv_access_game.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
        tv_access_game.setTextColor(Color.WHITE);
        tv_access_game.setBackground(DrawableFactory.createRoundedBackground(Color.BLACK, 5, 300));

        tv_access_game.setOnClickListener(new DismissClickListener2(this));
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_path_complete;
    }
}
