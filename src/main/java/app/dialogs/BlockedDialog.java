package app.dialogs;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;

import com.iseazy.capcalm.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows a non-cancelable blocked notice that tells how to unlock an item: the constructor styles
 * the texts and picks one unlock condition from the arguments. Completing everything wins first,
 * then a future opening date, then section types, and otherwise the general completion message.
 */
public final class BlockedDialog extends BaseDialog2 {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * completeAll must not be null, since it is unboxed in the first test; type and openDate may
     * be null.
     */
    public BlockedDialog(Context context, Integer type, Date openDate, Boolean completeAll){
        super(context, null);

        dialog.setCancelable(false);

        ImageView ivLock = (ImageView) contentView.findViewById(R.id.iv_block);
        TextView title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView toUnlock = (TextView) contentView.findViewById(R.id.tv_to_unblock);
        TextView condition = (TextView) contentView.findViewById(R.id.tv_condition);
        TextView access = (TextView) contentView.findViewById(R.id.tv_access_game);

        title.setTypeface(FontManager.getInstance().black);
        toUnlock.setTypeface(FontManager.getInstance().regular);
        condition.setTypeface(FontManager.getInstance().getBold());
        access.setTypeface(FontManager.getInstance().getBold());

        title.setText(TranslatedStrings.getTranslatedString(R.string.TR_BLOQUEADO));
        toUnlock.setText(TranslatedStrings.getTranslatedString(R.string.TR_PARA_DESBLOQUEARLO));
        if (completeAll){
            condition.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETA_TODOS_LOS_CONTENIDOS));
        }else {
            // An opening date equal to or before now falls through to the type checks, so an item
            // that is already open shows a completion message instead.
            if (openDate != null && new Date().getTime() < openDate.getTime()) {
                Date paramDate = new Date(openDate.getTime());
                // Formats in the device locale as two-digit day, month and year joined by dashes.
                SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yy", context.getResources().getConfiguration().locale);
                String dateStr = fmt.format(paramDate);
                condition.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_ACCEDE_A_PARTIR_DE), dateStr));
                // Only in the dated case is the lock image replaced, with the calendar icon loaded
                // through Glide.
                Glide.with(context).load(R.drawable.ico_content_app_calendar).into(ivLock);
            } else if (type != null && (type == 2
                    || type == 4
                    || type == 6)) {
                // Types 2, 4 and 6 ask for all sections; any other type, or a null one, asks for
                // all contents.
                condition.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETA_TODAS_LAS_SECCIONES));
            } else {
                condition.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETA_TODOS_LOS_CONTENIDOS));
            }
        }
        // The current AppSettings is not null-checked here, so it must be loaded before this
        // dialog is built.
        condition.setTextColor(AppSettings.getCurrent().getPrimaryColor());

        access.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
        access.setBackground(DrawableFactory.createStrokedBackground(0, Color.BLACK, 5, 300));
        // The close action goes through the chat package's listener with action 3.
        access.setOnClickListener(new app.chat.listeners.ActionClickListener(3, this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_blocker;
    }

}
