package app.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenmeren.wikiquiz.main.SplashActivity;

/**
 * The update button of ForceUpdateDialog: opens the app's page in the store.
 */
public final class InitializeTask implements View.OnClickListener {
    public final SplashActivity activity;

    public InitializeTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
