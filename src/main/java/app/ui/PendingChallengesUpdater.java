/*
 * Applies a fresh pending-challenges list to ChallengesFragment and announces how many of those
 * challenges the current user did not create. While holding the fragment's lock, it stores the
 * list, clears the refreshing flag and refreshes the adapter unless older challenges are loading.
 * It then broadcasts the count locally under "BROADCAST_PENDING_CHALLENGES".
 */
package app.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.broadcast.LocalBroadcast;
import app.network.PendingChallengesResponse;
import app.welretia.SessionManager;
import app.model.Challenge;

import java.util.List;

public final class PendingChallengesUpdater implements Runnable {

    public final ChallengesFragment challenges;
    public final PendingChallengesResponse response;

    public PendingChallengesUpdater(ChallengesFragment challenges, PendingChallengesResponse response) {
        this.challenges = challenges;
        this.response = response;
    }

    @Override
    public final void run() {
        List<Challenge> list = response.challenges;
        // Holding the fragment's monitor keeps the list swap, the flag updates and the count
        // together, as seen by other code that locks the same fragment.
        synchronized (challenges) {
            challenges.challenges = list;
            challenges.refreshing = false;
            if (!challenges.loadingOld) {
                challenges.refreshAdapter();
            }
            //--- Update pending challenges tab
            int count = 0;
            // For example, three challenges with one created by the current user broadcast 2. A
            // null or empty list broadcasts 0.
            if (list != null && list.size() > 0) {
                for (Challenge c : list) {
                    // The creatorId value is unboxed from Long, so every challenge must carry it.
                    long ownerId = (Long) c.values.get(c.fields.creatorId);

                    if (ownerId != SessionManager.getInstance().getUserId()) {
                        count++;
                    }
                }
            }

            FragmentActivity activity = challenges.getActivity();
            Intent intent = new Intent();
            intent.setAction("BROADCAST_PENDING_CHALLENGES");
            intent.putExtra("BROADCAST_PENDING_CHALLENGES_CANT", count);

            LocalBroadcast.getInstance(activity).sendBroadcast(intent);
        }
    }

}
