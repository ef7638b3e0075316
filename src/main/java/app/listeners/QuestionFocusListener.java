/*
 * Focus listener for the title field of AddQuestionActivity. Its container is fully opaque while
 * focused; on losing focus it stays opaque only if textLength of titleInput is above zero, and
 * otherwise dims to half alpha.
 */
package app.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class QuestionFocusListener implements View.OnFocusChangeListener {
    
    public final AddQuestionActivity activity;
    
    public QuestionFocusListener(AddQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFocusChange(View view, boolean b) {
        if(b)
            activity.titleContainer.setAlpha(1f);
        else
            activity.titleContainer.setAlpha(androidx.activity.n_2.textLength(activity.titleInput) > 0 ? 1f : 0.5f);
    }
}
