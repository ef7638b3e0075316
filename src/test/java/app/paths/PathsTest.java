package app.paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWallModeActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWizardActivity;

import org.junit.Before;
import org.junit.Test;

import app.documents.DocumentFragment;

/** A tall screen, so that the lists lay out every row that the tests look for. */
@org.robolectric.annotation.Config(qualifiers = "h1600dp")
public class PathsTest extends app.documents.DocumentationTestBase {

    @Before
    public void forgetPath() {
        PathDetailActivity.currentInstance = null;
        // The device plays the media (a video, a task's sound): Robolectric's player is told a length for each.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Ana's documentation tab opened at the Products folder (3), where the paths are. */
    private DocumentFragment openProducts() {
        return openFolder("ana", "ana-secret", 1, 3L, 3);
    }

    /** Opens the path whose row shows the name, as a tap on it does. */
    private <T extends android.app.Activity> T openPath(String name, Class<T> screen) {
        return openPath(openProducts(), name, screen);
    }

    private <T extends android.app.Activity> T openPath(DocumentFragment page, String name, Class<T> screen) {
        row(page.documentList, name).performClick();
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

    /** The path's title, its subtitle with the items, the main button and the index drawer's two tabs. */
    @Test
    public void opensAPathAndItsIndex() {
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        // The path comes back, then the screen shows it.
        settle(() -> !text(path, R.id.tv_title).isEmpty());
        assertTrue(paths(), paths().contains("GET /api/v3/path/uuid/sales-course"));
        assertEquals("Sales course", text(path, R.id.tv_title));
        assertEquals("Sales · 20 min · 2 items", text(path, R.id.tv_subtitle));
        assertEquals("Continue with Product catalogue in Sales course", text(path, R.id.tv_bt_course_text_2));
        path.findViewById(R.id.iv_index).performClick();
        drawFrames(path);
        assertTrue(path.drawerLayout.isDrawerOpen(android.view.Gravity.START));
        assertEquals("Product catalogue|Sales article|", rows(path));
        path.onBackPressed();
        drawFrames(path);
        assertTrue(!path.drawerLayout.isDrawerOpen(android.view.Gravity.START));
        path.findViewById(R.id.iv_materials).performClick();
        drawFrames(path);
        assertEquals("Evacuation video|", rows(path));
    }

    /** The path shows first, its title at the top; the chat share sheet starts out of sight. */
    @Test
    public void thePathShowsFirstAndItsSheetsStartClosed() {
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        settle(() -> !text(path, R.id.tv_title).isEmpty());
        int height = path.findViewById(R.id.drawer_layout).getHeight();
        assertTrue(top(path.findViewById(R.id.tv_title)) < height / 4);
        assertTrue(top(path.findViewById(R.id.bottom_sheet_share_doc_with_chat)) >= height);
    }

    /** Sales article is locked until Product catalogue, opened from the path, is completed. */
    @Test
    public void completingAnItemUnlocksTheNext() {
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        assertTrue(path.pathModel.getItemAt(1).blocked);
        path.findViewById(R.id.view_access_course).performClick();
        android.content.Intent content = shadowOf(path).getNextStartedActivity();
        assertEquals(301L, ((app.model.ContentItem) content.getParcelableExtra("DOCUMENT")).getId().longValue());
        complete(101, 301);
        backFrom(path, content);
        assertEquals("Continue with Sales article in Sales course", text(path, R.id.tv_bt_course_text_2));
        assertTrue(!path.pathModel.getItemAt(1).blocked);
    }

    /** Viewing the course's first item, an image, completes it: the course button moves on to the article. */
    @Test
    public void viewingAnImageOfThePathCompletesIt() {
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        path.findViewById(R.id.view_access_course).performClick();
        next(path, com.zenmeren.wikiquiz.docs.details.ImageDetailActivity.class);
        // The image's screen sends the completion; the user comes back once the server holds it.
        settle(() -> completed(101, 301));
        backFrom(path, null);
        assertEquals("Continue with Sales article in Sales course", text(path, R.id.tv_bt_course_text_2));
    }

    /** An item opened from the path shows its detail screen, which completes it: the course starts with the supplier's site, completed as its link opens by a finger on Enter. */
    @Test
    public void aPathItemIsCompletedFromItsDetailScreen() {
        firstItem(307L);
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        path.findViewById(R.id.view_access_course).performClick();
        app.detail.DocumentActivity site = next(path, com.zenmeren.wikiquiz.docs.details.ExternalDocDetailActivity.class);
        assertEquals("Supplier site", site.bottomSheet.bottomSheet.infoFragment.titleView.getText().toString());
        // Once the path's bar has slid out, a finger on Enter, under it, reaches Enter.
        View bar = site.findViewById(R.id.tv_section_name);
        settle(bar::isShown);
        settle(() -> !bar.isShown());
        frame(site.getWindow().getDecorView());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        frame(site.getWindow().getDecorView());
        tap(site.findViewById(R.id.bt_access));
        settle(() -> completed(101, 307));
        backFrom(path, null);
        assertTrue(!path.pathModel.getItemAt(1).blocked);
    }

    /** The course's video, opened by its Enter and kept open past its completable time, then closed, is completed: the course moves on to the article. */
    @Test
    public void aVideoKeptOpenForItsTimeIsCompleted() {
        firstItem(202L);
        stub.State.list(stub.State.map(backend.state.root, "documentation"), "documents").stream()
                .filter(d -> stub.State.number(d, "id") == 202).forEach(d -> d.put("time_completable_total", 1L));
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        tap(path.findViewById(R.id.tv_bt_course_text_2));
        android.app.Activity video = next(path, com.zenmeren.wikiquiz.docs.details.MediaDetailActivity.class);
        long end = System.nanoTime() + 2_000_000_000L;
        settle(() -> System.nanoTime() > end);
        assertTrue(!completed(101, 202));
        video.onBackPressed();
        cover(video);
        settle(() -> completed(101, 202));
        backFrom(path, null);
        assertEquals("Continue with Sales article in Sales course", text(path, R.id.tv_bt_course_text_2));
    }

    /** The course's task, which needs no file, slid done by a finger: it is completed and the course moves on to the article. */
    @Test
    public void aTaskSlidDoneIsCompleted() {
        firstItem(308L);
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        tap(path.findViewById(R.id.tv_bt_course_text_2));
        slideDone(next(path, com.zenmeren.wikiquiz.docs.details.TaskDetailActivity.class));
        settle(() -> completed(101, 308));
        backFrom(path, null);
        assertEquals("Continue with Sales article in Sales course", text(path, R.id.tv_bt_course_text_2));
    }

    /** A finger slides the task screen's done button to its end. */
    private static void slideDone(android.app.Activity task) {
        slide(task.findViewById(R.id.swipe_btn_no_file));
    }

    /** The path's first section starts with the document: it replaces Product catalogue in Sales course. */
    private void firstItem(long documentId) {
        firstSection("sales-course").set(0, documentId);
    }

    /** The stand-in's document ids of the first section of the path with the uuid. */
    @SuppressWarnings("unchecked")
    private java.util.List<Object> firstSection(String uuid) {
        for (java.util.Map<String, Object> path : stub.State.list(backend.state.root, "paths")) {
            if (uuid.equals(path.get("uuid"))) {
                return (java.util.List<Object>) stub.State.list(path, "sections").get(0).get("documents");
            }
        }
        throw new AssertionError("No path " + uuid);
    }

    /** A test of the path opens its game screen. */
    @Test
    public void aPathsTestOpensItsGame() {
        firstItem(501L);
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        path.findViewById(R.id.view_access_course).performClick();
        next(path, com.zenmeren.wikiquiz.play.IndividualGameActivity.class);
    }

    /** A gallery of the path shows its images. */
    @Test
    public void aPathsGalleryShowsItsImages() {
        firstItem(312L);
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        path.findViewById(R.id.view_access_course).performClick();
        com.zenmeren.wikiquiz.docs.details.GalleryDetailActivity gallery = next(path, com.zenmeren.wikiquiz.docs.details.GalleryDetailActivity.class);
        settle(() -> gallery.galleryAdapter != null && gallery.galleryAdapter.getItemCount() > 0);
        assertEquals("1/2", gallery.pageIndicatorText.getText().toString());
    }

    /** The last item completed, the path says it is finished. */
    @Test
    public void finishingThePathShowsTheCompletionDialog() {
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        complete(101, 301);
        path.findViewById(R.id.view_access_course).performClick();
        android.content.Intent content = shadowOf(path).getNextStartedActivity();
        complete(101, 302);
        backFrom(path, content);
        assertEquals(" Completed", text(path, R.id.tv_grade_text_subtitle));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Completed", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A wall path (mode 3) opens as a wall of its items. */
    @Test
    public void opensAPathInWallMode() {
        PathDetailWallModeActivity wall = openPath("Safety wall", PathDetailWallModeActivity.class);
        settle(() -> wall.wallFragment != null && wall.wallFragment.recyclerView != null);
        assertTrue(shownNames(wall.wallFragment.recyclerView), shownNames(wall.wallFragment.recyclerView).matches(".*Fire safety handbook\\|Evacuation video\\|"));
    }

    /** On a small screen, the wall's header shows its comment button, whose touch opens the comment box. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void theWallsCommentButtonShowsAndOpensTheCommentBox() {
        PathDetailWallModeActivity wall = openPath("Safety wall", PathDetailWallModeActivity.class);
        settle(() -> wall.wallFragment != null && wall.wallFragment.recyclerView != null && wall.wallFragment.recyclerView.getChildCount() > 0);
        android.widget.ImageView comment = wall.wallFragment.recyclerView.findViewById(R.id.iv_comment);
        assertTrue(comment.isShown() && comment.getDrawable() != null);
        tap(comment);
        assertEquals(View.VISIBLE, wall.bottomSheet.detailView.commentLayout.getVisibility());
    }

    /** On a small screen, a drag on the wall's list brings its last row above the panel, where a touch opens it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void aDragOnTheWallBringsItsLastRowAboveThePanel() {
        PathDetailWallModeActivity wall = openPath("Safety wall", PathDetailWallModeActivity.class);
        settle(() -> wall.wallFragment != null && wall.wallFragment.recyclerView != null && wall.wallFragment.recyclerView.getChildCount() > 0);
        View panel = wall.findViewById(R.id.layout_action_bar2);
        drag(wall.getWindow().getDecorView(), top(panel) - 20, 20);
        // The display draws its frames, so the drag's fling runs to its end.
        for (int i = 0; i < 50; i++) {
            frame(wall.getWindow().getDecorView());
        }
        androidx.recyclerview.widget.RecyclerView list = wall.wallFragment.recyclerView;
        View last = list.getChildAt(list.getChildCount() - 1);
        assertTrue(texts(last) + top(last), texts(last).contains("Evacuation video") && top(last) >= 0 && top(last) + last.getHeight() <= top(panel));
        tap(last);
        assertEquals(com.zenmeren.wikiquiz.docs.details.MediaDetailActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger on the orange strip of the wall's task row opens the task, as one on its row does, with its instructions. */
    @Test
    public void aTouchOnAWallTasksStripOpensTheTask() {
        firstSection("safety-wall").add(0, 308L);
        PathDetailWallModeActivity wall = openPath("Safety wall", PathDetailWallModeActivity.class);
        settle(() -> wall.wallFragment != null && wall.wallFragment.recyclerView != null && wall.wallFragment.recyclerView.getChildCount() > 0);
        tap(row(wall.wallFragment.recyclerView, "Shelf check").findViewById(R.id.layout_task));
        assertEquals("Put each product in its place.", text(next(wall, com.zenmeren.wikiquiz.docs.details.TaskDetailActivity.class), R.id.text_instructions));
    }

    /** The screens under the wall paused and stopped, as on a device: its PDF row asks to download the handbook, and so does the image's right arrow to it, the image staying under the download. */
    @Test
    public void aPathsPdfDownloadsWithTheScreensUnderItStopped() {
        firstSection("safety-wall").add(0, 301L);
        com.zenmeren.wikiquiz.menu.MenuActivity home = logInHome("ana", "ana-secret");
        PathDetailWallModeActivity wall = openPath(openFolder(home, 1, 3L, 3), "Safety wall", PathDetailWallModeActivity.class);
        cover(home);
        // The device's storage has room.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
        settle(() -> wall.wallFragment != null && wall.wallFragment.recyclerView != null && wall.wallFragment.recyclerView.getChildCount() > 2);
        assertEquals("Fire safety handbook", downloadAskedBy(row(wall.wallFragment.recyclerView, "Fire safety handbook")));
        tap(row(wall.wallFragment.recyclerView, "Product catalogue"));
        app.detail.DocumentActivity image = next(wall, com.zenmeren.wikiquiz.docs.details.ImageDetailActivity.class);
        cover(wall);
        View right = image.findViewById(R.id.iv_navegation_right);
        settle(right::isShown);
        assertEquals("Fire safety handbook", downloadAskedBy(right));
        assertTrue(!image.isFinishing());
    }

    /** A touch on the view, then the name of the document whose download the dialog asks to confirm. */
    private static String downloadAskedBy(View view) {
        org.robolectric.shadows.ShadowDialog.reset();
        tap(view);
        settle(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        return text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_dialog_download_attention_description1);
    }

    /** The screen goes under another, as on a device: paused, then stopped. */
    private static void cover(android.app.Activity screen) {
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.app.Activity.class, screen, "performPause");
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.app.Activity.class, screen, "performStop",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false), org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "covered"));
    }

    /** After the level test, the mini wizard's arrow opens the path's first step in the wizard, whose right arrow shows the next. */
    @Test
    public void opensAPathInWizardMode() {
        DocumentFragment page = openProducts();
        complete(101, 203);
        complete(101, 301);
        PathDetailActivity path = openPath(page, "Sales steps", PathDetailActivity.class);
        assertEquals(View.VISIBLE, path.findViewById(R.id.container_mini_dashboard_wizard).getVisibility());
        path.findViewById(R.id.dashboard_wizard_right).performClick();
        PathDetailWizardActivity wizard = next(path, PathDetailWizardActivity.class);
        settle(() -> !text(wizard, R.id.tv_wizard_title).isEmpty());
        assertEquals("Product catalogue|1|2", text(wizard, R.id.tv_wizard_title) + "|" + text(wizard, R.id.tv_indicator1) + "|" + text(wizard, R.id.tv_indicator3));
        wizard.findViewById(R.id.dashboard_wizard_right).performClick();
        PathDetailWizardActivity second = next(wizard, PathDetailWizardActivity.class);
        assertTrue(wizard.isFinishing());
        settle(() -> !text(second, R.id.tv_wizard_title).isEmpty());
        assertEquals("Sales article|2|2", text(second, R.id.tv_wizard_title) + "|" + text(second, R.id.tv_indicator1) + "|" + text(second, R.id.tv_indicator3));
    }

    /** A wizard step whose document's id is of four digits shows its item. */
    @Test
    @SuppressWarnings("unchecked")
    public void aWizardStepOfALargeDocumentIdShowsItsItem() {
        stub.State.list(stub.State.map(backend.state.root, "documentation"), "documents").stream()
                .filter(d -> stub.State.number(d, "id") == 301).forEach(d -> d.put("id", 1301L));
        for (java.util.Map<String, Object> path : stub.State.list(backend.state.root, "paths")) {
            ((java.util.List<Object>) stub.State.list(path, "sections").get(0).get("documents")).replaceAll(id -> ((Number) id).longValue() == 301 ? 1301L : id);
        }
        PathDetailWizardActivity wizard = wizard();
        settle(() -> !text(wizard, R.id.tv_wizard_title).isEmpty());
        assertEquals("Product catalogue|1|2", text(wizard, R.id.tv_wizard_title) + "|" + text(wizard, R.id.tv_indicator1) + "|" + text(wizard, R.id.tv_indicator3));
    }

    /** A path found by the search has no visual mode: after its level test and first step, its wizard step still shows its item, and its right arrow the next. */
    @Test
    public void aSearchedPathsWizardShowsItsSteps() {
        com.zenmeren.wikiquiz.menu.MenuActivity home = logInHome("ana", "ana-secret");
        complete(101, 203);
        complete(101, 301);
        home.findViewById(R.id.search_button).performClick();
        com.zenmeren.wikiquiz.search.SearchActivity search = next(home, com.zenmeren.wikiquiz.search.SearchActivity.class);
        search.searchInput.setText("Sales steps");
        search.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        androidx.recyclerview.widget.RecyclerView results = search.findViewById(R.id.rv_finder_results);
        settle(() -> texts(results).contains("Sales steps|"));
        row(results, "Sales steps").performClick();
        PathDetailActivity path = next(search, PathDetailActivity.class);
        settle(() -> path.pathModel != null);
        path.findViewById(R.id.dashboard_wizard_right).performClick();
        PathDetailWizardActivity wizard = next(path, PathDetailWizardActivity.class);
        settle(() -> !text(wizard, R.id.tv_wizard_title).isEmpty());
        assertEquals("Product catalogue|1|2", text(wizard, R.id.tv_wizard_title) + "|" + text(wizard, R.id.tv_indicator1) + "|" + text(wizard, R.id.tv_indicator3));
        assertTrue(top(wizard.findViewById(R.id.tv_wizard_title)) < wizard.findViewById(R.id.activity_path_wizard).getHeight() / 2);
        wizard.findViewById(R.id.dashboard_wizard_right).performClick();
        next(wizard, PathDetailWizardActivity.class);
    }

    /** A locked item of the path's index says, when the user taps it, why it is locked. */
    @Test
    public void aLockedItemShowsWhyItIsLocked() {
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        path.findViewById(R.id.iv_index).performClick();
        drawFrames(path);
        androidx.recyclerview.widget.RecyclerView list = ((app.wall.WallFragment) path.tabLayout.getTabAt(0).getTag()).recyclerView;
        row(list, "Sales article|").findViewById(R.id.item_document).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View shown = dialog.getWindow().getDecorView();
        assertEquals("Locked|To unlock it:|Complete all the content", text(shown, R.id.tv_title) + "|" + text(shown, R.id.tv_to_unblock) + "|" + text(shown, R.id.tv_condition));
        assertEquals(null, shadowOf(path).getNextStartedActivity());
    }

    /** On a small screen, the course's locked article, low in the index and scrolled into sight, says why it is locked and opens nothing, though Sales steps, a path whose folder row loads it after the course opened, holds the article open as its first step. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void aLockedItemLowInTheIndexShowsWhyItIsLocked() {
        firstSection("sales-course").add(1, 307L);
        java.util.Collections.reverse(firstSection("sales-steps"));
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        tap(path.findViewById(R.id.iv_index));
        drawFrames(path);
        tap(row(((app.wall.WallFragment) path.tabLayout.getTabAt(0).getTag()).recyclerView, "Sales article|"));
        assertEquals(null, shadowOf(path).getNextStartedActivity());
        assertEquals("Locked", text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
    }

    /** A finger on the course button's words opens the next item. */
    @Test
    public void theCourseButtonOpensTheNextItemByTouch() {
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        tap(path.findViewById(R.id.tv_bt_course_text_2));
        next(path, com.zenmeren.wikiquiz.docs.details.ImageDetailActivity.class);
    }

    /** The supplier's site between the course's image and its locked article shows the path's bar: its section, its name, a touch on the lock says why, on the left arrow opens the image. */
    @Test
    public void anItemOpenedFromTheCourseShowsThePathsNavigation() {
        firstSection("sales-course").add(1, 307L);
        DocumentFragment page = openProducts();
        complete(101, 301);
        PathDetailActivity path = openPath(page, "Sales course", PathDetailActivity.class);
        tap(path.findViewById(R.id.tv_bt_course_text_2));
        app.detail.DocumentActivity site = next(path, com.zenmeren.wikiquiz.docs.details.ExternalDocDetailActivity.class);
        android.widget.ImageView left = site.findViewById(R.id.iv_navegation_left), right = site.findViewById(R.id.iv_navegation_right);
        // The bar slides in with the item's neighbours, then their arrows' pictures load in real time: the looper's clock
        // stands still meanwhile, or the screen's own 3 s hide could slide the bar out before a busy machine loads them.
        settle(() -> left.isShown() && right.isShown());
        long end = System.nanoTime() + 10_000_000_000L;
        while ((left.getDrawable() == null || right.getDrawable() == null) && System.nanoTime() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
        }
        assertTrue(left.isShown() && right.isShown() && left.getDrawable() != null && right.getDrawable() != null);
        assertEquals("Know the products|Supplier site", text(site, R.id.tv_section_name) + "|" + text(site, R.id.tv_doc_name));
        tap(right);
        assertEquals("Locked", text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        tap(left);
        next(site, com.zenmeren.wikiquiz.docs.details.ImageDetailActivity.class);
    }

    /** A link reached by the left arrow of the course's article shows the path's bar too. */
    @Test
    public void aLinkReachedByAPathArrowShowsThePathsBar() {
        firstSection("sales-course").add(1, 309L);
        DocumentFragment page = openProducts();
        complete(101, 301);
        complete(101, 309);
        PathDetailActivity path = openPath(page, "Sales course", PathDetailActivity.class);
        tap(path.findViewById(R.id.tv_bt_course_text_2));
        app.detail.DocumentActivity article = next(path, com.zenmeren.wikiquiz.docs.details.ArticleDetailActivity.class);
        View left = article.findViewById(R.id.iv_navegation_left);
        settle(left::isShown);
        tap(left);
        app.detail.DocumentActivity link = next(article, com.zenmeren.wikiquiz.docs.details.ContentExternalDetailActivity.class);
        settle(() -> link.findViewById(R.id.iv_navegation_right).isShown());
        assertEquals("Know the products|Maker interview", text(link, R.id.tv_section_name) + "|" + text(link, R.id.tv_doc_name));
        assertTrue(link.findViewById(R.id.iv_navegation_left).isShown() && link.findViewById(R.id.iv_navegation_right).isShown());
    }

    /** On the supplier's site opened from the course, a finger on the bar's section, over the site's Enter, opens nothing. */
    @Test
    public void aTouchOnThePathsBarActsOnItAlone() {
        firstItem(307L);
        PathDetailActivity path = openPath("Sales course", PathDetailActivity.class);
        tap(path.findViewById(R.id.tv_bt_course_text_2));
        app.detail.DocumentActivity site = next(path, com.zenmeren.wikiquiz.docs.details.ExternalDocDetailActivity.class);
        View section = site.findViewById(R.id.tv_section_name);
        settle(section::isShown);
        tap(section);
        assertEquals(null, shadowOf(site).getNextStartedActivity());
    }

    /** The level test done, the Sales steps path's wizard, opened at its first step by the path's right arrow. */
    private PathDetailWizardActivity wizard() {
        DocumentFragment page = openProducts();
        complete(101, 203);
        PathDetailActivity path = openPath(page, "Sales steps", PathDetailActivity.class);
        path.findViewById(R.id.dashboard_wizard_right).performClick();
        return next(path, PathDetailWizardActivity.class);
    }

    /** Presses the step's Enter once it reads Access: the screen that it opens. */
    private static <T extends android.app.Activity> T enter(PathDetailWizardActivity wizard, Class<T> screen) {
        settle(() -> text(wizard, R.id.tv_blocked).equals("Access"));
        wizard.findViewById(R.id.tv_blocked).performClick();
        return next(wizard, screen);
    }

    /** The wizard's first step, an article, opened with Enter is completed: back on the step, its right arrow opens the next step. */
    @Test
    public void anArticleEnteredFromTheWizardCompletesIt() {
        java.util.Collections.reverse(firstSection("sales-steps"));
        PathDetailWizardActivity wizard = wizard();
        enter(wizard, com.zenmeren.wikiquiz.docs.details.ArticleDetailActivity.class);
        settle(() -> completed(101, 302));
        wizard.onResume();
        settle(() -> true);
        wizard.findViewById(R.id.dashboard_wizard_right).performClick();
        PathDetailWizardActivity second = next(wizard, PathDetailWizardActivity.class);
        settle(() -> !text(second, R.id.tv_wizard_title).isEmpty());
        assertEquals("Product catalogue|2|2", text(second, R.id.tv_wizard_title) + "|" + text(second, R.id.tv_indicator1) + "|" + text(second, R.id.tv_indicator3));
    }

    /** On a small screen, the wizard's Enter opens its step's image in a window whose content has room between the path's bar and the panel. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void anImageEnteredFromTheWizardShowsInItsWindow() {
        android.app.Activity image = enter(wizard(), com.zenmeren.wikiquiz.docs.details.ImageDetailActivity.class);
        View bar = image.findViewById(R.id.view_ktl);
        int room = top(image.findViewById(R.id.layout_action_bar)) - top(bar) - bar.getHeight();
        assertTrue("room " + room, room >= 100);
    }

    /** The wizard's Enter on a link step (the Supplier site, external) opens the link's screen with its Enter, as its folder does. */
    @Test
    public void aLinkEnteredFromTheWizardOpensAsALink() {
        firstSection("sales-steps").set(0, 307L);
        assertTrue(enter(wizard(), com.zenmeren.wikiquiz.docs.details.ExternalDocDetailActivity.class).findViewById(R.id.bt_access).isShown());
    }

    /** The wizard's Enter on a task step opens the task, which slid done by a finger is completed. */
    @Test
    public void aTaskEnteredFromTheWizardIsCompletedSlidDone() {
        firstSection("sales-steps").set(0, 308L);
        slideDone(enter(wizard(), com.zenmeren.wikiquiz.docs.details.TaskDetailActivity.class));
        settle(() -> completed(101, 308));
        assertTrue(completed(101, 308));
    }

    /** Every item of the path done, the path is completed: its folder's Completed filter lists it. */
    @Test
    public void aPathWithEveryItemDoneIsCompletedInItsFolder() {
        DocumentFragment page = openProducts();
        complete(101, 301);
        complete(101, 302);
        openPath(page, "Sales course", PathDetailActivity.class);
        // The path screen tells the server, over the app's socket, that the path is done.
        settle(() -> completed(101, 303));
        Object before = page.adapter;
        page.filterIcons.get(2).performClick();
        settle(() -> page.adapter != before);
        assertEquals("Product catalogue|Sales article|Sales course|", shownNames(page.documentList));
    }

    /** On a small screen, a finger gives a comment, a reply to it and a rating on each of a path's screens: the course, the wall and the wizard's step. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h470dp")
    public void commentsRepliesAndRatesOnThePathsScreensByTouch() {
        DocumentFragment page = openProducts();
        PathDetailActivity course = openPath(page, "Sales course", PathDetailActivity.class);
        // The course's sheet peeks with its bar above its tabs: the panel lies above that bar.
        View comment = course.bottomSheet.detailView.commentButton;
        assertTrue(top(comment) + comment.getHeight() <= top(course.findViewById(R.id.view_peek)));
        commentReplyAndRate(course, 303);
        commentReplyAndRate(openPath(page, "Safety wall", PathDetailWallModeActivity.class), 304);
        complete(101, 203);
        PathDetailActivity steps = openPath(page, "Sales steps", PathDetailActivity.class);
        steps.findViewById(R.id.dashboard_wizard_right).performClick();
        commentReplyAndRate(next(steps, PathDetailWizardActivity.class), 301);
    }

    /** By touch on the screen's panel: comment opens the box, whose Send sends; reply on the comment's row, Send; rate, and its second face. */
    private void commentReplyAndRate(app.detail.DocumentActivity screen, long documentId) {
        // A path item's screen builds its panel once its item has loaded.
        settle(() -> screen.bottomSheet != null);
        app.documents.DocumentPanel panel = screen.bottomSheet.detailView;
        tap(panel.commentButton);
        panel.commentEditText.append("Clear");
        tap(panel.sendButton);
        settle(() -> notes("comments", documentId).size() == 1);
        assertEquals("Clear", notes("comments", documentId).get(0).get("comment"));
        app.feed2.CommentsFragment comments = (app.feed2.CommentsFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.feed2.CommentsFragment).findFirst().get();
        app.detail.DocInfoSheet sheet = screen.bottomSheet.bottomSheet;
        // The display's frames slide the sheet's pager to the comments.
        settle(() -> {
            sheet.viewPager.computeScroll();
            return comments.listView.getChildCount() == 1 && sheet.viewPager.getScrollX() == sheet.viewPager.getWidth();
        });
        tap(((app.feed2.ChatAdapter.ChatMessageHolder) comments.listView.getChildViewHolder(comments.listView.getChildAt(0))).replyView);
        panel.commentEditText.append(" indeed");
        tap(panel.sendButton);
        settle(() -> notes("comments", documentId).size() == 2);
        assertEquals(notes("comments", documentId).get(0).get("id"), notes("comments", documentId).get(1).get("response_to_id"));
        tap(panel.rateView);
        tap(panel.rateIcons.get(1));
        java.util.function.BooleanSupplier rated = () -> notes("ratings", documentId).stream().anyMatch(r -> stub.State.number(r, "user_id") == 101 && stub.State.number(r, "rating") == 2);
        settle(rated);
        assertTrue(rated.getAsBoolean());
    }

    /** The server's comments or ratings of the document. */
    private java.util.List<java.util.Map<String, Object>> notes(String kind, long documentId) {
        synchronized (backend.state) {
            java.util.List<java.util.Map<String, Object>> all = kind.equals("comments") ? stub.State.list(backend.state.root, kind) : stub.State.list(stub.State.map(backend.state.root, "documentation"), kind);
            return all.stream().filter(n -> stub.State.number(n, "document_id") == documentId).collect(java.util.stream.Collectors.toList());
        }
    }

    /** The content screen tells the server, over the app's socket, that the signed user completed the document. */
    private void complete(long userId, long documentId) {
        com.zenmeren.wikiquiz.WikiQuizApplication.component.markCompleted(org.robolectric.RuntimeEnvironment.getApplication(), documentId);
        settle(() -> completed(userId, documentId));
    }

    /** The server holds that the user completed the document. */
    private boolean completed(long userId, long documentId) {
        synchronized (backend.state) {
            return stub.State.list(stub.State.map(backend.state.root, "documentation"), "completed").stream()
                    .anyMatch(m -> stub.State.number(m, "user_id") == userId && stub.State.number(m, "document_id") == documentId);
        }
    }

    /** The user comes back to the path from the content it opened. */
    private void backFrom(PathDetailActivity path, android.content.Intent content) {
        path.onActivityResult(0, android.app.Activity.RESULT_OK, null);
        Object before = path.pathModel;
        settle(() -> path.pathModel != before);
    }

    /** The drawer's frames run (the display's part, on each frame it draws), so it slides in. */
    private static void drawFrames(PathDetailActivity path) {
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            path.drawerLayout.computeScroll();
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The names in the index drawer's selected tab. */
    private static String rows(PathDetailActivity path) {
        return shownNames(((app.wall.WallFragment) path.tabLayout.getTabAt(path.tabLayout.getSelectedTabPosition()).getTag()).recyclerView);
    }
}
