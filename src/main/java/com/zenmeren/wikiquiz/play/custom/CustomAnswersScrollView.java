/*
 * A ScrollView whose touch scrolling can be switched off through enableScroll, which starts out
 * true.
 */
package com.zenmeren.wikiquiz.play.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import callbacks.AnswerListener;

/** The scroll view of the answers; the quiz switches user scrolling off while the panel is collapsed. */
public class CustomAnswersScrollView extends ScrollView {
    public AnswerListener callback;
    public boolean enableScroll = true;

    public CustomAnswersScrollView(Context context) {
        super(context);
    }

    public CustomAnswersScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(AnswerListener callback) {
        this.callback = callback;
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, super is not called and false is returned, so the view never takes
        // touches from its children nor drags; scrolling from code is unaffected.
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScroll && super.onTouchEvent(ev);
    }
}
