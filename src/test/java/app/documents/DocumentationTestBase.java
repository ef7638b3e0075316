package app.documents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zenmeren.wikiquiz.menu.MenuActivity;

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
     * Logs the user in, hosts the documentation tab and opens the root folder's row (a subfolder),
     * waiting until its page lists more than the given number of rows.
     */
    protected DocumentFragment openFolder(String user, String password, int row, int moreThan) {
        Activity login = logIn(user, password);
        for (int i = 0; i < 3 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle(() -> shadowOf(login).peekNextStartedActivity() != null);
        }
        next(login, MenuActivity.class);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DocumentManagerFragment2 tab = new DocumentManagerFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle(() -> !tab.fragmentStack.isEmpty() && top(tab).folder.getId() == 1L && top(tab).documentList.getChildCount() > 0);
        top(tab).documentList.getChildAt(row).performClick();
        settle(() -> tab.fragmentStack.size() == 2 && top(tab).documentList.getChildCount() > moreThan);
        return top(tab);
    }

    private static DocumentFragment top(DocumentManagerFragment2 tab) {
        return tab.fragmentStack.get(tab.fragmentStack.size() - 1);
    }
}
