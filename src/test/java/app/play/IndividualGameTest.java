package app.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import app.model.Answer;
import app.ui.PlayFragment;
import app.welretia.TranslatedStrings;
import stub.State;
import app.start.StartTestBase;

/**
 * The individual game in a category, from the play tab (hosted here in a plain activity until the
 * home screen's play tab hosts it): questions, answers, time, wildcards, results and points.
 */
public class IndividualGameTest extends StartTestBase {

    /** Logs ana in, opens the play tab, presses play and picks the category at position. */
    private IndividualGameActivity playFromTheTab(int position) {
        return playFromTheTab(playTab(), position);
    }

    /** Presses play on the open play tab, picks the category at position and waits for the first question's time. */
    private static IndividualGameActivity playFromTheTab(FragmentActivity host, int position) {
        IndividualGameActivity game = openFromTheTab(host, position);
        settle(() -> game.gamePresenter.currentQuestion != null && game.gamePresenter.isTimeAllowed);
        return game;
    }

    /** Presses play on the open play tab and picks the category at position. */
    private static IndividualGameActivity openFromTheTab(FragmentActivity host, int position) {
        PlayFragment play = (PlayFragment) host.getSupportFragmentManager().getFragments().get(0);
        play.playLayout.performClick();
        SelectPlayCategoryActivity select = next(host, SelectPlayCategoryActivity.class);
        RecyclerView grid = select.findViewById(R.id.recycler_tokens);
        settle(() -> grid.getChildCount() == 2);
        grid.getChildAt(position).performClick();
        assertTrue(select.isFinishing());
        shadowOf(host).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        return next(host, IndividualGameActivity.class);
    }

