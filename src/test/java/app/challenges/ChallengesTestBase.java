/*
 * Shared setup and helpers for the home screen's challenge and ranking tests. Before each test it
 * clears static state that outlives a single activity, then appends two tab records to the
 * backend's home tabs so the menu builds a challenges page and a rankings page. The helpers drive
 * the UI the same way in every test: openTab selects a page by its fragment class, and texts
 * flattens a view tree into one bar-separated string. confirm presses OK on the newest alert, play
 * answers the questions by their text, and acceptAndPlay combines these for ben's pending
 * challenge.
 */
package app.challenges;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.ChallengeGameActivity;

import android.content.DialogInterface;

import android.app.AlertDialog;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.challenge.ChallengeDraft;
import app.model.DocumentBase;
import app.model.UserSession;
import app.ui.ChallengesFragment;
import stub.State;
import app.start.StartTestBase;

/** The home screen with its challenges (type 2) and rankings (type 3) tabs, and the challenge game played. */
public abstract class ChallengesTestBase extends StartTestBase {

    @Before
    public void challengeAndRankingTabs() {
        // These are static, so screens, pending callbacks, the last menu instance or a half-built
        // draft left by an earlier test would otherwise leak into this one.
        UserSession.getScreens().clear();
        DocumentBase.pendingCallbacks.clear();
        MenuActivity.lastInstance = null;
        ChallengeDraft.reset();
        List<Map<String, Object>> tabs = State.list(State.map(backend.state.root, "home"), "tabs");
        tabs.add(tab(14, 2, "Challenges"));
        tabs.add(tab(15, 3, "Rankings"));
    }

    /**
     * Builds a tab record in world 1 with parent 0; the id, type and title are taken as given.
     */
    private static Map<String, Object> tab(long id, long type, String title) {
        Map<String, Object> tab = new java.util.LinkedHashMap<>();
        tab.put("id", id);
        tab.put("world_id", 1L);
        tab.put("type", type);
        tab.put("title", title);
        tab.put("parent_id", 0L);
        return tab;
    }

    /** Logs ana in and opens the home screen's tab of the type. */
    protected <T> T openTab(MenuActivity home, Class<T> type) {
        settle(() -> home.pagerAdapter != null && home.pagerAdapter.getCount() > 0);
        // Searches the pager's fragments in order; the first one of the class wins.
        for (int i = 0; i < home.pagerAdapter.getCount(); i++) {
            if (type.isInstance(home.pagerAdapter.fragments.get(i))) {
                home.viewPager.setCurrentItem(i);
                settle(() -> true);
                return type.cast(home.pagerAdapter.fragments.get(i));
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The texts the view shows, its children's included. */
    protected static String texts(View view) {
        StringBuilder text = new StringBuilder();
        // A hidden or gone view adds nothing, its whole subtree included, so text behind a gone
        // view never shows up in a match.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Every text ends with a bar, so an empty TextView appears as two bars in a row, as in
            // "Pending challenges|1||".
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Presses OK on the confirmation shown last. */
    protected static void confirm() {
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Plays the challenge's game: the questions of its category in order, the given ones right. */
    protected static void play(ChallengeGameActivity game, boolean... right) {
        settle(() -> game.gamePresenter.currentQuestion != null && game.gamePresenter.isTimeAllowed);
        // The right answer for question i is answers[i], so more than three flags would run past
        // this array.
        String[] answers = {"Red", "Eight", "A helmet"};
        for (int i = 0; i < right.length; i++) {
            // An effectively final copy of i, for use in the lambda below.
            int answered = i;
            for (Button button : game.answerButtons) {
                // For a right answer the button with the matching text is pressed; for a wrong
                // one, the first visible button whose text differs.
                if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(answers[i]) == right[i]) {
                    button.performClick();
                    break;
                }
            }
            // Waits until the answer is recorded, then the next question is shown or the game is
            // closing after the last one, and the timer allows answers again.
            settle(() -> game.gamePresenter.answeredQuestions.size() > answered
                    && (game.gamePresenter.questionIndex > answered || game.isFinishing()) && game.gamePresenter.isTimeAllowed);
        }
        // The game closes at its end, so this wait covers the last answer being handled.
        settle(game::isFinishing);
    }

    /** The challenge's record in the stand-in. */
    protected Map<String, Object> challenge(int index) {
        return State.list(State.map(backend.state.root, "challenges"), "list").get(index);
    }

    /** Accepts ben's pending challenge from the tab and plays it: the first two right, the last wrong; gives the game's points. */
    protected int acceptAndPlay(MenuActivity home, ChallengesFragment tab) {
        settle(() -> tab.challengeRecycler.getChildCount() > 1);
        // Row 0 is the pending challenge; confirm accepts it before the game starts.
        tab.challengeRecycler.getChildAt(0).findViewById(R.id.btn_challenge_action).performClick();
        confirm();
        ChallengeGameActivity game = next(home, ChallengeGameActivity.class);
        play(game, true, true, false);
        return game.gamePresenter.pausedOffset;
    }
}
