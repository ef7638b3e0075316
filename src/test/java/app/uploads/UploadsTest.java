/*
 * Drives document uploads against the test backend through several paths: the folder screen's
 * bottom sheet with its gallery, camera, document and web link options; the task upload form; the
 * photo editor; the stock photo library; the external content screen; and the drafts and
 * publications tabs of my contents. Each test logs in and reaches its screen through activity
 * starts taken from Robolectric's shadows. It fills a form, then reads the backend's stored
 * documents to see what was saved. letUpload runs before every test and clears the static folder
 * and repository state, so that no test starts with folders loaded by another.
 */
package app.uploads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import app.start.StartTestBase;
import app.ui.MyContentsFragment;
import bottomsheet.BottomSheetController;
import stub.State;

public class UploadsTest extends StartTestBase {

    /** The DEMO world lets its users upload documents; the loaded folders live in statics. */
    @Before
    public void letUpload() {
        // Every world in the backend's data gets can_upload_documents set to true before any
        // screen loads.
        for (Map<String, Object> world : State.list(backend.state.root, "worlds")) {
            State.map(world, "settings").put("can_upload_documents", true);
        }
        // JUnit does not reset these static fields between tests. They are cleared here because
        // later waits expect Folder.all to hold exactly two folders.
        app.documents.DocumentRepository.instance = null;
        app.model.Folder.all = new java.util.ArrayList<>();
        app.model.Folder.rootFolder = null;
        app.model.Folder.currentFolder = null;
    }

    /** The documentation's Safety folder (2) on its own screen, with the upload sheet. */
    private FragmentContainerActivity openSafety(MenuActivity home) {
        // The last argument is folder 2, and uploads made from this screen are expected with
        // folder_id 2.
        FragmentContainerActivity.start(home, 0, 6, 2);
        FragmentContainerActivity folder = next(home, FragmentContainerActivity.class);
        settle(() -> true);
        return folder;
    }

    /** Picks a file from the gallery as the device would hand it back, and waits for the upload folders. */
    private BottomSheetController pick(FragmentContainerActivity screen, String name) throws Exception {
        screen.bottomSheetController.galleryContainer.performClick();
        return pickAsked(screen, name);
    }

    /** The gallery the screen asked for hands back a file of the name; the upload folders are waited for. */
    private BottomSheetController pickAsked(FragmentContainerActivity screen, String name) throws Exception {
        BottomSheetController sheet = screen.bottomSheetController;
        // The picker request is taken from the list of starts made for a result, and it must be a
        // GET_CONTENT request before a result is faked for it.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // Robolectric keeps the pick among the started activities too: taken, the next start is the app's.
        assertEquals(asked, shadowOf(screen).getNextStartedActivity());
        // A real file is written to the cache directory and returned as a file Uri with RESULT_OK,
        // as a picker would return it.
        File file = new File(screen.getCacheDir(), name);
        Files.write(file.toPath(), "the clip's bytes".getBytes());
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Mode 2 is the sheet's form, as against mode 1, its options after a send. Folder.all must
        // hold both folders, 2 and 3, before the caller fills the form or picks a folder.
        settle(() -> sheet.mode == 2 && app.model.Folder.all.size() == 2);
        return sheet;
    }

    private List<Map<String, Object>> documents() {
        // The backend's list of documentation documents; tests take its last entry as the one just
        // uploaded.
        return State.list(State.map(backend.state.root, "documentation"), "documents");
    }

    @Test
    public void uploadsAFileAsADocumentOfTheFolderAndFindsItInMyContents() throws Exception {
        MenuActivity home = logInHome("ana", "ana-secret");
        FragmentContainerActivity screen = openSafety(home);
        BottomSheetController sheet = pick(screen, "clip.mp4");
        sheet.nameInput.setText("Drill video");
        sheet.commentInput.setText("Last drill");
        ((android.view.ViewGroup) ((selectors.OptionSelector) sheet.sizeSelector).layout).getChildAt(1).performClick();
        assertTrue(sheet.sendImage.isEnabled());
        sheet.sendImage.performClick();
        // The upload counts as finished once the screen has started its next activity, the
        // confirmation screen checked below.
        settle(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Map<String, Object> stored = documents().get(documents().size() - 1);
        assertEquals("Drill video", stored.get("name"));
        // folder_id 2 is the folder the screen was opened on. author_id 101 is the logged-in
        // user's id, the same 101 that the stored session test saves.
        assertEquals(2L, State.number(stored, "folder_id"));
        assertEquals("VIDEO", stored.get("type"));
        assertEquals("Last drill", stored.get("description"));
        assertEquals("2", stored.get("duration"));
        assertEquals(101L, State.number(stored, "author_id"));
        // The documentation shows its confirmation of the new document.
        Intent created = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateDocAnimationActivity.class.getName(), created.getComponent().getClassName());
        assertEquals("Drill video", created.getStringExtra("DOC_NAME"));

        // My contents (tab 20) lists it among the publications.
        FragmentContainerActivity.start(home, 20, 20, -1);
        FragmentContainerActivity contents = next(home, FragmentContainerActivity.class);
        MyContentsFragment fragment = (MyContentsFragment) contents.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        settle(() -> fragment.secondTabFragment.documents != null);
        // There are two publications: the one the backend already holds at index 0, and the new
        // upload at index 1.
        assertEquals(2, fragment.secondTabFragment.documents.size());
        assertEquals("Drill video", fragment.secondTabFragment.documents.get(1).getName());
        assertTrue(paths().contains("GET /api/v3/user/contents"));
    }

