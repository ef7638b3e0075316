/*
 * Shows a drill-down browser of document folders as a stack of DocumentPageFragment pages in a
 * child fragment container, one page per opened folder. Opening a folder goes through
 * onValueChanged. A cached folder is pushed and shown at once; otherwise a placeholder page built
 * from a fixed skeleton template is pushed while fetchFolder sends the request, and onResponse
 * later hands the loaded folder to showFolder. stackedFragments mirrors the child back stack and
 * onReset pops both together, while pendingFragments holds pages created before the fragment is
 * added until onAttach commits them. Local broadcast receivers registered in onCreateView patch
 * documents found under rootFolder, trigger delayed refreshes, open shortcut targets and start a
 * creation animation, and onDestroy unregisters them and clears the handler.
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

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.capcalm.R;

import app.model.ContentItem;
import app.model.Document;
import app.model.DocumentBase;
import app.model.DocumentItem;
import app.model.ExamResult;
import app.model.Folder;
import app.model.Shortcut;
import app.model.Section2;
import app.model.UserSession;
import app.ui.BaseQuizFragment;
import app.ui.SelectionListener;
import app.view.ValueCallbacks;
import core.DispatchTask;
import app.core.ShortcutTypes;
import app.core.UiThreadTask;
import app.core.TaskRunnable;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.network.HttpService;
import app.network.ServiceResult;
import app.request2.ApiRequest;
import app.request2.BasicResponseParser;
import app.camera.CameraLauncher;
import network.NetworkUtils;
import app.prefs.Preferences;
import app.search.SearchResponse;
import events.UpdateEvent;
import app.broadcast.LocalBroadcast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ValueCallbacks and DocIdListener. Pages get it through fragment.listener,
 * HttpService gets it as the request callback, and DocumentRepository.fetchTest gets it as the
 * listener, so all their answers come back into this instance.
 */
public class DocumentManagerFragment extends BaseQuizFragment implements ValueCallbacks, DocIdListener {

    public static final int DEFAULT_TAB_ID = 0;

    /**
     * Folder of the page on top. Each change is mirrored into the static Folder.rootFolder, and
     * the first page added takes it from rootFolder when it is still null.
     */
    public Folder currentFolder;
    /**
     * Folder that the document receivers search. It is first set from the skeleton template and
     * then replaced by showFolder when the real root, or its single child, is displayed.
     */
    public Folder rootFolder;
    /**
     * Null until onCreateView reads it from UserSession, and onToggle overwrites it. Each new page
     * copies it into the static DocumentPageFragment.helpEnabled, so one value applies to every
     * page.
     */
    public Boolean helpEnabled;
    /**
     * Pages created while this fragment is not added. The list is created in onCreateView, so it
     * is still null during the first onAttach.
     */
    public ArrayList<DocumentPageFragment> pendingFragments;
    /**
     * Pages committed to the child back stack, in push order. The last entry is the visible page,
     * and onReset removes it in step with popBackStack.
     */
    public ArrayList<DocumentPageFragment> stackedFragments;
    /**
     * Passed to each new page as ARGS_TILE_PARENT_COLOR. It starts as the root folder color and
     * later takes the selectedIndex argument of onItemChanged.
     */
    public int tileParentColor;
    /**
     * Created in onCreateView. Every posted task, reload and delayed refresh runs through it, so
     * calls that post need onCreateView to have run.
     */
    public Handler handler;
    public boolean refreshing = false;
    /**
     * Root folder id from the FOLDER_ID argument. It stays 0 when the argument is absent or 0, and
     * fetchFolder builds folder 0 locally instead of requesting it.
     */
    public long folderId;
    /**
     * Stays -1 until onItemChanged records the id of a folder the user opened.
     */
    public long openedFolderId = -1;
    /**
     * Gate against opening a second folder while one is in flight. onItemChanged clears it, and in
     * this class only onError and a failed response set it again.
     */
    public boolean canNavigate = true;

