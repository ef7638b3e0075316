/*
 * Holds the views behind a pre-round slideshow: a Ken Burns image view with a pager, a looping
 * background video, and a countdown with a circular progress view. showImages and showVideo each
 * show one background and hide the other. showImages also builds a pager sized to the image count
 * and sets up three stacked image views, and it starts swapping when there is more than one image.
 * The mutable fields carry the countdown value, the rotation and the listener that
 * SlideshowCountdown reads.
 */
package app.slideshow;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.k_2;

import app.pager.ImagePager;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.TextureVideoView;
import com.zenmeren.wikiquiz.custom.kenburnview.KenBurnsView;
import com.iseazy.capcalm.R;

import java.util.ArrayList;

public final class SlideshowViewHolder {
    public final KenBurnsView kenBurnsView;
    public final FrameLayout pagerFrame;
    public final TextureVideoView videoView;
    public final View countdownContainer;
    public final TextView countdownText;
    public final CircularProgressBar progressBar;

    /**
     * SlideshowCountdown decrements this on every tick, until it shows GO at zero.
     */
    public int secondsLeft = 3;
    /**
     * Rotation of the progress view in degrees, raised by 105 on each countdown tick.
     */
    public int rotation;
    /**
     * Defaults to false, in which case scheduleAutoAdvance posts nothing.
     */
    public boolean autoAdvance;
    public String currentUrl;
    public SlideshowListener listener;

    public interface SlideshowListener {
    }

    public SlideshowViewHolder(View root) {
        kenBurnsView = (KenBurnsView) root.findViewById(R.id.ken_burns_view);
        pagerFrame = (FrameLayout) root.findViewById(R.id.view_pager_frame);
        videoView = (TextureVideoView) root.findViewById(R.id.texturevideo_background);
        countdownContainer = root.findViewById(R.id.container_countdown);
        countdownText = (TextView) root.findViewById(R.id.tv_countdown);
        progressBar = (CircularProgressBar) root.findViewById(R.id.circular_progress_countdown);

        // The countdown starts hidden, reading 3, with progress 0 and secondary progress 1.
        countdownContainer.setVisibility(View.GONE);
        countdownText.setText(String.format("%s", secondsLeft));
        progressBar.setSecondaryProgress(1);
        progressBar.setProgress(0);
    }

    public final void showImages(ArrayList<String> images) {
        videoView.setVisibility(View.GONE);
        kenBurnsView.setVisibility(View.VISIBLE);
        pagerFrame.setVisibility(View.VISIBLE);

        kenBurnsView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImagePager pager = new ImagePager(kenBurnsView.getContext(),
                images.size(),
                new SlideshowPagerListener(this));
        pagerFrame.addView(pager);
        kenBurnsView.setPager(pager);
        // Index 0 shows first and index 1 is next. currentImageIndex is set through the class, so
        // it is shared by every KenBurnsView.
        kenBurnsView.nextImageIndex = 1;
        KenBurnsView.currentImageIndex = 0;
        kenBurnsView.imageUrls = images;
        ViewGroup container = kenBurnsView.container;
        // Image views are built only when the Ken Burns view has a container, and loadImage(0, 0)
        // is called only then.
        if (container != null) {
            // Stack three image views; only the first one starts visible
            kenBurnsView.imageViews = new ImageView[3];
            // The views are built from index 2 down to 0, so view 0 is added last and draws on
            // top. It is also the only one left opaque.
            for (int i = 2; i >= 0; i--) {
                kenBurnsView.imageViews[i] = new ImageView(kenBurnsView.context);
                if (i != 0) {
                    kenBurnsView.imageViews[i].setAlpha(0.0F);
                }
                ImageView.ScaleType scaleType = kenBurnsView.scaleType;
                if (scaleType != null) {
                    kenBurnsView.imageViews[i].setScaleType(scaleType);
                }
                // Each view fills the container, since -1 is MATCH_PARENT for both width and
                // height.
                kenBurnsView.imageViews[i].setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                container.addView(kenBurnsView.imageViews[i]);
            }
            kenBurnsView.loadImage(0, 0);
        }
        Runnable swapRunnable = kenBurnsView.swapRunnable;
        Handler handler = kenBurnsView.handler;
        // With two or more images the swap runnable is posted. With one or none, any pending
        // transition and swap callbacks are removed, so a single image stays still.
        if (images.size() > 1) {
            handler.post(swapRunnable);
        } else {
            handler.removeCallbacks(kenBurnsView.transitionRunnable);
            handler.removeCallbacks(swapRunnable);
        }
        scheduleAutoAdvance();
    }

    public final void showVideo(final String url) {
        currentUrl = url;

        videoView.setVisibility(View.VISIBLE);
        kenBurnsView.setVisibility(View.GONE);
        pagerFrame.setVisibility(View.GONE);

        videoView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
        // The url is kept in currentUrl, and the video loops with an empty listener. Playback is
        // not started here.
        videoView.setDataSource(url);
        videoView.setLooping(true);
        videoView.setListener(new TextureVideoView.MediaPlayerListener() {});
    }

    public final void scheduleAutoAdvance() {
        if (autoAdvance) {
            // Posts one action, 2000 ms later, through a new Handler on the calling thread's
            // looper.
            new Handler().postDelayed(new k_2(4, this), 2000);
        }
    }
}
