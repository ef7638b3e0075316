/*
 * Runs after a question is sent. It copies three totals from the stats response into the current
 * user's profile, then saves and syncs the profile, removes the STATISTICS preference, switches
 * the progress overlay to its completed state, and schedules the activity to finish.
 */
package app.listeners;

import app.model.UserProfile;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;
import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;

import app.stats.StatsResponse;
import app.prefs.Preferences;

public final class QuestionSentRunnable implements Runnable {
    
    public final AddQuestionActivity activity;
    public final StatsResponse result;
    
    public QuestionSentRunnable(AddQuestionActivity activity, StatsResponse result) {
        this.activity = activity;
        this.result = result;
    }
    
    @Override
    public final void run() {
        
        // Actualizar stats usuario
        UserProfile up = androidx.activity.n_2.getCurrentUser();
        up.values.put(up.schema.totalQuestionPointsColumn, result.totalQuestionPoints);
        up.values.put(up.schema.totalQuestionsAddedColumn, result.totalQuestionsAdded);
        up.values.put(up.schema.totalQuestionReviewsColumn, result.totalQuestionReviews);
        up.save();
        up.sync();
        
        Preferences.getInstance();
        Preferences.remove("STATISTICS");
        
        // The rotation started on submit is cleared first; otherwise the completed icon would keep
        // spinning.
        activity.progressImage.clearAnimation();
        activity.progressImage.setImageResource(R.drawable.ic_circular_progress_complete);
        activity.progressTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_PREGUNTA_ENVIADA_CORRECTAMENTE));
        // The 3000 ms delay keeps the success message visible before FinishActivityRunnable closes
        // the activity.
        activity.handler.postDelayed(new FinishActivityRunnable(activity), 3000);
    }
}
