/*
 * Runnable that shows a message of the given type through the page fragment's adapter, reading
 * owner.adapter when it runs rather than when it is built.
 */
package app.documents;

public final class MessageTask implements Runnable {

    public final String message;

    public final int messageType;

    public final DocumentPageFragment owner;


    public MessageTask(DocumentPageFragment owner, int messageType, String message) {
        this.owner = owner;
        this.messageType = messageType;
        this.message = message;
    }


    @Override
    public final void run() {
        owner.adapter.showMessage(messageType, message);
    }


}
