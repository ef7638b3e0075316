/*
 * Shows the drafts tab by inflating its layout through the base fragment and wiring a vertical
 * RecyclerView to a DraftListAdapter. Its data comes from outside: DraftsLoadedTask sets the
 * adapter's items and the title text. As a LoadingView it can show a loading dialog on request,
 * and onResume cancels that dialog when the fragment becomes visible again.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import app.dialogs.LoadingDialog;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.view.LoadingView;

public class DraftFragment extends BaseQuizFragment implements LoadingView {
    public DraftListAdapter adapter;
    public LoadingDialog dialog;
    public TextView titleView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_draft;
    }

    @Override
    public final String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_BORRADORES);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_popular_title);
        this.titleView.setTypeface(FontManager.getInstance().medium);
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_draft);
        getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new DraftListAdapter(getContext());
        this.adapter.secondaryListener = this;
        recyclerView.setAdapter(this.adapter);
        // Declares that adapter changes do not alter the RecyclerView's own size, so item updates
        // skip a full relayout.
        recyclerView.setHasFixedSize(true);
        return this.rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.cancel();
        }
    }

    @Override
    public final void showProgress() {
        // Each call replaces the stored reference, so onResume cancels only the dialog from the
        // most recent call.
        this.dialog = new LoadingDialog(getContext());
        this.dialog.show();
    }
}
