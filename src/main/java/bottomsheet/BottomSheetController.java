package bottomsheet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.iseazy.capcalm.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.zenmeren.commons.widget.CircularImageView;

import java.util.ArrayList;

import app.broadcast.LocalBroadcast;
import app.listing.SelectTagAdapter;
import app.model.AppSettings;
import app.model.DocumentLinkInfo;
import app.model.Folder;
import app.model.UserSession;
import app.ui.ContentSpinnerAdapter;
import app.welretia.ImageDownloadTask;
import app.welretia.TranslatedStrings;
import app.welretia.VideoDownloadTask;

/**
 * The upload sheet: a bottom sheet over a dimmed background from which the user picks what to
 * upload (a photo from the camera, a photo or video from the gallery, a document or a web link),
 * describes it and follows the upload's progress. Chat builds the sheet's views from its own
 * layout and hands them over (initViews); the other screens let the sheet build its rows (init).
 * <p>
 * The sheet shows one section at a time: 1 the upload options, 2 the description form, 3 the
 * upload's progress. Its state is 1 collapsed or 2 expanded.
 */
public final class BottomSheetController implements View.OnClickListener {

    /** Request codes whose result is a picked file: camera, gallery photo, video, file, document. */
    public static final int REQUEST_PICK_DOCUMENT = 4000;
    /** Request code of the storage permission asked before the document picker. */
    public static final int REQUEST_STORAGE_PERMISSION = 600;
    /** Height of the bar that a closed sheet shows. */
    public static final int BAR_HEIGHT_DP = 48;

    /** Hears the upload's progress. */
    public interface ProgressListener {
        void onProgress(int percent);
    }

    /** The running upload: its progress goes to progressListener. */
    public static final class Uploader {
        public ProgressListener progressListener;
        public int percent;

        public void publish(int percent) {
            this.percent = percent;
            if (progressListener != null) {
                progressListener.onProgress(percent);
            }
        }
    }

    /** Adapter of the list of plain texts the sheet can show under listTitle. */
    public static final class StringListAdapter extends ArrayAdapter<String> {
        public final ArrayList<String> items;

        public StringListAdapter(Context context, ArrayList<String> items) {
            super(context, android.R.layout.simple_list_item_1, items);
            this.items = items;
        }

        /** Shows the items again. */
        public void refresh() {
            notifyDataSetChanged();
        }
    }

    public final View rootView;
    public final View backgroundView;
    public final Context context;
    /** The screen the sheet belongs to (chat, container, document detail). */
    public final Object host;
    public final boolean hideWebLinkOption;
    public final Handler handler = new Handler();
    public final UserSession user;
    public final AppSettings settings;
    public final Uploader uploader = new Uploader();
    public BottomSheetBehavior<View> behavior;
    public boolean draggable = true;
    /** A pick (camera, gallery, document) is under way. */
    public boolean pendingPick;
    /** The sheet offers sharing the document with a chat. */
    public boolean shareEnabled = true;
    public int mode = 1;
    public int state = 1;
    /** The picked file and the link of the last upload. */
    public String filePath;
    public DocumentLinkInfo documentLink;
    /** The user chose to add a web link instead of a file. */
    public boolean linkPick;

    public ImageDownloadTask imageTask;
    public VideoDownloadTask videoTask;
    public ImageDownloadTask documentTask;

    public ScrollView scrollView;
    public View blankLayout;
    public ImageView arrowView;
    public View line1;
    public View line2;
    public View line3;
    public Object sizeSelector;
    public Object difficultySelector;
    public AppCompatSpinner spinner;
    public View spinnerBackground;
    public View chooseContainer;
    public View descriptionContainer;
    public TextView tagListText;
    public TextView categoryText;
    public TextView urlText;
    public EditText nameInput;
    public EditText urlInput;
    public EditText commentInput;
    public View progressContainer;
    public ProgressWheel progressView;
    public ImageView sendImage;
    public TextView uploadDirectText;
    public RecyclerView tagRecycler;
    public SelectTagAdapter tagAdapter;
    public View progressLayout;
    public ImageView uploadBox;
    public ImageView circleArrow;
    public View chooseIconLayout;
    public TextView chooseIconText;
    public CircularImageView placePicture;
    public View cameraContainer;
    public View galleryContainer;
    public View documentContainer;
    public View webLinkContainer;
    public PercentageView percentageView;
    public TextView note1Text;
    public TextView pointsText;
    public TextView note2Text;
    public TextView acceptButton;
    public TextView cancelButton;
    public View uploadButton;

