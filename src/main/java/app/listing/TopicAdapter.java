/*
 * Shows Topic names as chips with at most one selected, tracked by topic id in selectedTopic. The
 * context passed in must implement TopicListener. Tapping a chip selects that topic, or clears the
 * selection when the topic is already selected. The tap restyles only the tapped row and then
 * reports the new id, or null, to onTopicSelected. Other rows pick up the change in style the next
 * time they are bound.
 */
package app.listing;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import app.model.AppSettings;
import app.model.Topic;

import java.util.ArrayList;

import app.welretia.DrawableFactory;
import app.welretia.FontManager;

public final class TopicAdapter extends RecyclerView.Adapter {

    public final TopicListener listener;
    public final Context context;
    public final ArrayList<Topic> topics;
    /**
     * Holds the id of the selected topic, or null when nothing is selected. It is compared with
     * Topic.id, not with the displayed name.
     */
    public String selectedTopic;

    public TopicAdapter(Context context) {
        this.context = context;
        // The constructor casts the context, so a context that doesn't implement TopicListener
        // throws a ClassCastException here.
        listener = (TopicAdapter.TopicListener) context;
        topics = new ArrayList<Topic>();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vType) {
        View itemView;

        itemView = androidx.activity.l_2.inflate(p,R.layout.item_topic,p,false);
        TopicViewHolder viewHolder = new TopicViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TopicViewHolder itemHolder = (TopicViewHolder)holder;
        // Every bind recomputes the style from selectedTopic, so recycled rows show the current
        // selection.
        updateTopicStyle(itemHolder, position);
        String topic = topics.get(position).name;

        itemHolder.topicLabel.setText(topic);
    }

    @Override
    public final int getItemCount() {
        return topics.size();
    }

    public final void updateTopicStyle(TopicViewHolder holder, int position) {
        // Checking for null first means that no row matches when nothing is selected.
        if(selectedTopic!=null && selectedTopic.equals(topics.get(position).id)){
            holder.topicLabel.setBackground(DrawableFactory.createRoundedDrawable(AppSettings.getInstance().getMainColor(), Color.WHITE, 1, 300));
            int color = AppSettings.getInstance().getContrastColor();
            holder.topicLabel.setTextColor(color);
        }else{
            holder.topicLabel.setBackground(DrawableFactory.createRoundedDrawable(context.getResources().getColor(R.color.colorBackgroundGrayButton), AppSettings.getInstance().getMainColor(), 0, 300));
            holder.topicLabel.setTextColor(Color.BLACK);
        }
    }


    public final class TopicViewHolder extends RecyclerView.ViewHolder {
        public final TextView topicLabel;

        public TopicViewHolder(View view) {
            super(view);
            topicLabel = view.findViewById(R.id.tv_tag);
            topicLabel.setTypeface(FontManager.getInstance().medium);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicViewHolder holder = TopicViewHolder.this;
                    TopicAdapter adapter = holder.getOuterAdapter();
                    // For example, with "a" selected, tapping topic "a" sets null, and tapping
                    // topic "b" sets "b". equals is called on the tapped topic's id, so topic ids
                    // must be non-null.
                    adapter.selectedTopic = adapter.topics.get(holder.getAdapterPosition()).id.equals(holder.getOuterAdapter().selectedTopic)?
                            null : holder.getOuterAdapter().topics.get(holder.getAdapterPosition()).id;
                    // Only the tapped row is restyled here. A row that was selected before keeps
                    // its highlighted style until it is bound again.
                    holder.getOuterAdapter().updateTopicStyle(holder, holder.getAdapterPosition());
                    TopicAdapter adapter1 = holder.getOuterAdapter();
                    // The listener receives the new selection, which is null after a deselect.
                    adapter1.listener.onTopicSelected(adapter1.selectedTopic);


                }
            });
        }

        final TopicAdapter getOuterAdapter() {
            return TopicAdapter.this;
        }
    }

    public interface TopicListener{
        /**
         * Receives a topic id, or null, rather than the topic's display name.
         */
        void onTopicSelected(String topic);
    }
}
