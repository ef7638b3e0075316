package bottomsheet;

/**
 * When run, opens the sheet on the folder with the given id.
 */
public final class ScrollToFolderTask implements Runnable {
    public final BottomSheetController controller;
    public final long folderId;

    public ScrollToFolderTask(BottomSheetController controller, long folderId) {
        this.controller = controller;
        this.folderId = folderId;
    }

    @Override
    public final void run() {
        controller.scrollToFolder(folderId);
    }
}
