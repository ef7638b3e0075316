/*
 * Holds the views of a decorator row: a title text, its background view and an extended divider,
 * plus the adapter's item listener. It only looks up views; it does not fill them with data.
 */
package app.document.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

//Decorator item - Extended class for recyclerview items.
public final class DecoratorViewHolder2 extends RecyclerView.ViewHolder {

    public final View extendedDivider;
    public final View decoratorBackground;
    public final TextView decoratorText;

    public final DocumentViewHolder.ItemListener listener;

    public DecoratorViewHolder2(View itemView,  DocumentViewHolder.ItemListener actionCallback) {
        super(itemView);
        decoratorText = (TextView) itemView.findViewById(R.id.tv_item_decorator_text);
        decoratorBackground = (View) itemView.findViewById(R.id.bg_decorator_title);
        extendedDivider = itemView.findViewById(R.id.view_extended_divider);
        this.listener = actionCallback;
    }
}
