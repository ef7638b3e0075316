/*
 * Shows one screen in its fragment container, chosen from the launch extras. A deep-linked folder
 * id builds a folder screen. Otherwise a tab id is resolved through FolderRegistry, tab 20 opens
 * MyContentsFragment, and any other id closes the activity. When the tab type is 6 and the session
 * may upload or chat, onCreate also builds a BottomSheetController and three pickers, whose
 * results arrive through onActivityResult and onRequestPermissionsResult. A picked file path is
 * stored on the controller, and onStartLoading then requests the upload folders. onResponse routes
 * that reply and upload replies by tag, posts UI work on uiHandler and dismisses the loading
 * dialog, so it relies on fields that onCreate sets first.
 */
package com.zenmeren.wikiquiz.menu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.activity.h_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.tasks.BaseActivity;
import app.ui.tasks.BaseFragment;

import bottomsheet.BottomSheetController;
import bottomsheet.ScrollToFolderTask;

import app.view.LoadCallbacks;

import app.camera.CameraLauncher;

import chat.ChatAdapter;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.iseazy.capcalm.R;

import app.dialogs.LoadingDialog;

import app.documents.DocManagerFragment;
import app.documents.DocumentManagerFragment;
import app.documents.DocumentManagerFragment2;

import events.UpdateEvent;

import app.welretia.FilePicker.FilePickerListener;
import app.welretia.ImageDownloadTask;
import app.welretia.ImagePicker.ImagePickerListener;
import app.welretia.TranslatedStrings;
import app.welretia.VideoDownloadTask;

import app.friends.ChatFragment2;

import app.logging.Logger2;

import app.model.DocumentLinkInfo;
import app.model.Folder;
import app.model.FolderRegistry;
import app.model.ScreenFactory;

import app.network.HttpService;
import app.network.ResponseParser;
import app.network.ServiceRequest;
import app.network.ServiceResult;

import requests.ActionRequest;
import requests.LoginCallback;

import app.state.AppState;

import app.sync.FieldKey;

import app.text.StringUtils;

import app.ui.BaseQuizFragment;
import app.ui.ChallengeCallbacks;
import app.ui.ContainerReloadTask;
import app.ui.ContentSpinnerAdapter;
import app.ui.FragmentResultUpdater;
import app.ui.MenuMaintenanceTask;
import app.ui.MenuVersionErrorTask;
import app.ui.MyContentsFragment;
import app.ui.SelectionListener;
import app.ui.SyncCompleteTask;

