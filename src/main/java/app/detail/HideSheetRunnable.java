/*
 * Hides the document detail controls unless the document is a path or the rating or share views
 * are showing. It hides the buttons bar, asks the activity to hide its action bar when keepTheLoop
 * is set, and marks the owner not visible.
 */
package app.detail;

import android.view.View;
import android.widget.ImageView;

import types.DocumentType;

import com.iseazy.capcalm.R;

public final class HideSheetRunnable implements Runnable {
    public final DocumentDetailView owner;

    public HideSheetRunnable(DocumentDetailView documentDetailView) {
        owner = documentDetailView;
    }

    @Override
    public void run() {
        if (!owner.document.getType().equals(DocumentType.PATH)
                && owner.detailView.ratingBarContainer.getVisibility() != View.VISIBLE
                && owner.detailView.shareDocsView.getVisibility() != View.VISIBLE)
            try {
                ImageView arrowView = owner.rootView.findViewById(R.id.iv_back);
                owner.detailView.buttonsBar.setVisibility(View.GONE);
                DocumentActivity la = (DocumentActivity) owner.context;
                if (la.keepTheLoop)
                    la.hideActionBarAnimated();

                owner.visible = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
