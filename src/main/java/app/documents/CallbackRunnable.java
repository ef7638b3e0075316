/*
 * When run, tells target's adapter that the item at index changed, passing caption as the change
 * payload.
 */
package app.documents;

public final class CallbackRunnable implements Runnable {

    public final DocumentFragment3 target;
    public final int index;
    public final String caption;

    public CallbackRunnable(DocumentFragment3 target, int index, String caption){
        this.target = target;
        this.index = index;
        this.caption = caption;
    }

    @Override
    public void run() {
        this.target.adapter.notifyItemChanged(this.index, this.caption);
    }
}
