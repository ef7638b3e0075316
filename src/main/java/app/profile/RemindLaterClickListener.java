/*
 * Sends a remind-later request carrying the device id and app version name, with the
 * ForceUpdateDialog as callback, then closes that dialog's sheet.
 */
package app.profile;

import android.content.Context;
import android.view.View;

import com.zenmeren.wikiquiz.main.SplashActivity;

import app.welretia.ScreenUtils;
import app.network.HttpService;
import app.request2.ApiRequest;

public final class RemindLaterClickListener implements View.OnClickListener {
    public final Context context;
    public final ForceUpdateDialog owner;

    public RemindLaterClickListener(ForceUpdateDialog owner, SplashActivity activity) {
        this.owner = owner;
        context = activity;
    }

    @Override
    public void onClick(View v) {
        Context context = this.context;
        ForceUpdateDialog owner = this.owner;
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String deviceId = ScreenUtils.getDeviceId(context);

            ApiRequest rq = new ApiRequest(deviceId, versionName);
            HttpService<Object> ws = new HttpService<>(null);
            ws.enqueue(rq, owner);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Placed outside the try, so the sheet closes even when reading the package info or
        // building the request throws.
        owner.dialog.dismiss();
    }
}
