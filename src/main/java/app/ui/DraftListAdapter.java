/*
 * Lists draft documents using the shared DocumentListAdapter rows, adding a clock icon plus a
 * creation date and time read from each item's date column. Every holder is a DraftViewHolder,
 * inflated from the smart-list layout with the generic icons view hidden. Binding adds the draft
 * fields after the base class has bound the row. Tapping a row opens the document through
 * DocumentNavigator with the "TYPE_DRAFT" type.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.documents.DocumentNavigator;
import app.util.ColorUtils;
import app.listing.DocumentListAdapter;
import app.model.ContentItem;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

import java.util.Date;

public final class DraftListAdapter extends DocumentListAdapter {

    public DraftListAdapter(Context context) {
        super(context, null, false);
        hideLastDivider = true;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        // The cast holds because onCreateViewHolder builds only DraftViewHolder instances.
        DraftViewHolder holder = (DraftViewHolder) viewHolder;
        ContentItem item = (ContentItem) items.get(position);
        final Context context = this.context;

        // Items with id -1 skip the draft fields entirely, and the container keeps whatever
        // visibility the holder already had.
        if (item.getId().longValue() != -1L) {
            Date creation = (Date) item.values.get(item.columns.dateColumn);

            // A missing date, or one at epoch millisecond 0, hides the whole icon, date and time
            // container.
            if (creation != null && creation.getTime() != 0) {
                String date;
                String time;

                holder.draftIconsContainer.setVisibility(View.VISIBLE);
                Drawable clock = context.getResources().getDrawable(R.drawable.ic_clock);
                holder.draftIcon.setImageDrawable(clock);
                holder.draftDate.setTextColor(context.getResources().getColor(R.color.colorTextDarkerGray));

                // Date and time are formatted separately from the same millisecond value, so both
                // describe one instant.
                date = String.format("%s", ColorUtils.formatDate(context, creation.getTime()));
                holder.draftDate.setText(date);
                time = String.format("%s", ColorUtils.formatTime(context, creation.getTime()));
                holder.draftTime.setText(time);
            } else
                holder.draftIconsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // The adapter's application field is set on each holder creation, before the row is
        // inflated.
        application = WikiQuizApplication.instance;
        View view = androidx.activity.l_2.inflate(parent, R.layout.item_smart_list_list_type, parent, false);
        return new DraftViewHolder(view);
    }

    @Override
    public final void onItemClick(ContentItem item, int position, Integer imagePosition, String tag) {
        // Every item goes to the draft opener; the position, image position and tag passed in are
        // not used.
        DocumentNavigator.openDocumentByType(this.context, item, "TYPE_DRAFT");
    }

    public final class DraftViewHolder extends DocumentListAdapter.DocumentViewHolder {
        public final View draftIconsContainer;
        public final ImageView draftIcon;
        public final TextView draftDate;
        public final TextView draftTime;

        public DraftViewHolder(View view) {
            super(view);
            draftIconsContainer = view.findViewById(R.id.container_draft_icons);
            draftIcon = (ImageView) view.findViewById(R.id.iv_draft_icon);
            draftDate = (TextView) view.findViewById(R.id.tv_draft_date);
            draftTime = (TextView) view.findViewById(R.id.tv_draft_time);
            // The generic icons view from the shared row layout is hidden for drafts.
            view.findViewById(R.id.icons).setVisibility(View.GONE);
        }
    }

}
