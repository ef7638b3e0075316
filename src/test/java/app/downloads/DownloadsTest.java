package app.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.docs.download.EraseDownloadsService;
import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.docs.DocumentDownloadManager;
import app.docs.DocumentEraseManager;
import app.documents.DocumentFragment;
import app.documents.DocumentNavigator;
import app.model.ContentItem;
import app.prefs.Preferences;
import app.welretia.TranslatedStrings;
import app.documents.DocumentationTestBase;
import download.DownloadRequest;
import download.LengthCalculator;

/**
 * Offline documents from the documentation's Safety folder (its handbook, a PDF, with its icon):
 * the row's download button (its third swipe button) downloads a document that is not stored and
 * erases one that is.
 */
public class DownloadsTest extends DocumentationTestBase {

    private MenuActivity menu;

    @Before
    public void forgetTheDevice() {
        DocumentNavigator.connectionDialogShown = false;
        // The device's storage has room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
    }

    /** Ana's home screen hosting the documentation tab, opened at the Safety folder (id 2). */
    private DocumentFragment openSafety() {
        menu = logInHome("ana", "ana-secret");
        return openFolder(menu, 0, 2L, 0);
    }

    /**
     * What the row's download button does with a document that is not stored (DocumentFragment's
     * swipe action B).
     */
    private static void download(DocumentFragment page, ContentItem document) {
        page.exportTask = new DocumentDownloadManager(page.getContext(), page, new Handler(), document.isDownloadable(), document);
        page.exportTask.start();
        settle(() -> true);
    }

    /** The same button on a stored document. */
    private static void erase(DocumentFragment page, ContentItem document) {
        page.downloadTask = new DocumentEraseManager(page.getContext(), page, new Handler(), document);
        page.downloadTask.start();
        settle(() -> true);
    }

    /** The shown dialog's text in the view. */
    private static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The message of the alert shown last. */
    private static String shownMessage() {
        return text(android.R.id.message);
    }

