/*
 * Checks the rankings tab as ana: the five ranking cards with their titles and the top three of
 * the best players. It also checks how an accepted challenge changes ana's points there and in the
 * detail list, and how the group mode set in the world's settings limits the top three.
 */
package app.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.ranking.RankingDetailActivity;

import org.junit.Test;

import java.util.Map;

import app.ui.ChallengesFragment;
import app.ui.RankingFragment;
import stub.State;

/** The rankings tab of the home screen: the five rankings, the top three and a ranking's detail. */
public class RankingsTest extends ChallengesTestBase {

    @Test
    public void theRankingsAndARankingsDetailShowThePlayersNewScore() {
        MenuActivity home = logInHome("ana", "ana-secret");
        RankingFragment rankings = openTab(home, RankingFragment.class);
        // A filled title on the fifth ranking means all five cards are bound.
        settle(() -> rankings.rankingViews.get(4).titleText.getText().length() > 0);
        assertTrue(texts(rankings.getView()), texts(rankings.getView()).endsWith("|Best players|Most points|Challengers|Points won in challenges"
                + "|Wise|Most right answers|Fastest|Seconds left on average|Accuracy|Right answers, per cent|"));
        // The top three of the best players: ana (120), ben (80), cai (0); the second place first.
        assertTrue(texts(rankings.getView()), texts(rankings.getView()).startsWith("2||ben|80 points|1||ana|120 points|3||cai|0 points|"));

        int points = acceptAndPlay(home, openTab(home, ChallengesFragment.class));
        openTab(home, RankingFragment.class);
        // 120 + the game's points + the 20-point bet; the tab shows it once it is opened again.
        settle(() -> texts(rankings.getView()).contains("|ana|" + (120 + points + 20) + " points|"));
        rankings.cardViews.get(0).performClick();
        RankingDetailActivity detail = next(home, RankingDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recycler_ranking_detail);
        settle(() -> list.getChildCount() > 0);
        assertEquals("Best players", ((android.widget.TextView) detail.findViewById(R.id.tv_ranking_detail_title)).getText().toString());
        // Each detail row is the position, an empty text, the username and the points; ben fell
        // from 80 to 60 by losing the bet.
        assertEquals("1||ana|" + (120 + points + 20) + "|2||ben|60|3||cai|0|", texts(list));
    }

    @Test
    public void inGroupModeTheTopThreeIsTheGroupsRanking() {
        Map<String, Object> settings = State.map(backend.state.worldById(1), "settings");
        // Both settings are set before logging in, so the home screen is built with them.
        settings.put("show_other_group_users_in_ranking", true);
        settings.put("ranking_group_id", 7L);
        MenuActivity home = logInHome("ana", "ana-secret");
        RankingFragment rankings = openTab(home, RankingFragment.class);
        // Waits until ana's row shows in its group-mode form.
        settle(() -> texts(rankings.getView()).contains("|an|ana|"));
        // Group 7 is ana and cai; the third place stays empty.
        assertTrue(texts(rankings.getView()), texts(rankings.getView()).startsWith("2|ca|cai|0 points|1|an|ana|120 points|3||||Best players|"));
    }
}
