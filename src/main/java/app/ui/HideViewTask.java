/*
 * Runnable that hides the ranking fragment's progress container with GONE, so it also stops taking
 * layout space.
 */
package app.ui;

import android.view.View;

public final class HideViewTask implements Runnable {

    public final RankingFragment fragment;

    public HideViewTask(RankingFragment rankingFragment) {
        this.fragment = rankingFragment;
    }

    @Override
    public final void run() {
        this.fragment.progressContainer.setVisibility(View.GONE);
    }
}
