/*
 * Builds a slide-to-complete control entirely in code: a gray track holding a pending label,
 * hidden completed and comment labels, a draggable thumb at the left and two explosion images. A
 * single touch listener drives it, dragging the thumb and, on release, either marking the task
 * done or sliding the thumb back. Marking done enqueues a PageRequest for the bound document's
 * folder id, adds that id to DocumentViewHolder2.completedIds, turns the track green and plays a
 * sound with scale animations. Once the comment label is visible, as after setCompleted, touches
 * open CommentTaskDialog instead, and setCommented removes the listener altogether.
 */
package com.zenmeren.wikiquiz.components;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.m_2;
import androidx.appcompat.widget.b1_2;
import androidx.fragment.app.FragmentManager;

import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.capcalm.R;

import textstyle.TitleTextStyle;
import textstyle.CaptionTextStyle;

import app.document.ui.DocumentViewHolder;
import app.document.ui.DocumentViewHolder2;

import app.core.TaskRunnable;

import app.model.ContentItem;

import tasks.PostedRunnable;

import app.welretia.TranslatedStrings;

import app.ui2.CommentTaskDialog;
import app.ui2.SwipeButtonAnimationRunnable;
import app.ui2.HideIconOnAnimationEndListener;
import app.ui2.EmptyAnimatorListener;
import app.ui2.SwipeUpdateListener;

import app.request2.BindOptions;

import app.network.ServiceCallback;
import app.network.HttpService;
import app.network.ServiceResult;

import app.request.PageRequest;

import responses.ContentModel;

import androidx.appcompat.content.res.AppCompatResources;

import events.UpdateEvent;

/**
 * Acts as its own ServiceCallback for the completion request; setDocumment must be called before a
 * swipe for the request to go out, since a null document still turns green but sends nothing.
 */
public class SwipeButton extends RelativeLayout implements ServiceCallback {

    /**
     * Thumb x captured on the first MOVE while still 0; the thumb only follows the finger once it
     * is half a thumb width beyond this point. Nothing in this class sets it back to 0.
     */
    public float touchStartX;
    public RelativeLayout background;
    public TextView pendingLabel;
    public TextView mainLabel;
    /**
     * Static, so all instances share these pixel sizes and each constructor overwrites them from
     * its own display density.
     */
    public static int margin;
    public static int padding;
    public static int sidePadding;
    public float density;
    public ImageView explosionLeft;
    public ImageView explosionRight;
    public Context context;
    public TextView completedLabel;
    public TextView commentLabel;
    public ContentItem document;
    /**
     * Decided on ACTION_DOWN: false when the touch starts right of the thumb, which makes every
     * MOVE of that gesture ignored until UP sets it back to true.
     */
    public boolean swipeEnabled = true;
    public Drawable thumbDrawable;
    public ImageView thumb;
    /**
     * Makes repeated touches open the comment dialog only once; nothing in this class sets it back
     * to false.
     */
    public boolean commentSent = false;


