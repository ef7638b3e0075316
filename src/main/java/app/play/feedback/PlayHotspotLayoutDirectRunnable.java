/*
 * Fits the main hotspot overlay to the part of the hotspot image a bitmap occupies, keeping its
 * aspect ratio and centring it; the LayoutParams are stored in slot 0 of the array passed in.
 */
package app.play.feedback;

import android.graphics.Bitmap;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.iseazy.capcalm.R;

public final class PlayHotspotLayoutDirectRunnable implements Runnable
{
    public final QuestionPresenter.ImageLayoutHolder owner;
    public final Bitmap bitmap;
    public final PercentRelativeLayout.LayoutParams[] layoutParams;

    public PlayHotspotLayoutDirectRunnable(QuestionPresenter.ImageLayoutHolder imageLayoutHolder, Bitmap bitmap, PercentRelativeLayout.LayoutParams[] layoutParamsArr)
    {
        this.owner = imageLayoutHolder;
        this.bitmap = bitmap;
        this.layoutParams = layoutParamsArr;
    }

    @Override
    public final void run()
    {
        // Aspect ratio is width over height, so the bitmap height must be nonzero, and the image
        // view must already be laid out for its size to count.
        float width = ((float) this.bitmap.getWidth()) / ((float) this.bitmap.getHeight());
        // Wide or square: full width, with height equal to view width divided by ratio. For
        // example, 1200x600 in a 720 px wide view gives 360 px, pinned to the image's left and
        // right (rules 5, 7).
        if (this.bitmap.getWidth() >= this.bitmap.getHeight()) {
            this.layoutParams[0] = new PercentRelativeLayout.LayoutParams(-1, (int) (((float) this.owner.presenter.view.getHotspotImage().getWidth()) / width));
            this.layoutParams[0].addRule(5, R.id.img_play_hotspot);
            this.layoutParams[0].addRule(7, R.id.img_play_hotspot);
        } else {
            // Tall: full height, with width equal to view height times ratio, aligned to the
            // image's top and bottom (rules 6, 8).
            this.layoutParams[0] = new PercentRelativeLayout.LayoutParams((int) (((float) this.owner.presenter.view.getHotspotImage().getHeight()) * width), -1);
            this.layoutParams[0].addRule(6, R.id.img_play_hotspot);
            this.layoutParams[0].addRule(8, R.id.img_play_hotspot);
        }
        // Rule 13 centres in the parent; the hotspot layout is applied without a null check.
        this.layoutParams[0].addRule(13);
        this.owner.presenter.view.getHotspotLayout().setLayoutParams(this.layoutParams[0]);
        this.owner.presenter.view.getHotspotLayout().requestLayout();
    }
}
