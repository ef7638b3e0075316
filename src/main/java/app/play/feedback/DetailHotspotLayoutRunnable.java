/*
 * Sizes the detail hotspot overlay to the area a bitmap fills inside the detail hotspot image,
 * keeping the bitmap's aspect ratio and centring it. The LayoutParams are written into slot 0 of
 * the array passed in, so the caller can read them after the run.
 */
package app.play.feedback;

import android.graphics.Bitmap;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.iseazy.capcalm.R;

public final class DetailHotspotLayoutRunnable implements Runnable
{
    public final QuestionPresenter.ImageLayoutHolder owner;
    public final Bitmap bitmap;
    public final PercentRelativeLayout.LayoutParams[] layoutParams;

    public DetailHotspotLayoutRunnable(QuestionPresenter.ImageLayoutHolder imageLayoutHolder, Bitmap bitmap, PercentRelativeLayout.LayoutParams[] layoutParamsArr)
    {
        this.owner = imageLayoutHolder;
        this.bitmap = bitmap;
        this.layoutParams = layoutParamsArr;
    }

    @Override
    public final void run()
    {
        // Aspect ratio is width over height, so the bitmap height must be nonzero. The view sizes
        // are read at run time and only count once that view has been laid out.
        float width = ((float) this.bitmap.getWidth()) / ((float) this.bitmap.getHeight());
        // Wide or square: full width, with height equal to view width divided by ratio. For
        // example, an 800x400 bitmap (ratio 2) in a 600 px wide view gives 300 px, aligned to the
        // image's left and right edges (rules 5 and 7).
        if (this.bitmap.getWidth() >= this.bitmap.getHeight()) {
            this.layoutParams[0] = new PercentRelativeLayout.LayoutParams(-1, (int) (((float) this.owner.presenter.view.getDetailHotspotImage().getWidth()) / width));
            this.layoutParams[0].addRule(5, R.id.img_play_hotspot_detail);
            this.layoutParams[0].addRule(7, R.id.img_play_hotspot_detail);
        } else {
            // Tall: full height and width from view height times ratio, e.g. ratio 0.5 in a 1000
            // px tall view gives 500 px, aligned to top and bottom (rules 6 and 8).
            this.layoutParams[0] = new PercentRelativeLayout.LayoutParams((int) (((float) this.owner.presenter.view.getDetailHotspotImage().getHeight()) * width), -1);
            this.layoutParams[0].addRule(6, R.id.img_play_hotspot_detail);
            this.layoutParams[0].addRule(8, R.id.img_play_hotspot_detail);
        }
        // Rule 13 centres the overlay in its parent.
        this.layoutParams[0].addRule(13);
        // Applying is skipped when the detail layout is absent; the params still land in the
        // array.
        if (this.owner.presenter.view.getDetailHotspotLayout() != null) {
            this.owner.presenter.view.getDetailHotspotLayout().setLayoutParams(this.layoutParams[0]);
            this.owner.presenter.view.getDetailHotspotLayout().requestLayout();
        }
    }
}
