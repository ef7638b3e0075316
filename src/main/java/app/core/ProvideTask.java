package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.camera.core.f1_2;
import androidx.camera.core.o0_2$c;
import androidx.camera.core.v1_2;

import app.adapters.CategoryAdapter;
import app.welretia.TranslatedStrings;
import app.model.UserSession;
import app.profile.ProfileCallbacks;
import app.progress.ProgressResponse;

import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.zenmeren.wikiquiz.components.PictureCallbackRunnable;
import com.zenmeren.wikiquiz.components.TakePictureActivity.ActivityHolder;
import com.iseazy.capcalm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The kind field selects the branch in run(), and target and arg are cast to match it. Kinds above
 * 5 deliver a provided value.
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

    // Stores the value once and takes over the pending handler.
    private final void deliverValue() {
        lh.s_2 provider = (lh.s_2) target;
        vh.a_2 value = (vh.a_2) arg;
        // provider.b holds the sentinel lh.s_2.d until a value is provided, so a second call
        // throws.
        if (provider.b != lh.s_2.d) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        ProfileCallbacks callbacks;
        synchronized (provider) {
            callbacks = provider.a;
            provider.a = null;
            provider.b = value;
        }
        // The getClass() call throws NullPointerException when no handler was pending.
        callbacks.getClass();
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DocumentFragment fragment = (DocumentFragment) target;
                fragment.m = (Rect) arg;
                fragment.j();
                return;
            }
            case 1: {
                t.f_2 provider = (t.f_2) target;
                ua.f_2 formats = (ua.f_2) arg;
                provider.c(formats);
                return;
            }
            // Everything here runs only when camera.f is set; otherwise the completer is left
            // untouched. The executor is shut down under its own lock and only if it is not
            // already shut down.
            case 2: {
                androidx.camera.core.s_2 camera = (androidx.camera.core.s_2) target;
                g0.b_2.a_2 completer = (g0.b_2.a_2) arg;
                if (camera.f != null) {
                    Executor executor = camera.d;
                    if (executor instanceof androidx.camera.core.j_2) {
                        androidx.camera.core.j_2 service = (androidx.camera.core.j_2) executor;
                        synchronized (service.i) {
                            if (!service.j.isShutdown()) {
                                service.j.shutdown();
                            }
                        }
                    }
                    camera.f.quit();
                    completer.a(null);
                }
                return;
            }
            // This branch ignores arg. The picture callback is posted to the UI thread.
            case 3: {
                ActivityHolder holder = (ActivityHolder) ((o0_2$c) ((androidx.camera.core.a1_2) target).m).val$a;
                holder.getClass();
                PictureCallbackRunnable runnable = new PictureCallbackRunnable(holder);
                holder.val$a.runOnUiThread(runnable);
                return;
            }
            case 4: {
                f1_2.e_2 fontResolver = (f1_2.e_2) target;
                v1_2 surfaceProvider = (v1_2) arg;
                fontResolver.a(surfaceProvider);
                return;
            }
            case 5: {
                CompletenessActivity activity = (CompletenessActivity) target;
                ProgressResponse response = (ProgressResponse) arg;
                // The list is cleared first, so null categories leave it empty instead of stale.
                activity.items.clear();
                List categories = response.categories;
                if (categories != null) {
                    activity.items.addAll(categories);
                }
                if (response.progressPercent < UserSession.getInstance().getCompletionThreshold().intValue()) {
                    activity.categoryIcon.setVisibility(View.GONE);
                } else {
                    activity.categoryIcon.setVisibility(View.VISIBLE);
                }
                activity.correctAnswersNumber.setText(String.format("%s", response.correctCount));
                activity.errorAnswersNumber.setText(String.format("%s", response.errorCount));
                // Pending questions are clamped at zero. For example, 20 total with 23 answered
                // shows 0.
                int pendingQuestions = response.totalCount - response.answeredCount;
                if (pendingQuestions <= 0) {
                    pendingQuestions = 0;
                }
                activity.totalAnswersNumber.setText(String.format("%s", pendingQuestions));
                activity.correctAnswersTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_NUMERO_DE_PREGUNTAS_OK));
                activity.errorAnswersTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_NUMERO_DE_PREGUNTAS_ERROR));
                activity.totalAnswersTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_NUMERO_DE_PREGUNTAS_PENDIENTES));
                activity.progressTestLabel.setText(String.format("%s%%", response.progressPercent));
                // A zero total skips the bars to avoid division by zero. Integer division
                // truncates: correct 7, error 3, total 12 gives secondary 83 and primary 58.
                if (response.totalCount != 0) {
                    activity.progressBar.setSecondaryProgress((response.correctCount + response.errorCount) * 100 / response.totalCount);
                    activity.progressBar.setProgress(response.correctCount * 100 / response.totalCount);
                }
                if (response.progressPercent >= UserSession.getInstance().getCompletionThreshold().intValue()) {
                    activity.toolbar2.setNavigationIcon(2131231102);
                }
                // The adapter's list is refilled in place, then f() is called.
                CategoryAdapter adapter = activity.adapter;
                ArrayList newItems = activity.items;
                ArrayList existingItems = adapter.items;
                existingItems.clear();
                existingItems.addAll(newItems);
                activity.adapter.f();
                activity.scrollView.scrollTo(0, 0);
                return;
            }
            default: {
                deliverValue();
            }
        }
    }
}
