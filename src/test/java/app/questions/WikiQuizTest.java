/*
 * Drives the home screen's wikiquiz tab under Robolectric. openTab adds the tab, logs in, builds
 * MenuActivity from the intent the login started and selects the tab, waiting until the accepted
 * count shows. Tests then go through pick and next into the add-question or rating screens and
 * compare the backend's suggestion lists with the tab's figures. backHome pauses and resumes the
 * same home activity so that the tab reloads its figures.
 */
package app.questions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;
import com.zenmeren.wikiquiz.wikiquiz.RightQuestionActivity;
import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizCategoryActivity;
import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizSubcategoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.model.DocumentBase;
import app.model.UserSession;
import app.start.StartTestBase;
import app.ui.WikiQuizFragment;
import app.welretia.TranslatedStrings;
import stub.State;

/**
 * The wikiquiz tab (type 5) of the home screen: suggesting a question in a category and rating
 * the questions other users suggested, with the statistics the tab shows.
 */
public class WikiQuizTest extends StartTestBase {

    /**
     * Kept per test so that backHome can pause and resume the same activity that openTab built.
     */
    private ActivityController<MenuActivity> home;
    private WikiQuizFragment tab;

    @Before
    public void forgetTheLastMenu() {
        // These are static, so they outlive a single test. Clearing them keeps an earlier test's
        // screens, pending callbacks or menu instance out of this one.
        UserSession.getScreens().clear();
        DocumentBase.pendingCallbacks.clear();
        MenuActivity.lastInstance = null;
    }

