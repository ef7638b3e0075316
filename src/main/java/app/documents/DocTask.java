/*
 * Runnable that runs one of two deferred actions, chosen by type. Type 0 applies a loaded document
 * list to a DocManagerFragment4; any other type hands a ContentItem to a SmartListAdapter's host.
 * run() casts target and argument according to type, so each caller must pass the matching
 * objects.
 */
package app.documents;

import app.feed.SmartListAdapter;
import app.listeners.BaseApplication;
import app.model.ContentItem;
import app.model.Folder;
import app.model.Shortcut;
import app.state.AppState;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.util.ArrayList;

public final class DocTask implements Runnable {
    public final Object argument;
    public final Object target;
    public final int index;

    @Override
    public void run() {
        switch (type) {
            case 0:
                {
                    DocManagerFragment4 fragment = (DocManagerFragment4) target;
                    ArrayList documents = (ArrayList) argument;
                    if (!fragment.loaded) {
                        fragment.loaded = true;
                    }

                    AppState appState = WikiQuizApplication.component;
                    // A shortcut stored on the application is opened once and then cleared, so
                    // later runs do not open it again.
                    Shortcut shortcut = ((WikiQuizApplication) BaseApplication.instance).databaseHelperRef;
                    if (shortcut != null) {
                        DocumentNavigator.openShortcut(fragment.getContext(), shortcut, -1, true);
                        ((WikiQuizApplication) BaseApplication.instance).databaseHelperRef = null;
                    }

                    // Uses the repository's copy of the current folder when there is one; a null
                    // result leaves the fragment's folder as it was.
                    Folder updatedFolder = DocumentRepository.getInstance().getDocumentation(fragment.currentFolder.getFolderId());
                    if (updatedFolder != null) {
                        fragment.currentFolder = updatedFolder;
                        Folder.rootFolder = updatedFolder;
                    }

                    // The documents are shown from a copy of the list in the last open fragment,
                    // along with index, and auto snap is turned on afterwards.
                    ArrayList copy = new ArrayList<>(documents);
                    ((DocumentListFragment) androidx.activity.n_2.getFromEnd(fragment.openFragments, 1)).showDocuments(copy, index);

                    ((DocumentListFragment) androidx.activity.n_2.getFromEnd(fragment.openFragments, 1)).autoSnapEnabled = true;

                    if (((DocumentListFragment) androidx.activity.n_2.getFromEnd(fragment.openFragments, 1)).pendingOffset > 0) {
                        ((DocumentListFragment) androidx.activity.n_2.getFromEnd(fragment.openFragments, 1)).getClass();
                    }
                    break;
                }

            // Every type other than 0 ends up here.
            default:
                {
                    SmartListAdapter adapter = (SmartListAdapter) target;
                    ContentItem document = (ContentItem) argument;
                    adapter.host.handleResult(document);
                    break;
                }
        }

    }

    public final int type;

    /**
     * Parameters do not follow field order: obj becomes target and obj1 becomes argument.
     */
    public DocTask(int index, int type, Object obj, Object obj1) {
        this.type = type;
        this.target = obj;
        this.argument = obj1;
        this.index = index;
    }
}
