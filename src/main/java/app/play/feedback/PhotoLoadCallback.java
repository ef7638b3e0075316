package app.play.feedback;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.view.View;

import app.welretia.DrawableFactory;

import imaging.ImageCallback;

import app.logging.Logger2;
import app.ui.tasks.BaseActivity;

public final class PhotoLoadCallback implements ImageCallback
{
    public final QuestionPresenter presenter;
    /**
     * Colour applied as the tint of both timer bars.
     */
    public final int progress;

    public PhotoLoadCallback(QuestionPresenter questionPresenter, int i)
    {
        this.presenter = questionPresenter;
        this.progress = i;
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onLoadCanceled() {
    }

    @Override
    public final void onSuccess(Bitmap bitmap)
    {
        // A null bitmap, or one that comes after the game was left or its screen destroyed, is ignored: no timer starts and the quiz does not advance.
        if (bitmap != null && !((BaseActivity) this.presenter.view).isFinishing() && !((BaseActivity) this.presenter.view).isDestroyed())
        {
            int width;
            int height;
            float screenWidth;
            float screenHeight;
            final QuestionPresenter presenter = this.presenter;
            presenter.view.getLoadingView().setVisibility(View.GONE);
            presenter.view.getQuestionImage().setImageBitmap(bitmap);
            int relativeHeihgt = presenter.view.getToolbarLayout().getHeight();
            screenHeight = (float) (height = bitmap.getHeight());
            screenWidth = (float) presenter.screenWidth;
            // This ratio is the bitmap's width over height.
            float screenRatio = ((float) (width = bitmap.getWidth())) / screenHeight;
            // Portrait images are cropped to most of the free height, others fit the width
            if (width < height && (screenHeight > (float) width))
            {
                presenter.view.getQuestionImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
                // 80% of the screen height below the toolbar. For example, (2000 - 200) * 0.8 =
                // 1440.
                presenter.imageHeight = (int) ((presenter.screenHeight - relativeHeihgt) * 0.8);
                presenter.setHeaderOffset(false, null);
            }
            else
            {
                presenter.view.getQuestionImage().setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Height that keeps the aspect ratio at full screen width. For example, 1080 /
                // (1600/900) = 607.
                presenter.imageHeight = (int) (screenWidth / screenRatio);
            }
            presenter.setHeaderOffset(false, null);
            presenter.view.getZoomableImageView().setImageBitmap(bitmap);
            presenter.collapseLayout(1000);
            // Set before the timer starts, so the scroll listeners react from now on.
            presenter.isFinished = true;
            DrawableFactory.setProgressTint(presenter.view.getTimerProgressBar(), this.progress);
            DrawableFactory.setProgressTint(presenter.view.getSecondaryTimerProgressBar(), this.progress);
            // Counts down hintTime ms. The stored reference is what TimerScrollListener cancels.
            presenter.pauseTimer = new ProgressCountdownTimer(this, (long) presenter.hintTime).start();
        }
    }

    @Override
    public final void onError()
    {
        Logger2.error("Error while load a image with Picasso.");
        // A failed load skips straight to the next question, unless the game was left or its screen destroyed meanwhile.
        if (!((BaseActivity) this.presenter.view).isFinishing() && !((BaseActivity) this.presenter.view).isDestroyed())
            this.presenter.nextQuestion();
    }
}
