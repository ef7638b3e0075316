/*
 * Shows a non-cancelable maintenance notice by reusing the update-app layout and replacing its
 * attention title and first description with translated maintenance texts.
 */
package app.dialogs;

import android.content.Context;
import android.widget.TextView;

import app.welretia.TranslatedStrings;

import com.iseazy.capcalm.R;

public final class MaintenanceDialog extends BaseDialog2 {

    public MaintenanceDialog(Context context){
        super(context, null);
        // With cancel disabled, back presses and outside touches do not close it, and nothing in
        // this class dismisses it.
        dialog.setCancelable(false);

        TextView title = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_title);
        title.setText(TranslatedStrings.getTranslatedString(R.string.TR_ATENCION));
        TextView installApp = (TextView) contentView.findViewById(R.id.tv_dialog_download_attention_description1);
        installApp.setText(TranslatedStrings.getTranslatedString(R.string.TR_PLATAFORMA_EN_MANTENIMIENTO));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_update_app;
    }
}
