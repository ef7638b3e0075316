/*
 * Adapts a list of folders for a spinner in which only folders with a folderCount of zero can be
 * chosen. isEnabled enforces that rule, and getDropDownView restyles every other row.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.model.Folder;

import java.util.ArrayList;

public final class ContentSpinnerAdapter extends BaseSpinnerAdapter<Folder> {
    public ContentSpinnerAdapter(Context context, ArrayList<Folder> arrayList) {
        super(context, arrayList);
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View dropDownView = super.getDropDownView(i, view, viewGroup);
        TextView textView = (TextView) dropDownView.findViewById(R.id.content_bs_spinner);
        Folder item = getItem(i);
        // A selectable folder keeps the base adapter's styling unchanged, while a null item falls
        // through to the restyled path.
        if (item != null && item.folderCount == 0 && textView != null) {
            return dropDownView;
        }
        // Entries that are not selectable are drawn greyed out
        if (textView != null) {
            // Unit 0 means pixels, which matches getDimension, since that call already returns the
            // dimension in pixels.
            textView.setTextSize(0, getContext().getResources().getDimension(R.dimen.text_14pt));
            textView.setBackgroundColor(-7829368);
        }
        return dropDownView;
    }

    @Override
    public final boolean isEnabled(int i) {
        Folder item = getItem(i);
        return item != null && item.folderCount == 0;
    }
}