    /** Clicks the view of the shown dialog. */
    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle(() -> true);
    }

    /** Confirms the download and, on mobile data, that it goes on without Wi-Fi. */
    private static void confirmDownload() {
        assertEquals("Fire safety handbook", text(R.id.tv_dialog_download_attention_description1));
        assertEquals("193.0B", text(R.id.tv_dialog_download_attention_description2));
        click(R.id.container_download_docs_attention_accept_view);
        assertEquals(TranslatedStrings.getTranslatedString(R.string.TR_NO_DISPONES_DE_WIFI), text(R.id.tv_dialog_download_attention_description1));
        click(R.id.container_download_docs_attention_accept_view);
    }

    /** The system's part: runs the service the app started, as the device does. */
    private static void runStartedService(Class<? extends android.app.Service> service) {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(service.getName(), start.getComponent().getClassName());
        Robolectric.buildService(service, start).create().startCommand(0, 1);
    }

    private boolean called(String method, String path) {
        synchronized (backend.calls) {
            for (stub.Backend.Call call : backend.calls) {
                if (call.method.equals(method) && call.path.equals(path)) return true;
            }
        }
        return false;
    }

    /** Where the downloader keeps the document's image. */
    private static File image(ContentItem document) {
        return new File(((com.zenmeren.wikiquiz.WikiQuizApplication) RuntimeEnvironment.getApplication()).getImagesDir(),
                app.docs.FileNameUtils.getFileName(document.getImageUrl()));
    }

    @Test
    public void downloadsADocumentWithItsImageAndOpensItOffline() {
        DocumentFragment page = openSafety();
        ContentItem handbook = page.documents.get(0);
        download(page, handbook);
        confirmDownload();
        runStartedService(FileDownloaderService.class);
        settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_docs_attention_accept_view) != null);
        assertEquals("The download has completed successfully.", text(R.id.tv_dialog_download_attention_description));
        assertTrue(called("GET", "/static/docs/fire.pdf"));
        assertEquals(193, handbook.getCacheFile().length());
        assertEquals(69, image(handbook).length());
        // The image loader finds it on the device.
        assertTrue(app.docs.DocumentDownloadManager.hasLocalFile(handbook.getImageUrl()));
        assertEquals(Arrays.asList(201L), Preferences.getInstance().getDownloadedIds());

        // The "downloaded" filter lists it.
        Object before = page.adapter;
        page.filterIcons.get(6).performClick();
        settle(() -> page.adapter != before);
        assertEquals("Fire safety handbook|", names(page));

        // Offline, the first open only tells there is no connection; the next opens the local file.
        ConnectivityManager network = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        page.documentList.getChildAt(0).performClick();
        settle(() -> true);
        assertNull(shadowOf(menu).getNextStartedActivity());
        page.documentList.getChildAt(0).performClick();
        settle(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(handbook.getCacheFile().getPath(), opened.getStringExtra("TARGET_URL"));
    }

    /** A PDF tapped that is not downloaded is downloaded, then opens from its local file. */
    @Test
    public void aTappedPdfIsDownloadedThenOpensFromItsFile() {
        DocumentFragment page = openSafety();
        ContentItem handbook = page.documents.get(0);
        page.documentList.getChildAt(0).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null);
        confirmDownload();
        runStartedService(FileDownloaderService.class);
        settle(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(handbook.getCacheFile().getPath(), opened.getStringExtra("TARGET_URL"));
    }

    /** The handbook, not yet completed and to be open 5 s to complete, opened and closed at once: once its screen is gone its progress is asked no more, and it is not completed. */
    @Test
    public void aPdfClosedBeforeItsTimeIsNotCompleted() {
        stub.State.list(stub.State.map(backend.state.root, "documentation"), "documents").stream()
                .filter(d -> stub.State.number(d, "id") == 201).forEach(d -> d.put("time_completable_total", 5L));
        stub.State.list(stub.State.map(backend.state.root, "documentation"), "completed").removeIf(m -> stub.State.number(m, "document_id") == 201);
        openSafety().documentList.getChildAt(0).performClick();
        WebDetailActivity detail = downloadsAndOpens(menu);
        detail.onBackPressed();
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(detail);
        device.callActivityOnStop(detail);
        device.callActivityOnDestroy(detail);
        long end = System.nanoTime() + 8_000_000_000L;
        settle(() -> System.nanoTime() > end);
        synchronized (backend.state) {
            assertTrue(stub.State.list(stub.State.map(backend.state.root, "documentation"), "completed").stream()
                    .noneMatch(m -> stub.State.number(m, "document_id") == 201));
        }
    }

    /** Downloads the tapped PDF, which then opens from its file on the screen it was tapped on. */
    private static WebDetailActivity downloadsAndOpens(android.app.Activity screen) {
        settle(() -> ShadowDialog.getLatestDialog() != null);
        confirmDownload();
        runStartedService(FileDownloaderService.class);
        return next(screen, WebDetailActivity.class);
    }

    /** The opened PDF's view takes the room between the top and the panel. */
    @Test
    public void anOpenedPdfTakesTheRoomAboveThePanel() {
        openSafety().documentList.getChildAt(0).performClick();
        WebDetailActivity detail = downloadsAndOpens(menu);
        settle(() -> true);
        assertTrue(detail.pdfView.isShown() && detail.pdfView.getHeight() > detail.findViewById(R.id.activity_web_detail).getHeight() / 2);
        assertEquals(top(detail.bottomSheet.actionBar), top(detail.pdfView) + detail.pdfView.getHeight());
    }

    /** In a library (tab type 6), a PDF tapped that is not downloaded is downloaded, then opens. */
    @Test
    public void aPdfTappedInTheLibraryIsDownloadedThenOpens() {
        logInHome("ana", "ana-secret");
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        app.documents.DocManagerFragment library = new app.documents.DocManagerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();
        settle(() -> library.folderStack.size() == 1 && library.folderStack.get(0).documentList.getChildCount() > 0);
        library.folderStack.get(0).documentList.getChildAt(0).performClick();
        settle(() -> library.folderStack.size() == 2 && library.folderStack.get(1).documentList.getChildCount() > 0);
        library.folderStack.get(1).documentList.getChildAt(0).performClick();
        downloadsAndOpens(host);
    }

    /** The same from the search's results, with no documentation tab on the home screen. */
    @Test
    public void aPdfTappedInTheSearchIsDownloadedThenOpens() {
        menu = logInHome("ana", "ana-secret");
        menu.findViewById(R.id.search_button).performClick();
        com.zenmeren.wikiquiz.search.SearchActivity search = next(menu, com.zenmeren.wikiquiz.search.SearchActivity.class);
        search.searchInput.setText("handbook");
        search.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        androidx.recyclerview.widget.RecyclerView results = search.findViewById(R.id.rv_finder_results);
        settle(() -> results.getChildCount() > 0);
        row(results, "Fire safety handbook").performClick();
        downloadsAndOpens(search);
    }

    /** The same from the publications of My contents (tab 20), the handbook being ana's. */
    @Test
    public void aPdfTappedInMyContentsIsDownloadedThenOpens() {
        stub.State.list(stub.State.map(backend.state.root, "documentation"), "documents").get(0).putAll(java.util.Map.of("author_id", 101L, "is_published", true));
        menu = logInHome("ana", "ana-secret");
        com.zenmeren.wikiquiz.menu.FragmentContainerActivity.start(menu, 20, 20, -1);
        com.zenmeren.wikiquiz.menu.FragmentContainerActivity contents = next(menu, com.zenmeren.wikiquiz.menu.FragmentContainerActivity.class);
        app.ui.MyContentsFragment fragment = (app.ui.MyContentsFragment) contents.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        settle(() -> fragment.secondTabFragment.recyclerView != null && fragment.secondTabFragment.recyclerView.getChildCount() > 0);
        row(fragment.secondTabFragment.recyclerView, "Fire safety handbook").performClick();
        downloadsAndOpens(contents);
    }

    /** A web page (the supplier's site, or the maker's interview that the stand-in serves) can't be stored: its download says so, and records nothing. */
    @Test
    public void aWebPageIsNotClaimedDownloaded() {
        stub.State.map(backend.state.root, "files").put("/static/docs/interview.html", "PHA+VGhlIGludGVydmlldzwvcD4=");
        menu = logInHome("ana", "ana-secret");
        DocumentFragment page = openFolder(menu, 1, 3L, 0);
        ContentItem site = null;
        for (ContentItem document : page.documents) {
            if ("Supplier site".equals(document.getName())) site = document;
        }
        download(page, site);
        assertEquals(TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION), shownMessage());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(Preferences.getInstance().getDownloadedIds());
        // a link whose page the stand-in serves (the maker's interview) answers the same
        download(page, page.documents.stream().filter(document -> "Maker interview".equals(document.getName())).findFirst().get());
        assertEquals(TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION), shownMessage());
    }

    @Test
    public void cancelsADownload() {
        DocumentFragment page = openSafety();
        ContentItem handbook = page.documents.get(0);
        download(page, handbook);
        confirmDownload();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(TranslatedStrings.getTranslatedString(R.string.TR_DESCARGANDO_DOCUMENTACION), text(R.id.tv_dialog_download_attention_title));
        click(R.id.container_download_docs_attention_cancel_view);
        assertFalse(progress.isShowing());
        // The app stopped the service before the system ran it: nothing was fetched or kept.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(FileDownloaderService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(called("GET", "/static/docs/fire.pdf"));
        assertFalse(handbook.isStored());
        // The page no longer listens: a late end of the download shows nothing.
        LocalBroadcastManager.getInstance(menu).sendBroadcast(new Intent("countdown_broadcast").putExtra("PROGRESS", 100f));
        settle(() -> true);
        assertEquals(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void erasesADownloadedDocumentAndItsFiles() throws Exception {
        DocumentFragment page = openSafety();
        ContentItem handbook = page.documents.get(0);
        // What a download left on the device.
        handbook.getCacheFile().getParentFile().mkdirs();
        Files.write(handbook.getCacheFile().toPath(), new byte[193]);
        image(handbook).getParentFile().mkdirs();
        Files.write(image(handbook).toPath(), new byte[69]);
        Preferences.getInstance().setDownloadedIds(new ArrayList<>(Arrays.asList(201L)));
        assertTrue(handbook.isStored());

        erase(page, handbook);
        assertEquals("193.0B", text(R.id.tv_dialog_download_attention_description2));
        click(R.id.container_download_docs_attention_accept_view);
        runStartedService(EraseDownloadsService.class);
        settle(() -> !page.downloadTask.progressDialog.dialog.isShowing());
        assertEquals(TranslatedStrings.getTranslatedString(R.string.TR_LA_DOCUMENTACION_HA_SIDO_BORRADA), shownMessage());
        assertFalse(handbook.getCacheFile().exists());
        assertFalse(image(handbook).exists());
        assertFalse(handbook.isStored());
        assertEquals(new ArrayList<Long>(), Preferences.getInstance().getDownloadedIds());
    }

    @Test
    public void aDocumentLargerThanTheFreeSpaceIsNotDownloaded() {
        DocumentFragment page = openSafety();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 0, 0);
        download(page, page.documents.get(0));
        assertTrue(shownMessage(), shownMessage().startsWith(TranslatedStrings.getTranslatedString(R.string.TR_NO_DISPONES_DE_SUFICIENTE_ESPACIO)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void theSizeOfAFileWithoutAnExpectedLengthIsAskedByHead() throws Exception {
        ArrayList<DownloadRequest> requests = new ArrayList<>();
        requests.add(new DownloadRequest("https://localhost:" + stub.Backend.DEFAULT_PORT + "/static/docs/fire.pdf", null, null));
        DownloadRequest known = new DownloadRequest("https://localhost:" + stub.Backend.DEFAULT_PORT + "/static/icons/logo.png", null, null);
        known.expectedLength = 1000L;
        requests.add(known);
        assertEquals(1193L, new LengthCalculator(requests).call());
        // Its length came from the head alone.
        assertTrue(called("HEAD", "/static/docs/fire.pdf"));
        assertFalse(called("GET", "/static/docs/fire.pdf"));
    }

    /** The names in the page's document rows. */
    private static String names(DocumentFragment page) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < page.documentList.getChildCount(); i++) {
            android.view.View name = page.documentList.getChildAt(i).findViewById(R.id.tv_item_document_name);
            if (name != null) {
                text.append(((TextView) name).getText()).append('|');
            }
        }
        return text.toString();
    }
}
