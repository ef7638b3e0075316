/*
 * Sizes the detail hotspot overlay from a bitmap's aspect ratio, always taking the full height and
 * deriving the width from the detail image's height, then centres it; the params go to slot 0 of
 * the shared array.
 */
package app.play.feedback;

import android.graphics.Bitmap;

import androidx.percentlayout.widget.PercentRelativeLayout;

public final class DetailLayoutRunnable implements Runnable
{
    public final QuestionPresenter.ImageLayoutHolder owner;
    public final Bitmap bitmap;
    public final PercentRelativeLayout.LayoutParams[] layoutParams;

    public DetailLayoutRunnable(QuestionPresenter.ImageLayoutHolder imageLayoutHolder, Bitmap bitmap, PercentRelativeLayout.LayoutParams[] layoutParamsArr)
    {
        this.owner = imageLayoutHolder;
        this.bitmap = bitmap;
        this.layoutParams = layoutParamsArr;
    }

    @Override
    public final void run()
    {
        // For example, a 400x800 bitmap (ratio 0.5) under a 900 px tall image view gives a width
        // of 450 px. The bitmap height must be nonzero.
        float width = ((float) this.bitmap.getWidth()) / ((float) this.bitmap.getHeight());
        this.layoutParams[0] = new PercentRelativeLayout.LayoutParams((int) (((float) this.owner.presenter.view.getDetailHotspotImage().getHeight()) * width), -1);
        this.layoutParams[0].addRule(13);
        // There is no null check here, so the detail layout must exist when this runs.
        this.owner.presenter.view.getDetailHotspotLayout().setLayoutParams(this.layoutParams[0]);
        this.owner.presenter.view.getDetailHotspotLayout().requestLayout();
        this.owner.presenter.view.getDetailHotspotLayout().setLayoutParams(this.layoutParams[0]);
        this.owner.presenter.view.getDetailHotspotLayout().requestLayout();
    }
}
