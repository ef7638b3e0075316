package app.linkify;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

import com.iseazy.capcalm.R;

import java.util.HashMap;
import java.util.Map;

import app.documents.UserLinkSpan;
import app.model.UserProfile;

/**
 * Turns the mentions of a comment or activity text into links to the mentioned users' profiles.
 */
public final class LinkifyHelper {

    /**
     * Every occurrence of a mention's label in the text becomes a link to that user's profile,
     * except the mentions of the current user, which stay plain text.
     */
    public static CharSequence linkify(Context context, String text, UserProfile currentUser, HashMap<Long, String> mentions) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text != null ? text : "");
        if (mentions == null)
            return builder;
        String plain = builder.toString();
        int color = ContextCompat.getColor(context, R.color.colorApp);
        for (Map.Entry<Long, String> mention : mentions.entrySet()) {
            String label = mention.getValue();
            if (label == null || label.isEmpty())
                continue;
            if (currentUser != null && mention.getKey().equals(currentUser.getId()))
                continue;
            int start = plain.indexOf(label);
            while (start >= 0) {
                builder.setSpan(new UserLinkSpan(color, context, String.valueOf(mention.getKey())), start, start + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = plain.indexOf(label, start + label.length());
            }
        }
        return builder;
    }
}
