/*
 * Keeps the send button's background, text colour and enabled state in step with whether the
 * comment input is empty.
 */
package app.ui2;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.iseazy.capcalm.R;

import androidx.core.content.ContextCompat;

/**
 * TextWatcher para el campo de comentario
 * Gestiona el estado del botón de envío según si hay texto o no
 */
public final class CommentTextWatcher2 implements TextWatcher {
    public final CommentFragment fragment;

    public CommentTextWatcher2(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        // Only a completely empty string counts as empty; a text of just spaces, such as " ",
        // enables send and can be sent.
        if (text.equals("")) {
            // Drawables are loaded with fragment.context, the context given to CommentFragment's
            // constructor.
            fragment.sendButton.setBackground(ContextCompat.getDrawable(fragment.context, R.drawable.round_button_grey));
            fragment.sendButton.setTextColor(Color.parseColor("#D9D9D9"));
            fragment.sendButton.setEnabled(false);
        } else {
            fragment.sendButton.setBackground(ContextCompat.getDrawable(fragment.context, R.drawable.round_button_green));
            fragment.sendButton.setTextColor(Color.parseColor("#FFFFFF"));
            fragment.sendButton.setEnabled(true);
        }
    }
}
