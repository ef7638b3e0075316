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

    /** The texts the view shows, its children's included. */
    static String texts(android.view.View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof android.widget.TextView && view.getVisibility() == android.view.View.VISIBLE) {
            text.append(((android.widget.TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static DocumentFragment top(DocumentManagerFragment2 tab) {
        return tab.fragmentStack.get(tab.fragmentStack.size() - 1);
    }

    @Test
    public void opensTheDocumentationAndASubfolder() {
        DocumentManagerFragment2 tab = openTab();
        RecyclerView list = top(tab).documentList;
        System.out.println("ROOT " + texts(list));
        list.getChildAt(0).performClick();
        settle(() -> tab.fragmentStack.size() == 2);
        System.out.println("PATHS " + paths());
        System.out.println("SUB " + tab.fragmentStack.size() + " " + top(tab).documentList.getAdapter() + " " + top(tab).documentList.getAdapter().getItemCount() + " " + top(tab).documentList.getChildCount() + " " + texts(top(tab).documentList));
    }
}
