/*
 * Builds a stack of folder screens in this fragment's child fragment manager and keeps the
 * documents under rootFolder in step with local broadcasts. onCreateView must run before
 * everything else. It creates handler and both fragment lists, registers the receivers and starts
 * a publications request through loadDocuments. It then builds rootFolder from an embedded JSON
 * folder and calls showFolder to push the first screen. onReset pops the child back stack and
 * shownFragments together. Network replies reach onResponse, which hands search results to the
 * main thread through handler.
 */
package app.documents;

import app.request2.ApiRequest;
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

import app.core.ShortcutTypes;
import app.welretia.TranslatedStrings;
import app.model.ContentItem;
import app.model.Document;
import app.model.ExamResult;
import app.model.Folder;
import app.model.Shortcut;
import app.model.UserSession;
import app.ui.SelectionListener;
import app.ui.tasks.BaseFragment;
import app.view.ValueCallbacks;

import app.broadcast.LocalBroadcast;

import app.camera.CameraLauncher;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.iseazy.capcalm.R;

import events.UpdateEvent;

import app.network.HttpService;
import app.network.ServiceResult;

import requests.PointsRequest;
import ranking.RankRequest;

import app.search.SearchResponse;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Hosts one DocumentFragment3 per opened folder level. shownFragments works as a stack whose last
 * entry is the folder on screen. pendingFragments holds fragments built in showFolder while J()
 * was false. Local broadcasts update documents inside rootFolder in place.
 */
public class DocManagerFragment5 extends BaseFragment implements ValueCallbacks, DocIdListener {

    /**
     * Main-thread handler created in onCreateView. The receivers and onResponse post through it,
     * and onDestroy clears its queue so a delayed refresh cannot run after destruction.
     */
    public Handler handler;
    /**
     * Folder whose screen showFolder pushes next. It is null until the first showFolder call,
     * which falls back to rootFolder, and onReset sets it to the folder of the new top fragment.
     */
    public Folder currentFolder;
    /**
     * Top of the folder tree, set in onCreateView from the embedded JSON. The receivers look
     * documents up in it by id and do nothing while it is null.
     */
    public Folder rootFolder;
    /**
     * Null means not yet decided. onToggle sets it directly; otherwise onCreateView reads it once
     * from UserSession. showFolder copies it into DocumentFragment3.sSplitMode.
     */
    public Boolean editEnabled;
    /**
     * onAttach empties this list in FIFO order, and each entry then joins shownFragments.
     */
    public ArrayList<DocumentFragment3> pendingFragments;
    /**
     * The last entry is the displayed folder. onReset pops it, and showFolder and N push
     * onto it.
     */
    public ArrayList<DocumentFragment3> shownFragments;
    /**
     * Color of rootFolder, captured in the first showFolder call and passed to every pushed
     * fragment as ARGS_TILE_PARENT_COLOR.
     */
    public int parentColor;
    /**
     * Sent with every loadDocuments request. It stays 0 unless the arguments carry user_id.
     */
    public long userId;
    public boolean loaded = false;
    /**
     * The only tab id that shortcutReceiver reacts to. It matches the WORLD_TAB_ID of 0 that
     * showFolder gives every fragment.
     */
    public static final int ROOT_TAB_ID = 0;

    /**
     * Reloads the publications list with the same request that onCreateView and the delayed
     * refresh use.
     */
    @Override
    public void onClear() {
        loadDocuments();
    }

