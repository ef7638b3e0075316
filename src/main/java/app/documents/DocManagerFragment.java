/*
 * Browses a documents folder tree inside one tab. loadDocuments sends a request, onResponse gets
 * the folder back, and showFolder either skips straight into the root's only subfolder or posts a
 * DocumentationUpdateTask on the handler. Each opened folder becomes a DocumentFeedFragment added
 * to the child back stack and mirrored in folderStack; a fragment built while this one is detached
 * waits in pendingFragments until onAttach. currentFolder, rootFolder and the static
 * Folder.rootFolder are kept in step as folders open and close. Local broadcasts update documents
 * of rootFolder in place, refresh the folder, route shortcuts for this tab and start the
 * create-document animation.
 */
package app.documents;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.capcalm.R;

import app.camera.CameraLauncher;
import events.UpdateEvent;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.ui.BaseQuizFragment;
import app.ui.SelectionListener;
import app.network.HttpService;
import app.network.ServiceResult;
import app.model.ContentItem;
import app.model.Document;
import app.model.ExamResult;
import app.model.Folder;
import app.model.Shortcut;
import app.model.UserSession;
import network.NetworkUtils;
import app.prefs.Preferences;
import app.request2.ApiRequest;
import app.request2.BasicResponseParser;
import app.core.ShortcutTypes;
import app.view.ValueCallbacks;

import java.util.ArrayList;
import java.util.HashMap;

public class DocManagerFragment extends BaseQuizFragment implements ValueCallbacks, DocIdListener {

    /**
     * currentFolder is the folder on top and stays null until openNewFolder or onItemChanged sets
     * it; rootFolder is the folder the broadcast receivers search when they update documents.
     */
    public Folder currentFolder,rootFolder;
    /**
     * One entry per DocumentFeedFragment committed to the child back stack; onReset pops both
     * together so the two stay the same length.
     */
    public ArrayList<DocumentFeedFragment> folderStack;
    /**
     * Start folder from the "FOLDER_ID" argument, or 0 when none is given; loadDocuments requests
     * it when no id is passed.
     */
    public long folderId;
    public static final int DEFAULT_TAB_ID = 0;
    public Handler handler;
    public int tileParentColor;

    /**
     * Fragments made while this fragment was not added; onAttach commits them in the order they
     * were queued.
     */
    public ArrayList<DocumentFeedFragment> pendingFragments;
    public boolean reloading = false;
    /**
     * Null until onCreateView reads it from UserSession; onToggle overwrites it, and openNewFolder
     * copies it into the static DocumentFeedFragment.offlineMode.
     */
    public Boolean offlineMode;
    public long pendingFolderId = -1l;
    /**
     * onItemChanged clears this as soon as a folder change starts; while it is false,
     * onItemChanged only shows the not-accessible message.
     */
    public boolean folderChangeAllowed = true;
    public app.docs.PdfDownloadReceiver pdfDownloads;

    public DocManagerFragment() {
    }

