/*
 * Binds the header row of a listing in one of three layouts: a folder header, a home header with
 * greeting, points and rank, or a generic section header with title, subtitle and icon. bindItem
 * picks the layout by matching the item's section and folder against the session's user sections.
 * It wires the pending and complete buttons, and the back button, to listeners that receive this
 * holder. The home layout requests fresh points and rank with this holder as ServiceCallback, and
 * listens for a local broadcast that carries them. Replies are posted to the main layout as an
 * ItemUpdateRunnable; broadcasts with POINTS and RANK go to updatePointsRank.
 */
package app.document.ui;

import static app.welretia.TranslatedStrings.getTranslatedString;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.d;
import androidx.activity.l_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.ActionClickListener;
import app.broadcast.LocalBroadcast;
import app.core.ItemUpdateRunnable;
import androidx.core.content.ContextCompat;
import app.welretia.ImageLoadListener;
import app.welretia.SessionManager;
import app.listing.ListingCallback;
import app.model.AppSettings;
import app.model.ContentItem;
import app.model.Folder;
import app.model.Section2;
import app.model.UserProfile;
import app.model.UserSession;
import app.network.HttpService;
import app.network.ServiceCallback;
import app.network.ServiceResult;
import app.ranking.RankingResponse;
import requests.PointsRequest;
import ranking.RankRequest;
import app.request.ImageLoader;
import app.request.ImageRequest;
import events.UpdateEvent;
import app.util.ColorUtils;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.capcalm.R;

import java.util.Locale;

// Header Item - Extended class for recyclerview items.
public final class HeaderViewHolder extends RecyclerView.ViewHolder implements ServiceCallback {

    public final View mainLayout;
    /**
     * Only the first constructor sets this; it stays null when the holder is built with a
     * ListingCallback.
     */
    public DocumentViewHolder.ItemListener listener = null;
    /**
     * Only the second constructor sets this; it stays null when the holder is built with an
     * ItemListener.
     */
    public ListingCallback actionListener;
    /**
     * bindItem assigns this, and it is used for image loading and for the local broadcast
     * registration.
     */
    public Context context;
    public ContentItem currentItem;

    public final UserSession dataManager;
    public final AppSettings themeSettings;

    /**
     * bindItem sets these from the stored folder flags. Flag 0 sets completeSelected and flag 1
     * sets pendingSelected, and at most one is true. The button listeners are given this holder.
     */
    public boolean completeSelected = false;
    public boolean pendingSelected = false;

    /**
     * This is static, so every header holder shares it. Each call to hideHeaderViews stamps it
     * with the current time in milliseconds.
     */
    public static Long lastUpdateMillis = 0L;

    public HeaderViewHolder(View itemView,  DocumentViewHolder.ItemListener actionCallback) {
        super(itemView);
        mainLayout = itemView.findViewById(R.id.main_layout);
        listener = actionCallback;
        dataManager = UserSession.getInstance();
        themeSettings = AppSettings.getInstance();
    }

    public HeaderViewHolder(View itemView, ListingCallback callback) {
        super(itemView);
        mainLayout = itemView.findViewById(R.id.main_layout);
        actionListener = callback;
        dataManager = UserSession.getInstance();
        themeSettings = AppSettings.getInstance();
    }

    /**
     * MenuActivity's views are static fields that may be null, so each one is hidden only when it
     * exists.
     */
    public static void hideHeaderViews(){
        lastUpdateMillis = System.currentTimeMillis();
        if (MenuActivity.tabLayout != null)
            MenuActivity.tabLayout.setVisibility(View.GONE);
        if (MenuActivity.tabDivider != null)
            MenuActivity.tabDivider.setVisibility(View.GONE);
        if (MenuActivity.appBarLayout2 != null)
            MenuActivity.appBarLayout2.setVisibility(View.GONE);
        if (MenuActivity.groupedTabView != null)
            MenuActivity.groupedTabView.setVisibility(View.GONE);
    }

