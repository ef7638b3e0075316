/*
 * Hosts a stack of child DocumentFragment pages that browse documentation folders inside one tab,
 * loading each folder from the DocumentRepository cache or from the network. onCreateView
 * registers the local broadcast receivers, creates the handler and both page lists, and calls
 * onValueChanged for folderId with state 0. That call pushes a placeholder page and either shows
 * the cached folder or enqueues requestDocuments; the answer reaches onResponse, whose showFolder
 * posts a DocumentationUpdateTask that binds the folder into the last page. Moves to another
 * folder go through onItemChanged, which blocks further moves through canNavigate until the folder
 * is shown or its request fails, and onReset pops one page and restores currentFolder from the new
 * top. The receivers patch documents inside loadedFolder in place, start downloads on the front
 * page, open shortcut targets or schedule a reload, and pages built while the fragment is detached
 * wait in pendingFragments until onAttach commits them.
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

import app.model.DocumentBase;
import app.core.ShortcutTypes;
import app.model.ContentItem;
import app.model.Document;
import app.model.DocumentItem;
import app.model.ExamResult;
import app.model.Folder;
import app.model.Section2;
import app.model.Shortcut;
import app.model.UserSession;

import app.camera.CameraLauncher;
import events.UpdateEvent;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.network.HttpService;
import app.network.ServiceResult;
import app.prefs.Preferences;
import app.request2.ApiRequest;
import app.request2.BasicResponseParser;
import app.ui.BaseQuizFragment;
import app.ui.SelectionListener;
import network.NetworkUtils;
import app.view.ValueCallbacks;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each page it pushes gets this fragment as its listener, so onDocId and onItemChanged are the way
 * back from a page; network results arrive through onResponse and onError. fragmentStack holds one
 * entry per committed page, in back-stack order.
 */
public class DocumentManagerFragment2 extends BaseQuizFragment implements ValueCallbacks, DocIdListener {

    public static final int DEFAULT_TAB_ID = 0;

    /**
     * Folder whose page is in front. It is null until the first addFolderFragment or
     * addSkeletonFolderFragment copies loadedFolder into it, and every assignment in this class
     * also sets Folder.rootFolder to the same object.
     */
    public Folder     currentFolder;
    /**
     * Either the placeholder Folder that onValueChanged builds when the requested id equals
     * folderId, or the real folder that showFolder stores once it is the root or the single
     * subfolder of the cached root. The receivers change only documents that findDocument returns
     * from it, and do nothing while it is null.
     */
    public Folder     loadedFolder;
    /**
     * Root folder id of this tab, taken from the FOLDER_ID argument when that is non-zero.
     * requestDocuments falls back to it when given null, and isRootFolder reads 0 as the case
     * where no root id was given.
     */
    public long         folderId;
    /**
     * Color handed to each new page as ARGS_TILE_PARENT_COLOR: the root folder's color value on
     * the first push, then whatever parentColor onItemChanged receives, which is -1 when the call
     * comes from onDocId or the shortcut receiver.
     */
    public int          tileParentColor;
    public boolean      refreshing     = false;
    /**
     * Created in onCreateView. Every deferred step in this class runs on it: delayed reloads,
     * loading hides and folder binds. onDestroy drops all of its pending tasks at once.
     */
    public Handler      handler;
    /**
     * Boxed, so null means it has not been read yet. onCreateView fills it once from UserSession,
     * or with false if that throws; onToggle overwrites it. Each push copies it into the static
     * DocumentFragment.advancedModeEnabled.
     */
    public Boolean      featureEnabled;
    /**
     * Committed pages in push order; the last entry is the page in front. onAttach and the two
     * push methods append only after a commit, and onReset removes the last entry after popping
     * the back stack, so the list mirrors the child back stack.
     */
    public ArrayList<DocumentFragment> fragmentStack;
    /**
     * Stays -1 until onItemChanged records the id of the folder being opened.
     */
    public long lastOpenedFolderId = -1;
    /**
     * Pages built while this fragment was not added. onAttach commits them oldest first and moves
     * each one into fragmentStack.
     */
    public ArrayList<DocumentFragment> pendingFragments;
    /**
     * Starts true. onItemChanged clears it, and it is set again when onError runs, when a response
     * fails in onResponse, or, per the note in showFolder, when DocumentationUpdateTask binds the
     * folder.
     */
    public boolean canNavigate = true;

