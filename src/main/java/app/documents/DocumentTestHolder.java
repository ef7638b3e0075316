/*
 * Binds one test's row on a document screen: a bar that opens the test, and a result bar that
 * shows the last grade with a redo action. The constructor looks up the views, tags the four
 * clickable views "test" and routes their clicks to onClick. bindTest must run before bindResult,
 * which reads the stored test and shows the result bar, the open bar or neither. onClick checks
 * connectivity and the remaining tries before handing the test to Navigator.
 */
package app.documents;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialogs.NetworkConnectionDialog;
import app.welretia.AppStatusDialogs;
import app.welretia.FontManager;
import app.welretia.ImageLoader;
import app.welretia.Navigator;
import app.welretia.TranslatedStrings;
import app.model.ContentItem;
import app.model.ExamResult;
import app.model.Folder;
import app.model.TileStyle;
import app.util.Formats;
import network.NetworkUtils;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.iseazy.capcalm.R;

import java.util.Locale;

public final class DocumentTestHolder implements View.OnClickListener {

	public final View actionbar;

	public final View redoBackground;

	public final Context context;

	public ContentItem test;

	public ExamResult result;

	public final TextView tvtests;

	public final TextView tvTestPoints;

	public final TextView titleView;

	public final ImageView arrowView;

	public final TextView tvResultPoints;

	public final ImageView arrowResult;

	public final TextView tvRedoTest;

	public final View viewResult;

	public final CircularProgressBar progressBar;

	public final TextView txtGradeTest;

	public final TextView tvTestPointsText;

	public Folder folder;

	public DocumentTestHolder(final Context context, View container) {
		this.context = context;
		ImageView testImageView = (ImageView) container.findViewById(R.id.show_doc_fragment_icon_test);
		titleView = (TextView) container.findViewById(R.id.show_doc_fragment_tv_test);
		tvtests = (TextView) container.findViewById(R.id.show_doc_fragment_tv_test_tries);
		arrowView = (ImageView) container.findViewById(R.id.show_doc_fragment_iv_arrow_test);


		viewResult = container.findViewById(R.id.show_doc_test_result_bar);
		progressBar = (CircularProgressBar) container.findViewById(R.id.circular_progress_show_document_test_result);
		txtGradeTest = (TextView) container.findViewById(R.id.show_doc_test_result_bar_grade);

		tvResultPoints = (TextView) container.findViewById(R.id.show_doc_fragment_tv_test_result_points);
		tvTestPointsText = (TextView) container.findViewById(R.id.show_doc_tv_test_points_text);
		redoBackground = container.findViewById(R.id.redo_test_background);
		tvRedoTest = (TextView) container.findViewById(R.id.show_doc_fragment_tv_redo_test);
		tvTestPoints = (TextView) container.findViewById(R.id.show_doc_fragment_tv_redo_tries);
		arrowResult = (ImageView) container.findViewById(R.id.show_doc_fragment_iv_arrow_test_result);

		actionbar = container.findViewById(R.id.show_doc_test_bar);

		// Each clickable view carries the tag "test" because onClick ignores views with any other
		// tag.
		actionbar.setOnClickListener(this);
		actionbar.setTag("test");

		redoBackground.setOnClickListener(this);
		redoBackground.setTag("test");

		arrowView.setOnClickListener(this);
		arrowView.setTag("test");

		arrowResult.setTag("test");
		arrowResult.setOnClickListener(this);

		tvRedoTest.setText(TranslatedStrings.getTranslatedString(R.string.TR_REPETIR_TEST));
		ImageLoader.loadImage(testImageView, "DOCUMENTATION_TEST_ICON");

		tvtests.setTypeface(FontManager.getInstance().italic);
		titleView.setText(TranslatedStrings.getTranslatedString(R.string
				.TR_DEMUESTRA_TU_CONOCIMIENTO));
		titleView.setTypeface(FontManager.getInstance().condensedBold);

	}

	/**
	 * Hides both arrows and disables both bars so that nothing can start the test; INVISIBLE keeps
	 * the arrows' space in the layout.
	 */
	public final void hideActions() {
		arrowView.setVisibility(View.INVISIBLE);
		arrowResult.setVisibility(View.INVISIBLE);
		actionbar.setEnabled(false);
		redoBackground.setEnabled(false);
	}