    /** The sheet's Photos and video, touched on the opened sheet, offers photos too: a picked photo is stored as an image. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void photosAndVideoOffersPhotosAndUploadsAPickedOne() throws Exception {
        FragmentContainerActivity screen = openSafety(logInHome("ana", "ana-secret"));
        BottomSheetController sheet = screen.bottomSheetController;
        // The sheet's bar is tapped first, so that its options are open when the gallery option is
        // touched.
        tap(sheet.uploadDirectText);
        settle(() -> true);
        tap(sheet.galleryContainer);
        Intent gallery = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // The picker must be asked for both image and video types, in that order, through
        // EXTRA_MIME_TYPES.
        assertEquals("[image/*, video/*]", java.util.Arrays.toString(gallery.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));
        // pickAsked is used rather than pick, because the gallery option has already been tapped
        // above.
        pickAsked(screen, "exit-sign.jpg").nameInput.setText("Exit sign");
        settle(() -> true);
        tap(sheet.sendImage);
        settle(() -> "Exit sign".equals(documents().get(documents().size() - 1).get("name")));
        // The picked .jpg is stored as IMAGE, where the .mp4 in the first test was stored as
        // VIDEO.
        assertEquals("IMAGE", documents().get(documents().size() - 1).get("type"));
    }

    @Test
    public void takesAPictureTurnsItInThePhotoEditorAndUploadsIt() throws Exception {
        FragmentContainerActivity screen = openSafety(logInHome("ana", "ana-secret"));
        // Camera permission is granted before the camera option is touched.
        shadowOf(screen.getApplication()).grantPermissions("android.permission.CAMERA");
        BottomSheetController sheet = screen.bottomSheetController;
        sheet.cameraContainer.performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The device's camera app hands back the picture.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(4, 2, android.graphics.Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor is built from the very intent the screen asked for, so it receives the same
        // extras as it would on a device.
        com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity editor = Robolectric.buildActivity(com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity.class, edit.intent).setup().get();
        editor.findViewById(R.id.iv_photo_editor_rotate).performClick();
        assertEquals(2, editor.photo.getWidth());
        editor.findViewById(R.id.tv_photo_editor_accept).performClick();
        // The editor's own result code and intent are handed back to the folder screen, which then
        // opens the upload form.
        shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        settle(() -> sheet.mode == 2 && app.model.Folder.all.size() == 2);
        sheet.nameInput.setText("Exit sign");
        sheet.sendImage.performClick();
        settle(() -> "Exit sign".equals(documents().get(documents().size() - 1).get("name")));
        Map<String, Object> stored = documents().get(documents().size() - 1);
        assertEquals("IMAGE", stored.get("type"));
        // The stand-in keeps the turned photo as the editor saved it.
        byte[] kept = java.util.Base64.getDecoder().decode((String) State.map(backend.state.root, "files").get(stored.get("url")));
        assertEquals(2, android.graphics.BitmapFactory.decodeByteArray(kept, 0, kept.length).getWidth());
    }

    /**
     * The folder page as the side menu opens it (a tab of type 6). Two uploads in a row, the looper
     * running between the steps as on a device: the second form starts empty, and each goes to the
     * folder chosen in the form.
     */
    @Test
    public void uploadsTwiceInARowIntoTheChosenFolders() throws Exception {
        // Tab 5 of type 6 is added before logging in, and the screen is started with those numbers
        // and -1 in place of a folder.
        addTab(5L, 6L, "Documentation", 5L);
        MenuActivity home = logInHome("ana", "ana-secret");
        FragmentContainerActivity.start(home, 5, 6, -1);
        FragmentContainerActivity screen = next(home, FragmentContainerActivity.class);
        settle(() -> false);
        BottomSheetController sheet = pick(screen, "first.pdf");
        // Closed, the sheet showed its bar alone.
        assertEquals(sheet.uploadDirectText.getLayoutParams().height, sheet.behavior.getPeekHeight());
        sheet.nameInput.setText("Drill plan");
        sheet.commentInput.setText("For the spring drill");
        ((android.view.ViewGroup) ((selectors.OptionSelector) sheet.difficultySelector).layout).getChildAt(2).performClick();
        settle(() -> true);
        sheet.sendImage.performClick();
        // Mode 1 after the send shows the sheet has returned to its options, and the second pick
        // depends on that to start from an empty form.
        settle(() -> sheet.mode == 1 && "Drill plan".equals(documents().get(documents().size() - 1).get("name")));
        Map<String, Object> first = documents().get(documents().size() - 1);
        assertEquals("Drill plan", first.get("name"));
        assertEquals(2L, State.number(first, "folder_id"));

        BottomSheetController again = pick(screen, "second.pdf");
        assertEquals("", again.nameInput.getText().toString());
        assertEquals("", again.commentInput.getText().toString());
        assertEquals(-1, ((selectors.OptionSelector) again.difficultySelector).selectedIndex);
        again.nameInput.setText("Shelf plan");
        // Spinner position 1 is folder 3, as folder_id shows below. The first upload, with no
        // selection, went to folder 2.
        again.folderSpinner.setSelection(1);
        settle(() -> true);
        again.sendImage.performClick();
        settle(() -> "Shelf plan".equals(documents().get(documents().size() - 1).get("name")));
        Map<String, Object> second = documents().get(documents().size() - 1);
        assertEquals("Shelf plan", second.get("name"));
        assertEquals(3L, State.number(second, "folder_id"));
        // Fields left unset in the second form are stored empty, or as "0" for difficulty, and not
        // with the first upload's values.
        assertEquals("", second.get("description"));
        assertEquals("0", second.get("difficulty"));
    }

