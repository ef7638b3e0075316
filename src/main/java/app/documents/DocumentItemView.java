/*
 * Fills one document row from a content item and its author record, and updates the row's progress
 * status afterwards. The constructor shows the avatar and name only when the author has non-empty
 * values, and shows the date and time only for a non-zero timestamp. It keeps the progress label
 * and icon so that updateStatus can set one of three states. Taps on the avatar or name go to
 * onClick, which opens the author's profile.
 */
package app.documents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.h_2;

import com.zenmeren.commons.widget.CircularImageView;
import com.iseazy.capcalm.R;

import app.broadcast.LocalBroadcast;
import app.welretia.FontManager;
import app.welretia.Navigator;
import app.welretia.TranslatedStrings;
import app.util.ColorUtils;
import app.model.ContentItem;
import app.model.DocumentAuthor;
import app.model.UserSession;
import app.request.ImageLoader;
import app.text.StringUtils;

public final class DocumentItemView implements View.OnClickListener {
    /**
     * The author record, which may be null; onClick checks for null before reading the world id
     * from it.
     */
    public final DocumentAuthor item;
    public final Context context;
    public final TextView progressText;
    public final ImageView progressIcon;

    public DocumentItemView(Context ctx, View view, ContentItem item, DocumentAuthor author) {
        this.context = ctx;
        this.item = author;

        final CircularImageView avatarView = view.findViewById(R.id.img_show_doc_author_avatar);
        if(author != null &&
                !StringUtils.isEmpty((String) author.values.get(author.table.image))) {
            // Author fields are read from the record's values map, keyed by its table's columns,
            // and cast to String.
            ImageLoader.with(ctx).load((String) author.values.get(author.table.image)).withDefaults().into(avatarView);
            avatarView.setVisibility(View.VISIBLE);
        } else {
            avatarView.setVisibility(View.GONE);
        }

        // The border and click listener are set even when the avatar is hidden.
        avatarView.setBorder(false);
        avatarView.setOnClickListener(this);


        TextView authorName = view.findViewById(R.id.tv_item_document_author_name);
        // A null author or an empty name hides the label, and its click listener is attached only
        // in the visible branch.
        if (author == null || StringUtils.isEmpty((String) author.values.get(author.table.name))) {
            authorName.setVisibility(View.GONE);
        } else {
            authorName.setTypeface(FontManager.getInstance().getBold());
            authorName.setOnClickListener(this);
            authorName.setText((String) author.values.get(author.table.name));
            authorName.setVisibility(View.VISIBLE);
        }


        TextView docDate = view.findViewById(R.id.tv_item_document_doc_date);
        TextView docTime = view.findViewById(R.id.tv_item_document_doc_time);
        // A timestamp of 0 counts as a missing date, so both the date and time labels are hidden
        // together.
        if (item.getDate() != null && item.getDate().getTime() != 0) {
            docDate.setText(String.format("%s", ColorUtils.formatDate(ctx, item.getDate().getTime())));
            docDate.setTypeface(FontManager.getInstance().regular);
            docDate.setVisibility(View.VISIBLE);

            docTime.setText(String.format("%s", ColorUtils.formatTime(ctx, item.getDate().getTime())));
            docTime.setTypeface(FontManager.getInstance().regular);
            docTime.setVisibility(View.VISIBLE);

        } else {
            docDate.setVisibility(View.GONE);
            docTime.setVisibility(View.GONE);
        }

        // These views are kept as fields because updateStatus changes them after construction.
        progressText = view.findViewById(R.id.tv_content_progress_text);
        progressIcon = view.findViewById(R.id.iv_progress);
        ImageView newIcon = view.findViewById(R.id.img_item_document_new_icon);
    }

    public final void updateStatus(ContentItem item) {
        // When progress is disabled, both views are hidden and no refresh broadcast is sent.
        if (!isEnabled()) {
            progressText.setVisibility(View.GONE);
            progressIcon.setVisibility(View.GONE);
            return;
        }

        // Completion is checked before in-progress, so an item that reports both shows as
        // completed.
        if (item.isCompleted()) {
            progressText.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETADO));
            progressText.setTextColor(context.getResources().getColor(R.color.colorOk));
            progressIcon.setImageDrawable(context.getResources().getDrawable(2131231243));

            // lets listeners refresh the progress bars of this document
            Intent intent = new Intent();
            // Receivers match the "REFRESH_BARS" action and read the document id from the "DOC_ID"
            // long extra.
            intent.setAction("REFRESH_BARS");
            Bundle b = new Bundle();
            b.putLong("DOC_ID", item.getId());
            intent.putExtras(b);
            LocalBroadcast.getInstance(context).sendBroadcast(intent);

        } else if (item.isInProgress()) {
            progressText.setText(TranslatedStrings.getTranslatedString(R.string.TR_EN_PROCESO));
            progressText.setTextColor(context.getResources().getColor(R.color.colorSEMDark));
            progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));

        } else {
            progressText.setText(TranslatedStrings.getTranslatedString(R.string.TR_SIN_INICIAR));
            progressText.setTextColor(context.getResources().getColor(R.color.colorTextDarkerGray));
            progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
        }

        // Each enabled branch ends here and makes both views visible again after any earlier hide.
        progressText.setVisibility(View.VISIBLE);
        progressIcon.setVisibility(View.VISIBLE);
    }

    private boolean isEnabled() {
        return h_2.isProgressEnabled();
    }

    @Override
    public void onClick(View v) {
        // The avatar and the name share this listener, and the view id tells them apart.
        if(v.getId() == R.id.img_show_doc_author_avatar ||
                v.getId() == R.id.tv_item_document_author_name) {

            // A world id of 0 means there is no profile to open; the context must be an Activity
            // or the cast on the next line fails.
            if(UserSession.getInstance().canOpenProfiles() && item != null && ((Long) item.values.get(item.table.userWorldId)) != 0L) {
                Navigator.openProfile((Activity) context, (Long) item.values.get(item.table.userWorldId));
            }
        }
    }
}
