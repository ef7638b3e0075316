/*
 * Cycles the image URLs through the image views, rotating which view is on top. The cycle is a
 * loop on one Handler: swapRunnable posts transitionRunnable after SWAP_MS, and transitionRunnable
 * shows the next image and posts swapRunnable again. Detaching removes both callbacks and
 * attaching resumes them. A page selected on the pager cancels the pending step, jumps to that
 * image and restarts the wait.
 */
package com.zenmeren.wikiquiz.custom.kenburnview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Random;

import app.pager.ImagePager;

/**
 * Slideshow of images with the Ken Burns effect: each image slowly zooms and pans, then the next
 * one fades in over it. Three stacked image views take turns; swapRunnable waits SWAP_MS, then
 * transitionRunnable fades the next image in and starts the wait again.
 */
public class KenBurnsView extends FrameLayout {

    /**
     * Each zoom runs for SWAP_MS + FADE_MS, so a view is still moving while it fades out under the
     * next image.
     */
    public static final long SWAP_MS = 5000;
    public static final long FADE_MS = 1000;

    /**
     * Static, so it holds the index last shown by any instance.
     */
    public static int currentImageIndex;

    public final Context context;
    /**
     * Bound to the constructing thread's looper; both runnables run there.
     */
    public final Handler handler = new Handler();
    public final Random random = new Random();
    public ViewGroup container;
    public ImageView[] imageViews;
    public ImageView.ScaleType scaleType;
    public ArrayList<String> imageUrls = new ArrayList<>();
    public int nextImageIndex;
    public int activeViewIndex;
    public ImagePager pager;
    private boolean stoppedOnDetach;

    public final Runnable transitionRunnable = new Runnable() {
        @Override
        public void run() {
            if (imageViews == null || imageUrls == null || imageUrls.isEmpty()) {
                return;
            }
            // Wraps to the start: with three URLs, a nextImageIndex of 3 shows image 0.
            showImage(nextImageIndex % imageUrls.size());
            handler.post(swapRunnable);
        }
    };

    public final Runnable swapRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(transitionRunnable, SWAP_MS);
        }
    };

    public KenBurnsView(Context context) {
        this(context, null);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        container = this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Remembers whether the cycle should resume on attach; with one image or none it is not
        // restarted.
        stoppedOnDetach = imageViews != null && imageUrls != null && imageUrls.size() > 1;
        handler.removeCallbacks(swapRunnable);
        handler.removeCallbacks(transitionRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (stoppedOnDetach) {
            stoppedOnDetach = false;
            // Restarts through swapRunnable, so the next change comes a full SWAP_MS after
            // reattaching.
            handler.post(swapRunnable);
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * A swipe on the pager shows that page's image at once.
     */
    public void setPager(ImagePager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // nextImageIndex - 1 is the image on screen, so the page change that showImage
                // itself causes through setCurrentItem is ignored.
                if (position != nextImageIndex - 1) {
                    handler.removeCallbacks(swapRunnable);
                    handler.removeCallbacks(transitionRunnable);
                    showImage(position);
                    handler.post(swapRunnable);
                }
            }
        });
    }

    /**
     * Fades the image at imageIndex in on the next of the three views and starts its zoom.
     */
    public void showImage(int imageIndex) {
        // Next view in rotation: with three views and view 2 active, the new image goes to view 0.
        int viewIndex = (activeViewIndex + 1) % imageViews.length;
        ImageView previous = imageViews[activeViewIndex];
        loadImage(viewIndex, imageIndex);
        ImageView current = imageViews[viewIndex];
        current.bringToFront();
        current.setAlpha(0f);
        current.animate().alpha(1f).setDuration(FADE_MS).start();
        previous.animate().alpha(0f).setDuration(FADE_MS).start();
        activeViewIndex = viewIndex;
        currentImageIndex = imageIndex;
        nextImageIndex = imageIndex + 1;
        // The pager is moved only when it differs; together with the check in setPager this keeps
        // the two from re-triggering each other.
        if (pager != null && pager.getCurrentItem() != imageIndex) {
            pager.setCurrentItem(imageIndex);
        }
    }

    /**
     * Loads image imageIndex into view viewIndex and runs one slow zoom and pan on it.
     */
    public void loadImage(int viewIndex, int imageIndex) {
        ImageView view = imageViews[viewIndex];
        ImageLoader.getInstance().displayImage(imageUrls.get(imageIndex), view);
        // Start and end zoom are each random between 1.0 and 1.2, so the image may zoom in or out.
        float fromScale = 1f + random.nextFloat() * 0.2f;
        float toScale = 1f + random.nextFloat() * 0.2f;
        view.setScaleX(fromScale);
        view.setScaleY(fromScale);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        // Pans up to 5% of the view's size each way: width 1000 and a random 0.9 give (0.9 - 0.5)
        // * 0.1 * 1000 = 40 pixels right.
        float shiftX = (random.nextFloat() - 0.5f) * 0.1f * getWidth();
        float shiftY = (random.nextFloat() - 0.5f) * 0.1f * getHeight();
        view.animate().scaleX(toScale).scaleY(toScale).translationX(shiftX).translationY(shiftY)
            .setDuration(SWAP_MS + FADE_MS).start();
    }
}
