/*
 * Hosts a stack of DocFolderFragment children that browse a folder tree, and keeps that tree in
 * step with local broadcasts and server replies. onCreateView registers six broadcast receivers,
 * creates the handler and the two fragment lists, requests the document list, and builds the root
 * folder from an embedded JSON object before opening it with openRootFolder. Each opened folder
 * becomes a child fragment that is committed to the back stack and recorded in attachedFragments.
 * If the host is not added yet, the fragment is queued in pendingFragments and onAttach commits it
 * later. onReset pops that stack and restores currentFolder from the new top entry, and onDestroy
 * unregisters every receiver.
 */
package app.documents;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.iseazy.capcalm.R;

import androidx.activity.l_2;
import androidx.activity.m_2;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.broadcast.LocalBroadcast;
import app.view.ValueCallbacks;
import app.core.ShortcutTypes;
import events.UpdateEvent;
import app.welretia.TranslatedStrings;
import app.camera.CameraLauncher;
import app.model.ContentItem;
import app.model.Document;
import app.model.DocumentItem;
import app.model.ExamResult;
import app.model.Folder;
import app.model.Shortcut;
import app.network.HttpService;
import app.network.ServiceResult;
import app.request2.ApiRequest;
import app.search.SearchResponse;
import ranking.RankRequest;
import app.ui.SelectionListener;
import app.ui.tasks.BaseFragment;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Folder changes arrive through the folder fragments, which get this instance as their listener.
 * Server replies arrive through onResponse. Broadcasts patch the Document objects held under
 * rootFolder in place.
 */
public class DocManagerFragment2 extends BaseFragment implements ValueCallbacks, DocIdListener
{
    public boolean loaded;
    /**
     * Created in onCreateView and null before it. The refresh receiver, onFolderChanged and
     * onResponse all post to it, so none of them can run earlier.
     */
    public Handler handler;
    /**
     * Stays 0 when the fragment has no arguments. loadDocuments sends it with every document
     * request.
     */
    public long userId;
    /**
     * A nullable Boolean set by onToggle. openRootFolder copies it into the static
     * DocFolderFragment.filterFlag, so it reaches only folder fragments opened after the toggle.
     */
    public Boolean filterFlag;

    public final BroadcastReceiver createDocReceiver;
    public final BroadcastReceiver refreshReceiver;
    public final BroadcastReceiver removeNewReceiver;
    public final BroadcastReceiver progressReceiver;
    public final BroadcastReceiver shortcutReceiver;
    public final BroadcastReceiver updateReceiver;

    /**
     * Folder fragments created while this fragment was not added. onAttach drains it in insertion
     * order.
     */
    public ArrayList<DocFolderFragment> pendingFragments;
    /**
     * Mirrors the child back stack: one entry per committed folder fragment, with the last entry
     * on top. onReset removes entries in step with popBackStack, so the two stay aligned.
     */
    public ArrayList<DocFolderFragment> attachedFragments;

    /**
     * Null until the first openRootFolder. After that it is the folder of the top attached
     * fragment.
     */
    public Folder currentFolder;

    /**
     * Null until the embedded JSON is parsed. Every document-patching receiver checks it first and
     * ignores the broadcast while it is null.
     */
    public Folder rootFolder;
    public int parentColor;

    /**
     * A shortcut broadcast is acted on only when its CURRENT_DOC_WORLD_TAB_ID equals this value.
     * It matches the WORLD_TAB_ID of 0 that openRootFolder passes to each folder fragment.
     */
    public static final int DEFAULT_TAB_ID = 0;

