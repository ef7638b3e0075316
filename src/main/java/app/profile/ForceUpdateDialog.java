/*
 * Builds a non-cancelable bottom sheet on the splash screen that announces an app update, taking
 * its title and description from a ContentItem. The update button runs an InitializeTask for the
 * activity. When the item is not hidden, a remind-later button is shown whose listener sends a
 * request with this object as callback and closes the sheet. Both callback methods are empty, so
 * replies to that request are ignored.
 */
package app.profile;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmeren.wikiquiz.main.SplashActivity;
import com.iseazy.capcalm.R;

import app.content.ContentItem;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;
import app.network.ServiceCallback;
import app.network.ServiceResult;
import events.UpdateEvent;

public class ForceUpdateDialog implements ServiceCallback {

    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public ForceUpdateDialog(SplashActivity activity, ContentItem item) {
        dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity, R.style.CustomBottomSheetRoundedDialog);
        dialog.setContentView(R.layout.layout_force_update);
        dialog.setCancelable(false);

        TextView title = dialog.findViewById(R.id.tv_title);
        TextView description = dialog.findViewById(R.id.tv_description);
        Button btnUpdate = dialog.findViewById(R.id.btn_update);
        Button btnRemind = dialog.findViewById(R.id.btn_later);

        title.setText(item.title);
        description.setText(item.subtitle);

        GradientDrawable updateBg = new GradientDrawable();
        // A missing settings instance or a primary color of 0 falls back to a fixed color, so the
        // button always gets a fill.
        if (AppSettings.getInstance() != null && AppSettings.getInstance().getPrimaryColor() != 0) {
            updateBg.setColor(AppSettings.getInstance().getPrimaryColor());
        } else {
            updateBg.setColor(Color.parseColor("#EB1C79"));
        }
        updateBg.setCornerRadius(50f);
        btnUpdate.setBackground(updateBg);
        btnUpdate.setText(TranslatedStrings.getTranslatedString(R.string.TR_UPDATE));
        btnUpdate.setTextColor(Color.WHITE);
        // Removing the state list animator and elevation drops the default Material press shadow,
        // so only the flat rounded background shows.
        btnUpdate.setStateListAnimator(null);
        btnUpdate.setElevation(0);
        btnUpdate.setOnClickListener(new InitializeTask(activity));


        if (item.hidden) {// a forced update offers no remind-later option
            btnRemind.setVisibility(View.GONE);
        } else {
            // Remind Later Button
            GradientDrawable remindBg = new GradientDrawable();
            remindBg.setColor(Color.parseColor("#F2F2F2"));
            remindBg.setCornerRadius(50f);
            btnRemind.setBackground(remindBg);
            btnRemind.setText(TranslatedStrings.getTranslatedString(R.string.TR_REMIND_ME_LATER));
            btnRemind.setTextColor(Color.BLACK);
            btnRemind.setVisibility(View.VISIBLE);
            btnRemind.setStateListAnimator(null);
            btnRemind.setElevation(0);
            // The listener gets this dialog so it can pass it as the request callback and dismiss
            // the sheet.
            btnRemind.setOnClickListener(new RemindLaterClickListener(this, activity));
        }
    }

    @Override
    public void onResponse(ServiceResult result, String callId) throws Exception {

    }

    @Override
    public void onError(UpdateEvent event) {

    }
}
