/*
 * Shows the generic error dialog for failing to obtain information, using the translated message
 * and the fragment's activity as the dialog context.
 */
package app.ui;

import com.iseazy.capcalm.R;

import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;

public final class InfoErrorTask implements Runnable {
    public final MyContentsFragment fragment;

    public InfoErrorTask(MyContentsFragment myContentsFragment) {
        fragment = myContentsFragment;
    }

    @Override
    public final void run() {
        AppStatusDialogs.showError(fragment.getActivity(), TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
    }
}
