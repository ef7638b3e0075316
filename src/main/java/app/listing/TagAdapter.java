/*
 * Shows the strings in tags, one per row, and serves as the base class for SelectTagAdapter. In
 * compact mode, each row gets padding, the medium font and a fixed text size, and tapping it
 * copies its text into SearchActivity's searchInput and runs prepareSearch and then performSearch.
 * The shared selected flag switches every compact row between wrap-content width with a light gray
 * background and full width with no background. Non-compact rows use the condensedBold font and
 * get no click handler here.
 */
package app.listing;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.welretia.FontManager;

import com.zenmeren.wikiquiz.search.SearchActivity;
import com.iseazy.capcalm.R;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    public final Context context;
    public final ArrayList<String> tags;
    /**
     * In compact mode this must be a SearchActivity, because the row click handler casts it. It is
     * read at click time, so it can be set after rows are created.
     */
    public TagListener listener;
    public final boolean compact;
    /**
     * Applies to all rows at once and is read only in compact mode. A change shows only after the
     * rows are bound again.
     */
    public boolean selected;

    public TagAdapter(Context context, boolean compact) {
        this.context = context;
        // Callers fill this list directly; the adapter copies nothing in.
        tags = new ArrayList<String>();
        this.compact = compact;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public TagViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return this.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        String tag = tags.get(position);
        TextView tagLabel = holder.tagLabel;
        tagLabel.setText(tag);
        if(compact) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (selected) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tagLabel.setBackground(context.getResources().getDrawable(R.drawable.bg_light_gray));
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                tagLabel.setBackground(null);
            }
            // The params are set back on the view so that the width change is applied when the row
            // is laid out.
            holder.itemView.setLayoutParams(params);
        }
    }

    /**
     * Subclasses override this to inflate their own layout, since onCreateViewHolder goes through
     * it.
     */
    public TagViewHolder createViewHolder(ViewGroup p) {
        View v;
        v = androidx.activity.l_2.inflate(p,R.layout.item_tag,p,false);
        TagViewHolder viewHolder = new TagViewHolder(v);

        return viewHolder;
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public final TextView tagLabel;

        public TagViewHolder(View view) {
            super(view);
            this.tagLabel = view.findViewById(R.id.tv_tag);

            // Reads compact from the outer adapter, so the row is set up for the mode the adapter
            // was built with.
            if(compact) {
                tagLabel.setPadding(25, 20, 25, 20);
                tagLabel.setTypeface(FontManager.getInstance().medium);
                // COMPLEX_UNIT_PX is used because getDimension already returns pixels. Any scaled
                // unit would convert the size a second time.
                tagLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_14pt));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View vClick) {
                        TagViewHolder holder = TagAdapter.TagViewHolder.this;
                        TagListener listener = holder.getOuterAdapter().listener;
                        // The label text set at bind time becomes the search query, so the click
                        // always searches for the tag the row currently shows.
                        String tag = tagLabel.getText().toString();
                        TextView textView = ((SearchActivity) listener).searchInput;
                        textView.setText(tag);
                        ((SearchActivity) listener).prepareSearch();
                        ((SearchActivity) listener).performSearch();
                    }
                });
            }else{
                this.tagLabel.setTypeface(FontManager.getInstance().condensedBold);
            }
        }

        /**
         * Gives the click handler access to the outer adapter and its current listener.
         */
        final TagAdapter getOuterAdapter() {
            return TagAdapter.this;
        }
    }

    /**
     * Declares no methods. In compact mode the listener must be a SearchActivity.
     */
    public interface TagListener{
    }
}
