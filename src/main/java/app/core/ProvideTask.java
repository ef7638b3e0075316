/*
 * Refreshes the progress screen of a CompletenessActivity from a ProgressResponse, as a Runnable
 * that can be posted to run later. Kind 5 is the only branch; any other kind does nothing. The run
 * copies the response's categories into the activity's item list, sets the counters, titles,
 * percentage label and progress bar, and picks the icon state by comparing the percentage with the
 * session's completion threshold. It then copies the items into the adapter, notifies it and
 * scrolls to the top.
 */
package app.core;

import android.view.View;


import adapters.CompletenessAdapter;
import app.welretia.TranslatedStrings;
import app.model.UserSession;
import app.progress.ProgressResponse;

import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.iseazy.capcalm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The kind field selects the branch in run(), and target and arg are cast to match it.
 */
public final class ProvideTask implements Runnable {
    public final int kind;
    public final Object arg;
    public final Object target;

    public ProvideTask(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                CompletenessActivity activity = (CompletenessActivity) target;
                ProgressResponse response = (ProgressResponse) arg;
                // Cleared before adding, so a response with null categories leaves the list empty
                // instead of keeping stale items.
                activity.items.clear();
                List categories = response.categories;
                if (categories != null) {
                    activity.items.addAll(categories);
                }
                // The icon shows only once progressPercent reaches the threshold from UserSession;
                // the same comparison at the navigation icon below keeps the two in step.
                if (response.progressPercent < UserSession.getInstance().getCompletionThreshold().intValue()) {
                    activity.categoryIcon.setVisibility(View.GONE);
                } else {
                    activity.categoryIcon.setVisibility(View.VISIBLE);
                }
                activity.correctAnswersNumber.setText(String.format("%s", response.correctCount));
                activity.errorAnswersNumber.setText(String.format("%s", response.errorCount));
                // Pending questions are total minus answered, clamped at zero: total 20 with 25
                // answered gives -5, shown as 0.
                int pendingQuestions = response.totalCount - response.answeredCount;
                if (pendingQuestions <= 0) {
                    pendingQuestions = 0;
                }
                activity.totalAnswersNumber.setText(String.format("%s", pendingQuestions));
                activity.correctAnswersTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_NUMERO_DE_PREGUNTAS_OK));
                activity.errorAnswersTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_NUMERO_DE_PREGUNTAS_ERROR));
                activity.totalAnswersTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_NUMERO_DE_PREGUNTAS_PENDIENTES));
                activity.progressTestLabel.setText(String.format("%s%%", response.progressPercent));
                // Guards against division by zero; with totalCount 0 the bar keeps whatever
                // progress it already showed.
                if (response.totalCount != 0) {
                    // Integer percentages, truncated: correct 6, error 3, total 20 gives secondary
                    // (9*100)/20 = 45 and primary 600/20 = 30.
                    activity.progressBar.setSecondaryProgress((response.correctCount + response.errorCount) * 100 / response.totalCount);
                    activity.progressBar.setProgress(response.correctCount * 100 / response.totalCount);
                }
                if (response.progressPercent >= UserSession.getInstance().getCompletionThreshold().intValue()) {
                    // Set only when the threshold is reached; below it the icon is left as it was,
                    // not reset.
                    activity.toolbar2.setNavigationIcon(2131231102);
                }
                CompletenessAdapter adapter = activity.adapter;
                ArrayList newItems = activity.items;
                // The adapter keeps its own list, so its contents are replaced in place from
                // activity.items; notifyDataSetChanged must follow, or the list view goes on
                // showing the old rows.
                ArrayList existingItems = adapter.items;
                existingItems.clear();
                existingItems.addAll(newItems);
                activity.adapter.notifyDataSetChanged();
                // Returns the screen to its top after the content is replaced.
                activity.scrollView.scrollTo(0, 0);
                return;
            }
        }
    }
}
