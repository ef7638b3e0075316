package app.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.start.StartTestBase;

public class DocumentationTest extends StartTestBase {

    /** The loaded documentation and the list mode live in statics, as in one process; each test is a new one. */
    @org.junit.Before
    public void forgetDocumentation() {
        DocumentRepository.instance = null;
        DocumentFragment.advancedModeEnabled = null;
        app.model.Folder.rootFolder = null;
        app.model.Folder.currentFolder = null;
    }

    /** The documentation tab (tab type 24) hosted as the home screen hosts its tabs, after log-in. */
    private DocumentManagerFragment2 openTab() {
        logInHome("ana", "ana-secret");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DocumentManagerFragment2 tab = new DocumentManagerFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return shown(tab);
    }

    /** The page first shows a skeleton folder, then the root folder (1) from the stand-in. */
    private static DocumentManagerFragment2 shown(DocumentManagerFragment2 tab) {
        settle(() -> !tab.fragmentStack.isEmpty() && top(tab).folder.getId() == 1L && top(tab).documentList.getChildCount() > 0);
        return tab;
    }

    /** The texts the view shows, its children's included. */
    public static String texts(android.view.View view) {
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

    /** The documentation tab with the Safety folder (id 2) opened from its row. */
    private DocumentFragment openSafety() {
        return openSafety(openTab());
    }

    private static DocumentFragment openSafety(DocumentManagerFragment2 tab) {
        top(tab).documentList.getChildAt(0).performClick();
        settle(() -> tab.fragmentStack.size() == 2 && top(tab).folder.getId() == 2L && top(tab).documentList.getChildCount() > 0);
        return top(tab);
    }

    @Test
    public void opensTheDocumentationAndASubfolder() {
        DocumentManagerFragment2 tab = openTab();
        assertEquals("Safety|Products|", texts(top(tab).documentList));
        top(tab).documentList.getChildAt(0).performClick();
        settle(() -> tab.fragmentStack.size() == 2 && top(tab).folder.getId() == 2L && top(tab).documentList.getChildCount() > 0);
        assertEquals("2", lastCall("/documentation").query.get("folder_id"));
        assertEquals("Fire safety handbook|Evacuation video|First aid quiz|", names(top(tab)));
        assertEquals("Safety (3)", ((android.widget.TextView) top(tab).getView().findViewById(com.iseazy.capcalm.R.id.tv_header_fragment_doc_title)).getText().toString());
    }

    /** A folder's header counts the documents its list shows: ana's unpublished draft in Safety is neither. */
    @Test
    public void aFolderCountsTheDocumentsItShows() {
        stub.State.list(stub.State.map(backend.state.root, "documentation"), "documents").add(new java.util.LinkedHashMap<>(java.util.Map.of(
                "id", 320L, "folder_id", 2L, "name", "Drill draft", "type", "ARTICLE", "icon", "/static/icons/logo.png", "author_id", 101L, "is_published", false)));
        DocumentFragment page = openSafety();
        assertEquals("Fire safety handbook|Evacuation video|First aid quiz|", names(page));
        assertEquals("Safety (3)", ((android.widget.TextView) page.getView().findViewById(com.iseazy.capcalm.R.id.tv_header_fragment_doc_title)).getText().toString());
    }

    /** The tab's folder names do not take the colour they are drawn on (the page is painted in the folder's colour). */
    @Test
    public void theFolderNamesOfTheTabCanBeRead() {
        DocumentFragment root = top(openTab());
        android.widget.TextView name = root.documentList.getChildAt(0).findViewById(android.R.id.text1);
        android.graphics.drawable.Drawable row = root.documentList.getChildAt(0).getBackground();
        int behind = row instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) row).getColor()
                : ((android.graphics.drawable.ColorDrawable) root.colorView.getBackground()).getColor();
        assertEquals("Safety", name.getText().toString());
        assertTrue(Integer.toHexString(behind), name.getCurrentTextColor() != behind);
    }

    /** A folder's documents show at their content's height, so they can be seen and tapped. */
    @Test
    public void showsTheDocumentRowsOfAFolder() {
        DocumentFragment page = openSafety();
        for (int i = 0; i < page.documentList.getChildCount(); i++) {
            assertTrue(names(page), page.documentList.getChildAt(i).getHeight() > 0);
        }
    }

    /** Each folder opens, not only the first: back at the root, Products opens after Safety. */
    @Test
    public void opensAnotherFolderAfterTheFirst() {
        DocumentManagerFragment2 tab = openTab();
        openSafety(tab);
        assertTrue(tab.allowsOffline());
        top(tab).documentList.getChildAt(1).performClick();
        settle(() -> tab.fragmentStack.size() == 2 && top(tab).folder.getId() == 3L);
        assertEquals(3L, top(tab).folder.getId().longValue());
    }

    /** The world's documentation tab (type 24): a page of the home screen, or with a parent a side-menu entry. */
    private void documentationTab(long parentId) {
        addTab(24L, 24L, "Documentation", parentId);
    }

    /** Ana's home screen with its third tab, the documentation, opened by its tab. */
    private DocumentManagerFragment2 homeTab() {
        MenuActivity home = logInHome("ana", "ana-secret");
        settle(() -> home.pagerAdapter.getCount() == 3);
        MenuActivity.tabLayout.getTabAt(2).view.performClick();
        return shown((DocumentManagerFragment2) home.pagerAdapter.getItem(2));
    }

    /** The home closed by the back key and the app opened again from its icon: the tab lists the root's folders anew. */
    @Test
    public void theHomeTabListsTheFoldersWhenTheAppOpensAgain() {
        documentationTab(0);
        homeTab().getActivity().onBackPressed();
        MenuActivity home = next(Robolectric.buildActivity(com.zenmeren.wikiquiz.main.SplashActivity.class).setup().get(), MenuActivity.class);
        settle(() -> home.pagerAdapter.getCount() == 3);
        MenuActivity.tabLayout.getTabAt(2).view.performClick();
        DocumentManagerFragment2 tab = shown((DocumentManagerFragment2) home.pagerAdapter.getItem(2));
        assertEquals(1L, top(tab).folder.getId().longValue());
        assertEquals("Safety|Products|", texts(top(tab).documentList));
    }

    /** A folder that the server no longer has, tapped on the home's tab, leaves the next folder free to open. */
    @Test
    public void aFolderGoneFromTheServerLetsTheNextFolderOpen() {
        documentationTab(0);
        DocumentManagerFragment2 tab = homeTab();
        stub.State.list(stub.State.map(backend.state.root, "documentation"), "folders").removeIf(folder -> stub.State.number(folder, "id") == 2);
        DocumentFragment root = top(tab);
        root.documentList.getChildAt(0).performClick();
        settle(() -> tab.canNavigate);
        root.documentList.getChildAt(1).performClick();
        settle(() -> top(tab).folder.getId() == 3L && top(tab).documentList.getChildCount() > 0);
        assertEquals(3L, top(tab).folder.getId().longValue());
    }

    /** On the home, a row that showed a done task, bound to a task to do, shows it to do: a touch on its strip completes it. */
    @Test
    public void aRowBoundToATaskToDoAfterADoneOneCompletesIt() {
        java.util.List<java.util.Map<String, Object>> documents = stub.State.list(stub.State.map(backend.state.root, "documentation"), "documents");
        java.util.Map<String, Object> tillCount = new java.util.LinkedHashMap<>(documents.stream().filter(d -> stub.State.number(d, "id") == 308).findFirst().get());
        tillCount.put("id", 313L);
        tillCount.put("name", "Till count");
        documents.add(tillCount);
        app.document.ui.DocumentViewHolder2.completedIds.add(308L);
        documentationTab(0);
        DocumentManagerFragment2 tab = homeTab();
        top(tab).documentList.getChildAt(1).performClick();
        settle(() -> tab.fragmentStack.size() == 2 && top(tab).documentList.getChildCount() > 0);
        DocumentFragment page = top(tab);
        app.document.ui.DocumentViewHolder holder = (app.document.ui.DocumentViewHolder) page.documentList.getChildViewHolder(DocumentationTestBase.row(page.documentList, "Shelf check"));
        int position = 0;
        while (page.adapter.items.get(position).getId() != 313L) position++;
        page.adapter.bindViewHolder(holder, position);
        holder.taskLayout.performClick();
        java.util.List<java.util.Map<String, Object>> completed = stub.State.list(stub.State.map(backend.state.root, "documentation"), "completed");
        settle(() -> completed.stream().anyMatch(c -> stub.State.number(c, "document_id") == 313));
        assertTrue(completed.toString(), completed.stream().anyMatch(c -> stub.State.number(c, "document_id") == 313 && stub.State.number(c, "user_id") == 101));
    }

    /** On the home screen, the back key with a folder open goes up a level. */
    @Test
    public void theBackKeyGoesUpAFolderOfTheHomeScreen() {
        documentationTab(0);
        DocumentManagerFragment2 tab = homeTab();
        MenuActivity home = (MenuActivity) tab.getActivity();
        openSafety(tab);
        home.onBackPressed();
        assertEquals(1, tab.fragmentStack.size());
        assertFalse(home.isFinishing());
    }

    /** Opened on its own screen (a side-menu entry), the same; at the root the back key leaves. */
    @Test
    public void theBackKeyGoesUpAFolderOfItsOwnScreen() {
        documentationTab(24);
        MenuActivity home = logInHome("ana", "ana-secret");
        settle(() -> home.pagerAdapter.getCount() > 0);
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent(home, FragmentContainerActivity.class).putExtra("WORLD_TAB_ID", 24).putExtra("WORLD_TAB_TYPE", 24)).setup().get();
        DocumentManagerFragment2 tab = shown((DocumentManagerFragment2) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        openSafety(tab);
        screen.onBackPressed();
        assertEquals(1, tab.fragmentStack.size());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** The library (tab type 6) of the side menu on its own screen, its root folder shown. */
    private DocManagerFragment library(MenuActivity home) {
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent(home, FragmentContainerActivity.class).putExtra("WORLD_TAB_ID", 30).putExtra("WORLD_TAB_TYPE", 6)).setup().get();
        DocManagerFragment library = (DocManagerFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        settle(() -> library.folderStack.size() == 1 && library.folderStack.get(0).documentList.getChildCount() > 0);
        return library;
    }

    /** With a documentation tab on the home screen too, the library shows its own folders. */
    @Test
    public void theLibraryShowsItsFoldersBesideADocumentationTab() {
        documentationTab(0);
        addTab(30L, 6L, "Archive", 30L);
        MenuActivity home = (MenuActivity) homeTab().getActivity();
        assertEquals("Safety|Products|", texts(library(home).folderStack.get(0).documentList));
    }

    /** In the library, the back key with a folder open goes up a level. */
    @Test
    public void theBackKeyGoesUpAFolderOfTheLibrary() {
        addTab(30L, 6L, "Archive", 30L);
        MenuActivity home = logInHome("ana", "ana-secret");
        settle(() -> home.pagerAdapter.getCount() > 0);
        DocManagerFragment library = library(home);
        library.folderStack.get(0).documentList.getChildAt(1).performClick();
        settle(() -> library.folderStack.size() == 2);
        library.getActivity().onBackPressed();
        assertEquals(1, library.folderStack.size());
        assertFalse(library.getActivity().isFinishing());
    }

    /**
     * Tab types 6, 25 and 26 outside the "newLayout" mode (a library folder of the side menu): a
     * stack of DocumentFeedFragment pages. Opens its Products folder (3) from its row.
     */
    private DocumentFeedFragment openClassicProducts() {
        logInHome("ana", "ana-secret");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DocManagerFragment tab = new DocManagerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle(() -> tab.folderStack.size() == 1 && tab.folderStack.get(0).folder.getId() == 1L && tab.folderStack.get(0).documentList.getChildCount() > 0);
        assertEquals("Safety|Products|", texts(tab.folderStack.get(0).documentList));
        tab.folderStack.get(0).documentList.getChildAt(1).performClick();
        settle(() -> tab.folderStack.size() == 2 && tab.folderStack.get(1).folder.getId() == 3L && tab.folderStack.get(1).documentList.getChildCount() > 0);
        return tab.folderStack.get(1);
    }

    @Test
    public void opensTheClassicDocumentationTabAndASubfolder() {
        DocumentFeedFragment page = openClassicProducts();
        assertEquals("3", lastCall("/documentation").query.get("folder_id"));
        assertTrue(texts(page.documentList).matches("Product catalogue\\|.*Sales article\\|.*"));
    }

    /** A folder of 21 documents, dragged to its end, lists its second page after its first, each document once. */
    @Test
    public void aFolderDraggedToItsEndListsEachDocumentOnce() {
        for (long id = 601; id <= 606; id++) {
            stub.State.list(stub.State.map(backend.state.root, "documentation"), "documents").add(new java.util.LinkedHashMap<>(java.util.Map.of(
                    "id", id, "folder_id", 3L, "name", "Leaflet " + id, "type", "ARTICLE", "icon", "/static/icons/logo.png")));
        }
        DocumentFeedFragment page = openClassicProducts();
        page.documentList.scrollBy(0, 1000000);
        settle(() -> "1".equals(lastCall("/documentation").query.get("page")));
        String names = DocumentationTestBase.shownNames(page.documentList);
        assertTrue(names, names.startsWith("Product catalogue|") && names.endsWith("Leaflet 605|Leaflet 606|"));
        assertEquals(21, page.documentList.getAdapter().getItemCount());
    }

    /** A folder page with one search result hides the root page under it: the library draws the top page alone. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLibraryPageWithFewRowsHidesThePageUnderIt() {
        DocumentFeedFragment page = openClassicProducts();
        page.searchInput.setText("catalogue");
        page.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle(() -> page.documentList.getChildCount() == 1);
        android.view.View stack = (android.view.View) page.getView().getParent();
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(stack.getWidth(), stack.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Bitmap top = shown.copy(shown.getConfig(), true);
        stack.draw(new android.graphics.Canvas(shown));
        page.getView().draw(new android.graphics.Canvas(top));
        assertTrue(shown.sameAs(top));
    }

    @Test
    public void opensADocumentFromAPageOfTheClassicTab() {
        DocumentFeedFragment page = openClassicProducts();
        page.documentList.getChildAt(0).performClick();
        settle(() -> org.robolectric.Shadows.shadowOf(page.getActivity()).peekNextStartedActivity() != null);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(301L, ((app.model.ContentItem) started.getParcelableExtra("DOCUMENT")).getId().longValue());
    }

    @Test
    public void opensADocumentAtTheScreenOfItsType() {
        DocumentFragment page = openSafety();
        page.documentList.getChildAt(1).performClick();
        settle(() -> org.robolectric.Shadows.shadowOf(page.getActivity()).peekNextStartedActivity() != null);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(com.zenmeren.wikiquiz.docs.details.MediaDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(202L, ((app.model.ContentItem) started.getParcelableExtra("DOCUMENT")).getId().longValue());
    }

    /** A document row swiped open by finger names each of its buttons, the third as the one that downloads. */
    @Test
    public void aSwipedRowNamesItsButtons() {
        DocumentFragment page = openSafety();
        swipeLeft(page.documentList);
        java.util.List<String> drawn = new java.util.ArrayList<>();
        page.documentList.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals("New comment Average rating My device Shared links Update Enter", String.join(" ", drawn));
    }

    /** The home screen's documentation tab with the Products folder (3) opened from its row. */
    private DocumentManagerFragment2 products() {
        documentationTab(0);
        DocumentManagerFragment2 tab = homeTab();
        top(tab).documentList.getChildAt(1).performClick();
        settle(() -> tab.fragmentStack.size() == 2 && texts(top(tab).documentList).startsWith("Product catalogue|"));
        return tab;
    }

    /** A finger touches the first row's sixth block, Enter, and the row's detail opens. */
    private static app.detail.DocumentActivity enter(androidx.recyclerview.widget.RecyclerView list, MenuActivity home) {
        float x = list.getWidth() - app.welretia.ScreenUtils.getScreenWidth(home) / 14f;
        long down = android.os.SystemClock.uptimeMillis();
        touch(list, android.view.MotionEvent.ACTION_DOWN, x, down);
        touch(list, android.view.MotionEvent.ACTION_UP, x, down);
        return next(home, com.zenmeren.wikiquiz.docs.details.ImageDetailActivity.class);
    }

    /** In a folder of the home screen's tab, a row's sixth block, Enter, opens the row's detail; back, the row is whole and a touch opens it. */
    @Test
    public void aSwipedRowsEnterOpensItsDetailAndLeavesTheRowWhole() {
        DocumentManagerFragment2 tab = products();
        MenuActivity home = (MenuActivity) tab.getActivity();
        androidx.recyclerview.widget.RecyclerView list = top(tab).documentList;
        swipeLeft(list);
        app.detail.DocumentActivity detail = enter(list, home);
        assertEquals(301L, detail.document.getId().longValue());
        detail.onBackPressed();
        // The home screen's pager slides to the tab as it draws.
        for (int i = 0; i < 40; i++) {
            frame(home.getWindow().getDecorView());
        }
        assertEquals(0f, list.getChildAt(0).getTranslationX(), 0f);
        tap(list.getChildAt(0));
        assertEquals(301L, next(home, com.zenmeren.wikiquiz.docs.details.ImageDetailActivity.class).document.getId().longValue());
    }

    /** A touch on the strip that an open row still shows at the left closes the row: it is whole, and the next touch opens it. */
    @Test
    public void aTouchOnAnOpenRowsStripClosesIt() {
        DocumentManagerFragment2 tab = products();
        androidx.recyclerview.widget.RecyclerView list = top(tab).documentList;
        swipeLeft(list);
        for (float x : new float[] {10, 160}) {
            long down = android.os.SystemClock.uptimeMillis();
            touch(list, android.view.MotionEvent.ACTION_DOWN, x, down);
            touch(list, android.view.MotionEvent.ACTION_UP, x, down);
        }
        assertEquals(0f, list.getChildAt(0).getTranslationX(), 0f);
        assertEquals(301L, next(tab.getActivity(), com.zenmeren.wikiquiz.docs.details.ImageDetailActivity.class).document.getId().longValue());
    }

    /** With a row open, a second row swiped open closes the first, and the first touch on its Enter opens its detail (at 360, the swipe's finger-down lies on the list's edge). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aSecondSwipedRowsEnterActsAtTheFirstTouch() {
        DocumentManagerFragment2 tab = products();
        androidx.recyclerview.widget.RecyclerView list = top(tab).documentList;
        swipeLeft(list, 1);
        swipeLeft(list);
        settle(() -> true);
        assertEquals(null, org.robolectric.Shadows.shadowOf(tab.getActivity()).getNextStartedActivity());
        assertEquals(301L, enter(list, (MenuActivity) tab.getActivity()).document.getId().longValue());
    }

    /** A finger down on the open row's Enter that drags the page up, moving the list and the block with it, runs nothing: a block acts on a tap alone. */
    @Test
    public void aDragFromAnOpenRowsBlockRunsNothing() {
        DocumentManagerFragment2 tab = products();
        androidx.recyclerview.widget.RecyclerView list = top(tab).documentList;
        android.view.View screen = list.getRootView();
        for (int i = 0; i < 40; i++) {
            frame(screen);
        }
        // One drag goes up and stays; the other goes up and comes back to where it started.
        for (int[] offsets : new int[][] {{0, 10, 20, 30, 40, 50, 60, 60}, {0, 20, 40, 60, 40, 20, 0, 0}}) {
            swipeLeft(list);
            int[] at = new int[2];
            list.getLocationInWindow(at);
            float x = at[0] + list.getWidth() - app.welretia.ScreenUtils.getScreenWidth(tab.getActivity()) / 14f;
            long down = android.os.SystemClock.uptimeMillis();
            for (int i = 0; i <= 7; i++) {
                int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 7 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
                screen.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, at[1] + list.getChildAt(0).getHeight() / 2f - offsets[i], 0));
                frame(screen);
            }
            settle(() -> true);
            assertEquals(null, org.robolectric.Shadows.shadowOf(tab.getActivity()).getNextStartedActivity());
        }
    }

    @Test
    public void filtersThePageByFavourites() {
        DocumentFragment page = openSafety();
        Object before = page.adapter;
        page.filterIcons.get(3).performClick();
        // Each search result gets a new adapter.
        settle(() -> page.adapter != before);
        assertTrue(lastCall("/documents/search").body.optBoolean("is_fav_to_user"));
        assertEquals("Evacuation video|", names(page));
    }

    /** The field shows while the magnifier has the search bar open, and searches the folder. */
    @Test
    public void searchesTheDocumentation() {
        DocumentFragment page = openSafety();
        assertFalse(page.searchInput.isShown());
        tap(page.searchIcon1);
        assertTrue(page.searchInput.isShown() && page.searchInput.getHeight() > 0);
        page.searchInput.setText("FIRE");
        Object before = page.adapter;
        page.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle(() -> page.adapter != before);
        assertEquals("fire", lastCall("/documents/search").body.optString("searched_text"));
        assertEquals("Fire safety handbook|", names(page));
        page.searchInput.setText("nothing like this");
        Object found = page.adapter;
        page.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle(() -> page.adapter != found);
        assertEquals("nothing like this", lastCall("/documents/search").body.optString("searched_text"));
        assertEquals(0, page.documentList.getAdapter().getItemCount());
        tap(page.searchIcon1);
        assertFalse(page.searchInput.isShown());
    }

    @Test
    public void showsTheActivityFeedOfADocument() {
        logInHome("ana", "ana-secret");
        android.os.Bundle args = new android.os.Bundle();
        args.putLong("DOCUMENT_ID", 201);
        app.feed2.ActivityFragment feed = new app.feed2.ActivityFragment();
        feed.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        settle(() -> feed.list.getChildCount() == 3);
        // Newest first: Ben's like, then Ana's completion and her view.
        assertTrue(texts(feed.list), texts(feed.list).matches("Ben liked\\|.*Ana completed\\|.*Ana viewed\\|.*"));
        assertEquals("/api/v3/document/201/activity", lastCall("/activity").path);
    }

    /** The names in the page's document rows. */
    static String names(DocumentFragment page) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < page.documentList.getChildCount(); i++) {
            android.view.View name = page.documentList.getChildAt(i).findViewById(com.iseazy.capcalm.R.id.tv_item_document_name);
            if (name != null) {
                text.append(((android.widget.TextView) name).getText()).append('|');
            }
        }
        return text.toString();
    }
}
