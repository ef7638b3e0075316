/*
 * Shows the force-update bottom sheet for an update item and carries the splash's start on with
 * login once the sheet goes away. SplashActivity posts it when the force-update reply marks the
 * item as locked.
 */
package com.zenmeren.wikiquiz.main;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import app.content.ContentItem;
import app.profile.ForceUpdateDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.iseazy.capcalm.R;

import app.logging.Logger2;

public final class ForceUpdateRunnable implements Runnable {
    public final SplashActivity activity;
    public final ContentItem update;

    public ForceUpdateRunnable(SplashActivity splashActivity, ContentItem contentItem) {
        this.activity = splashActivity;
        this.update = contentItem;
    }

    @Override
    public final void run() {
        Logger2.log("[SplashActivity] forceUpdate");
        ForceUpdateDialog updateDialog = new ForceUpdateDialog(this.activity, this.update);
        // Any dismissal calls login, so the start sequence continues after the sheet closes,
        // whatever closed it.
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                SplashActivity splashActivity = activity;

                splashActivity.login();
            }
        };
        BottomSheetDialog dialog = updateDialog.dialog;
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        try {
            // State 3 is BottomSheetBehavior's expanded state, so the sheet opens at full height.
            // Any failure here, such as the sheet view not being found, is printed and the dialog
            // stays shown as it is.
            BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet)).setState(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
