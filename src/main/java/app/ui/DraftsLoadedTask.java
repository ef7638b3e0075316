/*
 * Runs after the drafts list arrives for MyContentsFragment. It hides the loading state, writes
 * the draft count into the first tab's title and hands the items to that tab's adapter. It then
 * shows loading again and starts the next request with the fragment as callback, so the drafts are
 * in place before that request begins.
 */
package app.ui;

import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;
import app.model.ContentItem;
import app.network.ServiceResult;
import app.request.PageRequest;
import app.request2.BindOptions;
import app.response.ContentListResult;

import java.util.ArrayList;

public final class DraftsLoadedTask implements Runnable {
    public final MyContentsFragment fragment;
    public final ServiceResult result;

    public DraftsLoadedTask(MyContentsFragment myContentsFragment, ServiceResult serviceResult) {
        fragment = myContentsFragment;
        result = serviceResult;
    }

    @Override
    public final void run() {
        MyContentsFragment myContentsFragment = fragment;
        myContentsFragment.hideLoading();
        // The result must be a ContentListResult, or this cast throws.
        ArrayList<ContentItem> arrayList = ((ContentListResult) result).items;
        DraftFragment draftFragment = myContentsFragment.firstTabFragment;
        TextView textView = draftFragment.titleView;
        if (textView != null) {
            // With three drafts, the translated pattern receives 3 as its single argument.
            textView.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_BORRADORES), new Object[]{Integer.valueOf(arrayList.size())}));
        }
        // An empty list empties the adapter too, so no earlier drafts stay under a count of 0.
        if (draftFragment.adapter != null) {
            draftFragment.adapter.setItems(arrayList);
            draftFragment.adapter.notifyDataSetChanged();
        }
        myContentsFragment.showLoading();
        myContentsFragment.checkConnectionAndRun(new PageRequest(4, true), new BindOptions(5), myContentsFragment);
    }
}
