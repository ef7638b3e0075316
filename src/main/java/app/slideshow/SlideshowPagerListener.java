/*
 * Page listener given to the ImagePager that SlideshowViewHolder.showImages creates. It keeps a
 * reference to that holder and declares no callbacks of its own.
 */
package app.slideshow;

import app.pager.ImagePager;

public final class SlideshowPagerListener implements ImagePager.PageListener {
    public final SlideshowViewHolder slideshow;

    public SlideshowPagerListener(SlideshowViewHolder slideshow) {
        this.slideshow = slideshow;
    }
}
