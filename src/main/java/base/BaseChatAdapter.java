package base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.zenmeren.commons.widget.CircularImageView;

import app.model.UserProfile;
import app.welretia.ImageLoadLogger;

/**
 * Base of the chat lists: rows that show a user (avatar and name) next to a preview, a badge and
 * an unread count.
 */
public abstract class BaseChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final boolean selectable;
    public final boolean showHeader;

    public BaseChatAdapter(Context context, boolean selectable, boolean showHeader) {
        this.context = context;
        this.selectable = selectable;
        this.showHeader = showHeader;
    }

    /** Shows the items again. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /** Reloads the items the list shows. */
    public abstract void reload();

    /**
     * A row's user part; the subclass's holder adds its own views.
     */
    public class BaseChatViewHolder extends RecyclerView.ViewHolder {

        public UserProfile user;
        public final View avatarLayout;
        public final CircularImageView avatarView;
        public final TextView userNameView;
        public final View extraView;
        public final TextView previewView;
        public final ImageView placeholderView;
        public final View badgeView;
        public final TextView countView;

        public BaseChatViewHolder(View view) {
            super(view);
            avatarLayout = view.findViewById(R.id.container_avatar);
            avatarView = view.findViewById(R.id.iv_item_chat_message_icon);
            userNameView = view.findViewById(R.id.tv_title);
            extraView = view.findViewById(R.id.tv_description);
            previewView = view.findViewById(R.id.tv_item_chat_message_content_text);
            placeholderView = view.findViewById(R.id.iv_item_chat_message_background);
            badgeView = view.findViewById(R.id.tv_user_support_badge);
            countView = view.findViewById(R.id.tv_item_chat_message_new_number);
        }

        /** Shows user's name and avatar. */
        public final void bindUser() {
            avatarLayout.setVisibility(View.VISIBLE);
            userNameView.setVisibility(View.VISIBLE);
            userNameView.setText(user.getDisplayName());
            ImageLoadLogger.getInstance().loadAvatar(avatarView, user.getAvatarUrl());
        }
    }
}
