/*
 * Builds and fills a statistics screen for questions the user has suggested and rated.
 * onCreateView inflates and themes the layout and keeps the views that show numbers in fields. It
 * also uses a FeatureGate to enable the suggest and rate buttons and to hide the rating column. On
 * each onResume, updateStatistics first repaints those views from the count fields, then a request
 * goes out with this fragment as listener. onResponse passes maintenance, version-error and
 * successful STATISTICS replies to tasks posted on the handler, so view work runs on the thread
 * that created the view.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.iseazy.capcalm.R;

import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;
import app.model.UserSession;
import app.network.ServiceResult;
import app.rating.RatingStars;
import app.request.PageRequest;
import app.request2.BindOptions;
import app.stats.UserStats;
import events.UpdateEvent;
import app.util.Formats;

/**
 * The layout id comes from getLayoutId, but onCreateView inflates that same layout itself without
 * calling the superclass version, so BaseQuizFragment's null-returning path is never used here.
 */
public class WikiQuizFragment extends BaseQuizFragment {

    /**
     * Session and settings singletons are fetched in onCreateView. theme supplies every colour
     * used here for backgrounds and text.
     */
    public UserSession userSession;
    public AppSettings theme;
    /**
     * Decides which buttons are enabled and whether the rating column shows. It is built in
     * onCreateView and read again by updateStatistics.
     */
    public FeatureGate controller;

    /**
     * View references are set in onCreateView and written by updateStatistics. They stay null
     * until the view is created.
     */
    public TextView refusedText;
    public TextView pendingText;
    public TextView acceptedText;
    public CircularProgressBar progressBar;
    public RatingStars ratingView;
    public Button rateButton;
    public TextView pendingToRateText;
    public TextView averageText;
    public TextView pointsText;
    public TextView ratedText;
    public TextView totalPointsText;
    /**
     * Bound to the Looper of the thread that runs onCreateView. onResponse posts all its tasks
     * here.
     */
    public Handler handler;

    /**
     * These are the values updateStatistics shows. This class only reads them, so until they are
     * set from outside they hold 0 (0.0 for averageRating) and the screen shows zeros.
     */
    public int acceptedCount;
    public int pendingCount;
    public int refusedCount;
    public int toRateCount;
    public double averageRating;
    public int pointsCount;
    public int ratedCount;
    public int totalPoints;


