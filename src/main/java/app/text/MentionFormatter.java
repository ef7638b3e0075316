package app.text;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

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
}
