/*
 * Drives a quiz question screen that, for poll questions, replaces the answer buttons with a vote
 * breakdown once an answer is recorded. The constructor binds the poll result views from the play
 * screen only when the question is a POLL, so those fields stay null for any other type.
 * onQuestionLoaded fills the header and counters for each question, and onAnswerRecorded then
 * colours the outcome and adjusts the running score for non-poll questions. It then either shows
 * the poll bars with navigation buttons or schedules nextQuestion after animDuration.
 * hidePollViews resets the poll views, and both navigation buttons call it before they move to
 * another question.
 */
package app.play.feedback;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.iseazy.capcalm.R;

import android.app.Activity;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.util.Formats;
import app.model.Answer;
import app.model.AnswerRecord;
import app.model.Category;
import app.model.ContentItem;
import app.model.UserSession;
import app.model.WorldDetails;
import app.quiz.view.GameScreen;
import app.quiz.view.PlayViews;
import com.bumptech.glide.Glide;
import types.DocumentType;
import app.util.ColorUtils;

import java.util.ArrayList;

/**
 * Holds the view references shared by the load and answer callbacks; answerBars and
 * percentageTexts are parallel lists in which index i belongs to option i + 1.
 */
public final class PollFeedbackScreen extends QuestionPresenter {
	public final GameScreen host;
	/**
	 * When true, poll results are shown after every answer whatever the question's own poll mode,
	 * and the previous button may be offered.
	 */
	public final boolean immediateFeedback;
	/**
	 * True only when no question is given and the session's game mode is ASSESSMENT; it forces
	 * inline feedback in both callbacks.
	 */
	public final boolean isAssessment;
	public final ContentItem question;
	public ProgressBar answerBar1;
	public ProgressBar answerBar2;
	public ProgressBar answerBar3;
	public ProgressBar answerBar4;
	public ArrayList<ProgressBar> answerBars;
	public View answerContainer1;
	public View answerContainer2;
	public View answerContainer3;
	public View answerContainer4;
	public TextView answerText1;
	public TextView answerText2;
	public TextView answerText3;
	public TextView answerText4;
	public TextView totalEntries;
	/**
	 * Two markers per option in option order, so option n uses entries 2n - 2 and 2n - 1.
	 */
	public ArrayList<View> selectViews;
	public ArrayList<TextView> percentageTexts;
	public Button nextButton;
	public Button previousButton;

