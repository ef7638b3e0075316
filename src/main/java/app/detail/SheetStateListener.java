/*
 * Ties the info sheet's bottom-sheet states to the document detail host. Collapsing shows the text
 * hidden while the drawer is open, posts a margin update 50 ms later, and fires the comment button
 * if its layout is showing. It then reschedules the host's hide, hides the sheet view and, when
 * requested, finishes the activity. Dragging, settling or expanding switch the host to its drawer
 * layout and cancel the pending hide; settling and expanding also show the buttons bar and sheet
 * view.
 */
package app.detail;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import app.documents.MarginUpdater;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.iseazy.capcalm.R;

public final class SheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
    public final DocInfoSheet sheet;

    public SheetStateListener(DocInfoSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        switch (newState) {
            case BottomSheetBehavior.STATE_COLLAPSED:
                final DocumentDetailView host = sheet.host;
                host.rootView.findViewById(R.id.hide_text_when_drawer_open).setVisibility(View.VISIBLE);
                new Handler().postDelayed(new MarginUpdater(host.detailView), 50L);
                final DocumentDetailView host2 = sheet.host;
                if (host2.detailView.commentLayout.getVisibility() == View.VISIBLE)
                    host2.detailView.commentButton.callOnClick();
                host2.scheduleHide();
                sheet.sheetView.setVisibility(View.GONE);
                // finishOnHide comes from DocInfoSheet's constructor; when true, the activity
                // closes on every collapse.
                if (sheet.finishOnHide)
                    ((Activity) sheet.context).finish();
                break;
            case BottomSheetBehavior.STATE_DRAGGING:
                sheet.host.applyDrawerLayout();
                final DocumentDetailView host1 = sheet.host;
                host1.handler.removeCallbacks(host1.hideRunnable);
                break;
            case BottomSheetBehavior.STATE_SETTLING:
            case BottomSheetBehavior.STATE_EXPANDED:
                final DocumentDetailView host3 = sheet.host;
                host3.handler.removeCallbacks(host3.hideRunnable);
                host3.detailView.buttonsBar.setVisibility(View.VISIBLE);
                sheet.host.applyDrawerLayout();
                sheet.sheetView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
