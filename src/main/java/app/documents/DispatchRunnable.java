package app.documents;

import app.ui.tasks.BaseFragment;

/**
 * Removes the item at index from the adapter of target.
 */
public final class DispatchRunnable implements Runnable {

    public final BaseFragment target;
    public final int index;
    public final int kind;

    public DispatchRunnable(BaseFragment target, int index, int kind){
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        // kind selects the type target is cast to: 0 UploadDialog, 1 DocumentFragment2, 2
        // DocumentListFragment, and any other value DocumentFragment3. A kind that does not match
        // target throws ClassCastException.
        switch (this.kind){
            case 0: {
                ((UploadDialog) this.target).adapter.removeItem(this.index);
                break;
            }
            case 1:{
                ((DocumentFragment2) this.target).adapter.removeItem(this.index);
                break;
            }
            case 2:{
                ((DocumentListFragment) this.target).adapter.removeItem(this.index);
                break;
            }
            default:{
                ((DocumentFragment3) this.target).adapter.removeItem(this.index);
                break;
            }
        }
    }
}