import app.upload.UploadResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentContainerActivity extends BaseActivity implements AppState.FolderPickerListener, LoadCallbacks, ChatAdapter, ChallengeCallbacks, SelectionListener {
    /**
     * Used as the index of the first grant result in onRequestPermissionsResult.
     */
    public static final int NO_ACTION = 0;
    /**
     * Created in onCreate on the thread running it, before any response or picker callback can
     * post to it.
     */
    public Handler uiHandler;
    /**
     * Stays null unless onCreate reached the sheet setup, which needs tab type 6 and upload or
     * chat rights.
     */
    public BottomSheetController bottomSheetController;
    /**
     * A new dialog is made on each onStartLoading; onResponse and onError dismiss whichever one is
     * current.
     */
    public LoadingDialog loadingDialog;
    /**
     * Receives successful results for request codes 2000 and 2001.
     */
    public ImageDownloadTask cameraPicker;
    /**
     * Receives results for codes 2002 and 2003, and for a 4000 pick that carries data, which is
     * handed on as 2003.
     */
    public VideoDownloadTask galleryPicker;
    /**
     * Receives results for codes 5000 and 5001; a successful image from it is not acted on here.
     */
    public ImageDownloadTask iconPicker;
    public View bottomSheetLayout;
    /**
     * Built on the first populateFolders call and kept for later calls.
     */
    public ContentSpinnerAdapter folderAdapter;

    /**
     * Fills the folder spinner from Folder.all once the upload folders have been requested. It
     * runs for successful and failed GET_UPLOAD_FOLDERS responses alike, on the main thread, as
     * it sets the spinner.
     */
    public final void populateFolders() {
        // Folder.all is read as it stands when the posted call runs, whether the folder request
        // succeeded or failed.
        ArrayList<Folder> folders = Folder.all;

        BottomSheetController sheetController = this.bottomSheetController;

        // The selection goes back to the first folder on every refill.
        sheetController.folderSpinner.setSelection(0);

        // Exactly one folder hides the spinner, its label and the divider. With zero or several
        // folders this method leaves them as they are.
        if (folders.size() == 1) {

            sheetController.folderSpinner.setVisibility(View.GONE);
            sheetController.folderLabel.setVisibility(View.GONE);
            sheetController.folderDivider.setVisibility(View.GONE);
        }
        // Only the first call creates the adapter and attaches the listener; later calls keep
        // both.
        if (this.folderAdapter == null) {
            this.folderAdapter = new ContentSpinnerAdapter(this, folders);
            this.bottomSheetController.folderSpinner.setAdapter(this.folderAdapter);
            this.bottomSheetController.folderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The controller handles the new choice first, then the adapter is told to
                    // redraw its rows.
                    FragmentContainerActivity.this.bottomSheetController.onFolderSelected();
                    FragmentContainerActivity.this.folderAdapter.notifyDataSetChanged();
                }

                @Override
                public final void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        // The controller's list refresh is queued to run after this method's spinner changes.
        this.uiHandler.post(new Runnable() {

            @Override
            public final void run() {
                FragmentContainerActivity.this.bottomSheetController.refreshFolderList();
            }
        });

    }

    /**
     * tabId, parent and enabled go into WORLD_TAB_ID, WORLD_TAB_TYPE and DEEP_LINK_FOLDER_ID.
     * onCreate reads the folder id with a default of -1, so passing -1 as enabled means no deep
     * link and the tab id is used.
     */
    public static void start(Context context, int tabId, int parent, long enabled) {
        Intent intent = new Intent(context, (Class<?>) FragmentContainerActivity.class);
        intent.putExtra("WORLD_TAB_ID", tabId);
        intent.putExtra("WORLD_TAB_TYPE", parent);
        intent.putExtra("DEEP_LINK_FOLDER_ID", enabled);
        context.startActivity(intent);
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must exist before anything below can trigger a response that posts to it.
        this.uiHandler = new Handler();

        View viewStatusBar = findViewById(R.id.view_status_bar);
        viewStatusBar.setVisibility(View.GONE);

        // The status bar colour is the configured colour darkened: each RGB channel is multiplied
        // by 0.4 and rounded, and alpha is kept. For example, a channel of 200 becomes 80 and one
        // of 255 becomes 102.
        if (this.appSettings != null) {
            Window window = getWindow();
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            int colorConfigured = this.appSettings.getStatusColor();
            int alpha = Color.alpha(colorConfigured);
            int red = Math.round(Color.red(colorConfigured) * 0.4f);
            int green = Math.round(Color.green(colorConfigured) * 0.4f);
            int blue = Math.round(Color.blue(colorConfigured) * 0.4f);
            window.setStatusBarColor(Color.argb(alpha, Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255)));

        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("show_synch_dialog_action");

        // The defaults -1 and Integer.MIN_VALUE mark a missing extra. A deep link is checked first
        // and wins over any tab id.
        long deepLinkFolder = getIntent().getLongExtra("DEEP_LINK_FOLDER_ID", -1L);
        int tabId = getIntent().getIntExtra("WORLD_TAB_ID", Integer.MIN_VALUE);
        int typeTab = getIntent().getIntExtra("WORLD_TAB_TYPE", Integer.MIN_VALUE);
        if (deepLinkFolder != -1) {
            setTitle(TranslatedStrings.getTranslatedString(R.string.TR_DOCUMENTACION));
            ScreenFactory screenFactory = new ScreenFactory();
            HashMap<FieldKey, Object> values = screenFactory.values;
            FolderRegistry keys = screenFactory.schema;
            // Type 6 and the folder id as enabled make the factory build the folder screen. The
            // same id also goes in the FOLDER_ID argument.
            values.put(keys.typeColumn, 6);
            values.put(keys.enabledColumn, deepLinkFolder);

            // The factory builds the screen from the values just set.
            BaseQuizFragment fragment = screenFactory.createScreen();
            Bundle extras = new Bundle();
            extras.putLong("FOLDER_ID", deepLinkFolder);
            fragment.setArguments(extras);

            FragmentManager manager = getSupportFragmentManager();
            // getClass() is called only for its effect: it throws NullPointerException if the
            // manager is null.
            manager.getClass();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.fragment_container, fragment);
            // commit() schedules the transaction, so the fragment is attached after onCreate
            // continues rather than at this line.
            ft.commit();

        } else {
            // With neither a deep link nor a tab id, no fragment is added by this method.
            if (tabId != Integer.MIN_VALUE) {
                ScreenFactory factory = (ScreenFactory) FolderRegistry.instance.getScreenFactory(tabId);

                if (factory != null) {
                    setTitle(factory.getTitle());

                    FragmentManager manager = getSupportFragmentManager();
                    manager.getClass();
                    FragmentTransaction ft = manager.beginTransaction();

                    BaseQuizFragment fragment = factory.createScreen();

                    // Group-chat mode applies only when the fragment is a ChatFragment2 and
                    // ChatActivity.chatUsers holds at least one user. The toolbar is then hidden
                    // and the CHAT_* extras, defaulting to 0 or null, configure the chat.
                    // It is a room's members list only when the room named its group: a room left
                    // open keeps its users, and the side menu's directory lists every user.
                    if (fragment instanceof ChatFragment2 && getIntent().hasExtra("CHAT_GROUP_NAME") && ChatActivity.chatUsers != null && ChatActivity.chatUsers.size() > 0) {
                        toolbar.setVisibility(View.GONE);
                        ChatFragment2 chatFragment = (ChatFragment2) fragment;
                        int chatColor = getIntent().getIntExtra("CHAT_COLOR", 0);
                        String groupImage = getIntent().getStringExtra("CHAT_GROUP_IMAGE");
                        String groupName = getIntent().getStringExtra("CHAT_GROUP_NAME");
                        int participantCount = getIntent().getIntExtra("CHAT_NUMBER_PARTICIPANTS", 0);
                        chatFragment.members = new ArrayList<>();
                        chatFragment.members.addAll(ChatActivity.chatUsers);
                        chatFragment.groupMode = true;
                        chatFragment.chatColor = chatColor;
                        chatFragment.groupImage = groupImage;
                        chatFragment.groupName = groupName;
                        chatFragment.participantCount = participantCount;
                    }
                    fragment.tabId = factory.getParent().intValue();
                    // Only the three document-manager fragment types receive FOLDER_ID, and only
                    // when the factory has an enabled value. That value is read as a Number, so an
                    // Integer or a Long in the map both give the long id.
                    if ((fragment instanceof DocManagerFragment || fragment instanceof DocumentManagerFragment || fragment instanceof DocumentManagerFragment2) && factory.getEnabled() != null) {
                        Bundle extras = new Bundle();
                        extras.putLong("FOLDER_ID", ((Number) factory.values.get(factory.schema.enabledColumn)).longValue());
                        fragment.setArguments(extras);
                    }

                    ft.replace(R.id.fragment_container, fragment);
                    ft.commit();
                } else if (tabId == 20) {
                    setTitle(TranslatedStrings.getTranslatedString(R.string.TR_MIS_CONTENIDOS));
                    FragmentManager manager = getSupportFragmentManager();
                    manager.getClass();
                    FragmentTransaction ft = manager.beginTransaction();

                    BaseFragment fragment = new MyContentsFragment();
                    fragment.tabId = tabId;
                    ft.replace(R.id.fragment_container, fragment);
                    ft.commit();
                } else {

                    // Any other unregistered tab id ends the activity.
                    finish();
                }
            }
        }

        this.bottomSheetLayout = findViewById(R.id.content_bs_layout);
        // Without tab type 6, or with neither upload nor chat rights, the sheet views are hidden
        // and onCreate returns here. The controller and all three pickers are then left unset.
        if (typeTab != 6 || (!this.userSession.canUpload() && !this.userSession.canChat())) {

            this.bottomSheetLayout.setVisibility(View.GONE);
            View bottomSheetShareLayout = findViewById(R.id.bottom_sheet_share_doc_with_chat);
            if (bottomSheetShareLayout != null) {
                bottomSheetShareLayout.setVisibility(View.GONE);
            }
            if (this.bottomSheetController != null) {
                this.bottomSheetController.shareEnabled = false;
                return;
            }
            return;
        }


        // The activity is passed twice, once for each of the two callback parameters.
        this.bottomSheetController = new BottomSheetController(

                findViewById(R.id.bottom_sheet_share_doc_with_chat),
                findViewById(R.id.activity_menu_bg_upload_docs),
                this,
                this,
                false);
        // init runs before the first updateSheet, and a second updateSheet follows whenever the
        // share option is hidden.
        this.bottomSheetController.init();
        this.bottomSheetController.updateSheet();
        // Reaching this point with no upload right means the session can only chat, so the share
        // option is removed.
        if (!this.userSession.canUpload()) {
            this.bottomSheetController.hideShareOption();
            this.bottomSheetController.updateSheet();
        }

        // A captured image opens the photo editor with its path. On failure, a toast is shown, the
        // pending pick is cleared and the sheet goes back to state 1.
        this.cameraPicker = new ImageDownloadTask(this, new ImagePickerListener() {
            @Override
            public void onImageFile(String IMG_Path) {

                PhotoEditorActivity.start(FragmentContainerActivity.this, IMG_Path);
            }

            @Override
            public void onImageError() {

                Toast.makeText(FragmentContainerActivity.this, FragmentContainerActivity.this.getResources().getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
                FragmentContainerActivity.this.bottomSheetController.pendingPick = false;
                FragmentContainerActivity.this.bottomSheetController.setSheetState(1);
            }
        }, savedInstanceState);
        // Only failures are handled here; a successful icon image is ignored.
        this.iconPicker = new ImageDownloadTask(this, new ImagePickerListener() {
            @Override
            public void onImageFile(String IMG_Path) {

            }

            @Override
            public void onImageError() {

                Toast.makeText(FragmentContainerActivity.this, FragmentContainerActivity.this.getResources().getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
                FragmentContainerActivity.this.bottomSheetController.pendingPick = false;
                FragmentContainerActivity.this.bottomSheetController.setSheetState(1);
            }
        }, savedInstanceState);
        // A picked file continues to the upload form through onStartLoading.
        this.galleryPicker = new VideoDownloadTask(this, new FilePickerListener() {

            @Override
            public void onVideoFile(String filePath) {

                // An empty or null path is ignored; otherwise the upload folders are fetched
                // again, the sheet keeping the path for its form.
                if (!StringUtils.isEmpty(filePath)) {
                    FragmentContainerActivity.this.bottomSheetController.filePath = filePath;

                    FragmentContainerActivity.this.onStartLoading();
                }
            }

            @Override
            public void onVideoError() {

                // A failed video or file pick resets the sheet like the image pickers, but shows
                // no toast.
                FragmentContainerActivity.this.bottomSheetController.pendingPick = false;
                FragmentContainerActivity.this.bottomSheetController.setSheetState(1);
            }
        }, savedInstanceState);
        // The sheet's options open these pickers; their results come back through onActivityResult.
        this.bottomSheetController.imageTask = this.cameraPicker;
        this.bottomSheetController.videoTask = this.galleryPicker;
        // The sheet is shown only after the controller and pickers are wired, so its options never
        // reach an unset picker.
        this.bottomSheetLayout.setVisibility(View.VISIBLE);
        if (this.bottomSheetController != null) {
            this.bottomSheetController.shareEnabled = true;
        }
    }

    @Override
    public final void onStartLoading() {
        this.loadingDialog = new LoadingDialog(this);
        this.loadingDialog.show();
        // The GET_UPLOAD_FOLDERS tag is how onResponse recognises this reply and calls
        // populateFolders.
        ServiceRequest request = new ActionRequest(6, 0);
        request.tag = "GET_UPLOAD_FOLDERS";
        LoginCallback callback = new LoginCallback(5);
        // The activity is passed as the receiver, so the reply comes back through onResponse or
        // onError.
        new HttpService<>(callback).enqueue(request, this);
    }

    @Override
    public final void onFinishLoading() {
        // Loading is hidden through CameraLauncher, not through loadingDialog, which only
        // onResponse and onError dismiss.
        CameraLauncher.dismissLoading(this);
    }

    @Override
    public final void onLoad(ServiceRequest request, ResponseParser parser) {
        checkConnectionAndRun(request, parser, this);
    }

    @Override
    public final void onIndexSelected(int tabId) {
    }

    @Override
    public final void onPageChanged(int position) {
    }

    /** The chat rooms with unread messages, which the chat list marks. */
    public final ArrayList<Long> unreadIds = new ArrayList<>();

    @Override
    public final void setUnreadIds(ArrayList<Long> ids) {
        // The existing list is cleared and refilled, so holders of unreadIds keep seeing the same
        // list object. A null ids argument throws inside addAll after the list has already been
        // emptied.
        this.unreadIds.clear();
        this.unreadIds.addAll(ids);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request 7 with RESULT_OK and a path extra stores the path and fetches upload folders,
        // the same as a picked video. Its result then falls through the checks below.
        if (requestCode == 7 && resultCode == -1 && data.hasExtra("path")) {
            String pathCreated = data.getStringExtra("path");
            this.bottomSheetController.filePath = pathCreated;
            onStartLoading();
        }
        // This first branch takes codes that are not pick requests or whose result is not OK.
        // Codes 5000 and 5001 show the icon error, a failed pick request shows the document error
        // and resets the sheet, and other codes pass silently.
        if (!BottomSheetController.isPickRequest(requestCode) || resultCode != -1) {
            if (requestCode != 5000 && requestCode != 5001) {
                if (BottomSheetController.isPickRequest(requestCode)) {

                    Toast.makeText(this, TranslatedStrings.getTranslatedString(R.string.TR_NO_SE_HA_PODIDO_SELECCIONAR_EL_DOCUMENTO), Toast.LENGTH_SHORT).show();
                    this.bottomSheetController.pendingPick = false;
                    this.bottomSheetController.setSheetState(1);
                }
            } else {

                Toast.makeText(this, TranslatedStrings.getTranslatedString(R.string.TR_NO_SE_HA_PODIDO_SELECCIONAR_EL_ICONO), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2000 || requestCode == 2001) {
            // Successful picks are routed by code. 2000-2001 go to the camera picker and 2002-2003
            // to the gallery picker. 4000 with data hands the picked file on as a file pick (2003)
            // when storage may be read, and 5000-5001 go to the icon picker.
            this.cameraPicker.handleResult(requestCode, resultCode, data);
        } else if (requestCode == 2002 || requestCode == 2003) {
            this.galleryPicker.handleResult(requestCode, resultCode, data);
        } else if (requestCode != 4000 || data == null) {
            if (requestCode == 5000 || requestCode == 5001) {
                this.iconPicker.handleResult(requestCode, resultCode, data);
            }
        } else {
            Uri uri = data.getData();
            // The file is handed on only while storage may be read (0 is PERMISSION_GRANTED);
            // otherwise the result is dropped with no message.
            if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
                this.galleryPicker.handleResult(2003, resultCode, data);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 600 opens the sheet's picker once the first permission is granted; a denial does
        // nothing.
        if (requestCode == 600) {
            if (grantResults.length > 0 && grantResults[NO_ACTION] == 0) {
                this.bottomSheetController.openPicker();
                return;
            }
            return;
        }
        // Every other code goes to both pickers in turn, camera first.
        this.cameraPicker.handlePermissionResult(requestCode, grantResults);
        this.galleryPicker.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    public final void onDocumentSelectedById(long folderID) {

        BottomSheetController controller = this.bottomSheetController;
        // The scroll is queued on the controller's own handler instead of running inside this
        // callback.
        controller.handler.post(new ScrollToFolderTask(controller, folderID));

    }

    @Override
    public final void onResponse(ServiceResult response, String tag) {
        try {
            // If the base handler throws, the stack trace is printed and none of the routing below
            // happens.
            super.onResponse(response, tag);
        } catch (Exception e) {

            e.printStackTrace();
            return;
        }

        // Maintenance is checked before a version error, and only then the success flag.
        // Boolean.TRUE.equals treats a null success as a failure.
        if (response.serviceUnavailable) {
            this.uiHandler.post(new MenuMaintenanceTask(this));
        } else if (response.versionError) {
            this.uiHandler.post(new MenuVersionErrorTask(this, response));
        } else if (Boolean.TRUE.equals(response.success)) {

            switch (tag) {
                case "GET_UPLOAD_FOLDERS":
                    // Success and failure both post populateFolders, so the folder form is
                    // refilled either way.
                    this.uiHandler.post(this::populateFolders);
                    break;
                case "UPLOAD":
                    // An UPLOAD reply is assumed to be an UploadResponse; any other type throws
                    // ClassCastException here. Its position is passed to the updater along with
                    // the reply.
                    UploadResponse uploadResponse = (UploadResponse) response;
                    Logger2.log("UPLOAD_DOCUMENTATION: " + uploadResponse.toString());
                    int folderPosition = uploadResponse.position;
                    uiHandler.post(new FragmentResultUpdater(this, folderPosition, uploadResponse));
                    break;
            }
        } else {
            switch (tag) {
                case "GET_UPLOAD_FOLDERS":
                    this.uiHandler.post(this::populateFolders);
                    break;
                case "UPLOAD":
                    showTitledAlert(this, "", TranslatedStrings.getTranslatedString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO));
                    this.uiHandler.post(new ContainerReloadTask(this));
                    break;
                default:

                    // Only failed replies with an unknown tag show this alert; successful ones
                    // with other tags do nothing.
                    showAlert(this, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                    break;
            }
        }
        // Reached by every reply that passed the base handler, whatever its tag or outcome.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onError(UpdateEvent updateEvent) {

        // Both the base progress indicator and this activity's loading dialog are closed, since
        // either may be showing.
        dismissProgress();
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        Log.e("[MenuActivity]", "onError");
    }

    @Override
    public final void onUpdate(DocumentLinkInfo origin) {
    }

    @Override
    public final void refreshIfNeeded() {

        // SyncCompleteTask is posted only when h_2.isProgressEnabled() returns true; otherwise the
        // call does nothing.
        if (h_2.isProgressEnabled()) {

            this.uiHandler.post(new SyncCompleteTask(this));
        }
    }

    @Override
    public final void onRetry() {
    }


    @Override
    public final void showPanel(boolean panel, ViewGroup v, Integer type) {
    }

    /** The back key first goes up a level of the fragment shown (BaseFragment.allowsOffline), then leaves. */
    @Override
    public void onBackPressed() {
        androidx.fragment.app.Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The default back handling runs when the shown fragment is not a BaseFragment, or when
        // allowsOffline() returns false.
        if (!(shown instanceof BaseFragment) || !((BaseFragment) shown).allowsOffline()) {
            super.onBackPressed();
        }
    }
}
