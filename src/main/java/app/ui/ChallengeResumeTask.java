package app.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.challengedata.ChallengeData;
import app.challengedraft.ChallengeDraft;
import app.challengeresume.ChallengeResumeResponse;
import app.dialogs.ChallengeResumeDialog;
import app.welretia.Navigator;
import app.util.ColorUtils;
import app.listeners.DismissListener;
import app.network.ServiceResult;

/**
 * Shows the challenge resume dialog. A non-zero state offers a replay that fills ChallengeDraft;
 * state 0 clears the draft first.
 */
public final class ChallengeResumeTask implements Runnable {

    public final ChallengesFragment challenges;
    public final ServiceResult response;

    public ChallengeResumeTask(ChallengesFragment challenges, ServiceResult resp) {
        this.challenges = challenges;
        this.response = resp;
    }

    @Override
    public final void run() {
        final ChallengeResumeResponse response = (ChallengeResumeResponse) this.response;
        ChallengeData data = response.data;
        if (data.state != 0) {
            if (challenges.A() != null && challenges.A() instanceof MenuActivity) {
                ((MenuActivity) challenges.A()).dismissProgress();
            }

            final ChallengeResumeDialog dialog = ChallengeResumeDialog.newInstance(challenges.C(), data);
            dialog.replayClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed and its listener called before the draft is filled
                    // and the game is opened.
                    dialog.r0(false, false);
                    DismissListener listener = dialog.dismissListener;
                    if (listener != null)
                        listener.onDismiss();

                    // ChallengeDraft.instance is shared. Every field listed here is overwritten
                    // before openGame runs.
                    ChallengeDraft draft = ChallengeDraft.instance;
                    ChallengeData resumed = response.data;
                    draft.challengeId = resumed.id;
                    draft.resumed = true;
                    draft.score1 = resumed.score1;
                    draft.score2 = resumed.score2;
                    draft.opponentId = resumed.opponentId;
                    draft.opponentName = resumed.opponentName;
                    Navigator.openGame(challenges.A());

                }
            };

            FragmentManager manager = challenges.A;
            if (manager == null && challenges.J()) {
                manager = challenges.A().E2();
            }
            // With no manager the dialog is not shown, but loading is still hidden below.
            if (manager != null) {
                // An IllegalStateException from showing the dialog is printed, and the dialog is
                // not shown.
                try {
                    ColorUtils.hideKeyboard(challenges.A());
                    dialog.A0(manager, "CHALLENGE_GAME_RESUME_2");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ChallengeDraft.clear();
            data.requestCode = Integer.MIN_VALUE;
            DialogFragment resumeDialog = ChallengeResumeDialog.newInstance(challenges.C(), data);
            try {
                ColorUtils.hideKeyboard(challenges.A());
                resumeDialog.A0(challenges.A, "CHALLENGE_GAME_RESUME_1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs in both branches, even when the dialog failed to show.
        challenges.hideLoading();
        challenges.refreshAdapter();

    }

}
