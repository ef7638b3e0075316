/*
 * Toggles a section's selection through the list adapter and redraws its chevron from the result.
 * The holder's expanded flag picks which icon view changes.
 */
package app.document.ui;

import android.view.View;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

import app.state.AppState;
import app.feed.SmartListAdapter;
import app.listeners.BaseApplication;

public final class ChevronToggleListener implements View.OnClickListener {
    public final SectionViewHolder holder;

    public ChevronToggleListener(SectionViewHolder holder) {
        this.holder = holder;
    }

    public final void onClick(View view) {
        SectionViewHolder holder = this.holder;
        // The boolean that toggleSelected returns for this section key picks the drawable: true
        // gives the down chevron, false the right one.
        boolean selected = ((SmartListAdapter) holder.callback).toggleSelected(holder.section.getKey());
        // Collapsed sections use arrowDropdownIcon and expanded ones use arrowDropdownCenterIcon;
        // both views get the same two drawables.
        if (!holder.expanded) {
            if (selected) {
                AppState component = WikiQuizApplication.component;
                BaseApplication application = BaseApplication.instance;
                // BaseApplication.instance must be the app's application subclass, or this cast
                // throws ClassCastException.
                androidx.activity.l_2.setDrawable((WikiQuizApplication) application, R.drawable.ico_ux_chevron_down_32, holder.arrowDropdownIcon);
            } else {
                AppState component = WikiQuizApplication.component;
                BaseApplication application = BaseApplication.instance;
                androidx.activity.l_2.setDrawable((WikiQuizApplication) application, R.drawable.ico_ux_chevron_right_32, holder.arrowDropdownIcon);
            }
        } else if (selected) {
            AppState component = WikiQuizApplication.component;
            BaseApplication application = BaseApplication.instance;
            androidx.activity.l_2.setDrawable((WikiQuizApplication) application, R.drawable.ico_ux_chevron_down_32, holder.arrowDropdownCenterIcon);
        } else {
            AppState component = WikiQuizApplication.component;
            BaseApplication application = BaseApplication.instance;
            androidx.activity.l_2.setDrawable((WikiQuizApplication) application, R.drawable.ico_ux_chevron_right_32, holder.arrowDropdownCenterIcon);
        }

    }
}
