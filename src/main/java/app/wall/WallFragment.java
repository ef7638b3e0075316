package app.wall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.feed.SmartListAdapter;
import app.model.ContentItem;
import app.model.Section3;

/**
 * A path shown as a wall: one smart list of every section's items, in section order. The
 * arguments give the list's row type (SMART_LIST_TYPE) and layout mode (SMART_LIST_MODE);
 * contents and pathDocument are set before the fragment is shown.
 */
public class WallFragment extends Fragment {
    public ArrayList<Section3> contents = new ArrayList<>();
    public ContentItem pathDocument;
    public RecyclerView recyclerView;
    public SmartListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.recyclerView = new RecyclerView(inflater.getContext());
        this.recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        Bundle args = getArguments();
        int viewType = args != null ? args.getInt("SMART_LIST_TYPE") : 0;
        int layoutMode = args != null ? args.getInt("SMART_LIST_MODE") : 0;
        this.adapter = new SmartListAdapter(inflater.getContext(), null, viewType, layoutMode, this.recyclerView,
                this.pathDocument != null ? this.pathDocument.getCourseUnit() : null, false, -1, null);
        this.recyclerView.setAdapter(this.adapter);
        // The first section is the hidden one holding the path document itself, so the path's card
        // comes first.
        ArrayList<ContentItem> items = new ArrayList<>();
        for (Section3 section : this.contents) {
            items.addAll(section.getItems());
        }
        this.adapter.setItems(items, false);
        return this.recyclerView;
    }
}
