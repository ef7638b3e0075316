/*
 * Holds a fragment, an error code and a message so that, when run, the fragment's adapter shows
 * that message; the adapter is read at run time, not at construction.
 */
package app.documents;

 // java.lang.Runnable
public final class CallbackRunnable2 implements Runnable {
    public final DocFolderFragment fragment;
    public final int errorCode;
    public final String errorMessage;

    public CallbackRunnable2(DocFolderFragment docFolderFragment, int i, String str) {
        this.fragment = docFolderFragment;
        this.errorCode = i;
        this.errorMessage = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.adapter.showMessage(this.errorCode, this.errorMessage);
    }
}
