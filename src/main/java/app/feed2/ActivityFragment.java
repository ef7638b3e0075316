/*
 * Shows a document's activity as a feed. onCreateView attaches an empty FeedAdapter and asks the
 * server for the activity of DOCUMENT_ID, and onResponse swaps the reply's rows into that adapter.
 * The request goes out on each view creation, so a rebuilt view asks again.
 */
package app.feed2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import app.network.ServiceResult;
import app.request.PageRequest;
import app.request2.BindOptions;
import app.welretia.TranslatedStrings;

/**
 * Activity tab of the document info sheet: who saw, completed, liked or commented the document,
 * one FeedAdapter row each. The sheet locks dragging while this tab is selected.
 */
public final class ActivityFragment extends SectionFragment {

    public RecyclerView list;
    public FeedAdapter adapter;
    public long documentId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc_activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = this.rootView;
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, documentId stays 0 and the request below is still sent with it.
            documentId = args.getLong("DOCUMENT_ID");
        }
        list = view.findViewById(R.id.recycler_doc_activity);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new FeedAdapter(getContext());
        list.setAdapter(adapter);
        // The reply arrives at onResponse, so the adapter must already be attached by this point,
        // since the reply fills it.
        checkConnectionAndRun(new PageRequest(documentId, 25), new BindOptions(24), this);
        return view;
    }

    /** The document's activity fills the feed. */
    @Override
    public void onResponse(ServiceResult result, String tag) throws Exception {
        super.onResponse(result, tag);
        if (result instanceof ActivityResponse && result.success) {
            final ActivityResponse activity = (ActivityResponse) result;
            // Posted to the list so the rows change on the thread that draws it. The items are
            // cleared first, so a repeated reply replaces the feed rather than adding to it.
            list.post(new Runnable() {
                @Override
                public void run() {
                    adapter.items.clear();
                    adapter.items.addAll(activity.items);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onSelected() {
        // Guarded because adapter is only set in onCreateView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_ACTIVIDAD);
    }
}
