/*
 * Runs on a handler to finish a folder load on a documents fragment: it marks the fragment loaded,
 * opens any shortcut left on the application object and then clears it, and refreshes the
 * fragment's root folder from DocumentRepository. It then hands a copy of the result list and a
 * position to the top child fragment. The type field picks the fragment class for the cast, and
 * both branches run the same steps in the same order.
 */
package app.documents;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.listeners.BaseApplication;
import app.model.Folder;
import app.model.Shortcut;
import app.ui.tasks.BaseFragment;

import java.util.ArrayList;

public final class DeliverResultsTask implements Runnable {

    /**
     * Result list given to the child fragment; it is copied first, so the child never holds this
     * instance.
     */
    public final ArrayList items;

    public final int position;

    public final BaseFragment fragment;
    /**
     * 0 casts the fragment to DocManagerFragment2; any other value casts it to
     * DocManagerFragment5, so the value must match the class of the fragment passed in.
     */
    public final int type;

    public DeliverResultsTask(BaseFragment baseFragment, ArrayList arrayList, int position, int type) {
        this.type = type;
        this.fragment = baseFragment;
        this.items = arrayList;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                DocManagerFragment2 folderManager = (DocManagerFragment2) this.fragment;
                int folderPosition = this.position;
                ArrayList arrayList = this.items;
                if (!folderManager.loaded) {
                    folderManager.loaded = true;
                }
                // The stored shortcut is opened once and then set to null, so a later delivery
                // does not open it again.
                Shortcut shortcut = ((WikiQuizApplication) BaseApplication.instance).databaseHelperRef;
                if (shortcut != null) {
                    DocumentNavigator.openShortcut(folderManager.getContext(), shortcut, -1, true);
                    ((WikiQuizApplication) BaseApplication.instance).databaseHelperRef = null;
                }
                // Only a cached folder replaces rootFolder, and the static Folder.rootFolder is
                // set with it; on a cache miss both keep their current values.
                Folder folder = DocumentRepository.getInstance().getDocumentation(folderManager.rootFolder.getDocumentId());
                if (folder != null) {
                    folderManager.rootFolder = folder;
                    Folder.rootFolder = folderManager.rootFolder;
                }
                // The list is copied before it is handed on, so later changes to the task's list
                // do not reach the shown documents.
                ArrayList arrayList2 = new ArrayList(arrayList);
                ((DocFolderFragment) androidx.activity.n_2.getFromEnd(folderManager.attachedFragments, 1)).showDocuments(arrayList2, folderPosition);
                ((DocFolderFragment) androidx.activity.n_2.getFromEnd(folderManager.attachedFragments, 1)).documentsShown = true;
                break;
            default:
                // Same steps as case 0, but on DocManagerFragment5 and its shownFragments list.
                DocManagerFragment5 documentStack = (DocManagerFragment5) this.fragment;
                int documentPosition = this.position;
                ArrayList arrayList3 = this.items;
                if (!documentStack.loaded) {
                    documentStack.loaded = true;
                }
                Shortcut shortcut2 = ((WikiQuizApplication) BaseApplication.instance).databaseHelperRef;
                if (shortcut2 != null) {
                    DocumentNavigator.openShortcut(documentStack.getContext(), shortcut2, -1, true);
                    ((WikiQuizApplication) BaseApplication.instance).databaseHelperRef = null;
                }
                Folder folder2 = DocumentRepository.getInstance().getDocumentation(documentStack.rootFolder.getDocumentId());
                if (folder2 != null) {
                    documentStack.rootFolder = folder2;
                    Folder.rootFolder = documentStack.rootFolder;
                }
                ArrayList arrayList4 = new ArrayList(arrayList3);
                ((DocumentFragment3) androidx.activity.n_2.getFromEnd(documentStack.shownFragments, 1)).showDocuments(arrayList4, documentPosition);
                ((DocumentFragment3) androidx.activity.n_2.getFromEnd(documentStack.shownFragments, 1)).hasLoaded = true;
                break;
        }
    }
}