    public SwipeButton(final Context context,
                       final AttributeSet attributeSet) {
        super(context, attributeSet);
        background = new RelativeLayout(context);
        this.context = context;

        // Converts dp to px with truncating casts: density 2.0 gives margin 14, padding 28 and
        // sidePadding 18 px; density 1.5 gives 10, 21 and 13.
        this.density = context.getResources().getDisplayMetrics().density * 1;
        SwipeButton.margin = (int) (1 * 7 * this.density);
        SwipeButton.padding = (int) (1 * 14 * this.density);
        SwipeButton.sidePadding = (int) (1 * 9 * this.density);

        //Layout
        RelativeLayout.LayoutParams layoutParams;
        // The track fills the width and is 63 dp tall, 189 px at density 3; -1 is
        // RelativeLayout.TRUE for addRule.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (1 * 63 * this.density));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        //Background
        background.setBackground(AppCompatResources.getDrawable(context, R.drawable.slide_button_background_gray));
        this.addView(background, layoutParams);

        //Label Pending
        pendingLabel = new TextView(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // Text styles apply only on API 23 and above; older devices keep the TextView defaults
        // plus the color and padding set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TitleTextStyle.apply(pendingLabel);
        }

        pendingLabel.setTextColor(Color.parseColor("#595959"));

        pendingLabel.setPadding(padding, padding, padding, padding);
        // mainLabel is the same object as pendingLabel: release logic toggles it through mainLabel
        // while dragging fades it through pendingLabel.
        this.mainLabel = pendingLabel;

        this.pendingLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETE_THE_TASK));
        background.addView(pendingLabel, layoutParams);

        //Label Completed
        completedLabel = new TextView(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TitleTextStyle.apply(completedLabel);
        }

        completedLabel.setTextColor(Color.WHITE);
        completedLabel.setVisibility(View.INVISIBLE);

        // Top padding shrinks by a third with integer division: padding 28 px gives 28 - 9 = 19
        // px. setCompleted replaces it and resetState restores it.
        completedLabel.setPadding(padding, padding - padding / 3, padding, padding);
        completedLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETADO));
        background.addView(completedLabel, layoutParams);

        //Label Comment
        commentLabel = new TextView(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CaptionTextStyle.apply(commentLabel);
        }

        commentLabel.setTextColor(Color.WHITE);
        commentLabel.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        commentLabel.setVisibility(View.INVISIBLE);

        // A large top and small bottom padding push the comment text below the centre, under the
        // completed label: at density 2 that is 57 px above and 5 px below.
        commentLabel.setPadding(sidePadding, (int) (28.6 * this.density), sidePadding, (int) (2.8 * this.density));
        commentLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_ADD_TASK_COMMENT));
        background.addView(commentLabel, layoutParams);

        //Thumb
        this.thumb = new ImageView(context);
        thumbDrawable = AppCompatResources.getDrawable(this.getContext(), R.drawable.shadow_button);
        Drawable check = AppCompatResources.getDrawable(this.getContext(), R.drawable.shadow_button);
        thumb.setImageDrawable(thumbDrawable);
        int thumbpadding = (int) (26 * this.density);
        // 26 dp on every side enlarges the thumb around its drawable; the same shadow drawable
        // serves as both background and image.
        thumb.setPadding(thumbpadding, thumbpadding, thumbpadding, thumbpadding);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        layoutParams.setMargins(margin, margin, margin, margin);

        this.thumb.setBackground(AppCompatResources.getDrawable(context, R.drawable.shadow_button));
        this.thumb.setImageDrawable(thumbDrawable);

        this.addView(thumb, layoutParams);

        this.setOnTouchListener(getButtonTouchListener());

        // Both explosion images share this one params object, so they sit vertically centred and
        // get their horizontal place only from setX on release.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        layoutParams.setMargins(margin, margin, margin, margin);

        explosionLeft = new ImageView(context);
        explosionLeft.setBackground(AppCompatResources.getDrawable(context, R.drawable.ico_animation_explotion_slide_button));
        explosionLeft.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ico_animation_explotion_slide_button));
        explosionLeft.setVisibility(View.GONE);
        this.addView(explosionLeft, layoutParams);

        explosionRight = new ImageView(context);
        explosionRight.setBackground(AppCompatResources.getDrawable(context, 2131231243));
        explosionRight.setImageDrawable(AppCompatResources.getDrawable(context, 2131231243));
        explosionRight.setVisibility(View.GONE);
        this.addView(explosionRight, layoutParams);

    }

    public void setCallback(final DocumentViewHolder.ItemListener itemListener) {
    }

    public void setDocumment(final ContentItem document) {
        this.document = document;
    }

    private OnTouchListener getButtonTouchListener() {
        return new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Requested on every event so a scrolling parent does not take over a horizontal
                // drag.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // While the comment label is visible, every touch is consumed here and dragging is
                // off.
                if (commentLabel.getVisibility() == VISIBLE) {
                    if (!commentSent) {
                        commentSent = true;
                        FragmentManager fm;
                        // The host context must be MenuActivity or TaskDetailActivity: a failed
                        // first cast falls back to the second, and a context of any other type
                        // makes that second cast throw out of onTouch.
                        try{
                            fm = ((MenuActivity) context).getSupportFragmentManager();
                        }catch (Exception e){
                            fm = ((TaskDetailActivity) context).getSupportFragmentManager();
                        }
                        final FragmentManager finalFm = fm;
                        CommentTaskDialog commentFragment = new CommentTaskDialog(null, SwipeButton.this, document, context);
                        //comment fragment dialog
                        Bundle args = new Bundle();
                        args.putString("title","Send comment");
                        commentFragment.setArguments(args);
                        commentFragment.show(finalFm, "fragment_send_comment");
                    }
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Dragging is allowed only if the touch starts left of the thumb's right
                        // edge: a thumb at x 14 with width 100 accepts downs below x 114.
                        // Returning true keeps MOVE and UP coming to this listener.
                        swipeEnabled = SwipeButton.this.thumb.getX() + SwipeButton.this.thumb.getWidth() > event.getX();
                        return true;

                    case MotionEvent.ACTION_UP:
                        swipeEnabled = true;
                        int thumbWidth = SwipeButton.this.thumb.getWidth();

                        // The thumb's right edge must pass half the view width: in a 1000 px view
                        // a 100 px thumb at x 420 ends at 520 and completes, while at x 380 it
                        // springs back.
                        if (thumb.getX() + thumb.getWidth() > getWidth() * 0.5) {
                            // A release while already complete does nothing, so the request and
                            // effect fire once per completion.
                            if (completedLabel.getVisibility() == VISIBLE) {
                                return true;
                            }
                            // Only a bound document sends the request and records its folder id;
                            // the visual change below happens either way.
                            if (document != null) {
                                PageRequest commentActionRequestRequest = new PageRequest(document.getFolderId(),17);
                                new HttpService(new BindOptions(17)).enqueue(commentActionRequestRequest,SwipeButton.this);
                                DocumentViewHolder2.completedIds.add(document.getFolderId());
                            }
                            // Snaps to the right end inside the margin: track 1000 px, thumb 100
                            // px and margin 14 px give x 886.
                            thumb.setX(background.getWidth() - thumb.getWidth() - (int) margin);
                            // backgroundgreen
                            SwipeButton.this.thumb.setBackground(AppCompatResources.getDrawable(context, R.drawable.task_tick));
                            SwipeButton.this.background.setBackground(AppCompatResources.getDrawable(SwipeButton.this.context, R.drawable.slide_button_background_green));

                            SwipeButton.this.mainLabel.setVisibility(View.INVISIBLE);
                            SwipeButton.this.completedLabel.setVisibility(View.VISIBLE);

                            /* BEGIN EXPLOSION */
                            SwipeButton.this.explosionLeft.setVisibility(View.VISIBLE);
                            SwipeButton.this.explosionLeft.setX(SwipeButton.this.thumb.getX() + (int) (SwipeButton.this.density * 11.4));

                            SwipeButton.this.explosionRight.setVisibility(View.VISIBLE);
                            SwipeButton.this.explosionRight.setX(SwipeButton.this.thumb.getX() + (int) (SwipeButton.this.density * 13.1));

                            MediaPlayer player = MediaPlayer.create(SwipeButton.this.context, R.raw.sound_tasks_slide_button_completed);
                            // The player releases itself when the sound ends, so no reference is
                            // kept.
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            player.start();

                            AnimatorSet scaleLeftAnimatorSet = new AnimatorSet();

                            // The left burst grows from 2x to 4.2x over 500 ms; the right one
                            // below grows from 2.1x to 3x over 400 ms.
                            ObjectAnimator scaleLeftYAnimator = ObjectAnimator.ofFloat(SwipeButton.this.explosionLeft, "scaleY", 2f, 4.2f);
                            scaleLeftYAnimator.setDuration(500);

                            ObjectAnimator scaleLeftXAnimator = ObjectAnimator.ofFloat(SwipeButton.this.explosionLeft, "scaleX", 2f, 4.2f);
                            scaleLeftXAnimator.setDuration(500);

                            scaleLeftYAnimator.addListener(new HideIconOnAnimationEndListener(SwipeButton.this));

                            scaleLeftAnimatorSet.playTogether(scaleLeftXAnimator, scaleLeftYAnimator);
                            scaleLeftAnimatorSet.start();

                            AnimatorSet scaleRightAnimatorSet = new AnimatorSet();

                            ObjectAnimator scaleRightYAnimator = ObjectAnimator.ofFloat(SwipeButton.this.explosionRight, "scaleY", 2.1f, 3f);
                            scaleRightYAnimator.setDuration(400);

                            ObjectAnimator scaleRightXAnimator = ObjectAnimator.ofFloat(SwipeButton.this.explosionRight, "scaleX", 2.1f, 3f);
                            scaleRightXAnimator.setDuration(400);

                            scaleRightYAnimator.addListener(new EmptyAnimatorListener());

                            scaleRightAnimatorSet.playTogether(scaleRightXAnimator, scaleRightYAnimator);
                            scaleRightAnimatorSet.start();
                            // Visibility is reset on timers rather than on animator end: the left
                            // image hides at 500 ms, the right at 800 ms, 400 ms after its scaling
                            // stops.
                            new Handler().postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            SwipeButton.this.explosionLeft.setVisibility(View.GONE);
                                        }
                                    }, 500
                            );
                            new Handler().postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            SwipeButton.this.explosionRight.setVisibility(View.GONE);
                                        }
                                    }, 800
                            );
                            /* END EXPLOSION */
                        } else {
                            // Below half way: restores the gray pending look and hides both done
                            // labels before the thumb slides back.
                            SwipeButton.this.background.setBackground(AppCompatResources.getDrawable(SwipeButton.this.context, R.drawable.slide_button_background_gray));
                            SwipeButton.this.thumb.setBackground(AppCompatResources.getDrawable(SwipeButton.this.context, R.drawable.shadow_button));

                            SwipeButton.this.mainLabel.setVisibility(View.VISIBLE);
                            SwipeButton.this.completedLabel.setVisibility(View.GONE);
                            SwipeButton.this.commentLabel.setVisibility(View.GONE);
                            // Animates from the current thumb x back to margin over 200 ms with
                            // ease in and out, and SwipeUpdateListener receives the animator's
                            // updates. The label fade has no duration set, so it uses
                            // ObjectAnimator's 300 ms default.
                            ValueAnimator animator = ValueAnimator.ofFloat(SwipeButton.this.thumb.getX(), SwipeButton.margin);
                            animator.setInterpolator(new AccelerateDecelerateInterpolator());
                            animator.addUpdateListener(new SwipeUpdateListener(SwipeButton.this, animator));
                            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(mainLabel, "alpha", 1);
                            animator.setDuration(200);
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(fadeAnimator, animator);
                            set.start();

                        }
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        if (!swipeEnabled) {
                            return true;
                        }
                        if (touchStartX == 0) {
                            touchStartX = thumb.getX();
                        }
                        // The thumb follows only while the finger is half a thumb past the start
                        // point and the thumb's right half still fits in the view; it is centred
                        // under the finger.
                        if (event.getX() > (touchStartX + SwipeButton.this.thumb.getWidth()/2) &&
                                event.getX() + (SwipeButton.this.thumb.getWidth()/2) < getWidth()) {

                            SwipeButton.this.thumb.setX(event.getX() - thumb.getWidth()/2);
                            // Fades the pending label as the thumb moves right: in a 1000 px view
                            // x 170 gives (0.66 / 0.8) * 0.7 + 0.3 = 0.8775 and x 830 gives 0.3,
                            // and further right the value drops below 0.3.
                            float scale = (float) ((((float) getWidth() - thumb.getX()) / (float) getWidth() - 0.17) / (0.83 - 0.03) * 0.7 + 0.3);

                            SwipeButton.this.pendingLabel.setAlpha(scale);
                        }
                        // The coarse snaps come first, to the right edge and then to 0 at the
                        // left; the margin clamps run last, so x ends within margin and track
                        // width minus thumb width minus margin, e.g. 14 to 886 for a 1000 px track
                        // and 100 px thumb.
                        if ((event.getX() + (SwipeButton.this.thumb.getWidth()/2)) > getWidth() &&
                                thumb.getX() + (SwipeButton.this.thumb.getWidth()/2) < getWidth()) {
                                thumb.setX(getWidth()- SwipeButton.this.thumb.getWidth());

                        }
                        if (event.getX() < SwipeButton.this.thumb.getWidth()/2 && thumb.getX() > 0) {
                            SwipeButton.this.thumb.setX(0);
                        }
                        if (SwipeButton.this.thumb.getX() < SwipeButton.margin) {
                            SwipeButton.this.thumb.setX(SwipeButton.margin);
                        }
                        if (SwipeButton.this.thumb.getX() > SwipeButton.this.background.getWidth() - SwipeButton.this.thumb.getWidth() - SwipeButton.margin) {
                            SwipeButton.this.thumb.setX(SwipeButton.this.background.getWidth() - SwipeButton.this.thumb.getWidth() - SwipeButton.margin);
                        }
                        return true;
                }
                // Other actions, such as ACTION_CANCEL, are not consumed and leave the thumb where
                // it is.
                return false;
            }
        };
    }

    @Override
    public void onResponse(final ServiceResult object, final String requestIdentifier) throws Exception {
        final ContentModel documentResponse = (ContentModel) object;
    }

    @Override
    public void onError(final UpdateEvent event) {
    }

    /**
     * Gives the done look without a swipe, and showing commentLabel switches the touch listener
     * into comment mode. completedLabel moves to 6 dp top and 22.8 dp bottom padding so the
     * comment line fits beneath it. Thumb x comes from background.getWidth(), so the result
     * depends on layout having run. Passing false does nothing, and a null Boolean fails on
     * unboxing.
     */
    public void setCompleted(Boolean completed) {
        if (completed) {
            this.completedLabel.setPadding(padding, (int) (6f * this.density), padding, (int) (22.8 * this.density));
            this.thumb.setX(background.getWidth() - this.thumb.getWidth() - (int) margin);
            // backgroundgreen
            this.thumb.setBackground(AppCompatResources.getDrawable(context, R.drawable.task_tick));
            this.background.setBackground(AppCompatResources.getDrawable(this.context, R.drawable.slide_button_background_green));

            this.mainLabel.setVisibility(View.INVISIBLE);
            this.completedLabel.setVisibility(View.VISIBLE);
            this.commentLabel.setVisibility(View.VISIBLE);

            // Seven runnables are queued on the calling thread's looper from 5 to 400 ms; new
            // Handler() needs a thread with a Looper, such as the main thread.
            new Handler().postDelayed(
                    new SwipeButtonAnimationRunnable(this, 0), 5);
            new Handler().postDelayed(
                    new m_2(7,this), 10);
            new Handler().postDelayed(
                    new androidx.activity.d(8,this), 50);
            new Handler().postDelayed(
                    new b1_2(10,this), 100);
            new Handler().postDelayed(
                    new PostedRunnable(9,this), 200);
            new Handler().postDelayed(
                    new TaskRunnable(6,this), 300);
            new Handler().postDelayed(
                    new SwipeButtonAnimationRunnable(this, 1), 400);


        }
    }

    /**
     * Order matters: setCompleted shows the comment label, then resetState hides it and removes
     * the touch listener, leaving a fixed done state that ignores touches. The runnables
     * setCompleted queued still run afterwards.
     */
    public void setCommented(Boolean commented) {
        if (commented) {
            this.setCompleted(true);
            resetState();

        }
    }

    /**
     * Afterwards the view has no touch listener, so neither dragging nor the comment dialog works
     * until a new one is set; the completed label gets its constructor padding back.
     */
    public void resetState() {
        this.setOnTouchListener(null);
        commentLabel.setText("");
        commentLabel.setVisibility(View.GONE);
        this.completedLabel.setPadding(padding, padding - padding / 3, padding, padding);

    }
}
