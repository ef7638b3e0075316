package com.zenmeren.wikiquiz.utils.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager under a tab layout in the menu screens and the document info sheet.
 */
public class MenuViewPager extends ViewPager {

    public MenuViewPager(Context context) {
        super(context);
    }

    public MenuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
