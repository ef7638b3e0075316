/*
 * Click handler that opens a zoomed view of a question image. It requests the resolved url through
 * the app image loader with a ThumbnailCallback, shows the zoom container at once, and unlocks the
 * screen orientation.
 */
package app.play.feedback;

import android.view.View;

import app.listeners.BaseApplication;
import app.text.StringUtils;
import app.ui.tasks.BaseActivity;

import com.zenmeren.wikiquiz.WikiQuizApplication;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final QuestionPresenter presenter;
    public final String url;

    public ThumbnailClickListener(QuestionPresenter presenter, String url) {
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        ((WikiQuizApplication) BaseApplication.instance).imageLoader.loadImage(StringUtils.resolveUrl(url), new ThumbnailCallback(this));

        QuestionPresenter presenter = this.presenter;
        // The container shows before the bitmap arrives. Orientation -1 is unspecified, letting
        // the device rotate while zoomed, and RoundTimer's finish sets portrait again.
        presenter.view.getZoomContainer().setVisibility(View.VISIBLE);
        ((BaseActivity) presenter.view).setRequestedOrientation(-1);
    }
}
