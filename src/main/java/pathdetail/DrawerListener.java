/*
 * Hides the view with id hide_text_when_drawer_open while the index drawer is open and shows it
 * again once the drawer closes.
 */
package pathdetail;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

/**
 * Index drawer of the path screen: the text under it is hidden while the drawer is open.
 */
public final class DrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final PathDetailActivity activity;

    public DrawerListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        View text = activity.findViewById(R.id.hide_text_when_drawer_open);
        // The lookup is repeated on every event and may find nothing in a layout without that id;
        // GONE also frees the view's space in the layout.
        if (text != null) {
            text.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        View text = activity.findViewById(R.id.hide_text_when_drawer_open);
        if (text != null) {
            text.setVisibility(View.VISIBLE);
        }
    }
}
