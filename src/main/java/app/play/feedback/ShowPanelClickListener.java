/*
 * Click handler that reveals the image panel and, only for questions of type 7, also calls
 * showImageQuestion on the presenter.
 */
package app.play.feedback;

import android.view.View;

public final class ShowPanelClickListener implements View.OnClickListener
{
    public final QuestionPresenter.ImageLayoutHolder holder;

    public ShowPanelClickListener(QuestionPresenter.ImageLayoutHolder imageLayoutHolder)
    {
        this.holder = imageLayoutHolder;
    }

    @Override
    public final void onClick(View view)
    {
        QuestionPresenter.ImageLayoutHolder imageLayoutHolder = this.holder;
        imageLayoutHolder.presenter.view.getImagePanel().setVisibility(View.VISIBLE);
        // getType() is unboxed, so a null type throws NullPointerException.
        if (imageLayoutHolder.presenter.currentQuestion.getType().intValue() == 7)
        {
            imageLayoutHolder.presenter.showImageQuestion();
        }
    }
}
