/*
 * Main screen activity that inflates main_activity and otherwise defers to BaseActivity.
 */
package com.zenmeren.wikiquiz.main;

import android.os.Bundle;

import app.ui.tasks.BaseActivity;

import com.iseazy.capcalm.R;

public class MainActivity extends BaseActivity
{
    @Override
    public final int getContentLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public final void onPause()
    {
        // Requests a garbage collection on every pause, before the base pause runs.
        System.gc();
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
    }
}