	/**
	 * Hands the question to the superclass and, if the host has a category container, makes it
	 * clickable with this object as its listener.
	 */
	public PollFeedbackScreen(IndividualGameActivity activityReference, Handler handler, IndividualGameActivity host,
	                          ContentItem q, Activity playScreen, boolean immediateFeedback) {
		super(activityReference, handler, host, q, false);

		this.host = host;
		this.immediateFeedback = immediateFeedback;
		if (host.categoryContainer != null) {
			host.categoryContainer.setClickable(true);
			host.categoryContainer.setOnClickListener(this);
		}

		isAssessment = q == null && UserSession.getInstance().getGameMode().equals("ASSESSMENT");

		question = q;
		// Poll views are looked up only for POLL questions; hidePollViews and the poll branch of
		// onAnswerRecorded rely on them being bound.
		if (q != null && q.getType().equals(DocumentType.POLL)) {
			answerBar1 = (ProgressBar) playScreen.findViewById(R.id.pb_play_answer1);
			answerBar2 = (ProgressBar) playScreen.findViewById(R.id.pb_play_answer2);
			answerBar3 = (ProgressBar) playScreen.findViewById(R.id.pb_play_answer3);
			answerBar4 = (ProgressBar) playScreen.findViewById(R.id.pb_play_answer4);
			answerBars = new ArrayList<>();
			answerBars.add(answerBar1);
			answerBars.add(answerBar2);
			answerBars.add(answerBar3);
			answerBars.add(answerBar4);
			answerContainer1 = playScreen.findViewById(R.id.container_poll_fb1);
			answerContainer2 = playScreen.findViewById(R.id.container_poll_fb2);
			answerContainer3 = playScreen.findViewById(R.id.container_poll_fb3);
			answerContainer4 = playScreen.findViewById(R.id.container_poll_fb4);
			answerText1 = (TextView) playScreen.findViewById(R.id.tv_play_answer1);
			answerText2 = (TextView) playScreen.findViewById(R.id.tv_play_answer2);
			answerText3 = (TextView) playScreen.findViewById(R.id.tv_play_answer3);
			answerText4 = (TextView) playScreen.findViewById(R.id.tv_play_answer4);
			nextButton = (Button) playScreen.findViewById(R.id.btn_next_feedback);
			previousButton = (Button) playScreen.findViewById(R.id.btn_before_feedback);
			View selectPoll1a = playScreen.findViewById(R.id.selec_poll1a);
			View selectPoll1b = playScreen.findViewById(R.id.selec_poll1b);
			View selectPoll2a = playScreen.findViewById(R.id.selec_poll2a);
			View selectPoll2b = playScreen.findViewById(R.id.selec_poll2b);
			View selectPoll3a = playScreen.findViewById(R.id.selec_poll3a);
			View selectPoll3b = playScreen.findViewById(R.id.selec_poll3b);
			View selectPoll4a = playScreen.findViewById(R.id.selec_poll4a);
			View selectPoll4b = playScreen.findViewById(R.id.selec_poll4b);
			totalEntries = (TextView) playScreen.findViewById(R.id.total_entries);
			// The a marker is added before the b marker for each option, matching the index
			// arithmetic in onAnswerRecorded.
			selectViews = new ArrayList<>();
			selectViews.add(selectPoll1a);
			selectViews.add(selectPoll1b);
			selectViews.add(selectPoll2a);
			selectViews.add(selectPoll2b);
			selectViews.add(selectPoll3a);
			selectViews.add(selectPoll3b);
			selectViews.add(selectPoll4a);
			selectViews.add(selectPoll4b);

			TextView answerPer1Text = (TextView) playScreen.findViewById(R.id.tv_play_answer1_percentage);
			TextView answerPer2Text = (TextView) playScreen.findViewById(R.id.tv_play_answer2_percentage);
			TextView answerPer3Text = (TextView) playScreen.findViewById(R.id.tv_play_answer3_percentage);
			TextView answerPer4Text = (TextView) playScreen.findViewById(R.id.tv_play_answer4_percentage);

			answerText1.setTypeface(FontManager.getInstance().condensedRegular);
			answerText2.setTypeface(FontManager.getInstance().condensedRegular);
			answerText3.setTypeface(FontManager.getInstance().condensedRegular);
			answerText4.setTypeface(FontManager.getInstance().condensedRegular);
			answerPer1Text.setTypeface(FontManager.getInstance().condensedRegular);
			answerPer2Text.setTypeface(FontManager.getInstance().condensedRegular);
			answerPer3Text.setTypeface(FontManager.getInstance().condensedRegular);
			answerPer4Text.setTypeface(FontManager.getInstance().condensedRegular);
			// Same option order as answerBars, so the loop in onAnswerRecorded can address bar and
			// label with one index.
			percentageTexts = new ArrayList<>();
			percentageTexts.add(answerPer1Text);
			percentageTexts.add(answerPer2Text);
			percentageTexts.add(answerPer3Text);
			percentageTexts.add(answerPer4Text);
		}
	}

