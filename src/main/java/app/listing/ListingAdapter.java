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
 * Subfolders of a folder page, one row each, in the old (not "newLayout") layout. The rows take
 * parentColor as their text colour, on white; a tap tells the listener which folder, at which position,
 * was opened.
 */
public class ListingAdapter extends RecyclerView.Adapter<ListingAdapter.FolderViewHolder> {
    public final Context context;
    public final ValueCallbacks listener;
    public Folder folder;
    public int parentColor;
    public final ArrayList<Folder> items = new ArrayList<>();

    public ListingAdapter(Context context, ValueCallbacks listener, Folder folder) {
        this.context = context;
        this.listener = listener;
        this.folder = folder;
    }

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    public void setItems(ArrayList<Folder> folders) {
        items.clear();
        items.addAll(folders);
    }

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
        if (parentColor != 0) {
            // The page is painted in the folder's colour: the names sit on white rows to be read.
            holder.itemView.setBackgroundColor(android.graphics.Color.WHITE);
            holder.title.setTextColor(parentColor);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemChanged(item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
