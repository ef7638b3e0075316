/*
 * Plays the challenges tab end to end as ana. It covers accepting and playing ben's pending
 * challenge, the history rows, the result dialog and its rematch, a new challenge started against
 * a user, and a refusal from the server. Each test logs in, opens the tab through openTab and
 * waits for more than one row before pressing anything, because the rows are bound asynchronously.
 * Assertions read the rows through texts, which joins every visible text with bars, and read the
 * backend's challenge records. In those records 101 is ana's user id and 102 is ben's.
 */
package app.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.ChallengeGameActivity;
import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import app.challenge.ChallengeDraft;
import app.challenge.ChallengeListAdapter;
import app.dialogs.ChallengeResumeDialog;
import app.welretia.Navigator;
import app.ui.ChallengesFragment;
import stub.State;

/** The challenges tab of the home screen: pending challenges and the history, accepted, seen and played. */
public class ChallengesTest extends ChallengesTestBase {

    @Test
    public void aPendingChallengeIsAcceptedAndPlayed() {
        MenuActivity home = logInHome("ana", "ana-secret");
        ChallengesFragment tab = openTab(home, ChallengesFragment.class);
        // More than one child means the pending row and at least one history row are bound.
        settle(() -> tab.challengeRecycler.getChildCount() > 1);
        // Row 0 reads as the header, a pending count of 1, an empty text, then the opponent, the
        // category, the bet and its OK action.
        assertTrue(texts(tab.challengeRecycler), texts(tab.challengeRecycler.getChildAt(0)).matches("Pending challenges\\|1\\|\\|.*\\|ben\\|Safety\\|20 points\\|OK\\|"));
        int points = acceptAndPlay(home, tab);

        // Ben's side comes from his stored play: question 11 wrong, the others never answered; ana
        // wins and takes the bet of two stars.
        settle(() -> texts(tab.challengeRecycler).startsWith("Pending challenges|0|"));
        // The pending count falls to 0 and the history now holds two: the accepted challenge joins
        // the one already finished.
        assertTrue(texts(tab.challengeRecycler), texts(tab.challengeRecycler).startsWith("Pending challenges|0|Challenge history|2||"));
        assertTrue(texts(tab.challengeRecycler), texts(tab.challengeRecycler).contains("|ben|Safety|20 points|Result|"));
        Map<String, Object> played = State.list(State.map(backend.state.root, "play"), "games").get(0);
        // The challenge stores ana's game id under her user id 101, which links the played game to
        // the challenge.
        assertEquals(played.get("id"), State.map(challenge(1), "games").get("101"));
        // One stored answer per question played, the wrong third answer included.
        assertEquals(3, ((List<?>) played.get("answers")).size());
        // ana starts at 120 points, adds the game's points and wins the 20-point bet. ben drops
        // from the 80 the rankings show to 60.
        assertEquals(120L + points + 20, State.number(backend.state.userById(101), "points"));
        assertEquals(60L, State.number(backend.state.userById(102), "points"));

        // Its result shows ana's side as hers, though ben created the challenge.
        tab.challengeRecycler.getChildAt(1).findViewById(R.id.btn_challenge_action).performClick();
        settle(() -> home.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2") != null);
        ChallengeResumeDialog resume = (ChallengeResumeDialog) home.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2");
        settle(() -> resume.getView() != null);
        assertTrue(texts(resume.getView()), texts(resume.getView()).startsWith("Congratulations!|You beat Ben|"));
        // The tail is ana's total, ben's total and the bet, then one row per question as ana's
        // score, the question number and ben's score. ana's +19, +19 and -3 must add up to points,
        // and ben's three -3 give -9.
        assertTrue(texts(resume.getView()), texts(resume.getView()).endsWith("|" + points + "|-9|20 points|+19|1|-3|+19|2|-3|-3|3|-3|Rematch|"));
        // The creator slot holds ana's points here and is drawn in the OK colour.
        assertEquals(home.getResources().getColor(R.color.colorOk), resume.creatorPointsText.getCurrentTextColor());
        // The dialog's challenge puts the logged-in user in the creator slot, although the backend
        // record was created by ben.
        assertEquals("ana", resume.challenge.creator.getUsername());
    }

    /** Ben's challenge accepted and left part-way is played to its end from its row, and is then finished. */
    @Test
    public void aChallengeLeftPartWayIsPlayedFromItsRowAndFinished() {
        MenuActivity home = logInHome("ana", "ana-secret");
        ChallengesFragment tab = openTab(home, ChallengesFragment.class);
        settle(() -> tab.challengeRecycler.getChildCount() > 1);
        // Row 0 is ben's pending challenge; confirm accepts it and the game opens.
        tab.challengeRecycler.getChildAt(0).findViewById(R.id.btn_challenge_action).performClick();
        confirm();
        ChallengeGameActivity left = next(home, ChallengeGameActivity.class);
        // Waiting for the first question makes sure the game had started before it is left.
        settle(() -> left.gamePresenter.currentQuestion != null);
        left.onBackPressed();
        // acceptAndPlay presses the same row again, so the game is resumed and played through to
        // its end.
        acceptAndPlay(home, tab);
        settle(() -> texts(tab.challengeRecycler).startsWith("Pending challenges|0|"));
        assertTrue(texts(tab.challengeRecycler), texts(tab.challengeRecycler).contains("|ben|Safety|20 points|Result|"));
        // Ana won: ben's side loses the bet of two stars.
        assertEquals(60L, State.number(backend.state.userById(102), "points"));
    }

    @Test
    public void aFinishedChallengesResultIsSeenAndARematchPlayed() {
        MenuActivity home = logInHome("ana", "ana-secret");
        ChallengesFragment tab = openTab(home, ChallengesFragment.class);
        settle(() -> tab.challengeRecycler.getChildCount() > 1);
        View finished = tab.challengeRecycler.getChildAt(1);
        // Row 1 is the challenge that was already finished, with a bet of 10 points.
        assertTrue(texts(finished), texts(finished).endsWith("|ben|Safety|10 points|Result|"));
        finished.findViewById(R.id.btn_challenge_action).performClick();
        settle(() -> home.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2") != null);
        ChallengeResumeDialog resume = (ChallengeResumeDialog) home.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2");
        settle(() -> resume.getView() != null);
        // Ana's 15 and -3 against ben's -3 and 12, a bet of one star.
        assertTrue(texts(resume.getView()), texts(resume.getView()).startsWith("Congratulations!|You beat Ben|"));
        // The totals are 12 (15 - 3) and 9 (-3 + 12), then the bet, then each question as ana's
        // score, its number and ben's score.
        assertTrue(texts(resume.getView()), texts(resume.getView()).endsWith("|12|9|10 points|+15|1|-3|-3|2|+12|Rematch|"));
        // Opening the result records ana's id, 101, in the challenge's checked list.
        assertTrue(((List<?>) challenge(0).get("checked")).contains("101"));

        resume.replayButton.performClick();
        ChallengeGameActivity game = next(home, ChallengeGameActivity.class);
        // The rematch game is played with two wrong answers before its record is read.
        play(game, false, false);
        // The rematch is a third record: ana (101) now creates it against ben (102), with the
        // first challenge's bet of one star.
        Map<String, Object> rematch = challenge(2);
        assertEquals(101L, State.number(rematch, "creator_id"));
        assertEquals(102L, State.number(rematch, "opponent_id"));
        assertEquals(1L, State.number(rematch, "bet_stars"));
        settle(() -> texts(tab.challengeRecycler).contains("Challenge history|2|"));
        // The finished challenge is still the last history row, showing its 10-point result.
        assertTrue(texts(tab.challengeRecycler), texts(tab.challengeRecycler).endsWith("|ben|Safety|10 points|Result|"));
        // The result seen, the first challenge offers a rematch and shows the bet it won.
        app.model.Challenge seen = ((ChallengeListAdapter) tab.challengeRecycler.getAdapter()).historyChallenges.get(1);
        // The adapter's second history entry is the challenge whose result was just seen, so
        // checkedResume is set on it and betPointsResult holds its 10 points.
        assertEquals(true, seen.values.get(seen.fields.checkedResume));
        assertEquals(10, seen.values.get(seen.fields.betPointsResult));
    }

    /** A finished challenge's result shows at a readable width, most of the screen's. */
    @Test
    public void aChallengesResultIsReadable() {
        MenuActivity home = logInHome("ana", "ana-secret");
        ChallengesFragment tab = openTab(home, ChallengesFragment.class);
        settle(() -> tab.challengeRecycler.getChildCount() > 1);
        tab.challengeRecycler.getChildAt(1).findViewById(R.id.btn_challenge_action).performClick();
        settle(() -> home.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2") != null);
        ChallengeResumeDialog resume = (ChallengeResumeDialog) home.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2");
        settle(() -> resume.getView() != null);
        int width = resume.getDialog().getWindow().getDecorView().getWidth();
        // The message passed to assertTrue prints both widths if the check fails.
        assertTrue(width + " of " + home.getWindow().getDecorView().getWidth(), width > home.getWindow().getDecorView().getWidth() / 2);
        // Its close shows, and a finger on it closes the result.
        android.widget.ImageView close = resume.getView().findViewById(R.id.img_dialog_play_challenge_resume_close);
        assertTrue(close.getDrawable() != null);
        tap(close);
        // Removing a dialog fragment is asynchronous, hence the wait before the assert.
        settle(() -> home.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2") == null);
        assertEquals(null, home.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2"));
    }

    /** A result open while the system builds the screen again closes, as the new screen has no challenge to show in it. */
    @Test
    public void aResultOpenWhenTheScreenIsBuiltAgainCloses() {
        MenuActivity home = logInHome("ana", "ana-secret");
        ChallengesFragment tab = openTab(home, ChallengesFragment.class);
        settle(() -> tab.challengeRecycler.getChildCount() > 1);
        tab.challengeRecycler.getChildAt(1).findViewById(R.id.btn_challenge_action).performClick();
        settle(() -> home.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2") != null);
        // recreate builds a new MenuActivity, and any restored result dialog must remove itself
        // there.
        MenuActivity again = recreate(home);
        settle(() -> again.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2") == null);
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2"));
    }

    /** After ben's challenge is accepted and played, the rematch of the finished one is a rematch, not that challenge again. */
    @Test
    public void aRematchAfterAnAcceptedChallengeSendsItsOwnChallenge() {
        MenuActivity home = logInHome("ana", "ana-secret");
        ChallengesFragment tab = openTab(home, ChallengesFragment.class);
        acceptAndPlay(home, tab);
        settle(() -> texts(tab.challengeRecycler).startsWith("Pending challenges|0|Challenge history|2|"));
        // The accepted challenge also sits in the history now, so the loop finds the row by its
        // text and presses only the one ending with the 10-point result.
        for (int i = 0; i < tab.challengeRecycler.getChildCount(); i++) {
            if (texts(tab.challengeRecycler.getChildAt(i)).endsWith("|10 points|Result|")) {
                tab.challengeRecycler.getChildAt(i).findViewById(R.id.btn_challenge_action).performClick();
            }
        }
        settle(() -> home.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2") != null);
        ((ChallengeResumeDialog) home.getSupportFragmentManager().findFragmentByTag("CHALLENGE_GAME_RESUME_2")).replayButton.performClick();
        play(next(home, ChallengeGameActivity.class), false, false);
        // Three records, the two at the start plus the rematch, show that the accepted challenge
        // was not sent again.
        assertEquals(3, State.list(State.map(backend.state.root, "challenges"), "list").size());
        // The new record at index 2 has ana, 101, as its creator.
        assertEquals(101L, State.number(challenge(2), "creator_id"));
    }

    @Test
    public void aUserIsChallengedInACategoryAndTheChallengePlayed() {
        MenuActivity home = logInHome("ana", "ana-secret");
        ChallengesFragment tab = openTab(home, ChallengesFragment.class);
        settle(() -> tab.challengeRecycler.getChildCount() > 1);
        // As the chat list's challenge action does: the user on the draft, then the challenge.
        ChallengeDraft.current.opponent = ((ChallengeListAdapter) tab.challengeRecycler.getAdapter()).challenges.get(0).getOpponent();
        Navigator.startChallenge(home);
        SelectPlayCategoryActivity select = next(home, SelectPlayCategoryActivity.class);
        RecyclerView grid = select.findViewById(R.id.recycler_tokens);
        // Two category tiles; pressing the first gives the category_id 1 checked below.
        settle(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        ChallengeGameActivity game = next(select, ChallengeGameActivity.class);
        // All three answers are right.
        play(game, true, true, true);
        // pausedOffset is read as the game's points, as acceptAndPlay does.
        int points = game.gamePresenter.pausedOffset;

        Map<String, Object> challenge = challenge(2);
        assertEquals(101L, State.number(challenge, "creator_id"));
        assertEquals(102L, State.number(challenge, "opponent_id"));
        assertEquals(1L, State.number(challenge, "category_id"));
        settle(() -> texts(tab.challengeRecycler).contains("Challenge history|2|"));
        assertTrue(texts(tab.challengeRecycler), texts(tab.challengeRecycler).contains("Challenge history|2||"));
        // Ben's stored play loses to three right answers: ana takes the bet of one star.
        assertEquals(120L + points + 10, State.number(backend.state.userById(101), "points"));
        assertEquals(70L, State.number(backend.state.userById(102), "points"));
    }

    @Test
    public void aChallengeNoLongerWaitingIsRefusedWithTheServersMessage() {
        MenuActivity home = logInHome("ana", "ana-secret");
        ChallengesFragment tab = openTab(home, ChallengesFragment.class);
        settle(() -> tab.challengeRecycler.getChildCount() > 1);
        // Meanwhile ana's side of ben's challenge was played elsewhere.
        State.map(challenge(1), "answers").put("101", new java.util.ArrayList<>());
        tab.challengeRecycler.getChildAt(0).findViewById(R.id.btn_challenge_action).performClick();
        confirm();
        ChallengeGameActivity game = next(home, ChallengeGameActivity.class);
        // The game screen still opens, and the server's refusal, which names challenge id 2, shows
        // as an alert.
        assertEquals("The challenge 2 is not waiting for you.", alertMessage());
        // No question was ever loaded, so nothing was played.
        assertEquals(null, game.gamePresenter.currentQuestion);
        // The refused start added no challenge record.
        assertEquals(2, State.list(State.map(backend.state.root, "challenges"), "list").size());
    }
}
