/*
 * Adds one to the number shown in the menu activity's event badge and makes the badge visible.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.text.StringUtils;

public final class CounterIncrementer implements Runnable {
    public final MenuActivity activity;

    public CounterIncrementer(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TextView badge = activity.eventBadge;
        if (badge != null) {
            // Empty text counts as 0, so "" becomes "1" and "4" becomes "5". Text that isn't an
            // integer makes parseInt throw NumberFormatException. A null badge leaves everything
            // unchanged.
            int currentCount = StringUtils.isEmpty(badge.getText().toString()) ? 0
                    : Integer.parseInt(activity.eventBadge.getText().toString());

            activity.eventBadge.setText(String.format("%s", ++currentCount));
            activity.eventBadge.setVisibility(View.VISIBLE);
        }
    }
}