    @Override
    public void onValueChanged(Long newValue, int holderId) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The lists are null until onCreateView creates them, so an attach before the first view
        // creation skips the flush. Each queued fragment is committed in the order showFolder
        // queued it, gets its own back-stack entry and is pushed onto shownFragments, so onReset
        // can pop it later.
        if (pendingFragments != null) {
            while (pendingFragments.size() != 0) {
                DocumentFragment3 fragment = pendingFragments.remove(0);
                androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction ft;
                ft = fragmentManager.beginTransaction();
                ft.add(R.id.fragment_manager_container, fragment);
                ft.addToBackStack(null);
                ft.commit();
                shownFragments.add(fragment);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Called only for its side effect; the returned instance is discarded.
        DocumentRepository.getInstance();
        // userId is set only when the arguments are present. Otherwise it keeps whatever value it already
        // had.
        if (getArguments() != null) {
            this.userId = getArguments().getLong("user_id");
        }

        // Any exception from UserSession leaves editing disabled instead of aborting view
        // creation.
        if (editEnabled == null) {
            try{
                editEnabled = UserSession.getInstance().getEditEnabled();
            } catch (Exception e) {
                editEnabled = false;
            }
        }

        // Each receiver is unregistered before it is registered, so a recreated view does not
        // leave the same receiver registered twice. createDocReceiver is unregistered here but
        // registered only after refreshReceiver below.
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(documentUpdateReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(progressReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(shortcutReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(createDocReceiver);
        LocalBroadcast.getInstance(getContext()).registerReceiver(documentUpdateReceiver, androidx.activity.l_2.intentFilter("UPDATE_DOCUMENT"));
        LocalBroadcast.getInstance(getContext()).registerReceiver(progressReceiver, new IntentFilter("UPDATE_PROGRESS"));
        LocalBroadcast.getInstance(getContext()).registerReceiver(removeNewReceiver, new IntentFilter("REMOVE_NEW"));
        LocalBroadcast.getInstance(getContext()).registerReceiver(shortcutReceiver, new IntentFilter("IMAGE_GALLERY_SHORTCUT_ACTION"));

        // Unregistering refreshReceiver is guarded on its own, and any failure is ignored so the
        // registration still follows.
        try {
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
        }
        LocalBroadcast.getInstance(getContext()).registerReceiver(refreshReceiver, androidx.activity.l_2.intentFilter("REFRESH_DOCUMENTATION"));
        LocalBroadcast.getInstance(getContext()).registerReceiver(createDocReceiver, new IntentFilter("SHOW_ANIMATION_CREATE_DOCUMENT"));

        // The handler and both lists are replaced on every view creation, so fragments queued or
        // pushed before this point are no longer tracked.
        handler = new Handler();
        shownFragments = new ArrayList<>();
        pendingFragments = new ArrayList<>();
        // Starts the network load before the local rootFolder is built; the reply is handled in
        // onResponse.
        loadDocuments();
        try {
            // Embedded JSON of one folder holding one document. Parsing it yields the rootFolder
            // that is shown on screen.
            String json = "{\"id\":-2,\"icon\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/static.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/files.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/media.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/media.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/files.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/static.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/static.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Laura Vidal\",\"icon\":\"https:\\/\\/media.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}";
            JSONObject obj = new JSONObject(json);

            Folder folder = new Folder(obj, true, "");

            // Requires at least one document. With none, get(0) throws and the catch below skips
            // showFolder.
            ContentItem document = (ContentItem) ((ArrayList<?>) folder.getAllDocuments()).get(0);
            // The document is removed first, so the item wrapping the folder itself, titled with
            // the translated publications string, is added before the document is added back.
            folder.removeDocument(document);
            ContentItem item = new ContentItem(folder, 0, 0, TranslatedStrings.getTranslatedString(R.string.TR_PUBLICACIONES));
            folder.addDocument(item);
            folder.addDocument(document);

            this.rootFolder=folder;

            // Pushes the root screen. A parse or cast failure above goes to the catch, which
            // leaves rootFolder unchanged and pushes no screen.
            showFolder();
        } catch(Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Each REFRESH_DOCUMENTATION broadcast schedules one more loadDocuments 2000 ms later. Two
     * broadcasts in quick succession therefore produce two requests, not one.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler is null if the view was never created. Removing with a null token drops every
        // pending callback, including delayed refreshes.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(progressReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(documentUpdateReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(shortcutReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(createDocReceiver);
    }


    /**
     * Passes the five extras of a SHOW_ANIMATION_CREATE_DOCUMENT broadcast unchanged to
     * CreateDocAnimationActivity, then sets a fade transition. This needs the broadcast to carry
     * extras and the fragment's context to be an Activity.
     */
    public final BroadcastReceiver createDocReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();

            boolean isPublished = data.getBoolean("IS_PUBLISHED");
            String title = data.getString("title");
            String description = data.getString("DESCRIPTION");
            String docName = data.getString("DOC_NAME");
            String type = data.getString("TYPE");

            Intent animationIntent = new Intent(context, CreateDocAnimationActivity.class);

            animationIntent.putExtra("title", title);
            animationIntent.putExtra("DESCRIPTION", description);
            animationIntent.putExtra("DOC_NAME", docName);
            animationIntent.putExtra("TYPE", type);
            animationIntent.putExtra("IS_PUBLISHED", isPublished);

            getContext().startActivity(animationIntent);
            ((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };

    @Override
    public void onReset() {
        // Pops the child back stack and the top of shownFragments together, which keeps both
        // stacks the same height. With one fragment left, size 1 drops to 0 and get(-1) throws
        // IndexOutOfBoundsException. The catch then leaves currentFolder and Folder.rootFolder at
        // their previous values.
        getChildFragmentManager().popBackStack();
        if (shownFragments.size() >= 1) {
            shownFragments.remove(shownFragments.size() - 1);
            try {
                currentFolder = shownFragments.get(shownFragments.size() - 1).folder;
                Folder.rootFolder = currentFolder;
                // A folder with no parent counts as having no subfolders, and CameraLauncher is
                // told true only when the count is 0. For example, folderCount 3 under a parent
                // gives false, and a parentless folder gives true.
                int foldersCount = currentFolder.getParent() != null ? currentFolder.folderCount : 0;
                CameraLauncher.notifyFolderChanged(getContext(), currentFolder.getId(), foldersCount == 0);
            } catch (IndexOutOfBoundsException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onDocId(Long docId) {
        // The result is discarded; only the repository lookup runs.
        DocumentRepository.getInstance().getDocumentation(docId);
    }

    @Override
    public void onError(UpdateEvent event) {
        // Defers the error handling to the main thread through handler.
        handler.post(new androidx.activity.m_2(10, this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc_manager;
    }

    @Override
    public void onToggle(Boolean value) {
        editEnabled = value;
    }

    /**
     * Pushes a new DocumentFragment3 for currentFolder. Only the first call, when currentFolder is
     * null, selects rootFolder and captures parentColor, so rootFolder must be non-null by then.
     */
    public void showFolder() {
        if (currentFolder == null) {
            currentFolder = rootFolder;
            Folder.rootFolder = currentFolder;
            parentColor = rootFolder.getColorValue();
        }

        // Ids are compared with equals, so two separate Long objects with the same value still
        // count as the root.
        boolean isRootFolder=  (currentFolder.getId().equals(rootFolder.getId()));

        DocumentFragment3 clonedFragment = new DocumentFragment3();
        Bundle args = new Bundle();
        args.putParcelable("ARGS_FOLDER", currentFolder);
        // Only the first visual mode is passed, and an empty list throws here.
        args.putParcelable("ARGS_VISUAL_MODE", (Parcelable) currentFolder.getVisualModes().get(0));
        args.putBoolean("ARGS_IS_ROOT_FOLDER", isRootFolder);
        args.putInt("ARGS_TILE_PARENT_COLOR", parentColor);
        args.putInt("WORLD_TAB_ID", 0);
        args.putBoolean("hide_margin", false);
        clonedFragment.setArguments(args);
        // sSplitMode is static, so this setting applies to every DocumentFragment3, not only the new
        // one.
        DocumentFragment3.sSplitMode = editEnabled;
        clonedFragment.listener=this;

        // getChildFragmentManager needs the fragment to be added. When it is not, the new fragment
        // waits in pendingFragments until onAttach commits it and adds it to shownFragments.
        if (isAdded()) {
            androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction ft;
            ft = fragmentManager.beginTransaction();
            ft.add(R.id.fragment_manager_container, clonedFragment);
            ft.addToBackStack(null);
            ft.commit();
            shownFragments.add(clonedFragment);
        } else {
            pendingFragments.add(clonedFragment);
        }
    }

    @Override
    public void onItemChanged(Folder folder, int position) {

    }

    /**
     * Copies progress fields from the DOCUMENT extra onto the matching document in rootFolder. A
     * null level becomes 0 and the document is always unhidden. Nothing happens when rootFolder is
     * null or holds no document with that id.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ContentItem document = intent.getExtras().getParcelable("DOCUMENT");
            int level = document.getLevel() == null ? 0 : document.getLevel();
            long documentId = document.getId();

            if (rootFolder != null) {
                Document documentInFolder = rootFolder.findDocument(documentId);
                if (documentInFolder != null) {
                    documentInFolder.setLevel(level);
                    documentInFolder.setSubscribed(document.getSubscribed());
                    documentInFolder.setEnabled(document.isDisabled());
                    documentInFolder.setHidden(false);
                }
            }
        }
    };


    public void loadDocuments() {
        // userId is boxed for the ApiRequest constructor. The reply arrives in onResponse because
        // this fragment is passed as the callback.
        ApiRequest postData = new ApiRequest((Long) userId);
        // The user's documents this page lists: his publications.
        postData.putBody("publications", "list");
        RankRequest apiInterface = new RankRequest(9);

        HttpService<?> call = new HttpService<>(apiInterface);

        call.enqueue(postData, this);

    }


    /**
     * Only unhides the matching document; this broadcast carries just DOC_ID.
     */
    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long documentId = intent.getExtras().getLong("DOC_ID");
                if (rootFolder != null) {
                Document documentInFolder = rootFolder.findDocument(documentId);
                if (documentInFolder != null) {
                    documentInFolder.setHidden(false);
                }
            }
        }
    };

    public final BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            int currentTabId = data.getInt("CURRENT_DOC_WORLD_TAB_ID");

            // Broadcasts from other tabs are ignored. The ordinal of the shortcut type selects the
            // action, and ordinals other than 1 and 3 do nothing.
            if (currentTabId == ROOT_TAB_ID) {
                Shortcut shortcut = data.getParcelable("SHORTCUT");
                int shortcutType = ShortcutTypes.ordinal(shortcut.getType());
                switch(shortcutType) {
                    case 1:
                        // Fetches the test only when the repository has no documentation for the
                        // target id. The target must be a decimal long, or parseLong throws.
                        if(DocumentRepository.getInstance().getDocumentation(Long.parseLong(shortcut.getTarget())) == null) {
                            DocumentRepository.getInstance().fetchTest(Long.parseLong(shortcut.getTarget()), DocManagerFragment5.this);
                        }
                        break;
                    case 3:
                        // For ordinal 3 the target holds an integer index, which goes to the
                        // hosting context; that context must implement SelectionListener. If the
                        // host is a FragmentContainerActivity, it is finished afterwards.
                        String url = shortcut.getTarget();
                        ((SelectionListener)getContext()).onIndexSelected(Integer.parseInt(url));
                        if (getContext() instanceof FragmentContainerActivity) {
                            ((FragmentContainerActivity) getContext()).finish();
                        }
                        break;

                }
            }
        }
    };


    /**
     * Copies the state in the DOCUMENT extra onto the matching document in rootFolder, field by
     * field.
     */
    public final BroadcastReceiver documentUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            ContentItem contentItem = bundle.getParcelable("DOCUMENT");
            ExamResult game = bundle.getParcelable("GAME");
            if (rootFolder != null) {
                Document documentInFolder = rootFolder.findDocument(contentItem.getId());
                if (documentInFolder != null) {
                    documentInFolder.setPinned(contentItem.getPinned());
                    // The games list is replaced by one holding only the GAME extra, even when
                    // that extra is absent and so null.
                    ArrayList<ExamResult> games = new ArrayList<>();
                    games.add(game);
                    documentInFolder.setGames(games);
                    documentInFolder.setReleaseDate(contentItem.getReleaseDate());
                    documentInFolder.setArchived(contentItem.getLocked());
                    documentInFolder.setOwnerId(contentItem.getOwnerId());
                    documentInFolder.setRating(contentItem.getRating());
                    documentInFolder.setVersion(contentItem.getVersion());
                    documentInFolder.setStatus(contentItem.getStatus());


                    // Subscription can only be switched on here: true stays true, and false takes
                    // the incoming value.
                    if (!documentInFolder.getSubscribed())
                        documentInFolder.setSubscribed(contentItem.getSubscribed());
                    documentInFolder.setLevel(contentItem.getLevel());
                    documentInFolder.setHidden(contentItem.getHidden());
                    documentInFolder.setEnabled(contentItem.isDisabled());
                }
            }

        }
    };

    @Override
    public void onResponse(ServiceResult result, String callbackTag) {
        // Failures in the base handling are printed and swallowed so that the tag dispatch below
        // still runs.
        try {
            super.onResponse(result, callbackTag);
        } catch (Exception err) {
            err.printStackTrace();
        }
        // Unsuccessful results and tags other than SEARCH_DOCUMENT are ignored. The search case
        // casts the result to SearchResponse and posts its list and total to the main thread.
        if (result.success) {

            switch (callbackTag) {
                case "SEARCH_DOCUMENT":
                    SearchResponse response = (SearchResponse) result;
                    ArrayList<ContentItem> news = response.results;
                    int total = response.total;

                    handler.post(new DeliverResultsTask(this,news, total, 1));

                    break;

            }
        }
    }
}
