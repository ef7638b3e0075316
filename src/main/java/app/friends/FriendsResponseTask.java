/*
 * Runs on the friends screen after a request returns: it hides the loading state first, then picks
 * one outcome in a fixed order. Maintenance and version errors come first, but each shows its
 * dialog only while the screen has a context; without one, checking goes on to the next case. A
 * successful result is routed by the action string that produced it. Sub-segments rebuild the main
 * list, friends replace the cached friend list, directory configuration fills the directory list,
 * and a follow result leaves the screen unchanged. Any other result shows an error dialog.
 */
package app.friends;

import android.view.View;

import com.iseazy.capcalm.R;

import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.model.VisibleFilter;
import app.network.ServiceResult;

import app.text.StringUtils;

import app.follow.FollowResponse;

import app.friends.FriendsResponse;

import app.segmentlist.SegmentAdapter;

import app.directory.DirectoryResponse;

import app.logging.Logger2;

import app.subsegments.SubsegmentsResponse;

import java.util.ArrayList;

// Applies a server response to the friends screen according to the request action that produced it.
public final class FriendsResponseTask implements Runnable {
    public final ChatFragment2 owner;
    public final ServiceResult response;
    public final String action;

    public FriendsResponseTask(ChatFragment2 owner, ServiceResult response, String action) {
        this.owner = owner;
        this.response = response;
        this.action = action;
    }

    @Override
    public final void run() {
        ChatFragment2 owner = this.owner;
        owner.hideLoading();
        ServiceResult response = this.response;
        if (response != null && response.serviceUnavailable && owner.getContext() != null) {
            Logger2.logMessage("[FriendsFragment] appInMaintenance");
            AppStatusDialogs.showMaintenance(owner.getContext());
        } else if (response != null && response.versionError && owner.getContext() != null) {
            Logger2.logWithValue("[FriendsFragment] received version_error: ", Boolean.toString(response.versionError));
            AppStatusDialogs.showVersionError(owner.getContext());
        } else if (response != null && Boolean.TRUE.equals(response.success)) {
            String action = this.action;
            action.getClass();
            int index;
            // The action is mapped to an index, then the index picks the branch; an unknown action
            // maps to -1 and matches none, so a successful response for it changes nothing.
            switch (action) {
                case "SUBSEGMENTS_INFO":
                    index = 0;
                    break;
                case "FRIENDS":
                    index = 1;
                    break;
                case "USER_DIRECTORY_CONFIGURATION":
                    index = 2;
                    break;
                case "FOLLOW":
                    index = 3;
                    break;
                default:
                    index = -1;
                    break;
            }
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index == 3) {
                            FollowResponse followResponse = (FollowResponse) response;
                        }
                    } else {
                        DirectoryResponse directory = (DirectoryResponse) response;
                        ArrayList<VisibleFilter> items = directory.items;
                        // Non-empty directory items are appended to the existing adapter, which is
                        // then set on the list; null or empty items only hide the directory list
                        // and leave the adapter as it was.
                        if (items != null && items.size() > 0) {
                            owner.directoryAdapter.addItems(directory.items);
                            owner.directories = items;
                            owner.directoryList.setAdapter(owner.directoryAdapter);
                            owner.directoryAdapter.notifyDataSetChanged();
                        } else {
                            owner.directoryList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    FriendsResponse friendsResponse = (FriendsResponse) response;
                    // The cached friend list is refilled in place, not replaced, so anything
                    // holding a reference to it sees the new contents.
                    owner.friends.clear();
                    owner.friends.addAll(friendsResponse.friends);
                    // With a non-blank search term, the search icon becomes a cross whose click
                    // empties the field, resets the search and restores the search icon; a blank
                    // term leaves the icon alone.
                    if (owner.searchEditText.getText().toString().trim().length() != 0) {
                        owner.searchIcon.setImageResource(R.drawable.ic_cross);
                        owner.searchIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                FriendsResponseTask task = FriendsResponseTask.this;
                                task.owner.searchEditText.setText("");
                                ChatFragment2 owner = task.owner;
                                owner.resetSearch();
                                owner.searchIcon.setImageResource(R.drawable.ico_search);
                            }
                        });
                    }
                    owner.updateVisibility();
                }
            } else {
                // Each sub-segment result builds a fresh SegmentAdapter and clears the recycled
                // view pool, so rows kept from the previous adapter are not reused.
                owner.subsegments = ((SubsegmentsResponse) response).items;
                SegmentAdapter adapter = new SegmentAdapter(owner);
                ArrayList<VisibleFilter> list = owner.subsegments;
                ArrayList<VisibleFilter> items = adapter.items;
                items.clear();
                items.addAll(list);
                owner.friendsList.setAdapter(adapter);
                owner.friendsList.getRecycledViewPool().clear();
                adapter.notifyDataSetChanged();
                // The empty view shows only when there are no sub-segments and either a search
                // term or a pendingId other than -1 is active; with none, a blank search and
                // pendingId -1, the empty list stays visible and the empty view hidden.
                if (owner.subsegments.size() <= 0 && (owner.searchEditText.getText().toString().trim().length() > 0 || owner.pendingId != -1)) {
                    owner.emptyView.setVisibility(View.VISIBLE);
                    owner.friendsList.setVisibility(View.GONE);
                } else {
                    owner.emptyView.setVisibility(View.GONE);
                    owner.friendsList.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Shows the response's message if it has a non-blank one, otherwise a translated
            // generic error. This also covers a null response and a maintenance or version error
            // that came while the screen had no context and whose success flag is not TRUE.
            AppStatusDialogs.showError(owner.getActivity(), response != null && !StringUtils.isBlank(response.message) ? response.message : TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
        }
    }
}