    public DocManagerFragment2()
    {
        loaded = false;

        // createDocReceiver
        createDocReceiver = new BroadcastReceiver()
        {
            // Forwards the five creation extras unchanged to CreateDocAnimationActivity. It then
            // replaces the default transition with a fade in and fade out, which requires the
            // fragment's context to be an Activity.
            @Override
            public final void onReceive(Context context, Intent intent)
            {
                Bundle extras = intent.getExtras();
                boolean isPublished = extras.getBoolean("IS_PUBLISHED");
                String title = extras.getString("title");
                String description = extras.getString("DESCRIPTION");
                String docName = extras.getString("DOC_NAME");
                String type = extras.getString("TYPE");

                Intent createIntent = new Intent(context, CreateDocAnimationActivity.class);
                createIntent.putExtra("title", title);
                createIntent.putExtra("DESCRIPTION", description);
                createIntent.putExtra("DOC_NAME", docName);
                createIntent.putExtra("TYPE", type);
                createIntent.putExtra("IS_PUBLISHED", isPublished);

                getContext().startActivity(createIntent);
                ((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        };

        // refreshReceiver
        refreshReceiver = new BroadcastReceiver()
        {
            // Reloads the document list 2000 ms after the broadcast. onDestroy clears the
            // handler's queue, so a reload still pending at that point never runs.
            @Override
            public final void onReceive(Context context, Intent intent)
            {
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        loadDocuments();
                    }
                }, 2000);
            }
        };

        // removeNewReceiver
        removeNewReceiver = new BroadcastReceiver()
        {
            @Override
            public final void onReceive(Context context, Intent intent)
            {
                // Clears the hidden flag of the matching document. An id that is not found under
                // rootFolder is ignored.
                long id = intent.getExtras().getLong("DOC_ID");

                if (rootFolder != null)
                {
                    Document document = rootFolder.findDocument(id);
                    if (document != null)
                    {
                        document.setHidden(Boolean.FALSE);
                    }
                }
            }
        };

        // progressReceiver
        progressReceiver = new BroadcastReceiver()
        {
            @Override
            public final void onReceive(Context context, Intent intent)
            {
                ContentItem documentItem = intent.getExtras().getParcelable("DOCUMENT");
                // A missing level counts as 0. For example, a null level stores 0 and a level of 3
                // stores 3. The subscribed and enabled flags are copied, and the document is
                // unhidden.
                int progressLevel = documentItem.getLevel() == null ? 0 : documentItem.getLevel().intValue();
                long id = documentItem.getId();

                if (rootFolder != null)
                {
                    Document document = rootFolder.findDocument(id);
                    if (document != null)
                    {
                        document.setLevel(progressLevel);
                        document.setSubscribed(documentItem.getSubscribed());
                        document.setEnabled(documentItem.getEnabled());
                        document.setHidden(Boolean.FALSE);
                    }
                }
            }
        };

        // shortcutReceiver
        shortcutReceiver = new BroadcastReceiver()
        {
            @Override
            public final void onReceive(Context context, Intent intent)
            {
                Bundle extras = intent.getExtras();
                int tabId = extras.getInt("CURRENT_DOC_WORLD_TAB_ID");
                int defaultTabId = DEFAULT_TAB_ID;
                DocManagerFragment2 fragment = DocManagerFragment2.this;

                // Any other tab id ignores the broadcast entirely.
                if (tabId == defaultTabId)
                {
                    Shortcut shortcut = extras.getParcelable("SHORTCUT");

                    // Only ordinals 1 and 3 are handled; every other shortcut type falls through
                    // with no effect.
                    switch (ShortcutTypes.ordinal(shortcut.getType()))
                    {
                        case 1:
                            // The shortcut value is parsed as a long document id. A test is
                            // fetched, with this fragment as the callback, only when the
                            // repository has no documentation for that id yet. A value that is not
                            // numeric throws NumberFormatException here.
                            if (DocumentRepository.getInstance().getDocumentation(Long.parseLong(shortcut.getValue())) == null) {
                                DocumentRepository.getInstance()
                                        .fetchTest(Long.parseLong(shortcut.getValue()), fragment);
                            }
                            break;

                        case 3:
                            // The value is parsed as an int category index and passed to the host
                            // context, which must implement SelectionListener. When that context
                            // is a FragmentContainerActivity, it is also finished.
                            String categoryId = shortcut.getValue();
                            ((SelectionListener) fragment.getContext())
                                    .onIndexSelected(Integer.parseInt(categoryId));
                            if (fragment.getContext() instanceof FragmentContainerActivity) {
                                ((FragmentContainerActivity) fragment.getContext()).finish();
                            }
                            break;
                    }
                }
            }
        };

        // updateReceiver
        updateReceiver = new BroadcastReceiver()
        {
            @Override
            public final void onReceive(Context context, Intent intent)
            {
                Bundle extras = intent.getExtras();
                ContentItem documentItem = extras.getParcelable("DOCUMENT");
                // The GAME extra is read but checked for nothing. The document's game list is
                // replaced by a one-element list holding it, even when it is null.
                ExamResult gameResult = extras.getParcelable("GAME");

                if (rootFolder != null)
                {
                    Document document = rootFolder.findDocument(documentItem.getId());
                    if (document != null)
                    {
                        document.setPinned(documentItem.getPinned());

                        ArrayList<ExamResult> gamesList = new ArrayList<>();
                        gamesList.add(gameResult);
                        document.setGames(gamesList);

                        document.setReleaseDate(documentItem.getReleaseDate());
                        document.setArchived(documentItem.getArchived());
                        document.setOwnerId(documentItem.getOwnerId());
                        document.setRating(documentItem.getRating());
                        document.setVersion(documentItem.getVersion());
                        document.setStatus(documentItem.getStatus());
                        // The subscribed flag is only copied while the local document is
                        // unsubscribed. This broadcast can set a subscription but never clear one.
                        if (!document.isSubscribed()) {
                            document.setSubscribed(documentItem.getSubscribed());
                        }
                        document.setLevel(documentItem.getLevel());
                        document.setHidden(documentItem.getHidden());
                        document.setEnabled(documentItem.getEnabled());
                    }
                }
            }
        };
    }

