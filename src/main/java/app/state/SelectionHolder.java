package app.state;

import app.ranking.RankingItem;

/** What the user picked on one screen for the next screen to show. */
public final class SelectionHolder {
    private static final SelectionHolder instance = new SelectionHolder();

    /** The ranking whose detail is open. */
    public RankingItem selectedRanking;

    public static SelectionHolder getInstance() {
        return instance;
    }
}
