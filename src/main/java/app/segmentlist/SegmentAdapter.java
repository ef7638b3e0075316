/*
 * Shows VisibleFilter entries as inflated item_segment rows in a RecyclerView and passes a tapped
 * entry, with this adapter, to the owning fragment. Entries are only appended, and addItems does
 * not notify the view, so new rows appear only after the view is told the data changed.
 */
package app.segmentlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import java.util.ArrayList;

import app.friends.ChatFragment2;
import app.model.VisibleFilter;

/**
 * Rows of user segments (subsegments or directory entries): the title and the number of users.
 */
public final class SegmentAdapter extends RecyclerView.Adapter<SegmentAdapter.SegmentViewHolder> {

    /**
     * Must be a ChatFragment2: every row's click casts it, so any other fragment makes a tap throw
     * ClassCastException.
     */
    public final Fragment owner;
    public final ArrayList<VisibleFilter> items = new ArrayList<>();

    public SegmentAdapter(Fragment owner) {
        this.owner = owner;
    }

    /** Adds the entries after those already listed. */
    public void addItems(ArrayList<VisibleFilter> list) {
        // Keeps duplicates and the given order; a null list throws.
        items.addAll(list);
    }

    @Override
    public SegmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_segment, parent, false);
        return new SegmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SegmentViewHolder holder, int position) {
        VisibleFilter item = items.get(position);
        holder.titleView.setText(item.title);
        holder.countView.setText(String.valueOf(item.usersCount));
        // A row opens its segment on the directory screen.
        holder.itemView.setOnClickListener(v -> ((ChatFragment2) owner).openSegment(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class SegmentViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView countView;

        public SegmentViewHolder(View view) {
            super(view);
            // Views are found once per holder, not on every bind.
            titleView = view.findViewById(R.id.tv_item_segment_title);
            countView = view.findViewById(R.id.tv_item_segment_count);
        }
    }
}
