package app.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.j0_2;

import app.ui.BaseQuizFragment;

import java.util.ArrayList;

/**
 * Pages are served straight from the pages list, and each page's getTitle is its tab title. A
 * position outside the list throws IndexOutOfBoundsException.
 */
public final class DocInfoPagerAdapter extends j0_2 {
    public final ArrayList<BaseQuizFragment> pages = new ArrayList<>();

    public DocInfoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int c() {
        return pages.size();
    }

    @Override
    public Fragment m(int position) {
        return pages.get(position);
    }

    @Override
    public CharSequence d(int position) {
        return pages.get(position).getTitle();
    }
}
