/*
 * Runs when the publications list arrives. It clears the fragment's loading state, then fills the
 * second tab with the items, puts their count in the title and refreshes the adapter. Unlike the
 * drafts task, it starts no further request.
 */
package app.ui;

import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;
import app.model.ContentItem;
import app.network.ServiceResult;
import app.response.ContentListResult;

import java.util.ArrayList;

public final class PublicationsLoadedTask implements Runnable {
    public final MyContentsFragment fragment;
    public final ServiceResult result;

    public PublicationsLoadedTask(MyContentsFragment myContentsFragment, ServiceResult serviceResult) {
        fragment = myContentsFragment;
        result = serviceResult;
    }

    @Override
    public final void run() {
        MyContentsFragment myContentsFragment = fragment;
        myContentsFragment.hideLoading();
        ArrayList<ContentItem> arrayList = ((ContentListResult) result).items;
        DraftListFragment draftListFragment = myContentsFragment.secondTabFragment;
        // Stored even when empty, as the adapter update below.
        draftListFragment.documents = arrayList;
        // titleView is used without a null check, so the second tab's view must exist before this
        // runs.
        draftListFragment.titleView.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_PUBLICACIONES), new Object[]{Integer.valueOf(arrayList.size())}));
        if (draftListFragment.adapter != null) {
            draftListFragment.adapter.setItems(arrayList, false);
            draftListFragment.adapter.notifyDataSetChanged();
        }
    }
}