    /**
     * Run this on each bind. It records the item and context, chooses one of the three layouts,
     * and for home sections re-registers pointsReceiver.
     */
    public final void bindItem(final Context context, final ContentItem item) {
        this.currentItem = item;
        this.context = context;

        Section2 actualTab = null;

        boolean foundTab = false;
        boolean foundGroup = false;

        // Finds the first user section whose id matches the item's section. The loop stops at the
        // first match, so with duplicate ids the earliest section wins.
        for (int i = 0; !foundTab && i < dataManager.userSections.size(); i++) {
            if (dataManager.userSections.get(i).id == currentItem.sectionId) {
                foundTab = true;
                actualTab = dataManager.userSections.get(i);
            }
        }

        // foundGroup can become true only when the item has a folder. So both branches after the
        // folder branch can call item.getFolder() without a null check.
        for (int i = 0; !foundGroup && currentItem.getFolder() != null && i < dataManager.userSections.size(); i++) {
            if (dataManager.userSections.get(i).folderId == currentItem.getFolder().getId())
                foundGroup = true;
        }

        // The folder layout shows when no section owns the item's folder, including when the item
        // has no folder at all. When a section does own it but no section matched sectionId,
        // actualTab stays null and none of the three layouts is changed.
        if(!foundGroup){

            this.itemView.findViewById(R.id.layout_header_home).setVisibility(View.GONE);
            this.itemView.findViewById(R.id.layout_header_generic).setVisibility(View.GONE);
            this.itemView.findViewById(R.id.layout_header_folder).setVisibility(View.VISIBLE);

            ImageView imageBack = (ImageView) this.itemView.findViewById(R.id.iv_back_spaces);
            imageBack.setColorFilter(Color.WHITE);

            // Without a folder, the folder layout is made visible but its views keep whatever they
            // showed before.
            if(item != null && item.getFolder() != null) {

                // Hiding the activity's tab bars also updates lastUpdateMillis.
                hideHeaderViews();

                //The item data
                Folder data = item.getFolder();

                ImageView imageView2 = (ImageView) this.itemView.findViewById(R.id.iv_background_folder);
                ImageLoader.with(this.context).load(data.getImageUrl()).asBitmap()
                        .into(imageView2);

                TextView tv_item_name_folder = (TextView) this.itemView.findViewById(R.id.tv_item_name_folder);
                TextView tv_item_description_folder = (TextView) this.itemView.findViewById(R.id.tv_item_description_folder);
                TextView tv_contents_folder = (TextView) this.itemView.findViewById(R.id.tv_contents_folder);

                tv_item_name_folder.setText(data.getName());

                // The literal string "null" is treated like a missing description and hides the
                // text view.
                if (data.getDescription() != null && !data.getDescription().equals("null")) {

                    String description = data.getDescription();

                    Spanned html;
                    // HTML is parsed into styled text and then flattened with toString, so only
                    // the plain text is shown, trimmed of surrounding whitespace. Android N and
                    // later use the overload that takes a mode flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        html = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY);
                    else
                        html = Html.fromHtml(description);

                    tv_item_description_folder.setText(html.toString().trim());
                } else {
                    tv_item_description_folder.setVisibility(View.GONE);
                }

                // Subfolders are counted first, and the document count is used only when there are
                // none. For example, folderCount 0 and documentCount 7 give "7 " plus the
                // translated contents label; folderCount 3 gives 3 whatever the document count.
                int numberContents = data.folderCount == 0 ? data.documentCount : data.folderCount;

                tv_contents_folder.setText(numberContents + " " + getTranslatedString(R.string.TR_CONTENTS));
                tv_contents_folder.setTextColor(themeSettings.getPrimaryColor());

                Button buttonPending = (Button) this.itemView.findViewById(R.id.button_pending_folder);
                Button buttonComplete = (Button) this.itemView.findViewById(R.id.button_complete_folder);

                //Set 2 different drawables: one for normal state, another for selected state
                final Drawable buttonPending_drawable = ContextCompat.getDrawable(context, R.drawable.round_button_frontliners_headers);
                // This drawable is cast to GradientDrawable and filled with the theme's primary
                // colour, so the resource must be a shape drawable.
                final Drawable buttonPending_drawable_selected = ContextCompat.getDrawable(context, R.drawable.round_button_frontliners_headers_tinted);
                ((GradientDrawable) buttonPending_drawable_selected).setColor(themeSettings.getPrimaryColor());

                // getFlags is read at index 0 as complete and index 1 as pending. Complete wins
                // when both are set.
                boolean complete = dataManager.getFlags(item.getFolder().getId())[0];
                boolean pending = dataManager.getFlags(item.getFolder().getId())[1];

                // With the complete flag set, the tinted drawable goes on buttonPending and the
                // plain one on buttonComplete. The pending flag does the reverse, and neither flag
                // leaves both plain.
                if (complete) {

                    completeSelected = true;
                    pendingSelected = false;
                    buttonPending.setBackground(buttonPending_drawable_selected);
                    buttonComplete.setBackground(buttonPending_drawable);
                }
                else if (pending) {

                    completeSelected = false;
                    pendingSelected = true;
                    buttonPending.setBackground(buttonPending_drawable);
                    buttonComplete.setBackground(buttonPending_drawable_selected);
                }
                else {

                    buttonPending.setBackground(buttonPending_drawable);
                    buttonComplete.setBackground(buttonPending_drawable);
                    completeSelected = false;
                    pendingSelected = false;
                }

                //GET FOLDER ITEM ID
                final Long itemId = item.getFolder().getId();

                imageBack.setOnClickListener(new BackClickListener(itemId, context, 0));

                // Each button's listener receives this holder, the folder id, the other button and
                // both drawables.
                buttonPending.setOnClickListener(new ToggleSelectClickListener(this, itemId, buttonComplete, buttonPending_drawable, buttonPending, buttonPending_drawable_selected, 0));

                buttonComplete.setOnClickListener(new ToggleStateClickListener(this, itemId, buttonPending, buttonPending_drawable, buttonComplete, buttonPending_drawable_selected, 0));
            }

        }else if (actualTab != null) {

            // Only a section typed exactly "home" gets the home layout. Any other type, including
            // a different letter case, gets the generic layout.
            if (actualTab.type.equals("home")) {

                //Update points and rank
                PointsRequest request = new PointsRequest(l_2.getAppToken(), 0);
                // The reply to this request comes to onResponse, which posts the update to
                // mainLayout.
                final RankRequest service = new RankRequest(0);
                new HttpService(service).enqueue(request, this);

                // Removing the receiver first keeps repeated binds from registering pointsReceiver
                // more than once. Any exception from the removal is logged and ignored.
                try {
                    LocalBroadcast.getInstance(this.context).unregisterReceiver(pointsReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // From here until the next bind removes it, a local broadcast with this action
                // reaches pointsReceiver.
                IntentFilter filter = l_2.intentFilter("UPDATE_POINTS_FROM_HOME");

                LocalBroadcast.getInstance(context).registerReceiver(pointsReceiver, filter);

                this.itemView.findViewById(R.id.layout_header_home).setVisibility(View.VISIBLE);
                this.itemView.findViewById(R.id.layout_header_generic).setVisibility(View.GONE);
                this.itemView.findViewById(R.id.layout_header_folder).setVisibility(View.GONE);

                //Initialize layout components
                ImageView imageView = (ImageView) this.itemView.findViewById(R.id.icon_home);
                TextView item_tv_title = (TextView) this.itemView.findViewById(R.id.tv_item_tablayout_title_home);
                ConstraintLayout relativeLayoutHome = (ConstraintLayout) this.itemView.findViewById(R.id.layout_header_home);
                TextView pointsTextViewHome = (TextView) this.itemView.findViewById(R.id.pointsTextViewHome);
                View circleViewHome = this.itemView.findViewById(R.id.circleViewHome);
                TextView rankTextViewHome = (TextView) this.itemView.findViewById(R.id.rankTextViewHome);

                SessionManager.getInstance();
                // The greeting uses the nickname when it is non-empty and the name otherwise;
                // either is formatted into the translated TR_HI_X pattern.
                if (!SessionManager.getCurrentUser().getNickname().equals("")) {
                    final String hi = getTranslatedString(R.string.TR_HI_X);
                    SessionManager.getInstance();
                    item_tv_title.setText(String.format(hi, SessionManager.getCurrentUser().getNickname()));
                } else {
                    final String hi = getTranslatedString(R.string.TR_HI_X);
                    SessionManager.getInstance();
                    item_tv_title.setText(String.format(hi, SessionManager.getCurrentUser().getName()));
                }

                ImageLoader requestManager =ImageLoader.with(this.context);
                SessionManager.getInstance();
                ImageRequest builder = requestManager.load(SessionManager.getCurrentUser().getAvatarUrl()).asBitmap();
                builder.listener(new ImageLoadListener(context));
                builder.into(imageView);

                // Avatar taps go to an ActionClickListener built with this holder.
                imageView.setOnClickListener(new ActionClickListener(10, this));

                SessionManager.getInstance();
                int points = SessionManager.getCurrentUser().getPoints();

                // Points use the default locale's digit grouping. For example, 12345 becomes
                // "12,345" in an English locale, followed by the lowercased translated points
                // label.
                pointsTextViewHome.setText(String.format(Locale.getDefault(), "%,d %s", points, getTranslatedString(R.string.TR_PUNTOS).toLowerCase()));
                // SRC_ATOP keeps the circle's shape and replaces its colour with the primary
                // colour.
                circleViewHome.getBackground().setColorFilter(new PorterDuffColorFilter(themeSettings.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP));

                //Layout holding points and rank
                LinearLayout pointsRankContainer = (LinearLayout) this.itemView.findViewById(R.id.pointsRankLayoutHome);

                pointsRankContainer.setOnClickListener(new OpenTestListener(this));

                SessionManager.getInstance();
                int rank = SessionManager.getCurrentUser().getRank();
                // A rank of 0 or below shows the no-rank text. Otherwise the rank is shown with a
                // leading "#" and grouping; for example, 1500 gives "#1,500" plus the rank label.
                if (rank > 0) {
                    rankTextViewHome.setText(String.format(Locale.getDefault(), "#%,d %s", rank, getTranslatedString(R.string.TR_RANGO)));
                } else {
                    rankTextViewHome.setText(getTranslatedString(R.string.TR_NO_RANK));
                }

            } else {

                this.itemView.findViewById(R.id.layout_header_home).setVisibility(View.GONE);
                this.itemView.findViewById(R.id.layout_header_generic).setVisibility(View.VISIBLE);
                this.itemView.findViewById(R.id.layout_header_folder).setVisibility(View.GONE);

                TextView tv_item_tablayout_title = (TextView) this.itemView.findViewById(R.id.tv_item_tablayout_title);
                TextView tv_item_tablayout_subtitle = (TextView) this.itemView.findViewById(R.id.tv_item_tablayout_subtitle);
                ImageView imageView = (ImageView) this.itemView.findViewById(R.id.icon);

                // A null title leaves the view's previous text in place, while the subtitle is set
                // even when null.
                if (actualTab.title != null) tv_item_tablayout_title.setText(ColorUtils.formatText(actualTab.title));
                tv_item_tablayout_subtitle.setText(actualTab.subtitle);
                ImageLoader requestManager =ImageLoader.with(this.context);
                ImageRequest imageRequest = requestManager.load(actualTab.iconUrl).asBitmap();
                // The icon is loaded into a TintedIconTarget built with this holder and the view,
                // not straight into the ImageView.
                imageRequest.intoTarget(new TintedIconTarget(this, imageView));

                Button buttonPending = (Button) this.itemView.findViewById(R.id.button_pending);
                Button buttonComplete = (Button) this.itemView.findViewById(R.id.button_complete);

                //Set 2 different drawables: one for normal state, another for selected state
                final Drawable buttonPending_drawable = ContextCompat.getDrawable(context, R.drawable.round_button_frontliners_headers);
                final Drawable buttonPending_drawable_selected = ContextCompat.getDrawable(context, R.drawable.round_button_frontliners_headers_tinted);
                ((GradientDrawable) buttonPending_drawable_selected).setColor(themeSettings.getPrimaryColor());

                boolean complete = dataManager.getFlags(item.getFolder().getId())[0];
                boolean pending = dataManager.getFlags(item.getFolder().getId())[1];

                if (complete) {

                    completeSelected = true;
                    pendingSelected = false;
                    buttonPending.setBackground(buttonPending_drawable_selected);
                    buttonComplete.setBackground(buttonPending_drawable);
                }
                else if (pending) {

                    completeSelected = false;
                    pendingSelected = true;
                    buttonPending.setBackground(buttonPending_drawable);
                    buttonComplete.setBackground(buttonPending_drawable_selected);
                }
                else {

                    buttonPending.setBackground(buttonPending_drawable);
                    buttonComplete.setBackground(buttonPending_drawable);
                    completeSelected = false;
                    pendingSelected = false;
                }

                //GET FOLDER ITEM ID
                final Long itemId = item.getFolder().getId();

                // The generic header uses ToggleMarkClickListener and SelectCallbackClickListener,
                // with the same button and drawable pairing as the folder header.
                buttonPending.setOnClickListener(new ToggleMarkClickListener(this, itemId, buttonComplete, buttonPending_drawable, buttonPending, buttonPending_drawable_selected, 0));

                buttonComplete.setOnClickListener(new SelectCallbackClickListener(this, itemId, buttonPending, buttonPending_drawable, buttonComplete, buttonPending_drawable_selected));
            }
        }
    }

    // Listener to handle points update
    public final BroadcastReceiver pointsReceiver = new BroadcastReceiver() {

        // Needs both the POINTS and RANK extras. If either is missing, nothing is updated now and
        // androidx.activity.d kind 11 is posted after 1500 ms instead.
        @Override
        public void onReceive(Context context, Intent intent) {

            final Bundle bundle = intent.getExtras();
            boolean pointsRank = bundle != null && bundle.containsKey("POINTS") && bundle.containsKey("RANK");

            if(pointsRank) {

                // Both extras were checked above, so the values come from the broadcast rather
                // than from the session.
                int points = bundle.getInt("POINTS");
                int rank = bundle.getInt("RANK");

                updatePointsRank(points, rank);
            }
            else
                new Handler().postDelayed(new d(11, HeaderViewHolder.this), 1500);
        }
    };

    /**
     * Stores points and rank in the current user's properties under that profile's own key names.
     * It then refreshes the home layout's two text views with the same formats as bindItem.
     * Because it sets view text, it must run on the UI thread.
     */
    public final void updatePointsRank(int points, int rank){

        UserProfile userProfile = SessionManager.getCurrentUser();
        userProfile.properties.put(userProfile.keys.pointsKey, points);
        SessionManager.getInstance();
        // The current user is fetched again before storing the rank, so the rank goes to whichever
        // profile is current at that moment.
        userProfile = SessionManager.getCurrentUser();
        userProfile.properties.put(userProfile.keys.rankKey, rank);

        TextView pointsTextViewHome = (TextView) this.itemView.findViewById(R.id.pointsTextViewHome);
        pointsTextViewHome.setText(String.format(Locale.getDefault(), "%,d %s", points, getTranslatedString(R.string.TR_PUNTOS).toLowerCase()));
        TextView rankTextViewHome = (TextView) this.itemView.findViewById(R.id.rankTextViewHome);

        if (rank > 0) {
            rankTextViewHome.setText(String.format(Locale.getDefault(), "#%,d %s", rank, getTranslatedString(R.string.TR_RANGO)));
        } else {
            rankTextViewHome.setText(getTranslatedString(R.string.TR_NO_RANK));
        }
    }

    /**
     * Errors from the points request are ignored, so the values taken from the session stay on
     * screen.
     */
    @Override
    public void onError(UpdateEvent error) {
    }

    @Override
    public void onResponse(final ServiceResult callback, String actionCallback) throws Exception {
        // The result is cast to RankingResponse whatever the action string is, so only ranking
        // results may be delivered to this holder.
        final RankingResponse eventResponse = (RankingResponse)callback;
        if (mainLayout != null) {
            // View.post runs the update on the UI thread. If the item view has no main_layout,
            // mainLayout is null and the reply is dropped.
            mainLayout.post(new ItemUpdateRunnable(HeaderViewHolder.this, 9, eventResponse));
        }
    }

}