	/**
	 * Sets up the screen for the question at a zero-based index shown one-based; for index 2 with
	 * 10 questions the counter reads 3/10.
	 */
	@SuppressLint("StringFormatInvalid")
	@Override
	public final void onQuestionLoaded(boolean showRight, int index, int questionColor, int catColor,
									int totalQuestions) {
		final PlayViews view = this.view;
		// Inline feedback covers assessments, a set showRight, and TEST or POLL questions; only
		// outside these is the separate points header updated.
		boolean showInlineFeedback =
				isAssessment || showRight || question != null && question.getType().equals(DocumentType.TEST) ||
				question != null && question.getType().equals(DocumentType.POLL);
		view.getCounterText().setText((index + 1) + "/" + questions.size());
		// Polls show a question-of-total counter and a linear progress bar instead of the timer
		// and category header.
		if (question != null && question.getType().equals(DocumentType.POLL)) {
			((IndividualGameActivity) host).questionCounterText.setText(
					String.format(TranslatedStrings.getTranslatedString(R.string.TR_PREGUNTA_DE),
							(index + 1), totalQuestions));
			((IndividualGameActivity) host).questionProgressBar.setMax(totalQuestions);
			((IndividualGameActivity) host).questionProgressBar.setProgress((index + 1));
		} else {
			// totalTime is read as milliseconds and shown in whole seconds, so 20000 displays 20.
			view.getCircularProgressBar().setText(String.valueOf(totalTime / 1000));
			view.getCircularProgressBar().setProgress(totalTime);
			view.getCircularProgressBar().setInnerBackgroundColor(questionColor);
			view.getLinearLayout().setBackgroundColor(questionColor);
			((IndividualGameActivity) host).headerBackground.setBackgroundColor(catColor);
			((IndividualGameActivity) host).categoryContainer.setBackground(
					DrawableFactory.createStateBackground(questionColor,
							DrawableFactory.withAlpha(context.getResources().getColor(R.color.colorTextWhite), 150),
							5, 300));
			((IndividualGameActivity) host).categoryName.setText(
					((Category) currentQuestion.getCategories().get(0)).getName());
			// An IllegalArgumentException while loading the category image is printed and ignored,
			// so the remaining header setup still runs.
			try {
				Glide.with(((IndividualGameActivity) host).categoryImage.getContext())
						.load(((Category) currentQuestion.getCategories().get(0)).getImageUrl())
						.fitCenter().into(((IndividualGameActivity) host).categoryImage);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			view.getTextView2().setVisibility(View.GONE);
		}
		// The points text shows pausedOffset, the running score that onAnswerRecorded raises or
		// lowers.
		if (!showInlineFeedback) {
			((IndividualGameActivity) host).pointsText.setText(String.format(
					context.getResources().getConfiguration().locale,
					TranslatedStrings.getTranslatedString(R.string.TR_X_PUNTOS),
					Formats.formatNumber(context, pausedOffset)));
		}
	}

	/**
	 * Does nothing for this screen; its views change only in the two callbacks, hidePollViews and
	 * the button listeners.
	 */
	@Override
	public final void refreshUi() {
	}

	/**
	 * Returns the poll result area to its hidden state; it needs the poll views bound by the
	 * constructor, so it only works for POLL questions.
	 */
	public static void hidePollViews(PollFeedbackScreen pollFeedbackScreen) {
		pollFeedbackScreen.answerContainer1.setVisibility(View.INVISIBLE);
		pollFeedbackScreen.answerContainer2.setVisibility(View.INVISIBLE);
		pollFeedbackScreen.answerContainer3.setVisibility(View.INVISIBLE);
		pollFeedbackScreen.answerContainer4.setVisibility(View.INVISIBLE);
		pollFeedbackScreen.totalEntries.setVisibility(View.INVISIBLE);
		pollFeedbackScreen.answerBar1.setVisibility(View.INVISIBLE);
		pollFeedbackScreen.answerBar2.setVisibility(View.INVISIBLE);
		pollFeedbackScreen.answerBar3.setVisibility(View.INVISIBLE);
		pollFeedbackScreen.answerBar4.setVisibility(View.INVISIBLE);
		// The buttons become GONE rather than INVISIBLE, so they also give up their layout space.
		pollFeedbackScreen.nextButton.setVisibility(View.GONE);
		pollFeedbackScreen.previousButton.setVisibility(View.GONE);
		for (View v : pollFeedbackScreen.selectViews) {
			v.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows the outcome of answer a: isRight picks colours and the sign of the score change,
	 * hasNext keeps the player's vote out of the poll totals, and showInline switches the next
	 * button to a finish label.
	 */
	@SuppressLint("StringFormatInvalid")
	@Override
	public final void onAnswerRecorded(boolean isRight, Answer a, boolean answered, boolean isItemReview,
									boolean hasNext, boolean transition, boolean showInline) {
		// Cleared before any feedback is drawn, so time is no longer allowed for this question.
		isTimeAllowed = false;
		boolean showInlineFeedback =
				isAssessment || isItemReview || question != null && question.getType().equals(DocumentType.TEST) ||
				question != null && question.getType().equals(DocumentType.POLL);
		// Polls never change the score; both branches below skip the points text and the score
		// update for them.
		boolean isPoll = question != null && question.getType().equals(DocumentType.POLL);
		final PlayViews view = this.view;
		if (isRight) {
			final int okRight = context.getResources().getColor(R.color.colorOk);
			if (!showInlineFeedback) {
				view.getTextView9().setText(TranslatedStrings.getTranslatedString(R.string.TR_CORRECTO));
				DrawableFactory.tintText(view.getTextView9(), okRight);
				((IndividualGameActivity) host).headerBackground.setBackgroundColor(okRight);
				view.getTextView2().setTextColor(okRight);
				view.getViewGroup7().setBackground(
						DrawableFactory.createRoundedBackground(okRight, 10, 5));
			}
			// Correct non-poll answers show the gain with a plus sign and add it to pausedOffset,
			// under this object's lock so concurrent score updates do not interleave.
			if (!isPoll) {
				view.getTextView2().setText(String.format(
						context.getResources().getConfiguration().locale,
						TranslatedStrings.getTranslatedString(R.string.TR_X_PUNTOS),
						"+" + Formats.formatNumber(context, a.getPoints())));
				int points = a.getPoints();
				synchronized (this) {
					pausedOffset += points;
				}
			}
		} else {
			final int koRight = context.getResources().getColor(R.color.colorError);
			if (!showInlineFeedback) {
				view.getTextView9().setText(TranslatedStrings.getTranslatedString(R.string.TR_INCORRECTO));
				DrawableFactory.tintText(view.getTextView9(), koRight);
				((IndividualGameActivity) host).headerBackground.setBackgroundColor(koRight);
				view.getTextView2().setTextColor(koRight);
				view.getViewGroup7().setBackground(
						DrawableFactory.createRoundedBackground(koRight, 10, 5));
			}
			// Wrong non-poll answers show the magnitude with a minus sign, so points of -30 and 30
			// both show -30 and pass 30 to reduceElapsed.
			if (!isPoll) {
				if (view.getTextView2() != null) {
					view.getTextView2().setText(String.format(TranslatedStrings.getTranslatedString(
							R.string.TR_X_PUNTOS), "-" + Math.abs(a.getPoints())));
				}
				reduceElapsed(Math.abs(a.getPoints()));
			}
		}

		if (!showInlineFeedback) {
			view.getTextView2().setVisibility(View.VISIBLE);
			view.getTextView9().setVisibility(View.VISIBLE);
		}
		view.getEditText().setTextColor(Color.WHITE);
		view.getTextView10().setVisibility(View.INVISIBLE);
		// The text of answer 1 is revealed only for a wrong answer that was actually given, on a
		// question set to show it, outside inline feedback.
		if (currentQuestion.showsCorrectAnswer() && !isRight && answered && !showInlineFeedback) {
			view.getTextView3().setText(currentQuestion.getAnswer1());
		}

		WorldDetails details;
		// Results appear when immediateFeedback is set or the first world-details entry has
		// pollMode IMMEDIATE_FEEDBACK; short-circuit evaluation reads the details only when
		// immediateFeedback is false.
		if (isPoll &&
			(immediateFeedback
					|| ((String) (details = (WorldDetails) question.getWorldDetails().get(0)).values
							.get(details.keys.pollMode)).equals("IMMEDIATE_FEEDBACK"))) {
			answerContainer1.setVisibility(View.VISIBLE);
			answerContainer2.setVisibility(View.VISIBLE);
			answerContainer3.setVisibility(View.VISIBLE);
			answerContainer4.setVisibility(View.VISIBLE);
			totalEntries.setVisibility(View.VISIBLE);
			totalEntries.setTypeface(FontManager.getInstance().getBold());
			answerBar1.setVisibility(View.VISIBLE);
			answerBar2.setVisibility(View.VISIBLE);
			answerBar3.setVisibility(View.VISIBLE);
			answerBar4.setVisibility(View.VISIBLE);
			String answer1Text = currentQuestion.getAnswer1();
			answerText1.setText(answer1Text);
			String answer2Text = currentQuestion.getAnswer2();
			answerText2.setText(answer2Text);
			String answer3Text = currentQuestion.getAnswer3();
			answerText3.setText(answer3Text);
			String answer4Text = currentQuestion.getAnswer4();
			answerText4.setText(answer4Text);

			// Stored selection wins; otherwise the option chosen in this answer
			Integer selected = (Integer) currentQuestion.values.get(currentQuestion.fields.selectedAnswer) == null ?
					a.getResult() : (Integer) currentQuestion.values.get(currentQuestion.fields.selectedAnswer);
			// s is 1-based and must lie between 1 and 4: for s = 3 the markers at indices 5 and 4
			// are shown.
			int s = selected;
			selectViews.get(s * 2 - 1).setVisibility(View.VISIBLE);
			selectViews.get(s * 2 - 2).setVisibility(View.VISIBLE);

			// At most four answer records are summed, one per option, and options without a record
			// count as zero.
			int totalVote = 0;
			for (int i = 0; i < 4; i++) {
				if (currentQuestion.getAnswerRecords().size() > i) {
					AnswerRecord record = (AnswerRecord) currentQuestion.getAnswerRecords().get(i);
					totalVote += ((Integer) record.values.get(record.schema.countField)).intValue();
				}
			}

			// Unless hasNext is set, the player's own vote is added to the stored counts
			int totalWithAnsweredValue = hasNext ? totalVote : 1 + totalVote;

			// Each option's share is taken over the adjusted total: with stored counts 3, 1, 0, 0,
			// s = 2 and hasNext false the total is 5, option 2 becomes 2 votes for 40%, and option
			// 1 stays at 3 for 60%.
			for (int i = 0; i < 4; i++) {
				int answerExistValue;
				if (currentQuestion.getAnswerRecords().size() > i) {
					AnswerRecord record = (AnswerRecord) currentQuestion.getAnswerRecords().get(i);
					answerExistValue = (Integer) record.values.get(record.schema.countField);
				} else {
					answerExistValue = 0;
				}
				int answerVoteValue = !hasNext && s == (i + 1) ? answerExistValue + 1 : answerExistValue;
				float floatPer = (float) answerVoteValue / totalWithAnsweredValue * 100.0F;
				// Progress is in tenths of a percent, so 40% becomes 400; a zero total makes the
				// float division NaN, which Math.round turns into 0.
				answerBars.get(i).setProgress(Math.round(floatPer * 10));
				percentageTexts.get(i).setText(String.format("%s%%",
						Formats.formatDecimal(context, floatPer)));
				answerBars.get(i).setVisibility(View.VISIBLE);
				percentageTexts.get(i).setVisibility(View.VISIBLE);
			}
			// The vote count shown is the adjusted total, including the player's vote when it was
			// added.
			totalEntries.setText(String.format(
					TranslatedStrings.getTranslatedString(R.string.TR_VOTOS),
					Formats.formatNumber(context, totalWithAnsweredValue)));

			// The host's answer buttons are hidden so the result rows take their place.
			for (Button b : (ArrayList<Button>) ((IndividualGameActivity) host).answerButtons) {
				b.setVisibility(View.INVISIBLE);
			}
			// showInline selects the finish label; otherwise the button reads as a plain next
			// step.
			final String textFin = showInline ?
					TranslatedStrings.getTranslatedString(R.string.TR_FINALIZAR) :
					TranslatedStrings.getTranslatedString(R.string.TR_SIGUIENTE);
			nextButton.setText(textFin);
			nextButton.setTypeface(FontManager.getInstance().getBold());
			// Resets the poll views before advancing, so the following question does not open with
			// the previous results still visible.
			nextButton.setOnClickListener(new View.OnClickListener() {
						   @Override
						   public void onClick(View view) {
							   PollFeedbackScreen.hidePollViews(
									   PollFeedbackScreen.this);
							   nextQuestion();
						   }
					   });
			nextButton.setBackground(DrawableFactory.createStateBackground(
					ColorUtils.parseColor("#26000000"),
					ColorUtils.parseColor("#BF000000"),
					15, 300));
			nextButton.setVisibility(View.VISIBLE);
			// A previous button is offered only in immediate feedback mode and only when
			// transition is false.
			if (immediateFeedback && !transition) {
				previousButton.setText(TranslatedStrings.getTranslatedString(
						R.string.TR_ANTERIOR));
				previousButton.setTypeface(FontManager.getInstance().getBold());
				previousButton.setAlpha(.7f);
				previousButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						PollFeedbackScreen.hidePollViews(
								PollFeedbackScreen.this);
						// Steps questionIndex back by one and redisplays that question through
						// showQuestion.
						questionIndex--;
						showQuestion(questionIndex);
					}
				});
				previousButton.setBackground(DrawableFactory.createStateBackground(
						ColorUtils.parseColor("#26000000"),
						ColorUtils.parseColor("#BF000000"),
						15, 300));
				previousButton.setVisibility(View.VISIBLE);
			}
		} else {
			// Without poll results the screen advances by itself after animDuration milliseconds.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					nextQuestion();
				}
			}, (long) animDuration);
		}
	}
}
