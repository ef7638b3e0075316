/*
 * Runnable that tells the list fragment's adapter the item at position value changed, passing the
 * string as the change payload.
 */
package app.documents;

public final class ShowMessageTask2 implements Runnable {

    public final String exception;

    public final int value;

    public final DocumentListFragment owner;


    public ShowMessageTask2(DocumentListFragment owner, int value, String exception) {
        this.owner = owner;
        this.value = value;
        this.exception = exception;
    }


    @Override
    public final void run() {
        owner.adapter.notifyItemChanged(value, exception);
    }


}
