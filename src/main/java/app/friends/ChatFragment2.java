package app.friends;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import java.util.ArrayList;

import app.model.UserProfile;
import app.model.VisibleFilter;
import app.network.parser.CommentRequest;
import app.request2.ErrorReport;
import ranking.RankRequest;
import app.network.ServiceResult;
import app.segmentlist.SegmentAdapter;
import app.ui.BaseQuizFragment;
import app.welretia.Navigator;
import app.welretia.TranslatedStrings;

/**
 * Friends screen: the users (in group mode the members of a chat group), filtered by the typed
 * name, with the user directory segments above them. Out of group mode the users are the
 * directory's (FRIENDS), asked for again with the typed name by the search icon; a segment's row
 * lists its subsegments in their place, and a subsegment's row its users. A row opens the
 * user's profile; its heart follows him (FOLLOW). Responses are applied by FriendsResponseTask.
 */
public final class ChatFragment2 extends BaseQuizFragment {

    public ArrayList<UserProfile> friends = new ArrayList<>();
    public ArrayList<UserProfile> shownFriends = new ArrayList<>();
    public ArrayList<VisibleFilter> subsegments = new ArrayList<>();
    public ArrayList<VisibleFilter> directories = new ArrayList<>();
    public ArrayList<UserProfile> members;
    public SegmentAdapter directoryAdapter;
    public FriendAdapter friendAdapter;
    public RecyclerView directoryList;
    public RecyclerView friendsList;
    public EditText searchEditText;
    public ImageView searchIcon;
    public View emptyView;
    public long pendingId = -1;
    public boolean groupMode;
    public int chatColor;
    public String groupImage;
    public String groupName;
    public int participantCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friends;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = this.rootView;
        directoryList = view.findViewById(R.id.recycler_friends_directory);
        friendsList = view.findViewById(R.id.recycler_friends);
        searchEditText = view.findViewById(R.id.et_friends_search);
        searchIcon = view.findViewById(R.id.iv_friends_search);
        emptyView = view.findViewById(R.id.tv_friends_empty);
        ((TextView) emptyView).setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_RESULTADOS), 0));
        directoryList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        friendsList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        directoryAdapter = new SegmentAdapter(this);
        directoryList.setAdapter(directoryAdapter);
        friendAdapter = new FriendAdapter();
        friendsList.setAdapter(friendAdapter);
        if (groupMode && members != null) {
            directoryList.setVisibility(View.GONE);
            friends.clear();
            friends.addAll(members);
        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateVisibility();
            }
        });
        resetSearch();
        if (!groupMode) {
            // The directory's segments, listed above the users (USER_DIRECTORY_CONFIGURATION).
            checkConnectionAndRun(new CommentRequest("", 12, 0), new app.network.parser.ResponseParser(12), this);
        }
        return view;
    }

    /**
     * A segment's row: a directory segment lists its subsegments whose title holds the typed text
     * (SUBSEGMENTS_INFO, pendingId being the segment); a subsegment lists its users (FRIENDS).
     */
    public void openSegment(SegmentAdapter adapter, VisibleFilter segment) {
        if (adapter == directoryAdapter) {
            pendingId = segment.id;
            checkConnectionAndRun(new CommentRequest(searchEditText.getText().toString().trim(), 13, segment.id), new RankRequest(11), this);
        } else {
            searchEditText.setText("");
            checkConnectionAndRun(new CommentRequest("", 7, segment.id), new RankRequest(4), this);
        }
    }

    /** Asks for the directory's users whose name holds the text (FRIENDS; all of them for ""). */
    public void loadFriends(String name) {
        checkConnectionAndRun(new CommentRequest(name, 7, 0), new RankRequest(4), this);
    }

    /** Follows the user, or stops following him: the row shows it at once, as the chat's swipe does. */
    public void follow(UserProfile user) {
        checkConnectionAndRun(new ErrorReport(!user.isFollowing(), user.getUserId()), new RankRequest(10), this);
        user.setFollowing(!user.isFollowing());
        friendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(ServiceResult serviceResult, String originalRequest) throws Exception {
        mainHandler.post(new FriendsResponseTask(this, serviceResult, originalRequest));
    }

    /** Lists every user again, without a name filter: the directory asks for them all, and its icon searches again. */
    public void resetSearch() {
        pendingId = -1;
        if (!groupMode) {
            // The directory: the world's users (FRIENDS), then those whose name holds the typed text.
            searchIcon.setOnClickListener(v -> loadFriends(searchEditText.getText().toString().trim()));
            loadFriends("");
        }
        updateVisibility();
    }

    /**
     * Lists the users whose name holds the typed text, and shows the empty view when none does.
     */
    public void updateVisibility() {
        String text = searchEditText.getText().toString().trim().toLowerCase();
        shownFriends.clear();
        for (UserProfile user : friends) {
            String name = user.getFullName();
            if (text.length() == 0 || (name != null && name.toLowerCase().contains(text))) {
                shownFriends.add(user);
            }
        }
        friendsList.setAdapter(friendAdapter);
        friendAdapter.notifyDataSetChanged();
        emptyView.setVisibility(shownFriends.isEmpty() ? View.VISIBLE : View.GONE);
        friendsList.setVisibility(shownFriends.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getTitle() {
        return groupMode && groupName != null ? groupName : TranslatedStrings.getTranslatedString(R.string.TR_BUSCAR_USUARIOS);
    }

    /** Rows of the listed users: the full name, the follow heart; a tap opens the profile. */
    public final class FriendAdapter extends RecyclerView.Adapter<SegmentAdapter.SegmentViewHolder> {

        @Override
        public SegmentAdapter.SegmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_segment, parent, false);
            return new SegmentAdapter.SegmentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SegmentAdapter.SegmentViewHolder holder, int position) {
            final UserProfile user = shownFriends.get(position);
            holder.titleView.setText(user.getFullName());
            holder.countView.setText(user.getUsername());
            ImageView followView = holder.itemView.findViewById(R.id.iv_item_segment_follow);
            followView.setImageResource(Boolean.TRUE.equals(user.isFollowing()) ? R.drawable.ic_gif_like_frame_10 : R.drawable.ic_gif_like_frame_1);
            followView.setVisibility(View.VISIBLE);
            followView.setOnClickListener(v -> follow(user));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openProfile(getActivity(), user.getUserWorldId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return shownFriends.size();
        }
    }
}
