/*
 * Applies the folder fragment's layout after a global layout pass, only when a layout was
 * requested. The flag is cleared after applyLayout(0, 0), so later passes do nothing until it is
 * set again.
 */
package app.documents;

import android.view.ViewTreeObserver;

 // android.view.ViewTreeObserver.OnGlobalLayoutListener
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocFolderFragment owner;

    public LayoutReadyListener(DocFolderFragment docFolderFragment) {
        this.owner = docFolderFragment;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        DocFolderFragment docFolderFragment = this.owner;
        if (docFolderFragment.pendingLayout) {
            docFolderFragment.applyLayout(0, 0);
            docFolderFragment.pendingLayout = false;
        }
    }
}
