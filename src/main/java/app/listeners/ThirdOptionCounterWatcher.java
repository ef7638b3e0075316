/*
 * Text watcher that updates answer3Counter on every change to the text and then lets
 * AddQuestionActivity refresh its send button.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class ThirdOptionCounterWatcher implements TextWatcher {
    
    public final AddQuestionActivity activity;
    
    public ThirdOptionCounterWatcher(AddQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    
    }
    
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Remaining characters are the session maximum minus the current length, e.g. 100 - 30
        // shows 70; the value goes negative once the text is longer than the maximum.
        activity.answer3Counter.setText(String.valueOf(activity.userSession.getAnswerMaxLength() - charSequence.length()));
        AddQuestionActivity.updateSendButton(activity);
    }
    
    @Override
    public final void afterTextChanged(Editable editable) {
    
    }
}
