/*
 * Recolours a custom tab view's label when its tab is selected or unselected and sets the view's
 * selected state to match. Tabs without a custom view are left untouched, and reselection does
 * nothing.
 */
package app.profile;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.iseazy.capcalm.R;

public final class TabSelectionColorListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView text = tabView.findViewById(R.id.text_tab);
            if (text != null) {
                // White marks the selected tab; setSelected(true) below lets selector drawables in
                // the tab view follow the same state.
                text.setTextColor(Color.parseColor("#FFFFFF"));
            }
            tabView.setSelected(true);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            TextView text = tabView.findViewById(R.id.text_tab);
            if (text != null) {
                // Unselected tabs return to a dark label and a cleared selected state.
                text.setTextColor(Color.parseColor("#282828"));
            }
            tabView.setSelected(false);
        }
    }
}
