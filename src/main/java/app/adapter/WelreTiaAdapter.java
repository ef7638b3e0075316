/*
 * Shows a list of Photo items in rows inflated from R.layout.item_external_asset. Each row loads
 * the photo's urlRegular into its image with Glide and shows its authorName. The adapter only
 * reads items, so callers fill the public list and tell the RecyclerView about changes. A click on
 * the image passes that row's photoId and urlRegular to the AssetClickListener. A click on the
 * author name passes the row's authorPage to Navigator.open.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.recyclerview.widget.RecyclerView;

import app.welretia.FontManager;
import app.welretia.Navigator;
import app.welretia.TranslatedStrings;
import app.model.Photo;

import com.iseazy.capcalm.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class WelreTiaAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final AssetClickListener listener;
    /**
     * Empty at construction. Binding and getItemCount read it directly, so edits show up only
     * after the RecyclerView is notified.
     */
    public final ArrayList<Photo> items;

    public WelreTiaAdapter(Context context, AssetClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = l_2.inflate(parent, R.layout.item_external_asset, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Photo photo = items.get(position);
        Glide.with(context).load(photo.urlRegular).into(((ViewHolder) holder).image);
        ((ViewHolder) holder).authorName.setText(photo.authorName);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView authorName;

        /**
         * View lookups, the fixed label text, fonts and click listeners are set once per holder,
         * so onBindViewHolder only has to set the image and author name.
         */
        public ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.iv_external_asset_image);
            authorName = (TextView) v.findViewById(R.id.tv_external_asset_author_name);
            TextView tvBy = (TextView) v.findViewById(R.id.tv_external_asset_by);
            // The TR_POR_AUTOR text is formatted with an empty string, so its placeholder drops
            // out and only the surrounding words remain.
            tvBy.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_POR_AUTOR), ""));

            authorName.setTypeface(FontManager.getInstance().getBold());
            tvBy.setTypeface(FontManager.getInstance().regular);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than captured here, because a
                    // recycled holder moves between rows.
                    listener.onAssetClick(items.get(getAdapterPosition()).photoId, getOuter().items.get(getAdapterPosition()).urlRegular);
                }
            });
            authorName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.open(context, getOuter().items.get(getAdapterPosition()).authorPage);
                }
            });
        }

        private WelreTiaAdapter getOuter() {
            return WelreTiaAdapter.this;
        }
    }
}
