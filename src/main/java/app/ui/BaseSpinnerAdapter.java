/*
 * Spinner adapter that labels every item with a Folder name, prefixed by a space, tab and dash,
 * both in the closed spinner and in its drop-down. Items are cast to Folder whatever T is, and
 * item ids come from Folder.getId. Each drop-down row is a FrameLayout holding one TextView built
 * in code. The row at the spinner's selected position gets a gray highlight, read through the
 * Spinner captured from the drop-down's parent.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.welretia.FontManager;
import app.model.Folder;

import java.util.List;

public abstract class BaseSpinnerAdapter<T> extends ArrayAdapter<T> {

    public Spinner spinner;

    public BaseSpinnerAdapter(Context context, List<T> list) {
        // The collapsed view uses the platform simple_spinner_item layout, whose root is a
        // TextView, so getView can set its text directly.
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
    }

    @Override
    public final long getItemId(int position) {
        // A bad position, or an item that is not a Folder, is logged and reported as id -1.
        try {
            return ((Folder) getItem(position)).getId();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = null;

        // Position -1 gets no view, and null is returned.
        if (position != -1) {
            v = super.getView(position, convertView, parent);

            if (v instanceof TextView)
                ((TextView) v).setText(" \t - " + ((Folder) getItem(position)).getName());
        }

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // The spinner is kept so rows can compare their position with its selection. It stays null
        // until a drop-down is built with a Spinner parent, and until then no row is highlighted.
        if (parent instanceof Spinner)
            spinner = (Spinner) parent;

        ViewGroup v;
        // Recycled rows are reused as they are, so the cast below relies on the
        // FrameLayout-with-one-TextView shape built here. The paddings are raw pixels.
        if (convertView == null) {
            FrameLayout layout = new FrameLayout(getContext());
            v = layout;

            v.setPadding(0, 5, 0, 5);
            v.setBackgroundColor(0xfffafafa);

            TextView text = new TextView(getContext());
            text.setPadding(20, 7, 20, 7);
            text.setTypeface(FontManager.getInstance().regular);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_14pt));

            layout.addView(text);
        } else
            v = (ViewGroup) convertView;

        ((TextView) v.getChildAt(0)).setText(" \t - " + ((Folder) getItem(position)).getName());
        // The background is set again on every bind, so a recycled row that was selected does not
        // keep the gray after the selection moves. Other rows get a fully transparent color.
        v.getChildAt(0).setBackgroundColor((spinner != null && spinner.getSelectedItemPosition() == position) ? getContext().getResources().getColor(R.color.colorGray) : 0x00000000);

        return v;
    }

}
