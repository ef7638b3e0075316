/*
 * Drives the search screen against the stub backend, which is loaded from its data file for each
 * test. Each test logs in through the base class, opens search from the home screen, then types,
 * presses the keyboard's search key, or taps tag chips, filters and results. It checks both the
 * rows shown and the requests the backend recorded. The before-hook clears static state so that
 * one test's screens cannot reach the next. Row texts are read with rows(), and requests with
 * calls() and the base class's lastCall().
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.docs.details.MediaDetailActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;

import app.model.ContentItem;
import app.model.DocumentBase;
import app.model.UserSession;
import app.start.StartTestBase;
import stub.Backend;

public class SearchTest extends StartTestBase {

    @Before
    public void forgetTheLastMenu() {
        // These statics live on in the test JVM from one test to the next, so the session's screen
        // list, pending document callbacks and the last menu instance would otherwise carry over.
        UserSession.getScreens().clear();
        DocumentBase.pendingCallbacks.clear();
        MenuActivity.lastInstance = null;
    }

    /** Logs ana in and opens the search from the home screen's magnifier; its popular tags shown. */
    private SearchActivity search() {
        // logIn only presses the login button; next then settles until the login screen starts the
        // home screen, and builds it.
        MenuActivity home = next(logIn("ana", "ana-secret"), MenuActivity.class);
        home.findViewById(R.id.search_button).performClick();
        SearchActivity search = next(home, SearchActivity.class);
        // The popular tags arrive by request, so this waits until the chips are laid out and
        // callers can read them at once; settle gives up silently after 10 s, so a missing chip
        // shows up as a failed assertion later.
        settle(() -> search.tagsRecycler.getChildCount() > 0);
        return search;
    }

    /** The texts the list's rows show, each followed by "|". */
    private static String rows(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Tag chips are bare TextViews, while result rows are groups whose second child (index
            // 1) holds the title; a row whose second child is not a TextView throws
            // ClassCastException. Only laid-out children are read, not every adapter item.
            TextView label = row instanceof TextView ? (TextView) row : (TextView) ((ViewGroup) row).getChildAt(1);
            text.append(label.getText()).append('|');
        }
        return text.toString();
    }

    private static RecyclerView results(SearchActivity search) {
        return search.findViewById(R.id.rv_finder_results);
    }

    @Test
    public void searchesForAWordAndForATagAndOpensAResult() {
        SearchActivity search = search();
        assertEquals("Safety|Sales|Fire|First aid|", rows(search.tagsRecycler));

        search.searchInput.setText("Catalogue");
        // Stands in for the keyboard's search key, which sends the full search rather than the
        // type-ahead.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(() -> search.resultsScroll.getVisibility() == View.VISIBLE);
        // The typed "Catalogue" goes out lower-cased as "catalogue" in the request body.
        assertEquals("catalogue", lastCall("/documents/search").body.optString("searched_text"));
        assertEquals("Product catalogue|Sales article|Sales course|", rows(results(search)));
        assertEquals("3 results", search.resultsCountText.getText().toString());

        // Closing the search hides the results and brings the tag chips back.
        search.findViewById(R.id.iv_close_search).performClick();
        settle(() -> search.tagsRecycler.getVisibility() == View.VISIBLE);
        // The tag chip finds the documents it is on, not only those whose text holds it.
        search.tagsRecycler.getChildAt(0).performClick();
        // The earlier word search left 3 rows on screen, so waiting for 4 keeps the old rows from
        // being read as the tag's results.
        settle(() -> search.resultsScroll.getVisibility() == View.VISIBLE && results(search).getChildCount() == 4);
        assertEquals("safety", lastCall("/documents/search").body.optString("searched_text"));
        assertEquals("Fire safety handbook|Evacuation video|First aid quiz|Safety wall|", rows(results(search)));

        results(search).getChildAt(1).performClick();
        // peek leaves the start queued; the get below then takes it.
        settle(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), started.getComponent().getClassName());
        // Evacuation video, the second row, carries document id 202 as a parcelable ContentItem
        // under "DOCUMENT".
        assertEquals(202L, ((ContentItem) started.getParcelableExtra("DOCUMENT")).getId().longValue());
    }

    /** Another user's draft is not found: ben's unpublished article holds the word too. */
    @Test
    public void findsNoOtherUsersDraft() {
        // Rewrites document 302 in the backend's live state before any search is made: it is now
        // by author 102 and unpublished. findFirst().get() throws if no document has that id.
        stub.State.list(stub.State.map(backend.state.root, "documentation"), "documents").stream()
                .filter(document -> stub.State.number(document, "id") == 302).findFirst().get()
                .putAll(java.util.Map.of("author_id", 102L, "is_published", false));
        SearchActivity search = search();
        search.searchInput.setText("Catalogue");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(() -> search.resultsScroll.getVisibility() == View.VISIBLE && results(search).getChildCount() > 0);
        // Compared with the first test, Sales article is the row that drops out.
        assertEquals("Product catalogue|Sales course|", rows(results(search)));
    }

    /** A result, which comes with no folder, opens its detail screen. */
    @Test
    public void aResultOpensItsDetailScreen() {
        SearchActivity search = search();
        search.searchInput.setText("Catalogue");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(() -> search.resultsScroll.getVisibility() == View.VISIBLE && results(search).getChildCount() > 0);
        results(search).getChildAt(0).performClick();
        // ImageDetailActivity is assigned to app.detail.DocumentActivity, so it must be a subclass
        // of it.
        app.detail.DocumentActivity detail = next(search, com.zenmeren.wikiquiz.docs.details.ImageDetailActivity.class);
        // The bottom sheet and its detail view are built after the screen starts, so this waits
        // for both before reading the title.
        settle(() -> detail.bottomSheet != null && detail.bottomSheet.detailView != null);
        assertEquals("Product catalogue", detail.bottomSheet.bottomSheet.infoFragment.titleView.getText().toString());
    }

    /** A test found by the search names its type, as from its folder, on its game's notice. */
    @Test
    public void aTestFromTheSearchNamesItsType() {
        SearchActivity search = search();
        search.searchInput.setText("Product test");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(() -> search.resultsScroll.getVisibility() == View.VISIBLE && results(search).getChildCount() > 0);
        results(search).getChildAt(0).performClick();
        com.zenmeren.wikiquiz.play.IndividualGameActivity game = next(search, com.zenmeren.wikiquiz.play.IndividualGameActivity.class);
        settle(() -> game.noticeDialog != null);
        // The subtitle is the document's title followed by its type in parentheses.
        assertEquals("Product test (Test)", ((TextView) game.noticeDialog.dialog.findViewById(R.id.tv_dialog_documentation_game_subtitle2)).getText().toString());
    }

    /** The search key on an empty box sends nothing, and the words typed after it are searched as typed. */
    @Test
    public void theSearchKeyOnAnEmptyBoxLeavesTheSearchAsYouTypeWorking() {
        SearchActivity search = search();
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets any queued work and running request finish, so a search sent by the empty key would
        // be counted.
        settle(() -> true);
        assertEquals(0, calls("/documents/search"));
        search.searchInput.setText("Catalogue");
        // The type-ahead goes to text_search and is counted separately: a path ending in
        // "/documents/text_search" does not end in "/documents/search".
        settle(() -> calls("/documents/text_search") == 1);
        assertEquals(1, calls("/documents/text_search"));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyState() {
        SearchActivity search = search();
        search.searchInput.setText("nothing like this");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(() -> search.resultsScroll.getVisibility() == View.VISIBLE);
        // paths() is also the failure message, so a miss lists every API call made.
        assertTrue(paths(), paths().contains("POST /api/v3/documents/search\n"));
        // With no results there are no children, so the adapter's item count is what is checked.
        assertEquals(0, results(search).getAdapter().getItemCount());
        assertEquals("No results found", search.resultsCountText.getText().toString());
        assertEquals(View.GONE, search.tagsRecycler.getVisibility());
    }

    /**
     * Counts by path suffix. The list is locked while it is walked, as in lastCall and paths,
     * because the backend appends to it from its own threads.
     */
    private int calls(String path) {
        int count = 0;
        synchronized (backend.calls) {
            for (Backend.Call call : backend.calls) {
                if (call.path.endsWith(path)) count++;
            }
        }
        return count;
    }

    @Test
    public void typingShowsTheMatchesAndAnEmptyTextThePopularTags() {
        SearchActivity search = search();
        search.searchInput.setText("cat");
        // Two edits with no settle between them form one burst.
        search.searchInput.setText("catal");
        settle(() -> search.resultsScroll.getVisibility() == View.VISIBLE);
        // Only the last edit of a burst asks, and the type-ahead is not a search.
        assertEquals(1, calls("/documents/text_search"));
        // The type-ahead sends the text as the "text" query parameter, not in a body.
        assertEquals("catal", lastCall("/documents/text_search").query.get("text"));
        assertEquals(0, calls("/documents/search"));
        assertEquals("Product catalogue|Sales article|Sales course|", rows(results(search)));

        // Remembers the popular-tag count so the wait below needs a new popular request, not the
        // one made when search opened.
        int popular = calls("/searches/popular");
        // An empty box asks for the popular tags again and hides the results.
        search.searchInput.setText("");
        settle(() -> calls("/searches/popular") > popular && search.tagsRecycler.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.resultsScroll.getVisibility());
        assertEquals("Safety|Sales|Fire|First aid|", rows(search.tagsRecycler));
    }

    @Test
    public void aFilterNarrowsTheResultsOnTheScreenAndOffSearchesAgain() {
        SearchActivity search = search();
        search.tagsRecycler.getChildAt(0).performClick();
        settle(() -> results(search).getChildCount() == 3);
        // The filter button shows its panel at once, with no settle needed.
        search.findViewById(R.id.iv_filters).performClick();
        assertEquals(View.VISIBLE, search.filterPanel.getVisibility());

        // Ana's favourite among the results; no new request.
        search.filterIcons.get(3).performClick();
        // The filter narrows the rows already loaded: 3 become 1, with the search count still 1.
        settle(() -> results(search).getChildCount() == 1);
        assertEquals("Evacuation video|", rows(results(search)));
        assertEquals(1, calls("/documents/search"));

        // The same icon again switches the filter off, which sends the search again with the same
        // text and restores the 3 rows.
        search.filterIcons.get(3).performClick();
        settle(() -> calls("/documents/search") == 2 && results(search).getChildCount() == 3);
        assertEquals("safety", lastCall("/documents/search").body.optString("searched_text"));
    }
}
