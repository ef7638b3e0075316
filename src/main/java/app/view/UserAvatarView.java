package app.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.capcalm.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.model.Level2;
import app.text.StringUtils;

/**
 * A user's avatar (layout layout_user_avatar): the picture, or the initials when there is no
 * picture, inside a frame, with the level badge.
 */
public final class UserAvatarView {
    public final ImageView imageView;
    public final TextView initialsView;
    public final View frameView;
    public final ImageView badgeView;

    public UserAvatarView(View view) {
        imageView = (ImageView) view.findViewById(R.id.iv_user_avatar_image);
        initialsView = (TextView) view.findViewById(R.id.tv_user_avatar_initials);
        frameView = view.findViewById(R.id.view_user_avatar_frame);
        badgeView = (ImageView) view.findViewById(R.id.iv_user_avatar_badge);
    }

    /** Shows the picture at url, or the initials when there is none. */
    public void setAvatar(String url, Level2 user, String initials) {
        if (StringUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            initialsView.setText(initials);
            initialsView.setVisibility(View.VISIBLE);
        } else {
            initialsView.setText("");
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }

    /** Shows the picture at url with the level badge when showBadge is set. */
    public void bind(Context context, String url, Level2 level, boolean showBadge) {
        setAvatar(url, level, "");
        badgeView.setVisibility(showBadge && level != null ? View.VISIBLE : View.GONE);
    }
}
