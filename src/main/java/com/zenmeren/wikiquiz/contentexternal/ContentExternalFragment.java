/*
 * Builds its list in code as a vertical RecyclerView whose rows are padded TextViews showing each
 * item's id. The adapter reads the fragment's own items list directly, so code that changes that
 * list must call refresh afterwards.
 */
package com.zenmeren.wikiquiz.contentexternal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ExternalItem;
import app.ui2.ActionClickListener2;

import java.util.ArrayList;

/**
 * A list of external content items, one row each with its id. A click on a row tells the listener
 * that an item was chosen (ActionClickListener2, action 2).
 */
public final class ContentExternalFragment extends Fragment {
    /**
     * Set by the host before the fragment is added, as AddContentExternalActivity does.
     */
    public ContentListener listener;
    /**
     * Final and shared with the adapter: callers fill it in place instead of replacing it.
     */
    public final ArrayList<ExternalItem> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false));
        list.setAdapter(new RecyclerView.Adapter<ContentExternalHolder>() {
            @Override
            public ContentExternalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(32, 24, 32, 24);
                return new ContentExternalHolder(row);
            }

            @Override
            public void onBindViewHolder(ContentExternalHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position).id);
            }

            @Override
            public int getItemCount() {
                // The count follows items, so the rows only match a changed list after
                // notifyDataSetChanged.
                return items.size();
            }
        });
        return list;
    }

    /** Shows the items again after the list changed. */
    public final void refresh() {
        // getView is null before onCreateView or after the view is destroyed, and instanceof is
        // then false, so refresh does nothing instead of failing.
        if (getView() instanceof RecyclerView && ((RecyclerView) getView()).getAdapter() != null) {
            ((RecyclerView) getView()).getAdapter().notifyDataSetChanged();
        }
    }

    public interface ContentListener {
        void onContentSelected();
    }

    public final class ContentExternalHolder extends RecyclerView.ViewHolder {
        public final ContentExternalFragment fragment = ContentExternalFragment.this;

        public ContentExternalHolder(View view) {
            super(view);
            // The click listener is attached once, when the holder is created, and is reused for
            // every item later bound to this row.
            view.setOnClickListener(new ActionClickListener2(2, this));
        }
    }
}
