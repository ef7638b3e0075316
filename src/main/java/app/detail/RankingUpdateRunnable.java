/*
 * Applies a ranking reply on the fragment's handler by loading the returned users into the
 * adapter. When the fragment has a host, it compares the reply's rank with the rank stored on the
 * host's own game. On a change it updates the rank label and stored rank, then calls
 * CameraLauncher with the own game and game document.
 */
package app.detail;

import android.content.Intent;
import android.os.Bundle;

import app.camera.CameraLauncher;
import app.network.ServiceResult;
import app.ranking.RankingResponse;

import com.zenmeren.wikiquiz.docs.details.GameDetailActivity;

public final class RankingUpdateRunnable implements Runnable {
    public final TopRankingFragment fragment;
    public final ServiceResult response;

    public RankingUpdateRunnable(TopRankingFragment fragment, ServiceResult response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        RankingResponse serviceResult = (RankingResponse) response;
        fragment.adapter.setItems(serviceResult.items);
        if (fragment.host != null) {
            int rank = serviceResult.rank;
            GameDetailActivity gameDetailActivity = (GameDetailActivity) fragment.host;
            // Any failure while reading or updating the host is swallowed, leaving only the list
            // updated. Examples are a host that is not a GameDetailActivity, or missing game data.
            try {
                int ownRank = gameDetailActivity.ownGame.getRank();
                if (ownRank != rank) {
                    gameDetailActivity.rankText.setText(String.format("%sº", rank));
                    gameDetailActivity.ownGame.values.put(gameDetailActivity.ownGame.columns.rank, rank);

                    Bundle extras = new Bundle();
                    Intent intent = new Intent();
                    intent.putExtras(extras);
                    extras.putParcelable("DOCUMENT_OWN", gameDetailActivity.ownGame);
                    extras.putParcelable("DOC_GAME", gameDetailActivity.documentGame);
                    CameraLauncher.launch(gameDetailActivity, extras, gameDetailActivity.document.getId());
                }
            } catch (Exception ignored) {
            }
        }
    }
}
