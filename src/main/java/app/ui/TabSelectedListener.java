package app.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Callbacks b and c both pass the tab's own e back to it; a does nothing.
 */
public final class TabSelectedListener implements TabLayout.d {

    @Override
    public final void a(TabLayout.g_2 tab) {

    }

    @Override
    public final void b(TabLayout.g_2 tab) {
        tab.b(tab.e);
    }

    @Override
    public final void c(TabLayout.g_2 tab) {
        tab.b(tab.e);
    }

}
