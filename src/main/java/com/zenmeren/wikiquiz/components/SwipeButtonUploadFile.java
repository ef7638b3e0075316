/*
 * Builds a slide-to-confirm control from a gray container holding three centered labels (idle
 * prompt, completed label and a small caption), a knob layered above it, and two hidden images for
 * an end animation. One touch listener drags the knob sideways between fixed margins. Releasing it
 * with its right edge past half the width snaps it right, turns it orange and, once per view,
 * opens an upload dialog for the task in document through the host activity's fragment manager. An
 * earlier release calls animateReset to slide it back. setCompleted and setCommented switch to a
 * finished green look and replace the drag listener.
 */
package com.zenmeren.wikiquiz.components;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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

import androidx.activity.k_2;
import androidx.activity.m_2;
import androidx.appcompat.widget.b1_2;
import androidx.fragment.app.FragmentManager;

import app.core.TaskRunnable;
import app.document.ui.DocumentViewHolder;
import app.welretia.TranslatedStrings;
import app.model.ContentItem;
import textstyle.CaptionTextStyle;
import textstyle.TitleTextStyle;
import app.ui2.UploadButtonRunnable;
import app.ui2.UploadFileFragment;
import app.ui2.UploadTouchListener;

import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.capcalm.R;

/**
 * SlidingButton could be used as a button on list elements
 * it shows a slider text with action text on the background based on the progress
 * a image can be added to show the progress
 */
public class SwipeButtonUploadFile extends RelativeLayout
{
    /**
     * Static, so every instance shares it; each constructor overwrites it with 7 dp in pixels
     * (density 3 gives 21 px). It is the knob's margin and the left and right limits of its
     * travel.
     */
    public static int buttonMargin;

    public RelativeLayout container;

    public TextView completeTaskText;
    public TextView completedText;
    public TextView commentText;
    public ImageView knob;
    public TextView idleText;

    /**
     * The knob's resting X, captured on the first move while it is still 0 and then used as the
     * left limit for following the finger.
     */
    public float initialButtonX;

    /**
     * 14 dp and 9 dp in pixels, shared statically like buttonMargin; the larger pads the two title
     * labels and the smaller pads the caption.
     */
    public static int textPadding;
    public static int labelPadding;

    // whether the current touch started on the knob, so it can be dragged
    public boolean dragEnabled = true;
    /**
     * Set by setCommented and showCommentedState; once commented, touch handling is removed and
     * the caption is hidden.
     */
    public boolean commented;

    public Context context;
    /**
     * Display scale factor that turns every dp size in the constructor and in setCompleted into
     * pixels; at 2.0, 63 dp becomes a 126 px tall container.
     */
    public float density;
    public Drawable shadowDrawable;

    /**
     * The task a completing swipe uploads to; its id and upload instructions are read from it when
     * the dialog opens, so setDocumment must be called before the user can finish a swipe.
     */
    public ContentItem document;

    public ImageView explosionView;
    public ImageView explosionOverlay;

    /**
     * Set on the first completing release so the dialog opens only once; nothing in this class
     * sets it back, so later completions only recolor the control.
     */
    public boolean uploadStarted = false;

    public DocumentViewHolder.ItemListener getCallback() {
        return callback;
    }

    public void setCallback(DocumentViewHolder.ItemListener callback) {
        this.callback = callback;
    }

    public DocumentViewHolder.ItemListener callback;

