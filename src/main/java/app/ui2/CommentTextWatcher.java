/*
 * Keeps the dialog's Send button in step with the comment text: grey, pale text and disabled while
 * the field is empty, green, white text and enabled otherwise.
 */
package app.ui2;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.iseazy.capcalm.R;

import androidx.core.content.ContextCompat;

public final class CommentTextWatcher implements TextWatcher {
    public final CommentTaskDialog dialog;

    public CommentTextWatcher(CommentTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an exactly empty string counts as empty. Text of a single space, " ", still enables
        // Send.
        boolean isInputEmpty = s.toString().equals("");
        if(isInputEmpty){
            dialog.sendButton.setBackground(ContextCompat.getDrawable(dialog.context, R.drawable.round_button_grey));
            dialog.sendButton.setTextColor(Color.parseColor("#D9D9D9"));
            dialog.sendButton.setEnabled(false);
        }else{
            dialog.sendButton.setBackground(ContextCompat.getDrawable(dialog.context, R.drawable.round_button_green));
            dialog.sendButton.setTextColor(Color.parseColor("#FFFFFF"));
            dialog.sendButton.setEnabled(true);
        }
    }
}
