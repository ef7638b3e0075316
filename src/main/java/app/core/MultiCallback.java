/*
 * Pairs a type code with an owner object and handles a picker result in a(): the owner is cast to
 * UploadFileFragment, each chosen URI is saved through the fragment and its bottom sheet is then
 * dismissed.
 */
package app.core;

import android.content.Intent;


import app.ui2.UploadFileFragment;

// A callback whose type selects the behaviour.
public final class MultiCallback {
    /**
     * Kind of callback; 3 handles the upload picker's result for an UploadFileFragment.
     */
    public final int type;
    public final Object owner;

    public MultiCallback(int Type, Object owner) {
        this.type = Type;
        this.owner = owner;
    }

    public final void a(int resultCode, Intent data) {
        UploadFileFragment fragment = (UploadFileFragment) owner;
        boolean useSwipeButton = UploadFileFragment.useSwipeButton;
        fragment.getClass();
        try {
            // -1 is Activity.RESULT_OK; a cancelled or failed pick returns before anything is
            // saved.
            if (resultCode != -1) return;
            if (data == null) return;
            // Multi-select results arrive as ClipData and are checked first, so when both ClipData
            // and getData are set only the clip items are saved.
            if (data.getClipData() != null) {
                int itemCount = data.getClipData().getItemCount();
                for (int index = 0; index < itemCount; index++) {
                    fragment.saveUriToFile(data.getClipData().getItemAt(index).getUri());
                }
                fragment.bottomSheet.dismiss();
            } else if (data.getData() != null) {
                fragment.saveUriToFile(data.getData());
                fragment.bottomSheet.dismiss();
            }
        } catch (Exception exception) {
            // A failure while saving is printed and swallowed; if it happens mid-loop, the later
            // items are skipped and the sheet stays open.
            exception.printStackTrace();
        }
    }
}
