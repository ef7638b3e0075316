package app.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.start.StartTestBase;
import app.ui.PlayFragment;

public class IndividualGameTest extends StartTestBase {

    @Test
    public void probe() {
        next(logIn("ana", "ana-secret"), MenuActivity.class);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayFragment play = new PlayFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, play).commitNow();
        settle(() -> play.radarAdapter.getItemCount() > 0);
        System.out.println("CATS " + play.radarAdapter.getItemCount());
        play.playLayout.performClick();
        SelectPlayCategoryActivity select = next(host, SelectPlayCategoryActivity.class);
        settle(() -> select.adapter.items.size() > 0);
        System.out.println("SEL " + select.adapter.items.size());
        Intent game = new Intent(host, IndividualGameActivity.class).putExtra("CATEGORY_ID", 1L);
        IndividualGameActivity act = Robolectric.buildActivity(IndividualGameActivity.class, game).setup().get();
        settle(() -> act.gamePresenter.currentQuestion != null);
        System.out.println("Q " + ((TextView) act.findViewById(R.id.play_text_view_6)).getText());
        for (Button b : act.answerButtons) System.out.println("B " + b.getText() + " " + b.getVisibility());
        System.out.println(paths());
    }
}
