/*
 * Adapter that shows folders as single-line rows of Android's simple_list_item_1 layout, in a
 * RecyclerView. setItems, setFolders and appendFolders change the items list without notifying the
 * view, so refresh must be called after them for the rows to redraw. Each bound row shows the
 * folder's name and passes a tap to the callback, with the row's position at tap time.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.Folder;
import app.view.ValueCallbacks;

/**
 * Folders of a folder page in the "newLayout" layout: the first entry is the page's own folder,
 * then its subfolders. A tap tells the callback which folder, at which position, was opened.
 */
public class ActionCallback extends RecyclerView.Adapter<ActionCallback.FolderViewHolder> {
    public final Context context;
    /**
     * Not final, so it can be replaced or set to null; while it is null, taps do nothing.
     */
    public ValueCallbacks callback;
    public final ArrayList<Folder> items = new ArrayList<>();

    public ActionCallback(Context context, ValueCallbacks callback) {
        this.context = context;
        this.callback = callback;
    }

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public FolderViewHolder(View itemView) {
            super(itemView);
            // simple_list_item_1 holds a single TextView with the id text1, which the row's title
            // is written to.
            this.title = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    /**
     * Copies the folders into the adapter's own list, so later adds or removes on the caller's
     * list do not change the rows; a null argument throws from addAll.
     */
    public void setItems(ArrayList<Folder> folders) {
        items.clear();
        items.addAll(folders);
    }

    /** Replaces the folders (the skeleton placeholders while loading). */
    public void setFolders(ArrayList<Folder> folders) {
        setItems(folders);
    }

    /**
     * Keeps the existing rows and adds the new folders after them, so positions already shown stay
     * the same.
     */
    public void appendFolders(ArrayList<Folder> folders) {
        items.addAll(folders);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FolderViewHolder holder, int position) {
        final Folder item = items.get(position);
        holder.title.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read when the tap happens rather than captured at bind
                // time, so it stays right after rows shift; it is RecyclerView.NO_POSITION (-1)
                // while the row is being removed.
                if (callback != null)
                    callback.onItemChanged(item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
