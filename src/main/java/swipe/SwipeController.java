package swipe;

import android.content.Context;
import android.graphics.Canvas;

import app.drawing.ItemDrawer;

/**
 * Swipe actions of the chat list: only the swipe to the left, which keeps the row open over
 * buttonCount buttons; the buttons are painted through the list's decoration.
 */
public class SwipeController extends SwipeActionHelper implements ItemDrawer {

    public SwipeController(Context context, int buttonCount, androidx.fragment.app.w_2 actions, int buttonHeight, int buttonWidth) {
        super(true, false, context, buttonCount, actions, buttonHeight, buttonWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        drawButtons(canvas);
    }
}
