package app.dialogs;

import com.iseazy.capcalm.R;

import app.network.ServiceResult;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;

/**
 * A dialog's answer, on the dialog's handler: the loading view goes away and a failed answer shows
 * the error. Dialogs that use the answer handle it themselves (onResponse).
 */
public final class LoginCallback implements Runnable {
    public final BaseDialog2 dialog;
    public final ServiceResult result;

    public LoginCallback(BaseDialog2 dialog, ServiceResult result) {
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public final void run() {
        dialog.hideLoading();
        if (result == null || !result.success) {
            AppStatusDialogs.showError(dialog.context, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
        }
    }
}
