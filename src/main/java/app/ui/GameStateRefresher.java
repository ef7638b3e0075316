package app.ui;

import app.points.PointsEvent;

public final class GameStateRefresher implements Runnable {
    public final PlayFragment playFragment;
    public final PointsEvent response;

    public GameStateRefresher(PlayFragment playFragment, PointsEvent response) {
        this.playFragment = playFragment;
        this.response = response;
    }

    @Override
    public final void run() {
        // The profile is recalculated and notified first, then its parent, each recalculated
        // before being notified.
        response.profile.recalculate();
        response.profile.notifyChanged();
        response.profile.getParent().recalculate();
        response.profile.getParent().notifyChanged();
        // Una vez quede clara la aplicación del nuevo tamaño del layout,
        // reordenarlo usando la nueva posición
        playFragment.knowledgeWebView.post(new SquareLayoutTask(playFragment));
        // This runs before the posted SquareLayoutTask, which is queued on the web view and runs
        // later.
        playFragment.updateViews();
    }
}
