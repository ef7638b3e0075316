package app.documents;

import app.ui.tasks.BaseFragment;

/**
 * Redraws the item at index in the adapter of target.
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
        // kind selects the type target is cast to: 2
        // DocumentListFragment, and any other value DocumentFragment3. A kind that does not match
        // target throws ClassCastException.
        switch (this.kind){
            case 2:{
                ((DocumentListFragment) this.target).adapter.notifyItemChanged(this.index);
                break;
            }
            default:{
                ((DocumentFragment3) this.target).adapter.notifyItemChanged(this.index);
                break;
            }
        }
    }
}
