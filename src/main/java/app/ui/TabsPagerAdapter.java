package app.ui;

import java.util.ArrayList;

import androidx.fragment.app.c0_2;
import androidx.fragment.app.j0_2;
import androidx.fragment.app.o_2;

public final class TabsPagerAdapter extends j0_2 {
    /**
     * Each entry must be both a BaseQuizFragment and an o_2, because the getters cast and throw
     * otherwise.
     */
    public final ArrayList fragments = new ArrayList<>();

    public TabsPagerAdapter(c0_2 fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int c() {
        // The tab count always equals the list size.
        return this.fragments.size();
    }

    @Override
    public final CharSequence d(int i) {
        return ((BaseQuizFragment) this.fragments.get(i)).getTitle();
    }

    @Override
    public final o_2 m(int i) {
        return (o_2) this.fragments.get(i);
    }
}
