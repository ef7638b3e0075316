package app.drawing;

import android.graphics.Canvas;

/**
 * Something that paints itself over a list, such as the buttons of a swiped row.
 */
public interface ItemDrawer {
    void draw(Canvas canvas);
}
