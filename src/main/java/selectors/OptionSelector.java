package selectors;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import bottomsheet.BottomSheetController;

/**
 * One choice of the upload form ("SIZE" or "DIFFICULTY") among the option views laid out in its
 * layout: tapping one selects it and clears the others. selectedIndex is -1 until a choice is
 * made.
 */
public final class OptionSelector implements View.OnClickListener {

    public final Context context;
    public final View layout;
    public final String type;
    public final BottomSheetController sheet;
    public int selectedIndex = -1;

    public OptionSelector(Context context, View layout, String type, BottomSheetController sheet) {
        this.context = context;
        this.layout = layout;
        this.type = type;
        this.sheet = sheet;
        if (layout instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) layout;
            for (int i = 0; i < group.getChildCount(); i++) {
                View option = group.getChildAt(i);
                option.setTag(i);
                option.setOnClickListener(this);
            }
        }
    }

    /** Marks option index as the choice and every other option as not chosen. */
    public final void select(int index) {
        selectedIndex = index;
        ViewGroup group = (ViewGroup) layout;
        for (int i = 0; i < group.getChildCount(); i++) {
            View option = group.getChildAt(i);
            option.setSelected(i == index);
            option.setAlpha(i == index ? 1f : 0.5f);
        }
    }

    @Override
    public final void onClick(View view) {
        select((Integer) view.getTag());
    }
}
