package swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;

import java.util.ArrayList;

/**
 * Swipe actions of the folder pages. A swipe to the right runs the favourite action at once. A
 * swipe to the left keeps the row open over buttonCount buttons, drawn by drawButtons from the
 * list's decoration; tapping one runs its action on that row, and any other tap closes the row.
 */
public class SwipeActionHelper extends ItemTouchHelper.SimpleCallback {
    public final boolean buttonsEnabled;
    public final boolean favouriteEnabled;
    public final Context context;
    public final int buttonCount;
    public final androidx.fragment.app.w_2 actions;
    public final int buttonHeight;
    public final int buttonWidth;
    public final ArrayList<RectF> buttons = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RecyclerView recyclerView;
    public int openPosition = -1;

    /**
     * buttonsEnabled allows the swipe to the left, favouriteEnabled the swipe to the right;
     * buttonHeight and buttonWidth are in pixels.
     */
    public SwipeActionHelper(boolean buttonsEnabled, boolean favouriteEnabled, Context context, int buttonCount,
                             androidx.fragment.app.w_2 actions, int buttonHeight, int buttonWidth) {
        super(0, (buttonsEnabled ? ItemTouchHelper.LEFT : 0) | (favouriteEnabled ? ItemTouchHelper.RIGHT : 0));
        this.buttonsEnabled = buttonsEnabled;
        this.favouriteEnabled = favouriteEnabled;
        this.context = context;
        this.buttonCount = Math.min(buttonCount, 6);
        this.actions = actions;
        this.buttonHeight = buttonHeight;
        this.buttonWidth = buttonWidth;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // The open row, let go, closes.
        return viewHolder.getAdapterPosition() == openPosition ? 1f : 0.3f;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (direction == ItemTouchHelper.RIGHT) {
            recyclerView.getAdapter().notifyItemChanged(position);
            actions.A(position);
            return;
        }
        openPosition = position;
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            int pressed = -1;
            float downX;
            float downY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE && Math.hypot(event.getRawX() - downX, event.getRawY() - downY)
                        >= android.view.ViewConfiguration.get(context).getScaledTouchSlop()) {
                    // A finger once moved past the touch slop runs no block, even if it comes back.
                    pressed = -1;
                }
                if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                int position = openPosition;
                int index = -1;
                for (int i = 0; i < buttons.size(); i++) {
                    if (buttons.get(i).contains(event.getX(), event.getY())) {
                        index = i;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressed = index;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    return false;
                }
                close();
                // A block acts on a tap, the finger down and up on it and not moved; a swipe's finger goes down on its row, and a
                // drag's moves the list, and the block with it.
                if (index >= 0 && index == pressed && Math.hypot(event.getRawX() - downX, event.getRawY() - downY)
                        < android.view.ViewConfiguration.get(context).getScaledTouchSlop()) {
                    runAction(index, position);
                }
                // The touch helper sees the finger-up too and ends its gesture: a row swiped by this finger opens.
                return false;
            }
        });
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        this.recyclerView = recyclerView;
        float translation = dX;
        if (dX < 0) {
            // The row opens no further than the buttons' width.
            translation = Math.max(dX, -buttonWidth * buttonCount);
            View itemView = viewHolder.itemView;
            buttons.clear();
            float right = itemView.getRight();
            float top = itemView.getTop() + Math.max(0, (itemView.getHeight() - buttonHeight) / 2);
            for (int i = buttonCount - 1; i >= 0; i--) {
                buttons.add(0, new RectF(right - buttonWidth, top, right, top + Math.min(buttonHeight, itemView.getHeight())));
                right -= buttonWidth;
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, translation, dY, actionState, isCurrentlyActive);
    }

    /** Draws the buttons of the open row, one colour each, each named with its action's word a line, dark on light colours. */
    public void drawButtons(Canvas c) {
        int[] colors = {R.color.colorGray, R.color.colorAnotherGray2, R.color.colorOkLight,
                R.color.colorSEMDark, R.color.colorErrorLight, R.color.colorGrayLines};
        int[] words = {R.string.TR_NUEVO_COMENTARIO, R.string.TR_VALORACION_MEDIA, R.string.TR_MI_DISPOSITIVO,
                R.string.TR_ENLACES_COMPARTIDOS, R.string.TR_UPDATE, R.string.TR_ACCEDER};
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < buttons.size(); i++) {
            RectF button = buttons.get(i);
            int color = context.getResources().getColor(colors[i]);
            paint.setColor(color);
            c.drawRect(button, paint);
            paint.setColor(androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE);
            // 12sp, smaller where a word would not fit the button.
            String[] lines = TranslatedStrings.getTranslatedString(words[i]).split(" ");
            paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
            for (String line : lines) {
                paint.setTextSize(Math.min(paint.getTextSize(), paint.getTextSize() * button.width() * 0.9f / paint.measureText(line)));
            }
            float lineHeight = paint.descent() - paint.ascent();
            for (int l = 0; l < lines.length; l++) {
                c.drawText(lines[l], button.centerX(), button.centerY() + (l - lines.length / 2f) * lineHeight - paint.ascent(), paint);
            }
        }
        paint.setColor(Color.WHITE);
    }

    /** Closes the open row and forgets its buttons. */
    public void close() {
        if (openPosition >= 0 && recyclerView != null) {
            recyclerView.getAdapter().notifyItemChanged(openPosition);
            recyclerView.setOnTouchListener(null);
            // The touch helper keeps drawing the swiped row aside, and holds it again when it is touched, until it lets go
            // of it as of a row that leaves the list; held, the row closes (getSwipeThreshold).
            RecyclerView.ViewHolder row = recyclerView.findViewHolderForAdapterPosition(openPosition);
            for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                if (recyclerView.getItemDecorationAt(i) instanceof ItemTouchHelper && row != null) {
                    ((ItemTouchHelper) recyclerView.getItemDecorationAt(i)).onChildViewDetachedFromWindow(row.itemView);
                }
            }
        }
        openPosition = -1;
        buttons.clear();
    }

    /** Runs the action of the button at index, in the order comment, rate, download, share, request, open. */
    public void runAction(int index, int position) {
        switch (index) {
            case 0:
                actions.g(position);
                break;
            case 1:
                actions.i(position);
                break;
            case 2:
                actions.B(position);
                break;
            case 3:
                actions.y(position);
                break;
            case 4:
                actions.m(position);
                break;
            default:
                actions.h(position);
                break;
        }
    }
}
