package app.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Selected and unselected both set the tab's own custom view again; reselected does nothing.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        tab.setCustomView(tab.getCustomView());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        tab.setCustomView(tab.getCustomView());
    }

}
