package app.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.Map;

import app.detail.DocumentActivity;
import com.zenmeren.wikiquiz.docs.details.TestDetailActivity;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;

/** The detail screens of the documents, opened from their folder as a user opens them. */
public class DocumentDetailTest extends DocumentationTestBase {

    /** The Products folder (3) opened from the documentation tab after ana's log-in. */
    private DocumentFragment openProducts() {
        return openFolder("ana", "ana-secret", 1, 3L, 0);
    }

    /** Clicks the page's row of the named document and starts the screen it opens. */
    private DocumentActivity open(DocumentFragment page, String name) {
        Intent started = click(page, name);
        Class<? extends Activity> screen;
        try {
            screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        DocumentActivity detail = (DocumentActivity) Robolectric.buildActivity(screen, started).setup().get();
        settle(() -> detail.document != null);
        return detail;
    }

    /** Clicks the page's row of the named document and gives the screen it starts. */
    private Intent click(DocumentFragment page, String name) {
        row(page.documentList, name).performClick();
        settle(() -> Shadows.shadowOf(page.getActivity()).peekNextStartedActivity() != null);
        return Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
    }

    private static org.robolectric.shadows.ShadowLooper shadowOf(android.os.Looper looper) {
        return Shadows.shadowOf(looper);
    }

    @Test
    public void opensEachDocumentTypeAtItsScreen() {
        // The device plays the audio: Robolectric's player is told its length.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("https://localhost:48443/static/media/tone.mp3"),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        // Ana played the poll and the game before: they open their detail screens.
        played(101, 502);
        played(101, 503);
        DocumentFragment page = openProducts();
        String[][] screens = {
                {"Product catalogue", "ImageDetailActivity"},
                {"Sales article", "ArticleDetailActivity"},
                {"Brand kit", "ZipDetailActivity"},
                {"Price list", "WebDetailActivity"},
                {"Shop windows", "GalleryDetailActivity"},
                {"Jingle", "MediaDetailActivity"},
                {"Product test", "TestDetailActivity"},
                {"Team poll", "PollDetailActivity"},
                {"Product game", "GameDetailActivity"},
                {"Supplier site", "ExternalDocDetailActivity"},
                {"Shelf check", "TaskDetailActivity"},
                {"Maker interview", "ContentExternalDetailActivity"},
        };
        StringBuilder failures = new StringBuilder();
        for (String[] screen : screens) {
            try {
                DocumentActivity detail = open(page, screen[0]);
                assertEquals(screen[1], detail.getClass().getSimpleName());
                String shown = DocumentationTest.texts(detail.getWindow().getDecorView());
                assertTrue(screen[0] + ": " + shown, shown.contains(screen[0]));
            } catch (Throwable e) {
                e.printStackTrace();
                failures.append(screen[0]).append(": ").append(e).append('\n');
            }
        }
        assertEquals("", failures.toString());
    }

    /** The detail screen's sheet: its Send row shares the document into the chat's rooms, as the send-to-chat button does. */
    @Test
    public void theDetailSheetsSendRowSharesTheDocumentWithAChat() {
        DocumentActivity detail = open(openProducts(), "Shelf check");
        detail.bottomSheet.chatPanel.shareOption.performClick();
        settle(() -> detail.getSupportFragmentManager().findFragmentById(com.iseazy.capcalm.R.id.bottom_sheet_share_doc_with_chat) != null);
        assertEquals((long) detail.document.getId(), ((com.zenmeren.wikiquiz.chat.ChatFragment) detail.getSupportFragmentManager()
                .findFragmentById(com.iseazy.capcalm.R.id.bottom_sheet_share_doc_with_chat)).documentId);
    }

    /** A task shows the one swipe button that it needs: Shelf check asks for no file. */
    @Test
    public void aTaskShowsOneCompleteButton() {
        DocumentActivity task = open(openProducts(), "Shelf check");
        assertEquals(android.view.View.VISIBLE, task.findViewById(com.iseazy.capcalm.R.id.swipe_btn_no_file).getVisibility());
        assertEquals(android.view.View.GONE, task.findViewById(com.iseazy.capcalm.R.id.swipe_btn_upload_file).getVisibility());
    }

    /** A task that needs a file: slid on its own screen, a picked file and a comment are delivered for the task, which is completed. */
    @Test
    public void aFileUploadedFromATasksScreenIsDeliveredForTheTask() throws Exception {
        DocumentActivity task = upload("Shelf in order");
        java.util.List<Map<String, Object>> deliveries = kept("deliveries");
        assertEquals(308L, stub.State.number(deliveries.get(0), "document_id"));
        assertEquals("Shelf in order", deliveries.get(0).get("comment"));
    }

    /** Right after a file sent with no comment, a touch on the button's "Add a comment" opens the comment dialog. */
    @Test
    public void aCommentIsOfferedRightAfterAnUploadWithoutOne() throws Exception {
        DocumentActivity task = upload("");
        settle(() -> task.getSupportFragmentManager().findFragmentByTag("fragment_upload_file") == null);
        tap(task.findViewById(com.iseazy.capcalm.R.id.swipe_btn_upload_file));
        settle(() -> task.getSupportFragmentManager().findFragmentByTag("fragment_send_comment") != null);
        assertTrue(task.getSupportFragmentManager().findFragmentByTag("fragment_send_comment") != null);
    }

    /** Shelf check, made to need a file, opened from the Products folder, slid, given a picked file and the comment, and sent. */
    private DocumentActivity upload(String comment) throws Exception {
        stub.State.map(kept("documents").stream().filter(d -> stub.State.number(d, "id") == 308).findFirst().get(), "task").put("requires_file_upload", true);
        DocumentActivity task = open(openProducts(), "Shelf check");
        slide(task.findViewById(com.iseazy.capcalm.R.id.swipe_btn_upload_file));
        settle(() -> task.getSupportFragmentManager().findFragmentByTag("fragment_upload_file") != null);
        app.ui2.UploadFileFragment form = (app.ui2.UploadFileFragment) task.getSupportFragmentManager().findFragmentByTag("fragment_upload_file");
        form.uploadLayout.performClick();
        form.bottomSheet.findViewById(com.iseazy.capcalm.R.id.layout_photo_video).performClick();
        Intent asked = Shadows.shadowOf(task).getNextStartedActivityForResult().intent;
        java.io.File file = new java.io.File(task.getCacheDir(), "shelf.jpg");
        java.nio.file.Files.write(file.toPath(), "the shelf's bytes".getBytes());
        Shadows.shadowOf(task).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        form.sendButton.performClick();
        ((android.widget.EditText) form.getDialog().findViewById(com.iseazy.capcalm.R.id.edit_text_comment)).setText(comment);
        form.getDialog().findViewById(com.iseazy.capcalm.R.id.button_send2).performClick();
        java.util.List<Map<String, Object>> deliveries = kept("deliveries");
        settle(() -> !deliveries.isEmpty());
        return task;
    }

    /** A task slid done shows done when its folder is opened again, and its screen offers no second completion. */
    @Test
    public void aTaskDoneShowsDoneWhenItsFolderAndScreenOpenAgain() {
        // The device plays the slide's sound.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        DocumentActivity task = open(openProducts(), "Shelf check");
        slide(task.findViewById(com.iseazy.capcalm.R.id.swipe_btn_no_file));
        settle(() -> !kept("completed").isEmpty());
        // The library, opened from the side menu, lists the folder anew.
        androidx.fragment.app.FragmentActivity library = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        RecyclerView products = libraryProducts(library);
        android.view.View row = row(products, "Shelf check");
        assertTrue(((app.document.ui.DocumentViewHolder) products.getChildViewHolder(row)).locked);
        row.performClick();
        settle(() -> Shadows.shadowOf(library).peekNextStartedActivity() != null);
        DocumentActivity reopened = (DocumentActivity) Robolectric.buildActivity(com.zenmeren.wikiquiz.docs.details.TaskDetailActivity.class, Shadows.shadowOf(library).getNextStartedActivity()).setup().get();
        com.zenmeren.wikiquiz.components.SwipeButton button = reopened.findViewById(com.iseazy.capcalm.R.id.swipe_btn_no_file);
        assertEquals(android.view.View.VISIBLE, button.completedLabel.getVisibility());
        assertEquals(android.view.View.INVISIBLE, button.mainLabel.getVisibility());
        // A second slide on the first screen sends no second completion.
        slide(task.findViewById(com.iseazy.capcalm.R.id.swipe_btn_no_file));
        settle(() -> true);
        assertEquals(1, paths().split("/task/done").length - 1);
    }

    /** A completed task's comment is kept by the server for the task and the user, and the task opens commented. */
    @Test
    public void aCommentOnACompletedTaskIsKept() {
        kept("completed").add(new java.util.LinkedHashMap<>(Map.of("user_id", 101L, "document_id", 308L)));
        DocumentFragment page = openProducts();
        DocumentActivity task = open(page, "Shelf check");
        tap(task.findViewById(com.iseazy.capcalm.R.id.swipe_btn_no_file));
        settle(() -> task.getSupportFragmentManager().findFragmentByTag("fragment_send_comment") != null);
        app.ui2.CommentTaskDialog dialog = (app.ui2.CommentTaskDialog) task.getSupportFragmentManager().findFragmentByTag("fragment_send_comment");
        dialog.commentInput.setText("Signed for nights 10 to 12");
        dialog.sendButton.performClick();
        settle(() -> task.getSupportFragmentManager().findFragmentByTag("fragment_send_comment") == null);
        Map<String, Object> kept = kept("commented").get(0);
        assertEquals(Map.of("user_id", 101L, "document_id", 308L, "comment", "Signed for nights 10 to 12"), Map.of("user_id", kept.get("user_id"), "document_id", kept.get("document_id"), "comment", kept.get("comment")));
        com.zenmeren.wikiquiz.components.SwipeButton button = open(page, "Shelf check").findViewById(com.iseazy.capcalm.R.id.swipe_btn_no_file);
        assertEquals("", button.commentLabel.getText().toString());
        // A new process learns it from the folder's documents, loaded again.
        app.document.ui.DocumentViewHolder2.commentedIds.clear();
        new DocumentRefreshListener(page).onRefresh();
        settle(() -> page.adapter.items.stream().anyMatch(item -> item.getId() == 308L && Boolean.TRUE.equals(item.isCommented())));
        button = open(page, "Shelf check").findViewById(com.iseazy.capcalm.R.id.swipe_btn_no_file);
        assertEquals("", button.commentLabel.getText().toString());
    }

    /** After ana's log out from the side menu, ben's library shows Shelf check as his, to do: what was loaded for her is forgotten. */
    @Test
    public void theNextUserSeesHisOwnTasksAfterALogOut() {
        kept("completed").add(new java.util.LinkedHashMap<>(Map.of("user_id", 101L, "document_id", 308L)));
        com.zenmeren.wikiquiz.menu.MenuActivity home = logInHome("ana", "ana-secret");
        RecyclerView products = libraryProducts(Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get());
        assertTrue(((app.document.ui.DocumentViewHolder) products.getChildViewHolder(row(products, "Shelf check"))).locked);
        home.findViewById(com.iseazy.capcalm.R.id.menu_button).performClick();
        next(home, com.zenmeren.wikiquiz.menu.MenuNewActivity.class).findViewById(com.iseazy.capcalm.R.id.footer).performClick();
        logInHome("ben", "ben-secret");
        RecyclerView bens = libraryProducts(Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get());
        assertFalse(((app.document.ui.DocumentViewHolder) bens.getChildViewHolder(row(bens, "Shelf check"))).locked);
    }

    /** From a library folder (a classic page, which the library keeps open) a document's detail keeps its folder and id. */
    @Test
    public void aDocumentOfALibraryFolderOpensItsDetailWithItsFolder() {
        logInHome("ana", "ana-secret");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        row(libraryProducts(host), "Sales article").performClick();
        settle(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(3L, ((app.model.Folder) started.getParcelableExtra("FOLDER")).getId().longValue());
        DocumentActivity detail = (DocumentActivity) Robolectric.buildActivity(com.zenmeren.wikiquiz.docs.details.ArticleDetailActivity.class, started).setup().get();
        settle(() -> detail.bottomSheet.detailView != null);
        assertEquals(3L, detail.document.getDocumentId().longValue());
    }

    /** A detail panel bound again to its document, as a path's wall does, listens for favourites and likes once. */
    @Test
    @SuppressWarnings("unchecked")
    public void aPanelBoundAgainListensOnce() throws Exception {
        DocumentActivity detail = open(openProducts(), "Sales article");
        settle(() -> detail.bottomSheet.detailView != null);
        app.documents.DocumentPanel panel = detail.bottomSheet.detailView;
        panel.bind(detail.bottomSheet.document);
        java.lang.reflect.Field field = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mReceivers");
        field.setAccessible(true);
        Map<?, ? extends java.util.List<?>> receivers = (Map<?, ? extends java.util.List<?>>) field.get(androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(detail));
        assertEquals(1, receivers.get(panel.favouriteReceiver).size());
        assertEquals(1, receivers.get(panel.likeReceiver).size());
    }

    /** The library in the host, its Products folder (the root's second row) opened: that folder's list. */
    private RecyclerView libraryProducts(androidx.fragment.app.FragmentActivity host) {
        DocManagerFragment library = new DocManagerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();
        settle(() -> library.folderStack.size() == 1 && library.folderStack.get(0).documentList.getChildCount() > 0);
        library.folderStack.get(0).documentList.getChildAt(1).performClick();
        settle(() -> library.folderStack.size() == 2 && library.folderStack.get(1).documentList.getChildCount() > 0);
        return library.folderStack.get(1).documentList;
    }

    @Test
    public void theAuthorOfAnArticleReachesItsEditorFromItsDetail() {
        DocumentActivity detail = open(openProducts(), "Sales article");
        android.view.View edit = detail.findViewById(com.iseazy.capcalm.R.id.tv_edit_content);
        assertEquals(android.view.View.VISIBLE, edit.getVisibility());
        assertEquals("Edit", ((android.widget.TextView) edit).getText().toString());
        edit.performClick();
        Intent editor = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity.class.getName(), editor.getComponent().getClassName());
    }

    /** The document shows first; its sheets lie closed over it: the info sheet at its bar, the chat share sheet out of sight. */
    @Test
    public void theContentShowsFirstAndTheSheetsStartClosed() {
        DocumentActivity detail = open(openProducts(), "Product catalogue");
        int height = detail.findViewById(com.iseazy.capcalm.R.id.activity_image_detail).getHeight();
        assertTrue(top(detail.findViewById(com.iseazy.capcalm.R.id.img_image_detail)) < height / 4);
        assertEquals(height - top(detail.findViewById(com.iseazy.capcalm.R.id.view_peek)), detail.findViewById(com.iseazy.capcalm.R.id.view_peek).getHeight());
        assertTrue(top(detail.findViewById(com.iseazy.capcalm.R.id.bottom_sheet_share_doc_with_chat)) >= height);
    }

    /** Each button of the panel shows its word under its icon. */
    @Test
    public void eachButtonOfThePanelShowsItsWord() {
        DocumentActivity detail = open(openProducts(), "Product catalogue");
        android.view.ViewGroup buttons = (android.view.ViewGroup) detail.bottomSheet.detailView.commentContainer.getParent();
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i).isShown()) words.append(DocumentationTest.texts(buttons.getChildAt(i)));
        }
        assertEquals("Back|New comment|Chat|Average rating|Favorites|Liked|Shared links|Information|", words.toString());
    }

    /** On the user's own image scrolled to put its Edit under the panel, a finger on the panel's word Information opens nothing. */
    @Test
    public void aTouchOnThePanelActsOnItAlone() {
        kept("documents").stream().filter(d -> stub.State.number(d, "id") == 301).forEach(d -> d.put("author_id", 101L));
        DocumentActivity detail = open(openProducts(), "Product catalogue");
        android.view.View edit = detail.findViewById(com.iseazy.capcalm.R.id.tv_edit_content), word = detail.bottomSheet.actionBar.findViewById(com.iseazy.capcalm.R.id.tv_show_document_info_button);
        ((android.view.View) edit.getParent().getParent()).scrollTo(0, top(edit) - top(word));
        tap(word);
        assertEquals(null, Shadows.shadowOf(detail).getNextStartedActivity());
    }

    /** A touch on a panel button's word acts as one on its icon: Information opens the sheet, Back leaves. */
    @Test
    public void aPanelButtonsWordActsAsItsIcon() {
        DocumentActivity detail = open(openProducts(), "Product catalogue");
        tap(detail.bottomSheet.actionBar.findViewById(com.iseazy.capcalm.R.id.tv_show_document_info_button));
        settle(() -> detail.bottomSheet.bottomSheet.sheetBehavior.getState() == com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        tap(detail.bottomSheet.actionBar.findViewById(com.iseazy.capcalm.R.id.tv_bottom_back_button));
        assertTrue(detail.isFinishing());
    }

    /** The signed user's share links kept by the stand-in. */
    private java.util.List<java.util.Map<String, Object>> links() {
        return kept("links");
    }

    /** The list of the documentation that the stand-in keeps under the name. */
    private java.util.List<java.util.Map<String, Object>> kept(String list) {
        return stub.State.list(stub.State.map(backend.state.root, "documentation"), list);
    }

    @Test
    public void createsAndDeletesAShareLink() {
        DocumentActivity detail = open(openProducts(), "Product catalogue");
        DocumentPanel panel = detail.bottomSheet.detailView;
        // The share panel first lists the document's links (none), then offers a new one.
        panel.shareLayout.performClick();
        settle(() -> panel.sharePopup.listView.getVisibility() == android.view.View.VISIBLE);
        detail.findViewById(com.iseazy.capcalm.R.id.tv_add_link).performClick();
        panel.sharePopup.linkNameInput.setText("For the shop");
        panel.sharePopup.timePicker.options.get(2).performClick();
        panel.sharePopup.updateLinkButton.performClick();
        settle(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(1, links().size());
        assertEquals("For the shop", links().get(0).get("name"));
        assertEquals(30L, ((Number) links().get(0).get("days")).longValue());
        Intent chooser = Shadows.shadowOf(detail).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(links().get(0).get("text"), shared.getStringExtra(Intent.EXTRA_TEXT));

        // Sharing closed the panel; opened again, it lists the link, whose bin deletes it.
        assertEquals(android.view.View.GONE, panel.shareDocsView.getVisibility());
        panel.shareLayout.performClick();
        RecyclerView list = detail.findViewById(com.iseazy.capcalm.R.id.recyclerview_doc_links);
        settle(() -> DocumentationTest.texts(list).startsWith("For the shop|"));
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(com.iseazy.capcalm.R.id.iv_delete_link).performClick();
        settle(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, links().size());
        assertEquals("DELETE", lastCall("/document/shared_links/1").method);
    }

    /** The share form as typed by touch: the link's name reads on the white panel, and each period on one line. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theShareFormShowsTheTypedNameAndEachPeriodWhole() {
        DocumentActivity detail = open(openProducts(), "Product catalogue");
        DocumentPanel panel = detail.bottomSheet.detailView;
        tap(panel.shareLayout);
        settle(() -> panel.sharePopup.listView.getVisibility() == android.view.View.VISIBLE);
        tap(detail.findViewById(com.iseazy.capcalm.R.id.tv_add_link));
        panel.sharePopup.linkNameInput.setText("For the shop");
        assertTrue(panel.sharePopup.linkNameInput.getCurrentTextColor() != android.graphics.Color.WHITE);
        for (android.widget.TextView period : panel.sharePopup.timePicker.options) {
            assertEquals(period.getText().toString(), 1, period.getLineCount());
        }
    }

    /** On another visit the share panel lists the document's links, one of which is deleted; its period choices show once. */
    @Test
    public void aReopenedSharePanelListsTheLinks() {
        Map<String, Object> link = new java.util.LinkedHashMap<>();
        link.put("id", 7L);
        link.put("user_id", 101L);
        link.put("document_id", 301L);
        link.put("name", "For the team");
        link.put("visits", 3L);
        link.put("days", 7L);
        link.put("expiration_date", System.currentTimeMillis() / 1000 + 7 * 86400);
        link.put("text", "https://localhost:48443/shared/team");
        links().add(link);
        DocumentActivity detail = open(openProducts(), "Product catalogue");
        DocumentPanel panel = detail.bottomSheet.detailView;
        panel.shareLayout.performClick();
        RecyclerView list = detail.findViewById(com.iseazy.capcalm.R.id.recyclerview_doc_links);
        settle(() -> DocumentationTest.texts(list).startsWith("For the team|"));
        panel.shareLayout.performClick();
        panel.shareLayout.performClick();
        assertEquals(4, ((android.view.ViewGroup) detail.findViewById(com.iseazy.capcalm.R.id.view_select_time)).getChildCount());
        settle(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(com.iseazy.capcalm.R.id.iv_delete_link).performClick();
        settle(() -> links().isEmpty());
        assertEquals("DELETE", lastCall("/document/shared_links/7").method);
    }

    @Test
    public void ratesADocument() {
        DocumentActivity detail = open(openProducts(), "Product catalogue");
        DocumentPanel panel = detail.bottomSheet.detailView;
        // Ben gave it 4; the stand-in sends the average and the votes with the document.
        assertEquals(4f, panel.contentItem.getRating(), 0.001f);
        // A finger on rate opens the rating bar, and one on a face gives the vote.
        tap(panel.rateView);
        assertEquals(android.view.View.VISIBLE, panel.ratingBarContainer.getVisibility());
        tap(panel.rateIcons.get(1));
        // Ana's 2 joins Ben's 4; the bar closes, and opened again shows her vote alone.
        assertEquals(3f, panel.contentItem.getRating(), 0.001f);
        assertEquals(2L, panel.contentItem.getVersion().longValue());
        assertEquals(android.view.View.GONE, panel.ratingBarContainer.getVisibility());
        panel.rateView.performClick();
        assertTrue(!panel.rateIcons.get(1).isEnabled() && panel.rateIcons.get(1).getAlpha() == 1f && panel.rateIcons.get(0).getAlpha() < 1f);
        // The vote travels over the socket and is kept: the document's average comes back with it.
        settle(() -> kept("ratings").size() == 2);
        Map<String, Object> vote = kept("ratings").get(1);
        assertEquals(101L, stub.State.number(vote, "user_id"));
        assertEquals(301L, stub.State.number(vote, "document_id"));
        assertEquals(2L, stub.State.number(vote, "rating"));
    }

    /** A game never played opens the game screen; once played, its row opens its detail, as after the stand-in counts it. */
    @Test
    public void aGameOpensTheGameScreenUntilItIsPlayed() {
        DocumentFragment page = openProducts();
        Intent started = click(page, "Product game");
        assertEquals(IndividualGameActivity.class.getName(), started.getComponent().getClassName());
        IndividualGameActivity game = Robolectric.buildActivity(IndividualGameActivity.class, started).setup().get();
        settle(() -> game.gamePresenter.currentQuestion != null && game.gamePresenter.isTimeAllowed);
        game.answerButtons.get(0).performClick();
        settle(() -> game.resultDialog != null);
        game.resultDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("GameDetailActivity", open(page, "Product game").getClass().getSimpleName());

        forgetDocumentation();
        DocumentFragment again = openFolder(Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get(), 1, 3L, 0);
        assertEquals("GameDetailActivity", open(again, "Product game").getClass().getSimpleName());
    }

    /** A played game's detail ranks the game's plays, best first, and tells the user's place. */
    @Test
    public void aPlayedGamesDetailRanksItsPlays() {
        played(101, 503);
        played(102, 503);
        stub.State.list(stub.State.map(backend.state.root, "play"), "games").get(1).put("points", 30L);
        com.zenmeren.wikiquiz.docs.details.GameDetailActivity detail = (com.zenmeren.wikiquiz.docs.details.GameDetailActivity) open(openProducts(), "Product game");
        RecyclerView ranking = detail.findViewById(com.iseazy.capcalm.R.id.recycler_top);
        settle(() -> ranking.getChildCount() == 2);
        assertEquals("1º|BenMiller|30|2º|AnaGarcía|0|", DocumentationTest.texts(ranking));
        assertEquals("2º", detail.rankText.getText().toString());
    }

    /** A played game's detail is titled with the game's name. */
    @Test
    public void aPlayedGamesDetailShowsItsName() {
        played(101, 503);
        DocumentActivity detail = open(openProducts(), "Product game");
        assertEquals("Product game", ((android.widget.TextView) detail.findViewById(com.iseazy.capcalm.R.id.tv_title)).getText().toString());
    }

    /** A played game's My map tab loads the game's chart page with the user's token; the stand-in's page counts its plays. */
    @Test
    public void aPlayedGamesMapShowsItsPlays() throws Exception {
        played(101, 503);
        played(102, 503);
        played(102, 503);
        com.zenmeren.wikiquiz.docs.details.GameDetailActivity detail = (com.zenmeren.wikiquiz.docs.details.GameDetailActivity) open(openProducts(), "Product game");
        detail.tabLayout.getTabAt(1).select();
        android.webkit.WebView map = ((app.detail.MapFragment) detail.pagerAdapter.pages.get(1)).webView;
        settle(() -> Shadows.shadowOf(map).getLastLoadedUrl() != null);
        String address = Shadows.shadowOf(map).getLastLoadedUrl();
        assertTrue(address, address.matches("https://localhost:48443/charts/[0-9a-f]{40}\\?scope=document&document_id=503&lightmode=true"));
        String page = served(address);
        assertTrue(page, page.contains("<p>Plays: 3</p><p>Players: 2</p>"));
    }

    /** Once the test is taken, its detail tells the standing on each later visit too. */
    @Test
    public void aTestsDetailShowsItsStandingOnALaterVisit() {
        DocumentFragment page = openProducts();
        DocumentActivity detail = open(page, "Product test");
        detail.findViewById(com.iseazy.capcalm.R.id.show_doc_fragment_tv_test).performClick();
        IndividualGameActivity game = Robolectric.buildActivity(IndividualGameActivity.class, Shadows.shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        settle(() -> game.noticeDialog != null);
        game.noticeDialog.dialog.findViewById(com.iseazy.capcalm.R.id.btn_dialog_individual_game_resume_accept).performClick();
        for (int question = 0; question < 2; question++) {
            int index = question;
            settle(() -> game.gamePresenter.questionIndex == index && game.gamePresenter.isTimeAllowed);
            game.answerButtons.get(0).performClick();
        }
        settle(() -> game.resultDialog != null);
        String result = ((android.widget.TextView) game.resultDialog.findViewById(android.R.id.message)).getText().toString();
        game.resultDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestDetailActivity again = (TestDetailActivity) open(page, "Product test");
        // The grade, passed or failed, and the tries left, as the result told them.
        String standing = again.standingText.getText().toString();
        assertTrue(result + " / " + standing, standing.contains(" attempts left") && result.endsWith("\n" + standing));
    }

    @Test
    public void startsTheTestFromItsDetailAndTakesItsResult() throws Exception {
        DocumentActivity detail = open(openProducts(), "Product test");
        detail.findViewById(com.iseazy.capcalm.R.id.show_doc_fragment_tv_test).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult play = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(IndividualGameActivity.class.getName(), play.intent.getComponent().getClassName());
        assertEquals(1, play.requestCode);
        assertEquals(501L, ((app.model.ContentItem) play.intent.getParcelableExtra("DOCUMENT")).getId().longValue());
        // The notice names the test and its type.
        IndividualGameActivity game = Robolectric.buildActivity(IndividualGameActivity.class, play.intent).setup().get();
        settle(() -> game.noticeDialog != null);
        assertEquals("Product test (Test)", ((android.widget.TextView) game.noticeDialog.dialog
                .findViewById(com.iseazy.capcalm.R.id.tv_dialog_documentation_game_subtitle2)).getText().toString());
        // The game screen hands back the tries used and the attempt, which the detail keeps and shows.
        app.model.ExamResult attempt = new app.model.ExamResult(new org.json.JSONObject("{\"id\":1,\"total_questions\":2,\"answered_correctly\":1,\"qualification\":5}"));
        Shadows.shadowOf(detail).receiveResult(play.intent, Activity.RESULT_OK, new Intent().putExtra("TRIES", 1L).putExtra("DOC_GAME", attempt));
        assertEquals(1L, detail.bottomSheet.document.getTries().longValue());
        assertEquals("5 Passed\n1 attempts left", ((android.widget.TextView) detail.findViewById(com.iseazy.capcalm.R.id.show_doc_fragment_tv_test_tries)).getText().toString());
    }
}
