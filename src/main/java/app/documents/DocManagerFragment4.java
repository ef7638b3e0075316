/*
 * Hosts a stack of DocumentListFragment children that show folders of documents, and keeps the
 * shared document model in step with local broadcasts. onCreateView registers the receivers, sends
 * a request through loadDocuments, builds rootFolder from an embedded JSON folder and pushes the
 * first list fragment. Each child is added to the child back stack and tracked in openFragments,
 * whose last entry is the folder on screen, and onReset pops one level and moves currentFolder
 * back. Children created while this fragment is not added wait in pendingFragments until onAttach
 * commits them. Receivers edit Document objects found in rootFolder in place, and onDestroyView
 * unregisters them and drops queued handler work.
 */
package app.documents;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import app.core.ShortcutTypes;
import app.welretia.TranslatedStrings;
import app.model.ContentItem;
import app.model.Document;
import app.model.ExamResult;
import app.model.Folder;
import app.model.Shortcut;
import app.network.HttpService;
import app.network.ServiceResult;
import app.request2.ApiRequest;
import app.ui.SelectionListener;
import app.ui.tasks.BaseFragment;
import app.view.ValueCallbacks;

import app.camera.CameraLauncher;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.iseazy.capcalm.R;

import java.util.ArrayList;

import org.json.JSONObject;

import app.search.SearchResponse;
import events.UpdateEvent;
import app.broadcast.LocalBroadcast;
import ranking.RankRequest;

public class DocManagerFragment4 extends BaseFragment implements ValueCallbacks, DocIdListener {

    /**
     * Root of the document model, set from the embedded JSON in onCreateView; it stays null if
     * that fails, which is why every receiver checks it before searching.
     */
    public Folder rootFolder;
    /**
     * Folder of the topmost list fragment: set to rootFolder by the first addFolderFragment and
     * moved back one level by onReset.
     */
    public Folder currentFolder;
    /**
     * Color of rootFolder, read once in addFolderFragment and handed to each new list fragment.
     */
    public int tileParentColor;
    public boolean loaded = false;
    /**
     * Created in onCreateView on the thread running it, so posted work runs on that thread; null
     * before that call.
     */
    public Handler handler;

    /**
     * Shortcut broadcasts are acted on only when their tab id equals this value, and each new list
     * fragment is given it as its tab id.
     */
    public static final int defaultTabId = 0;
    /**
     * List fragments committed to the child back stack, in push order; the last one is on screen,
     * so this list mirrors the back stack for onReset.
     */
    public ArrayList<DocumentListFragment> openFragments;
    /**
     * List fragments created while this fragment was not added; onAttach commits them in order.
     */
    public ArrayList<DocumentListFragment> pendingFragments;

    /**
     * Taken from the user_id argument; stays 0 when no arguments are set, and is sent with every
     * loadDocuments request.
     */
    public long userId;

    /**
     * Last value from onToggle, passed to each new list fragment; null until the first toggle.
     */
    public Boolean flag;

    //** BROADCAST RECEIVERS **//

    public final BroadcastReceiver createDocReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the five extras of the SHOW_ANIMATION_CREATE_DOCUMENT broadcast under the
            // same keys into an intent for CreateDocAnimationActivity, then replaces the default
            // transition with a fade.
            Bundle extra = intent.getExtras();
            boolean isPublished = extra.getBoolean("IS_PUBLISHED");
            String title = extra.getString("title");
            String description = extra.getString("DESCRIPTION");
            String slideDocHtml = extra.getString("DOC_NAME");
            String type= extra.getString("TYPE");
            Intent intentCreateDoc = new Intent(context, CreateDocAnimationActivity.class);
            intentCreateDoc.putExtra("title", title);
            intentCreateDoc.putExtra("DESCRIPTION", description);
            intentCreateDoc.putExtra("DOC_NAME", slideDocHtml);
            intentCreateDoc.putExtra("TYPE", type);
            intentCreateDoc.putExtra("IS_PUBLISHED", isPublished);
            DocManagerFragment4.this.getActivity().startActivity(intentCreateDoc);
            ((Activity) DocManagerFragment4.this.getActivity()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };

