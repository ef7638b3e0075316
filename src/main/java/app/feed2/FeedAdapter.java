/*
 * Binds activity records to rows of a RecyclerView feed. onBindViewHolder casts each entry of the
 * untyped items list to ActivityItem and reads its data from a values map, using the keys of the
 * item's schema. The item's type string picks an icon, an action string and whether the text is
 * linkified with mentions; the action line fills that string with the item's format value.
 * onCreateViewHolder inflates a row, and FeedViewHolder looks up and styles that row's views once.
 */
package app.feed2;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.linkify.LinkifyHelper;
import app.model.ActivityItem;
import app.model.AppSettings;
import app.request.ImageLoader;
import app.request.ImageRequestBuilder;
import app.text.StringUtils;
import app.util.ColorUtils;

import com.zenmeren.commons.widget.CircularImageView;
import com.iseazy.capcalm.R;

import java.util.ArrayList;
import java.util.Date;

public final class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    public final Context context;
    /**
     * Raw list; every entry must be an ActivityItem or binding throws ClassCastException.
     */
    public final ArrayList items;
    
    public FeedAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }
    
    @Override
    public final int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedViewHolder vh = (FeedViewHolder) holder;
        ActivityItem item = (ActivityItem) this.items.get(position);
        // The type value must be a non-null String, because a switch on a null string throws
        // NullPointerException.
        String type = (String) item.values.get(item.schema.typeKey);
        
        int iconRes;
        int stringRes;
        boolean profileLink;
        
        switch (type) {
            case "seen":
                iconRes = R.drawable.ic_eye_on;
                stringRes = R.string.TR_X_HA_VISTO;
                profileLink = false;
                break;
            case "completed":
                iconRes = R.drawable.ico_content_completed_black_64;
                stringRes = R.string.TR_X_HA_COMPLETADO;
                profileLink = false;
                break;
            case "like":
                iconRes = R.drawable.ic_heart_empty;
                stringRes = R.string.TR_A_X_LE_HA_GUSTADO;
                profileLink = false;
                break;
            case "comment_created":
                iconRes = R.drawable.ico_action_comment;
                stringRes = R.string.TR_X_HA_COMENTADO;
                profileLink = true;
                break;
            case "favorite":
                iconRes = R.drawable.ic_favourite_32;
                stringRes = R.string.TR_X_HA_MARCADO_COMO_FAVORITO;
                profileLink = false;
                break;
            // Unknown types get -1 for both resources and are shown as plain text without links.
            default:
                iconRes = -1;
                stringRes = -1;
                profileLink = false;
                break;
        }
        
        // Only comment_created items take this branch. A removed comment shows a fixed string; any
        // other comment is linkified against the current user and its mentions, made clickable,
        // and capped at two lines.
        if (profileLink) {
            if (item.commentRemoved) {
                vh.textView.setText(TranslatedStrings.getTranslatedString(R.string.TR_ELIMINADO));
            } else {
                CharSequence ssb = LinkifyHelper.linkify(this.context, (String) item.values.get(item.schema.textKey), AppSettings.getInstance().getCurrentUser(), item.mentions);
                vh.textView.setText(ssb);
                vh.textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            vh.textView.setMaxLines(2);
        } else {
            // Rows are recycled, so this branch resets the movement method and line limit that a
            // comment row may have set.
            vh.textView.setText((String) item.values.get(item.schema.textKey));
            vh.textView.setMovementMethod(null);
            vh.textView.setMaxLines(Integer.MAX_VALUE);
        }
        
        ImageRequestBuilder r = ImageLoader.with(this.context)
                .load((String) item.values.get(item.schema.imageKey))
                .request();
        // The placeholder shows in the avatar until the image loads.
        r.placeholderResId = R.drawable.ic_placeholder;
        r.into(vh.avatarView);
        
        vh.iconView.setImageResource(iconRes);
        // The text view is hidden when StringUtils.isEmpty reports the text value as empty,
        // whichever branch set its content.
        vh.textView.setVisibility(StringUtils.isEmpty((String) item.values.get(item.schema.textKey)) ? View.GONE : View.VISIBLE);
        // Date and time both come from the same Date value, in milliseconds; a missing date value
        // throws NullPointerException here.
        vh.dateView.setText(String.format("%s", ColorUtils.formatDate(this.context, ((Date) item.values.get(item.schema.dateKey)).getTime())));
        vh.timeView.setText(String.format("%s", ColorUtils.formatTime(this.context, ((Date) item.values.get(item.schema.dateKey)).getTime())));
        
        // If looking up or formatting the action string throws, the raw format value is shown on
        // its own instead.
        try {
            vh.actionView.setText(String.format(TranslatedStrings.getTranslatedString(stringRes), (String) item.values.get(item.schema.formatKey)));
        } catch (Exception e) {
            vh.actionView.setText((String) item.values.get(item.schema.formatKey));
        }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup origin, int type) {
        // Every view type gets the same item_feed row, because the type argument is ignored.
        View v = androidx.activity.l_2.inflate(origin, R.layout.item_feed, origin, false);
        return new FeedViewHolder(v);
    }
    
    /**
     * Holds a row's views and sets their fonts once, so binding only has to set content.
     */
    public static final class FeedViewHolder extends RecyclerView.ViewHolder {
        
        public final ImageView iconView;
        public final CircularImageView avatarView;
        public final TextView actionView;
        public final TextView textView;
        public final TextView dateView;
        public final TextView timeView;
        
        public FeedViewHolder(View view) {
            super(view);
            // Looks up the container but keeps no reference to it.
            view.findViewById(R.id.container_item_feed);
            this.iconView = (ImageView) view.findViewById(R.id.img_item_feed_icon);
            this.avatarView = (CircularImageView) view.findViewById(R.id.img_item_feed_avatar);
            // Avatars are drawn without a border.
            this.avatarView.setBorder(false);
            this.actionView = (TextView) view.findViewById(R.id.tv_item_feed_action);
            this.actionView.setTypeface(FontManager.getInstance().getBold());
            this.textView = (TextView) view.findViewById(R.id.tv_item_feed_text);
            this.textView.setTypeface(FontManager.getInstance().regular);
            this.dateView = (TextView) view.findViewById(R.id.tv_item_feed_date);
            this.dateView.setTypeface(FontManager.getInstance().medium);
            this.timeView = (TextView) view.findViewById(R.id.tv_item_feed_time);
            this.timeView.setTypeface(FontManager.getInstance().medium);
        }
        
    }
    
}
