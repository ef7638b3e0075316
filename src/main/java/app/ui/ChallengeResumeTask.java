/*
 * Handles a challenge-resume reply for ChallengesFragment by showing a ChallengeResumeDialog built
 * from its ChallengeData. A nonzero state gets a dialog whose replay button rebuilds
 * ChallengeDraft.current from the reply and opens the game. State zero clears the draft, sets the
 * data's request code to Integer.MIN_VALUE and shows the dialog with no extra handlers. In both
 * cases the fragment's loading indicator is hidden and its adapter refreshed afterwards.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.challengedata.ChallengeData;
import app.challenge.ChallengeDraft;
import app.challengeresume.ChallengeResumeResponse;
import app.dialogs.ChallengeResumeDialog;
import app.welretia.Navigator;
import app.util.ColorUtils;
import app.listeners.DismissListener;
import app.network.ServiceResult;

public final class ChallengeResumeTask implements Runnable {

    public final ChallengesFragment challenges;
    public final ServiceResult response;

    public ChallengeResumeTask(ChallengesFragment challenges, ServiceResult resp) {
        this.challenges = challenges;
        this.response = resp;
    }

    @Override
    public final void run() {
        // The result must be a ChallengeResumeResponse, and any other ServiceResult fails this
        // cast.
        final ChallengeResumeResponse response = (ChallengeResumeResponse) this.response;
        ChallengeData data = response.data;
        if (data.state != 0) {
            // The activity's progress is dismissed only in this branch, and only when the host is
            // a MenuActivity.
            if (challenges.getActivity() != null && challenges.getActivity() instanceof MenuActivity) {
                ((MenuActivity) challenges.getActivity()).dismissProgress();
            }

            final ChallengeResumeDialog dialog = ChallengeResumeDialog.newInstance(challenges.getContext(), data);
            // The dialog's dismissListener, if set, is called right after dismiss. The draft is
            // then refilled from the reply: the id, both scores and the three opponent fields,
            // with resumed set true, before the game opens.
            dialog.replayClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    DismissListener listener = dialog.dismissListener;
                    if (listener != null)
                        listener.onDismiss();

                    // The rematch starts a new draft, so no field of an earlier challenge is sent
                    // with it.
                    ChallengeDraft.reset();
                    ChallengeDraft draft = ChallengeDraft.current;
                    ChallengeData resumed = response.data;
                    draft.id = resumed.id;
                    draft.resumed = true;
                    draft.score1 = resumed.score1;
                    draft.score2 = resumed.score2;
                    draft.opponentId = resumed.opponentId;
                    draft.opponentName = resumed.opponentName;
                    draft.opponent = resumed.opponent;
                    Navigator.openGame(challenges.getActivity());

                }
            };

            // When no parent manager is returned, the activity's support manager is used, but only
            // while the fragment is added. With neither manager, the dialog is skipped.
            FragmentManager manager = challenges.getParentFragmentManager();
            if (manager == null && challenges.isAdded()) {
                manager = challenges.getActivity().getSupportFragmentManager();
            }
            if (manager != null) {
                // show commits a fragment transaction, which throws IllegalStateException once the
                // activity has saved its state. The error is logged and the dialog simply does not
                // appear.
                try {
                    ColorUtils.hideKeyboard(challenges.getActivity());
                    dialog.show(manager, "CHALLENGE_GAME_RESUME_2");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ChallengeDraft.reset();
            // The reply's data object is changed in place before it reaches the dialog.
            data.requestCode = Integer.MIN_VALUE;
            DialogFragment resumeDialog = ChallengeResumeDialog.newInstance(challenges.getContext(), data);
            try {
                ColorUtils.hideKeyboard(challenges.getActivity());
                // The parent manager is used directly, with no fallback, and any exception from
                // showing is logged.
                resumeDialog.show(challenges.getParentFragmentManager(), "CHALLENGE_GAME_RESUME_1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This runs after either branch, whether or not a dialog was shown.
        challenges.hideLoading();
        challenges.refreshAdapter();

    }

}
