/*
 * Lists a document's comments, building each row in code rather than from a layout.
 * onCreateViewHolder lays out an author-and-text column, a like icon, a hidden like animation and
 * reply, edit and delete icons, and ChatMessageHolder.bind fills them for each comment. Whether
 * the action icons show and respond depends on the adapter's Context being a ChatAdapterHost. Edit
 * and delete also need the comment's author to be the signed-in user. The selectable and compact
 * flags are fixed at construction.
 */
package app.feed2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.airbnb.lottie.LottieAnimationView;
import com.iseazy.capcalm.R;

import app.chat.listeners.ActionClickListener;
import app.dialogs.ActionClickListener2;
import app.model.Comment;
import app.ui2.DispatchClickListener;
import app.welretia.SessionManager;

/**
 * The comments of a document: each row shows the author, the text (its @{id} mentions as the
 * users' names) and whether the user likes it. In a selectable list a tap makes the comment the one
 * the user replies to; a compact list shows the text on one line (the last comment on a feed card).
 * In a host that takes replies (the detail screen) a row also offers like, reply and, on the
 * user's own comment, edit and delete.
 */
public final class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatMessageHolder> {

    /** The screen that shows the comments and takes the reply target. */
    public interface ChatAdapterHost {
        void onReplyTarget(Comment comment);
    }

    public final Context context;
    public final boolean selectable;
    public final boolean compact;
    /**
     * Callers fill this list directly. comments refers to the same list, so a change through
     * either shows in both and in getItemCount.
     */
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
        // The padding and the 48 sizes below are raw pixels, not density-scaled dp.
        row.setPadding(16, 8, 16, 8);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView authorView = new TextView(context);
        TextView textView = new TextView(context);
        texts.addView(authorView);
        texts.addView(textView);
        // Zero width with weight 1 lets the text column take all the space the fixed 48-pixel
        // icons leave.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView likeIcon = new ImageView(context);
        row.addView(likeIcon, new LinearLayout.LayoutParams(48, 48));
        LottieAnimationView likeAnimation = new LottieAnimationView(context);
        // Starts hidden, and bind leaves it that way.
        likeAnimation.setVisibility(View.GONE);
        row.addView(likeAnimation, new LinearLayout.LayoutParams(48, 48));
        ChatMessageHolder holder = new ChatMessageHolder(row, authorView, textView, likeIcon);
        holder.likeAnimation = likeAnimation;
        // The three action icons are added after the like views, so they sit at the row's right
        // end in the order reply, edit, delete.
        holder.replyView = action(row, R.drawable.ico_action_comment);
        holder.editView = action(row, R.drawable.ico_ux_edit_32);
        holder.deleteView = action(row, R.drawable.icon_trash);
        return holder;
    }

    private ImageView action(LinearLayout row, int icon) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        row.addView(view, new LinearLayout.LayoutParams(48, 48));
        return view;
    }

    @Override
    public void onBindViewHolder(ChatMessageHolder holder, int position) {
        // bind resets text, visibilities and listeners, so a recycled row keeps none of its
        // previous comment's state.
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
        public LottieAnimationView likeAnimation;
        public ImageView replyView;
        public ImageView editView;
        public ImageView deleteView;
        public Comment comment;

        public ChatMessageHolder(View view, TextView authorView, TextView textView, ImageView likeIcon) {
            super(view);
            this.authorView = authorView;
            this.textView = textView;
            this.likeIcon = likeIcon;
            // The whole row is the tap target for choosing the reply target (see onClick).
            view.setOnClickListener(this);
        }

        public void bind(Comment comment) {
            this.comment = comment;
            authorView.setText(comment.getAuthorName());
            String text = comment.getText();
            // Each @{id} token becomes @ followed by the mentioned name: with mentions {42 →
            // "user"}, "hi @{42}" reads "hi @user". A token whose id has no entry in mentions
            // stays as written.
            for (java.util.Map.Entry<Long, String> mention : comment.mentions.entrySet()) {
                text = text.replace("@{" + mention.getKey() + "}", "@" + mention.getValue());
            }
            textView.setText(text);
            if (compact) {
                // Set but never reset, which is consistent because compact is fixed for the whole
                // adapter.
                textView.setMaxLines(1);
            }
            likeIcon.setImageResource(comment.isLikedByMe() ? R.drawable.ic_gif_like_frame_10 : R.drawable.ic_gif_like_frame_1);
            // Actions are offered only when the Context itself implements ChatAdapterHost. Any
            // other Context shows only the author, the text and the like state.
            boolean actions = context instanceof ChatAdapterHost;
            boolean mine = comment.getAuthorId().equals(SessionManager.getUserId());
            // Without a host the like icon gets a null listener, so tapping it does nothing.
            likeIcon.setOnClickListener(actions ? new ActionClickListener2(ChatAdapter.this, comment, this, 1) : null);
            replyView.setVisibility(actions ? View.VISIBLE : View.GONE);
            // Reply, edit and delete always get listeners, but GONE views take no taps, so only
            // the visibility lines decide which actions work.
            replyView.setOnClickListener(new app.ui2.ActionClickListener2(14, this));
            editView.setVisibility(actions && mine ? View.VISIBLE : View.GONE);
            editView.setOnClickListener(new DispatchClickListener(10, this));
            deleteView.setVisibility(actions && mine ? View.VISIBLE : View.GONE);
            deleteView.setOnClickListener(new ActionClickListener(11, this));
        }

        @Override
        public void onClick(View view) {
            // Both conditions are needed: a non-selectable list ignores taps even inside a host,
            // and a selectable list outside a host has no one to notify.
            if (selectable && context instanceof ChatAdapterHost) {
                ((ChatAdapterHost) context).onReplyTarget(comment);
            }
        }
    }
}
