/*
 * Fragment that shows a user's documents as a stack of child folder fragments and keeps their
 * local document models in step with app-wide local broadcasts. onCreateView registers six
 * receivers, requests the document list, builds the root folder from embedded JSON and pushes the
 * first DocumentFragment2 for it. pushFolder places each new fragment on both the child back stack
 * and fragmentStack, or queues it in pendingFragments until onAttach when the fragment is not yet
 * added; onReset pops both together. The receivers edit documents found through rootFolder, and
 * onDestroy cancels posted work and unregisters every receiver.
 */
package app.documents;

import app.request2.ApiRequest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.broadcast.LocalBroadcast;
import app.core.ShortcutTypes;
import events.UpdateEvent;
import app.welretia.TranslatedStrings;
import app.camera.CameraLauncher;
import app.model.ContentItem;
import app.model.Document;
import app.model.ExamResult;
import app.model.Folder;
import app.model.Shortcut;
import app.network.HttpService;
import app.network.ServiceResult;
import app.network.parser.CommentRequest;
import ranking.RankRequest;
import app.search.SearchResponse;
import app.ui.SelectionListener;
import app.ui.tasks.BaseFragment;
import app.view.ValueCallbacks;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.iseazy.capcalm.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class DocManagerFragment3 extends BaseFragment implements ValueCallbacks, DocIdListener {

    /**
     * Folder shown by the top child fragment; set from rootFolder on the first pushFolder and
     * moved back by onReset.
     */
    public Folder currentFolder;
    /**
     * Mirrors the child fragment back stack in push order, so the last element is the visible
     * fragment and onReset can find the folder to return to.
     */
    public ArrayList<DocumentFragment2> fragmentStack;
    /**
     * Colour of the root folder, taken on the first pushFolder and passed to every child fragment
     * as its tile parent colour.
     */
    public int parentColor;
    public Handler uiHandler;
    public Folder rootFolder;
    /**
     * Last value reported through onToggle; may be null until then and is copied into
     * DocumentFragment2's static flag on each push.
     */
    public Boolean searchActive;
    public boolean loaded = false;
    /**
     * Read from the "user_id" argument and sent with every document list request.
     */
    public long userId;
    /**
     * Tab id the shortcut receiver accepts and onReset compares against; pushFolder also passes 0
     * as every child's tab id.
     */
    public static final int ROOT_TAB_ID = 0;
    /**
     * Fragments created while this fragment was not added; onAttach commits them in the order they
     * were queued.
     */
    public ArrayList<DocumentFragment2> pendingFragments;
    /**
     * Relays a document-creation request to CreateDocAnimationActivity, copying the same five
     * extras under the same keys.
     */
    public final BroadcastReceiver animationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();

            boolean isPublished = bundle.getBoolean("IS_PUBLISHED");
            String title = bundle.getString("title");
            String description = bundle.getString("DESCRIPTION");
            String docName = bundle.getString("DOC_NAME");
            String type = bundle.getString("TYPE");

            Intent i = new Intent(context, CreateDocAnimationActivity.class);
            i.putExtra("title", title);
            i.putExtra("DESCRIPTION", description);
            i.putExtra("DOC_NAME", docName);
            i.putExtra("TYPE", type);
            i.putExtra("IS_PUBLISHED", isPublished);


            // Needs an attached fragment whose context is an Activity, since the transition is set
            // on that context after casting it.
            getContext().startActivity(i);
            ((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads two seconds after the broadcast; onDestroy clears the handler, so a reload
            // still waiting then never runs.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadDocuments();
                }
            }, 2000);

        }
    };

    /**
     * Marks the document with the broadcast id as visible again.
     */
    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Bundle.getLong returns 0 when "DOC_ID" is absent, so such a broadcast looks up
            // document 0.
            long docId = extras.getLong("DOC_ID");

            // rootFolder stays null until the embedded JSON has been parsed, and if parsing fails,
            // so every receiver checks it first.
            if (rootFolder != null) {
                Document document = rootFolder.findDocument(docId);
                if (document != null) {
                    document.setHidden(false);
                }
            }
        }
    };

    /**
     * Copies the state of a document changed elsewhere onto the matching document in this folder
     * tree.
     */
    public final BroadcastReceiver updateDocReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            ContentItem documentItem = bundle.getParcelable("DOCUMENT");
            ExamResult gameResult = bundle.getParcelable("GAME");

            if (rootFolder != null) {
                Document document = rootFolder.findDocument(documentItem.getDocumentId());

                if (document != null) {

                    document.setPinned(documentItem.getPinned());
                    // The games list is replaced by a one-element list holding the broadcast game
                    // result, not merged with the earlier list.
                    ArrayList<ExamResult> games = new ArrayList<>();
                    games.add(gameResult);
                    document.setGames(games);
                    document.setReleaseDate(documentItem.getReleaseDate());
                    document.setArchived(documentItem.getArchived());
                    document.setOwnerId(documentItem.getOwnerId());
                    document.setRating(documentItem.getRating());
                    document.setVersion(documentItem.getVersion());
                    document.setStatus(documentItem.getStatus());
                    // A document already marked subscribed stays subscribed whatever the broadcast
                    // says; only an unsubscribed one takes the incoming flag.
                    if (!document.getSubscribed()) {
                        document.setSubscribed(documentItem.getSubscribed());
                    }
                    document.setLevel(documentItem.getLevel());
                    document.setHidden(documentItem.getHidden());
                    document.setEnabled(documentItem.isDisabled());
                }
            }
        }

    };

    /**
     * Applies a progress update to the matching document and makes it visible.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();
            ContentItem documentItem = (ContentItem) extras.getParcelable("DOCUMENT");

            // A missing level counts as no progress: a level of null gives 0, a level of 3 gives
            // 3.
            int progress = (documentItem.getLevel() == null) ? 0 : documentItem.getLevel();
            long docId = documentItem.getDocumentId();

            if (rootFolder != null) {
                Document document = rootFolder.findDocument(docId);
                if (document != null) {
                    document.setLevel(progress);
                    document.setSubscribed(documentItem.getSubscribed());
                    document.setEnabled(documentItem.isDisabled());
                    document.setHidden(false);
                }
            }
        }
    };

    /**
     * Handles a shortcut broadcast only when it targets the root tab, by its type's ordinal.
     */
    public final BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();
            int worldTabId = extras.getInt("CURRENT_DOC_WORLD_TAB_ID");

            int rootTabId = ROOT_TAB_ID;

            // A broadcast for any tab other than 0 is ignored, as is a missing extra, which getInt
            // reads as 0 and so accepts.
            if (worldTabId != rootTabId)
                return;

            Shortcut shortcut = extras.getParcelable("SHORTCUT");
            int type = ShortcutTypes.ordinal(shortcut.getType());

            switch (type) {
                // The target holds a document id; the folder is fetched only when the repository
                // has none cached, with this fragment passed as the callback. A non-numeric target
                // makes Long.parseLong throw.
                case 1:
                    String docIdStr = shortcut.getTarget();
                    Long docId = Long.parseLong(docIdStr);
                    Folder folder = DocumentRepository.getInstance().getDocumentation(docId);
                    if (folder == null) {
                        DocumentRepository.getInstance().fetchTest(docId, DocManagerFragment3.this);
                    }
                    break;

                // The target holds an index that the host activity receives through
                // SelectionListener; when the host is a FragmentContainerActivity it is then
                // finished.
                case 3:
                    String indexStr = shortcut.getTarget();
                    int index = Integer.parseInt(indexStr);
                    SelectionListener listener = (SelectionListener) getContext();
                    listener.onIndexSelected(index);
                    if (getContext() instanceof FragmentContainerActivity) {
                        ((FragmentContainerActivity) getContext()).finish();
                    }
                    // Any other shortcut type is ignored.
                    break;
            }
        }
    };

    /**
     * Commits fragments queued by pushFolder while this fragment was not added.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // pendingFragments is null until onCreateView creates it, so this loop does nothing on the
        // first attach.
        if (pendingFragments != null) {
            while (pendingFragments.size() != 0) {
                // Removing from the front keeps the queue order, so folders open in the order they
                // were pushed and fragmentStack ends with the last one.
                DocumentFragment2 fragment = pendingFragments.remove(0);

                final androidx.fragment.app.FragmentTransaction f = getChildFragmentManager().beginTransaction();
                f.add(R.id.fragment_manager_container, fragment);
                f.addToBackStack(null);
                f.commit();
                fragmentStack.add(fragment);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // The result is unused; the call only makes sure the repository singleton exists.
        DocumentRepository.getInstance();
        BaseBundle args = getArguments();
        if (args != null) {
            // getLong gives 0 when the argument is missing, and loadDocuments then sends 0 as the
            // user id.
            userId = args.getLong("user_id");
        }

        // Each P call unregisters these receivers before registering them again, and R
        // unregisters all six.
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(updateDocReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(progressReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(shortcutReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(animationReceiver);
        LocalBroadcast.getInstance(getContext()).registerReceiver(updateDocReceiver, androidx.activity.l_2.intentFilter("UPDATE_DOCUMENT"));
        IntentFilter progressFilter = new IntentFilter();
        progressFilter.addAction("UPDATE_PROGRESS");
        LocalBroadcast.getInstance(getContext()).registerReceiver(progressReceiver, progressFilter);
        IntentFilter removeNewFilter = new IntentFilter();
        removeNewFilter.addAction("REMOVE_NEW");
        LocalBroadcast.getInstance(getContext()).registerReceiver(removeNewReceiver, removeNewFilter);
        IntentFilter shortcutFilter = new IntentFilter();
        shortcutFilter.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        LocalBroadcast.getInstance(getContext()).registerReceiver(shortcutReceiver, shortcutFilter);

        // Drop any earlier registration before registering again
        try {
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        } catch (Exception e) {

        }
        LocalBroadcast.getInstance(getContext()).registerReceiver(refreshReceiver, androidx.activity.l_2.intentFilter(
                "REFRESH_DOCUMENTATION"));
        IntentFilter animationFilter = new IntentFilter();
        animationFilter.addAction("SHOW_ANIMATION_CREATE_DOCUMENT");
        LocalBroadcast.getInstance(getContext()).registerReceiver(animationReceiver, animationFilter);
        // The handler and both lists must exist before loadDocuments and pushFolder run, since
        // pushFolder adds to one of the lists and the receivers post through the handler. A
        // no-argument Handler binds to the looper of the thread running onCreateView.
        uiHandler = new Handler();
        fragmentStack = new ArrayList<>();
        pendingFragments = new ArrayList<>();

        // Only sends the request; the answer arrives later through onResponse.
        loadDocuments();

        // Root folder is built from an embedded folder description
        try {
            String json = "{\"id\":-3,\"icon\":\"https:\\/\\/static.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/files.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/content.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/static.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/static.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/content.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/files.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/files.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Ana Torres\",\"icon\":\"https:\\/\\/static.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}";
            JSONObject object = new JSONObject(json);

            Folder rootFolder = new Folder(object, true, "");

            // The folder's first document is taken out and added back after a new favourites entry
            // is added. An empty document list makes get(0) throw, which the catch below handles.
            ContentItem item = (ContentItem) ((ArrayList) rootFolder.getAllDocuments()).get(0);
            rootFolder.removeDocument(item);
            ContentItem favoritesDoc = new ContentItem(rootFolder, 0, 0, TranslatedStrings.getTranslatedString(R.string.TR_FAVORITOS));
            rootFolder.addDocument(favoritesDoc);
            ContentItem fav2 = item;
            rootFolder.addDocument(fav2);

            // The local variable shadows the field, so the field must be set before pushFolder,
            // which reads rootFolder.
            this.rootFolder = rootFolder;
            pushFolder();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // rootView is inherited and is not set in this class.
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc_manager;
    }

    @Override
    public void onValueChanged(Long s, int value) {
    }

    @Override
    public void onClear() {
        // Clearing reloads the document list from the server.
        loadDocuments();
    }

    public void onDataChanged(UpdateEvent event) {
        // Defers the work to the handler's thread; this needs onCreateView to have created
        // uiHandler first.
        uiHandler.post(new androidx.appcompat.widget.b1_2(12, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            // Drops every pending post, including a delayed reload from refreshReceiver, so no
            // request starts after destruction.
            uiHandler.removeCallbacksAndMessages(null);
        }
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(progressReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(updateDocReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(shortcutReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(animationReceiver);
    }

    @Override
    public void onToggle(Boolean active) {
        // The value reaches child fragments only when the next folder is pushed.
        this.searchActive = active;
    }

    @Override
    public void onReset() {
        // Pops the child back stack and then trims fragmentStack to match, keeping the two the
        // same length.
        getChildFragmentManager().popBackStack();
        if (fragmentStack.size() >= 1) {
            fragmentStack.remove(fragmentStack.size() - 1);
            try {
                // With one fragment left before removal the list becomes empty and get(-1) throws
                // IndexOutOfBoundsException, which is caught, so currentFolder keeps its old
                // value.
                currentFolder = fragmentStack.get(fragmentStack.size() - 1).folder;
                Folder.rootFolder = currentFolder;
                // A folder with no parent gives tab id 0, so the launch flag is true for it; a
                // child folder uses its folderCount, and the flag is true only when that is 0.
                int worldTabId = (currentFolder.getParentFolder() != null) ? currentFolder.folderCount : 0;
                CameraLauncher.launch(getContext(), currentFolder.getFolderId(), worldTabId == ROOT_TAB_ID);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a child DocumentFragment2 for currentFolder and shows it now, or queues it when this
     * fragment is not added.
     */
    public void pushFolder() {

        // The first call starts from rootFolder and also publishes it as the static
        // Folder.rootFolder; rootFolder must already be set.
        if (currentFolder == null) {
            this.currentFolder = rootFolder;
            Folder.rootFolder = currentFolder;
            parentColor = rootFolder.getColorValue();
        }

        // Ids are compared with equals, so two equal ids count as the root even when the objects
        // differ.
        boolean isRootFolder = currentFolder.getFolderId().equals(rootFolder.getFolderId());

        int worldTabId = 0;

        DocumentFragment2 fragment = new DocumentFragment2();
        Bundle args = new Bundle();
        args.putParcelable("ARGS_FOLDER", currentFolder);
        // Uses only the first visual mode; a folder with none makes get(0) throw.
        args.putParcelable("ARGS_VISUAL_MODE", (Parcelable) currentFolder.getVisualModes().get(0));
        args.putBoolean("ARGS_IS_ROOT_FOLDER", isRootFolder);
        args.putInt("ARGS_TILE_PARENT_COLOR", parentColor);
        args.putInt("WORLD_TAB_ID", worldTabId);
        args.putBoolean("hide_margin", false);
        fragment.setArguments(args);
        // The flag is static, so it applies to every DocumentFragment2, not just this one.
        DocumentFragment2.searchActive = searchActive;
        // Gives the child a reference back to this fragment.
        fragment.listener = this;

        // A transaction needs an added fragment; otherwise onAttach commits the queued fragment
        // later.
        if (isAdded()) {
            androidx.fragment.app.FragmentTransaction f = getChildFragmentManager().beginTransaction();
            f.add(R.id.fragment_manager_container, fragment);
            f.addToBackStack(null);
            f.commit();
            fragmentStack.add(fragment);
        } else
            pendingFragments.add(fragment);

    }

    @Override
    public void onItemChanged(Folder folder, int position) {

    }

    /**
     * Sends the document list request for userId, with this fragment receiving the result.
     */
    public void loadDocuments() {

        ApiRequest parser = new ApiRequest((Long) userId);
        // The user's documents this page lists: his favourites.
        parser.putBody("favourites", "list");
        RankRequest task = new RankRequest(9);
        new HttpService<>(task).enqueue(parser, this);
    }

    @Override
    public void onResponse(ServiceResult result, String requestId) {
        // A failure in the base handling is printed and swallowed so the request-specific handling
        // below still runs.
        try {
            super.onResponse(result, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result.success) {
            // Only "SEARCH_DOCUMENT" results are handled here; every other request id is ignored.
            switch (requestId) {
                case "SEARCH_DOCUMENT":
                    SearchResponse response = (SearchResponse) result;
                    ArrayList<ContentItem> docs = response.documents;
                    int total = response.total;
                    // The list update is posted through uiHandler instead of being done inside
                    // this callback.
                    uiHandler.post(new ResultsUpdater(this, docs, total));
                    break;

            }
        }

    }


    @Override
    public void onDocId(Long docId) {
        // The repository's result is discarded.
        DocumentRepository.getInstance().getDocumentation(docId);
    }
}
