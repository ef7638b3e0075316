package app.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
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

import app.docs.DocumentDownloadManager;
import app.documents.DocumentFragment;
import app.documents.DocumentManagerFragment2;
import app.documents.DocumentNavigator;
import app.documents.DocumentRepository;
import app.model.ContentItem;
import app.prefs.Preferences;
import app.start.StartTestBase;

/**
 * Offline documents from the documentation's folder page: a row's swipe opens its buttons, whose
 * download button downloads the document (or erases it once downloaded).
 */
public class DownloadsTest extends StartTestBase {

    @Before
    public void forgetDocumentation() {
        DocumentRepository.instance = null;
        DocumentFragment.advancedModeEnabled = null;
        app.model.Folder.rootFolder = null;
        app.model.Folder.currentFolder = null;
        DocumentNavigator.connectionDialogShown = false;
        // The device's storage has room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
    }

    private MenuActivity menu;

    /** Ana's home screen hosting the documentation tab, opened at the Safety folder (id 2). */
    private DocumentFragment openSafety() {
        Activity login = logIn("ana", "ana-secret");
        for (int i = 0; i < 3 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle(() -> shadowOf(login).peekNextStartedActivity() != null);
        }
        menu = next(login, MenuActivity.class);
        DocumentManagerFragment2 tab = new DocumentManagerFragment2();
        menu.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle(() -> !tab.fragmentStack.isEmpty() && top(tab).folder.getId() == 1L && top(tab).documentList.getChildCount() > 0);
        top(tab).documentList.getChildAt(0).performClick();
        settle(() -> tab.fragmentStack.size() == 2 && top(tab).folder.getId() == 2L && top(tab).documentList.getChildCount() > 0);
        return top(tab);
    }

    private static DocumentFragment top(DocumentManagerFragment2 tab) {
        return tab.fragmentStack.get(tab.fragmentStack.size() - 1);
    }

    /**
     * What the row's download button (the third of its swipe buttons, DocumentFragment's action B)
     * does with a document that is not stored: a download manager that reports to the page.
     */
    private static void download(DocumentFragment page, ContentItem document) {
        page.exportTask = new DocumentDownloadManager(page.getContext(), page, new Handler(), document.isDownloadable(), document);
        page.exportTask.start();
        settle(() -> true);
    }

    /** Clicks the view of the shown dialog. */
    private static void click(int id) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        settle(() -> true);
    }

    @Test
    public void downloadsADocumentWithItsImageAndOpensItOffline() {
        DocumentFragment page = openSafety();
        ContentItem handbook = page.documents.get(0);
        System.out.println("DOC " + handbook.getUrl() + " size " + handbook.getSize() + " img " + handbook.getImageUrl() + " " + handbook.getImageSize());
        org.robolectric.shadows.ShadowLog.stream = System.out;
        download(page, handbook);
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) System.out.println("SHOWN " + d + " " + d.isShowing() + " " + (d.findViewById(R.id.tv_dialog_download_attention_description1) != null ? ((android.widget.TextView) d.findViewById(R.id.tv_dialog_download_attention_description1)).getText() : ""));
        click(R.id.container_download_docs_attention_accept_view);
        System.out.println("DIALOG " + ShadowDialog.getLatestDialog());
        click(R.id.container_download_docs_attention_accept_view);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        System.out.println("SERVICE " + start);
        Robolectric.buildService(FileDownloaderService.class, start).create().startCommand(0, 1);
        settle(() -> false);
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) System.out.println("SHOWN " + d + " " + d.isShowing() + " " + (d.findViewById(R.id.tv_dialog_download_attention_description) != null ? ((android.widget.TextView) d.findViewById(R.id.tv_dialog_download_attention_description)).getText() : ""));
        synchronized (backend.calls) { for (stub.Backend.Call c : backend.calls) System.out.println("CALL " + c.method + " " + c.path); }
        System.out.println("FILE " + handbook.getCacheFile() + " " + handbook.getCacheFile().exists() + " stored " + handbook.isStored() + " ids " + Preferences.getInstance().getDownloadedIds());
    }
}