    /** A video uploaded into a folder of the library is listed there when the folder is opened again. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aFolderOpenedAgainListsItsNewUpload() throws Exception {
        addTab(5L, 6L, "Documentation", 5L);
        MenuActivity home = logInHome("ana", "ana-secret");
        FragmentContainerActivity.start(home, 5, 6, -1);
        FragmentContainerActivity screen = next(home, FragmentContainerActivity.class);
        app.documents.DocManagerFragment library = (app.documents.DocManagerFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // folderStack holds one level for each opened folder. Opening the first row of the top
        // level adds a second level with its own rows.
        settle(() -> library.folderStack.size() == 1 && library.folderStack.get(0).documentList.getChildCount() > 0);
        tap(library.folderStack.get(0).documentList.getChildAt(0));
        settle(() -> library.folderStack.size() == 2 && library.folderStack.get(1).documentList.getChildCount() > 0);
        BottomSheetController sheet = pick(screen, "drill.mp4");
        sheet.nameInput.setText("Drill video");
        tap(sheet.sendImage);
        settle(() -> sheet.mode == 1 && "Drill video".equals(documents().get(documents().size() - 1).get("name")));
        // Back leaves the opened folder; after the same row is opened again, the new upload must
        // be among that folder's rows.
        screen.onBackPressed();
        settle(() -> true);
        tap(library.folderStack.get(0).documentList.getChildAt(0));
        settle(() -> library.folderStack.size() == 2 && library.folderStack.get(1).documentList.getChildCount() > 0);
        app.documents.DocumentationTestBase.row(library.folderStack.get(1).documentList, "Drill video");
    }

    /** Picks the uri through the sheet's Document option and sends it under the name: the document stored. */
    private Map<String, Object> sendDocument(FragmentContainerActivity screen, Uri uri, String name) {
        // Read permission is granted before the Document option is touched.
        shadowOf(screen.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        BottomSheetController sheet = screen.bottomSheetController;
        sheet.documentContainer.performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The Document option asks for files of any type.
        assertEquals("*/*", asked.getType());
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
        settle(() -> sheet.mode == 2 && app.model.Folder.all.size() == 2);
        sheet.nameInput.setText(name);
        sheet.sendImage.performClick();
        settle(() -> name.equals(documents().get(documents().size() - 1).get("name")));
        return documents().get(documents().size() - 1);
    }

    /** The sheet's Document option: the picked file opens the form and is stored in the folder as a document. */
    @Test
    public void uploadsADocumentPickedFromTheDocumentOption() throws Exception {
        FragmentContainerActivity screen = openSafety(logInHome("ana", "ana-secret"));
        File file = new File(screen.getCacheDir(), "rules.pdf");
        Files.write(file.toPath(), "the rules' bytes".getBytes());
        Map<String, Object> stored = sendDocument(screen, Uri.fromFile(file), "House rules");
        assertEquals("PDF", stored.get("type"));
        assertEquals(2L, State.number(stored, "folder_id"));
    }

    /** A device's Downloads provider: it names its documents by id and tells their file names when asked. */
    public static class Downloads extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query, whatever the uri or columns, with one row whose DISPLAY_NAME is
         * tyre-pressures.pdf.
         */
        @Override public android.database.Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"tyre-pressures.pdf"});
            return cursor;
        }
        @Override public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every uri opens the same cache file, named 4821, which the test writes first; the
            // requested mode is ignored and the file is opened read-only.
            return android.os.ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "4821"), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The Document option with the Downloads picker's pick: stored under the provider's name of the file, as a PDF. */
    @Test
    public void aDocumentPickedFromDownloadsIsStoredUnderItsName() throws Exception {
        FragmentContainerActivity screen = openSafety(logInHome("ana", "ana-secret"));
        // The provider is registered under the downloads documents authority, so the content uri
        // below resolves to it.
        Robolectric.buildContentProvider(Downloads.class).create("com.android.providers.downloads.documents");
        Files.write(new File(screen.getCacheDir(), "4821").toPath(), "the pressures' bytes".getBytes());
        Map<String, Object> stored = sendDocument(screen, Uri.parse("content://com.android.providers.downloads.documents/document/msf%3A4821"), "Tyre pressures");
        // The url ends with an underscore and the provider's display name, not the id in the uri,
        // so the file name came from the provider's query.
        assertTrue((String) stored.get("url"), ((String) stored.get("url")).endsWith("_tyre-pressures.pdf"));
        assertEquals("PDF", stored.get("type"));
    }

    /**
     * The task's upload form: its option sheet's Close hides the sheet alone, the upload area opens it again, and
     * a touch on its Camera option opens the camera screen; the picture, accepted, is listed in the form.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void capturesAPictureAndHandsItBackToTheUploadForm() {
        MenuActivity home = logInHome("ana", "ana-secret");
        shadowOf(home.getApplication()).grantPermissions("android.permission.CAMERA");
        // A task row's upload button shows the form (app.chat.listeners.ActionClickListener 15).
        app.ui2.UploadFileFragment.useSwipeButton = true;
        app.ui2.UploadFileFragment form = new app.ui2.UploadFileFragment();
        form.setArguments(new android.os.Bundle());
        form.show(home.getSupportFragmentManager(), "fragment_upload_file");
        settle(() -> form.uploadLayout != null);
        tap(form.uploadLayout);
        tap(form.bottomSheet.findViewById(R.id.button_close));
        assertFalse(form.bottomSheet.isShowing());
        assertTrue(form.isAdded() && form.getDialog().isShowing());
        tap(form.uploadLayout);
        tap(form.bottomSheet.findViewById(R.id.textView_camera));
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // The camera screen is built from the intent the form's host asked for. Its capture button
        // writes photoFile, which must then decode 640 pixels wide.
        com.zenmeren.wikiquiz.components.TakePictureActivity camera = Robolectric.buildActivity(com.zenmeren.wikiquiz.components.TakePictureActivity.class, asked.intent).setup().get();
        camera.captureButton.performClick();
        settle(() -> camera.acceptButton.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, camera.takenPictureView.getVisibility());
        assertEquals(640, android.graphics.BitmapFactory.decodeFile(camera.photoFile.getPath()).getWidth());
        camera.acceptButton.performClick();
        // The camera's result goes back to home, the form's host activity, and the form lists
        // imageTask.jpg as its first selected file.
        shadowOf(home).receiveResult(asked.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals("imageTask.jpg", form.selectedFiles.get(0).getName());
        assertTrue(form.sendButton.isEnabled());
    }

    /** A folder's task on the home screen: its row's task button opens the upload form on its file step; a listed file enables Next, which moves to the comment step. */
    @Test
    public void aTasksRowOpensItsUploadFormWithEachViewShown() throws Exception {
        // The backend's document 308 carries a task. Before login it is made to need a file upload
        // and given instructions, so that the app loads it that way.
        Map<String, Object> task = State.map(documents().stream().filter(document -> State.number(document, "id") == 308).findFirst().get(), "task");
        task.put("requires_file_upload", true);
        task.put("upload_instructions", "Send a photo of the shelf.");
        // Tab 24 is added, which makes three home pages, and page 2 is opened as the documentation
        // tab.
        addTab(24L, 24L, "Documentation", 0L);
        MenuActivity home = logInHome("ana", "ana-secret");
        settle(() -> home.pagerAdapter.getCount() == 3);
        MenuActivity.tabLayout.getTabAt(2).view.performClick();
        app.documents.DocumentManagerFragment2 tab = (app.documents.DocumentManagerFragment2) home.pagerAdapter.getItem(2);
        settle(() -> !tab.fragmentStack.isEmpty() && tab.fragmentStack.get(0).documentList.getChildCount() > 1);
        // Opening row 1 of the first level adds a second level, where the Shelf check row is
        // found.
        tab.fragmentStack.get(0).documentList.getChildAt(1).performClick();
        settle(() -> tab.fragmentStack.size() == 2 && tab.fragmentStack.get(1).documentList.getChildCount() > 0);
        // The row's task button is tapped; the tap reaches the task row's own action.
        android.view.View taskRow = app.documents.DocumentationTestBase.row(tab.fragmentStack.get(1).documentList, "Shelf check").findViewById(R.id.layout_task);
        android.view.View button = taskRow.findViewById(R.id.button_task);
        // A DOWN then UP pair at the button's centre is sent to the task row with one shared
        // timestamp. getLeft and getTop are relative to the button's parent, so the point lies
        // inside the button only while the button is a direct child of taskRow.
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            taskRow.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, button.getLeft() + button.getWidth() / 2f, button.getTop() + button.getHeight() / 2f, 0));
        }
        settle(() -> home.getSupportFragmentManager().findFragmentByTag("fragment_upload_file") != null);
        app.ui2.UploadFileFragment form = (app.ui2.UploadFileFragment) home.getSupportFragmentManager().findFragmentByTag("fragment_upload_file");
        android.view.View window = form.getDialog().getWindow().getDecorView();
        assertTopToBottom(window, R.id.textView_title, R.id.textView_sub_title, R.id.button_close, R.id.textView_share_file,
                R.id.layout_upload_file, R.id.textView_share_file_2, R.id.button_send);
        // The comment step, its Back among it, waits for Next, and Next for a file.
        assertFalse(form.getDialog().findViewById(R.id.button_close2).isShown());
        assertFalse(form.sendButton.isEnabled());
        form.uploadLayout.performClick();
        assertTrue(form.bottomSheet.isShowing());
        // Photos and video on the option sheet starts a picker, whose request is answered with a
        // file Uri and RESULT_OK.
        form.bottomSheet.findViewById(R.id.layout_photo_video).performClick();
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        File file = new File(home.getCacheDir(), "shelf.jpg");
        Files.write(file.toPath(), "the shelf's bytes".getBytes());
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(form.sendButton.isEnabled());
        // With a file listed, Send moves the form to the comment step. Send is hidden there, and
        // the second set of views is checked in order.
        form.sendButton.performClick();
        settle(() -> true);
        assertFalse(form.sendButton.isShown());
        assertTopToBottom(window, R.id.textView_title2, R.id.button_close2, R.id.edit_text_comment, R.id.button_send2);
    }

    /** My contents (tab 20) with its drafts and publications loaded. */
    private MyContentsFragment openMyContents(MenuActivity home) {
        FragmentContainerActivity.start(home, 20, 20, -1);
        FragmentContainerActivity contents = next(home, FragmentContainerActivity.class);
        MyContentsFragment fragment = (MyContentsFragment) contents.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        settle(() -> fragment.secondTabFragment.documents != null);
        return fragment;
    }

    /** A publication's row opens its detail screen; the document, with no folder, keeps its id and the list hears its update. */
    @Test
    public void aPublicationOpensItsDetailAndKeepsItsId() {
        MyContentsFragment contents = openMyContents(logInHome("ana", "ana-secret"));
        settle(() -> contents.secondTabFragment.recyclerView.getChildCount() > 0);
        contents.secondTabFragment.recyclerView.getChildAt(0).performClick();
        app.detail.DocumentActivity detail = next(contents.getActivity(), com.zenmeren.wikiquiz.docs.details.ArticleDetailActivity.class);
        settle(() -> detail.bottomSheet.detailView != null);
        // 302 is the publication the backend holds, the same id that the delete and stock photo
        // tests look up.
        assertEquals(302L, detail.document.getDocumentId().longValue());
    }

    @Test
    public void deletesOnesDocumentFromItsEditor() {
        MyContentsFragment contents = openMyContents(logInHome("ana", "ana-secret"));
        // Index 0 among the publications is the backend's Sales article, id 302, which is deleted
        // below.
        app.model.ContentItem article = contents.secondTabFragment.documents.get(0);
        assertEquals("Sales article", article.getName());
        // The document's edit button opens the editor of its type.
        app.documents.DocumentNavigator.openDocumentByType(contents.getActivity(), article, null);
        com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity editor = next(contents.getActivity(), com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity.class);
        editor.deleteButton.performClick();
        settle(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(editor::isFinishing);
        // The delete path is matched by its prefix only, since the rest of the path holds the
        // world and document ids.
        assertTrue(paths().contains("DELETE /api/v3/world/"));
        assertTrue(documents().stream().noneMatch(d -> State.number(d, "id") == 302));
        // My contents heard the change and lists none.
        settle(() -> contents.secondTabFragment.documents.isEmpty());
    }

    @Test
    public void addsAWebLinkAndEditsItInItsEditor() {
        MenuActivity home = logInHome("ana", "ana-secret");
        FragmentContainerActivity screen = openSafety(home);
        BottomSheetController sheet = screen.bottomSheetController;
        // The web link option needs no picker, so only the form mode and the folders are waited
        // for.
        sheet.webLinkContainer.performClick();
        settle(() -> sheet.mode == 2 && app.model.Folder.all.size() == 2);
        sheet.nameInput.setText("Fire brigade");
        sheet.urlInput.setText("https://example.org/brigade");
        sheet.sendImage.performClick();
        // The app heard the answer (the sheet is back on its options) before my contents opens.
        settle(() -> sheet.mode == 1);
        Map<String, Object> link = documents().get(documents().size() - 1);
        assertEquals("URL", link.get("type"));
        assertEquals("https://example.org/brigade", link.get("url"));

        // Its editor (external content) renames it and keeps it published (EDIT_CONTENT_EXTERNAL).
        MyContentsFragment contents = openMyContents(home);
        // The new link sits at index 1 among the publications, after Sales article.
        app.model.ContentItem item = contents.secondTabFragment.documents.get(1);
        app.documents.DocumentNavigator.openDocumentByType(contents.getActivity(), item, null);
        com.zenmeren.wikiquiz.docs.coco.CocoContentExternalActivity editor = next(contents.getActivity(), com.zenmeren.wikiquiz.docs.coco.CocoContentExternalActivity.class);
        assertEquals("Fire brigade", editor.titleInput.getText().toString());
        editor.titleInput.setText("Fire brigade of the town");
        editor.saveButton.performClick();
        settle(editor::isFinishing);
        assertEquals("Fire brigade of the town", link.get("name"));
        // Renaming must leave is_published true and the url unchanged.
        assertEquals(Boolean.TRUE, link.get("is_published"));
        assertEquals("https://example.org/brigade", link.get("url"));
    }

    /** The editor's image button, from the catalogue: the stock library lists its photos and the second is picked. */
    private static void pickStockPhoto(com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity editor) {
        editor.imageButton.performClick();
        // The stock library icon in the uploader's confirm dialog opens the library activity.
        editor.uploader.confirmDialog.contentView.findViewById(R.id.iv_icon_unsplash).performClick();
        com.zenmeren.wikiquiz.utils.WelreTiaActivity library = next(editor, com.zenmeren.wikiquiz.utils.WelreTiaActivity.class);
        settle(() -> library.photoAdapter.getItemCount() == 2);
        androidx.recyclerview.widget.RecyclerView grid = library.findViewById(R.id.rv_external_assets);
        // The grid is measured and laid out by hand at 1000 by 2000 so that it has child views;
        // without a layout pass, getChildAt(1) would find no row to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(1).findViewById(R.id.iv_external_asset_image).performClick();
    }

    @Test
    public void givesAnArticleAStockImage() {
        MyContentsFragment contents = openMyContents(logInHome("ana", "ana-secret"));
        app.documents.DocumentNavigator.openDocumentByType(contents.getActivity(), contents.secondTabFragment.documents.get(0), null);
        com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity editor = next(contents.getActivity(), com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity.class);
        pickStockPhoto(editor);
        // The chosen photo is stored by the world and shown with the article.
        settle(() -> editor.mediaPath != null);
        // The picked photo a2 is saved by the backend under static/assets with a number added. The
        // regex lets both the port and that number vary.
        assertTrue(editor.mediaPath, editor.mediaPath.matches("https://localhost:\\d+/static/assets/a2-\\d+\\.png"));
        editor.saveButton.performClick();
        settle(editor::isFinishing);
        Map<String, Object> article = documents().stream().filter(d -> State.number(d, "id") == 302).findFirst().get();
        // The article's icon is the media path without its scheme, host and port, and the
        // backend's files map must hold a file under that key.
        assertEquals(editor.mediaPath.replaceFirst("https://localhost:\\d+", ""), article.get("icon"));
        assertTrue(State.map(backend.state.root, "files").containsKey(article.get("icon")));
    }

    /** The editor shows the article's description, and draws the stock photo picked in it though an editor was left before. */
    @Test
    public void theArticleEditorShowsItsDescriptionAndDrawsThePickedPhoto() {
        MyContentsFragment contents = openMyContents(logInHome("ana", "ana-secret"));
        app.documents.DocumentNavigator.openDocumentByType(contents.getActivity(), contents.secondTabFragment.documents.get(0), null);
        // An editor is built and destroyed first, so the second editor must draw the picked photo
        // even though an earlier one has been left.
        org.robolectric.Robolectric.buildActivity(com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity.class,
                org.robolectric.Shadows.shadowOf(contents.getActivity()).getNextStartedActivity()).setup().destroy();
        app.documents.DocumentNavigator.openDocumentByType(contents.getActivity(), contents.secondTabFragment.documents.get(0), null);
        com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity editor = next(contents.getActivity(), com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity.class);
        assertEquals("How to present the catalogue", editor.descriptionInput.getText().toString());
        pickStockPhoto(editor);
        settle(() -> editor.imageView.getDrawable() != null);
        assertTrue(editor.imageView.getDrawable() != null);
    }

    /** Drafts and publications: an article saved unpublished moves to the drafts tab. */
    @Test
    public void anArticleSavedUnpublishedMovesToTheDrafts() {
        MyContentsFragment contents = openMyContents(logInHome("ana", "ana-secret"));
        app.documents.DocumentNavigator.openDocumentByType(contents.getActivity(), contents.secondTabFragment.documents.get(0), null);
        com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity editor = next(contents.getActivity(), com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity.class);
        assertTrue(editor.publishedCheck.isChecked());
        // Unchecking published and saving moves the article from the publications to the drafts,
        // where it becomes the only draft.
        editor.publishedCheck.setChecked(false);
        editor.saveButton.performClick();
        settle(editor::isFinishing);
        settle(() -> contents.secondTabFragment.documents.isEmpty());
        assertEquals(1, contents.firstTabFragment.adapter.items.size());
        assertEquals("Sales article", contents.firstTabFragment.adapter.items.get(0).getName());
        // The publications list shows none under its count of 0.
        assertEquals(0, contents.secondTabFragment.adapter.getItemCount());
        // The drafts must have been fetched with drafts=true on the user contents path.
        assertTrue(asked("/user/contents", "drafts", "true"));
    }

    /** A draft of ana's, opened from its row in my contents, published from its editor. */
    @Test
    public void opensADraftFromMyContentsAndPublishesIt() {
        // A draft by user 101 in folder 3 is added to the backend before login, so my contents
        // loads it into the drafts tab.
        Map<String, Object> draft = new java.util.LinkedHashMap<>();
        draft.put("id", 350L);
        draft.put("folder_id", 3L);
        draft.put("name", "Packing tips");
        draft.put("type", "ARTICLE");
        draft.put("icon", "/static/icons/logo.png");
        draft.put("author_id", 101L);
        draft.put("is_published", false);
        documents().add(draft);
        MenuActivity home = logInHome("ana", "ana-secret");
        // As on a device, an activity that the manifest does not declare cannot start.
        shadowOf(home.getApplication()).checkActivities(true);
        MyContentsFragment contents = openMyContents(home);
        androidx.recyclerview.widget.RecyclerView drafts = contents.firstTabFragment.rootView.findViewById(R.id.recycler_draft);
        settle(() -> drafts.getChildCount() == 1);
        android.view.View row = drafts.getChildAt(0);
        // Both rows must have a real height, not merely exist, so a layout that gives them zero
        // height fails here.
        assertTrue(row.isShown() && row.getHeight() > 0);
        assertEquals("Packing tips", ((android.widget.TextView) row.findViewById(R.id.tv_item_document_name)).getText().toString());
        assertTrue(contents.secondTabFragment.recyclerView.getChildAt(0).findViewById(R.id.item_document).getHeight() > 0);
        row.findViewById(R.id.item_document).performClick();
        com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity editor = next(contents.getActivity(), com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity.class);
        assertEquals("Packing tips", editor.titleInput.getText().toString());
        assertFalse(editor.publishedCheck.isChecked());
        editor.publishedCheck.setChecked(true);
        editor.saveButton.performClick();
        settle(editor::isFinishing);
        assertEquals(Boolean.TRUE, draft.get("is_published"));
        // My contents heard it: the draft is among the publications now.
        settle(() -> contents.secondTabFragment.documents.size() == 2);
        assertEquals("Packing tips", contents.secondTabFragment.documents.get(1).getName());
        // The drafts list shows none under its count of 0.
        assertEquals(0, contents.firstTabFragment.adapter.items.size());
    }

    /** A publication of ana's, opened from its row in my contents, shows her Edit link, which opens its editor. */
    @Test
    public void opensAPublicationFromMyContentsAndReachesItsEditor() {
        MyContentsFragment contents = openMyContents(logInHome("ana", "ana-secret"));
        contents.secondTabFragment.recyclerView.getChildAt(0).findViewById(R.id.item_document).performClick();
        com.zenmeren.wikiquiz.docs.details.ArticleDetailActivity detail = next(contents.getActivity(), com.zenmeren.wikiquiz.docs.details.ArticleDetailActivity.class);
        android.view.View edit = detail.findViewById(R.id.tv_edit_content);
        assertEquals(android.view.View.VISIBLE, edit.getVisibility());
        edit.performClick();
        assertEquals("Sales article", next(detail, com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity.class).titleInput.getText().toString());
    }

    /** The catalogue's search: the library shows only the photos whose description holds the words. */
    @Test
    public void searchesTheStockCatalogue() {
        MyContentsFragment contents = openMyContents(logInHome("ana", "ana-secret"));
        app.documents.DocumentNavigator.openDocumentByType(contents.getActivity(), contents.secondTabFragment.documents.get(0), null);
        com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity editor = next(contents.getActivity(), com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity.class);
        editor.imageButton.performClick();
        editor.uploader.confirmDialog.contentView.findViewById(R.id.iv_icon_unsplash).performClick();
        com.zenmeren.wikiquiz.utils.WelreTiaActivity library = next(editor, com.zenmeren.wikiquiz.utils.WelreTiaActivity.class);
        settle(() -> library.photoAdapter.getItemCount() == 2);
        library.searchEditText.setText("stairs");
        // IME_ACTION_SEARCH sent through onEditorAction runs the search as the keyboard's search
        // key would.
        library.searchEditText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle(() -> library.photoAdapter.getItemCount() == 1);
        // Of the two photos, only a2's description holds the word, so it is the only one left.
        assertEquals("a2", library.photoAdapter.items.get(0).photoId);
    }

    /** The external content screen lists the providers, previews the link it is given and adds it to the folder. */
    @Test
    public void addsTheExternalContentItReadsFromALink() {
        MenuActivity home = logInHome("ana", "ana-secret");
        // The screen reads the link and the target folder from the URL and FOLDER_ID extras; the
        // new document must land in folder 3.
        Intent given = new Intent(home, com.zenmeren.wikiquiz.contentexternal.AddContentExternalActivity.class)
                .putExtra("URL", "https://example.org/brigade").putExtra("FOLDER_ID", 3L);
        com.zenmeren.wikiquiz.contentexternal.AddContentExternalActivity screen = Robolectric.buildActivity(com.zenmeren.wikiquiz.contentexternal.AddContentExternalActivity.class, given).setup().get();
        settle(() -> screen.actionButton.isEnabled() && screen.contentFragment.items.size() == 1);
        // The listed provider's id must be the link's host name.
        assertEquals("example.org", screen.contentFragment.items.get(0).id);
        assertEquals("The town's fire brigade and its drills", screen.descriptionView.getText().toString());
        screen.actionButton.performClick();
        settle(screen::isFinishing);
        Map<String, Object> link = documents().get(documents().size() - 1);
        assertEquals("Fire brigade", link.get("name"));
        assertEquals("URL", link.get("type"));
        assertEquals(3L, State.number(link, "folder_id"));
    }

    /** Whether a call to the path carried the query parameter with that value. */
    private boolean asked(String path, String name, String value) {
        // backend.calls is locked while it is streamed, because requests can be recorded from
        // other threads, such as the push token call, at the same time.
        synchronized (backend.calls) {
            return backend.calls.stream().anyMatch(c -> c.path.endsWith(path) && value.equals(c.query.get(name)));
        }
    }

    @Test
    public void refusesADocumentWithoutAName() throws Exception {
        FragmentContainerActivity screen = openSafety(logInHome("ana", "ana-secret"));
        BottomSheetController sheet = pick(screen, "notes.pdf");
        int before = documents().size();
        // The send button waits for a name.
        assertFalse(sheet.sendImage.isEnabled());
        sheet.nameInput.setText("   ");
        assertFalse(sheet.sendImage.isEnabled());
        // Sent all the same, the server refuses it and the screen says the upload failed.
        sheet.sendImage.performClick();
        assertEquals("An error occurred while uploading the document.", alertMessage());
        assertEquals(before, documents().size());
    }
}
