/*
 * Robolectric tests open documents through Navigator.playDocument on a plain FragmentActivity host
 * after logging in, then pick up the IndividualGameActivity that the host starts. Each test drives
 * that screen by clicking dialog and answer buttons. Between steps it waits with settle until the
 * presenter or a view reaches the state it needs. The outcome is checked three ways: on the
 * screen, in the result intent and local broadcast handed back, and in the backend state the test
 * base records for games, documents, questions and users.
 */
package app.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import app.broadcast.LocalBroadcast;
import app.model.ContentItem;
import app.model.ExamResult;
import app.welretia.Navigator;
import stub.State;
import app.start.StartTestBase;

/**
 * A document's test played in the game screen: the notice before it, its questions, and the
 * result handed back to the document (hosted here in a plain activity until the document screens
 * start it).
 */
public class DocumentGameTest extends StartTestBase {

    /**
     * A TEST document with one of its two tries used and a minimum qualification of 5.0; the
     * notice assertions read these tries and minimum values.
     */
    private static final String TEST = "{\"id\":501,\"name\":\"Safety\",\"type\":\"TEST\",\"type_i18n\":\"Test\","
            + "\"maximum_tries\":2,\"tries\":1,\"minimum_qualification\":5.0,\"test_points\":50}";

    /**
     * Logs in before playing the document, then returns the game screen that the host started
     * next.
     */
    private IndividualGameActivity openTest(FragmentActivity host) throws Exception {
        logInHome("ana", "ana-secret");
        Navigator.playDocument(host, new ContentItem(new JSONObject(TEST), false));
        return next(host, IndividualGameActivity.class);
    }

