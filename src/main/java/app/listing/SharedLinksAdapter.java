/*
 * Lists Answer2 share links from sharedLinks, a list that callers fill. Each visible row shows the
 * link's name and its duration text and colour, fades links whose expiration has passed, and wires
 * the share, edit and delete icons to the ShareLinkPanel that the listener is cast to. Sharing
 * passes the link's text value to the panel. Editing switches the panel into update mode and shows
 * the link. Deleting records the link id in panel.lastSync and sends a ShareLinkRequest, with a
 * SharedLinkParser, through the activity's checkConnectionAndRun.
 */
package app.listing;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.documents.ShareLinkPanel;
import app.welretia.ImageLoader;
import app.welretia.TranslatedStrings;
import app.model.Answer2;
import network.NetworkUtils;
import app.request2.ShareLinkRequest;
import app.request2.SharedLinkParser;
import app.text.StringUtils;
import app.ui.tasks.BaseActivity;

import com.iseazy.capcalm.R;

import java.util.ArrayList;

public final class SharedLinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be a ShareLinkPanel, because every icon handler casts it.
     */
    public final SharedLinkListener listener;
    public final Context context;
    /**
     * Filled from outside the adapter. Entries may be null, and those rows are bound empty.
     */
    public final ArrayList<Answer2> sharedLinks;

    /**
     * When true, links with an empty name are listed too.
     */
    public final boolean showHidden;

    public SharedLinksAdapter(Context context, boolean showHidden, SharedLinkListener listener) {
        this.context = context;
        sharedLinks = new ArrayList<Answer2>();
        this.showHidden = showHidden;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vType) {
        View itemView;

        itemView = androidx.activity.l_2.inflate(p, R.layout.item_shared_links, p, false);
        SharedLinkViewHolder liewHolder = new SharedLinkViewHolder(itemView);

        return liewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Declared final so the click handlers below capture this link and not the position.
        final Answer2 link = sharedLinks.get(position);
        final SharedLinkViewHolder itemHolder = (SharedLinkViewHolder) holder;
        // Null entries are left blank, without actions. Unnamed links are shown only when showHidden is set, with
        // "---" standing in for the name.
        if(link!=null && (!StringUtils.isEmpty(link.getName()) || this.showHidden) ) {
            // For example, an unnamed link shown with showHidden set is labelled "---".
            String linkName = StringUtils.isEmpty(link.getName()) ? "---" : link.getName() ;
            itemHolder.linkName.setText(linkName);
            itemHolder.linkDuration.setText(link.getDurationText(this.context));
            itemHolder.linkDuration.setTextColor(link.getDurationColor(this.context));

            // A link counts as expired once its expiration time is at or before now, and a null
            // expiration never expires. For example, an expiration 1000 ms ago gives -1000 <= 0,
            // so the row is drawn at half opacity.
            boolean expired = link.getExpirationDate()!=null && link.getExpirationDate().getTime() - System.currentTimeMillis() <=0;
            if(expired){
                itemHolder.shareContainer.setAlpha(0.5f);
            } else {
                itemHolder.shareContainer.setAlpha(1f);
            }

            // Each icon is loaded by its key, with the bundled drawable as the placeholder.
            ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_SHARE", itemHolder.shareIcon, R.drawable.ico_action_share_2);
            ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_SHARE_DOC_EDIT", itemHolder.editIcon, R.drawable.ico_ux_edit_32);
            ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_SHARE_DOC_DELETE", itemHolder.deleteIcon, R.drawable.icon_trash);

            // Listeners are replaced on every bind, so a recycled row always acts on the link it
            // currently shows.
            itemHolder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemHolder.shareIcon.performHapticFeedback(16, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

                    ShareLinkPanel panel = (ShareLinkPanel) listener;
                    // The text shared is the link's text value.
                    panel.shareText((String) link.values.get(link.schema.textKey));
                }
            });

            itemHolder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareLinkPanel panel = (ShareLinkPanel) listener;
                    // Edit puts the panel in update mode: it sets linkPending, relabels the button
                    // and progress text with the update strings, shows the stats block and then
                    // loads this link into the panel.
                    panel.linkPending = true;

                    panel.updateLinkButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACTUALIZAR_ENLACE));
                    panel.creatingLinkText.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACTUALIZANDO_ENLACE));
                    panel.statsContainer.setVisibility(View.VISIBLE);

                    panel.showLink(link);
                }
            });

            itemHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareLinkPanel panel = (ShareLinkPanel) listener;
                    // The id is stored on the panel before the request is built from it, so the
                    // panel can tell which link the delete concerns.
                    panel.lastSync = link.getId();

                    BaseActivity activity = (BaseActivity) panel.context;

                    NetworkUtils.isConnected(panel.context);

                    String token = androidx.activity.l_2.getAppToken();
                    String linkName = panel.linkNameInput.getText().toString();

                    // The request carries the link id and the app token, and the activity serves
                    // as the third argument.
                    activity.checkConnectionAndRun(new ShareLinkRequest(panel.lastSync, token, 0), new SharedLinkParser(4), activity);
                }
            });

        } else {
            // Empty rows clear their text and listeners so that a recycled row cannot act on a
            // link it showed earlier.
            itemHolder.linkName.setText("");
            itemHolder.linkDuration.setText("");
            itemHolder.shareIcon.setOnClickListener(null);
            itemHolder.editIcon.setOnClickListener(null);
            itemHolder.deleteIcon.setOnClickListener(null);
        }
    }

    @Override
    public final int getItemCount() {
        return sharedLinks.size();
    }

    /**
     * Looks up the row's views once, when the view is inflated.
     */
    public static final class SharedLinkViewHolder extends RecyclerView.ViewHolder {
        public final TextView linkName;
        public final TextView linkDuration;
        public final ImageView shareIcon;
        public final ImageView editIcon;
        public final ImageView deleteIcon;
        public final View shareContainer;

        public SharedLinkViewHolder(View v) {
            super(v);
            this.linkName = v.findViewById(R.id.tv_link_name);
            this.linkDuration = v.findViewById(R.id.tv_link_duration);
            this.shareIcon = v.findViewById(R.id.iv_share_link);
            this.editIcon = v.findViewById(R.id.iv_edit_link);
            this.deleteIcon = v.findViewById(R.id.iv_delete_link);
            this.shareContainer = v.findViewById(R.id.container_share_link_text);
        }
    }

    /**
     * Declares no methods. Callers must pass a ShareLinkPanel, because the adapter casts the
     * listener to that type.
     */
    public interface SharedLinkListener{
    }
}