    /** The world gets a wikiquiz tab; ana logs in and opens it, its statistics shown. */
    private WikiQuizFragment openTab() {
        addTab(14L, 5L, "Wikiquiz", 0L);
        RegistryActivity login = logIn("ana", "ana-secret");
        // A one-slot array lets the lambda store the intent, because a lambda can only capture
        // effectively final locals.
        Intent[] started = new Intent[1];
        // Longer than one settle on a busy machine.
        for (int i = 0; i < 3 && started[0] == null; i++) {
            // The condition both checks and fetches: once an intent is taken, it stays in
            // started[0], and the loop allows up to three settles.
            settle(() -> started[0] != null || (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        }
        home = Robolectric.buildActivity(MenuActivity.class, started[0]).setup();
        // Three pages are expected once the added tab is in place, and the wikiquiz tab is at
        // index 2.
        settle(() -> home.get().pagerAdapter != null && home.get().pagerAdapter.getCount() == 3);
        MenuActivity.tabLayout.getTabAt(2).view.performClick();
        tab = (WikiQuizFragment) home.get().pagerAdapter.getItem(2);
        // An accepted count of 1 shows that the statistics have loaded.
        settle(() -> "1".equals(text(tab.acceptedText)));
        return tab;
    }

    /** ana comes back to the home screen: the tab asks for its statistics again. */
    /** Back on the home screen, until the tab shows what is awaited (its figures come back from a request). */
    private void backHome(java.util.function.BooleanSupplier shown) {
        // Pausing and then resuming runs the tab's resume path, which requests the figures again,
        // and settle waits for the awaited value.
        home.pause().resume();
        settle(shown);
    }

    private static String text(TextView view) {
        return view == null ? null : view.getText().toString();
    }

    /** Picks the category at position in the category screen the button opened. */
    private SelectWikiquizCategoryActivity pick(int button) {
        tab.getView().findViewById(button).performClick();
        SelectWikiquizCategoryActivity select = next(home.get(), SelectWikiquizCategoryActivity.class);
        RecyclerView grid = select.findViewById(R.id.recycler_tokens);
        // Waits for the two top-level categories these tests use to be laid out before any is
        // tapped.
        settle(() -> grid.getChildCount() == 2);
        return select;
    }

    private static void tap(RecyclerView grid, int position) {
        // The child index equals the adapter position only while the grid is unscrolled.
        grid.getChildAt(position).performClick();
        settle(() -> true);
    }

    private List<Map<String, Object>> suggested() {
        // Three suggested questions exist before any test adds one.
        return State.list(State.map(backend.state.root, "suggestions"), "questions");
    }

    @Test
    public void aSuggestedQuestionIsCountedAsPending() {
        openTab();
        assertEquals("0", text(tab.pendingText));
        SelectWikiquizCategoryActivity select = pick(R.id.btn_fragment_wikiquiz_add_question_add);
        tap(select.findViewById(R.id.recycler_tokens), 0);
        AddQuestionActivity form = next(select, AddQuestionActivity.class);
        // The counter shows the characters left: 120 when the title is empty, and 120 - 32 = 88
        // after the 32-character title.
        assertEquals("120", text(form.titleCounter));
        form.titleInput.setText("Which sign warns of a wet floor?");
        assertEquals("88", text(form.titleCounter));
        form.answer1Input.setText("A yellow cone");
        form.answer2Input.setText("A red flag");
        // A finger drags the form up until Send shows whole, then touches it.
        drag(form.getWindow().getDecorView(), 400, 20);
        settle(() -> true);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(form.sendButton.getGlobalVisibleRect(shown) && shown.height() == form.sendButton.getHeight() && shown.height() > 0);
        tap(form.sendButton);
        // Three questions existed before, so the new question is the fourth entry, at index 3.
        settle(() -> suggested().size() == 4);

        Map<String, Object> sent = suggested().get(3);
        assertEquals(101L, State.number(sent, "user_id"));
        assertEquals(1L, State.number(sent, "category_id"));
        assertEquals("pending", sent.get("state"));
        // The form finishes only after the send, and only then does the test go back home.
        settle(() -> form.isFinishing());
        backHome(() -> "1".equals(text(tab.pendingText)));
        assertEquals("1", text(tab.pendingText));
    }

    @Test
    public void aQuestionWithAnEmptyWrongAnswerIsRefused() {
        openTab();
        SelectWikiquizCategoryActivity select = pick(R.id.btn_fragment_wikiquiz_add_question_add);
        tap(select.findViewById(R.id.recycler_tokens), 0);
        AddQuestionActivity form = next(select, AddQuestionActivity.class);
        form.titleInput.setText("Which sign warns of a wet floor?");
        form.answer1Input.setText("A yellow cone");
        // answer2 stays empty while answer3 is filled, so the send button is enabled and the
        // refusal comes from the form's own check.
        form.answer3Input.setText("A red flag");
        assertTrue(form.sendButton.isEnabled());
        form.sendButton.performClick();
        settle(() -> true);

        // The toast is the translated message followed by one space.
        assertEquals(TranslatedStrings.getTranslatedString(R.string.TR_ERROR_RESPUESTA_INCORRECTA_VACIA) + " ", ShadowToast.getTextOfLatestToast());
        // No question request was made, and the backend still holds three suggestions.
        assertFalse(paths().contains("/wikiquiz/question"));
        assertEquals(3, suggested().size());
        assertTrue(form.titleInput.isEnabled());
    }

    @Test
    public void ratingAnotherUsersPendingQuestionIsCounted() {
        openTab();
        assertEquals("0", text(tab.ratedText));
        assertTrue(tab.rateButton.isEnabled());
        SelectWikiquizCategoryActivity select = pick(R.id.btn_fragment_wikiquiz_right_questions);
        tap(select.findViewById(R.id.recycler_tokens), 0);
        RightQuestionActivity rate = next(select, RightQuestionActivity.class);
        settle(() -> rate.questionController != null);
        assertEquals("What do you wear on a building site?", text(rate.questionTitle));
        // The answer is chosen by its text, so the order of the buttons does not matter.
        for (Button answer : rate.answerButtons) {
            if ("A helmet".equals(answer.getText().toString())) {
                answer.performClick();
            }
        }
        rate.validateButton.performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null);
        Dialog score = ShadowDialog.getLatestDialog();
        // The right answer earns 5 points, shown with a plus sign in the translated points format.
        assertEquals("+" + String.format(TranslatedStrings.getTranslatedFormat(R.string.TR_X_PUNTOS), "5"), text(score.findViewById(R.id.tv_dialog_score_points)));
        // The fourth score button gives a rating of 4, which the stored rating checks.
        score.findViewById(R.id.btn_dialog_score_4).performClick();
        settle(() -> rate.isFinishing());

        // Five ratings existed before, so this rating is at index 5.
        Map<String, Object> rating = State.list(State.map(backend.state.root, "suggestions"), "ratings").get(5);
        assertEquals(101L, State.number(rating, "user_id"));
        assertEquals(201L, State.number(rating, "question_id"));
        assertEquals(4L, State.number(rating, "rating"));
        assertEquals(true, rating.get("correct"));
        // Its second rating decides ben's question.
        assertEquals("accepted", suggested().get(0).get("state"));
        backHome(() -> "1".equals(text(tab.ratedText)));
        assertEquals("1", text(tab.ratedText));
        // The 5 points from this rating become the tab's total.
        assertEquals("5", text(tab.totalPointsText));
        assertFalse(tab.rateButton.isEnabled());
    }

    /** The tab's figures and its button are laid out where the screen shows them, each with its room. */
    @Test
    public void theTabsFiguresAndButtonShowOnTheScreen() {
        openTab();
        // The pager's slide to the tab, which its next drawn frame ends.
        home.get().findViewById(R.id.view_pager).computeScroll();
        android.graphics.Rect shown = new android.graphics.Rect();
        for (android.view.View view : new android.view.View[]{tab.acceptedText, tab.pendingText,
                tab.getView().findViewById(R.id.btn_fragment_wikiquiz_add_question_add)}) {
            // From the page's top, as the tab opens (a focused button may have scrolled it).
            for (android.view.ViewParent up = view.getParent(); up instanceof android.view.View; up = up.getParent()) {
                if (up instanceof android.widget.ScrollView) {
                    ((android.view.View) up).scrollTo(0, 0);
                }
            }
            assertTrue(view.getGlobalVisibleRect(shown));
            // A visible height of at least the measured height means the view is not clipped, and
            // a measured height above zero rules out a collapsed view.
            assertTrue(shown.height() >= view.getMeasuredHeight() && view.getMeasuredHeight() > 0);
        }
    }

    /** The tab's figures for ana; a category with subcategories opens them, in both modes. */
    @Test
    public void theTabShowsTheFiguresAndSubcategoriesOpenInBothModes() {
        openTab();
        assertEquals("1", text(tab.refusedText));
        assertEquals("20", text(tab.pointsText));
        // The average rating is compared exactly, with a tolerance of 0.
        assertEquals(3.0, tab.averageRating, 0);

        SelectWikiquizCategoryActivity select = pick(R.id.btn_fragment_wikiquiz_add_question_add);
        tap(select.findViewById(R.id.recycler_tokens), 1);
        SelectWikiquizSubcategoryActivity sub = next(select, SelectWikiquizSubcategoryActivity.class);
        RecyclerView grid = sub.findViewById(R.id.recycler_tokens);
        settle(() -> grid.getChildCount() == 1);
        tap(grid, 0);
        AddQuestionActivity form = next(sub, AddQuestionActivity.class);
        assertEquals("Podcasts", form.categoryName);
        assertEquals(3L, form.categoryId);
        // Picking a subcategory finishes the subcategory screen. Its result code is handed to the
        // category screen, which then closes too.
        assertTrue(sub.isFinishing());
        shadowOf(select).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), null);
        assertTrue(select.isFinishing());

        select = pick(R.id.btn_fragment_wikiquiz_right_questions);
        tap(select.findViewById(R.id.recycler_tokens), 1);
        SelectWikiquizSubcategoryActivity rateSub = next(select, SelectWikiquizSubcategoryActivity.class);
        RecyclerView rateGrid = rateSub.findViewById(R.id.recycler_tokens);
        settle(() -> rateGrid.getChildCount() == 1);
        tap(rateGrid, 0);
        RightQuestionActivity rate = next(rateSub, RightQuestionActivity.class);
        // Nothing of others waits for a rating there: the screen closes.
        settle(() -> rate.isFinishing());
        // The request for subcategory 3's pending questions shows that the rating screen asked
        // before it closed.
        assertTrue(paths().contains("GET /api/v3/world/DEMO/wikiquiz/category/3/pending\n"));
    }
}
