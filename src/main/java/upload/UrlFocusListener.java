package upload;

import android.view.View;

import app.text.StringUtils;

import bottomsheet.BottomSheetController;

/**
 * When the address field takes focus the form scrolls to it; when it leaves, an address typed
 * without a scheme gets "http://".
 */
public final class UrlFocusListener implements View.OnFocusChangeListener {

    public final BottomSheetController sheet;

    public UrlFocusListener(BottomSheetController sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (sheet.scrollView != null) {
                sheet.scrollView.smoothScrollTo(0, view.getTop());
            }
        } else {
            String url = sheet.urlInput.getText().toString().trim();
            if (!StringUtils.isEmpty(url) && !url.contains("://")) {
                sheet.urlInput.setText("http://" + url);
            }
        }
    }
}
