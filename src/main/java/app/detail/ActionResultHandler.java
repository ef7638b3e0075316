/*
 * Applies the outcome of a service call to a DocumentActivity when run, choosing what to update
 * from the action string it was built with. Nothing happens unless the response is non-null and
 * reports success. A visualization reply sets the document's owner id. A path-item reply swaps in
 * the loaded item, rebuilds the bottom sheet and writes the item and its neighbours into the
 * path's list. A user search fills the mention suggestions, and link replies update the share
 * popup. The response is cast by action, so each action must arrive with the matching
 * ServiceResult subclass.
 */
package app.detail;

import android.content.Context;
import android.view.View;

import app.camera.CameraLauncher;
import app.data.ReferenceTriple;
import app.documents.DocumentPanel;
import app.documents.ShareLinkPanel;
import app.friends.FriendsResponse;
import app.links.ResultEntry;
import app.answers.ResultList;
import app.listing.SharedLinksAdapter;
import app.mentions.MentionSuggestionListener;
import mentions.MentionSuggestionsAdapter;
import app.model.Answer2;
import app.model.ContentItem;
import app.model.DocumentAuthor;
import app.model.UserProfile;
import app.network.ServiceResult;
import app.text.StringUtils;
import app.visualization.VisualizationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A Runnable, so the reply can be handed to a handler and applied on the thread that runs it. The
 * three fields are fixed at construction and read only in run.
 */
public final class ActionResultHandler implements Runnable {
    public final DocumentActivity activity;
    public final ServiceResult response;
    /**
     * Compared by exact string equality. An action matching none of the named cases still reaches
     * the last branch, which, when a bottom sheet exists, only calls CameraLauncher.update.
     */
    public final String action;

    public ActionResultHandler(DocumentActivity activity, ServiceResult response, String action) {
        this.activity = activity;
        this.response = response;
        this.action = action;
    }

