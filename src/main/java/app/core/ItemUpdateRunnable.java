package app.core;

import app.document.ui.HeaderViewHolder;
import app.ranking.RankingResponse;
import app.welretia.SessionManager;

/**
 * A reply applied to a view on the UI thread, told apart by kind. Kind 9: the home header shows
 * the rank of the reply next to the points it already has.
 */
public final class ItemUpdateRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object result;

    public ItemUpdateRunnable(Object target, int kind, Object result) {
        this.target = target;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 9:
                ((HeaderViewHolder) target).updatePointsRank(SessionManager.getCurrentUser().getPoints(),
                        ((RankingResponse) result).rank);
                break;
        }
    }
}
