/*
 * Logs ana in, opens the achievements and completeness screens from the menu, and checks the
 * figures they load from her seeded play. It checks which achievements show as earned and how many
 * answers count as right and as wrong.
 */
package app.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.achievements.AchievementsActivity;
import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.start.StartTestBase;

/** Achievements and completeness, opened from the home screen, with numbers from the user's play. */
public class AchievementsTest extends StartTestBase {

    @Test
    public void achievementsShowWhatThePlayEarned() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        AchievementsActivity achievements = Robolectric.buildActivity(AchievementsActivity.class,
                new Intent(menu, AchievementsActivity.class)).setup().get();
        RecyclerView list = achievements.findViewById(R.id.recycler_achievements);
        // The list can have no adapter or no items until its data arrives, so the count is read
        // only once both are there.
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTopToBottom(achievements.getWindow().getDecorView(), R.id.toolbar, R.id.recycler_achievements);
        // Measuring and laying the list out at a fixed size binds view holders for both positions;
        // without it, findViewHolderForAdapterPosition could return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Three right answers earn the first one (one right answer), not the second (ten).
        assertEquals(1.0f, list.findViewHolderForAdapterPosition(0).itemView.getAlpha(), 0f);
        // An achievement not yet earned is dimmed to 0.4 alpha.
        assertEquals(0.4f, list.findViewHolderForAdapterPosition(1).itemView.getAlpha(), 0f);
    }

    @Test
    public void completenessCountsTheUsersAnswers() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        CompletenessActivity completeness = Robolectric.buildActivity(CompletenessActivity.class,
                new Intent(menu, CompletenessActivity.class)).setup().get();
        TextView correct = completeness.findViewById(R.id.correct_answers_number);
        // The text stays empty until the user's answers have loaded.
        settle(() -> correct.getText().length() > 0);
        // Ana answered 11, 12 (wrong, then right) and 21 right, 22 wrong, of ten questions.
        assertEquals("3", correct.getText().toString());
        // Only 22 counts as wrong: question 12, missed once and then answered right, counts among
        // the right ones.
        assertEquals("1", ((TextView) completeness.findViewById(R.id.error_answers_number)).getText().toString());
    }
}
