/*
 * Makes PlayFragment's knowledge web view square from its measured size and records that size in
 * cachedCount. It then shows loading and starts a request with PlayFragment as the listener.
 */
package app.ui;

import android.widget.LinearLayout;

import app.request2.ErrorReport;
import app.request2.GameResponseParser;

public final class SquareLayoutTask implements Runnable {
    public final PlayFragment playFragment;

    public SquareLayoutTask(PlayFragment playFragment) {
        this.playFragment = playFragment;
    }

    @Override
    public final void run() {
        // Obtengo el tamaño que debe tener la knowledgeWebView para ser siempre cuadrado
        int webViewWidth = playFragment.knowledgeWebView.getWidth();
        int webViewHeight = playFragment.knowledgeWebView.getHeight();
        // The smaller side wins: 1080 wide by 900 high gives 900 for both. The sizes are only real
        // after layout, which is why GameStateRefresher posts this task to the web view.
        int webViewSquaredSize = (webViewWidth > webViewHeight) ? webViewHeight : webViewWidth;

        // Ajusto el tamaño de la knowledgeWebView
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playFragment.knowledgeWebView.getLayoutParams();
        layoutParams.height = webViewSquaredSize;
        layoutParams.width = webViewSquaredSize;
        playFragment.knowledgeWebView.setLayoutParams(layoutParams);
        playFragment.cachedCount = webViewSquaredSize;

        playFragment.showLoading();
        playFragment.checkConnectionAndRun(new ErrorReport(2), new GameResponseParser(2), playFragment);
    }
}
