package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.documents.DocumentNavigator;
import app.listeners.BaseApplication;
import app.model.ContentItem;
import app.view.ViewActionListener;
import com.iseazy.capcalm.R;

import java.util.ArrayList;

/**
 * Base of the plain content lists: it holds the items, picks the view type of each (0 for a
 * header, 13 for a document row) and opens an item when it is clicked.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ArrayList<ContentItem> items = new ArrayList<>();
    public BaseApplication application;
    public final ViewActionListener listener;
    /** Told first when a document row is clicked; null when nobody listens. */
    public ItemCallback itemCallback;
    /** Colour (as "#rrggbb") of the row accents; null keeps the layout's colours. */
    public String accentColor;
    public boolean isRefreshing;

    public BaseListAdapter(Context context, ViewActionListener listener, boolean isRefreshing) {
        this.context = context;
        this.listener = listener;
        this.isRefreshing = isRefreshing;
        this.application = BaseApplication.instance;
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** Document rows (13) are the rows whose margins are tightened when they follow each other. */
    public static boolean isRowType(int viewType) {
        return viewType == 13;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).headerText != null ? 0 : 13;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_smart_list_section, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.item_smart_list_list_type, parent, false));
    }

    /** Opens the clicked item. */
    public void onItemClick(ContentItem item, int position, Integer imagePosition, String tag) {
        DocumentNavigator.openDocument(item, this.context, position, false);
    }

    /** Told that a row was clicked, before the item opens. */
    public interface ItemCallback {
        void onItemClick();
    }

    /** An ordinary row: title, image, duration and status icon. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View row;
        public final TextView title;
        public final ImageView image;
        public final TextView duration;
        public final ImageView statusIcon;

        public ItemViewHolder(View view) {
            super(view);
            row = view.findViewById(R.id.item_document);
            title = view.findViewById(R.id.tv_item_document_name);
            image = view.findViewById(R.id.img_item_document_image);
            duration = view.findViewById(R.id.tv_item_document_duration);
            statusIcon = view.findViewById(R.id.iv_progress);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public static class RatingViewHolder extends RecyclerView.ViewHolder {
        public RatingViewHolder(View view) {
            super(view);
        }
    }

    public static class RankingViewHolder extends RecyclerView.ViewHolder {
        public RankingViewHolder(View view) {
            super(view);
        }
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        public GalleryViewHolder(View view) {
            super(view);
        }
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public CardViewHolder(View view) {
            super(view);
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CategoryViewHolder(View view) {
            super(view);
        }
    }

    public static class ResultViewHolder extends ItemViewHolder {
        public ResultViewHolder(View view) {
            super(view);
        }
    }

    public static class SharedContentViewHolder extends ItemViewHolder {
        public SharedContentViewHolder(View view) {
            super(view);
        }
    }

    public static class WorldViewHolder extends ItemViewHolder {
        public WorldViewHolder(View view) {
            super(view);
        }
    }
}
