package app.paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.documents.DocumentFragment;
import app.documents.DocumentManagerFragment2;
import app.documents.DocumentRepository;
import app.start.StartTestBase;

public class PathsTest extends StartTestBase {

    @Before
    public void forgetDocumentation() {
        DocumentRepository.instance = null;
        DocumentFragment.advancedModeEnabled = null;
        app.model.Folder.rootFolder = null;
        app.model.Folder.currentFolder = null;
        PathDetailActivity.currentInstance = null;
    }

    /** Ana's documentation tab opened at the Products folder (3), where the paths are. */
    private DocumentFragment openProducts() {
        android.app.Activity login = logIn("ana", "ana-secret");
        for (int i = 0; i < 3 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle(() -> shadowOf(login).peekNextStartedActivity() != null);
        }
        next(login, MenuActivity.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DocumentManagerFragment2 tab = new DocumentManagerFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle(() -> !tab.fragmentStack.isEmpty() && top(tab).folder.getId() == 1L && top(tab).documentList.getChildCount() > 0);
        top(tab).documentList.getChildAt(1).performClick();
        settle(() -> tab.fragmentStack.size() == 2 && top(tab).folder.getId() == 3L && top(tab).documentList.getChildCount() > 3);
        return top(tab);
    }

    private static DocumentFragment top(DocumentManagerFragment2 tab) {
        return tab.fragmentStack.get(tab.fragmentStack.size() - 1);
    }

    /** Opens the path whose row shows the name, as a tap on it does. */
    private <T extends android.app.Activity> T openPath(String name, Class<T> screen) {
        DocumentFragment page = openProducts();
        for (int i = 0; i < page.documentList.getChildCount(); i++) {
            if (texts(page.documentList.getChildAt(i)).contains(name)) {
                page.documentList.getChildAt(i).performClick();
            }
        }
        T path = next(page.getActivity(), screen);
        settle(() -> ((PathDetailActivity) (Object) path).pathModel != null);
        return path;
    }

    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void opensAPathAndItsIndex() {
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        assertTrue(paths(), paths().contains("GET /api/v3/path/uuid/sales-course"));
        assertEquals("Sales course", ((TextView) path.findViewById(R.id.tv_title)).getText().toString());
        System.out.println("TEXTS " + texts(path.getWindow().getDecorView()));
    }
}
