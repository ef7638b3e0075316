/*
 * Fills the bottom sheet's list with the strings from a StringListResponse and makes the list and
 * its title visible.
 */
package app.ui;

import android.view.View;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import java.util.ArrayList;

import bottomsheet.BottomSheetController;
import app.network.ServiceResult;
import app.responses.StringListResponse;

public final class MenuListUpdater implements Runnable {
    public final MenuActivity activity;
    public final ServiceResult response;

    public MenuListUpdater(MenuActivity activity, ServiceResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        // A response of any other type throws ClassCastException here.
        ArrayList<String> translations = ((StringListResponse) response).items;
        if (translations != null) {
            BottomSheetController controller = activity.bottomSheetController;
            // A null or empty list changes nothing: the old items stay and visibility is left as
            // it was.
            if (translations.size() > 0) {
                // The adapter's own list is cleared and refilled in place, so refresh sees the new
                // strings without a new adapter.
                ArrayList<String> items = controller.listAdapter.items;
                items.clear();
                items.addAll(translations);
                controller.listAdapter.refresh();
                controller.listTitle.setVisibility(View.VISIBLE);
                controller.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
