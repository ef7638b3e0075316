/*
 * Feeds a view pager from a caller-filled list of quiz fragments. The page count is the list size,
 * and each tab label is that fragment's own title.
 */
package app.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.BaseQuizFragment;

import java.util.ArrayList;

public final class DocInfoPagerAdapter extends FragmentPagerAdapter {
    /**
     * Callers add to this list directly. Changes made after the pager is attached only show once
     * notifyDataSetChanged is called on this adapter.
     */
    public final ArrayList<BaseQuizFragment> pages = new ArrayList<>();

    public DocInfoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