    // Receivers
    public final BroadcastReceiver createDocReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            Bundle extras = intent.getExtras();
            // A missing IS_PUBLISHED reads as false and a missing string extra reads as null; both
            // are forwarded as they are.
            boolean isPublished = extras.getBoolean("IS_PUBLISHED");
            String title = extras.getString("title");
            String description = extras.getString("DESCRIPTION");
            String docName = extras.getString("DOC_NAME");
            String type = extras.getString("TYPE");
            Intent animationIntent = new Intent(c, CreateDocAnimationActivity.class);
            animationIntent.putExtra("title", title);
            animationIntent.putExtra("DESCRIPTION", description);
            animationIntent.putExtra("DOC_NAME", docName);
            animationIntent.putExtra("TYPE", type);
            animationIntent.putExtra("IS_PUBLISHED", isPublished);
            getContext().startActivity(animationIntent);
            ((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };

    /**
     * Handles REFRESH_DOCUMENTATION by waiting 2000 ms on handler and then calling onClear. Each
     * broadcast posts its own task, so two broadcasts within the delay reload twice. onDestroy
     * removes any task that is still waiting.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DocumentManagerFragment2.this.onClear();
                }
            }, 2000);
        }
    };

    /**
     * Handles REMOVE_NEW by un-hiding the document with id DOC_ID in loadedFolder. A missing
     * DOC_ID reads as 0, and findDocument is then asked for id 0.
     */
    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            Bundle b = intent.getExtras();
            long idDoc = b.getLong("DOC_ID");
            if (loadedFolder != null) {
                Document document = loadedFolder.findDocument(idDoc);
                if (document != null) {
                    document.setHidden(false);
                }
            }
        }
    };

    /**
     * Handles UPDATE_PROGRESS by copying the parcelled DOCUMENT's order (as level), subscription
     * and flag onto the matching document and un-hiding it. Nothing happens when loadedFolder is
     * null or holds no document with that id.
     */
    public final BroadcastReceiver updateProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            ContentItem updatedDoc = extras.getParcelable("DOCUMENT");
            // getOrder is boxed, so a null order becomes level 0 instead of throwing on unboxing;
            // for example, null gives 0 and 3 gives 3.
            int level = updatedDoc.getOrder() == null ? 0 : updatedDoc.getOrder();
            long id = updatedDoc.getId();
            if (loadedFolder != null) {
                Document document = loadedFolder.findDocument(id);
                if (document != null) {
                    document.setLevel(level);
                    document.setSubscribed(updatedDoc.getSubscribed());
                    document.setEnabled(updatedDoc.isDisabled());
                    document.setHidden(false);
                }
            }
        }
    };

    /**
     * Handles IMAGE_GALLERY_SHORTCUT_ACTION, but acts only when CURRENT_DOC_WORLD_TAB_ID equals
     * this fragment's tabId. That way, of several instances on different tabs, only the matching
     * one responds; a missing tab id reads as 0.
     */
    public final BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            Bundle bundle = i.getExtras();
            int currentTab = bundle.getInt("CURRENT_DOC_WORLD_TAB_ID");

            if (currentTab == tabId) {
                Shortcut shortcut = bundle.getParcelable("SHORTCUT");
                // ShortcutTypes.ordinal turns the shortcut's type into a number. The switch
                // handles 1 and 3, and any other number leaves the broadcast without effect.
                int type = ShortcutTypes.ordinal(shortcut.getType());

                switch (type) {
                    // The value is parsed as a folder id, so a non-numeric value throws
                    // NumberFormatException. A cached folder opens through onItemChanged with
                    // parent color -1; otherwise fetchTest is called with this fragment as the
                    // listener.
                    case 1:
                        Long id = Long.parseLong(shortcut.getValue());
                        Folder folder = DocumentRepository.getInstance().getDocumentation(id);
                        if (folder == null) {
                            DocumentRepository.getInstance().fetchTest(Long.parseLong(shortcut.getValue()), DocumentManagerFragment2.this);
                        } else {
                            onItemChanged(folder, -1);
                        }
                        break;
                    // The value is parsed as an int and passed to the host, which must implement
                    // SelectionListener or the cast throws. A FragmentContainerActivity host then
                    // finishes, closing this screen.
                    case 3:
                        String data = shortcut.getValue();
                        ((SelectionListener) getContext()).onIndexSelected(Integer.parseInt(data));
                        if (getContext() instanceof FragmentContainerActivity) {
                            ((FragmentContainerActivity) getContext()).finish();
                        }
                        break;
                }
            }
        }
    };

    /**
     * Handles UPDATE_DOCUMENT by overwriting the matching document in loadedFolder with the
     * parcelled DOCUMENT's pin, release date, archive state, owner, rating, version, status,
     * order, visibility and flag. Its games are replaced with a list holding only GAME.
     */
    public final BroadcastReceiver updateDocumentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            ContentItem updatedDoc = extras.getParcelable("DOCUMENT");
            ExamResult game = extras.getParcelable("GAME");
            if (loadedFolder != null) {
                Document document = loadedFolder.findDocument(updatedDoc.getId());
                if (document != null) {
                    document.setPinned(updatedDoc.getPinned());
                    // The new list always has exactly one entry, even when GAME is absent and
                    // getParcelable returned null.
                    ArrayList<ExamResult> games = new ArrayList<>();
                    games.add(game);
                    document.setGames(games);
                    document.setReleaseDate(updatedDoc.getReleaseDate());
                    document.setArchived(updatedDoc.getArchived());
                    document.setOwnerId(updatedDoc.getOwnerId());
                    document.setRating(updatedDoc.getRating());
                    document.setVersion(updatedDoc.getVersion());
                    document.setStatus(updatedDoc.getStatus());
                    // Subscription only ever moves from false to true here. A document that is
                    // already subscribed keeps true, whatever the update carries.
                    if (!document.getSubscribed()) {
                        document.setSubscribed(updatedDoc.getSubscribed());
                    }
                    document.setLevel(updatedDoc.getOrder());
                    document.setHidden(updatedDoc.getHidden());
                    document.setEnabled(updatedDoc.isDisabled());
                }
            }
        }
    };

    /**
     * A PDF tapped that is not downloaded (DocumentNavigator's download_doc_intent_action): the page
     * shown downloads it with the offline downloader, as its row's download button does, and opens
     * it from its local file once stored.
     */
    public final BroadcastReceiver downloadDocReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the tab in front: a screen over it downloads the PDFs tapped there.
            if (!isResumed()) return;
            // isResumed means onCreateView has run, so fragmentStack exists, but it must also hold
            // at least one committed page or get(-1) throws. The last entry is the page the user
            // sees.
            DocumentFragment page = fragmentStack.get(fragmentStack.size() - 1);
            ContentItem document = intent.getParcelableExtra("DOCUMENT");
            page.openWhenDownloaded = document;
            // The downloader receives the page itself as its callback target, plus a new Handler
            // bound to this thread. The task is stored on the page as exportTask before start(),
            // so the page holds it while the download runs.
            page.exportTask = new app.docs.DocumentDownloadManager(getContext(), page, new Handler(), document.isDownloadable(), document);
            page.exportTask.start();
        }
    };

    /**
     * Reloads the folder currently shown. While offline or detached it only schedules hiding the
     * loading indicator. Online, it removes the folder from documentationsById so no stale copy is
     * served, and requests it again with state 0 and isRefresh true.
     */
    @Override
    public final void onClear() {
        if (getContext() == null || !NetworkUtils.isConnected(getContext())) {
            scheduleRefresh();
        } else {
            // viewMode is compared by calling equals on it, so it must be non-null at this point.
            if (DocumentBase.viewMode.equals("newLayout")) {
                // In the newLayout mode the reload runs only for pages whose folder id matches the
                // id of some entry in UserSession.userSections. The break ends the section scan
                // for one page only, and the outer loop then checks the next page.
                for (int i = 0; fragmentStack.size() > i; i++) {
                    for (int j = 0; j < UserSession.getInstance().userSections.size(); j++) {
                        long mSectionId = fragmentStack.get(i).folder.getId();
                        if(mSectionId == ((Section2) UserSession.getInstance().userSections.get(j)).id) {
                            Preferences.getInstance().track("GET_DOCUMENTATION_BY_FOLDER");
                            // The cache key is folderId while no folder has been shown, otherwise
                            // the current folder's id. requestDocuments receives null in the first
                            // case and falls back to the same folderId, so the removal and the
                            // request always name one folder.
                            DocumentRepository.getInstance().documentationsById.remove(currentFolder == null ? folderId : currentFolder.getId());
                            requestDocuments(currentFolder == null ? null : currentFolder.getId(), 0, true);
                            break;
                        }
                    }
                }
            } else {
                Preferences.getInstance().track("GET_DOCUMENTATION_BY_FOLDER");
                DocumentRepository.getInstance().documentationsById.remove(currentFolder == null ? folderId : currentFolder.getId());
                requestDocuments(currentFolder == null ? null : currentFolder.getId(), 0, true);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_doc_manager;
    }

    /**
     * With more than one page on the stack, it pops the front page through onReset and returns
     * true; with one page or none it changes nothing and returns false. For example, three pages
     * become two and the result is true.
     */
    @Override
    public final boolean allowsOffline() {
        if (fragmentStack.size() > 1) {
            onReset();
            return true;
        }
        return false;
    }

    @Override
    public final String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_DOCUMENTACION);
    }

    @Override
    public final void onValueChanged(Long value, int state) {
        // A cached folder is shown at once; otherwise it is requested. Either way a skeleton folder is added meanwhile.
        Folder folder = DocumentRepository.getInstance().getDocumentation(value);
        // A cached folder is used only when state is 0; any other state always goes to the
        // network. Either way a placeholder built from the fixed template below is pushed first,
        // so the screen has a fragment to fill when data arrives. The placeholder is built with
        // false, so it is not kept in DocumentRepository as the folder of its id.
        if (folder != null && state == 0) {
            scheduleRefresh();

            try {
                // value is a Long and folderId a long, so == unboxes value and compares numbers.
                // When they match, the placeholder becomes loadedFolder and addFolderFragment
                // pushes an ordinary page. For any other folder, the placeholder travels only in
                // the new page's arguments, and loadedFolder is left as it was.
                if (value == folderId) {
                    JSONObject skeletonInfo = new JSONObject("{\"id\":-5,\"icon\":\"https:\\/\\/cdn.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/files.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/cdn.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/cdn.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/files.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/media.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Alex Doe\",\"icon\":\"https:\\/\\/cdn.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}");
                    // The template's own id is overwritten with folderId, so in every branch the
                    // placeholder carries the tab's root id, whatever value was asked for. For
                    // example, folderId 42 with value 7 still gives a placeholder with id 42.
                    skeletonInfo.put("id", folderId);

                    // This must precede addFolderFragment. On the first call currentFolder is null
                    // and is copied from loadedFolder, and the push's isRoot test compares against
                    // loadedFolder's id.
                    loadedFolder = new Folder(skeletonInfo, false, "");

                    addFolderFragment();
                    // The bind is posted on handler, so it runs after this method returns and
                    // targets the last entry of fragmentStack at that moment, which is the page
                    // just pushed if it was committed.
                    showFolder(folder, true);
                } else {
                    JSONObject skeletonInfo = new JSONObject("{\"id\":-5,\"icon\":\"https:\\/\\/cdn.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/files.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/cdn.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/cdn.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/files.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/media.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Alex Doe\",\"icon\":\"https:\\/\\/cdn.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}");
                    skeletonInfo.put("id", folderId);

                    // For a folder other than the root, onItemChanged has already set
                    // currentFolder, so the new page shows that folder, with the placeholder
                    // attached under folder_skeleton.
                    addSkeletonFolderFragment(new Folder(skeletonInfo, false, ""));
                    showFolder(folder, true);
                }
            } catch (JSONException e) {
            }
        } else {
            // The request carries the given state and isRefresh false. Its result comes back
            // through onResponse, which shows the folder, or through onError, which re-enables
            // navigation.
            requestDocuments(value, state, false);

            try {
                if (value == folderId) {
                    JSONObject skeletonInfo = new JSONObject("{\"id\":-5,\"icon\":\"https:\\/\\/cdn.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/files.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/cdn.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/cdn.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/files.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/media.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Alex Doe\",\"icon\":\"https:\\/\\/cdn.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}");
                    skeletonInfo.put("id", folderId);

                    loadedFolder = new Folder(skeletonInfo, false, "");

                    // There is no showFolder call on this path. The page stays a placeholder until
                    // onResponse delivers the fetched folder and the posted bind fills it.
                    addFolderFragment();
                } else {
                    JSONObject skeletonInfo = new JSONObject("{\"id\":-5,\"icon\":\"https:\\/\\/cdn.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/files.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/cdn.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/cdn.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/files.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/media.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Alex Doe\",\"icon\":\"https:\\/\\/cdn.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}");
                    skeletonInfo.put("id", folderId);

                    addSkeletonFolderFragment(new Folder(skeletonInfo, false, ""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posting with zero delay defers hideLoading until the current handler message has finished,
     * so a caller can push pages first. handler must already exist, which onCreateView ensures.
     */
    public final void scheduleRefresh() {
        handler.postDelayed(() -> hideLoading(), 0);
    }

    /**
     * On the first attach pendingFragments is still null, because onCreateView creates it, so
     * nothing is committed. On later attaches every queued page is committed oldest first, each in
     * its own back-stack transaction with slide animations, and then appended to fragmentStack.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (pendingFragments != null) {
            while (pendingFragments.size() != 0) {
                DocumentFragment topFragment = pendingFragments.remove(0);

                androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.add(R.id.fragment_manager_container, topFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                fragmentStack.add(topFragment);
            }
        }
    }

    /**
     * Pushes a page for currentFolder onto the child back stack. The first call seeds
     * currentFolder, Folder.rootFolder and tileParentColor from loadedFolder, so loadedFolder must
     * be set before this is called.
     */
    public final void addFolderFragment() {
        if (currentFolder == null) {
            currentFolder = loadedFolder;
            Folder.rootFolder = currentFolder;
            tileParentColor = currentFolder.getColorValue();
        }

        // getId returns a Long, so equals compares values rather than references. For example, two
        // separate Long objects both holding 42 give isRoot true.
        boolean isRoot = currentFolder.getId().equals(loadedFolder.getId());
        DocumentItem folder = currentFolder;
        int parentColor = tileParentColor;
        int currentWorldTabId = tabId;
        DocumentFragment topFragment = new DocumentFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARGS_FOLDER", folder);
        // The first of the folder's visual modes is cast to Parcelable for the bundle, so an empty
        // list throws here.
        args.putParcelable("ARGS_VISUAL_MODE", (Parcelable) folder.getVisualModes().get(0));
        args.putBoolean("ARGS_IS_ROOT_FOLDER", isRoot);
        args.putInt("ARGS_TILE_PARENT_COLOR", parentColor);
        args.putInt("WORLD_TAB_ID", currentWorldTabId);
        args.putBoolean("hide_margin", false);
        topFragment.setArguments(args);
        // advancedModeEnabled is static on DocumentFragment, so every instance sees the last value set
        // here.
        DocumentFragment.advancedModeEnabled = featureEnabled;
        topFragment.listener = this;

        // A fragment that is not added cannot commit child transactions, so the page waits in
        // pendingFragments for onAttach. It joins fragmentStack only once committed.
        if (isAdded()) {
            androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.add(R.id.fragment_manager_container, topFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            fragmentStack.add(topFragment);
        } else {
            pendingFragments.add(topFragment);
        }

        scheduleRefresh();
    }

    /**
     * Makes the same push as addFolderFragment, with the same first-call seeding. The differences
     * are that the page gets hide_margin true and the placeholder folder under folder_skeleton,
     * while ARGS_FOLDER is still currentFolder.
     */
    public final void addSkeletonFolderFragment(Folder skeleton) {
        if (currentFolder == null) {
            currentFolder = loadedFolder;
            Folder.rootFolder = currentFolder;
            tileParentColor = currentFolder.getColorValue();
        }

        boolean isRoot = currentFolder.getId().equals(loadedFolder.getId());
        DocumentItem folder = currentFolder;
        int parentColor = tileParentColor;
        int currentWorldTabId = tabId;
        DocumentFragment topFragment = new DocumentFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARGS_FOLDER", folder);
        args.putParcelable("ARGS_VISUAL_MODE", (Parcelable) folder.getVisualModes().get(0));
        args.putBoolean("ARGS_IS_ROOT_FOLDER", isRoot);
        args.putInt("ARGS_TILE_PARENT_COLOR", parentColor);
        args.putInt("WORLD_TAB_ID", currentWorldTabId);
        args.putBoolean("hide_margin", true);
        args.putParcelable("folder_skeleton", skeleton);
        topFragment.setArguments(args);
        DocumentFragment.advancedModeEnabled = featureEnabled;
        topFragment.listener = this;

        if (isAdded()) {
            androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.add(R.id.fragment_manager_container, topFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            fragmentStack.add(topFragment);
        } else {
            pendingFragments.add(topFragment);
        }

        scheduleRefresh();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The returned instance is not kept; the call only makes sure getInstance has run before
        // the lookups that follow.
        DocumentRepository.getInstance();

        // It is read only while still null, so a value set by onToggle survives the view being
        // recreated.
        if (featureEnabled == null) {
            try {
                featureEnabled = UserSession.getInstance().isFeatureEnabled();
            } catch (Exception e) {
                featureEnabled = false;
            }
        }

        // A missing FOLDER_ID reads as 0 and is ignored, so folderId keeps its earlier value,
        // which is 0 on a fresh instance.
        if (getArguments() != null && getArguments().getLong("FOLDER_ID") != 0) {
            folderId = getArguments().getLong("FOLDER_ID");
        }

        final BroadcastReceiver refreshReceiver = DocumentManagerFragment2.this.refreshReceiver;
        // Unregistered first, so a recreated view does not leave them registered twice.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateDocumentReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateProgressReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(shortcutReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(createDocReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadDocReceiver);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_DOCUMENT");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateDocumentReceiver, intentFilter);

        intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_PROGRESS");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateProgressReceiver, intentFilter);

        intentFilter = new IntentFilter();
        intentFilter.addAction("REMOVE_NEW");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(removeNewReceiver, intentFilter);

        intentFilter = new IntentFilter();
        intentFilter.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(shortcutReceiver, intentFilter);

        try {
            // This is the only unregister wrapped in a try; any exception is dropped and
            // registration carries on.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
        }

        intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_DOCUMENTATION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, intentFilter);

        intentFilter = new IntentFilter();
        intentFilter.addAction("SHOW_ANIMATION_CREATE_DOCUMENT");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(createDocReceiver, intentFilter);
        // downloadDocReceiver listens for download_doc_intent_action. onDestroy unregisters it
        // together with the six receivers registered above.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadDocReceiver, new IntentFilter("download_doc_intent_action"));

        // If appSettings is null, the loading color falls back to gray.
        setLoadingColor(appSettings != null ? appSettings.getDefaultColor() : Color.GRAY);

        // All three are recreated on every onCreateView, so fragmentStack starts empty, and with
        // folderId 0 isRootFolder treats the next folder shown as the root.
        handler = new Handler();
        fragmentStack = new ArrayList<>();
        pendingFragments = new ArrayList<>();

        // The tracking call is made only when a network connection is available.
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            Preferences.getInstance().track("GET_DOCUMENTATION_BY_FOLDER");
        }

        // Loads the root with state 0: a cached root is shown at once, otherwise it is requested
        // while a placeholder page fills the screen.
        onValueChanged(folderId, 0);

        boolean isMenuFragment = getContext() instanceof MenuActivity;

        return rootView;
    }

    /**
     * True when the id is non-zero and equals folderId, or when no root id was given and no page
     * is committed yet. For example, with folderId 42, id 42 gives true and 7 gives false. With
     * folderId 0 and an empty fragmentStack, any id gives true; after the first commit neither
     * rule can match. A null id throws on unboxing.
     */
    public final boolean isRootFolder(Long currentFolderId) {
        return (currentFolderId != 0 && currentFolderId == folderId)
                || (folderId == 0 && fragmentStack.size() == 0);
    }

    /**
     * The parameter shadows the field, and null stands for the field's root id. The request, and
     * the response parser built with 4, go to an HttpService that reports back to this fragment's
     * onResponse or onError.
     */
    public final void requestDocuments(Long folderId, int dataState, boolean isRefresh) {
        ApiRequest request = new ApiRequest(dataState, folderId == null ? this.folderId : folderId, isRefresh);
        BasicResponseParser responseParser = new BasicResponseParser(4);
        HttpService<Folder> service = new HttpService<>(responseParser);

        service.enqueue(request, this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        final BroadcastReceiver refreshReceiver = DocumentManagerFragment2.this.refreshReceiver;

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateDocumentReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(createDocReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(shortcutReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateProgressReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadDocReceiver);
    }

    /**
     * CameraLauncher.reset runs first for every folder shown, whichever branch follows.
     */
    public final void showFolder(Folder folder, boolean forceLoad) {
        CameraLauncher.reset(getContext());

        // For a root with exactly one subfolder, that subfolder is opened instead. For example,
        // with folderCount 1 and a subfolder with id 77, onDocId(77) is posted, which opens 77
        // through onItemChanged if it is cached. The root itself is not bound to any page in this
        // case.
        if (isRootFolder(folder.getId()) && folder.folderCount == 1) {
            // A root folder with a single subfolder opens that subfolder directly
            long idSubfolder = ((Folder) folder.getFolders().get(0)).getId();
            handler.post(() -> onDocId(idSubfolder));
        } else {
            // loadedFolder changes only for the root, or for the lone subfolder of a cached root
            // whose folderCount is 1. Deeper folders leave it alone, so the receivers keep
            // patching the top-level folder while the user browses below it.
            if (isRootFolder(folder.getId())
                    || (DocumentRepository.getInstance().getDocumentation(folderId) != null
                    && DocumentRepository.getInstance().getDocumentation(folderId).folderCount == 1
                    && ((Folder) DocumentRepository.getInstance().getDocumentation(folderId).getFolders().get(0)).getId().equals(folder.getId()))) {
                loadedFolder = folder;
            }

            // The bind is posted, so it targets whichever fragment is last in fragmentStack when
            // the task runs. At least one entry must exist by then, or the lookup fails.
            // DocumentationUpdateTask case 1 binds it and lets the next folder open (canNavigate).
            handler.post(new DocumentationUpdateTask(this, folder, forceLoad, 1));
        }
    }

    @Override
    public final void onReset() {
        // The back stack is popped even when fragmentStack is empty. popBackStack runs
        // asynchronously, but fragmentStack is trimmed immediately.
        getChildFragmentManager().popBackStack();

        if (fragmentStack.size() < 1) {
            return;
        }

        fragmentStack.remove(fragmentStack.size() - 1);

        try {
            // If the popped page was the only one, get(-1) throws and the exception is caught, so
            // currentFolder, Folder.rootFolder and the toolbar keep the popped folder.
            currentFolder = fragmentStack.get(fragmentStack.size() - 1).folder;
            Folder.rootFolder = currentFolder;
            updateToolbar();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes folder and its color value into the last page of the given list, then refreshes that
     * page's search state (with bindFolder inverted) and its header. The list must hold at least
     * one page.
     */
    public final void bindFolderToFragment(Folder folder, ArrayList<DocumentFragment> fragments, ArrayList<Folder> folderList, ArrayList<ContentItem> playlistList, boolean bindFolder) {
        DocumentFragment topFragment = fragments.get(fragments.size() - 1);
        int parentColor = folder.getColorValue();
        topFragment.folder = folder;
        topFragment.parentColor = parentColor;
        topFragment.updateSearchState(!bindFolder, folderList, playlistList);
        topFragment.updateHeaderVisibility();
    }

    /**
     * childCount is the current folder's folderCount when getFolders is non-null, and 0 otherwise.
     * For example, folderCount 3 passes hideGroupAction false, while a folder with no folders list
     * passes true.
     */
    public final void updateToolbar() {
        int childCount = 0;

        if (currentFolder.getFolders() != null) {
            childCount = currentFolder.folderCount;
        }

        boolean hideGroupAction = childCount == 0;
        CameraLauncher.updateFolder(getContext(), currentFolder.getId(), hideGroupAction );
    }

    /**
     * Only folders already in the repository open. An uncached id does nothing, with no request
     * and no error shown.
     */
    @Override
    public final void onDocId(Long id) {
        Folder folder = DocumentRepository.getInstance().getDocumentation(id);

        if (folder != null) {
            onItemChanged(folder, -1);
        }
    }

    @Override
    public final void onError(UpdateEvent event) {
        canNavigate = true;
        handler.post(() -> hideLoading());
    }

    @Override
    public final void onToggle(Boolean enabled) {
        featureEnabled = enabled;
    }

    @Override
    public final void onItemChanged(Folder folder, int parentColor) {
        DocumentRepository.getInstance().getDocumentation(folder.getId());

        // Cleared while a folder opens, set again once it is shown (DocumentationUpdateTask case 1)
        // or when its request fails;
        // meanwhile every call shows the not-accessible error instead.
        if (canNavigate) {
            // currentFolder must be non-null here, which holds once the first page has been
            // pushed.
            boolean isSameFolderClicked = currentFolder.getId().equals(folder.getId());
            canNavigate = false;
            currentFolder = folder;
            Folder.rootFolder = currentFolder;
            // parentColor is stored as given, -1 included, and the next page pushed receives it.
            tileParentColor = parentColor;
            lastOpenedFolderId = folder.getId();
            // State 0 lets onValueChanged show a cached copy at once; otherwise it requests the
            // folder and pushes a placeholder page.
            onValueChanged(folder.getId(), 0);
        } else {
            AppStatusDialogs.showError(getContext(), TranslatedStrings.getTranslatedString(R.string.TR_CARPETA_NO_ACCESIBLE));
        }
    }

    @Override
    public final void onResponse(ServiceResult response, String tag) {
        // An exception from the base class's handling is printed and dropped, so hiding the
        // loading indicator and dispatching the result still happen.
        try {
            super.onResponse(response, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hiding is scheduled for every response, successful or not.
        scheduleRefresh();

        if (response.success) {
            // Both tags lead to showFolder with forceLoad true; a successful response with any
            // other tag does nothing more here.
            switch (tag) {
                case "GET_DOCUMENTATION_BY_FOLDER_REFRESH":
                case "GET_DOCUMENTATION_BY_FOLDER":
                    // For these tags the response is a DocumentResult, and its parsed folder is
                    // shown.
                    DocumentResult data = (DocumentResult) response;
                    showFolder(data.folder, true);
                    break;
            }
        } else {
            // A failed response re-enables navigation, so later calls to onItemChanged are
            // accepted again instead of showing the not-accessible error.
            canNavigate = true;
        }
    }
}
