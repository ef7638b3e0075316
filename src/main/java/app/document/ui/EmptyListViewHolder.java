/*
 * A holder for the empty-list row that fills the title and description views with translated
 * strings when it is built, so it needs no bind step.
 */
package app.document.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.welretia.TranslatedStrings;

import com.iseazy.capcalm.R;

public final class EmptyListViewHolder extends RecyclerView.ViewHolder {

    public EmptyListViewHolder(View parent) {
        super(parent);
        parent.findViewById(R.id.main_layout);
        ((TextView) parent.findViewById(R.id.empty_documents_list_title)).setText(TranslatedStrings.getTranslatedString(R.string.TR_THERE_IS_NOTHING_YET));
        ((TextView) parent.findViewById(R.id.empty_documents_list_description)).setText(TranslatedStrings.getTranslatedString(R.string.TR_CHECK_BACK_SOON));
    }

}