    /** Logs ana in and opens the play tab, with its categories listed. */
    private FragmentActivity playTab() {
        logInHome("ana", "ana-secret");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayFragment play = new PlayFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, play).commitNow();
        settle(() -> play.radarAdapter.getItemCount() == 2);
        return host;
    }

    private static String question(IndividualGameActivity game) {
        return ((TextView) game.findViewById(R.id.play_text_view_6)).getText().toString();
    }

    /** Presses the answer button with the text, or (right false) one without it. */
    private static void answer(IndividualGameActivity game, String text, boolean right) {
        int answered = game.gamePresenter.answeredQuestions.size();
        for (Button button : game.answerButtons) {
            if (button.getVisibility() == android.view.View.VISIBLE && button.getText().toString().equals(text) == right) {
                button.performClick();
                break;
            }
        }
        taken(game, answered);
    }

    /** A finger drags the answers up until the view, an answer image or an area of the question's picture, shows whole, then touches it. */
    private static void touch(IndividualGameActivity game, android.view.View view) {
        int answered = game.gamePresenter.answeredQuestions.size();
        android.view.View screen = game.getWindow().getDecorView();
        android.graphics.Rect shown = new android.graphics.Rect();
        for (int drag = 0; drag < 10 && !(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()); drag++) {
            drag(screen, screen.getHeight() - 10, 4);
            settle(() -> true);
        }
        // The last drag's fling ends before the finger touches the view.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tap(view);
        taken(game, answered);
    }

    /** Waits until the answer after the ones answered is taken and the next question (or the results) is up. */
    private static void taken(IndividualGameActivity game, int answered) {
        settle(() -> game.gamePresenter.answeredQuestions.size() > answered
                && (game.gamePresenter.questionIndex > answered || game.resultDialog != null) && game.gamePresenter.isTimeAllowed);
    }

    /** The result of the answer at index: 1 right, 2 to 4 the wrong answer taken, 5 out of time. */
    private static Integer result(IndividualGameActivity game, int index) {
        return ((Answer) game.gamePresenter.answeredQuestions.get(index)).getResult();
    }

    /** Leaves the question of the id alone in the Media category, and gives it. */
    private Map<String, Object> onlyMediaQuestion(long id) {
        List<Map<String, Object>> questions = State.list(State.map(backend.state.root, "play"), "questions");
        questions.removeIf(question -> State.number(question, "category_id") == 2 && State.number(question, "id") != id);
        return questions.stream().filter(question -> State.number(question, "id") == id).findFirst().get();
    }

    private static String results(IndividualGameActivity game) {
        settle(() -> game.resultDialog != null);
        return ((TextView) game.resultDialog.findViewById(android.R.id.message)).getText().toString();
    }

    private Map<String, Object> game(int index) {
        return State.list(State.map(backend.state.root, "play"), "games").get(index);
    }

    @Test
    public void aGameInACategoryIsPlayedRightAndWrongAndItsPointsAreKept() {
        IndividualGameActivity game = playFromTheTab(0);
        assertEquals("Which colour means stop?", question(game));
        answer(game, "Red", true);
        assertEquals("How many legs has a spider?", question(game));
        answer(game, "Eight", false);
        assertEquals("What do you wear on a building site?", question(game));
        answer(game, "A helmet", true);

        String results = results(game);
        int points = game.gamePresenter.pausedOffset;
        assertTrue(results, results.startsWith("2/3\n+" + points + " "));
        assertEquals(120L + points, State.number(backend.state.users.get(0), "points"));
        assertTrue(results, results.contains("\n" + (120 + points) + " "));
        assertEquals(points, State.number(game(0), "points"));
        List<?> sent = (List<?>) game(0).get("answers");
        assertEquals(3, sent.size());
        assertEquals(1L, State.number((Map<String, Object>) sent.get(0), "answer_type_id"));
        // The first answer's time runs from its question's start, as the others' do: answered at
        // once, it earns nearly twice the base.
        assertTrue(sent.toString(), State.number((Map<String, Object>) sent.get(0), "response_time") < 1000);
        assertTrue(State.number((Map<String, Object>) sent.get(1), "answer_type_id") > 1);

        game.resultDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(game::isFinishing);
        assertTrue(game.isFinishing());
    }

    @Test
    public void aQuestionLeftUnansweredRunsOutOfTime() {
        IndividualGameActivity game = playFromTheTab(0);
        settle(() -> game.gamePresenter.answeredQuestions.size() == 1);
        Answer answer = (Answer) game.gamePresenter.answeredQuestions.get(0);
        assertEquals(Integer.valueOf(5), answer.getResult());
        assertEquals(-3, answer.getPoints());
        // The two questions left are answered; the one out of time counts as wrong.
        settle(() -> game.gamePresenter.questionIndex == 1 && game.gamePresenter.isTimeAllowed);
        answer(game, "Eight", true);
        answer(game, "A helmet", true);
        assertTrue(results(game).startsWith("2/3\n"));
        assertEquals(5L, State.number((Map<String, Object>) ((List<?>) game(0).get("answers")).get(0), "answer_type_id"));
    }

    /** At 320×470, the tests' screen, a question's four answers show under its text: a touch at the centre of the third, then of the next question's fourth, answers with it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theThirdAndFourthAnswersAreTouchedUnderTheQuestion() {
        IndividualGameActivity game = playFromTheTab(0);
        List<List<String>> answers = java.util.Arrays.asList(java.util.Arrays.asList("Red", "Green", "Blue", "Yellow"), java.util.Arrays.asList("Eight", "Six", "Four", "Ten"));
        for (int i = 0; i < 2; i++) {
            Button button = game.answerButtons.get(2 + i);
            int result = answers.get(i).indexOf(button.getText().toString()) + 1;
            tap(button);
            taken(game, i);
            assertEquals(Integer.valueOf(result), result(game, i));
        }
    }

    /** Backs out of the game, which the device then destroys, and lets 30 s pass. */
    private static void leave(IndividualGameActivity game) {
        game.onBackPressed();
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(game);
        device.callActivityOnStop(game);
        device.callActivityOnDestroy(game);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
    }

    /** Back during a question leaves the game; its time running out later moves no question on the screen gone. */
    @Test
    public void leavingAGameDuringAQuestionStopsItsTime() {
        IndividualGameActivity game = playFromTheTab(0);
        leave(game);
        assertTrue(game.isDestroyed() && game.gamePresenter.answeredQuestions.isEmpty());
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    /** Back in the pause after an answer leaves the game before the next question loads on the screen gone. */
    @Test
    public void leavingAGameJustAfterAnAnswerLoadsNoNextQuestion() {
        IndividualGameActivity game = playFromTheTab(0);
        game.answerButtons.get(0).performClick();
        leave(game);
        assertEquals(0, game.gamePresenter.questionIndex);
    }

    /** Back during a picture's countdown leaves the game; the countdown's end later starts no question time on the screen gone. */
    @Test
    public void leavingAGameDuringItsPicturesCountdownStopsIt() {
        IndividualGameActivity game = openFromTheTab(playTab(), 1);
        settle(() -> game.gamePresenter.pauseTimer != null);
        leave(game);
        assertTrue(game.gamePresenter.answeredQuestions.isEmpty());
        assertEquals(null, game(0).get("answers"));
    }

    /** Back while a question's picture, one the server does not serve, loads leaves the game; the load's failure coming later moves no question on the screen gone. */
    @Test
    public void leavingAGameWhileItsPictureFailsEndsItQuietly() {
        State.list(State.map(backend.state.root, "play"), "questions").get(3).put("media", "/static/icons/gone.png");
        IndividualGameActivity game = openFromTheTab(playTab(), 1);
        settle(() -> game.gamePresenter.currentQuestion != null);
        // The stand-in answers each call under its calls' lock: held, it keeps the picture, asked a second on, from failing until the game is left.
        synchronized (backend.calls) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            leave(game);
        }
        settle(() -> org.robolectric.shadows.ShadowLog.getLogsForTag("App").stream().anyMatch(log -> log.msg.startsWith("Error while load")));
        assertEquals(0, game.gamePresenter.questionIndex);
    }

    /** A game screen the system destroys during a question, not finishing (memory, a theme change), loads nothing when its time runs out. */
    @Test
    public void aGameScreenDestroyedBehindTheUsersBackLoadsNothingMore() {
        IndividualGameActivity game = playFromTheTab(0);
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(game);
        device.callActivityOnStop(game);
        device.callActivityOnDestroy(game);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        assertTrue(!game.isFinishing() && game.gamePresenter.answeredQuestions.isEmpty());
    }

    @Test
    public void eachWildcardIsUsedOnce() {
        IndividualGameActivity game = playFromTheTab(0);
        settle(() -> game.gamePresenter.getElapsedMillis() < 15000);
        game.linearLayout6.performClick();
        assertTrue(game.gamePresenter.getExtraMillis() > 0);
        settle(() -> game.answerButtons.get(0).isClickable());
        game.answerButtons.stream().filter(button -> button.getText().toString().equals("Red")).findFirst().get().performClick();

        // Pressed as the next question comes up, before its time starts, a wildcard waits for it:
        // with no answer enabled yet, simplifying would look for one to take away for ever.
        settle(() -> game.gamePresenter.questionIndex == 1);
        assertTrue(!game.gamePresenter.isTimeAllowed);
        game.linearLayout5.performClick();
        assertEquals(null, game.gamePresenter.wildcardUsage.get("wildcard_simplify"));
        settle(() -> game.gamePresenter.isTimeAllowed);
        game.linearLayout6.performClick();
        assertEquals(1, game.gamePresenter.wildcardUsage.get("wildcard_time_extra"));
        game.linearLayout5.performClick();
        int left = 0;
        for (Button button : game.answerButtons) {
            left += button.isClickable() ? 1 : 0;
        }
        assertEquals(2, left);
        answer(game, "Eight", true);

        game.linearLayout4.performClick();
        settle(() -> game.resultDialog != null);
        assertEquals(Integer.valueOf(1), result(game, 2));
        assertTrue(results(game).startsWith("3/3\n"));
        Map<String, Object> held = State.map(State.map(State.map(backend.state.root, "play"), "user_wildcards"), "101");
        assertEquals(0L, State.number(held, "wildcard_time_extra"));
        assertEquals(0L, State.number(held, "wildcard_simplify"));
        assertEquals(0L, State.number(held, "wildcard_resolve"));
    }

    /** The Media category opens with the seed's picture question: the picture shows, and once its answers open a touch on one counts it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aPictureQuestionShowsItsPictureAndATouchAnswersIt() {
        IndividualGameActivity game = playFromTheTab(1);
        assertEquals("What does the picture show?", question(game));
        assertTrue(game.getQuestionImage().getDrawable() != null);
        Button first = game.answerButtons.get(0);
        tap(first);
        settle(() -> !game.gamePresenter.answeredQuestions.isEmpty());
        // The result is 1 for the right answer, else 2 to 4 for the wrong ones in the question's order.
        int result = java.util.Arrays.asList("A person", "A car", "A tree", "A house").indexOf(first.getText().toString()) + 1;
        assertEquals(Integer.valueOf(result), result(game, 0));
    }

    /** A drag down on a picture question's answers shows the picture; a drag up on what is left of them brings them back, to be touched. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aDragOverAPictureQuestionsAnswersShowsThePictureOrTheAnswers() {
        // On this small screen the picture is taller than the room below the header; the panel's top stays in sight.
        IndividualGameActivity game = playFromTheTab(1);
        android.view.View panel = game.getRelativeScrollLayout();
        android.view.View screen = game.getWindow().getDecorView();
        int[] at = new int[2];
        game.answerButtons.get(0).getLocationInWindow(at);
        drag(screen, at[1] + 20, -10);
        settle(() -> panel.getTranslationY() == Math.min(game.gamePresenter.imageHeight, panel.getHeight() - app.util.Formats.dp(48)));
        panel.getLocationInWindow(at);
        assertTrue(at[1] + 30 < screen.getHeight());
        drag(screen, at[1] + 30, 10);
        settle(() -> panel.getTranslationY() == 0);
        tap(game.answerButtons.get(0));
        settle(() -> !game.gamePresenter.answeredQuestions.isEmpty());
        // Answered by the touch (1 to 4), not out of time (5).
        assertTrue(result(game, 0) < 5);
    }

    /** The play tab loads the user's knowledge chart page with his token; the stand-in's page gives his results by category. */
    @Test
    public void thePlayTabShowsTheUsersResultsByCategory() throws Exception {
        PlayFragment play = (PlayFragment) playTab().getSupportFragmentManager().getFragments().get(0);
        settle(() -> shadowOf(play.webView).getLastLoadedUrl() != null);
        String address = shadowOf(play.webView).getLastLoadedUrl();
        assertTrue(address, address.matches("https://localhost:48443/charts/[0-9a-f]{40}\\?scope=compact"));
        String page = served(address);
        assertTrue(page, page.contains("<p>Safety: 2 right, 1 wrong</p><p>Media: 1 right, 1 wrong</p>"));
    }

    @Test
    public void aPendingAssessmentOpensTheCategoryChoiceUntilItsAttemptsAreSpent() {
        State.map(backend.state.worlds.get(0), "settings").put("world_mode", "ASSESSMENT");
        FragmentActivity host = playTab();
        settle(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        assertEquals(0, shadowOf(host).peekNextStartedActivityForResult().requestCode);
        next(host, SelectPlayCategoryActivity.class);

        for (int i = 0; i < 2; i++) {
            Map<String, Object> spent = new java.util.LinkedHashMap<>();
            spent.put("id", i + 1);
            spent.put("user_id", 101);
            spent.put("question_ids", java.util.Arrays.asList(11, 12, 13));
            spent.put("answers", new java.util.ArrayList<>());
            spent.put("correct", 1);
            State.list(State.map(backend.state.root, "play"), "games").add(spent);
        }
        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        again.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PlayFragment()).commitNow();
        assertEquals(TranslatedStrings.getTranslatedString(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS), alertMessage());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    /** The seed's free-text question, twice: the answer typed in its box is sent by a touch on Send, right as typed "madrid", wrong as "Lisbon". */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aFreeTextQuestionIsAnsweredByTypingAndTouchingSend() {
        Map<String, Object> again = new java.util.LinkedHashMap<>(onlyMediaQuestion(24));
        again.put("id", 27L);
        State.list(State.map(backend.state.root, "play"), "questions").add(again);
        IndividualGameActivity game = playFromTheTab(1);
        // The media side tab lies under the box: nothing of it shows through.
        android.view.View tab = game.findViewById(R.id.play_view_group_11);
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(tab.getRootView().getWidth(), tab.getRootView().getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        tab.getRootView().draw(new android.graphics.Canvas(shot));
        assertEquals(((android.graphics.drawable.ColorDrawable) game.findViewById(R.id.play_view_group_6).getBackground()).getColor(),
                shot.getPixel(at[0] + tab.getWidth() / 2, at[1] + tab.getHeight() / 2));
        for (String typed : new String[] {"madrid", "Lisbon"}) {
            tap(game.editText);
            assertTrue(game.editText.isFocused());
            game.editText.setText(typed);
            touch(game, game.button);
        }
        results(game);
        List<?> sent = (List<?>) game(0).get("answers");
        assertEquals(1L, State.number((Map<String, Object>) sent.get(0), "answer_type_id"));
        assertEquals(2L, State.number((Map<String, Object>) sent.get(1), "answer_type_id"));
    }

    /** An image-area question, on a small screen and a larger one: a touch on its right area counts right, on another area wrong. */
    @Test
    public void anImageAreaQuestionIsAnsweredByTouchingAnArea() {
        Map<String, Object> areas = onlyMediaQuestion(26);
        areas.put("answer2", "0,0,20,20");
        Map<String, Object> again = new java.util.LinkedHashMap<>(areas);
        again.put("id", 27L);
        State.list(State.map(backend.state.root, "play"), "questions").add(again);
        FragmentActivity tab = playTab();
        for (String screen : new String[] {"w320dp-h470dp", "w360dp-h640dp"}) {
            RuntimeEnvironment.setQualifiers(screen);
            IndividualGameActivity game = playFromTheTab(tab, 1);
            assertTrue(screen, !game.answerButtons.get(0).isShown());
            touch(game, game.correctAreaImageView);
            touch(game, game.imageView19);
            assertEquals(screen, Integer.valueOf(1), result(game, 0));
            assertEquals(screen, Integer.valueOf(2), result(game, 1));
        }
    }

    /** An image-answer question, on a small screen and a larger one: a touch on an image answers with it, and the fourth image scrolls into view. */
    @Test
    public void anImageAnswerIsTouched() {
        Map<String, Object> images = onlyMediaQuestion(25);
        images.put("answer3", "/static/avatars/fox.png");
        images.put("answer3_type", 0L);
        images.put("answer4", "/static/avatars/owl.png");
        images.put("answer4_type", 0L);
        FragmentActivity tab = playTab();
        for (String screen : new String[] {"w320dp-h470dp", "w360dp-h640dp"}) {
            RuntimeEnvironment.setQualifiers(screen);
            IndividualGameActivity game = playFromTheTab(tab, 1);
            touch(game, game.imageView46);
            assertEquals(screen, Integer.valueOf((Integer) game.gamePresenter.optionOrder.get(3) + 1), result(game, 0));
        }
    }
}
