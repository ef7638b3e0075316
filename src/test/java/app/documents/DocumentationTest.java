package app.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.start.StartTestBase;

public class DocumentationTest extends StartTestBase {

    /** The documentation tab (tab type 24) hosted as the home screen hosts its tabs, after log-in. */
    private DocumentManagerFragment2 openTab() {
        next(logIn("ana", "ana-secret"), MenuActivity.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DocumentManagerFragment2 tab = new DocumentManagerFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle(() -> !tab.fragmentStack.isEmpty());
        return tab;
    }

    @Test
    public void opensTheDocumentationAndASubfolder() {
        DocumentManagerFragment2 tab = openTab();
        DocumentFragment page = tab.fragmentStack.get(tab.fragmentStack.size() - 1);
        RecyclerView list = page.documentList;
        System.out.println("PATHS " + paths());
        System.out.println("ITEMS " + (list.getAdapter() == null ? null : list.getAdapter().getItemCount()));
    }
}
