/*
 * Focus listener for the answer3 field of AddQuestionActivity. Its container is fully opaque while
 * focused; on losing focus it stays opaque only if textLength of answer3Input is above zero, and
 * otherwise dims to half alpha.
 */
package app.listeners;

import android.view.View;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class ThirdOptionFocusListener implements View.OnFocusChangeListener {
    
    public final AddQuestionActivity activity;
    
    public ThirdOptionFocusListener(AddQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onFocusChange(View view, boolean b) {
        if(b)
            activity.answer3Container.setAlpha(1f);
        else
            activity.answer3Container.setAlpha(androidx.activity.n_2.textLength(activity.answer3Input) > 0 ? 1f : 0.5f);
    }
}