	/**
	 * Stores test and folder for bindResult and onClick. Redo-bar text is always white. The title,
	 * tries label and arrow use the style's canvas color only when the style has a non-empty
	 * title, otherwise white. The redo bar uses the folder color, or gray when folder is null.
	 */
	public final void bindTest(ContentItem test, Folder folder, TileStyle style) {

		this.test = test;
		this.folder = folder;
		int fontColor;
		fontColor = Color.WHITE;

		int backgroundColor;
		if(style != null && style.getTitle()!=null && !style.getTitle().equals("")) {
			backgroundColor = style.getCanvasColorValue();
		} else {
			backgroundColor = Color.WHITE;
		}

		int currentItemColor;
		if (folder != null) {
			currentItemColor = folder.getColorValue();
		} else {
			currentItemColor = Color.GRAY;
		}

		redoBackground.setBackgroundColor(currentItemColor);

		PorterDuffColorFilter filter = new PorterDuffColorFilter(fontColor, PorterDuff.Mode.SRC_IN);
		arrowResult.setColorFilter(filter);
		tvTestPoints.setTextColor(fontColor);
		tvRedoTest.setTextColor(fontColor);

		titleView.setTextColor(backgroundColor);
		tvtests.setTextColor(backgroundColor);

		filter = new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
		arrowView.setColorFilter(filter);

	}


