/*
 * Shows the outcome of one challenge, finished or still pending, inside a dialog fragment that
 * back press and outside touches cannot cancel. newInstance keeps the challenge and context in
 * plain fields rather than in the argument bundle, so onCreate closes any instance the system
 * recreates without them. onCreateView binds every view. When a challenge is present it then picks
 * the title, subtitle and colors from the result code, fills in scores, date, avatars and bet
 * icons, and appends one striped row per question. Whether the opponent has scored decides the
 * action button's listener, and onDismiss forwards to dismissListener.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeren.commons.widget.CircularImageView;

import app.listeners.DismissListener;
import app.challengedata.ChallengeData;
import app.chat.listeners.MultiClickListener;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.ImageLoadLogger;
import app.welretia.ImageLoader;
import app.welretia.TranslatedStrings;
import app.util.Formats;
import app.model.AppSettings;
import app.text.StringUtils;

import com.iseazy.capcalm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChallengeResumeDialog extends androidx.fragment.app.DialogFragment {
    /**
     * Zero serves both as a color and as a threshold. As an ARGB int it is fully transparent,
     * which is the primary color of a pending challenge when no AppSettings exists. Per-question
     * scores get a plus sign only when they are above it.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set only by newInstance and never restored from saved state; when it is null, onCreateView
     * skips all challenge-specific binding.
     */
    public ChallengeData challenge;
    /**
     * Built in onCreateView with the "dd/MM/yyyy HH:mm" pattern and used both for the placeholder
     * current time and for the challenge timestamp.
     */
    public SimpleDateFormat dateFormat;
    public CircularImageView creatorAvatar;
    public CircularImageView userPlayerAvatar;
    public TextView titleText;
    public TextView subtitleText;
    public TextView creatorPointsText;
    public TextView opponentPointsText;
    public TextView datetimeText;
    public LinearLayout creatorContainer;
    public ImageView betIcon1;
    public ImageView betIcon2;
    public ImageView betIcon3;
    public TextView pointsText;
    public LinearLayout pointsContainer;
    public Button replayButton;
    public LinearLayout resumeContainer;
    /**
     * Read when onCreateView wires the button, so it has to be assigned before the view is
     * created; assigning it later does not reach the button.
     */
    public View.OnClickListener replayClickListener;
    /**
     * Supplies the locale for dates and the bet-points text, and the context for
     * Formats.formatNumber; when it is null, dates and the bet-points text take their
     * default-locale paths instead.
     */
    public Context appContext;
    public DismissListener dismissListener;

    /**
     * Builds the fragment with an empty argument bundle and stores the challenge and context
     * directly in fields, so they last only as long as this instance.
     */
    public static ChallengeResumeDialog newInstance(final Context context, final ChallengeData game) {
        final Bundle args = new Bundle();
        final ChallengeResumeDialog fragment = new ChallengeResumeDialog();
        fragment.setArguments(args);
        // A dialog theme, whose minimum width keeps the wrapped window readable.
        fragment.setStyle(STYLE_NORMAL, R.style.ChallengeResumeDialogTheme);
        fragment.challenge = game;
        fragment.appContext = context;
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The challenge is not in the arguments, so a dialog that the system recreates has none
        // to show: it closes.
        if (savedInstanceState != null && challenge == null) {
            dismissAllowingStateLoss();
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View dialogView = inflater.inflate(R.layout.dialog_challenge_game_resume, container, false);
        // The fragment, and its dialog when that already exists, are made non-cancelable so that
        // back press does not close them.
        setCancelable(false);

        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            this.getDialog().setCancelable(false);
        }

        final ImageView closeImage = dialogView.findViewById(R.id.img_dialog_play_challenge_resume_close);
        closeImage.setOnClickListener(new ActionClickListener(1, this));
        int darkTransparent = getResources().getColor(R.color.colorTextWhiteTrans);
        closeImage.setBackground(DrawableFactory.createRounded(darkTransparent, DEFAULT_VALUE, 300));

        titleText = dialogView.findViewById(R.id.tv_dialog_play_challenge_resume_title);
        titleText.setTypeface(FontManager.getInstance().medium);
        titleText.setTextColor(Color.WHITE);

        subtitleText = dialogView.findViewById(R.id.tv_dialog_play_challenge_resume_subtitle);
        subtitleText.setTypeface(FontManager.getInstance().light);
        subtitleText.setTextColor(Color.WHITE);

        creatorPointsText = dialogView.findViewById(R.id.tv_dialog_play_challenge_resume_user_creator_points);
        creatorPointsText.setTypeface(FontManager.getInstance().regular);

        opponentPointsText = dialogView.findViewById(R.id.tv_dialog_play_challenge_resume_user_opponent_points);
        opponentPointsText.setTypeface(FontManager.getInstance().regular);

        datetimeText = dialogView.findViewById(R.id.tv_dialog_play_challenge_resume_datetime);
        datetimeText.setTypeface(FontManager.getInstance().italic);

        // The locale comes from appContext's configuration; if that lookup throws, for instance
        // because appContext is null, the device default locale is used instead.
        try {
            dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", appContext.getResources().getConfiguration().locale);
        } catch (Exception e) {
            dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        }

        // Shows the current time; a present challenge replaces it further down with its own
        // timestamp, otherwise it stays.
        datetimeText.setText(dateFormat.format(new Date()));

        creatorAvatar = dialogView.findViewById(R.id.cimg_dialog_play_challenge_resume_user_creator);
        creatorAvatar.setBorderColor(getResources().getColor(R.color.colorSelfUserGame));

        userPlayerAvatar = dialogView.findViewById(R.id.cimg_dialog_play_challenge_resume_user_player);
        userPlayerAvatar.setBorderColor(getResources().getColor(R.color.colorOpponentUserGame));

        betIcon1 = dialogView.findViewById(R.id.img_item_challenge_icon_1);
        betIcon2 = dialogView.findViewById(R.id.img_item_challenge_icon_2);
        betIcon3 = dialogView.findViewById(R.id.img_item_challenge_icon_3);

        pointsText = dialogView.findViewById(R.id.tv_dialog_play_challenge_resume_points);
        pointsText.setTypeface(FontManager.getInstance().italic);
        pointsText.setTextColor(Color.WHITE);

        creatorContainer = dialogView.findViewById(R.id.container_dialog_play_challenge_resume_user_creator);
        pointsContainer = dialogView.findViewById(R.id.container_dialog_play_challenge_resume_points);

        replayButton = dialogView.findViewById(R.id.btn_dialog_play_challenge_resume_replay);
        replayButton.setTypeface(FontManager.getInstance().medium);
        replayButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_REVANCHA));
        // First wiring with replayClickListener; the challenge branch below sets the button's text
        // and listener again.
        replayButton.setOnClickListener(this.replayClickListener);

        resumeContainer = dialogView.findViewById(R.id.container_dialog_play_challenge_resume_points_resume);

        // Repeats the non-cancel setting on the dialog and also stops a touch outside it from
        // closing it.
        this.getDialog().setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(false);
        final Window window = this.getDialog().getWindow();

        if (window != null) {
            // A transparent window background means the window draws nothing of its own around the
            // layout; the title bar is also removed.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        int primaryColor;

        if (this.challenge != null) {
            // result: 1 won, 3 lost, 2 tie, anything else still pending
            if (this.challenge.result == 1) {
                titleText.setText(TranslatedStrings.getTranslatedString(R.string.TR_ENHORABUENA));
                primaryColor = getResources().getColor(R.color.colorOk);
                subtitleText.setText(String.format(TranslatedStrings.getTranslatedFormat(R.string.TR_HAS_GANADO_A_PLACEHOLDER), this.challenge.opponent.getName()));
                creatorPointsText.setTextColor(getResources().getColor(R.color.colorOk));
                opponentPointsText.setTextColor(getResources().getColor(R.color.colorError));
            } else if (this.challenge.result == 3) {
                titleText.setText(TranslatedStrings.getTranslatedString(R.string.TR_LO_SENTIMOS));
                primaryColor = getResources().getColor(R.color.colorError);
                subtitleText.setText(String.format(TranslatedStrings.getTranslatedFormat(R.string.TR_TE_HA_VENCIDO_PLACEHOLDER), this.challenge.opponent.getName()));
                creatorPointsText.setTextColor(getResources().getColor(R.color.colorError));
                opponentPointsText.setTextColor(getResources().getColor(R.color.colorOk));
            } else if (this.challenge.result == 2) {
                titleText.setText(TranslatedStrings.getTranslatedString(R.string.TR_EMPATE));
                subtitleText.setText(String.format(TranslatedStrings.getTranslatedFormat(R.string.TR_HAS_EMPATADO_CON_PLACEHOLDER), this.challenge.opponent.getName()));
                primaryColor = getResources().getColor(R.color.colorTie);
                creatorPointsText.setTextColor(getResources().getColor(R.color.colorSelfUserGame));
                opponentPointsText.setTextColor(getResources().getColor(R.color.colorOpponentUserGame));
            } else {
                // A pending challenge starts with the transparent default color and takes the
                // accent color only when AppSettings is available.
                primaryColor = DEFAULT_VALUE;

                // If the current user's id equals creatorId, the TR_RETO_ENVIADO texts are used;
                // otherwise the TR_RETOS_PENDIENTES texts are used.
                if (this.challenge.creatorId == androidx.activity.n_2.getUserId()) {
                    titleText.setText(TranslatedStrings.getTranslatedString(R.string.TR_RETO_ENVIADO));
                    subtitleText.setText(String.format(TranslatedStrings.getTranslatedFormat(R.string.TR_PLACEHOLDER_HAS_RETADO), this.challenge.opponent.getName()));
                } else {
                    titleText.setText(TranslatedStrings.getTranslatedString(R.string.TR_RETOS_PENDIENTES));
                    subtitleText.setText(String.format(TranslatedStrings.getTranslatedFormat(R.string.TR_PLACEHOLDER_TE_HA_RETADO), this.challenge.opponent.getName()));
                }

                creatorPointsText.setTextColor(getResources().getColor(R.color.colorSelfUserGame));
                opponentPointsText.setTextColor(getResources().getColor(R.color.colorOpponentUserGame));

                final AppSettings appSettings = AppSettings.getInstance();

                // With no AppSettings, the texts keep the white set earlier and primaryColor stays
                // transparent.
                if (appSettings != null) {
                    primaryColor = appSettings.getAccentColor();
                    titleText.setTextColor(appSettings.getTextColor());
                    subtitleText.setTextColor(appSettings.getTextColor());
                    pointsText.setTextColor(appSettings.getTextColor());
                    replayButton.setTextColor(appSettings.getTextColor());
                }
            }

            // timestamp is stored in seconds
            datetimeText.setText(dateFormat.format(new Date(this.challenge.timestamp * 1000L)));

            // Integer.MIN_VALUE marks a side with no score yet and is shown as "-"; any other
            // value, zero included, is formatted.
            if (this.challenge.creatorPoints != Integer.MIN_VALUE) {
                creatorPointsText.setText(Formats.formatNumber(this.appContext, this.challenge.creatorPoints));
            } else {
                creatorPointsText.setText("-");
            }

            if (this.challenge.opponentPoints != Integer.MIN_VALUE) {
                opponentPointsText.setText(Formats.formatNumber(this.appContext, this.challenge.opponentPoints));
            } else {
                opponentPointsText.setText("-");
            }

            // Only the opponent's image URL passes through StringUtils.resolveUrl, while the
            // creator's goes to the loader as stored; both fall back to ic_placeholder.
            ImageLoadLogger.getInstance().logLoad(creatorAvatar, this.challenge.creator.getImageUrl(), R.drawable.ic_placeholder);
            ImageLoadLogger.getInstance().logLoad(userPlayerAvatar, StringUtils.resolveUrl(this.challenge.opponent.getImageUrl()), R.drawable.ic_placeholder);

            final List<android.widget.ImageView> imageViews = new ArrayList<>();
            imageViews.add(betIcon1);
            imageViews.add(betIcon2);
            imageViews.add(betIcon3);

            // Every icon gets the same image, and position decides its alpha: icon f+1 is faded
            // when it exceeds betLevel. So betLevel 2 leaves icons 1 and 2 opaque and fades icon
            // 3, betLevel 0 fades all three, and 3 or more fades none.
            for (int f = 0; f < 3; f++) {
                ImageLoader.loadImage(imageViews.get(f), "BET_ICON");

                if (f + 1 > this.challenge.betLevel) {
                    imageViews.get(f).setAlpha(0.5f);
                }
            }

            // With a context, the points text is formatted in its configured locale; without one,
            // String.format uses the default locale.
            if (this.appContext != null) {
                pointsText.setText(String.format(this.appContext.getResources().getConfiguration().locale, TranslatedStrings.getTranslatedString(R.string.TR_X_PUNTOS), Formats.formatNumber(this.appContext, this.challenge.betPoints)));
            } else {
                pointsText.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_PUNTOS), Formats.formatNumber(this.appContext, this.challenge.betPoints)));
            }

            // primaryColor, chosen by the result branch above, colors the creator strip, tints the
            // points container and fills the action button's rounded background.
            creatorContainer.setBackgroundColor(primaryColor);
            DrawableFactory.tintBackground(pointsContainer, primaryColor);
            replayButton.setBackground(DrawableFactory.createRounded(primaryColor, 10, 300));

            // When the opponent has no score yet, the button becomes TR_ACEPTAR, handled by
            // MultiClickListener with code 2 and this fragment. Otherwise it offers TR_REVANCHA
            // with replayClickListener.
            if (this.challenge.opponentPoints == Integer.MIN_VALUE) {
                if (this.appContext != null) {
                    pointsText.setText(String.format(this.appContext.getResources().getConfiguration().locale, TranslatedStrings.getTranslatedString(R.string.TR_X_PUNTOS), Formats.formatNumber(this.appContext, this.challenge.betPoints)));
                } else {
                    pointsText.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_PUNTOS), Formats.formatNumber(this.appContext, this.challenge.betPoints)));
                }

                replayButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
                replayButton.setOnClickListener(new MultiClickListener(2, this));
            } else {
                replayButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_REVANCHA));
                replayButton.setOnClickListener(this.replayClickListener);
            }

            // One row is added per creator entry; the opponent's list may be null or shorter, and
            // those rows then get a null opponent value.
            for (int i = 0, nResults = this.challenge.creatorQuestionPoints.size(); i < nResults; i++) {
                final Integer creatorPoint = this.challenge.creatorQuestionPoints.get(i);
                Integer playerPoint = null;

                if (this.challenge.opponentQuestionPoints != null && this.challenge.opponentQuestionPoints.size() > i) {
                    playerPoint = this.challenge.opponentQuestionPoints.get(i);
                }

                // Each row is inflated with no parent and then appended to resumeContainer, so
                // rows appear in question order.
                @SuppressLint("InflateParams") final View challengeResume = getActivity().getLayoutInflater().inflate(R.layout.container_challenge_game_resume_question_point, null);

                final TextView creatorPointsText = challengeResume.findViewById(R.id.tv_item_dialog_challente_game_resume_question_points_user_creator_points);
                creatorPointsText.setTypeface(FontManager.getInstance().regular);

                final TextView playerPointsText = challengeResume.findViewById(R.id.tv_item_dialog_challente_game_resume_question_points_user_opponent_points);
                playerPointsText.setTypeface(FontManager.getInstance().regular);

                final TextView questionPoints = challengeResume.findViewById(R.id.tv_item_dialog_challente_game_resume_question_points_question);
                questionPoints.setTypeface(FontManager.getInstance().condensedBold);
                questionPoints.setTextColor(Color.WHITE);

                if (creatorPoint != null) {
                    // A plus sign goes only before values above zero: 5 shows "+5", 0 shows the
                    // formatted zero with no sign, and a negative value shows whatever
                    // formatNumber returns.
                    creatorPointsText.setText(String.format("%s%s", creatorPoint > DEFAULT_VALUE ? "+" : "", Formats.formatNumber(this.appContext, creatorPoint)));
                } else {
                    creatorPointsText.setText("-");
                }

                int pointsBgColor;

                // The badge color compares both values: creator 5 against opponent 3 gives
                // colorOk, 3 against 5 gives colorError, and equal values or a missing value on
                // either side give colorTie.
                if (creatorPoint != null && playerPoint != null) {
                    if (creatorPoint > playerPoint) {
                        pointsBgColor = getResources().getColor(R.color.colorOk);
                    } else if (playerPoint > creatorPoint) {
                        pointsBgColor = getResources().getColor(R.color.colorError);
                    } else {
                        pointsBgColor = getResources().getColor(R.color.colorTie);
                    }

                    playerPointsText.setText(String.format("%s%s", playerPoint > DEFAULT_VALUE ? "+" : "", Formats.formatNumber(this.appContext, playerPoint)));
                } else {
                    pointsBgColor = getResources().getColor(R.color.colorTie);
                    playerPointsText.setText("-");
                }

                questionPoints.setBackground(DrawableFactory.createRounded(pointsBgColor, 10, 300));
                // The badge shows the 1-based question number, so index 0 reads "1".
                questionPoints.setText(String.valueOf(i + 1));

                // Even indexes get colorDividerRanking and odd ones get white, so the striping
                // begins with the first row.
                if (i % 2 == 0) {
                    challengeResume.setBackgroundColor(getResources().getColor(R.color.colorDividerRanking));
                } else {
                    challengeResume.setBackgroundColor(Color.WHITE);
                }

                resumeContainer.addView(challengeResume);
            }
        }

        return dialogView;
    }

    /**
     * The superclass dismissal runs first, then dismissListener is notified if one was assigned.
     */
    @Override
    public final void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        final DismissListener listener = this.dismissListener;
        if (listener != null) listener.onDismiss();
    }
}
