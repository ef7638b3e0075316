package app.documents;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import app.start.StartTestBase;

/** Tests that open a folder of the documentation, whose cached folders a new process would not have. */
public abstract class DocumentationTestBase extends StartTestBase {

    /** The activity hosting the documentation tab. */
    protected FragmentActivity host;

    @Before
    public void forgetDocumentation() {
        DocumentRepository.instance = null;
        DocumentFragment.advancedModeEnabled = null;
        app.model.Folder.rootFolder = null;
        app.model.Folder.currentFolder = null;
    }

    /**
     * Logs the user in, hosts the documentation tab in a plain activity and opens the root folder's
     * row, the folder of the given id, waiting until its page lists more than the given number of rows.
     */
    protected DocumentFragment openFolder(String user, String password, int row, long folderId, int moreThan) {
        logInHome(user, password);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        return openFolder(host, row, folderId, moreThan);
    }

    /** The same in the given host, the user being logged in. */
    protected DocumentFragment openFolder(FragmentActivity host, int row, long folderId, int moreThan) {
        DocumentManagerFragment2 tab = new DocumentManagerFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle(() -> !tab.fragmentStack.isEmpty() && top(tab).folder.getId() == 1L && top(tab).documentList.getChildCount() > 0);
        top(tab).documentList.getChildAt(row).performClick();
        settle(() -> tab.fragmentStack.size() == 2 && top(tab).folder.getId() == folderId && top(tab).documentList.getChildCount() > moreThan);
        return top(tab);
    }

    /** Scrolls the list until a row shows the text, and gives that row. */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (DocumentationTest.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row " + text);
    }

    /** The document names that the list's rows show, scrolled from first to last. */
    protected static String shownNames(androidx.recyclerview.widget.RecyclerView list) {
        java.util.LinkedHashSet<String> names = new java.util.LinkedHashSet<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                android.view.View name = list.getChildAt(i).findViewById(com.iseazy.capcalm.R.id.tv_item_document_name);
                if (name != null && name.isShown()) names.add(((android.widget.TextView) name).getText() + "|");
            }
        }
        return String.join("", names);
    }

    /** Where the view starts on the screen. */
    protected static int top(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static DocumentFragment top(DocumentManagerFragment2 tab) {
        return tab.fragmentStack.get(tab.fragmentStack.size() - 1);
    }
}
