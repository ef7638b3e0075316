/*
 * Text watcher that updates titleCounter on every change to the question text and then lets
 * AddQuestionActivity refresh its send button.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class QuestionCounterWatcher implements TextWatcher {
    
    public final AddQuestionActivity activity;
    
    public QuestionCounterWatcher(AddQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    
    }
    
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The limit is read from the session's values map and must be a non-null Integer. Example:
        // a limit of 200 and 50 typed characters shows 150; the count goes negative past the
        // limit.
        activity.titleCounter.setText(String.valueOf(((Integer) activity.userSession.values.get(activity.userSession.keys.questionMaxCharactersColumn)).intValue() - charSequence.length()));
        AddQuestionActivity.updateSendButton(activity);
    }
    
    @Override
    public final void afterTextChanged(Editable editable) {
    
    }
}
