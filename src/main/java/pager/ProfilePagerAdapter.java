package pager;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.documents.DocManagerFragment2;
import app.documents.DocManagerFragment3;
import app.documents.DocManagerFragment4;
import app.documents.DocManagerFragment5;

/**
 * Pages of a user's profile. With 6 pages (your own editable profile): dashboard, profile, drafts,
 * publications, favourites, liked; with 4 (any other profile): dashboard, profile, publications,
 * liked. The document pages get the user in "user_id". Each created page is kept in fragments
 * under its position.
 */
public class ProfilePagerAdapter extends FragmentStateAdapter {

    public final long userId;
    public int pageCount;
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    public ProfilePagerAdapter(FragmentActivity activity, long userId) {
        super(activity);
        this.userId = userId;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        int page = pageCount == 6 ? position : new int[]{0, 1, 3, 5}[position];
        switch (page) {
            case 2:
                fragment = new DocManagerFragment2();
                break;
            case 3:
                fragment = new DocManagerFragment5();
                break;
            case 4:
                fragment = new DocManagerFragment3();
                break;
            case 5:
                fragment = new DocManagerFragment4();
                break;
            default:
                fragment = new EmptyListFragment();
                break;
        }
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        fragment.setArguments(args);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    /** A page with an empty list, for the tabs that have no page of their own. */
    public static class EmptyListFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.VERTICAL, false));
            return list;
        }
    }
}
