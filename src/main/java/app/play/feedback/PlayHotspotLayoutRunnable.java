/*
 * Fits the main hotspot overlay over the area a bitmap fills inside the hotspot image, preserving
 * aspect ratio and centring it, and leaves the chosen LayoutParams in slot 0 of the shared array.
 */
package app.play.feedback;

import android.graphics.Bitmap;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.iseazy.capcalm.R;

public final class PlayHotspotLayoutRunnable implements Runnable
{
    public final QuestionPresenter.ImageLayoutHolder owner;
    public final Bitmap bitmap;
    public final PercentRelativeLayout.LayoutParams[] layoutParams;

    public PlayHotspotLayoutRunnable(QuestionPresenter.ImageLayoutHolder imageLayoutHolder, Bitmap bitmap, PercentRelativeLayout.LayoutParams[] layoutParamsArr)
    {
        this.owner = imageLayoutHolder;
        this.bitmap = bitmap;
        this.layoutParams = layoutParamsArr;
    }

    @Override
    public final void run()
    {
        // Width over height; a zero bitmap height must not reach here, and the image view's size
        // is only meaningful after layout.
        float width = ((float) this.bitmap.getWidth()) / ((float) this.bitmap.getHeight());
        // Landscape or square: match parent width, with height equal to view width divided by
        // ratio. For example, ratio 1.5 with a 900 px wide view gives 600 px, aligned left and
        // right (rules 5, 7).
        if (this.bitmap.getWidth() >= this.bitmap.getHeight()) {
            this.layoutParams[0] = new PercentRelativeLayout.LayoutParams(-1, (int) (((float) this.owner.presenter.view.getHotspotImage().getWidth()) / width));
            this.layoutParams[0].addRule(5, R.id.img_play_hotspot);
            this.layoutParams[0].addRule(7, R.id.img_play_hotspot);
        } else {
            // Portrait: match parent height, with width equal to view height times ratio, e.g.
            // ratio 0.75 and 800 px gives 600 px, aligned top and bottom (rules 6, 8).
            this.layoutParams[0] = new PercentRelativeLayout.LayoutParams((int) (((float) this.owner.presenter.view.getHotspotImage().getHeight()) * width), -1);
            this.layoutParams[0].addRule(6, R.id.img_play_hotspot);
            this.layoutParams[0].addRule(8, R.id.img_play_hotspot);
        }
        // Rule 13 centres it.
        this.layoutParams[0].addRule(13);
        this.owner.presenter.view.getHotspotLayout().setLayoutParams(this.layoutParams[0]);
        this.owner.presenter.view.getHotspotLayout().requestLayout();
    }
}
