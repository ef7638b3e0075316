package app.text;

import com.linkedin.android.spyglass.ui.MentionsEditText;

/**
 * Text of a comment field as it is sent.
 */
public final class EditTextHelper {

    public static String getText(MentionsEditText editText) {
        return editText.getMentionsText().toString();
    }
}
