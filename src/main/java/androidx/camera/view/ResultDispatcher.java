/*
 * Routes the outcome of a finished service call back to the screen that asked for it. The
 * constructor captures the screen as owner, the ServiceResult as value and the request's action
 * code string as data, and run picks a branch first by the integer action and then by the action
 * code. Each branch casts owner, value and data to the types it expects, so the caller must pair
 * the action number with a matching screen and result type or run throws ClassCastException.
 * Successful results refill lists, rebuild adapters and show views, while failed or null results
 * show empty views or alerts. Several profile results are not applied here but posted as further
 * runnables to the activity's handler.
 */
package androidx.camera.view;

import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.activity.n_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.feed.SmartListAdapter;

import categoryresponses.CategoryItemResponse;

import com.zenmeren.wikiquiz.contentexternal.AddContentExternalActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.profile.ProfileChartRefresher;
import com.iseazy.capcalm.R;


import contentresponses.ContentExternalProvidersResponse;
import contentresponses.ContentExternalResponse;

import app.search.DocumentSearchResponse;

import app.documents.DocFolderFragment;
import app.documents.DocumentFragment;
import app.documents.DocumentFragment2;
import app.documents.DocumentListFragment;

import app.request.ImageLoader;

import app.model.ContentItem;
import app.model.DocumentBase;
import app.model.ExternalItem;
import app.model.TileStyle;
import app.model.UserProfile;
import app.model.UserSession;

import app.network.ServerUrls;
import app.network.ServiceResult;

import app.data.SingleReference;

import app.prefs.Preferences;

import app.profile.LanguageChangeRestarter;
import profile.PerformanceDataRunnable;
import app.profile.ProfileFragmentRefresher;
import profile.UserBaseDataRunnable;
import profile.UserMainDataRunnable;

import profileresponses.PerformanceResponse;
import profileresponses.ProfileResponse;
import profileresponses.UserBaseDataResponse;
import profileresponses.UserMainDataResponse;

import app.request2.GameResponseParser;
import app.request2.ErrorReport;

import app.search.SearchResponse;

import app.welretia.FontManager;
import app.welretia.TranslatedStrings;

import types.DocumentType;

import responses.UserResponse;

import app.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Runs one of several deferred callbacks on the captured objects; action selects which one.
public final class ResultDispatcher implements Runnable {
    /**
     * Selects the branch in run: 1 to 5 handle service results for
     * specific screens, and any other value is handled as a ProfileActivity result.
     */
    public final int action;
    /**
     * Screen that receives the result; it is cast to the activity or fragment type that the chosen
     * branch expects.
     */
    public final Object owner;
    /**
     * The ServiceResult being delivered; in every branch a null value takes the same path as an
     * unsuccessful call.
     */
    public final Object value;
    /**
     * Action code naming the request, such as GET_PATH or SEARCH_DOCUMENT; branches 1 to 5 read it
     * only for successful results, while the profile branch switches on it in both paths, so a
     * null code throws there.
     */
    public final Object data;

    /**
     * Only stores the four values; nothing is checked or cast until run is invoked.
     */
    public ResultDispatcher(Object owner, Object value, Object data, int action) {
        this.action = action;
        this.owner = owner;
        this.value = value;
        this.data = data;
    }

