package app.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.AppSettings;
import app.model.PlainRecord;
import app.model.UserSession;
import app.welretia.FontManager;

/**
 * Picks how long a shared link lasts: one option per share-time record of the current session,
 * shown as texts in the given container. A tapped option is selected and passed to the listener
 * with its record id and title.
 */
public final class TimePicker {

    public interface Listener {
        void onTimeSelected(Long recordId, String title);
    }

    public final Context context;
    public final ViewGroup container;
    /**
     * The screen the picker belongs to ("SHARE").
     */
    public final String source;
    public final Listener listener;
    public final ArrayList<PlainRecord> records;
    public final ArrayList<TextView> options = new ArrayList<>();
    public int selectedIndex = -1;

    public TimePicker(Context context, View view, String source, Listener listener) {
        this.context = context;
        this.container = (ViewGroup) view;
        this.source = source;
        this.listener = listener;
        this.records = UserSession.current().getRecords();
        // A panel opened again gets a new picker in the same container: its options replace the old.
        container.removeAllViews();
        for (int i = 0; i < records.size(); i++) {
            final int index = i;
            final PlainRecord record = records.get(i);
            TextView option = new TextView(context);
            option.setText(record.getTitle());
            option.setGravity(Gravity.CENTER);
            option.setTypeface(FontManager.getInstance().medium);
            option.setPadding(4, 10, 4, 10);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectIndex(index);
                    TimePicker.this.listener.onTimeSelected(record.getRecordId(), record.getTitle());
                }
            });
            options.add(option);
            // The options share the row evenly.
            container.addView(option, new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Marks the option at index as chosen (in the theme's primary colour); the others turn grey.
     * The listener is not told.
     */
    public final void selectIndex(int index) {
        this.selectedIndex = index;
        int primary = AppSettings.getCurrent().getPrimaryColor();
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setSelected(i == index);
            options.get(i).setTextColor(i == index ? primary : Color.GRAY);
        }
    }
}
