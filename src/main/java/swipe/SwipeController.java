package swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import app.chat.listeners.ChatItemActions;
import app.drawing.ItemDrawer;
import app.model.UserProfile;
import app.welretia.TranslatedStrings;

/**
 * Swipe actions of the chat list: only the swipe to the left, which keeps the row open over
 * buttonCount buttons; the buttons are painted through the list's decoration. From the left they
 * are the chat's challenge, follow, e-mail and phone (ChatItemActions h, m, i and B), each named
 * in white on its colour.
 */
public class SwipeController extends SwipeActionHelper implements ItemDrawer {
    public static final int[] COLORS = {R.color.colorOpponentUserGame, R.color.colorOk, R.color.colorSEM, R.color.colorSEMDark};
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The row whose buttons are drawn. */
    public int drawnPosition = -1;

    public SwipeController(Context context, int buttonCount, androidx.fragment.app.w_2 actions, int buttonHeight, int buttonWidth) {
        super(true, false, context, buttonCount, actions, buttonHeight, buttonWidth);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        drawButtons(canvas);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (dX < 0) {
            drawnPosition = viewHolder.getAdapterPosition();
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /** Each button on its colour with its action's name, the follow button's as the user is followed or not. */
    @Override
    public void drawButtons(Canvas c) {
        for (int i = 0; i < buttons.size(); i++) {
            RectF button = buttons.get(i);
            paint.setColor(context.getResources().getColor(COLORS[i]));
            c.drawRect(button, paint);
            String label = TranslatedStrings.getTranslatedString(new int[]{R.string.TR_RETAR, following() ? R.string.TR_DEJAR_DE_SEGUIR : R.string.TR_SEGUIR, R.string.TR_EMAIL, R.string.TR_TELEFONO}[i]);
            // 12sp, smaller where the name would not fit the button.
            textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
            textPaint.setTextSize(Math.min(textPaint.getTextSize(), textPaint.getTextSize() * button.width() * 0.9f / textPaint.measureText(label)));
            c.drawText(label, button.centerX(), button.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    /** Whether the drawn row's user is followed; a row no longer listed is not. */
    private boolean following() {
        java.util.List<app.model.Conversation> rows = ((ChatItemActions) actions).fragment.filteredRooms;
        return drawnPosition >= 0 && drawnPosition < rows.size() && Boolean.TRUE.equals(((UserProfile) rows.get(drawnPosition).getSubItems().get(0)).isFollowing());
    }

    /** Runs the action of the button at index, in the order challenge, follow, e-mail, phone. */
    @Override
    public void runAction(int index, int position) {
        switch (index) {
            case 0:
                actions.h(position);
                break;
            case 1:
                actions.m(position);
                break;
            case 2:
                actions.i(position);
                break;
            default:
                actions.B(position);
                break;
        }
    }
}