    /**
     * Re-fetches the current folder, or folderId while none is current, with refresh true, after
     * dropping the stored GET_DOCUMENTATION_BY_FOLDER preference and the repository entry. Without
     * a context or a connection it only schedules a reload and returns.
     */
    @Override
    public final void onClear() {
        // Refresh all world documents
        if (getContext() == null || !NetworkUtils.isConnected(getContext())) {
            scheduleReload();
            return;
        }
        long newId;
        // In newLayout mode a fetch happens only for stacked pages whose folder id matches the
        // folderId of an entry in DocumentBase.pendingSync. The break leaves only the inner loop,
        // so each matching page triggers its own fetch, always of the current folder. Example:
        // pages for folders 10 and 42 and one pending Section2 with folderId 42 give exactly one
        // fetch.
        if (DocumentBase.viewMode.equals("newLayout")) {
            for (int x = 0; x < stackedFragments.size(); x++) {
                for (int z = 0; z < DocumentBase.pendingSync.size(); z++) {
                    newId = stackedFragments.get(x).folder.getId();
                    if (newId == ((Section2) DocumentBase.pendingSync.get(z)).folderId) {
                        Preferences.getInstance().remove("GET_DOCUMENTATION_BY_FOLDER");
                        // Clear current cache
                        DocumentRepository.getInstance().documentationsById.remove(currentFolder == null ? folderId : currentFolder.getId());
                        Long fId = currentFolder == null ? null : currentFolder.getId();
                        fetchFolder(fId, 0, true);
                        break;
                    }
                }
            }
        } else {
            // Outside newLayout mode the refetch is unconditional.
            Preferences.getInstance().remove("GET_DOCUMENTATION_BY_FOLDER");
            // Clear current cache
            DocumentRepository.getInstance().documentationsById.remove(currentFolder == null ? folderId : currentFolder.getId());
            Long fId = currentFolder == null ? null : currentFolder.getId();
            fetchFolder(fId, 0, true);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_doc_manager;
    }

    /**
     * Pops one page and returns true when more than one page is stacked. With one page or none it
     * leaves the stack alone and returns false, so the root page is never popped here.
     */
    @Override
    public final boolean allowsOffline() {
        if (stackedFragments.size() > 1) {
            onReset();
            return true;
        }
        return false;
    }

    /**
     * Opens the folder whose id is value. When index is 0 and the folder is cached, a page is
     * pushed and the cached folder is shown at once. Any other case starts fetchFolder and pushes
     * a placeholder page, leaving onResponse to show the result. In both paths the page comes from
     * the same fixed JSON template with its id replaced by folderId: for the root id it becomes
     * rootFolder and a plain page is added, otherwise it goes to addSkeletonFragment as
     * folder_skeleton.
     */
    @Override
    public final void onValueChanged(Long value, int index) {
        Folder item = DocumentRepository.getInstance().getDocumentation(value);
        if (item != null && index == 0) {
            // The reload is queued first, and because it is posted it runs only after the page has
            // been pushed below.
            scheduleReload();
            // Skeleton folder built from a fixed JSON template
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject("{\"id\":-5,\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/content.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/assets.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/content.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/media.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Sample User\",\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}");
                if (value == folderId) {
                    // Assign the root folder
                    jsonObject.put("id", folderId);
                    rootFolder = new Folder(jsonObject, false, "");
                    addFolderFragment();
                    // The cached folder is shown straight away, with no network call on this path.
                    showFolder(item, true);
                } else {
                    // finalJsonObject is the same object as jsonObject, so the id replacement
                    // changes the parsed template itself.
                    JSONObject finalJsonObject = jsonObject;
                    finalJsonObject.put("id", folderId);
                    Folder skeletonFolder = new Folder(finalJsonObject, false, "");
                    addSkeletonFragment(skeletonFolder);
                    showFolder(item, true);
                }

            } catch (JSONException e) {

            }

        } else {
            // The request is sent before the placeholder page is pushed, and its answer arrives
            // later through onResponse.
            fetchFolder(value, index, false);

            // Skeleton folder built from a fixed JSON template
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject("{\"id\":-5,\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"icon_size\":\"292626\",\"image\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\",\"image_size\":\"292626\",\"color\":\"e77453\",\"order\":2,\"name\":\"Skeleton\",\"description\":null,\"advanced_view_mode\":true,\"accept_uploads\":false,\"parent_id\":617,\"visual_mode\":{\"icon_type\":2,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"ffffff\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":35,\"total_folder_children\":0,\"documents\":[{\"id\":-652187,\"url\":\"https:\\/\\/content.example\\/mdf-uploads\\/world_help_doc\\/64e20ffc-4d09-4e0f-89c9-6f14f5f81c14.html\",\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/world_help_doc\\/8cd24a3afbf6f05730d46a7e170edf0a3aa193ff.jpeg\",\"icon_size\":\"1473269\",\"external\":false,\"order\":4,\"type\":\"SKELETON_HOME\",\"icon_type\":\"https:\\/\\/assets.example\\/img\\/ico-content-type\\/icoContentArticleApp.png\",\"icon_type_size\":\"446\",\"version\":1,\"name\":\"Organization tips\",\"type_i18n\":\"Article\",\"size\":\"0\",\"rating_average\":null,\"rating_amount\":0,\"comments\":[],\"has_test\":false,\"enabledLinks\":true,\"is_shared\":false,\"has_questions\":false,\"maximum_tries\":1,\"minimum_qualification\":5,\"test_points\":50,\"tags\":\"\",\"total_likes\":1,\"total_favourites\":0,\"total_comments\":2,\"html_description\":\"Hi team! Here are some tips to help you organize items in a more effective and effortless way. Share your own tips in the comments!\",\"created_at\":1682671489,\"html_zip\":null,\"resource\":null,\"is_compact_view\":false,\"sub_type\":null,\"shortcut_tab_id\":null,\"images\":[],\"bg_color\":null,\"headline_text_color\":null,\"headline_text\":null,\"headline_vertical_alignment\":null,\"headline_horizontal_alignment\":null,\"tries\":null,\"completed_time\":0,\"media_duration\":null,\"completed_points\":null,\"favourite\":false,\"like\":false,\"read\":true,\"new\":false,\"time_reading\":0,\"completed\":false,\"user_rating\":null,\"visualizations\":10,\"scheduled_at\":null,\"is_published\":true,\"time_completable_total\":null,\"time_completable_remaining\":null,\"article_html\":\"<p>Here are some tips for a new worker in a clothing shop:<\\/p><ul><li><strong>Know your products<\\/strong>: As a new worker in a clothing shop, it's essential to familiarize yourself with the products you sell. Take the time to understand the different styles, sizes, and colors of the clothing, and know how to properly care for each item.<\\/li><li><strong>Be friendly and welcoming<\\/strong>: A friendly and welcoming attitude can go a long way in making customers feel comfortable and happy to shop in the store. Greet customers with a smile, offer assistance when needed, and be approachable.<\\/li><li><strong>Keep the store organized<\\/strong>: An organized store is essential for making the shopping experience more pleasant for customers. Make sure clothes are neatly folded, racks are organized, and the store is clean and presentable.<\\/li><li><strong>Stay up-to-date with trends<\\/strong>: Fashion is constantly evolving, and it's important to stay on top of the latest trends and styles. Keep an eye on fashion blogs, magazines, and social media to stay informed and offer customers the most current fashion advice.<\\/li><\\/ul><figure><strong><img src=\\\"https:\\/\\/content.example\\/mdf-uploads\\/html_editor\\/fd36eb43-1f0a-4070-ada3-11334b59b104.jpeg\\\" data-image=\\\"jks4cm6ogzzw\\\"><\\/strong><\\/figure><ul><li><strong>Learn to upsell<\\/strong>: Upselling is the art of suggesting additional items or services to customers to increase sales. This can include suggesting a matching accessory to an outfit, offering a discount on a second item, or suggesting higher-priced items. However, be mindful not to come across as pushy or aggressive.<\\/li><\\/ul><ul><li><strong>Be mindful of customer feedback<\\/strong>: Listening to customer feedback can be valuable in improving the store's products and services. Take note of what customers are saying, and use their feedback to make improvements and offer better service in the future.<\\/li><\\/ul><ul><li><strong>Develop a sales pitch<\\/strong>: Developing a sales pitch can help you effectively communicate the benefits of a product to a customer. Think about what makes each product unique and why it might be a good fit for a customer, and practice your pitch to make it sound natural and genuine.<\\/li><\\/ul><blockquote class=\\\"quote\\\">Overall, <strong>being a successful worker in a clothing shop requires a combination of product knowledge, excellent customer service, and a strong work ethic. <\\/strong>By following these tips, you'll be well on your way to success in your new role.<\\/blockquote>\",\"article_title\":\"Organization TIPS\",\"article_cover\":\"https:\\/\\/media.example\\/mdf-uploads\\/html_editor\\/06c2dbf0-aaf9-47ed-b1e5-2c2815839829.jpeg\",\"folder\":{\"id\":609,\"name\":\"Skeleton\",\"description\":null,\"img\":\"https:\\/\\/media.example\\/mdf-uploads\\/external_asset\\/f08a20ad-d01d-421d-9b22-4feddd10c314.jpg\"},\"content_external\":null,\"path_id\":null,\"question_category\":null,\"is_static_decorator\":true,\"banner_opened\":false,\"task\":null,\"author\":{\"id\":\"1797\",\"name\":null,\"image\":null},\"last_comment\":{\"comment_id\":72,\"response_to_id\":null,\"comment\":\"Me encanta! \",\"user_world_id\":\"1777\",\"username\":\"Sample User\",\"icon\":\"https:\\/\\/assets.example\\/mdf-uploads\\/users\\/c56775456c53669d26df963aad0c53fd56facda1.jpeg\",\"date\":1702467513,\"like_user_world_ids\":[],\"mentions\":[]}}],\"total_document_children\":5}");
                if (value == folderId) {
                    // Assign the root folder
                    jsonObject.put("id", folderId);
                    rootFolder = new Folder(jsonObject, false, "");

                    // For the root no folder is shown yet. showFolder runs only when the folder
                    // request answers.
                    addFolderFragment();
                } else {
                    JSONObject finalJsonObject = jsonObject;
                    finalJsonObject.put("id", folderId);
                    Folder skeletonFolder = new Folder(finalJsonObject, false, "");
                    // The placeholder carries the template as folder_skeleton, while its
                    // ARGS_FOLDER is still currentFolder.
                    addSkeletonFragment(skeletonFolder);
                }

            } catch (JSONException e) {
                // On a parsing failure no page is pushed, but the request above has already been
                // sent.
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a UiThreadTask with code 10 for this fragment with zero delay, so it runs after the
     * current message on the handler's thread.
     */
    public final void scheduleReload() {
        handler.postDelayed(new UiThreadTask(10 , this), 0);
    }

    /**
     * Commits the pages queued by addFolderFragment or addSkeletonFragment while detached, in
     * queue order. Each gets slide animations and its own back stack entry, and moves to
     * stackedFragments so onReset can pop it. The null check covers the first attach, which comes
     * before onCreateView creates the list.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (pendingFragments != null) {
            while (pendingFragments.size() != 0) {
                DocumentPageFragment e = pendingFragments.remove(0);
                // The enter and exit animations for the add come first, then the pair used when
                // the entry is popped, in the order setCustomAnimations expects.
                int i = R.anim.enter_from_right;
                int i2 = R.anim.exit_to_left;
                int i3 = R.anim.enter_from_left;
                int i4 = R.anim.exit_to_right;

                androidx.fragment.app.FragmentManager B = getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction obj = B.beginTransaction();
                obj.setCustomAnimations(i, i2, i3, i4);
                obj.add(R.id.fragment_manager_container, e);
                obj.addToBackStack(null);
                obj.commit();
                stackedFragments.add(e);
            }
        }
    }

    /**
     * Prepares document container to show current DocumentItem
     */
    public final void addFolderFragment() {

        // Set current folder if null
        if (currentFolder == null) {
            // On the first page currentFolder comes from rootFolder. rootFolder must be set by
            // then, since its color becomes tileParentColor and its id is compared below.
            Folder folder = rootFolder;
            currentFolder = folder;
            Folder.rootFolder = rootFolder;
            tileParentColor = folder.getColor();
        }

        // Whether the current folder is the root folder
        boolean bIsRoot = currentFolder.getId().equals(rootFolder.getId());

        // Init Fragment
        DocumentItem folder = currentFolder;
        int parentFolderColor = tileParentColor;
        // tabId is passed on to the page, and shortcutReceiver compares incoming broadcasts
        // against this same value.
        int f = this.tabId;
        DocumentPageFragment fragment = new DocumentPageFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARGS_FOLDER", folder);
        // getVisualModes must not be empty. Only its first entry is passed, cast to Parcelable for
        // the bundle.
        args.putParcelable("ARGS_VISUAL_MODE", (Parcelable) folder.getVisualModes().get(0));
        args.putBoolean("ARGS_IS_ROOT_FOLDER", bIsRoot);
        args.putInt("ARGS_TILE_PARENT_COLOR", parentFolderColor);
        args.putInt("WORLD_TAB_ID", f);
        // The two page builders differ only in hide_margin (false here) and in the folder_skeleton
        // argument that addSkeletonFragment adds.
        args.putBoolean("hide_margin", false);
        fragment.setArguments(args);

        // Set if help enabled
        DocumentPageFragment.helpEnabled = helpEnabled;

        // The page reports back through this fragment's callbacks.
        fragment.listener = this;

        // A page built while not added waits in pendingFragments until onAttach commits it.
        if (isAdded()) {
            // Add fragment
            androidx.fragment.app.FragmentManager B = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction obj = B.beginTransaction();
            obj.add(R.id.fragment_manager_container, fragment);
            obj.addToBackStack(null);
            obj.commit();
            // commit runs asynchronously, so stackedFragments is appended before the transaction
            // actually executes.
            stackedFragments.add(fragment);
        } else {
            pendingFragments.add(fragment);
        }

        // Schedule reload
        scheduleReload();
    }

    /**
     * Pushes a page like addFolderFragment, but with hide_margin true and the given folder
     * attached as folder_skeleton. ARGS_FOLDER is still currentFolder, so the page shows folder in
     * place of the current folder's content until the real folder arrives.
     */
    public final void addSkeletonFragment(Folder folder) {

        // Set current folder if null
        if (currentFolder == null) {
            Folder folder1 = rootFolder;
            currentFolder = folder1;
            Folder.rootFolder = rootFolder;
            tileParentColor = folder1.getColor();
        }

        // Whether the current folder is the root folder
        boolean bIsRoot = currentFolder.getId().equals(rootFolder.getId());

        // Init Fragment
        DocumentItem folder1 = currentFolder;
        int parentFolderColor = tileParentColor;
        int f = this.tabId;
        DocumentPageFragment fragment = new DocumentPageFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARGS_FOLDER", folder1);
        args.putParcelable("ARGS_VISUAL_MODE", (Parcelable) folder1.getVisualModes().get(0));
        args.putBoolean("ARGS_IS_ROOT_FOLDER", bIsRoot);
        args.putInt("ARGS_TILE_PARENT_COLOR", parentFolderColor);
        args.putInt("WORLD_TAB_ID", f);
        args.putBoolean("hide_margin", true);
        // The placeholder folder travels separately from ARGS_FOLDER.
        args.putParcelable("folder_skeleton", folder);
        fragment.setArguments(args);

        // Set if help enabled
        DocumentPageFragment.helpEnabled = helpEnabled;

        fragment.listener = this;

        if (isAdded()) {
            // Add fragment
            androidx.fragment.app.FragmentManager B = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction obj = B.beginTransaction();
            obj.add(R.id.fragment_manager_container, fragment);
            obj.addToBackStack(null);
            obj.commit();
            stackedFragments.add(fragment);
        } else {
            pendingFragments.add(fragment);
        }

        // Schedule reload
        scheduleReload();
    }

    /**
     * Sets up state in the order the class needs it: help flag, root id, receivers, handler and
     * page lists. onValueChanged(folderId, 0) comes last because it posts through the handler and
     * appends to both lists.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        DocumentRepository.getInstance();
        // A value already set, for example by onToggle, is kept. Any exception from UserSession
        // falls back to false.
        if (helpEnabled == null) {
            try {
                UserSession instance2 = UserSession.getInstance();
                helpEnabled = instance2.getHelpEnabled();
            } catch (Exception exception) {
                helpEnabled = false;
            }
        }

        // A missing or zero FOLDER_ID leaves folderId unchanged, since getLong returns 0 for an
        // absent key.
        if (getArguments() != null && getArguments().getLong("FOLDER_ID") != 0L) {
            folderId = getArguments().getLong("FOLDER_ID");
        }

        // Each receiver is unregistered before it is registered, so a repeated onCreateView on the
        // same instance re-registers the same object instead of adding it again.
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(documentUpdateReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(progressReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(shortcutReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(createAnimationReceiver);

        // Local alias for refreshReceiver, which is unregistered and registered separately further
        // down.
        BroadcastReceiver broadcastReceiver = refreshReceiver;
        IntentFilter intentFilterRefresh = androidx.activity.l_2.intentFilter("UPDATE_DOCUMENT");
        LocalBroadcast.getInstance(getContext()).registerReceiver(documentUpdateReceiver, intentFilterRefresh);
        // The filters for the progress, remove-new and shortcut receivers each hold a single
        // action added with addAction.
        IntentFilter intentFiltergetProgress = new IntentFilter();
        intentFiltergetProgress.addAction("UPDATE_PROGRESS");
        LocalBroadcast.getInstance(getContext()).registerReceiver(progressReceiver, intentFiltergetProgress);
        IntentFilter intentFilterremoveNewOn = new IntentFilter();
        intentFilterremoveNewOn.addAction("REMOVE_NEW");
        LocalBroadcast.getInstance(getContext()).registerReceiver(removeNewReceiver, intentFilterremoveNewOn);
        IntentFilter intentFilterAll = new IntentFilter();
        intentFilterAll.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        LocalBroadcast.getInstance(getContext()).registerReceiver(shortcutReceiver, intentFilterAll);

        // refreshReceiver is unregistered before it is registered, as the other receivers are
        // above.
        try {
            // Any exception from this unregister is ignored, so the registration below still
            // happens.
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        } catch (Exception el_2) {
        }

        IntentFilter intentFilterRefresh_ = androidx.activity.l_2.intentFilter("REFRESH_DOCUMENTATION");
        LocalBroadcast.getInstance(getContext()).registerReceiver(broadcastReceiver, intentFilterRefresh_);
        IntentFilter shortcutAction = new IntentFilter();
        shortcutAction.addAction("SHOW_ANIMATION_CREATE_DOCUMENT");
        BroadcastReceiver broadcast = createAnimationReceiver;
        LocalBroadcast.getInstance(this.getContext()).registerReceiver(broadcast, shortcutAction);

        // Uses gray when appSettings is null.
        setLoadingColor(this.appSettings != null ? this.appSettings.getThemeColor() : Color.GRAY);

        // Handler
        handler = new Handler();

        stackedFragments = new ArrayList<>();

        pendingFragments = new ArrayList<>();

        // The stored GET_DOCUMENTATION_BY_FOLDER entry is dropped only when online; offline it is
        // kept.
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            Preferences.getInstance().remove("GET_DOCUMENTATION_BY_FOLDER");
        }

        // Opens the root. With no cached folder this sends the request and pushes the placeholder
        // page.
        onValueChanged(folderId, 0);

        boolean isMenuActivity = getContext() instanceof MenuActivity;
        return rootView;
    }

    /**
     * Copies the five extras of a SHOW_ANIMATION_CREATE_DOCUMENT broadcast into an intent for
     * CreateDocAnimationActivity and starts it with a fade. The keys are copied under the same
     * names, so senders must use "title" in lower case and the others as written. The host context
     * must be an Activity for the transition cast, and a missing IS_PUBLISHED reads as false.
     */
    public final BroadcastReceiver createAnimationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intent2 = new Intent(context, CreateDocAnimationActivity.class);
            Bundle extras = intent.getExtras();

            boolean isPublished = extras.getBoolean("IS_PUBLISHED");
            String maxHeight = extras.getString("title");
            String shortcutValueKey = extras.getString("DESCRIPTION");
            String shortcutValuePendingIntent = extras.getString("DOC_NAME");
            String shortcutType = extras.getString("TYPE");

            intent2.putExtra("title", maxHeight);
            intent2.putExtra("DESCRIPTION", shortcutValueKey);
            intent2.putExtra("DOC_NAME", shortcutValuePendingIntent);
            intent2.putExtra("TYPE", shortcutType);
            intent2.putExtra("IS_PUBLISHED", isPublished);

            getContext().startActivity(intent2);
            ((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };

    /**
     * True when id is non-zero and equals folderId, or when folderId is 0 and no page has been
     * stacked yet. Example: with folderId 7, id 7 is root and id 3 is not. With folderId 0 and an
     * empty stack, every id counts as root. id is unboxed, so it must not be null.
     */
    public final boolean isRootFolder(Long id) {
        return (id != 0 && id == folderId) || (folderId == 0 && stackedFragments.size() == 0);
    }

    /**
     * Id 0 never reaches the network: a fixed JSON template is turned into a Folder and shown
     * directly. Every other id, and id 0 when the template fails to parse because the catch falls
     * through, is requested through HttpService with this fragment as callback. The answer then
     * arrives in onResponse.
     */
    public final void fetchFolder(Long folderId, int selectedIndex, boolean refresh) {

        // Folder 0 is built locally
        if (folderId == 0L) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject("{\"id\":0,\"icon\":\"null\",\"icon_size\":\"120114\",\"image\":\"null\",\"image_size\":\"257845\",\"color\":\"668ae8\",\"order\":40,\"name\":\"Learning\",\"description\":\"null\",\"advanced_view_mode\":null,\"accept_uploads\":false,\"parent_id\":72426,\"visual_mode\":{\"icon_type\":1,\"show_lines\":false,\"show_more_info\":false,\"tile_is_parent_color\":false,\"show_tile_background\":true,\"show_background_image\":false,\"tile_background_opacity\":1,\"parent_color_veil\":false,\"show_title\":true,\"canvas_color\":null,\"icon_tint\":\"FFFFFF\"},\"documentsOrderMode\":null,\"default_game_special_view\":false,\"global_version\":16,\"total_folder_children\":0,\"total_document_children\":0}");
                Folder folder = new Folder(
                        jsonObject,
                        false,
                        ""
                );
                showFolder(folder, true);
                return;
            } catch (Exception e) {

            }
        }


        // The request carries selectedIndex, the id and the refresh flag.
        ApiRequest request = new ApiRequest(selectedIndex, folderId, refresh);
        BasicResponseParser parser = new BasicResponseParser(4);
        new HttpService<>(parser).enqueue(request, this);
    }

    @Override
    public final String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_DOCUMENTACION);
    }

    /**
     * Removing every handler message first stops posted tasks, including the two-second refresh
     * from refreshReceiver, from running after destruction. Then all six receivers are
     * unregistered.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(progressReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(documentUpdateReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(shortcutReceiver);
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(createAnimationReceiver);
    }

    /**
     * Either skips past a root that has exactly one child folder, or records rootFolder and posts
     * a DocumentReloadTask to display folder. Both paths post to the handler, so the display
     * happens after the current message.
     */
    public final void showFolder(Folder folder, final boolean isRoot) {

        CameraLauncher.prepare(getContext());

        // A root folder with a single child folder opens that child directly
        if (isRootFolder(folder.getId()) && folder.folderCount == 1) {
            Folder child = (Folder) folder.getFolders().get(0);
            long goToFolderId = child.getId();

            handler.post(new ScrollToTopTask(this, goToFolderId));

        } else {

            // rootFolder is replaced when folder is the root, or when it is the single child of
            // the cached root folder. After that the document receivers search that folder.
            if (isRootFolder(folder.getId())) {
                rootFolder = folder;
            } else if (DocumentRepository.getInstance().getDocumentation(folderId) != null
                    && DocumentRepository.getInstance().getDocumentation(folderId).folderCount == 1) {
                Folder child = (Folder) DocumentRepository.getInstance().getDocumentation(folderId).getFolders().get(0);
                if (child.getId().equals(folder.getId())) {
                    rootFolder = folder;
                }
            }

            handler.post(new DocumentReloadTask(this, folder));
        }
    }

    /**
     * popBackStack is asynchronous, while stackedFragments shrinks at once. The page left on top
     * then provides currentFolder and Folder.rootFolder, and updateToolbar refreshes the camera
     * state. When the popped page was the last one, get(-1) throws, the exception is printed, and
     * currentFolder keeps the popped folder.
     */
    @Override
    public final void onReset() {
        // Pop the back stack
        getChildFragmentManager().popBackStack();

        if (stackedFragments.size() >= 1) {

            // Drop the current fragment
            stackedFragments.remove(stackedFragments.size() - 1);

            try {
                DocumentPageFragment e = stackedFragments.get(stackedFragments.size() - 1);
                currentFolder = Folder.rootFolder = e.folder;
                updateToolbar();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * size is folderCount only when getFolders is non-null, otherwise 0. CameraLauncher.update
     * gets true when the current folder has no child folders. Example: folderCount 3 passes false,
     * and a null folder list passes true.
     */
    public final void updateToolbar() {

        // Get folder size
        int size = currentFolder.getFolders() != null ? currentFolder.folderCount : 0;
        CameraLauncher.update(getContext(), currentFolder.getId(), size == 0);
    }

    /**
     * DocIdListener callback, with this fragment passed to fetchTest by shortcutReceiver. If the
     * folder is now in the repository it is opened with -1 as selectedIndex, which onItemChanged
     * stores as tileParentColor (-1 is opaque white as an ARGB int). Otherwise nothing happens.
     */
    @Override
    public final void onDocId(Long itemId) {
        Folder item = DocumentRepository.getInstance().getDocumentation(itemId);
        if (item != null)
            onItemChanged(item, -1);
    }

    /**
     * Re-enables navigation and posts a TaskRunnable with code 8 for this fragment.
     */
    @Override
    public final void onError(UpdateEvent event) {
        canNavigate = true;
        handler.post(new TaskRunnable(8, this));
    }

    /**
     * The new value reaches pages only when the next page is built.
     */
    @Override
    public final void onToggle(Boolean isEnabled) {
        helpEnabled = isEnabled;
    }

    /**
     * Opens folder as the new current page unless an opening is in flight. canNavigate goes false;
     * currentFolder, Folder.rootFolder, tileParentColor and openedFolderId take the new values;
     * and onValueChanged pushes the page and shows or fetches it. While canNavigate is false, a
     * translated not-accessible message is shown instead.
     */
    @Override
    public final void onItemChanged(Folder folder, int selectedIndex) {
        DocumentRepository.getInstance().getDocumentation(folder.getId());
        if (canNavigate) {
            currentFolder.getId().equals(folder.getId());
            canNavigate = false;
            currentFolder = folder;
            Folder.rootFolder = folder;
            // selectedIndex becomes the parent tile color of the next page, and callers in this
            // class pass -1.
            tileParentColor = selectedIndex;
            openedFolderId = folder.getId();
            onValueChanged(folder.getId(), 0);
        } else {
            Context context = getContext();
            String mappedValue = TranslatedStrings.getTranslatedString(R.string.TR_CARPETA_NO_ACCESIBLE);
            AppStatusDialogs.show(context, mappedValue);
        }
    }

    /**
     * scheduleReload runs for every response. On success the call tag decides the action: search
     * results are posted as a DispatchTask with code 4, both folder tags show the loaded folder,
     * and any other tag is ignored. A failed response only re-enables navigation.
     */
    @Override
    public final void onResponse(ServiceResult responseModel, String callTag) {
        // Exceptions from the base handler are printed so that the handling below still runs.
        try {
            super.onResponse(responseModel, callTag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DocumentResult result;
        scheduleReload();

        if (responseModel.success) {

            switch (callTag) {
                case "SEARCH_DOCUMENT":
                    // Responses with this tag must be SearchResponse instances, or the cast
                    // throws.
                    SearchResponse searchResult = (SearchResponse) responseModel;
                    handler.post(new DispatchTask(this, 4, searchResult.results));
                    break;
                case "GET_DOCUMENTATION_BY_FOLDER":
                case "GET_DOCUMENTATION_BY_FOLDER_REFRESH":
                    // Show the loaded folder
                    result = (DocumentResult) responseModel;
                    showFolder(result.folder, true);
            }
        } else {
            canNavigate = true;
        }
    }

    /**
     * Updates the matching document with the received document and game
     */
    public final BroadcastReceiver documentUpdateReceiver = new BroadcastReceiver() {

        // The document is searched only under rootFolder, so updates for documents outside it, or
        // arriving before rootFolder exists, are dropped. The received ExamResult replaces the
        // document's game list as a one-element list.
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();
            ContentItem contentItem = extras.getParcelable("DOCUMENT");
            ExamResult examResult = extras.getParcelable("GAME");

            // Fetch the correct item & update information
            Document itemToUpdate = rootFolder != null ? rootFolder.findDocument(contentItem.getId()) : null;
            if (itemToUpdate != null) {

                // Update using the new document update
                itemToUpdate.setPinned(contentItem.getPinned());
                ArrayList<ExamResult> list = new ArrayList<>();
                list.add(examResult);
                itemToUpdate.setGames(list);
                itemToUpdate.setReleaseDate(contentItem.getReleaseDate());
                itemToUpdate.setArchived(contentItem.getArchived());
                itemToUpdate.setOwnerId(contentItem.getOwnerId());
                itemToUpdate.setRating(contentItem.getRating());
                itemToUpdate.setVersion(contentItem.getVersion());
                itemToUpdate.setStatus(contentItem.getStatus());
                // subscribed can only be raised here. Example: a local true with an incoming false
                // stays true, while a local false takes the incoming value.
                if (!itemToUpdate.getSubscribed())
                    itemToUpdate.setSubscribed(contentItem.getSubscribed());
                itemToUpdate.setLevel(contentItem.getLevel());
                itemToUpdate.setHidden(contentItem.getHidden());
                itemToUpdate.setEnabled(contentItem.getEnabled());
            }
        }
    };

    /**
     * Updates the progress of the matching document
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {

        // Copies level, subscribed and enabled to the matching document under rootFolder and
        // always unhides it. A null level is stored as 0.
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();
            ContentItem i = extras.getParcelable("DOCUMENT");

            int x = i.getLevel() == null ? 0 : i.getLevel();
            long resultId = i.getId();
            Document itemToUpdate = rootFolder != null ? rootFolder.findDocument(resultId) : null;

            if (itemToUpdate != null) {

                itemToUpdate.setLevel(x);
                itemToUpdate.setSubscribed(i.getSubscribed());
                itemToUpdate.setEnabled(i.getEnabled());
                itemToUpdate.setHidden(false);
            }
        }
    };



    /**
     * Unhides the document named by DOC_ID under rootFolder. A missing DOC_ID reads as 0.
     */
    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();

            long documentId = extras.getLong("DOC_ID");

            Document document = rootFolder != null ? rootFolder.findDocument(documentId) : null;

            if (document != null) {
                document.setHidden(false);
            }
        }
    };

    /**
     * Reloads the documentation two seconds after a refresh request
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        // Delays onClear by 2*1000 = 2000 ms. Each broadcast posts its own delayed call, so three
        // broadcasts within two seconds run onClear three times.
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onClear();
                }
            }, 2*1000);

        }
    };

    /**
     * Handles the shortcut of a tile in the current tab
     */
    public final BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {

        // Acts only when CURRENT_DOC_WORLD_TAB_ID equals this fragment's tabId, so other tabs
        // ignore the shortcut. ShortcutTypes.ordinal maps the shortcut type to a number: 1 opens a
        // folder, 3 selects an index in the host, and other values do nothing.
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle args = intent.getExtras();
            int currentTab = args.getInt("CURRENT_DOC_WORLD_TAB_ID");

            if (currentTab == tabId) {
                Shortcut shortcut = args.getParcelable("SHORTCUT");
                int shortcutID = ShortcutTypes.ordinal(shortcut.getType());
                switch (shortcutID) {
                    case 1:
                        // Open the folder, loading it first if needed
                        Folder item = DocumentRepository.getInstance().getDocumentation(Long.parseLong(shortcut.getValue()));
                        if (item == null) {
                            DocumentRepository.getInstance().fetchTest(Long.parseLong(shortcut.getValue()), DocumentManagerFragment.this);
                        } else {
                            onItemChanged(item, -1);
                        }
                        break;
                    case 3:
                        // Select the index in the host activity
                        ((SelectionListener)getContext()).onIndexSelected(Integer.parseInt(shortcut.getValue()));
                        if(getContext() instanceof FragmentContainerActivity){
                            ((FragmentContainerActivity) getContext()).finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
