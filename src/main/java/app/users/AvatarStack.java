package app.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.ContentItem;
import app.model.UserProfile;
import app.view.UserAvatarView;

import com.iseazy.capcalm.R;

/**
 * The overlapping avatars of the users who reached a path, shown in the path card's users list.
 * At most three avatars are shown; the rest are counted in a "+n" label.
 */
public final class AvatarStack {
    public static final int MAX_AVATARS = 3;
    public final ViewGroup container;
    public final ContentItem item;

    /**
     * container must be a ViewGroup.
     */
    public AvatarStack(View container, ContentItem item) {
        this.container = (ViewGroup) container;
        this.item = item;
    }

    /**
     * total is the number of users to account for; users holds the ones that can be shown.
     */
    public final void show(int total, Context context, ArrayList<UserProfile> users) {
        this.container.removeAllViews();
        int shown = Math.min(users.size(), MAX_AVATARS);
        for (int i = 0; i < shown; i++) {
            UserProfile user = users.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_user_avatar, this.container, false);
            String name = user.getName();
            new UserAvatarView(view).setAvatar(user.getAvatarUrl(), null,
                    name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
            this.container.addView(view);
        }
        int rest = Math.max(total, users.size()) - shown;
        if (rest > 0) {
            TextView more = new TextView(context);
            more.setText("+" + rest);
            this.container.addView(more);
        }
        this.container.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
    }
}
