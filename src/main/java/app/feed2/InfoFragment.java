/*
 * Fills the sheet's information tab from the fragment arguments: onCreateView finds the three text
 * views, reads the ARGS_DOCUMENT parcelable and, when there is one, shows its name and HTML
 * description and records it as item. The header is never set here, only through setHeader.
 * setHeader and setDescription check for a null view, so calls made before onCreateView change
 * nothing.
 */
package app.feed2;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.model.ContentItem;
import app.welretia.TranslatedStrings;

/**
 * Information tab of the document info sheet: the document's header, title and description.
 * item is the document shown; content is the one the sheet was opened with (ARGS_DOCUMENT).
 */
public final class InfoFragment extends SectionFragment {

    public ContentItem content;
    public ContentItem item;
    public TextView headerView;
    public TextView titleView;
    public TextView descriptionView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc_info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = this.rootView;
        headerView = view.findViewById(R.id.tv_doc_info_header);
        titleView = view.findViewById(R.id.tv_doc_info_title);
        descriptionView = view.findViewById(R.id.tv_doc_info_description);
        Bundle args = getArguments();
        // Without arguments, content keeps its earlier value, which is null on a fresh fragment,
        // and then no text is set.
        if (args != null) {
            content = args.getParcelable("ARGS_DOCUMENT");
        }
        if (content != null) {
            titleView.setText(content.getName());
            setDescription(content.getHtmlDescription());
            bindItem(content);
        }
        return view;
    }

    public final void setHeader(String header) {
        if (headerView != null) {
            headerView.setText(header);
            // A null header hides the view; an empty string still shows it.
            headerView.setVisibility(header == null ? View.GONE : View.VISIBLE);
        }
    }

    public final void setDescription(String html) {
        if (descriptionView != null) {
            // A null description clears the text instead of being handed to Html.fromHtml.
            descriptionView.setText(html == null ? "" : Html.fromHtml(html));
        }
    }

    /**
     * The actions shown for a document follow the document itself.
     */
    public final void bindActions(ContentItem document) {
        // Only replaces content; the views already filled from the earlier document are not
        // updated.
        content = document;
    }

    public final void bindItem(ContentItem document) {
        item = document;
    }

    @Override
    public void onSelected() {
    }

    @Override
    public String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_TITULO_ALERTA_INFORMACION);
    }
}
