/*
 * Recolors the title text inside a game tab's custom view. The text turns black when the tab is
 * selected and gray when it is unselected, and reselection is ignored. Tabs without a custom view
 * are left untouched.
 */
package app.detail;

import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.docs.details.GameDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.iseazy.capcalm.R;

public final class GameTabListener implements TabLayout.OnTabSelectedListener {
    public final GameDetailActivity activity;

    public GameTabListener(GameDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab west) {
        View tab = west.getCustomView();
        // The custom view must hold tv_item_tablayout_title as a TextView, or the lookup or cast
        // fails.
        if (tab != null) {
            ((TextView) tab.findViewById(R.id.tv_item_tablayout_title)).setTextColor(activity.getResources().getColor(R.color.black));
            west.setCustomView(tab);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab east) {
        View tab = east.getCustomView();
        if (tab != null) {
            ((TextView) tab.findViewById(R.id.tv_item_tablayout_title)).setTextColor(activity.getResources().getColor(R.color.colorGray));
            east.setCustomView(tab);
        }
    }
}