    public Spinner folderSpinner;
    public TextView folderLabel;
    public View folderDivider;
    public TextView listTitle;
    public ListView listView;
    public StringListAdapter listAdapter;
    public View shareOption;

    /** Follows the upload: "UPLOAD_PROGRESS" carries PERCENT, "FINISHED_UPLOAD" ends it. */
    public final BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("FINISHED_UPLOAD".equals(intent.getAction())) {
                pendingPick = false;
                setMode(1);
                setState(1);
                return;
            }
            int percent = intent.getIntExtra("PERCENT", 0);
            uploader.publish(percent);
            if (percentageView != null) {
                percentageView.setPercent(percent);
            }
        }
    };

    public BottomSheetController(View rootView, View backgroundView, Context context, Object host, boolean hideWebLinkOption) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.context = context;
        this.host = host;
        this.hideWebLinkOption = hideWebLinkOption;
        this.user = UserSession.getInstance();
        this.settings = AppSettings.getInstance();
    }

    /** Whether a result's request code is one of the sheet's picks. */
    public static boolean isPickRequest(int requestCode) {
        return requestCode == 2000 || requestCode == 2001 || requestCode == 2002 || requestCode == 2003
                || requestCode == REQUEST_PICK_DOCUMENT;
    }

    /** Finds the sheet's behaviour on the nearest view that a CoordinatorLayout lays out. */
    public void initViews() {
        View view = rootView;
        while (view != null) {
            if (view.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) view.getLayoutParams()).getBehavior() instanceof BottomSheetBehavior) {
                behavior = BottomSheetBehavior.from(view);
                break;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        if (backgroundView != null) {
            backgroundView.setOnClickListener(this);
        }
    }

    /**
     * Builds the sheet's rows (its bar, folder choice, texts list, upload options) and starts it
     * collapsed, on the section of its mode: closed, the sheet shows only its bar (the behaviour's
     * peek height), unless its layout keeps it out of sight.
     */
    public void init() {
        initViews();
        ViewGroup sheet = (ViewGroup) rootView;
        sheet.setVisibility(View.VISIBLE);
        if (sheet.getParent() instanceof View) {
            ((View) sheet.getParent()).setVisibility(View.VISIBLE);
        }
        uploadDirectText = new TextView(context);
        uploadDirectText.setText(TranslatedStrings.getTranslatedString(R.string.TR_SUBIR_DIRECTAMENTE));
        uploadDirectText.setTextColor(Color.WHITE);
        uploadDirectText.setBackgroundColor(settings.getPrimaryColor());
        uploadDirectText.setGravity(android.view.Gravity.CENTER);
        uploadDirectText.setTag("toggle");
        uploadDirectText.setOnClickListener(this);
        sheet.addView(uploadDirectText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, app.util.Formats.dp(context, BAR_HEIGHT_DP)));
        // A sheet that its layout keeps out of sight (peek height 0) stays so until it opens.
        if (behavior != null && behavior.getPeekHeight() == BottomSheetBehavior.PEEK_HEIGHT_AUTO) {
            behavior.setPeekHeight(app.util.Formats.dp(context, BAR_HEIGHT_DP));
        }
        folderLabel = new TextView(context);
        folderLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_DONDE_LO_QUIERES_GUARDAR));
        sheet.addView(folderLabel);
        folderSpinner = new Spinner(context);
        sheet.addView(folderSpinner);
        folderDivider = new View(context);
        folderDivider.setBackgroundColor(Color.LTGRAY);
        sheet.addView(folderDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        listTitle = new TextView(context);
        listTitle.setVisibility(View.GONE);
        sheet.addView(listTitle);
        listAdapter = new StringListAdapter(context, new ArrayList<String>());
        listView = new ListView(context);
        listView.setAdapter(listAdapter);
        listView.setVisibility(View.GONE);
        sheet.addView(listView);
        chooseContainer = new LinearLayout(context);
        ((LinearLayout) chooseContainer).setOrientation(LinearLayout.VERTICAL);
        sheet.addView(chooseContainer);
        cameraContainer = addOption(TranslatedStrings.getTranslatedString(R.string.TR_CAMARA), "uploadCamera");
        galleryContainer = addOption(TranslatedStrings.getTranslatedString(R.string.TR_FOTOS_Y_VIDEO), "uploadGallery");
        documentContainer = addOption(TranslatedStrings.getTranslatedString(R.string.TR_DOCUMENTO), "uploadDocument");
        webLinkContainer = addOption(TranslatedStrings.getTranslatedString(R.string.TR_ENLACE_WEB), "uploadWebLink");
        shareOption = addOption(TranslatedStrings.getTranslatedString(R.string.TR_ENVIAR), "share");
        if (hideWebLinkOption) {
            webLinkContainer.setVisibility(View.GONE);
        }
        initForm(sheet);
        uploadButton = rootView;
        rootView.setTag("toggle");
        rootView.setOnClickListener(this);
        refreshUi();
        setState(1);
    }

    /**
     * The description form (section 2): name, link, comment, duration and difficulty, and the send
     * button, which the name watchers enable once there is a name and a file or link.
     */
    private void initForm(ViewGroup sheet) {
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        descriptionContainer = form;
        sheet.addView(form);
        nameInput = addInput(form, String.format("%s *", TranslatedStrings.getTranslatedString(R.string.TR_COMO_LO_QUIERES_LLAMAR)));
        urlInput = addInput(form, String.format("%s *", TranslatedStrings.getTranslatedString(R.string.TR_INTRODUCE_ENLACE)));
        commentInput = addInput(form, TranslatedStrings.getTranslatedString(R.string.TR_DEJA_UN_COMENTARIO));
        nameInput.addTextChangedListener(new upload.DocumentNameWatcher(this));
        urlInput.addTextChangedListener(new upload.UrlTextWatcher(this));
        urlInput.setOnFocusChangeListener(new upload.UrlFocusListener(this));
        sizeSelector = new selectors.OptionSelector(context, addChoices(form, TranslatedStrings.getTranslatedString(R.string.TR_CUANTO_ESTIMAS_QUE_DURA)), "SIZE", this);
        difficultySelector = new selectors.OptionSelector(context, addChoices(form, TranslatedStrings.getTranslatedString(R.string.TR_COMO_LO_VES_DE_DIFICIL)), "DIFFICULTY", this);
        tagAdapter = new SelectTagAdapter(context, null);
        sendImage = new ImageView(context);
        sendImage.setImageResource(R.drawable.generic_icon_upload);
        sendImage.setTag("send");
        sendImage.setOnClickListener(this);
        form.addView(sendImage);
        upload.DocumentNameWatcher.updateSendButton(this);
    }

    private EditText addInput(ViewGroup form, String hint) {
        EditText input = new EditText(context);
        input.setHint(hint);
        form.addView(input);
        return input;
    }

    /** A question with three choices (1 to 3) in a row. */
    private View addChoices(ViewGroup form, String question) {
        TextView label = new TextView(context);
        label.setText(question);
        form.addView(label);
        LinearLayout row = new LinearLayout(context);
        for (int i = 1; i <= 3; i++) {
            TextView choice = new TextView(context);
            choice.setText(String.valueOf(i));
            choice.setPadding(32, 16, 32, 16);
            row.addView(choice);
        }
        form.addView(row);
        return row;
    }

    /** The folder the user chose in the form's folder choice, or null. */
    public Folder selectedFolder() {
        Object folder = folderSpinner == null ? null : folderSpinner.getSelectedItem();
        return folder instanceof Folder ? (Folder) folder : null;
    }

    /**
     * Sends the picked file, or the link, as a new document of the chosen folder with the form's
     * name, comment, tags, duration and difficulty (UPLOAD); the screen hears the reply.
     */
    public void send() {
        Folder folder = selectedFolder();
        int duration = sizeSelector == null ? 0 : ((selectors.OptionSelector) sizeSelector).selectedIndex + 1;
        int difficulty = difficultySelector == null ? 0 : ((selectors.OptionSelector) difficultySelector).selectedIndex + 1;
        app.request.PageRequest request = new app.request.PageRequest(folder == null ? 0 : folder.getFolderId(),
                nameInput.getText().toString(), commentInput.getText().toString(),
                filePath == null ? null : new java.io.File(filePath), urlInput.getText().toString(),
                tagAdapter == null ? new ArrayList<String>() : tagAdapter.selectedTags, duration, difficulty);
        pendingPick = true;
        setMode(3);
        ((app.view.LoadCallbacks) host).onLoad(request, new app.request2.GameResponseParser(18));
    }

    private View addOption(String text, String tag) {
        TextView option = new TextView(context);
        option.setText(text);
        option.setTag(tag);
        option.setPadding(32, 24, 32, 24);
        option.setOnClickListener(this);
        ((ViewGroup) chooseContainer).addView(option);
        return option;
    }

    /** Shows the share option only while sharing is enabled, and the section of the current mode. */
    public void updateSheet() {
        if (shareOption != null) {
            shareOption.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);
        }
        refreshUi();
    }

    /** The user may not share documents from this sheet. */
    public void hideShareOption() {
        shareEnabled = false;
    }

    /** Fills the folder choice with the folders the user may upload to. */
    public void refreshFolderList() {
        if (folderSpinner != null) {
            folderSpinner.setAdapter(new ContentSpinnerAdapter(context, Folder.all));
        }
        if (filePath != null || linkPick) {
            setMode(2);
            setState(2);
        }
    }

    /** A folder was chosen: the sheet shows the form of a picked file, else its upload options. */
    public void onFolderSelected() {
        setMode(filePath != null || linkPick ? 2 : 1);
    }

    /**
     * Opens the sheet on the chat's rooms in share mode (ChatFragment's DOCUMENT_ID): a room
     * pressed and confirmed is sent the document.
     */
    public void shareInChat(long documentId) {
        com.zenmeren.wikiquiz.chat.ChatFragment chat = new com.zenmeren.wikiquiz.chat.ChatFragment();
        android.os.Bundle arguments = new android.os.Bundle();
        arguments.putLong("DOCUMENT_ID", documentId);
        chat.setArguments(arguments);
        // The rooms take the place of the upload rows that init() put in the sheet.
        ((ViewGroup) rootView).removeAllViews();
        ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(rootView.getId(), chat).commit();
        setState(2);
    }

    /** Collapses (1) or expands (2) the sheet; the background dims while it is expanded. */
    public void setState(int state) {
        this.state = state;
        if (behavior != null) {
            behavior.setDraggable(draggable);
            behavior.setState(state == 2 ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        }
    }

    public void collapse() {
        setState(1);
    }

    public void show() {
        setState(2);
    }

    /** Shows section 1 (upload options), 2 (description form) or 3 (progress). */
    public void setMode(int mode) {
        this.mode = mode;
        refreshUi();
    }

    /** Goes back to a section after a pick or an upload ended. */
    public void setSheetState(int mode) {
        setMode(mode);
    }

    public void selectSection(int mode) {
        setMode(mode);
    }

    public void refreshUi() {
        setVisible(chooseContainer, mode == 1);
        setVisible(descriptionContainer, mode == 2);
        setVisible(progressLayout, mode == 3);
        setVisible(progressContainer, mode == 3);
        setVisible(placePicture, mode == 2 && filePath != null);
        setVisible(urlInput, mode == 2 && filePath == null);
        setVisible(urlText, mode == 2 && filePath == null);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The item at position finished uploading (uploading false) with the document's link. */
    public void updateItem(int position, boolean uploading, DocumentLinkInfo link) {
        pendingPick = uploading;
        documentLink = link;
        if (listAdapter != null && link != null && position >= 0 && position < listAdapter.items.size()) {
            listAdapter.items.set(position, link.name);
            listAdapter.refresh();
        }
        setMode(uploading ? 3 : 1);
        if (!uploading) {
            setState(1);
            finished(link);
        }
    }

    /**
     * Tells the screens that the upload ended (FINISHED_UPLOAD: my contents and the details
     * reload) and that a document was created (SHOW_ANIMATION_CREATE_DOCUMENT: the documentation
     * shows its confirmation); the folders are loaded again when next opened; the form starts
     * empty again.
     */
    public void finished(DocumentLinkInfo link) {
        androidx.localbroadcastmanager.content.LocalBroadcastManager broadcast = LocalBroadcast.getInstance(context);
        broadcast.sendBroadcast(new Intent("FINISHED_UPLOAD"));
        if (link != null) {
            app.documents.DocumentRepository.getInstance().documentationsById.clear();
            Intent created = new Intent("SHOW_ANIMATION_CREATE_DOCUMENT");
            created.putExtra("title", link.name);
            created.putExtra("DESCRIPTION", commentInput == null ? "" : commentInput.getText().toString());
            created.putExtra("DOC_NAME", link.name);
            created.putExtra("TYPE", String.valueOf(link.type));
            created.putExtra("IS_PUBLISHED", true);
            broadcast.sendBroadcast(created);
        }
        filePath = null;
        linkPick = false;
        nameInput.setText("");
        urlInput.setText("");
        commentInput.setText("");
        if (sizeSelector != null) {
            ((selectors.OptionSelector) sizeSelector).select(-1);
        }
        if (difficultySelector != null) {
            ((selectors.OptionSelector) difficultySelector).select(-1);
        }
        if (tagAdapter != null) {
            tagAdapter.selectedTags.clear();
            tagAdapter.notifyDataSetChanged();
        }
    }

    /** Sets the pickers' first choices: the tag list starts empty and the upload button is the arrow. */
    public void initPickers() {
        if (circleArrow != null) {
            uploadButton = circleArrow;
        }
        if (tagAdapter != null) {
            tagAdapter.selectedTags.clear();
        }
        filePath = null;
    }

    /** Follows the uploads while the screen is in front. */
    public void resume() {
        IntentFilter filter = new IntentFilter("UPLOAD_PROGRESS");
        filter.addAction("FINISHED_UPLOAD");
        LocalBroadcast.getInstance(context).registerReceiver(uploadReceiver, filter);
    }

    /** Starts on the upload options, collapsed. */
    public void start() {
        pendingPick = false;
        setMode(1);
        setState(1);
    }

    /** Opens the system's document picker, after the storage permission. */
    public void openPicker() {
        Activity activity = (Activity) context;
        if (activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
            activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, REQUEST_STORAGE_PERMISSION);
            return;
        }
        pendingPick = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_PICK_DOCUMENT);
    }

    public void onPermissionGranted() {
        openPicker();
    }

    /** An image was picked ("path"): it is shown and the description form opens. */
    public void handleImageResult(Intent data) {
        filePath = data.getStringExtra("path");
        pendingPick = false;
        if (placePicture != null) {
            Glide.with(context).load(filePath).asBitmap().into(placePicture);
        }
        setMode(2);
        setState(2);
    }

    /** Hands a pick's result to the picker that asked for it. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2000 || requestCode == 2001) {
            if (imageTask != null) imageTask.handleResult(requestCode, resultCode, data);
        } else if (requestCode == 2002 || requestCode == 2003) {
            if (videoTask != null) videoTask.handleResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_PICK_DOCUMENT) {
            pendingPick = false;
            // Copied and handed on as a file pick, as the folder screen does: the form gets the copy's path.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && videoTask != null) {
                videoTask.handleResult(2003, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backgroundView) {
            setState(1);
            return;
        }
        Object tag = view.getTag();
        if ("send".equals(tag)) {
            send();
        } else if ("uploadCamera".equals(tag)) {
            pendingPick = true;
            if (imageTask != null) imageTask.takePhoto();
        } else if ("uploadGallery".equals(tag)) {
            pendingPick = true;
            if (videoTask != null) videoTask.open();
            else if (imageTask != null) imageTask.open();
        } else if ("uploadDocument".equals(tag)) {
            openPicker();
        } else if ("uploadWebLink".equals(tag)) {
            filePath = null;
            linkPick = true;
            setMode(2);
            // The link goes to one of the upload folders, which the screen asks for.
            if (host instanceof app.view.LoadCallbacks) {
                ((app.view.LoadCallbacks) host).onStartLoading();
            }
        } else if ("share".equals(tag) && host instanceof app.view.FormCallbacks) {
            // A detail screen's sheet shares its document with a chat, as its send-to-chat button does.
            ((app.view.FormCallbacks) host).handleAction("SEND_TO_CHAT");
        } else if ("chooseIcon".equals(tag)) {
            if (documentTask != null) documentTask.open();
        } else {
            setState(state == 2 ? 1 : 2);
        }
    }
}