    @Override
    public final void run() {
        // The integer action picks the owner type, and inside each branch the string action code
        // picks how the result is read.
        switch (action) {
            case 1: {
                // Content-external screen: a null or unsuccessful result shows both the empty and
                // progress views, while a successful result with an unrecognised action code
                // changes nothing.
                final AddContentExternalActivity activity = (AddContentExternalActivity) owner;
                final ServiceResult result = (ServiceResult) value;
                final String actionCode = (String) data;
                if (result != null) {
                    // getClass dereferences the activity, so a null owner fails here before any
                    // view is touched.
                    activity.getClass();
                    if (result.success) {
                        if ("GET_CONTENT_EXTERNAL_PROVIDERS".equals(actionCode)) {
                            final List<ExternalItem> externals = ((ContentExternalProvidersResponse) result).externals;
                            // The provider list replaces the fragment's items in place rather than
                            // being appended, and refresh then redraws it.
                            activity.contentFragment.items.clear();
                            activity.contentFragment.items.addAll(externals);
                            activity.contentFragment.refresh();
                            return;
                        }
                        if ("GET_CONTENT_EXTERNAL".equals(actionCode)) {
                            final ContentExternalResponse response = (ContentExternalResponse) result;
                            // An empty description is taken as no usable preview: the code skips
                            // to the block further down that disables the button and shows the
                            // empty and progress views.
                            if (!StringUtils.isEmpty(response.metadata.getDescription())) {
                                activity.actionButton.setTextColor(activity.appSettings.getTextColor());
                                activity.actionButton.setEnabled(true);
                                activity.progressView.setVisibility(View.GONE);
                                activity.emptyView.setVisibility(View.GONE);
                                // Metadata is stored on the activity first because every lookup
                                // below reads it through activity.metadata.
                                activity.metadata = response.metadata;
                                if (!StringUtils.isEmpty(activity.metadata.getIconType())) {
                                    ImageLoader.with(activity).load(activity.metadata.getIconType()).centerCrop().into(activity.iconView);
                                }
                                else {
                                    activity.iconView.setVisibility(View.GONE);
                                }
                                // Description text comes from the metadata's value map under the
                                // key that its schema names as the description field; the view is
                                // hidden when that value is empty.
                                if (!StringUtils.isEmpty((String) activity.metadata.values.get(activity.metadata.schema.descriptionField))) {
                                    activity.descriptionView.setText((String) activity.metadata.values.get(activity.metadata.schema.descriptionField));
                                }
                                else {
                                    activity.descriptionView.setVisibility(View.GONE);
                                }
                                activity.loadingView.setVisibility(View.GONE);
                                activity.contentView.setVisibility(View.VISIBLE);
                                // When HTML is present it is rendered in the web view with the
                                // server root as base URL, so relative links and images resolve
                                // against that server, and the card below is skipped.
                                if (!StringUtils.isEmpty((String) activity.metadata.values.get(activity.metadata.schema.htmlField))) {
                                    activity.webView.loadDataWithBaseURL(ServerUrls.rootUrl, (String) activity.metadata.values.get(activity.metadata.schema.htmlField), "text/html", "utf-8", (String)null);
                                    return;
                                }
                                // Without HTML a card is built from the metadata: a bold title,
                                // then a regular-weight description and an image, each filled only
                                // when present.
                                final TextView textView = (TextView)activity.findViewById(R.id.ph_card_title);
                                textView.setTypeface(FontManager.getInstance().getBold());
                                String s;
                                if (!StringUtils.isEmpty(activity.metadata.getTitle())) {
                                    s = activity.metadata.getTitle();
                                }
                                else {
                                    // An empty title falls back to the generic new-item label for
                                    // URL documents.
                                    s = ContentItem.newItemLabel(DocumentType.URL);
                                }
                                textView.setText((CharSequence)s);
                                if (!StringUtils.isEmpty(activity.metadata.getDescription())) {
                                    final TextView textView2 = (TextView)activity.findViewById(R.id.ph_card_other);
                                    textView2.setTypeface(FontManager.getInstance().regular);
                                    textView2.setText((CharSequence)activity.metadata.getDescription());
                                }
                                if (!StringUtils.isEmpty(activity.metadata.getImageUrl())) {
                                    final ImageView imageView = (ImageView)activity.findViewById(R.id.ph_card_image);
                                    ImageLoader.with(activity).load(activity.metadata.getImageUrl()).into(imageView);
                                }
                                // The card container is made visible only after all its parts are
                                // filled.
                                activity.findViewById(R.id.html_card).setVisibility(View.VISIBLE);
                                return;
                            }
                            // Reached when the description is empty: the button keeps the theme
                            // text color but is disabled, and the empty and progress views are
                            // shown.
                            activity.actionButton.setTextColor(activity.appSettings.getTextColor());
                            activity.actionButton.setEnabled(false);
                            activity.emptyView.setVisibility(View.VISIBLE);
                            activity.progressView.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                }
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.progressView.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                // Folder screen: only successful results are handled; GET_PATH attaches the
                // returned parent reference to one shown document, and SEARCH_DOCUMENT replaces
                // the shown list.
                final DocFolderFragment folderFragment = (DocFolderFragment) owner;
                final ServiceResult result = (ServiceResult) value;
                final String actionCode = (String) data;
                final Boolean sharedAdvancedMode = DocFolderFragment.sAdvancedMode;
                folderFragment.getClass();
                if (result != null && result.success) {
                    if (actionCode.equals("GET_PATH")) {
                        final SingleReference singleReference = (SingleReference)result;
                        int i = 0;
                        // Linear search for the first shown document whose external id equals the
                        // returned reference id; only that item is updated and redrawn, and when
                        // none matches nothing changes. Example: a match at index 3 hands the full
                        // list to the adapter again and calls notifyItemChanged(3).
                        while (i < folderFragment.shownDocuments.size()) {
                            final ContentItem contentItem = folderFragment.shownDocuments.get(i);
                            if (contentItem.getExternalId() != null && contentItem.getExternalId().equals(singleReference.reference.getId())) {
                                contentItem.parentItem = singleReference.reference;
                                // setItems runs before notifyItemChanged so the row is redrawn
                                // from the list that now holds the new parent.
                                folderFragment.adapter.setItems(folderFragment.shownDocuments, false);
                                folderFragment.adapter.notifyItemChanged(i);
                                return;
                            }
                            ++i;
                        }
                        return;
                    }
                    if (actionCode.equals("SEARCH_DOCUMENT")) {
                        final SearchResponse searchResponse = (SearchResponse)result;
                        folderFragment.showDocuments(searchResponse.documents, searchResponse.total);
                        return;
                    }
                }
                return;
            }
            case 3: {
                // Same flow as the folder branch over this fragment's shownDocuments, except that
                // a search result is shown through showFavorites.
                final DocumentFragment2 documentFragment2 = (DocumentFragment2) owner;
                final ServiceResult result = (ServiceResult) value;
                final String actionCode = (String) data;
                final Boolean sharedAdvancedMode2 = DocumentFragment2.sListMode;
                documentFragment2.getClass();
                if (result != null && result.success) {
                    if (actionCode.equals("GET_PATH")) {
                        final SingleReference singleReference2 = (SingleReference)result;
                        int n = 0;
                        while (n < documentFragment2.shownDocuments.size()) {
                            final ContentItem contentItem2 = documentFragment2.shownDocuments.get(n);
                            if (contentItem2.getExternalId() != null && contentItem2.getExternalId().equals(singleReference2.reference.getId())) {
                                contentItem2.parentItem = singleReference2.reference;
                                documentFragment2.adapter.setItems(documentFragment2.shownDocuments, false);
                                documentFragment2.adapter.notifyItemChanged(n);
                                return;
                            }
                            ++n;
                        }
                        return;
                    }
                    if (actionCode.equals("SEARCH_DOCUMENT")) {
                        final SearchResponse searchResponse2 = (SearchResponse)result;
                        documentFragment2.showFavorites(searchResponse2.documents, searchResponse2.total);
                    }
                }
                return;
            }
            case 4: {
                // Same flow again, searching the list fragment's documents field and showing a
                // search result through showDocuments.
                final DocumentListFragment listFragment = (DocumentListFragment) owner;
                final ServiceResult result = (ServiceResult) value;
                final String actionCode = (String) data;
                final Boolean sharedAdvancedMode3 = DocumentListFragment.sharedAdvancedMode;
                listFragment.getClass();
                if (result != null && result.success) {
                    if (actionCode.equals("GET_PATH")) {
                        final SingleReference singleReference3 = (SingleReference)result;
                        int n2 = 0;
                        while (n2 < listFragment.documents.size()) {
                            final ContentItem contentItem3 = listFragment.documents.get(n2);
                            if (contentItem3.getExternalId() != null && contentItem3.getExternalId().equals(singleReference3.reference.getId())) {
                                contentItem3.parentItem = singleReference3.reference;
                                listFragment.adapter.setItems(listFragment.documents, false);
                                listFragment.adapter.notifyItemChanged(n2);
                                return;
                            }
                            ++n2;
                        }
                        return;
                    }
                    if (actionCode.equals("SEARCH_DOCUMENT")) {
                        final SearchResponse searchResponse3 = (SearchResponse)result;
                        listFragment.showDocuments(searchResponse3.documents, searchResponse3.total);
                    }
                }
                return;
            }
            case 5: {
                final DocumentFragment documentFragment = (DocumentFragment) owner;
                final ServiceResult result = (ServiceResult) value;
                final String actionCode = (String) data;
                final Boolean advancedModeEnabled = DocumentFragment.advancedModeEnabled;
                // stopRefreshing runs before the result is checked, so the refresh indicator ends
                // even for a null or failed result.
                documentFragment.stopRefreshing();
                if (result != null && result.success) {
                    if (actionCode.equals("GET_PATH")) {
                        final SingleReference singleReference4 = (SingleReference)result;
                        int n3 = 0;
                        while (n3 < documentFragment.documents.size()) {
                            final ContentItem contentItem4 = documentFragment.documents.get(n3);
                            if (contentItem4.getExternalId() != null && contentItem4.getExternalId().equals(singleReference4.reference.getId())) {
                                contentItem4.parentItem = singleReference4.reference;
                                // Skeleton entries are removed before the list goes back to the
                                // adapter; the changed row is then found with indexOf because
                                // removing skeletons can shift positions, so n3 may no longer be
                                // its index.
                                DocumentFragment.removeSkeletonHome(documentFragment.documents);
                                documentFragment.adapter.setItems(documentFragment.documents, false);
                                documentFragment.adapter.notifyItemChanged(documentFragment.documents.indexOf(contentItem4));
                                return;
                            }
                            ++n3;
                        }
                        return;
                    }
                    if (actionCode.equals("SEARCH_DOCUMENT")) {
                        // A search result is not merged into the existing list: the adapter is
                        // rebuilt from scratch below.
                        final ArrayList<ContentItem> items = ((SearchResponse)result).documents;
                        // When the filter state at key 6 is on, items that are neither stored nor
                        // recorded as downloaded in Preferences are removed in place through the
                        // iterator; if filtering throws, the trace is printed and the list stays
                        // as filtered up to that point.
                        if (documentFragment.filterStates.get(6)) {
                            try {
                                for (final Iterator<ContentItem> iterator = items.iterator(); iterator.hasNext(); ) {
                                    final ContentItem contentItem5 = iterator.next();
                                    if (!contentItem5.isStored() && !Preferences.getInstance().hasDownload(contentItem5.getId())) {
                                        iterator.remove();
                                    }
                                }
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // View type 7 in list mode and 1 otherwise; in the new layout the scan
                        // below may replace it with 24.
                        int viewType;
                        if (documentFragment.listMode) {
                            viewType = 7;
                        }
                        else {
                            viewType = 1;
                        }
                        UserSession.getInstance();
                        if (DocumentBase.viewMode.equals("newLayout")) {
                            // Every item after the first being a task selects the task layout.
                            int index = 1;
                            // The scan starts at index 1, so the first item's type is never
                            // checked, and a list of zero or one item counts as all tasks.
                            // Example: types DOC, TASK, TASK reach index 3, past the end, and pick
                            // 24; TASK, DOC stops at index 1 and keeps the earlier view type.
                            while (true) {
                                boolean onlyTasks;
                                if (items.size() > index) {
                                    if (items.get(index).getType().equals("TASK")) {
                                        ++index;
                                        continue;
                                    }
                                    onlyTasks = false;
                                }
                                else {
                                    onlyTasks = true;
                                }
                                if (onlyTasks) {
                                    viewType = 24;
                                }
                                break;
                            }
                        }
                        UserSession.getInstance();
                        // In the new layout a result with at most one item gets a placeholder item
                        // appended, so an empty search becomes a one-item list holding only the
                        // placeholder.
                        if (DocumentBase.viewMode.equals("newLayout") && items.size() <= 1) {
                            items.add(new ContentItem(documentFragment.folder, documentFragment.worldTabId, "EMPTY_DOCUMENTS_LIST_PLACEHOLDER"));
                        }
                        // The adapter uses the chosen view type and the layout name of the
                        // folder's first tile style; the folder must have at least one tile style
                        // or get(0) throws.
                        documentFragment.adapter = new SmartListAdapter(documentFragment.getContext(), documentFragment, viewType, 0, documentFragment.documentList, null, false, documentFragment.worldTabId, ((TileStyle) documentFragment.folder.getTileStyles().get(0)).getLayoutName());
                        documentFragment.adapter.setHasStableIds(false);
                        documentFragment.requireActivity();
                        // Orientation 1 is vertical and the layout is not reversed; the manager is
                        // set before the adapter is attached.
                        documentFragment.documentList.setLayoutManager(new LinearLayoutManager(documentFragment.getContext(), 1, false));
                        documentFragment.documentList.setAdapter(documentFragment.adapter);
                        // Item decoration is added only when list mode is off.
                        if (!documentFragment.listMode) {
                            documentFragment.setupItemDecoration();
                        }
                        n_2.applyCanvasColor((TileStyle) documentFragment.folder.getTileStyles().get(0), documentFragment.documentList);
                        if (documentFragment.colorView != null) {
                            // -1 is the ARGB int for opaque white.
                            documentFragment.colorView.setBackgroundColor(-1);
                        }
                        // After skeletons are stripped, the filtered list becomes the fragment's
                        // documents, so later GET_PATH results search this same list.
                        DocumentFragment.removeSkeletonHome(items);
                        documentFragment.adapter.setItems(items, false);
                        documentFragment.documents = items;
                        documentFragment.adapter.notifyDataSetChanged();
                        // The view returns to the first row, and listShown records that search
                        // results are now displayed.
                        documentFragment.documentList.scrollToPosition(0);
                        documentFragment.listShown = true;
                    }
                    return;
                }
                return;
            }
            default: {
                final ProfileActivity activity = (ProfileActivity) owner;
                final ServiceResult result = (ServiceResult) value;
                final String actionCode = (String)data;
                final int no_ERROR_CODE = ProfileActivity.NO_ERROR_CODE;
                activity.getClass();
                // A null or unsuccessful result goes to the error switch further down, which picks
                // an alert text by action code.
                if (result != null && Boolean.TRUE.equals(result.success)) {
                    switch (actionCode) {
                        case "SEARCH_DOCUMENT": {
                            final DocumentSearchResponse searchResponse = (DocumentSearchResponse) result;
                            new SmartListAdapter(activity, null, 7, 0, null, null, false, 611, "null").setHasStableIds(false);
                            new LinearLayoutManager(activity, 1, false);
                            throw null;
                        }
                        case "PROFILE": {
                            final ProfileResponse profileResponse = (ProfileResponse) result;
                            // Profile sections are not filled here; each response is posted to the
                            // activity's handler in its own runnable together with the activity.
                            activity.handler.post(new ProfileFragmentRefresher(activity, profileResponse));
                            break;
                        }
                        case "PROFILE_USER_BASE_DATA": {
                            final UserBaseDataResponse baseDataResponse = (UserBaseDataResponse) result;
                            activity.handler.post(new UserBaseDataRunnable(activity, baseDataResponse));
                            break;
                        }
                        case "PROFILE_USER_MAIN_DATA": {
                            final UserMainDataResponse mainDataResponse = (UserMainDataResponse) result;
                            activity.handler.post(new UserMainDataRunnable(activity, mainDataResponse));
                            break;
                        }
                        case "PROFILE_PERFORMANCE": {
                            final PerformanceResponse performanceResponse = (PerformanceResponse) result;
                            activity.handler.post(new PerformanceDataRunnable(activity, performanceResponse));
                            break;
                        }
                        // Both user updates persist the returned user and its parent, track the
                        // profile view and swap the edit form back to the scroll view; only
                        // UPDATE_USER then starts a follow-up request, while a language change
                        // posts a restarter instead.
                        case "UPDATE_USER":
                        case "UPDATE_USER_LANGUAGE": {
                            final UserProfile user = ((UserResponse) result).user;
                            user.updateSavedState();
                            user.save();
                            user.getParent().updateSavedState();
                            user.getParent().save();
                            Preferences.getInstance().track("PROFILE_BASE");
                            activity.user = user;
                            activity.scrollView.setVisibility(View.VISIBLE);
                            activity.editContainer.setVisibility(View.GONE);
                            activity.editProfileButton.setVisibility(View.VISIBLE);
                            if (actionCode.equals("UPDATE_USER")) {
                                activity.checkConnectionAndRun(new ErrorReport(13, activity.userId, l_2.getAppToken()), new GameResponseParser(11), activity);
                                break;
                            }
                            activity.handler.post(new LanguageChangeRestarter(activity));
                            break;
                        }
                        case "CHANGE_PASSWORD": {
                            final UserResponse userResponse = (UserResponse) result;
                            // A successful password change reveals the confirmation text and
                            // re-enables the edit fields.
                            activity.passwordChangedText.setVisibility(View.VISIBLE);
                            activity.enableEditFields();
                            break;
                        }
                        case "CATEGORY_ITEM":
                            if (((CategoryItemResponse) result).items.size() > 0) {
                                throw null;
                            }
                            throw null;
                        case "EMAIL_VALIDATION": {
                            TranslatedStrings.getTranslatedString(R.string.TR_REENVIAR);
                            throw null;
                        }
                        case "CHART_TOKEN": {
                            // The chart token result is passed on untyped to the refresher posted
                            // on the handler.
                            activity.handler.post(new ProfileChartRefresher(activity, result));
                            break;
                        }
                        // FOLLOW and any unlisted code need no work after success.
                        case "FOLLOW":
                        default:
                            break;
                    }
                    return;
                }
                // On failure a password change shows a generic alert, a chart token is ignored, a
                // user update shows a chosen message, and the remaining codes go through
                // showAlertAndFinish.
                switch (actionCode) {
                    case "CHANGE_PASSWORD":
                        activity.showAlert(activity, TranslatedStrings.getTranslatedString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
                        break;
                    case "CHART_TOKEN":
                        break;
                    case "CATEGORY_ITEM":
                        throw null;
                    case "EMAIL_VALIDATION":
                        // The server's message is preferred whenever the result exists and its
                        // message is non-empty; otherwise a translated fallback text is used.
                        activity.showAlertAndFinish(activity,
                                result != null && !StringUtils.isEmpty(result.message) ? result.message
                                : TranslatedStrings.getTranslatedString(R.string.TR_ERROR_ENVIANDO_EMAIL_DE_VALIDACION));
                        break;
                    case "UPDATE_USER": {
                        String s3;
                        // Two known server codes map to translated texts, any other non-empty
                        // message is shown verbatim, and a null result or empty message gets the
                        // generic update error. Example: USERNAME_ALREADY_ON_USE shows the
                        // translated username text, while a message Timeout is shown as it is.
                        if (result != null && !StringUtils.isEmpty(result.message)) {
                            final String message = result.message;
                            if (message.equals("EMAIL_ALREADY_ON_USE")) {
                                s3 = TranslatedStrings.getTranslatedString(R.string.TR_EMAIL_ALREADY_ON_USE);
                            }
                            else if (message.equals("USERNAME_ALREADY_ON_USE")) {
                                s3 = TranslatedStrings.getTranslatedString(R.string.TR_USERNAME_ALREADY_ON_USE);
                            }
                            else if (!StringUtils.isEmpty(result.message)) {
                                s3 = result.message;
                            }
                            else {
                                s3 = TranslatedStrings.getTranslatedString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO);
                            }
                        }
                        else {
                            s3 = TranslatedStrings.getTranslatedString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO);
                        }
                        activity.showAlert(activity, s3);
                        break;
                    }
                    default:
                        activity.showAlertAndFinish(activity,
                                result != null && !StringUtils.isEmpty(result.message) ? result.message
                                : TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO_RECUPERANDO_INFORMACION_DE_USUARIO));
                        break;
                }
                return;
            }
        }
    }
}
