package com.zenmeren.wikiquiz.contentexternal;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ExternalItem;
import app.ui2.ActionClickListener2;

import java.util.ArrayList;

/**
 * A list of external content items. A click on a row tells the listener that an item was chosen
 * (ActionClickListener2, action 2).
 */
public final class ContentExternalFragment extends Fragment {
    public ContentListener listener;
    public final ArrayList<ExternalItem> items = new ArrayList<>();

    /** Shows the items again after the list changed. */
    public final void refresh() {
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
            view.setOnClickListener(new ActionClickListener2(2, this));
        }
    }
}