    /**
     * When online, removes the current folder from the repository cache, or folderId if no folder
     * is open yet, so the request made with clear set to true cannot be answered from stale data.
     * When offline, only the header refresh is scheduled.
     */
    @Override
    public final void onClear() {
        if(getContext()!=null && NetworkUtils.isConnected(getContext())){
            Preferences.getInstance().track("GET_DOCUMENTATION_BY_FOLDER");
            HashMap<Long, Folder> cachedFolders = DocumentRepository.getInstance().documentationsById;
            cachedFolders.remove(Long.valueOf(currentFolder == null ? folderId : currentFolder.getDocumentId().longValue()));
            loadDocuments(currentFolder == null ? null : currentFolder.getDocumentId(), 0, true);
        }else{
            postReload();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_doc_manager;
    }

    /**
     * When more than one folder is stacked, steps back one level and returns true; at the first
     * folder it returns false and leaves the stack alone.
     */
    @Override
    public final boolean allowsOffline() {
        if(folderStack.size()>1) {
            onReset();
            return true;
        }
        return false;
    }


    @Override
    public final String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_DOCUMENTACION);
    }

    /**
     * Only mode 0 with a cached folder is served from the cache. Example: mode 0 with a cache hit
     * calls showFolder(folder, false) at once, while mode 1 always goes to the network, even when
     * the folder is cached.
     */
    @Override
    public final void onValueChanged(Long value, int mode) {
        if(mode==0)showLoading();
        Folder documentation = DocumentRepository.getInstance().getDocumentation(value);
        if(documentation!=null && mode==0){
            postReload();
            showFolder(documentation,false);
        }else{
            loadDocuments(value,mode,false);
        }
    }


    /**
     * A zero delay still defers the header refresh until the current message is done. The null
     * check covers calls made before any folder has been opened.
     */
    public final void postReload() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(currentFolder!=null)refreshFolderHeader();
            }
        }, 0);
    }

    /**
     * Drains the queue in FIFO order, one transaction and one back stack entry per fragment, so
     * each back press undoes one folder level. folderStack grows with them to keep matching
     * onReset.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if(pendingFragments !=null && pendingFragments.size()!=0){
            while(pendingFragments.size() != 0){
                final DocumentFeedFragment newFragment = pendingFragments.remove(0);
                final androidx.fragment.app.FragmentManager childFragmentManager = getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.add(R.id.fragment_manager_container, newFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                folderStack.add(newFragment);
            }
        }
    }

    /**
     * The first call seeds currentFolder and the tile color from rootFolder, so rootFolder must
     * already be set. currentFolder's visual mode list must not be empty, because its first entry
     * is passed in the arguments.
     */
    public final void openNewFolder(){
        if(currentFolder==null){
            currentFolder = rootFolder;
            Folder.rootFolder = rootFolder;
            tileParentColor = rootFolder.getColorValue();
        }
        // Ids are Long objects, so they are compared with equals rather than ==.
        boolean isRootFolder = currentFolder.getDocumentId().equals(rootFolder.getDocumentId());
        DocumentFeedFragment fragment = new DocumentFeedFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARGS_FOLDER", currentFolder);
        args.putParcelable("ARGS_VISUAL_MODE", (Parcelable) currentFolder.getVisualModes().get(0));
        args.putBoolean("ARGS_IS_ROOT_FOLDER", isRootFolder);
        args.putInt("ARGS_TILE_PARENT_COLOR", tileParentColor);
        args.putInt("WORLD_TAB_ID", tabId);
        fragment.setArguments(args);
        // This field is static, so the value is shared by every DocumentFeedFragment, not only the
        // one built here.
        DocumentFeedFragment.offlineMode = offlineMode;
        fragment.itemChangedListener = this;
        // A child transaction needs this fragment to be added; otherwise the new fragment is
        // queued and onAttach commits it later.
        if(isAdded()){
            final androidx.fragment.app.FragmentManager childFragmentManager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.add(R.id.fragment_manager_container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
            folderStack.add(fragment);

        }else{
           pendingFragments.add(fragment);
        }
        postReload();
    }

    /**
     * True when value is nonzero and equals folderId, or when no start folder was given and
     * nothing has been stacked yet. Example: with folderId 0, any id counts as root until the
     * first fragment is stacked. value must not be null, since it is unboxed for the comparison.
     */
    public final boolean isRootFolder(Long value){
        return (value != 0 && value == folderId) || (folderId == 0 && folderStack.size()==0);
    }



    @Override
    public final View onCreateView(LayoutInflater i, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(i, container, savedInstanceState);
        DocumentRepository.getInstance();
        // Read only once; if UserSession throws, the fragment works as if online.
        if(offlineMode==null){
            try {
                offlineMode = UserSession.getInstance().isOfflineMode();
            } catch (Exception e) {
                offlineMode = false;
            }
        }

        // A zero argument leaves folderId as it was.
        if(getArguments() != null && getArguments().getLong("FOLDER_ID")!=0){
            folderId = getArguments().getLong("FOLDER_ID");
        }
        // Every receiver is unregistered before it is registered, so recreating the view never
        // leaves one registered twice, which would deliver each broadcast twice.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateDocumentReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(progressReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(shortcutReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(createDocReceiver);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateDocumentReceiver, androidx.activity.l_2.intentFilter("UPDATE_DOCUMENT"));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_PROGRESS");
        LocalBroadcastManager.getInstance(
                getContext()
        ).registerReceiver(progressReceiver, intentFilter);

        IntentFilter intentFilterDelete = new IntentFilter();
        intentFilterDelete.addAction("REMOVE_NEW");
        LocalBroadcastManager.getInstance(
                getContext()
        ).registerReceiver(removeNewReceiver, intentFilterDelete);

        IntentFilter intentFilterShortcut = new IntentFilter();
        intentFilterShortcut.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(shortcutReceiver, intentFilterShortcut);

        try{
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        }catch(Exception e){}

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, androidx.activity.l_2.intentFilter("REFRESH_DOCUMENTATION"));

        IntentFilter createAnimationDoc = new IntentFilter();
        createAnimationDoc.addAction("SHOW_ANIMATION_CREATE_DOCUMENT");
        LocalBroadcastManager.getInstance(
                getContext()
        ).registerReceiver(createDocReceiver, createAnimationDoc);
        // A PDF tapped here that is not downloaded downloads, then opens.
        if(pdfDownloads!=null)pdfDownloads.unregister();
        // Any earlier PDF receiver is unregistered first, so only one is live at a time.
        pdfDownloads = new app.docs.PdfDownloadReceiver(getContext());



        // Falls back to gray when no app settings are loaded.
        setLoadingColor(appSettings!=null?appSettings.getThemeColor():Color.GRAY);
        handler = new Handler();
        // Both stacks start empty with each new view, so onReset and onAttach only ever see
        // fragments made since then.
        folderStack = new ArrayList<>();
        pendingFragments = new ArrayList<>();
        showLoading();

        if(getContext()!=null && NetworkUtils.isConnected(getContext())){
            Preferences.getInstance().track("GET_DOCUMENTATION_BY_FOLDER");
        }

        showLoading();

        // The start folder is asked for: the repository may hold another tab's placeholder under its id.
        loadDocuments(folderId, 0, false);

        boolean inMenu = getContext() instanceof MenuActivity;
        return rootView;
    }

    /**
     * A null value falls back to folderId. The answer comes back asynchronously, to onResponse on
     * success or to onError, because this fragment is passed as the callback.
     */
    public final void loadDocuments(Long value,int mode, boolean clear) {
        if(mode == 0) showLoading();
        ApiRequest feedParams = new ApiRequest(mode,value==null?folderId:value,clear);
        HttpService<BasicResponseParser> gateway = new HttpService<>(new BasicResponseParser(4));
        gateway.enqueue(feedParams, this);
    }

    /**
     * If folder is the root and has exactly one subfolder, that subfolder is loaded with clear set
     * to true instead. Otherwise rootFolder is replaced when folder is the root, or when it is the
     * only child of the cached start folder. Example: start folder 10 has one child, 11. The
     * response for 10 loads 11, and the response for 11 becomes rootFolder because cached 10 has
     * folderCount 1 and its child id is 11.
     */
    public final void showFolder(Folder folder, boolean reload) {
        CameraLauncher.releaseCamera(getContext());
        if(isRootFolder(folder.getDocumentId()) && folder.folderCount ==1){
            // A folderCount of 1 is taken to mean that getFolders() holds at least one entry.
            final long firstFolderId = ((Folder) folder.getFolders().get(0)).getDocumentId();
            Runnable loadFirstFolder = new Runnable() {
                @Override
                public void run() {
                    loadDocuments(firstFolderId,0,true);
                }
            };
            handler.post(loadFirstFolder);
        }else{
            if(isRootFolder(folder.getDocumentId()) ||
                            (DocumentRepository.getInstance().getDocumentation(folderId)!=null &&
                            DocumentRepository.getInstance().getDocumentation(folderId).folderCount==1 &&
                            ((Folder) DocumentRepository.getInstance().getDocumentation(folderId).getFolders().get(0)).getDocumentId().equals(folder.getDocumentId()))){
                rootFolder = folder;
            }
            Runnable updateTask = new DocumentationUpdateTask(
                DocManagerFragment.this,
                folder,
                reload,
                0
            );
            handler.post(updateTask);
        }
    }


    /**
     * Drops pending handler work, including the 2-second delayed refresh, so none of it runs after
     * destroy. pdfDownloads is only set in onCreateView.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(progressReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateDocumentReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(shortcutReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(createDocReceiver);
        pdfDownloads.unregister();
    }

    /**
     * The folder counts as empty when it has no subfolders, and a null folder list counts as
     * empty. Needs currentFolder to be set.
     */
    public final void refreshFolderHeader() {
        boolean empty = (currentFolder.getFolders()!=null?currentFolder.folderCount:0) ==0;
        CameraLauncher.configureCamera(getContext(), currentFolder.getDocumentId(),empty);
    }

    /**
     * Pops the top child fragment and its folderStack entry, then makes the new top folder
     * current. If that removed the last entry, get(-1) throws; the exception is caught and
     * printed, and currentFolder keeps its old value.
     */
    @Override
    public final void onReset() {
        getChildFragmentManager().popBackStack();
        if(folderStack.size()>=1){
            folderStack.remove(folderStack.size()-1);
            try {
                Folder.rootFolder = currentFolder = folderStack.get(folderStack.size()-1).folder;
                refreshFolderHeader();
            } catch (IndexOutOfBoundsException e) {
             e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the five extras to CreateDocAnimationActivity and starts it with a fade. The cast
     * needs the context to be an Activity.
     */
    public final BroadcastReceiver createDocReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean is_published = intent.getExtras().getBoolean("IS_PUBLISHED");
            String title = intent.getExtras().getString("title");
            String desc = intent.getExtras().getString("DESCRIPTION");
            String docName = intent.getExtras().getString("DOC_NAME");
            String type = intent.getExtras().getString("TYPE");
            Intent i2 = new Intent(context,CreateDocAnimationActivity.class);
            i2.putExtra("title", title);
            i2.putExtra("DESCRIPTION",desc);
            i2.putExtra("DOC_NAME",docName);
            i2.putExtra("TYPE",type);
            i2.putExtra("IS_PUBLISHED",is_published);
            getContext().startActivity(i2);
            ((Activity)getContext()).overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }
    };

    /**
     * Waits 2000 ms before calling onClear, which reloads from the network when online.
     */
    public final BroadcastReceiver refreshReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onClear();
                }
            },2000);
        }
    };



    /**
     * Un-hides the document given by "DOC_ID" inside rootFolder; the broadcast is ignored when
     * there is no root folder or no such document.
     */
    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle e = intent.getExtras();
            long documentId = e.getLong("DOC_ID");
            if(rootFolder!=null){
                Document document = rootFolder.findDocument(documentId);
                if(document!=null){
                    document.setHidden(false);
                }
            }
        }
    };

    /**
     * A null level is stored as 0. The other fields are copied from the "DOCUMENT" extra onto the
     * matching document in rootFolder, and the document is un-hidden.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle e = intent.getExtras();
            ContentItem result = e.getParcelable("DOCUMENT");
            int level = result.getLevel() == null ? 0 : result.getLevel();
            long documentId = result.getDocumentId();
            if(rootFolder!=null){
                Document document = rootFolder.findDocument(documentId);
                if(document!=null){
                    document.setLevel(level);
                    document.setSubscribed(result.getSubscribed());
                    document.setEnabled(result.isDisabled());
                    document.setHidden(false);
                }
            }
        }
    };

    /**
     * Only shortcuts for this tab are handled. Type 1 opens a folder: from the cache when it is
     * there, otherwise through fetchTest, which reports back to onDocId. Type 3 passes the parsed
     * target id to the host's onIndexSelected and closes a FragmentContainerActivity host. Other
     * types are ignored.
     */
    public final BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle params = intent.getExtras();
            int CURRENT_DOC_WORLD_TAB_ID = params.getInt("CURRENT_DOC_WORLD_TAB_ID");
            if (CURRENT_DOC_WORLD_TAB_ID == tabId) {
                Shortcut shortcut = params.getParcelable("SHORTCUT");

                switch (ShortcutTypes.ordinal(shortcut.getType())) {
                    case 1:
                        Folder folder =
                                DocumentRepository.getInstance().getDocumentation(
                                        Long.parseLong(shortcut.getTargetId()));
                        if(folder==null){
                            DocumentRepository.getInstance().fetchTest(
                                    Long.parseLong(shortcut.getTargetId()),DocManagerFragment.this);
                        }else{
                            DocManagerFragment.this.onItemChanged(folder, -1);
                        }
                       break;
                    case 3:
                        String pageNumber = shortcut.getTargetId();
                            ((SelectionListener)getContext()).onIndexSelected(Integer.
                                    parseInt(pageNumber));
                            if (getContext() instanceof FragmentContainerActivity) {
                                ((FragmentContainerActivity) getContext()).finish();
                            }
                        break;
                }
            }
        }
    };

    /**
     * Callback for fetchTest. It opens the folder only if the repository now holds it, using -1 as
     * the tile color; otherwise nothing happens.
     */
    @Override
    public final void onDocId(Long value) {
        Folder documentation = DocumentRepository.getInstance().getDocumentation(value);
        if(documentation!=null)onItemChanged(documentation,-1);
    }

    /**
     * Hiding the loader is posted to the handler rather than done directly in the callback.
     */
    @Override
    public final void onError(UpdateEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DocManagerFragment.this.hideLoading();
            }
        });
    }

    @Override
    public final void onToggle(Boolean value) {
        offlineMode = value;
    }

    /**
     * Needs currentFolder to be set. A cached folder is shown directly. An uncached one goes
     * through onValueChanged with mode 0, which misses the cache and requests it. Picking the
     * folder already shown gives the current-folder message, and when folderChangeAllowed is false
     * only the not-accessible message is shown.
     */
    @Override
    public final void onItemChanged(Folder subFolder,int tileColor) {
        Folder documentation = DocumentRepository.getInstance().getDocumentation(subFolder.getDocumentId());
        if(documentation!=null && folderChangeAllowed){
            if(!currentFolder.getDocumentId().equals(subFolder.getDocumentId())){
                folderChangeAllowed = false;
                currentFolder = subFolder;
                Folder.rootFolder = subFolder;
                tileParentColor = tileColor;
                pendingFolderId = subFolder.getDocumentId();
                showFolder(documentation, false);
            }else
                AppStatusDialogs.showMessage(
                        getContext(),
                        TranslatedStrings.getTranslatedString(R.string.TR_CARPETA_ACTUAL)
                );
        }else if(folderChangeAllowed){
            if(!currentFolder.getDocumentId().equals(subFolder.getDocumentId())){
                folderChangeAllowed = false;
                currentFolder = subFolder;
                Folder.rootFolder = subFolder;
                tileParentColor = tileColor;
                pendingFolderId = subFolder.getDocumentId();
                onValueChanged(subFolder.getDocumentId(),0);
            }else
                AppStatusDialogs.showMessage(
                        getContext(),
                        TranslatedStrings.getTranslatedString(R.string.TR_CARPETA_ACTUAL)
                );
        }else{
            AppStatusDialogs.showMessage(
                    getContext(),
                    TranslatedStrings.getTranslatedString(R.string.TR_CARPETA_NO_ACCESIBLE)
            );
        }
    }

    /**
     * Errors from the base class are caught, so the header refresh and the folder display still
     * run. The refresh id falls through to the plain case with refresh set to true, and any other
     * id only triggers postReload.
     */
    @Override
    public final void onResponse(ServiceResult response, String requestTypeId) {
        try{
            super.onResponse(response, requestTypeId);
        }catch(Exception e){
            e.printStackTrace();
        }
        postReload();
        if (response.success) {
            boolean refresh = false;
            switch(requestTypeId) {
                case "GET_DOCUMENTATION_BY_FOLDER_REFRESH":
                    refresh = true;
                    // falls through
                case "GET_DOCUMENTATION_BY_FOLDER":
                    showFolder(((DocumentResult) response).folder,refresh);
                    break;
            }
        }
    }

    /**
     * Overwrites the matching document's fields from the "DOCUMENT" extra and replaces its games
     * with a one-item list holding the "GAME" extra. Subscribed is only copied while the document
     * is unsubscribed, so this receiver never turns it off.
     */
    public final BroadcastReceiver updateDocumentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle e = intent.getExtras();
            ContentItem result = e.getParcelable("DOCUMENT");
            ExamResult frag = e.getParcelable("GAME");
            if(rootFolder!=null) {
                Document document = rootFolder.findDocument(result.getDocumentId());
                if(document!=null) {
                    document.setPinned(result.getPinned());
                    ArrayList<ExamResult> gms = new ArrayList<>();
                    gms.add(frag);
                    document.setGames(gms);
                    document.setReleaseDate(result.getReleaseDate());
                    document.setArchived(result.getArchived());
                    document.setOwnerId(result.getOwnerId());
                    document.setRating(result.getRating());
                    document.setVersion(result.getVersion());
                    document.setStatus(result.getStatus());
                    if (!document.getSubscribed()) {
                        document.setSubscribed(result.getSubscribed());
                    }
                    document.setLevel(result.getLevel());
                    document.setHidden(result.getHidden());
                    document.setEnabled(result.isDisabled());
                }
            }

        }
    };
}
