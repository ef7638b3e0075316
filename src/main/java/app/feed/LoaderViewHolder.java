package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The loading row at the end of a paged list (view type 500); it binds nothing.
 */
public final class LoaderViewHolder extends RecyclerView.ViewHolder {

    public LoaderViewHolder(View itemView) {
        super(itemView);
    }
}