    @Override
    public final void run() {
        ServiceResult response = this.response;
        // A null response, or one with success false, is dropped silently, and no error path runs
        // here.
        if (response != null && response.success) {
            String action = this.action;
            boolean isVisualization = action.equals("VISUALIZATION_INCREASE");
            DocumentActivity activity = this.activity;
            if (isVisualization) {
                // The response must be a VisualizationResult here, and its value becomes the owner
                // id.
                activity.document.setOwnerId(((VisualizationResult) response).value);
            } else {
                boolean isPathItem = action.equals("GET_PATH_ITEM");
                boolean hasEntries = false;
                if (isPathItem) {
                    ReferenceTriple triple = (ReferenceTriple) response;
                    // The whole triple goes into a static field of DocumentActivity, so it is
                    // shared by every instance, not held per activity.
                    DocumentActivity.sharedState = triple;
                    ContentItem item = triple.first;
                    // When the first element is null, the current document is kept and flagged
                    // blocked instead of replaced.
                    if (item != null) {
                        activity.document = item;
                    } else {
                        activity.document.blocked = true;
                    }
                    // The author is the first sub-item, cast to DocumentAuthor; an empty sub-item
                    // list gives null.
                    activity.documentAuthor = activity.document.getSubItems().size() > 0
                            ? (DocumentAuthor) activity.document.getSubItems().get(0) : null;
                    // Back button and bottom sheet are rebuilt after the document is swapped, so
                    // both read the new item.
                    activity.setupBackButton();
                    DocumentActivity.rebuildBottomSheet(activity);
                    if (activity.getPathDocument() != null) {
                        // Replace the loaded item and its neighbours in the path's item list
                        for (int index = 0; index < activity.getPathDocument().sections.get(0).getItems().size(); index++) {
                            // Items match by id through equals, so Long ids compare by value. On a
                            // match at index i, slot i+1 gets triple.second and slot i-1 gets
                            // triple.third, each only if inside the list. For example, a match at
                            // 0 in a 3-item list sets items 0 and 1 and leaves item 2. The loop
                            // does not stop after a match.
                            if (activity.document.getId().equals(((ContentItem) activity.getPathDocument().sections.get(0).getItems().get(index)).getId())) {
                                activity.getPathDocument().sections.get(0).getItems().set(index, activity.document);
                                if (index < activity.getPathDocument().sections.get(0).getItems().size() - 1) {
                                    activity.getPathDocument().sections.get(0).getItems().set(index + 1, triple.second);
                                }
                                if (index > 0) {
                                    activity.getPathDocument().sections.get(0).getItems().set(index - 1, triple.third);
                                }
                            }
                        }
                        // When every item of the path counts as answered, the current document is
                        // marked enabled.
                        if (activity.getPathDocument().countAnswered() == activity.getPathDocument().countItems()) {
                            activity.document.setEnabled(Boolean.TRUE);
                        }
                        // The sheet's view is pointed at the new document and takes its parent
                        // item as the path progress, which updateProgressView later reads.
                        DocumentDetailView detailView = activity.bottomSheet;
                        ContentItem doc = detailView.document = activity.document;
                        detailView.pathProgress = doc.getParentItem();
                    }
                    activity.onLayoutReady();
                    activity.bindNavigation(triple.first, triple.second, triple.third);
                    activity.showActionBarAnimated();
                    // testFlag is one-shot: it is cleared before the completion animation is
                    // posted, so a later path-item reply does not replay it. The animation runs
                    // only if at least one of the triple's second and third is non-null.
                    if (activity.testFlag) {
                        activity.testFlag = false;
                        if (triple.second != null || triple.third != null) {
                            long points = activity.document.getPoints();
                            // Posted to the handler, so it runs after this run returns and after
                            // the layout and action-bar work above.
                            activity.handler.post(new CompletionAnimator(activity, points));
                        }
                    }
                } else if (action.equals("SEARCH_USERS")) {
                    List<UserProfile> list = ((FriendsResponse) response).users;
                    DocumentPanel panel = activity.bottomSheet.detailView;
                    Context context = panel.context;
                    // The panel's context is cast to MentionSuggestionListener, so the panel must
                    // live in a context implementing it, or this throws ClassCastException.
                    MentionSuggestionsAdapter adapter = new MentionSuggestionsAdapter(panel.context, list, (MentionSuggestionListener) context);
                    panel.mentionsRecycler.setAdapter(adapter);
                    // Suggestions show when the search returned at least one user; an empty list
                    // hides them.
                    boolean show = list.size() > 0 ? true : hasEntries;
                    panel.displaySuggestions(show);
                } else if (activity.bottomSheet != null) {
                    // A wizard's sheet is built once its item arrives (GET_PATH_ITEM): a reply
                    // reaching it before then (its GET_DOCUMENT) has no panel to update.
                    DocumentPanel panel = activity.bottomSheet.detailView;
                    // 65535 is the largest char value and marks no match. The hash-code switch
                    // only narrows the candidates, and equals confirms the action before index 0,
                    // 1 or 2 is chosen.
                    char c = 65535;
                    switch (action.hashCode()) {
                        case -1807586476:
                            if (action.equals("OBTAIN_LINK")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 1060452878:
                            if (action.equals("DELETE_LINK")) {
                                c = 1;
                                break;
                            }
                            break;
                        case 1789442630:
                            if (action.equals("GET_SHARED_DOCUMENT_LINKS")) {
                                c = 2;
                                break;
                            }
                            break;
                    }
                    switch (c) {
                        case 0:
                            // A link was obtained, so the document is marked pinned and the
                            // panel's share control is hidden.
                            panel.contentItem.setPinned(Boolean.TRUE);
                            panel.setShareVisible(false);
                            break;
                    }
                    ShareLinkPanel sharePopup = panel.sharePopup;
                    // Same matching again, this time to select the share popup update.
                    char c2 = 65535;
                    switch (action.hashCode()) {
                        case -1807586476:
                            if (action.equals("OBTAIN_LINK")) {
                                c2 = 0;
                                break;
                            }
                            break;
                        case 1060452878:
                            if (action.equals("DELETE_LINK")) {
                                c2 = 1;
                                break;
                            }
                            break;
                        case 1789442630:
                            if (action.equals("GET_SHARED_DOCUMENT_LINKS")) {
                                c2 = 2;
                                break;
                            }
                            break;
                    }
                    if (c2 == 0) {
                        ResultEntry entry = (ResultEntry) response;
                        // The link is shared only when it is non-empty and no link request is
                        // pending on the popup. Either way, the link view and the creating-link
                        // layout are hidden.
                        if (!StringUtils.isEmpty(entry.link) && !sharePopup.linkPending) {
                            sharePopup.shareText(entry.link);
                        }
                        sharePopup.linkView.setVisibility(View.GONE);
                        sharePopup.creatingLinkLayout.setVisibility(View.GONE);
                    } else if (c2 == 1) {
                        // Removes the first link whose id equals the popup's lastSync value. The
                        // break stops the index loop right after the removal shifts later elements
                        // down.
                        for (int i3 = 0; i3 < sharePopup.linkItems.size(); i3++) {
                            if (sharePopup.linkItems.get(i3).getId().longValue() == sharePopup.lastSync) {
                                sharePopup.linkItems.remove(i3);
                                break;
                            }
                        }
                        // With no links left, the document is unpinned and the host's share
                        // control is hidden; the host must be a DocumentPanel.
                        if (sharePopup.linkItems.size() == 0) {
                            sharePopup.document.setPinned(Boolean.FALSE);
                            ((DocumentPanel) sharePopup.host).setShareVisible(false);
                        }
                        SharedLinksAdapter adapter2 = sharePopup.linksAdapter;
                        ArrayList<Answer2> linkItems = sharePopup.linkItems;
                        // The adapter's own list is cleared and refilled from linkItems rather
                        // than replaced, then the adapter is notified.
                        adapter2.sharedLinks.clear();
                        adapter2.sharedLinks.addAll(linkItems);
                        sharePopup.linksAdapter.notifyDataSetChanged();
                    } else if (c2 == 2) {
                        ArrayList list2 = ((ResultList) response).items;
                        // The fetched list replaces linkItems and fills the adapter, and the list
                        // view is shown in place of the link view.
                        sharePopup.linkItems = list2;
                        SharedLinksAdapter linksAdapter = sharePopup.linksAdapter;
                        linksAdapter.sharedLinks.clear();
                        linksAdapter.sharedLinks.addAll(list2);
                        sharePopup.linksAdapter.notifyDataSetChanged();
                        sharePopup.listView.setVisibility(View.VISIBLE);
                        sharePopup.linkView.setVisibility(View.GONE);
                    }
                    // Runs after every action in this branch, including ones matched by neither
                    // switch.
                    CameraLauncher.update(activity, activity.document);
                }
            }
        }
    }
}
