/*
 * Draws behind a RecyclerView's items by passing only the canvas of each onDraw pass to the
 * wrapped ItemDrawer, ignoring the parent and state.
 */
package app.chat.listeners;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import app.drawing.ItemDrawer;

public final class ItemDecorationDrawer extends RecyclerView.ItemDecoration {
    public final ItemDrawer decorator;

    public ItemDecorationDrawer(ItemDrawer decorator) {
        this.decorator = decorator;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView view, RecyclerView.State state) {
        this.decorator.draw(canvas);
    }
}
