package bottomsheet;

/**
 * When run, opens the sheet on the chat's rooms to share the document with the given id (a
 * detail screen's send-to-chat button, a document row's swipe action).
 */
public final class ScrollToFolderTask implements Runnable {
    public final BottomSheetController controller;
    public final long documentId;

    public ScrollToFolderTask(BottomSheetController controller, long documentId) {
        this.controller = controller;
        this.documentId = documentId;
    }

    @Override
    public final void run() {
        controller.shareInChat(documentId);
    }
}
