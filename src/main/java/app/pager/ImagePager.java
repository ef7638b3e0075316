/*
 * Builds a full-size ViewPager whose adapter makes one blank View per position, up to count, and
 * passes each page selection to an optional PageListener. Pages are made and removed by the
 * adapter as the pager asks for them.
 */
package app.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A transparent pager with one empty page per image, laid over a slideshow so that swipes choose
 * the image. The listener hears which page is selected.
 */
public class ImagePager extends ViewPager {

    /**
     * The one method has an empty default body, so an implementer may leave it out.
     */
    public interface PageListener {
        default void onPageSelected(int position) {
        }
    }

    public final int count;
    public final PageListener listener;

    public ImagePager(Context context, final int count, final PageListener listener) {
        super(context);
        this.count = count;
        this.listener = listener;
        // -1 is MATCH_PARENT for both width and height, so the pager fills its parent.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key is the View itself, because instantiateItem returns the view it
                // added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A null listener is allowed, and selections are then dropped.
                if (ImagePager.this.listener != null) {
                    ImagePager.this.listener.onPageSelected(position);
                }
            }
        });
    }
}