    /**
     * Children are added in order (container, knob, then the two explosion images), so each later
     * view draws above the earlier ones and the knob sits on top of the labels.
     */
    public SwipeButtonUploadFile(final Context context, AttributeSet attrs) {
        super(context, attrs);

        container = new RelativeLayout(context);
        this.context = context;


        // Example at density 2.0: buttonMargin 14 px, textPadding 28 px, labelPadding 18 px.
        density = ((context.getResources().getDisplayMetrics().density) * 1.0f);
        buttonMargin =(int)((7 * density));
        textPadding = (int)((14 * density));
        labelPadding = (int)((9 * density));

        // This is container for button,the background and text will be placed here
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (63 * density));
        // We want to place the whole container at the center of the main view
        containerParams.addRule(CENTER_IN_PARENT, TRUE);
        // finally add the container in main view
        container.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.slide_button_background_gray));
        // Added first so that the knob and the explosion images, added to this view later, draw
        // over it.
        addView(container, containerParams);

        // The text that will be placed in the button side; it is also the idle text
        idleText = completeTaskText = new TextView(context);
        // We want to place the text at the center of the button
        LayoutParams textParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
        // The title style is applied only on API 23 and later; older devices keep the default
        // TextView appearance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TitleTextStyle.apply(completeTaskText);
        }
        completeTaskText.setTextColor(Color.parseColor("#595959"));
        // Bottom padding (22.8 dp) well above the top padding (5.7 dp) lifts the title above
        // center, leaving the lower part of the bar free for the caption.
        completeTaskText.setPadding(textPadding, (int)(5.7 * density), textPadding, (int)(22.8 * density));
        completeTaskText.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETE_THE_TASK));
        container.addView(completeTaskText, textParams);


        // The text that will be placed in the button side
        completedText = new TextView(context);
        // We want to place the text at the center of the button
        LayoutParams textParams2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams2.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TitleTextStyle.apply(completedText);
        }
        completedText.setTextColor(Color.parseColor("#FFFFFF"));
        // Kept invisible until setCompleted shows it, but it still occupies its centered place.
        completedText.setVisibility(INVISIBLE);
        completedText.setPadding(textPadding, (int)(textPadding - (textPadding / 3)), textPadding, textPadding);
        completedText.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETADO));
        container.addView(completedText, textParams2);


        // The text that will be placed in the button side
        commentText = new TextView(context);
        // We want to place the text at the center of the button
        LayoutParams textParams3 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CaptionTextStyle.apply(commentText);
        }
        textParams3.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
        commentText.setText(TranslatedStrings.getTranslatedString(R.string.TR_UPLOAD_TASK_FILE));
        commentText.setTextColor(Color.parseColor("#9F9F9F"));
        // Mirror of the title padding: 28.6 dp on top pushes the caption below center, under the
        // title.
        commentText.setPadding(labelPadding, (int)(28.6 * density), labelPadding, (int)(2.8 * density));
        container.addView(commentText, textParams3);


        LayoutParams knobLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        knob = new ImageView(context);
        shadowDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.shadow_button);
        knob.setImageDrawable(shadowDrawable);
        // 26 dp on every side around the shadow drawable sets the knob's size, and that size sets
        // how far it can travel.
        int knobPadding =((int) (26 * density));
        knob.setPadding(knobPadding, knobPadding, knobPadding, knobPadding);
        // We want to place the knob at the very left of the button
        knobLayout.addRule(ALIGN_PARENT_LEFT, TRUE);
        knobLayout.addRule(CENTER_VERTICAL, TRUE);
        // Have a bit of margin  on the left
        knobLayout.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);

        knob.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.shadow_button));
        knob.setImageDrawable(shadowDrawable);
        // Added to this view rather than to the container, so knob.getX() is in the same
        // coordinates as the touch event's X.
        addView(knob, knobLayout);

        // The listener is on the whole control; ACTION_DOWN decides whether the gesture may drag
        // the knob.
        setOnTouchListener(getButtonTouchListener());

        // animation end
        RelativeLayout.LayoutParams containerParamsExplosion =
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Vertically centered with the same margins as the knob, so the images appear at the
        // knob's starting place; they stay GONE until something makes them visible.
        containerParamsExplosion.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
        containerParamsExplosion.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);

        explosionView = new ImageView(context);
        explosionView.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context,
                R.drawable.ico_animation_explotion_slide_button));
        explosionView.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context,
                R.drawable.ico_animation_explotion_slide_button));
        explosionView.setVisibility(View.GONE);
        addView(explosionView, containerParamsExplosion);


        // animation end
        RelativeLayout.LayoutParams containerParamsExplosionOverlay =
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        containerParamsExplosionOverlay.addRule(RelativeLayout.CENTER_VERTICAL, TRUE);
        containerParamsExplosionOverlay.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);

        explosionOverlay = new ImageView(context);
        explosionOverlay.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, 2131231243));
        explosionOverlay.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, 2131231243));
        explosionOverlay.setVisibility(View.GONE);
        addView(explosionOverlay, containerParamsExplosionOverlay);

    }

    private OnTouchListener getButtonTouchListener() {
        return new OnTouchListener() {
            @Override
            public final boolean onTouch(View v, final MotionEvent event) {

                // force parent to not steal the focus for touch event intercepting
                v.getParent().requestDisallowInterceptTouchEvent(true);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // checking if touch event is happening on the button
                        if (knob.getX()+knob.getWidth() > event.getX()) {
                            // Lock the drag control for current button
                            dragEnabled = true;
                        } else {
                            dragEnabled = false;
                        }
                        // Consuming ACTION_DOWN is what makes the view receive the following MOVE
                        // and UP events.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // Making sure to make it draggable only in horizontal
                        if (!dragEnabled) return true;
                        // getting the initial X value of button on first call
                        if (initialButtonX == 0) {
                            initialButtonX = knob.getX();
                        }

                        // The knob follows the finger, centered under it, only while the finger is
                        // right of the knob's starting center and the knob's right edge stays
                        // inside the view. With width 1000, knob 200 and start 14, a finger at 500
                        // puts the knob at 400.
                        if (event.getX() > (initialButtonX + knob.getWidth()/2) &&
                                (event.getX() + knob.getWidth()/2) < getWidth()) {
                            // changing the button position with respect to the matrix
                            knob.setX(event.getX() - knob.getWidth()/2 );

                            // changing text alpha
                            float alpha = (float) ((((getWidth() - knob.getX()) / getWidth()) - 0.17) / 0.7999999999999999 * 0.7 + 0.3);
                            completeTaskText.setAlpha(alpha);
                        }

                        // for right edge
                        if (event.getX() + knob.getWidth()/2 > getWidth()) {
                            if ((knob.getX() + knob.getWidth()/2) < getWidth()) {
                                knob.setX(getWidth()-knob.getWidth());
                            }
                        }

                        // for left edge
                        if (event.getX()  < knob.getWidth()/2) {
                            if (knob.getX() > 0) {
                                knob.setX(0);
                            }
                        }

                        // These last clamps override the edge snaps, so the knob always ends
                        // between buttonMargin and the container width minus its own width and
                        // margin.
                        if (knob.getX() < buttonMargin) {
                            knob.setX(buttonMargin);
                        }

                        if (knob.getX() > container.getWidth() - knob.getWidth() - buttonMargin) {
                            knob.setX(container.getWidth() - knob.getWidth() - buttonMargin);
                        }

                        return true;
                    case MotionEvent.ACTION_UP:
                        // unlock it
                        dragEnabled = true;

                        // completedcase
                        if (knob.getX() + knob.getWidth() > getWidth() * 0.50) {
                            knob.setX(container.getWidth() - knob.getWidth() - buttonMargin);
                            container.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.slide_button_background_orange));
                            knob.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.task_orange));
                            if (!uploadStarted)
                            {
                                uploadStarted = true;

                                FragmentManager fm;
                                // The host must be a MenuActivity or a TaskDetailActivity; a
                                // failed first cast falls back to the second, and with any other
                                // host that cast throws.
                                try {
                                    fm = ((MenuActivity) context).getSupportFragmentManager();
                                } catch (Exception e) {
                                    fm = ((TaskDetailActivity) context).getSupportFragmentManager();
                                }

                                // the task the uploaded file will be linked to
                                ContentItem task = document;
                                // The dialog gets this view through a static field on the
                                // fragment, alongside the bundle arguments below.
                                UploadFileFragment.useSwipeButton = false;

                                UploadFileFragment uploadTaskDialog = new UploadFileFragment();
                                UploadFileFragment.swipeButton = SwipeButtonUploadFile.this;
                                Bundle arguments = new Bundle();
                                arguments.putLong("documentId", task.getId());
                                // The instructions come from the task's values map under the key
                                // its columns define, cast to String.
                                arguments.putString("uploadInstructions", (String) task.values.get(task.columns.uploadInstructionsKey));
                                arguments.putInt("swipeButtonUploadFile", getId());
                                uploadTaskDialog.setArguments(arguments);
                                uploadTaskDialog.show(fm, "fragment_upload_file");
                            }
                        } else {
                            // A short release keeps the gray look and animates the knob back to
                            // its start.
                            animateReset();
                        }
                        return true;
                }
                // Other actions, such as ACTION_CANCEL, are not consumed and leave the knob where
                // it is.
                return false;
            }
        };
    }

    /**
     * Restores the idle look: gray background, plain knob, prompt and caption shown, completed
     * label gone. It then slides the knob from its current X back to buttonMargin over 200 ms
     * while fading the prompt to full opacity. The fade has no duration set, so it uses the
     * animator default and may end after the slide.
     */
    public final void animateReset() {
        //Apply the initial layout
        container.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.slide_button_background_gray));
        knob.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.shadow_button));
        idleText.setVisibility(VISIBLE);
        completedText.setVisibility(GONE);
        commentText.setVisibility(VISIBLE);

        // Start animation from current initial position
        ValueAnimator slide = ValueAnimator.ofFloat(knob.getX(), buttonMargin);
        slide.setInterpolator(new AccelerateDecelerateInterpolator());
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves the knob to the interpolated value, so the slide starts from
                // wherever the drag left it.
                float value = (float) slide.getAnimatedValue();
                knob.setX(value);
          }
        });
        // Let's fade the text
        ObjectAnimator fade = ObjectAnimator.ofFloat(idleText, "alpha", 1f);
        slide.setDuration(200L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fade, slide);
        animatorSet.start();
    }

    /**
     * Removing the touch listener makes further gestures do nothing. The caption is emptied and
     * hidden, and the completed label is padded evenly again: with textPadding 28 the top becomes
     * 28 - 9 = 19 px.
     */
    public final void showCommentedState() {
        commented = true;
        setOnTouchListener(null);
        commentText.setText("");
        commentText.setVisibility(GONE);
        completedText.setPadding(textPadding, (textPadding - (textPadding / 3)), textPadding, textPadding);
    }

    /**
     * With true, the order matters: setCompleted installs UploadTouchListener and shows the
     * caption, then showCommentedState removes both. Reversed, the control would stay touchable.
     * With false, only the flag is stored and the look is left unchanged.
     */
    public void setCommented(Boolean commented)
    {
        this.commented = commented;
        if (commented)
        {
                setCompleted(true);
                showCommentedState();
        }
    }

    public void setDocumment(ContentItem document) {
        this.document = document;
    }

    /**
     * Only true has any effect; false leaves the view as it is.
     */
    public void setCompleted(Boolean completed)
    {
        if(completed)
        {
            // Replaces the drag listener, so once completed the control no longer slides.
            setOnTouchListener(new UploadTouchListener(this));

            completedText.setPadding(textPadding, (int)(6 * density), textPadding, (int)(22.8 * density));
            commentText.setTextColor(Color.WHITE);
            commentText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            commentText.setVisibility(INVISIBLE);
            commentText.setPadding(labelPadding, (int)(28.6 * density), labelPadding, (int)(2.8 * density));
            commentText.setText("Add a comment to your task");
            commentText.setText(TranslatedStrings.getTranslatedString(R.string.TR_ADD_TASK_COMMENT));


            // Uses the current measured widths, so the knob lands at the right end only once
            // layout has run.
            knob.setX(container.getWidth() - knob.getWidth() - buttonMargin);


            knob.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.task_tick));
            container.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.slide_button_background_green));
            idleText.setVisibility(INVISIBLE);
            completedText.setVisibility(VISIBLE);
            commentText.setVisibility(VISIBLE);


            // Six delayed posts run at 5, 10, 50, 100, 200 and 400 ms, each given this view. new
            // Handler() binds to the calling thread's Looper, so setCompleted must be called from
            // a thread that has one, normally the main thread.
            new Handler().postDelayed(new UploadButtonRunnable(this, 0), 5L);
            new Handler().postDelayed(new TaskRunnable(7, SwipeButtonUploadFile.this), 10L);
            new Handler().postDelayed(new k_2(6, this), 50L);
            new Handler().postDelayed(new m_2(8, this), 100L);
            new Handler().postDelayed(new androidx.activity.d(9, this), 200L);
            new Handler().postDelayed(new b1_2(11, this), 400L);
        }
    }
}