	/**
	 * Requires an earlier bindTest call, since test is dereferenced throughout. A completed flag
	 * of true marks the test completed; false or null leaves it unchanged.
	 */
	public final void bindResult(ExamResult result, Boolean completed) {

		this.result = result;

		Resources resources = context.getResources();

		if(completed != null && completed) {
			this.test.setCompleted(true);
		}

		String formattedPoints = Formats.formatNumber(context, test.getPoints());
		Locale locale = resources.getConfiguration().locale;
		String pattern = TranslatedStrings.getTranslatedString(R.string.TR_X_PUNTOS);
		String testPoints = String.format(locale, pattern, formattedPoints);


		// Remaining tries are clamped at zero: maxTries 3 and tryCount 5 give 0 rather than -2, so
		// the label never shows a negative count.
		long testTries;

		if(test.getMaxTries() - test.getTryCount() < 0) {
			testTries = 0;
		} else{
			testTries = test.getMaxTries() - test.getTryCount();
		}

		String formattedTries;

		// Only exactly one remaining try uses the singular string; 0 and 2 or more use the plural
		// one.
		if(testTries != 1) {
			formattedTries = String.format(
					TranslatedStrings.getTranslatedString(R.string
							.TR_X_INTENTOS), testTries);
		} else{
			formattedTries = String.format(
					TranslatedStrings.getTranslatedString(R.string
							.TR_1_INTENTO), testTries);
		}

		String testInfo = String.format("(%s, %s)", testPoints, formattedTries);

		// Tests that cannot be played offline, or that are interactive, show neither bar.
		if (test.isPlayableOffline() && !test.isInteractive()) {
			// The result bar is used only for a disabled test that has a result with a non-zero
			// date; every other case falls to the open bar.
			if (test.isDisabled() && result != null && result.getDate() != null && result.getDate().getTime() != 0) {

				double grade = result.getGrade();
				String testGrade = Formats.formatNumber(context,grade);
				txtGradeTest.setText(testGrade);
				// The grade is scaled by ten for the circular bar: a grade of 7.46 gives
				// round(74.6) = 75.
				int progress = (int) Math.round(grade * 10);
				progressBar.setProgress(progress);
				// The pass mark is read from the test's values map and unboxed, so a missing entry
				// throws NullPointerException.
				double minGrade = (Double) test.values.get(test.keys.passingGrade);

				// A grade equal to the pass mark counts as passed and shows the test's points; a
				// lower grade shows "+0" with the error colors.
				if (grade >= minGrade) {
					tvResultPoints.setText(String.format(context.getResources().getConfiguration()
							.locale, "+ %s", Formats.formatNumber(context, test.getPoints())));
					txtGradeTest.setTextColor(context.getResources().getColor(R.color.colorOkLight));
					redoBackground.setBackgroundColor(context.getResources().getColor(R.color.colorOk));
					tvRedoTest.setText(TranslatedStrings.getTranslatedString(R.string.TR_APROBADO));
				} else {
					tvResultPoints.setText("+0");
					txtGradeTest.setTextColor(context.getResources().getColor(R.color.colorErrorLight));
					redoBackground.setBackgroundColor(context.getResources().getColor(R.color.colorError));
					tvRedoTest.setText(TranslatedStrings.getTranslatedString(R.string.TR_NO_APROBADO));
				}

				// This count is not clamped, but the <= 0 check covers negatives; with no tries
				// left the redo actions and the tries label are hidden.
				long count = test.getMaxTries() - test.getTryCount();
				if (count <= 0) {
					hideActions();
					tvTestPoints.setVisibility(View.GONE);
				} else {
					arrowView.setVisibility(View.VISIBLE);
					arrowResult.setVisibility(View.VISIBLE);
					actionbar.setEnabled(true);
					redoBackground.setEnabled(true);
					tvTestPoints.setVisibility(View.VISIBLE);
				}

				String points;
				// getPoints may be null; only a value of exactly 1 selects the singular unit word.
				if (test.getPoints() != null && test.getPoints() == 1) {
					points =TranslatedStrings.getTranslatedString(R.string.TR_PUNTO).toLowerCase();
				} else {
					points = TranslatedStrings.getTranslatedString(R.string.TR_PUNTOS).toLowerCase();
				}

				tvTestPointsText.setText(points);

				tvTestPoints.setText(testInfo);
				// The two bars are mutually exclusive: here the result bar replaces the open bar.
				actionbar.setVisibility(View.GONE);
				viewResult.setVisibility(View.VISIBLE);
			} else {
				// A disabled test with no recorded result gets the folder color when the folder
				// defines one, otherwise gray, and stays clickable only while tries remain.
				if(test.isDisabled()) {
					tvtests.setText(testInfo);

					int backgroundColor;
					if(folder != null && folder.values.get(folder.keys.color) != null) {
						backgroundColor = folder.getColorValue();
					} else {
						backgroundColor = Color.GRAY;
					}

					actionbar.setBackgroundColor(backgroundColor);

					long count = test.getMaxTries() - test.getTryCount();

					if (count > 0) {
						arrowView.setVisibility(View.VISIBLE);
						arrowResult.setVisibility(View.VISIBLE);
						actionbar.setEnabled(true);
						redoBackground.setEnabled(true);
					} else {
						hideActions();
					}

				} else{
					// A test that is not disabled shows a hint instead of points and tries, a
					// light gray bar and no actions.
					testInfo = String.format("(%s)", TranslatedStrings.getTranslatedString(R
							.string.TR_ANTES_COMPLETA_EL_CONTENIDO));
					tvtests.setText(testInfo);
					actionbar.setBackgroundColor(Color.LTGRAY);
					hideActions();
				}

				actionbar.setVisibility(View.VISIBLE);
				viewResult.setVisibility(View.GONE);
			}
		} else {
			actionbar.setVisibility(View.GONE);
			viewResult.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onClick(View view) {
		// getTag must be non-null; every view registered in the constructor is tagged "test".
		if("test".equals(view.getTag().toString())) {

			// Without a connection, a dialog whose cancel button only dismisses it is shown and
			// the test is not opened.
			if (!NetworkUtils.isConnected(context)) {
				String message = TranslatedStrings.getTranslatedString(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET);
				String accept = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);
				NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, message, accept);
				dialog.setCancelClickListener(new TestDialogDismissListener(dialog));
				dialog.show();
				return;
			}

			// The limit applies only when isTryLimited is true; unlimited tests open whatever
			// their tryCount.
			if (test.isTryLimited()) {
				long count = test.getMaxTries() - test.getTryCount();
				if (count <= 0) {
					AppStatusDialogs.showMessage(context, TranslatedStrings.getTranslatedString
							(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS));
					return;
				}
			}

			Navigator.open(context, test, null, false, false, false,
					false, false);
		}
	}

}
