/*
 * Shows tags as toggleable chips. selectedTags holds the chosen strings, and each tap adds or
 * removes the tapped tag, restyles that one row and sets tagsChanged on the TagSelectionScreen
 * that the listener is cast to. The base adapter is built with no context and in non-compact mode,
 * so this class keeps its own context2 for colour lookups and inflates its own item_select_tag
 * layout.
 */
package app.listing;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.iseazy.capcalm.R;

import app.model.AppSettings;
import app.screens.TagSelectionScreen;

import java.util.ArrayList;

import app.welretia.DrawableFactory;
import app.welretia.FontManager;

public final class SelectTagAdapter extends TagAdapter {

    public final Context context2;
    /**
     * Selection is by string equality, so equal tags at different positions share one selected
     * state.
     */
    public ArrayList<String> selectedTags = new ArrayList<>();
    /**
     * Must be a TagSelectionScreen, because the click handler casts it.
     */
    public final SelectTagListener listener2;


    public SelectTagAdapter(Context context, SelectTagListener listener) {
        // Non-compact mode keeps the base class from running its compact paths, which use the base
        // context that is null here.
        super(null,false);
        this.context2 = context;
        this.listener2 = listener;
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
    public void onBindViewHolder(final TagViewHolder holder, int position) {
        // The base bind only sets the text, because compact is false. The selection style is
        // applied on top of it.
        super.onBindViewHolder(holder, position);
        updateTagStyle(holder, position);
        holder.tagLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The index is read through holder.getAdapterPosition() at click time, not from the position given
                // at bind time.
                if(selectedTags.contains(tags.get(holder.getAdapterPosition()))){
                    // remove(Object) removes the first equal string, matching the single copy that
                    // add puts in.
                    selectedTags.remove(tags.get(holder.getAdapterPosition()));
                }else{
                    selectedTags.add(tags.get(holder.getAdapterPosition()));
                }
                // The position is read again at click time, so a row that moved since binding is
                // restyled at its current index.
                updateTagStyle(holder, holder.getAdapterPosition());
                TagSelectionScreen controller = (TagSelectionScreen) listener2;
                // tagsChanged is set on every tap, even one that restores the earlier selection.
                controller.tagsChanged = true;
            }
        });
    }

    /**
     * Selected tags get the main colour fill and the contrast text colour. Unselected tags get the
     * gray button colour and black text. Every bind calls this, so recycled rows always reflect
     * selectedTags.
     */
    public final void updateTagStyle(final TagViewHolder holder, int position) {
        if(selectedTags.contains(tags.get(position))){
            holder.tagLabel.setBackground(DrawableFactory.createRoundedDrawable(AppSettings.getInstance().getMainColor(), Color.WHITE, 1, 300));
            int color = AppSettings.getInstance().getContrastColor();
            holder.tagLabel.setTextColor(color);
        }else{
            holder.tagLabel.setBackground(DrawableFactory.createRoundedDrawable(context2.getResources().getColor(R.color.colorBackgroundGrayButton), AppSettings.getInstance().getMainColor(), 0, 300));
            holder.tagLabel.setTextColor(Color.BLACK);
        }
    }


    @Override
    public TagViewHolder createViewHolder(ViewGroup p) {
        View v;
        // Overrides the base inflation so onCreateViewHolder, which calls createViewHolder, builds
        // SelectTagViewHolder rows.
        v = androidx.activity.l_2.inflate(p,R.layout.item_select_tag,p,false);
        SelectTagViewHolder viewHolder = new SelectTagViewHolder(v);

        return viewHolder;
    }

    public final class SelectTagViewHolder extends TagViewHolder {
        public SelectTagViewHolder(View view) {
            super(view);
            // The base constructor has already set condensedBold, because compact is false. This
            // replaces it with the medium font.
            tagLabel.setTypeface(FontManager.getInstance().medium);
        }
    }

    public interface SelectTagListener{

    }
}
