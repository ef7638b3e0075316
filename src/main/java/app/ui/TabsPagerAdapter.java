package app.ui;

import java.util.ArrayList;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

public final class TabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Each entry must be both a BaseQuizFragment and a Fragment, because the getters cast and throw
     * otherwise.
     */
    public final ArrayList fragments = new ArrayList<>();

    public TabsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        // The tab count always equals the list size.
        return this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return ((BaseQuizFragment) this.fragments.get(i)).getTitle();
    }

    @Override
    public final Fragment getItem(int i) {
        return (Fragment) this.fragments.get(i);
    }
}
