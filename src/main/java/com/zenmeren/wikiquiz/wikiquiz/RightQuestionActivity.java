/*
 * Runs a question-review screen for one category. onCreate reads the category from the launching
 * intent, builds the toolbar and four answer buttons, and requests the pending questions.
 * onResponse routes results by response code: pending questions go to a runnable on the
 * main-thread handler, and correction results are checked before they are posted.
 * QuestionController shows one question at a time and accepts a single answer pick, then the
 * validate button opens a score dialog. Dismissing the dialog appends the answer to the
 * controller's list and sends the whole list. A failed submission clears that list and moves to
 * the next index, and an index past the end finishes the activity.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.capcalm.R;

import answers.QuestionAnswer;
import app.ui.tasks.BaseActivity;
import app.util.Refreshable;
import corrections.CorrectionResponse;
import dialogs.ScoreDialog;
import events.UpdateEvent;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.ImageLoadLogger;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;
import app.model.Question;
import app.model.UserSession;
import app.questions.QuestionsResponse;
import app.request2.ErrorReport;
import app.request2.GameResponseParser;
import app.network.parser.CommentRequest;
import app.network.parser.ResponseParser;
import app.network.ServiceResult;
import app.text.StringUtils;
import app.util.Formats;
import app.logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RightQuestionActivity extends BaseActivity {

    /**
     * Initial value of QuestionController.currentIndex.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Created in onCreate only after the category checks pass; every callback below posts its UI
     * work through it.
     */
    public Handler handler;
    public AppBarLayout appBarLayout;
    public TextView toolbarTitle;
    public ImageView toolbarCategoryIcon;
    public ViewGroup answersContainer;

    public Button validateButton;
    public ScrollView scrollView;

    public TextView questionTitle;
    /**
     * Filled in onCreate with exactly four buttons in layout order. showQuestion indexes it from 0
     * to 3, and QuestionController registers itself as the click listener on each button.
     */
    public ArrayList<Button> answerButtons;

    /**
     * Read from the launching intent. Long.MIN_VALUE and Integer.MIN_VALUE mark a missing extra in
     * the onCreate check.
     */
    public long categoryId;
    public int categoryColor;
    public String categoryIcon;

    /**
     * Holds the question list, the index being shown, the answer picked for it and the answers
     * confirmed so far. It also acts as the shared click listener for all four answer buttons.
     */
    public final class QuestionController implements View.OnClickListener {

        /**
         * Answers confirmed through the score dialog. The whole accumulated list is sent on each
         * dismissal, and it is cleared only when a submission fails.
         */
        public final ArrayList answers;
        public Question currentQuestion;
        /**
         * Set by onClick, then moved into answers and reset to null when the score dialog is
         * dismissed.
         */
        public QuestionAnswer currentAnswer;
        public final List<Question> questions;
        public int currentIndex = DEFAULT_VALUE;

        /**
         * Must run after onCreate has filled answerButtons, because it registers this controller
         * on each button.
         */
        public QuestionController(List questions) {
            this.questions = questions;
            answers = new ArrayList<>();
            for (Button b : answerButtons) {
                b.setOnClickListener(this);
            }
        }

        public final void showQuestion(int index) {
             // An index outside the list, such as 3 for a three-question list, finishes the
             // activity instead of throwing.
             if(index < 0 || index >= questions.size()) {
                finish();
                return;
            }
            currentQuestion = questions.get(index);

            //enable buttons
            for (Button b : answerButtons) {
                b.setClickable(true);
            }

            // Colors, label and icon come only from the first category, so each question needs at
            // least one category.
            int mainColor = currentQuestion.getCategories().get(0).getTextColor();
            int secondaryColor = currentQuestion.getCategories().get(0).getBackgroundColor();

            appBarLayout.setBackgroundColor(mainColor);
            setToolbarColor(mainColor);

            toolbarTitle.setText(currentQuestion.getCategories().get(0).getLabel());
            ImageLoadLogger.getInstance().load(toolbarCategoryIcon, currentQuestion.getCategories().get(0).getThemeRecord());
            answersContainer.setBackgroundColor(currentQuestion.getCategories().get(0).getTextColor());
            validateButton.setBackground(DrawableFactory.createBackground(mainColor, 10, 300));

            questionTitle.setText((String) currentQuestion.values.get(currentQuestion.columns.questionText));

            ArrayList<String> answerOptions = currentQuestion.getAnswers();


            // Shuffling changes which button each option lands on. onClick compares button text
            // rather than position, so correctness checks are unaffected.
            Collections.shuffle(answerOptions);
            // Stays disabled until onClick records an answer for this question.
            validateButton.setEnabled(false);

            // Replaced on every showQuestion call, so each question gets its own listener.
            validateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.post(new Runnable() {
                         @Override
                         public void run() {

                             ScoreDialog scoreDialog = new ScoreDialog(RightQuestionActivity.this);
                             UserSession userSession = UserSession.getInstance();
                             // Points come from the user session, while weight and level come from
                             // the current question.
                             final int points = (Integer) userSession.values.get(userSession.keys.questionReviewPointsColumn);
                             double weight = (Double) currentQuestion.values.get(currentQuestion.columns.weight);
                             int level = (Integer) currentQuestion.values.get(currentQuestion.columns.level);
                             scoreDialog.weight = weight;
                             scoreDialog.level = level;

                             StringBuilder stringBuilder = new StringBuilder();
                             // A positive value gets a leading plus, so 5 points renders as "+"
                             // followed by the formatted points text. Zero and negative values get
                             // no sign.
                             if(points > 0) stringBuilder.append("+");
                             stringBuilder.append(String.format(getResources().getConfiguration().locale, TranslatedStrings.getTranslatedFormat(R.string.TR_X_PUNTOS), Formats.formatNumber(RightQuestionActivity.this, points)));
                             scoreDialog.pointsText.setText(stringBuilder.toString());

                             final QuestionController controller = RightQuestionActivity.QuestionController.this;

                             // Runs when the dialog closes. The pending answer takes the dialog's
                             // answerId and joins answers, then the full list is sent with parser
                             // code 19. Resetting currentAnswer to null makes any repeated
                             // dismissal a no-op.
                             scoreDialog.dismissListener = new Refreshable() {
                                 @Override
                                 public void refresh() {
                                     if(currentAnswer!= null) {
                                         currentAnswer.answerId = scoreDialog.answerId;
                                         controller.answers.add(currentAnswer);
                                         controller.currentAnswer = null;

                                         final ArrayList answers = controller.answers;
                                         RightQuestionActivity.this.showLoading();
                                         RightQuestionActivity.this.checkConnectionAndRun(new ErrorReport(l_2.getAppToken(), answers), new GameResponseParser(19), RightQuestionActivity.this);
                                     }
                                 }
                             };


                             // An exception from show is printed and swallowed; the dismiss
                             // listener then never runs, so the answer is not sent.
                             try {
                                 scoreDialog.dialog.show();
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                         }
                    });
                }
            });

            //set answers
            int i;
            // Fills one button per option, so answerOptions must hold at most four entries, the
            // size of answerButtons. Example: with three options, buttons 0 to 2 are shown and the
            // next loop hides button 3.
            for (i = 0; i < answerOptions.size(); ++i) {
                Button b = answerButtons.get(i);
                b.setText(answerOptions.get(i));
                b.setBackground(DrawableFactory.createBackground(secondaryColor, 0, 5));
                b.setVisibility(View.VISIBLE);
                b.setSelected(false);
            }
            // Hidden buttons are also made unclickable, overriding the enable loop above.
            for (; i < 4; ++i) {
                Button b = answerButtons.get(i);
                b.setVisibility(View.GONE);
                b.setClickable(false);
            }
        }

        @Override
        public final void onClick(View v) {
            validateButton.setEnabled(true);

            //disable buttons
            for (Button b : answerButtons) {
                b.setClickable(false);
            }

            currentAnswer = new QuestionAnswer();
            currentAnswer.questionId = currentQuestion.getId();

            Button pressed = (Button)v;
            String clickedAnswer = pressed.getText().toString();

            // A correct pick turns colorOk. A wrong pick turns colorError, and every button whose
            // text equals the correct answer gets a bordered colorOk background to reveal it.
            if (currentQuestion.getCorrectAnswer().equals(clickedAnswer)) {
                Drawable shape = DrawableFactory.createBackground(getResources().getColor(R.color.colorOk), 0, 5);
                pressed.setBackground(shape);
                currentAnswer.correct = true;
            }
            else {
                Drawable shape = DrawableFactory.createBackground(getResources().getColor(R.color.colorError), 0, 5);
                pressed.setBackground(shape);
                for (Button a : answerButtons) {
                    if (currentQuestion.getCorrectAnswer().equals(a.getText().toString())) {
                        Drawable shape2 = DrawableFactory.createBorderedBackground(getResources().getColor(R.color.colorOk), getResources().getColor(R.color.colorOk), 0, 5);
                        a.setBackground(shape2);
                    }
                }
                currentAnswer.correct = false;
            }
        }
    }

    /**
     * Used by the submission-failure path in onResponse to clear answers and advance to the next
     * question.
     */
    public QuestionController questionController;

    @Override
    @SuppressWarnings({"unchecked"})
    public final void onResponse(ServiceResult response, String responseCode) {
        try {
            super.onResponse(response, responseCode);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if(Boolean.TRUE.equals(response.success)) {
            if (responseCode.equals("PENDING_QUESTIONS")) {
                QuestionsResponse questions = (QuestionsResponse) response;
                handler.post(new PendingQuestionsRunnable(RightQuestionActivity.this,questions));
            } else if (responseCode.equals("SEND_CORRECT_QUESTION")) {
                CorrectionResponse correction = (CorrectionResponse) response;
                // Integer.MIN_VALUE marks an absent field in the parsed correction. If any one of
                // the six fields is missing, the error alert is shown instead of posting the
                // submit runnable.
                if(correction.questionId != Integer.MIN_VALUE && correction.answerId != Integer.MIN_VALUE && correction.categoryId != Integer.MIN_VALUE &&  correction.userId != Integer.MIN_VALUE && correction.correctionId != Integer.MIN_VALUE && correction.timestamp != Integer.MIN_VALUE) {
                    handler.post(new CorrectionSubmitRunnable(RightQuestionActivity.this,correction));
                } else {
                    showAlertAndFinish(RightQuestionActivity.this, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO_ENVIANDO_CORRECCIONES));
                }
            }

        } else {
            if (responseCode.equals("PENDING_QUESTIONS")) {
                showAlertAndFinish(RightQuestionActivity.this, StringUtils.isEmpty(response.message) ? TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_PREGUNTAS) : response.message);
            } else      if (responseCode.equals("SEND_CORRECT_QUESTION")) {
                showAlertAndFinish(RightQuestionActivity.this, StringUtils.isEmpty(response.message) ? TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO_ENVIANDO_CORRECCIONES) : response.message);
                // The sent answers are discarded and the next question is requested. For example,
                // index 2 becomes 3, which finishes the activity when only three questions exist.
                questionController.answers.clear();
                questionController.showQuestion(++questionController.currentIndex);
            }
        }
    }

    @Override
    public final void onError(UpdateEvent updateEvent) {
        if(updateEvent != null && !StringUtils.isEmpty((String) updateEvent.message)) {
                showAlertAndFinish(RightQuestionActivity.this, (String) updateEvent.message);
        } else {
            Logger2.logError("RightQuestionActivity: onError");
            showAlertAndFinish(RightQuestionActivity.this,  TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO));
        }
    }


    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_right_question;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appSettings = AppSettings.load();

        Intent intent = getIntent();
        // Extras are read when CATEGORY_ID is present or no settings could be loaded. Otherwise
        // categoryIcon comes from the settings' dark color, while categoryId and categoryColor
        // keep their default 0, so only the icon string decides the check below.
        if (intent.hasExtra("CATEGORY_ID") || appSettings == null) {
            categoryId = intent.getLongExtra("CATEGORY_ID", Long.MIN_VALUE);
            categoryColor = intent.getIntExtra("CATEGORY_COLOR", Integer.MIN_VALUE);
            categoryIcon = intent.getStringExtra("CATEGORY_ICON");

        }else{
            categoryIcon = appSettings.getDarkColor();
        }

        // Example: with no CATEGORY_ID extra and null settings, getLongExtra returns
        // Long.MIN_VALUE, so the alert is shown and the screen is not built.
        if(categoryId == Long.MIN_VALUE || categoryColor == Integer.MIN_VALUE || StringUtils.isEmpty(categoryIcon)) {
            showAlertAndFinish(this, TranslatedStrings.getTranslatedString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
        } else {
            handler = new Handler();

            Toolbar toolbar = findViewById(R.id.toolbar_right_question);
            appBarLayout = findViewById(R.id.appbarlayout_right_question);
            LayoutInflater inflater = getLayoutInflater();
            // Inflated without attaching so that it can be added to the toolbar as a custom view
            // below.
            View toolbarLayout = inflater.inflate(R.layout.toolbar, toolbar, false);
            toolbarTitle = toolbarLayout.findViewById(R.id.tv_toolbar_title);
            toolbarTitle.setTypeface(FontManager.getInstance().medium);
            toolbarTitle.setMaxLines(2);
            toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);

            toolbarCategoryIcon = toolbarLayout.findViewById(R.id.tv_toolbar_category);
            answersContainer = findViewById(R.id.container_right_questions_answers);
            scrollView = findViewById(R.id.sv_right_question);

            // An empty title keeps the toolbar's own title from showing beside the custom layout.
            toolbar.setTitle("");
            toolbar.addView(toolbarLayout);
            toolbar.setNavigationIcon(2131231102);
            setupToolbar(toolbar, appBarLayout);
            showHomeButton();


            questionTitle = findViewById(R.id.tv_right_question_title);
            questionTitle.setTypeface(FontManager.getInstance().condensedRegular);

            // The order in which buttons are added fixes the index order that showQuestion uses.
            answerButtons = new ArrayList<>();
            Button answer1 = findViewById(R.id.btn_play_answer1);
            answer1.setTypeface(FontManager.getInstance().condensedRegular);
            answerButtons.add(answer1);
            Button answer2 = findViewById(R.id.btn_play_answer2);
            answer2.setTypeface(FontManager.getInstance().condensedRegular);
            answerButtons.add(answer2);
            Button answer3 = findViewById(R.id.btn_play_answer3);
            answer3.setTypeface(FontManager.getInstance().condensedRegular);
            answerButtons.add(answer3);
            Button answer4 = findViewById(R.id.btn_play_answer4);
            answer4.setTypeface(FontManager.getInstance().condensedRegular);
            answerButtons.add(answer4);

            validateButton = findViewById(R.id.btn_add_question_validate);
            validateButton.setTypeface(FontManager.getInstance().medium);
            validateButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_VALORAR_PREGUNTA));

            showLoading();

            String token = l_2.getAppToken();
            // The result comes back through onResponse under this activity as callback, parsed
            // with code 14.
            checkConnectionAndRun(new CommentRequest(categoryId, token, 0),new ResponseParser(14), this);
        }
    }

}
