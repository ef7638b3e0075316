package app.text;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text of a comment as it is sent: every mention in the field becomes an @{id} token, the form
 * EditCommentDialog reads back into mentions.
 */
public final class MentionFormatter {

    private MentionFormatter() {
    }

    public static String format(MentionsEditText editText) {
        MentionsEditable text = editText.getMentionsText();
        StringBuilder builder = new StringBuilder(text.toString());
        List<MentionSpan> spans = new ArrayList<>(text.getMentionSpans());
        final MentionsEditable source = text;
        Collections.sort(spans, new Comparator<MentionSpan>() {
            @Override
            public int compare(MentionSpan first, MentionSpan second) {
                return source.getSpanStart(first) - source.getSpanStart(second);
            }
        });
        // Replaced from the last span backwards, so the earlier offsets stay valid.
        for (int i = spans.size() - 1; i >= 0; i--) {
            MentionSpan span = spans.get(i);
            builder.replace(text.getSpanStart(span), text.getSpanEnd(span),
                    "@{" + span.getMention().getSuggestibleId() + "}");
        }
        return builder.toString();
    }

    /**
     * Text with its @{id} tokens shown in the mention colours of the config, for the ids in
     * mentions; other text and tokens stay plain.
     */
    public static CharSequence format(Context context, String text, MentionSpanConfig config, ArrayList<String> mentions) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (mentions == null) {
            return builder;
        }
        Matcher matcher = Pattern.compile("@\\{([0-9]+)\\}").matcher(text);
        while (matcher.find()) {
            if (mentions.contains(matcher.group(1))) {
                builder.setSpan(new ForegroundColorSpan(config.NORMAL_TEXT_COLOR), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new BackgroundColorSpan(config.NORMAL_TEXT_BACKGROUND_COLOR), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
