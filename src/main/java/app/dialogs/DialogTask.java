/*
 * Applies a service result to the screen object that requested it, as a Runnable posted to a
 * handler so the views are touched on that handler's thread. The kind number picks the receiver
 * and how owner is cast: 0 is the legal dialog, 1 the document page fragment, 2 the other document
 * fragment, and any other value the comment editor. A kind that doesn't match the owner's type
 * fails with a ClassCastException. In each case the action string names the request the result
 * answers and picks the branch. Null or unsuccessful results are dropped, except that the legal
 * case first checks for maintenance and version errors.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;

import app.data.SingleReference;
import app.documents.DocumentResult;
import app.search.DocumentSearchResponse;
import app.documents.DocumentFragment3;
import app.documents.DocumentPageFragment;
import app.documents.EditCommentDialog;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.legal.LegalResponse;
import app.logging.Logger2;
import app.mentions.MentionSuggestionListener;
import mentions.MentionSuggestionsAdapter;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.DocumentBase;
import app.model.Folder;
import app.model.LabelledRecord;
import app.model.UserProfile;
import app.model.UserSession;
import app.network.ServiceCallback;
import app.network.ServiceResult;
import app.search.SearchResponse;
import app.friends.FriendsResponse;
import app.prefs.Preferences;

import com.iseazy.capcalm.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DialogTask implements Runnable {

    public final int kind;
    public final ServiceCallback owner;
    public final ServiceResult response;
    /**
     * Name of the request the result answers, such as "GET_PATH"; each case compares it by string.
     */
    public final String action;

    public DialogTask(ServiceCallback owner, ServiceResult response, String action, int kind){
        this.kind = kind;
        this.owner = owner;
        this.response = response;
        this.action = action;
    }

    @Override
    public final void run(){
        switch (kind){
            case 0: {
                LegalGdprDialog dialog = (LegalGdprDialog)owner;
                ServiceResult response = this.response;
                String action = this.action;
                Context context = dialog.context;

                // Maintenance is checked before the version error and before any action. Each of
                // these ends the task once its dialog is shown, so no legal content is displayed
                // in either state.
                boolean appInMaintenance = response != null && response.serviceUnavailable;
                if (appInMaintenance) {
                    Logger2.log("[LegalDialogGdpr] appInMaintenance");
                    AppStatusDialogs.showMaintenanceDialog(context);
                    return;
                }

                boolean versionError = response != null && response.versionError;
                if ( versionError ) {
                    Logger2.logValue("[LegalDialogGdpr] received version_error: ", Boolean.toString(versionError));
                    AppStatusDialogs.showVersionErrorDialog(context);
                    return;
                }

                switch (action){
                    case "LEGAL_USER_DATA":
                        LegalResponse ud = (LegalResponse) response;
                        // A null, failed or content-less response all take the same error path
                        // below the if.
                        LabelledRecord content = ud != null && ud.success ? ud.userDataContent : null;
                        if (content != null){
                            dialog.showUserDataContent(content);
                            // A logged-in user gets no choice here: the user-data text is filled
                            // in and option 0 is sent at once through submitChoice, whose answer
                            // arrives through onResponse as another task of this kind. Otherwise
                            // the GDPR title, body and checkbox are hidden so only the user-data
                            // part is visible, and the dialog is shown.
                            boolean isLoggedIn = UserSession.getInstance().isLoggedIn();
                            if (isLoggedIn){
                                dialog.submitChoice(0);
                            }else{
                                dialog.titleView.setVisibility(View.GONE);
                                dialog.bodyContainer.setVisibility(View.GONE);
                                dialog.gdprCheckBox.setVisibility(View.GONE);
                                dialog.show();
                            }
                            break;
                        }
                        // Reached only when the user-data content is missing; the break above
                        // skips it on success.
                        dialog.dismiss();
                        AppStatusDialogs.showErrorDialog(context, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_CARGANDO_RECURSO));
                        break;
                    case "LEGAL_GDPR":
                        LegalResponse gdpr = (LegalResponse) response;
                        LabelledRecord content2 = gdpr != null && gdpr.success ? gdpr.gdprContent : null;
                        if (content2 != null){
                            dialog.showGdprContent(content2);
                            dialog.show();
                        }else{
                            dialog.dismiss();
                            AppStatusDialogs.showErrorDialog(context, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_CARGANDO_RECURSO));
                        }
                }
                return;
            }
            case 1: {
                DocumentPageFragment object = (DocumentPageFragment)owner;
                ServiceResult truth = this.response;
                String action = this.action;

                final Boolean searchEnabledDefault = DocumentPageFragment.searchEnabledDefault;
                // State is reset before the success check, so even a failed result clears it. The
                // folder branch below resets it a second time after applying the new contents.
                object.resetState();

                if (truth == null || !truth.success) {
                    return;
                }

                // Finds the first item whose external id equals the returned course's id, links
                // the course as its parent, re-sorts the list and hands it to the adapter. Items
                // without an external id are skipped, and if none matches nothing changes.
                if (action.equals("GET_PATH")) {
                    CourseUnit course = ((SingleReference) truth).reference;
                    final int foldersCount = object.items.size();

                    for (int i = 0; i < foldersCount; ++i) {
                        ContentItem item = object.items.get(i);
                        boolean containsExternalId = item.getExternalId() != null;
                        if (containsExternalId && item.getExternalId().equals(course.getId())) {
                            item.parentItem = course;
                            DocumentPageFragment.sortItems(object.items);
                            object.adapter.setItems(object.items, false);
                            object.adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } else if (action.equals("SEARCH_DOCUMENT")) {
                    ArrayList<ContentItem> documents = ((DocumentSearchResponse) truth).results;
                    // Flag 6 turns on offline filtering: every result that is neither stored nor
                    // recorded as a download in the preferences is removed. An exception during
                    // removal is printed, and the list is kept as far as the removal got.
                    boolean filterOffline = object.filterFlags.get(6).booleanValue();
                    if (filterOffline) {
                        try {
                            Iterator<ContentItem> iterator = documents.iterator();
                            while (iterator.hasNext()) {
                                ContentItem item = iterator.next();
                                if (!item.isStored() && !Preferences.getInstance().hasDownload(item.getId())) {
                                    iterator.remove();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    UserSession.getInstance();
                    if (DocumentBase.viewMode.equals("newLayout")) {
                        // A header item goes in at position 0 when the list is empty or its first
                        // id isn't -1. For example, ids [-1, 7] are left as they are, while [7, 9]
                        // become [header, 7, 9].
                        boolean addFrontliners = documents.size() == 0 || documents.get(0).getId().longValue() != -1L;
                        if (addFrontliners) {
                            documents.add(0, new ContentItem(object.currentFolder, object.splitMode, "FRONTLINERS_HEADER"));
                        }
                    }

                    object.showSearchResults(documents);
                }

                // Separate from the chain above; the plain and the refresh folder requests are
                // handled the same way.
                if (action.equals("GET_DOCUMENTATION_BY_FOLDER_REFRESH") || action.equals("GET_DOCUMENTATION_BY_FOLDER")) {
                    DocumentResult result = (DocumentResult) truth;
                    Folder folder = result.folder;
                    int folderColorValue = folder.getColorValue();
                    ArrayList<Folder> folders = folder.folders;
                    ArrayList<ContentItem> documents = folder.documents;

                    // The folder and its color are stored on the fragment before its subfolders
                    // and documents are applied.
                    object.currentFolder = folder;
                    object.folderColor = folderColorValue;
                    object.applyFolderContents(false, folders, documents);

                    object.resetState();
                }

                return;
            }
            case 2: {
                DocumentFragment3 object = (DocumentFragment3)owner;
                ServiceResult result = this.response;
                String action = this.action;

                final Boolean sSplitMode = DocumentFragment3.sSplitMode;

                if (result == null || !result.success) {
                    return;
                }

                if (action.equals("GET_PATH")) {
                    CourseUnit course = ((SingleReference) result).reference;
                    // Same matching as in case 1, but the list is not re-sorted before it goes
                    // back to the adapter.
                    for (int i = 0; i < object.documents.size(); ++i) {
                        ContentItem item = object.documents.get(i);
                        boolean containsExternalId = item.getExternalId() != null;
                        if (containsExternalId && item.getExternalId().equals(course.getId())) {
                            item.parentItem = course;
                            object.adapter.setItems(object.documents, false);
                            object.adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                } else if (action.equals("SEARCH_DOCUMENT")) {
                    // Here the search results come with a total count, which is passed on together
                    // with the documents.
                    SearchResponse resp5 = (SearchResponse) result;
                    ArrayList<ContentItem> documents = resp5.documents;
                    int total = resp5.total;
                    object.showDocuments(documents, total);
                }
                return;
            }
            default: {
                EditCommentDialog object = (EditCommentDialog)owner;
                ServiceResult result = this.response;
                String action = this.action;

                if (result == null || !result.success) {
                    return;
                }

                // Only SEARCH_USERS is handled; any other action does nothing.
                switch (action){
                    case "SEARCH_USERS":
                        List<UserProfile> users = ((FriendsResponse) result).users;
                        // The comment editor's context is used as the listener for picked
                        // suggestions, so it must implement MentionSuggestionListener or the cast
                        // fails.
                        object.mentionsList.setAdapter(new MentionSuggestionsAdapter(object.context, users, (MentionSuggestionListener) object.context));
                        // Passes true only when at least one user came back, and false for an
                        // empty result.
                        object.displaySuggestions(users.size() > 0);
                        break;
                }
                return;
            }
        }
    }
}