    /**
     * Ana took the test once before (the document tells one try used of two): the notice, the
     * second try, which passes, and its result, with the tries used as the document counts them.
     */
    @Test
    public void aTestFromADocumentShowsTheNoticeAndHandsBackItsResult() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        played(101, 501);
        IndividualGameActivity game = openTest(host);
        // The notice appears asynchronously, so the test waits for the dialog field before reading
        // its views.
        settle(() -> game.noticeDialog != null);
        assertTrue(game.noticeDialog.dialog.isShowing());
        String tries = ((TextView) game.noticeDialog.dialog.findViewById(R.id.tv_dialog_documentation_game_left_tries)).getText().toString();
        // Only checks that the count of tries used appears, so the wording around it can change.
        assertTrue(tries, tries.contains("1"));
        // The minimum of 5.0 is shown without its decimal part.
        assertEquals("5", ((TextView) game.noticeDialog.dialog.findViewById(R.id.tv_dialog_documentation_game_minimum_qualification)).getText().toString());
        // The round badge (filled with the accent colour of the texts) lies clear of the texts.
        android.graphics.Rect badge = new android.graphics.Rect();
        android.graphics.Rect text = new android.graphics.Rect();
        // getGlobalVisibleRect fills each rect with the view's on-screen area.
        game.noticeDialog.dialog.findViewById(R.id.container_dialog_documentation_game_center).getGlobalVisibleRect(badge);
        game.noticeDialog.dialog.findViewById(R.id.tv_dialog_documentation_game_text_minimum_qualification).getGlobalVisibleRect(text);
        // The isEmpty checks matter because two empty rects never intersect, so the check would
        // pass even with no layout at all.
        assertTrue(badge + " " + text, !badge.isEmpty() && !text.isEmpty() && !android.graphics.Rect.intersects(badge, text));
        // A one-slot array lets the anonymous receiver store the intent, since a captured local
        // must stay effectively final; only the last broadcast is kept.
        Intent[] bars = new Intent[1];
        // Registered before any answer, so the bars update sent at the end of the try is caught.
        LocalBroadcast.getInstance(game).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                bars[0] = intent;
            }
        }, new IntentFilter("UPDATE_TEST_BARS"));
        // No question is loaded while the notice is still open.
        assertEquals(null, game.gamePresenter.currentQuestion);

        game.noticeDialog.dialog.findViewById(R.id.btn_dialog_individual_game_resume_accept).performClick();
        // Waits for both a question and isTimeAllowed, so the click lands when an answer can be
        // taken.
        settle(() -> game.gamePresenter.currentQuestion != null && game.gamePresenter.isTimeAllowed);
        pick(game, "Red");
        // questionIndex 1 means the second question is on screen.
        settle(() -> game.gamePresenter.questionIndex == 1 && game.gamePresenter.isTimeAllowed);
        pick(game, "Six");
        settle(() -> game.resultDialog != null);
        // A grade of 5 reaches the minimum: the test's points (10, the documentation's) join the answers'.
        String shown = ((TextView) game.resultDialog.findViewById(android.R.id.message)).getText().toString();
        // The message ends with the grade, the pass, and no attempts left, since this is the
        // second of two tries.
        assertTrue(shown, shown.endsWith("\n5 Passed\n0 attempts left"));
        // This try's game is read at index 1, the entry after the earlier play.
        Map<String, Object> sent = State.list(State.map(backend.state.root, "play"), "games").get(1);
        long answers = 0;
        // Adds up the per-answer scores the backend recorded.
        for (Object answer : (java.util.List<?>) sent.get("answers")) {
            answers += State.number((Map<String, Object>) answer, "score");
        }
        // The game's points are the answers' sum plus the 10 the test contributes on passing.
        assertEquals(answers + 10, State.number(sent, "points"));
        game.resultDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button closes the result and finishes the screen.
        settle(game::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        Intent result = shadowOf(game).getResultIntent();
        // Two tries: the earlier one plus this one.
        assertEquals(2L, result.getLongExtra("TRIES", -1L));
        ExamResult attempt = result.getParcelableExtra("DOC_GAME");
        assertEquals(5.0, attempt.getGrade(), 0.001);
        // The broadcast carries the same document id and tries count as the result intent.
        assertEquals(501L, bars[0].getLongExtra("DOC_ID", 0L));
        assertEquals(2L, bars[0].getLongExtra("TRIES", -1L));
        assertEquals(501L, State.number(sent, "document_id"));
        // The backend recorded one correct answer for this try.
        assertEquals(1L, State.number(sent, "correct"));
    }

    /**
     * With no earlier play, closing the notice finishes the screen before any question is asked or
     * answer sent.
     */
    @Test
    public void closingTheNoticeLeavesTheTestUntaken() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndividualGameActivity game = openTest(host);
        settle(() -> game.noticeDialog != null);
        android.widget.ImageView close = game.noticeDialog.dialog.findViewById(R.id.img_dialog_documentation_game_close);
        // The close icon must have an image, otherwise there is nothing visible to tap.
        assertTrue(close.getDrawable() != null);
        tap(close);
        assertTrue(game.isFinishing());
        assertEquals(null, game.gamePresenter.currentQuestion);
        // The first game entry has no answers, so nothing was submitted.
        assertEquals(null, State.list(State.map(backend.state.root, "play"), "games").get(0).get("answers"));
    }

    @Test
    public void aTestWithNoTriesLeftIsRefusedWithTheServersMessage() throws Exception {
        // The first document's tries are set to zero before opening, so the play is refused.
        State.list(State.map(backend.state.root, "play"), "documents").get(0).put("tries", 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndividualGameActivity game = openTest(host);
        assertEquals("You have no tries left for this test.", alertMessage());
        // The refusal comes before any notice is built.
        assertEquals(null, game.noticeDialog);
    }

    /**
     * Clicks every answer button whose text matches exactly; a missing text clicks nothing.
     */
    private static void pick(IndividualGameActivity game, String text) {
        for (Button button : game.answerButtons) {
            if (button.getText().toString().equals(text)) {
                button.performClick();
            }
        }
    }

    /**
     * An IMMEDIATE_FEEDBACK poll skips the notice and shows vote percentages right after the vote.
     */
    @Test
    public void aVoteInAPollShowsThePercentagesWithIt() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        logInHome("ana", "ana-secret");
        Navigator.playDocument(host, new ContentItem(new JSONObject("{\"id\":502,\"name\":\"Meeting\",\"type\":\"POLL\","
                + "\"own_poll\":{\"color\":\"#2e7d32\",\"dark_color\":\"#1b5e20\",\"poll_mode\":\"IMMEDIATE_FEEDBACK\"}}"), false));
        IndividualGameActivity game = next(host, IndividualGameActivity.class);
        settle(() -> game.gamePresenter.currentQuestion != null && game.gamePresenter.isTimeAllowed);
        assertEquals("Which day suits the meeting?", ((TextView) game.findViewById(R.id.play_text_view_6)).getText().toString());
        pick(game, "Wednesday");
        // The feedback next button only becomes visible once the percentages are shown.
        settle(() -> game.findViewById(R.id.btn_next_feedback).getVisibility() == android.view.View.VISIBLE);
        // Votes 3, 1, 0 and this one for the second option: 3/5, 2/5, 0/5.
        assertEquals("60.0%", text(game, R.id.tv_play_answer1_percentage));
        assertEquals("40.0%", text(game, R.id.tv_play_answer2_percentage));
        assertEquals("0.0%", text(game, R.id.tv_play_answer3_percentage));

        game.findViewById(R.id.btn_next_feedback).performClick();
        settle(() -> game.resultDialog != null);
        // The poll question's stored votes: the second option's count has risen to 2 with this
        // vote.
        java.util.List<?> votes = (java.util.List<?>) State.list(State.map(backend.state.root, "play"), "questions").get(9).get("votes");
        assertEquals(2L, ((Number) votes.get(1)).longValue());
        // A vote is neither right nor wrong: it scores nothing.
        assertEquals(0L, State.number(State.list(State.map(backend.state.root, "play"), "games").get(0), "points"));
        // The user's stored total is 120 after the vote.
        assertEquals(120L, State.number(backend.state.users.get(0), "points"));
    }

    /**
     * A GAME document shows a countdown first, and the first question only loads once the
     * countdown view is gone.
     */
    @Test
    public void aGameFromADocumentStartsAfterTheCountdown() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        logInHome("ana", "ana-secret");
        Navigator.playDocument(host, new ContentItem(new JSONObject("{\"id\":503,\"name\":\"Quiz\",\"type\":\"GAME\"}"), false));
        IndividualGameActivity game = next(host, IndividualGameActivity.class);
        settle(() -> game.countdownView.getVisibility() == android.view.View.VISIBLE);
        assertEquals(null, game.gamePresenter.currentQuestion);
        settle(() -> game.gamePresenter.currentQuestion != null);
        assertEquals(android.view.View.GONE, game.countdownView.getVisibility());
        assertEquals("What do you wear on a building site?", text(game, R.id.play_text_view_6));
    }

    /** Back during the countdown leaves the game screen; the countdown's end starts nothing on the screen gone. */
    @Test
    public void leavingAGameDuringItsCountdownEndsIt() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        logInHome("ana", "ana-secret");
        Navigator.playDocument(host, new ContentItem(new JSONObject("{\"id\":503,\"name\":\"Quiz\",\"type\":\"GAME\"}"), false));
        // The screen is built directly from the started intent so that its lifecycle can be
        // stepped through pause, stop and destroy below.
        org.robolectric.android.controller.ActivityController<IndividualGameActivity> screen =
                Robolectric.buildActivity(IndividualGameActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        IndividualGameActivity game = screen.get();
        settle(() -> game.countdownView.getVisibility() == android.view.View.VISIBLE);
        game.onBackPressed();
        assertTrue(game.isFinishing());
        screen.pause().stop().destroy();
        // Idles the main looper five seconds so any pending countdown callback runs; no question
        // may appear afterwards.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(null, game.gamePresenter.currentQuestion);
    }

    /**
     * Reads a TextView's text on the game screen by its id.
     */
    private static String text(IndividualGameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }
}