    @Override
    public final void onClear()
    {
        loadDocuments();
    }

    @Override
    public final void onValueChanged(Long id, int setNumber)
    {
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);

        // pendingFragments is null until onCreateView creates it, so an attach before the first
        // view creation does nothing here.
        if (pendingFragments != null)
        {
            // Uses remove(0) so fragments are committed in the order they were queued. Each one
            // gets its own transaction and back stack entry, and is moved to attachedFragments so
            // onReset can pop it.
            while (pendingFragments.size() != 0)
            {
                DocFolderFragment fragment = pendingFragments.remove(0);
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_manager_container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
                attachedFragments.add(fragment);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_doc_manager;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        super.onCreateView(inflater, container, bundle);
        DocumentRepository.getInstance();

        Bundle args = getArguments();
        if (args != null) {
            // Reads the user id used by loadDocuments. It stays 0 when no user_id argument was
            // supplied.
            userId = args.getLong("user_id");
        }

        // register all receivers
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(updateReceiver);
        // Each receiver is unregistered before being registered again below. Only the refresh
        // receiver's unregister is wrapped so that any exception it throws is ignored.
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(progressReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(shortcutReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(createDocReceiver);
        BroadcastReceiver refreshReceiver = this.refreshReceiver;
        String filterValue = "UPDATE_DOCUMENT";
        LocalBroadcast.getInstance(getContext()).registerReceiver(updateReceiver, l_2.intentFilter(filterValue));

        IntentFilter progressFilter = new IntentFilter();
        progressFilter.addAction("UPDATE_PROGRESS");
        LocalBroadcast.getInstance(getContext()).registerReceiver(progressReceiver, progressFilter);

        IntentFilter removeNewFilter = new IntentFilter();
        removeNewFilter.addAction("REMOVE_NEW");
        LocalBroadcast.getInstance(getContext()).registerReceiver(removeNewReceiver, removeNewFilter);

        IntentFilter shortcutFilter = new IntentFilter();
        shortcutFilter.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        LocalBroadcast.getInstance(getContext()).registerReceiver(shortcutReceiver, shortcutFilter);

        try {
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        } catch (Exception ignored) {
        }

        // The refresh and update filters come from l_2.intentFilter, while the other four are
        // built by hand with a single action each.
        IntentFilter refreshFilter = l_2.intentFilter("REFRESH_DOCUMENTATION");
        LocalBroadcast.getInstance(getContext()).registerReceiver(refreshReceiver, refreshFilter);

        IntentFilter createFilter = new IntentFilter();
        createFilter.addAction("SHOW_ANIMATION_CREATE_DOCUMENT");
        LocalBroadcast.getInstance(getContext()).registerReceiver(createDocReceiver, createFilter);

        // The handler and both lists must exist before loadDocuments and openRootFolder run.
        // openRootFolder adds to these lists, and the receivers registered above post to the
        // handler.
        handler = new Handler();
        attachedFragments = new ArrayList<DocFolderFragment>();
        pendingFragments = new ArrayList<DocFolderFragment>();

        loadDocuments();

        // builds the root folder from bundled sample data
        try {
            // If parsing or building the folder throws, the trace is printed and rootFolder stays
            // null. The document receivers then skip every broadcast and no folder fragment is
            // opened.
            JSONObject json = new JSONObject("{\"id\":-1,\"icon\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/files.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/portal.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/media.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/media.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/portal.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/files.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/files.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Ana Ruiz\",\"icon\":\"https:\\/\\/media.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}");

            Folder folderJson = new Folder(json, true, "");
            // Takes the first document of the parsed folder. It is removed so that a drafts entry,
            // titled with the translated TR_BORRADORES string, is added before the document is
            // added back.
            ContentItem document = (ContentItem) ((ArrayList) folderJson.getAllDocuments()).get(0);
            folderJson.removeDocument(document);
            folderJson.addDocument(new ContentItem(folderJson, 0, 0, TranslatedStrings.getTranslatedString(R.string.TR_BORRADORES)));
            folderJson.addDocument(document);


            // rootFolder must be set before openRootFolder, which reads its id and colour on the
            // first call.
            rootFolder = folderJson;
            openRootFolder();

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Drops every queued message, including a delayed reload from the refresh receiver. The
        // handler is null when the view was never created.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // All six receivers registered in onCreateView are unregistered here.
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(progressReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(updateReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(shortcutReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(createDocReceiver);
    }

    @Override
    public final void onReset() {
        // The back stack is popped before the size check, so a pop is requested even when no
        // fragment is recorded.
        getChildFragmentManager().popBackStack();
        if (attachedFragments.size() < 1)
            return;

        // Removes the entry that was just popped. For example, with three entries, index 2 goes
        // and the folder at index 1 becomes current. With one entry, the list empties, get(-1)
        // throws IndexOutOfBoundsException, and the catch leaves currentFolder as it was.
        attachedFragments.remove(attachedFragments.size() - 1);
        try {
            currentFolder = attachedFragments.get(attachedFragments.size() - 1).folder;
            // Folder.rootFolder is a static field, so every reader of it sees the folder that is
            // now on top.
            Folder.rootFolder = currentFolder;
            // A null folder list counts as 0. CameraLauncher receives true only when the count is
            // 0. For example, folderCount 2 gives false.
            int menuId = currentFolder.getFolders() ==  null ? 0 : currentFolder.folderCount;
            CameraLauncher.setFolder(getContext(), currentFolder.getId(), menuId == 0);
        }
        catch (IndexOutOfBoundsException ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public final void onDocId(Long docId)
    {
        DocumentRepository.getInstance().getDocumentation(docId);
    }

    public final void onFolderChanged(UpdateEvent event)
    {
        handler.post(new m_2(9, this));
    }

    @Override
    public final void onItemChanged(Folder folder, int position)
    {
    }

    public final void loadDocuments()
    {
        ApiRequest request = new ApiRequest((Long) userId);
        // The user's documents this page lists: his drafts.
        request.putBody("drafts", "list");
        RankRequest rankRequest = new RankRequest(9);
        // The reply comes back through onResponse with this fragment as the callback.
        new HttpService<>(rankRequest).enqueue(request, this);
    }

    @Override
    public final void onToggle(Boolean value)
    {
        // Takes effect the next time openRootFolder builds a folder fragment.
        filterFlag = value;
    }

    @Override
    public final void onResponse(ServiceResult response, String tag)
    {
        try
        {
            // Any exception from the base handler is printed and ignored, so the success check
            // below still runs.
            super.onResponse(response, tag);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (!response.success)
        {
            return;
        }
        // Only successful replies tagged SEARCH_DOCUMENT are used. Their items and total are
        // posted through the handler to DeliverResultsTask with a final argument of 0, and every
        // other tag is ignored.
        if (tag.equals("SEARCH_DOCUMENT"))
        {
            ArrayList<ContentItem> items = ((SearchResponse) response).documents;
            int totalCount = ((SearchResponse) response).total;
            handler.post(new DeliverResultsTask(this, items, totalCount, 0));
        }
    }

    public final void openRootFolder()
    {
        // Only the first call initialises currentFolder, Folder.rootFolder and parentColor from
        // rootFolder. Later calls reopen whatever currentFolder holds.
        if (currentFolder == null)
        {
            currentFolder = rootFolder;

            Folder.rootFolder = rootFolder;
            parentColor = rootFolder.getColor();
        }

        // Compares the ids with equals. The fragment is marked as the root folder only when the
        // current folder is rootFolder itself or has the same id.
        boolean isRoot = currentFolder.getId().equals(rootFolder.getId());

        DocumentItem folder = currentFolder;
        int parentColor = this.parentColor;
        DocFolderFragment fragment = new DocFolderFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARGS_FOLDER", folder);
        // The fragment uses only the first entry of the folder's visual modes. A folder with no
        // visual modes throws here.
        args.putParcelable("ARGS_VISUAL_MODE", (Parcelable) folder.getVisualModes().get(0));
        args.putBoolean("ARGS_IS_ROOT_FOLDER", isRoot);
        args.putInt("ARGS_TILE_PARENT_COLOR", parentColor);
        args.putInt("WORLD_TAB_ID", 0);
        args.putBoolean("hide_margin", false);
        fragment.setArguments(args);
        // This is a static field shared by all DocFolderFragment instances. Setting it here
        // changes the value every folder fragment sees.
        DocFolderFragment.filterFlag = filterFlag;
        fragment.listener = this;

        // A fragment transaction needs this fragment to be added. Otherwise the new fragment waits
        // in pendingFragments until onAttach commits it.
        if (this.isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_manager_container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
            attachedFragments.add(fragment);
        } else {
            pendingFragments.add(fragment);
        }
    }
}
