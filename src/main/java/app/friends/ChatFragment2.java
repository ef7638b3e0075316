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
import app.network.ServiceResult;
import app.segmentlist.SegmentAdapter;
import app.ui.BaseQuizFragment;
import app.welretia.Navigator;
import app.welretia.TranslatedStrings;

/**
 * Friends screen: the users (in group mode the members of a chat group), filtered by the typed
 * name, with the user directory segments above them. A row opens the user's profile. Responses
 * are applied by FriendsResponseTask.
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
        ((TextView) emptyView).setText(TranslatedStrings.getTranslatedString(R.string.TR_X_RESULTADOS).replace("X", "0"));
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
        return view;
    }

    @Override
    public void onResponse(ServiceResult serviceResult, String originalRequest) throws Exception {
        mainHandler.post(new FriendsResponseTask(this, serviceResult, originalRequest));
    }

    /** Lists every user again, without a name filter. */
    public void resetSearch() {
        pendingId = -1;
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

    /** Rows of the listed users: the full name; a tap opens the profile. */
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