    /**
     * Reloads the document list 2000 ms after a REFRESH_DOCUMENTATION broadcast; the delayed task
     * never runs if onDestroyView clears handler first.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadDocuments();
                }
            }, 2000);
        }
    };

    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For REMOVE_NEW, looks up DOC_ID in rootFolder and clears that document's hidden
            // flag; ids not found are ignored.
            Bundle extra = intent.getExtras();
            long docId = extra.getLong("DOC_ID");
            Document docFromList;
            if (rootFolder != null && (docFromList = rootFolder.findDocument(docId)) != null) {
                docFromList.setHidden(false);
            }
        }
    };

    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extra = intent.getExtras();
            ContentItem item = extra.getParcelable("DOCUMENT");
            // getLevel may return null; it is mapped to 0 before being stored.
            int level = (item.getLevel() == null) ? 0 : item.getLevel();
            Document docFromList;
            long docId = item.getId();
            // Only documents already present in rootFolder are updated; no document is added here.
            if (rootFolder != null && (docFromList = rootFolder.findDocument(docId)) != null) {
                docFromList.setLevel(level);
                docFromList.setSubscribed(item.getSubscribed());
                docFromList.setEnabled(item.isDisabled());
                docFromList.setHidden(false);
            }
        }
    };

    public final BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extra = intent.getExtras();
            int docWorldTabId = extra.getInt("CURRENT_DOC_WORLD_TAB_ID");

            // Shortcuts aimed at another tab are ignored, e.g. a tab id of 3 returns here while 0
            // goes on.
            if (!(docWorldTabId == DocManagerFragment4.defaultTabId)) {
                return;
            }
            final Shortcut shortcut = extra.getParcelable("SHORTCUT");
            // Shortcut types other than the two cases below match no case and do nothing.
            int type = ShortcutTypes.ordinal(shortcut.getType());
            // 1: linked test, 3: linked menu index
            switch (type) {
                case 1: {
                    String value = shortcut.getValue();
                    // value must be a numeric id or parseLong throws; a test is fetched, with this
                    // fragment as callback, only when the repository has no folder for that id.
                    Folder quiz = DocumentRepository.getInstance().getDocumentation(Long.parseLong(value));
                    if (quiz == null) {
                        DocumentRepository.getInstance().fetchTest(Long.parseLong(value), DocManagerFragment4.this);
                    }
                    break;
                }
                case 3:
                    // value is parsed as an int index and passed to the host activity, which must
                    // implement SelectionListener; a FragmentContainerActivity host is then
                    // finished.
                    String value = shortcut.getValue();
                    ((SelectionListener) DocManagerFragment4.this.getActivity()).onIndexSelected(Integer.parseInt(value));
                    if (DocManagerFragment4.this.getActivity() instanceof FragmentContainerActivity) {
                        ((FragmentContainerActivity) DocManagerFragment4.this.getActivity()).finish();
                    }
                    break;
            } // switch

        }
    };

    public final BroadcastReceiver updateDocReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extra = intent.getExtras();
            // item must be present since its id is read below, while a missing GAME extra gives a
            // one-element list holding null.
            ContentItem item = extra.getParcelable("DOCUMENT");
            ExamResult game = extra.getParcelable("GAME");
            if (rootFolder != null) {
                Document docFromList = rootFolder.findDocument(item.getId());

                if (docFromList != null) {
                    docFromList.setPinned(item.getPinned());

                    // The games list is replaced, not merged: afterwards the document holds
                    // exactly the one GAME result.
                    ArrayList<ExamResult> newGames = new ArrayList<>();
                    newGames.add(game);
                    docFromList.setGames(newGames);

                    docFromList.setReleaseDate(item.getReleaseDate());
                    docFromList.setArchived(item.getArchived());
                    docFromList.setOwnerId(item.getOwnerId());
                    docFromList.setRating(item.getRating());
                    docFromList.setVersion(item.getVersion());
                    docFromList.setStatus(item.getStatus());
                    // Subscribed is copied only while the local value is false, so a subscription
                    // once set is never cleared by this receiver.
                    if (!docFromList.getSubscribed()) {
                        docFromList.setSubscribed(item.getSubscribed());
                    }
                    docFromList.setLevel(item.getLevel());
                    docFromList.setHidden(item.getVisible());
                    docFromList.setEnabled(item.isDisabled());
                }
            }
        }
    };

    @Override
    public void onClear() {
        // Reacts to a clear by requesting the list again.
        loadDocuments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc_manager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // pendingFragments is created in onCreateView, which runs after the first onAttach, so it
        // is null on the first attach and only drained on later ones.
        if (pendingFragments != null) {
            while (pendingFragments.size() != 0) {
                DocumentListFragment fragment = pendingFragments.remove(0);
                // Each queued fragment gets its own transaction and back stack entry, matching the
                // single pushes in addFolderFragment so onReset can pop them one at a time.
                FragmentTransaction manager = getChildFragmentManager().beginTransaction();
                manager.add(R.id.fragment_manager_container, fragment);
                manager.addToBackStack(null);
                manager.commit();
                openFragments.add(fragment);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // creates the shared repository instance if needed
        DocumentRepository.getInstance();

        Bundle args = getArguments();

        if (args != null) {
            userId = args.getLong("user_id");
        }

        // temp names refreshReceiver so the same instance is first unregistered and then
        // registered again.
        BroadcastReceiver temp = refreshReceiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_DOCUMENT");
        LocalBroadcast.getInstance(getActivity()).registerReceiver(updateDocReceiver, filter);
        filter = new IntentFilter();
        filter.addAction("UPDATE_PROGRESS");
        LocalBroadcast.getInstance(getActivity()).registerReceiver(progressReceiver, filter);
        filter = new IntentFilter();
        filter.addAction("REMOVE_NEW");
        LocalBroadcast.getInstance(getActivity()).registerReceiver(removeNewReceiver, filter);
        filter = new IntentFilter();
        filter.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        LocalBroadcast.getInstance(getActivity()).registerReceiver(shortcutReceiver, filter);

        //always unregister the receiver before registering it
        try {
            // Any exception thrown while unregistering is swallowed so the registration below
            // still happens.
            LocalBroadcast.getInstance(getActivity()).unregisterReceiver(temp);
        } catch (Exception e) {

        }

        filter = new IntentFilter();
        filter.addAction("REFRESH_DOCUMENTATION");
        LocalBroadcast.getInstance(getActivity()).registerReceiver(temp, filter);
        filter = new IntentFilter();
        filter.addAction("SHOW_ANIMATION_CREATE_DOCUMENT");
        LocalBroadcast.getInstance(getActivity()).registerReceiver(createDocReceiver, filter);

        // The handler and both lists are set up before loadDocuments and addFolderFragment below,
        // which depend on them for the response post and the fragment bookkeeping.
        handler = new Handler();
        openFragments = new ArrayList<>();
        pendingFragments = new ArrayList<>();

        loadDocuments();

        try {
            // rootFolder is built from this embedded JSON.
            String json = "{\"id\":-4,\"icon\":\"https:\\/\\/media-one.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/media-two.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/media-three.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/media-one.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/media-one.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/media-three.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/media-two.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/media-two.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Ana Ruiz\",\"icon\":\"https:\\/\\/media-one.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}";
            Folder f = new Folder(new JSONObject(json), true, "");
            // The first document is taken out and added back after a new item made from the
            // translated TR_LIKED string, so the two are added in that order; a folder without
            // documents makes get(0) throw.
            ContentItem doc = f.getAllDocuments().get(0);
            f.removeItem(doc);
            f.addItem(new ContentItem(f, 0, 0, TranslatedStrings.getTranslatedString(R.string.TR_LIKED)));
            f.addItem(doc);

            rootFolder = f;
            addFolderFragment();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onValueChanged(Long value, int resource) {

    }

    @Override
    public void onReset() {
        // The pop is scheduled on the child fragment manager, and openFragments is trimmed to
        // match.
        getChildFragmentManager().popBackStack();
        if(openFragments.size() >= 1) {
            // With two open fragments [A, B], B is dropped and currentFolder becomes A's folder;
            // with one, the list empties, get(-1) throws and is caught, leaving currentFolder
            // unchanged.
            openFragments.remove(openFragments.size() -1);
            try{
                currentFolder = openFragments.get(openFragments.size() -1).folder;
                // The static Folder.rootFolder is moved to the folder now on screen.
                Folder.rootFolder = currentFolder;
                // This local shadows the field: true when the folder has no parent, otherwise true
                // only when folderCount is 0, so a child folder with 2 subfolders gives false.
                boolean rootFolder = (currentFolder.getParentFolder() != null) ? currentFolder.folderCount == 0 : true;
                CameraLauncher.openFolder(getActivity(),currentFolder.getId(),rootFolder);
            }catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDocId(Long docId) {
        // the result is not used here
        DocumentRepository.getInstance().getDocumentation(docId);
    }

    @Override
    public void onError(UpdateEvent event) {
        // The retry is posted rather than run inline, so loadDocuments runs on handler's thread.
        handler.post(() -> loadDocuments());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears pending posts, including a delayed refresh, so no reload runs after the view is
        // gone; handler is null if onCreateView never ran.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Each of the six receivers registered in onCreateView is unregistered here, pairing every
        // view creation with one removal.
        LocalBroadcast.getInstance(getActivity()).unregisterReceiver(progressReceiver);
        LocalBroadcast.getInstance(getActivity()).unregisterReceiver(updateDocReceiver);
        LocalBroadcast.getInstance(getActivity()).unregisterReceiver(removeNewReceiver);
        LocalBroadcast.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        LocalBroadcast.getInstance(getActivity()).unregisterReceiver(shortcutReceiver);
        LocalBroadcast.getInstance(getActivity()).unregisterReceiver(createDocReceiver);
    }

    public void loadDocuments() {
        // The response comes back through onResponse.
        ApiRequest request = new ApiRequest((Long) userId);
        // The user's documents this page lists: those he likes.
        request.putBody("likes", "list");

        RankRequest body = new RankRequest(9);
        // The service is typed to parse a SearchResponse, which onResponse casts back under the
        // SEARCH_DOCUMENT tag.
        HttpService<SearchResponse> service = new HttpService<>(body);
        service.enqueue(request, this);
    }

    @Override
    public void onResponse(ServiceResult response, String tag) {
        try {
            // Exceptions from the base handling are printed and ignored, so the success branch
            // below still runs.
            super.onResponse(response, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response.success) {
            // Only the SEARCH_DOCUMENT tag is handled; other tags and failed responses do nothing
            // here.
            switch (tag) {
                case "SEARCH_DOCUMENT": {
                    SearchResponse wrapper = (SearchResponse) response;
                    ArrayList<ContentItem> items = wrapper.results;
                    int count = wrapper.total;
                    // The results and total count go to a DocTask posted on handler, so that work
                    // runs on handler's thread rather than inside this callback.
                    handler.post(new DocTask(count, 0, DocManagerFragment4.this, items));
                    break;
                }
            }
        }
    }

    public void addFolderFragment() {
        // The first call starts at rootFolder, which must already be set; it also stores it in the
        // static Folder.rootFolder and caches its color for every later fragment.
        if (currentFolder == null) {
            Folder rootFolder = this.rootFolder;
            currentFolder = rootFolder;
            Folder.rootFolder = rootFolder;
            tileParentColor = rootFolder.getColorValue();
        }
        // Ids are compared with equals, so the flag is true only for the root folder's own list.
        boolean isRootFolder = currentFolder.getId().equals(this.rootFolder.getId());
        // Uses the folder's first visual mode, so getVisualModes must not be empty.
        DocumentListFragment fragment = DocumentListFragment.newInstance(currentFolder,
                currentFolder.getVisualModes().get(0),
                isRootFolder,
                tileParentColor,
                DocManagerFragment4.defaultTabId,
                false,
                flag);
        fragment.setParentCallback(this);
        // A transaction is committed only while this fragment is added; otherwise the fragment is
        // queued and onAttach commits it later.
        if(isAdded()) {
            FragmentTransaction manager = getChildFragmentManager().beginTransaction();
            manager.add(R.id.fragment_manager_container, fragment);
            manager.addToBackStack(null);
            manager.commit();
            openFragments.add(fragment);
        }else {
            pendingFragments.add(fragment);
        }
    }

    @Override
    public void onItemChanged(Folder item, int index) {

    }

    @Override
    public void onToggle(Boolean flag) {
        // Used the next time addFolderFragment creates a list fragment.
        this.flag = flag;
    }
}
