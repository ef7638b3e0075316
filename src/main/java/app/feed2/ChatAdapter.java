package app.feed2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.Comment;

/**
 * The comments of a document: each row shows the author, the text and whether the user likes it.
 * In a selectable list a tap makes the comment the one the user replies to; a compact list shows
 * the text on one line (the last comment on a feed card).
 */
public final class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatMessageHolder> {

    /** The screen that shows the comments and takes the reply target. */
    public interface ChatAdapterHost {
        void onReplyTarget(Comment comment);
    }

    public final Context context;
    public final boolean selectable;
    public final boolean compact;
    public final ArrayList<Comment> items = new ArrayList<>();
    /** The same list as items. */
    public final ArrayList<Comment> comments = items;

    public ChatAdapter(Context context, boolean selectable, boolean compact) {
        this.context = context;
        this.selectable = selectable;
        this.compact = compact;
    }

    @Override
    public ChatMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(16, 8, 16, 8);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView authorView = new TextView(context);
        TextView textView = new TextView(context);
        texts.addView(authorView);
        texts.addView(textView);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView likeIcon = new ImageView(context);
        row.addView(likeIcon, new LinearLayout.LayoutParams(48, 48));
        return new ChatMessageHolder(row, authorView, textView, likeIcon);
    }

    @Override
    public void onBindViewHolder(ChatMessageHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ChatMessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ChatAdapter this$0 = ChatAdapter.this;
        public final ChatAdapter adapter = ChatAdapter.this;
        public final TextView authorView;
        public final TextView textView;
        public final ImageView likeIcon;
        public Comment comment;

        public ChatMessageHolder(View view, TextView authorView, TextView textView, ImageView likeIcon) {
            super(view);
            this.authorView = authorView;
            this.textView = textView;
            this.likeIcon = likeIcon;
            view.setOnClickListener(this);
        }

        public void bind(Comment comment) {
            this.comment = comment;
            authorView.setText(comment.getAuthorName());
            textView.setText(comment.getText());
            if (compact) {
                textView.setMaxLines(1);
            }
            likeIcon.setImageResource(comment.isLikedByMe() ? android.R.drawable.star_on : android.R.drawable.star_off);
        }

        @Override
        public void onClick(View view) {
            if (selectable && context instanceof ChatAdapterHost) {
                ((ChatAdapterHost) context).onReplyTarget(comment);
            }
        }
    }
}
