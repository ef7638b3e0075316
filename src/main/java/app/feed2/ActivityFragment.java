package app.feed2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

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
            documentId = args.getLong("DOCUMENT_ID");
        }
        list = view.findViewById(R.id.recycler_doc_activity);
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new FeedAdapter(getContext());
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onSelected() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_ACTIVIDAD);
    }
}