    /**
     * Returns the same layout that onCreateView inflates directly.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_wikiquiz;
    }

    /**
     * The title is looked up in the translated strings on every call, so it follows the current
     * translation.
     */
    @Override
    public final String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_WIKIQUIZ);
    }

    /**
     * Repaints every statistic view from the count fields. It dereferences the view fields, so it
     * must run after onCreateView. onResume calls it before requesting new statistics.
     */
    public final void updateStatistics() {

        // Set Progress Circular Bar
        progressBar.setText(String.valueOf(acceptedCount + pendingCount + refusedCount));
        // Max is the total, progress the accepted count and secondary progress accepted plus
        // pending, so the refused share is the part left uncovered. Example: 5 accepted, 3 pending
        // and 2 refused give text "10", max 10, progress 5 and secondary 8, leaving 2 units over
        // the background colour set below.
        progressBar.setMax(acceptedCount + pendingCount + refusedCount);
        progressBar.setProgress(acceptedCount);
        progressBar.setSecondaryProgress(acceptedCount + pendingCount);

        // With all counts at 0, as on a first resume before any statistics, max, progress and
        // secondary progress are all 0.
        if (acceptedCount + pendingCount + refusedCount == 0) {
            // Colour lookups go through the bar's context and run only while the fragment is
            // added.
            if (isAdded()) {
                // Pinto el círculo en blanco translúcido para denotar que todavía no tengo preguntas
                progressBar.setBackgroundProgressColor(
                        progressBar.getContext().getResources().getColor(R.color.colorTextWhiteTrans));
            }
        } else {
            // There are no braces here, so isAdded() guards only the single statement that follows.
            if (isAdded())
                // Pinto el fondo del círculo con el color de error para marcar las preguntas rechazadas
                progressBar.setBackgroundProgressColor(
                        progressBar.getContext().getResources().getColor(R.color.colorError));
        }

        // Formatting the average needs a Context, so averageText keeps its old text while the
        // fragment is detached. The views below are written regardless.
        if (isAdded() && getContext() != null)
            averageText.setText(Formats.formatDecimal(getContext(), averageRating));

        // The stars get the raw averageRating, not the formatted string.
        ratingView.setRating(averageRating);
        // Counts are written as plain decimal integers, e.g. 12 as "12".
        pointsText.setText(String.valueOf(pointsCount));
        ratedText.setText(String.valueOf(ratedCount));
        totalPointsText.setText(String.valueOf(totalPoints));

        acceptedText.setText(String.valueOf(acceptedCount));
        pendingText.setText(String.valueOf(pendingCount));
        refusedText.setText(String.valueOf(refusedCount));
        // The translated pattern takes toRateCount as its only argument.
        pendingToRateText.setText(String.format(TranslatedStrings
                .getTranslatedFormat(R.string.TR_PREGUNTAS_POR_VALORAR_PLACEHOLDER), toRateCount));

        // Actualizo el estado del botón de valorar preguntas
        if (toRateCount > 0 && controller.isCategoryBrowseEnabled()) {
            // This is stricter than onCreateView, which checks only controller.isCategoryBrowseEnabled(). Here there
            // must also be at least one question left to rate.
            rateButton.setEnabled(true);
            // This is the same enabled styling as in onCreateView, so a button enabled here looks
            // like one enabled at creation.
            rateButton.setBackground(DrawableFactory.createBackground(theme.getAccentColor(), 10, 300));
            rateButton.setTextColor(theme.getTextColor());
        } else {
            // The button is disabled whatever isAdded() returns, but the grey styling is applied only
            // when isAdded() holds.
            rateButton.setEnabled(false);
            if (isAdded()) {
                rateButton.setTextColor(getResources().getColor(R.color.colorBackgroundTranslucentWhite));
                rateButton.setBackground(DrawableFactory.createDisabledBackground(getResources().getColor(R.color.colorGray), 10, 300));
            }
        }
    }

    /**
     * Builds the whole screen in one pass. Every id looked up below must exist in
     * fragment_wikiquiz, since the results are used without null checks.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned unattached for the fragment system to
        // place in container.
        View v = inflater.inflate(R.layout.fragment_wikiquiz, container, false);

        // Both singletons are read before any view is styled, because every colour below comes
        // from theme.
        userSession = UserSession.getInstance();
        theme = AppSettings.getInstance();

        // controller must exist before the buttons below read the gate.
        controller = new FeatureGate(userSession, androidx.activity.n_2.getCurrentUser());

        // The handler must exist before any reply arrives, since onResponse posts to it without a
        // null check.
        handler = new Handler();

        // Background
        v.setBackgroundColor(theme.getPrimaryBackgroundColor());

        // Añadir pregunta
        ViewGroup addQuestionContainer = v.findViewById(R.id.container_fragment_wikiquiz_add_question);
        // The four add-question panels get primary, secondary, tertiary and accent backgrounds, in
        // that order.
        ViewGroup addQuestionContainerAdd = v.findViewById(R.id.container_fragment_wikiquiz_add_question_add);
        addQuestionContainerAdd.setBackgroundColor(theme.getPrimaryBackgroundColor());
        ViewGroup addQuestionContainerSuggested = v.findViewById(R.id.container_fragment_wikiquiz_add_question_suggested);
        addQuestionContainerSuggested.setBackgroundColor(theme.getSecondaryBackgroundColor());
        ViewGroup addQuestionContainerRate = v.findViewById(R.id.container_fragment_wikiquiz_add_question_rate);
        addQuestionContainerRate.setBackgroundColor(theme.getTertiaryBackgroundColor());
        ViewGroup addQuestionContainerPoints = v.findViewById(R.id.container_fragment_wikiquiz_add_question_points);
        addQuestionContainerPoints.setBackgroundColor(theme.getAccentColor());

        // The titles and labels below follow one pattern: condensed font, translated text and
        // theme text colour.
        TextView addQuestionTextViewAdd = v.findViewById(R.id.tv_fragment_wikiquiz_add_question_add);
        addQuestionTextViewAdd.setTypeface(FontManager.getInstance().condensedRegular);
        addQuestionTextViewAdd.setText(TranslatedStrings.getTranslatedString(R.string.TR_GANA_PUNTOS_CREANDO_PREGUNTAS));
        addQuestionTextViewAdd.setTextColor(theme.getTextColor());
        TextView addQuestionTextViewSuggestedTitle = v.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_question_title);
        addQuestionTextViewSuggestedTitle.setTypeface(FontManager.getInstance().condensedRegular);
        addQuestionTextViewSuggestedTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_MIS_PREGUNTAS_SUGERIDAS));
        addQuestionTextViewSuggestedTitle.setTextColor(theme.getTextColor());
        progressBar = v.findViewById(R.id.circular_progress_fragment_wikiquiz_add_question_resume);
        // These starting values last only until onResume, where updateStatistics sets max,
        // progress and secondary progress from the counts.
        progressBar.setProgress(18);
        progressBar.setSecondaryProgress(21);
        progressBar.setMax(25);
        progressBar.setTextColor(theme.getTextColor());

        // The three count labels get fixed backgrounds: colorError for refused, colorTie for
        // pending and colorOk for accepted. Each is applied only while isAdded() holds, since
        // getResources() needs an attached fragment.
        refusedText = v.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_refused);
        refusedText.setTypeface(FontManager.getInstance().condensedRegular);
        if (isAdded())
            refusedText.setBackground(DrawableFactory.createBackground(getResources().getColor(R.color.colorError), 0, 300));
        TextView refusedTextTitle = v.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_refused_title);
        refusedTextTitle.setTypeface(FontManager.getInstance().condensedRegular);
        refusedTextTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_RECHAZADAS));
        refusedTextTitle.setTextColor(theme.getTextColor());

        pendingText = v.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_pending);
        pendingText.setTypeface(FontManager.getInstance().condensedRegular);
        if (isAdded())
            pendingText.setBackground(DrawableFactory.createBackground(getResources().getColor(R.color.colorTie), 0, 300));
        TextView pendingTextTitle = v.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_pending_title);
        pendingTextTitle.setTypeface(FontManager.getInstance().condensedRegular);
        pendingTextTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_PENDIENTES));
        pendingTextTitle.setTextColor(theme.getTextColor());

        acceptedText = v.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_accepted);
        acceptedText.setTypeface(FontManager.getInstance().condensedRegular);
        if (isAdded())
            acceptedText.setBackground(DrawableFactory.createBackground(getResources().getColor(R.color.colorOk), 0, 300));
        TextView acceptedTextTitle = v.findViewById(R.id.tv_fragment_wikiquiz_add_question_suggested_accepted_title);
        acceptedTextTitle.setTypeface(FontManager.getInstance().condensedRegular);
        acceptedTextTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTADAS));
        acceptedTextTitle.setTextColor(theme.getTextColor());

        TextView ratingTitle = v.findViewById(R.id.tv_fragment_wikiquiz_add_question_rate_average_title);
        ratingTitle.setTypeface(FontManager.getInstance().condensedRegular);
        ratingTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_VALORACION_MEDIA));
        ratingTitle.setTextColor(theme.getTextColor());
        // averageText uses the light font and gets its text only from updateStatistics.
        averageText = v.findViewById(R.id.tv_fragment_wikiquiz_add_question_rate_average);
        averageText.setTypeface(FontManager.getInstance().light);
        averageText.setTextColor(theme.getTextColor());

        ratingView = new RatingStars(v.findViewById(R.id.view_fragment_wikiquiz_add_question_rate), true);

        TextView pointsTitle = v.findViewById(R.id.tv_fragment_wikiquiz_add_question_points_title);
        pointsTitle.setTypeface(FontManager.getInstance().condensedRegular);
        pointsTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_PUNTOS));
        pointsTitle.setTextColor(theme.getTextColor());
        pointsText = v.findViewById(R.id.tv_fragment_wikiquiz_add_question_points);
        pointsText.setTypeface(FontManager.getInstance().light);
        pointsText.setTextColor(theme.getTextColor());

        // The suggest button is gated by isCategorySelectEnabled, while the rate button further
        // down is gated by isCategoryBrowseEnabled.
        Button addQuestionSuggestButton = v.findViewById(R.id.btn_fragment_wikiquiz_add_question_add);
        addQuestionSuggestButton.setTypeface(FontManager.getInstance().regular);
        addQuestionSuggestButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_SUGERIR_PREGUNTA));
        addQuestionSuggestButton.setTextColor(theme.getTextColor());
        // An enabled button gets the accent background. A disabled one is greyed only while
        // attached, but is disabled either way.
        if (controller.isCategorySelectEnabled()) {
            addQuestionSuggestButton.setTextColor(theme.getTextColor());
            addQuestionSuggestButton.setBackground(DrawableFactory.createBackground(theme.getAccentColor(), 10, 300));
            addQuestionSuggestButton.setEnabled(true);
        } else {
            if (isAdded()) {
                addQuestionSuggestButton.setTextColor(getResources().getColor(R.color.colorBackgroundTranslucentWhite));
                addQuestionSuggestButton.setBackground(DrawableFactory.createDisabledBackground(getResources().getColor(R.color.colorGray), 10, 300));
            }
            addQuestionSuggestButton.setEnabled(false);
        }
        // The listener is attached in both cases; a disabled button does not deliver clicks to it.
        addQuestionSuggestButton.setOnClickListener(new CategorySelectClickListener(this));

        // Valorar preguntas
        ViewGroup rightQuestionContainer = v.findViewById(R.id.container_fragment_wikiquiz_right_question);
        // The rating column's three panels get highlight, secondary and primary backgrounds.
        ViewGroup rightQuestionContainerRight = v.findViewById(R.id.container_fragment_wikiquiz_right_question_right_question);
        rightQuestionContainerRight.setBackgroundColor(theme.getHighlightBackgroundColor());

        TextView rightQuestionText = v.findViewById(R.id.tv_fragment_wikiquiz_right_question_title);
        rightQuestionText.setTypeface(FontManager.getInstance().condensedRegular);
        rightQuestionText.setText(TranslatedStrings.getTranslatedString(R.string.TR_GANA_PUNTOS_VALORANDO_PREGUNTAS));
        rightQuestionText.setTextColor(theme.getTextColor());
        // pendingToRateText uses the italic font and gets its text from updateStatistics.
        pendingToRateText = v.findViewById(R.id.tv_fragment_wikiquiz_right_question_pending);
        pendingToRateText.setTypeface(FontManager.getInstance().italic);
        pendingToRateText.setTextColor(theme.getTextColor());

        // The state set here lasts only until the next onResume, which reruns the enable check in
        // updateStatistics.
        rateButton = v.findViewById(R.id.btn_fragment_wikiquiz_right_questions);
        rateButton.setTypeface(FontManager.getInstance().regular);
        rateButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_VALORAR_PREGUNTAS));
        rateButton.setTextColor(theme.getTextColor());
        if (controller.isCategoryBrowseEnabled()) {
            rateButton.setBackground(DrawableFactory.createBackground(theme.getAccentColor(), 10, 300));
            rateButton.setEnabled(true);
        } else {
            if (isAdded()) {
                rateButton.setTextColor(getResources().getColor(R.color.colorBackgroundTranslucentWhite));
                rateButton.setBackground(DrawableFactory.createDisabledBackground(getResources().getColor(R.color.colorGray), 10, 300));
            }
            rateButton.setEnabled(false);
        }
        // The button is made visible whatever the gate says. When browsing is disabled, the whole
        // column is hidden below, and the button with it.
        rateButton.setVisibility(View.VISIBLE);
        rateButton.setOnClickListener(new CategoryBrowseClickListener(this));

        ViewGroup rightQuestionContainerQuestions = v.findViewById(R.id.container_fragment_wikiquiz_right_question_questions);
        rightQuestionContainerQuestions.setBackgroundColor(theme.getSecondaryBackgroundColor());

        TextView rightQuestionQuestionsText = v.findViewById(R.id.tv_fragment_wikiquiz_right_question_questions_title);
        rightQuestionQuestionsText.setTypeface(FontManager.getInstance().condensedRegular);
        rightQuestionQuestionsText.setText(TranslatedStrings.getTranslatedString(R.string.TR_PREGUNTAS_VALORADAS));
        rightQuestionQuestionsText.setTextColor(theme.getTextColor());
        // ratedText and totalPointsText get their numbers only from updateStatistics.
        ratedText = v.findViewById(R.id.tv_fragment_wikiquiz_right_question_questions);
        ratedText.setTypeface(FontManager.getInstance().light);
        ratedText.setTextColor(theme.getTextColor());

        ViewGroup rightQuestionContainerPoints = v.findViewById(R.id.container_fragment_wikiquiz_right_question_points);
        rightQuestionContainerPoints.setBackgroundColor(theme.getPrimaryBackgroundColor());

        TextView rightQuestionTotalPointsText = v.findViewById(R.id.tv_fragment_wikiquiz_right_question_points_title);
        rightQuestionTotalPointsText.setTypeface(FontManager.getInstance().condensedRegular);
        rightQuestionTotalPointsText.setText(TranslatedStrings.getTranslatedString(R.string.TR_PUNTOS));
        rightQuestionTotalPointsText.setTextColor(theme.getTextColor());
        totalPointsText = v.findViewById(R.id.tv_fragment_wikiquiz_right_question_points);
        totalPointsText.setTypeface(FontManager.getInstance().light);
        totalPointsText.setTextColor(theme.getTextColor());

        // The add column gets MATCH_PARENT for width and height, and the rating column is set to
        // GONE so it takes no space, leaving the add column the whole area.
        if (!controller.isCategoryBrowseEnabled()) {
            // Oculto la columna de valoración de preguntas
            addQuestionContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            rightQuestionContainer.setVisibility(View.GONE);
        }

        // Loading is shown every time the view is built; nothing in this class hides it.
        showLoading();

        return v;
    }

    /**
     * Runs each time the fragment resumes. The screen is repainted from the stored counts first,
     * so old values show while the request is in flight, then statistics are requested again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateStatistics();
        // PageRequest and BindOptions both get 21. This fragment is the listener, so the reply
        // reaches onResponse.
        checkConnectionAndRun(
                new PageRequest(androidx.activity.l_2.getAppToken(), 21),
                new BindOptions(21),
                this
        );
    }

    @Override
    public final void onResponse(ServiceResult serviceResponse, String caller) {
        // If the base handling throws, the stack trace is printed and the reply is dropped without
        // posting any task.
        try {
            super.onResponse(serviceResponse, caller);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Maintenance and version errors are checked before success, and both need getContext() to be
        // non-null. Only a successful "STATISTICS" response is cast to UserStats. Responses from
        // any other caller are ignored.
        if (serviceResponse.serviceUnavailable && getContext() != null) {
            // Each branch hands its work to a task on handler instead of touching views here.
            handler.post(new RankingMaintenanceTask(this));
        } else if (serviceResponse.versionError && getContext() != null) {
            handler.post(new RankingFragmentVersionErrorTask(this, serviceResponse));
        } else if (Boolean.TRUE.equals(serviceResponse.success) && "STATISTICS".equals(caller)) {
            // Boolean.TRUE.equals treats a null success as not successful. The cast relies on
            // STATISTICS replies being UserStats; any other type throws ClassCastException.
            UserStats stats = (UserStats) serviceResponse;
            handler.post(new StatsUpdateTask(this, stats));
        }
    }

    /**
     * Update events are ignored; the body is empty.
     */
    @Override
    public final void onError(UpdateEvent updateEvent) {
    }
}
