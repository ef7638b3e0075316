/*
 * Runnable that later calls onValueChanged(documentId, 0) on a manager fragment, picking which of
 * two fragment types to cast the owner to from the value it was built with.
 */
package app.documents;

import app.ui.BaseQuizFragment;

public final class DelayedCallTask implements Runnable {

    public final BaseQuizFragment owner;

    public final long documentId;

    public final int value;


    public DelayedCallTask(BaseQuizFragment owner, long documentId, int value) {
        this.owner = owner;
        this.documentId = documentId;
        this.value = value;
    }



    @Override
    public final void run() {
        // A value of 0 expects owner to be a DocManagerFragment and any other value expects a
        // DocumentManagerFragment2; an owner of the other type throws ClassCastException.
        switch(value) {
            case 0:
                ((DocManagerFragment) owner).onValueChanged(documentId, 0);
                break;
            default:
                ((DocumentManagerFragment2) owner).onValueChanged(documentId, 0);
                break;
        }
    }
}
