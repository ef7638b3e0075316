/*
 * Loads legal texts from the service and shows them in two web views, one for the GDPR text and
 * one for the user-data text, each with its own title and checkbox. In GDPR mode it styles and
 * shows the checkboxes and the deny and accept buttons; otherwise those are hidden and the dialog
 * only displays text. Requests go out through submitChoice and the base class's loadOrWarn. Each
 * response is posted to the handler as a kind-0 DialogTask, which checks for maintenance or
 * version errors, then calls showGdprContent or showUserDataContent and shows or dismisses the
 * dialog.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.chat.DocumentClickListener;
import events.UpdateEvent;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.legal.LegalResponseParser;
import app.listeners.LegalDialogListener;
import app.model.AppSettings;
import app.model.LabelledRecord;
import app.network.ServiceResult;
import app.request2.ApiRequest;

import com.iseazy.capcalm.R;

/**
 * Dialog that displays the legal regulations.
 */
public final class LegalGdprDialog extends BaseDialog {

    /**
     * Fixed at construction; decides whether the choice controls are shown.
     */
    public final boolean gdprMode;
    public final TextView titleView;
    public final TextView titleUserDataView;
    public final AppCompatCheckBox gdprCheckBox;
    public final AppCompatCheckBox gdprUserDataCheckBox;
    public final View bodyContainer;
    public final View bodyUserDataContainer;
    public final WebView webViewUserData;
    public final WebView webView;
    /**
     * The title over both texts; the last text shown names it.
     */
    public final TextView headerView;
    /**
     * Read once per dialog; its background and text colors style the checkboxes, buttons, frame
     * and icon.
     */
    public final AppSettings settings = AppSettings.getInstance();

    @SuppressLint({"StringFormatInvalid", "RestrictedApi"})
    public LegalGdprDialog(Context context, boolean gdprMode, LegalDialogListener listener) {
        super(context);
        this.gdprMode = gdprMode;

        // Neither the back key nor a tap outside closes the dialog, so it only goes away when code
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        View denyButton = view.findViewById(R.id.btn_dialog_legal_deny);
        View acceptButton = view.findViewById(R.id.btn_dialog_legal_accept);

        gdprCheckBox = view.findViewById(R.id.check_gdpr);
        gdprUserDataCheckBox = view.findViewById(R.id.check_gdpr_user_data);

        bodyContainer = view.findViewById(R.id.container_dialog_legal_body);
        bodyUserDataContainer = view.findViewById(R.id.container_dialog_legal_body_user_data);

        TextView denyText = view.findViewById(R.id.tv_dialog_legal_deny);
        TextView acceptText = view.findViewById(R.id.tv_dialog_legal_accept);

        webViewUserData = view.findViewById(R.id.tv_dialog_legal_text_user_data);
        webView = view.findViewById(R.id.tv_dialog_legal_text);
        headerView = view.findViewById(R.id.tv_dialog_legal_header);

        titleView = view.findViewById(R.id.tv_autoregistry_privacy_policy_title);
        titleUserDataView = view.findViewById(R.id.tv_autoregistry_privacy_policy_title_user_data);

        webViewUserData.setLayerType(View.LAYER_TYPE_NONE, null);

        titleView.setTypeface(FontManager.getInstance().condensedRegular);
        titleView.setTextColor(Color.BLACK);

        titleUserDataView.setTypeface(FontManager.getInstance().condensedRegular);
        titleUserDataView.setTextColor(Color.BLACK);

        if (gdprMode){
            // The loading overlay starts hidden in this mode; submitChoice makes it visible and
            // opaque when a request starts.
            container.setVisibility(View.INVISIBLE);

            gdprCheckBox.setTypeface(FontManager.getInstance().italic);
            gdprCheckBox.setTextColor(settings.getBackgroundColor());

            gdprUserDataCheckBox.setTypeface(FontManager.getInstance().italic);
            gdprUserDataCheckBox.setTextColor(settings.getBackgroundColor());

            // Checkbox tint is gray when unchecked and the app's background color when checked.
            // The two state arrays are paired in order with the two colors, and the negative
            // attribute means "not checked".
            ColorStateList stateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked}
                    },
                    new int[]{context.getResources().getColor(R.color.colorGray), settings.getBackgroundColor()}
            );

            gdprCheckBox.setSupportButtonTintList(stateList);
            gdprCheckBox.setVisibility(View.VISIBLE);

            gdprUserDataCheckBox.setSupportButtonTintList(stateList);
            gdprUserDataCheckBox.setVisibility(View.VISIBLE);

            acceptButton.setEnabled(true);
            acceptButton.setBackground(DrawableFactory.rounded(settings.getBackgroundColor(), 10, 300));

            denyText.setTypeface(FontManager.getInstance().medium);
            acceptText.setTypeface(FontManager.getInstance().medium);

            denyText.setText(TranslatedStrings.getTranslatedString(R.string.TR_NO_ACEPTO));
            acceptText.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTO));

            denyText.setTextColor(Color.WHITE);
            acceptText.setTextColor(settings.getTextColor());

            denyButton.setBackground(DrawableFactory.rounded(context.getResources().getColor(R.color.colorError), 10, 300));

            // Both listeners get this dialog, a number and the caller's listener; deny is given 1
            // and accept 0.
            denyButton.setOnClickListener(new DocumentClickListener(this, 1, listener));
            acceptButton.setOnClickListener(new DialogClickListener(this, 0, listener));
        }else{
            // Without GDPR mode no checkbox or button is shown, and since cancelling is turned off
            // above, the dialog can only be closed from code.
            gdprCheckBox.setVisibility(View.GONE);
            gdprUserDataCheckBox.setVisibility(View.GONE);
            denyButton.setVisibility(View.GONE);
            acceptButton.setVisibility(View.GONE);
        }

        // The frame and icon are styled in both modes.
        view.findViewById(R.id.container_dialog_center_gdpr).setBackground(DrawableFactory.roundedWithBorder(settings.getBackgroundColor(), Color.WHITE, 0, 300));

        ImageView icon = view.findViewById(R.id.img_dialog_gdpr);
        icon.setColorFilter(new PorterDuffColorFilter(settings.getTextColor(), PorterDuff.Mode.SRC_IN));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_legal_gdpr;
    }

    /**
     * Sends the given option to the legal service with the app token, and the answer comes back
     * through onResponse. The overlay is shown and spinning only if both views exist, but the
     * request is sent either way.
     */
    public final void submitChoice(int option){
        // show the loading overlay while the request runs
        if (this.container != null && this.progressWheel != null){
            container.setVisibility(View.VISIBLE);
            container.setAlpha(1f);
            this.progressWheel.spin();
        }

        // The parser is given the same option as the request.
        LegalResponseParser content = new LegalResponseParser();
        content.option = option;

        loadOrWarn(new ApiRequest(androidx.activity.l_2.getAppToken(), option), content, this);
    }

    public final void showGdprContent(final LabelledRecord content){
        // hideLoading runs even when content is null, so a missing text still ends the loading
        // state.
        hideLoading();

        if (content != null){
            titleView.setText(content.getTitle());
            gdprCheckBox.setText(content.label);
            this.webView.getSettings().setDefaultTextEncodingName("utf-8");
            // The HTML is looked up in the content's texts by its language code and loaded as
            // UTF-8 with no base URL.
            this.webView.loadDataWithBaseURL(null, (String) content.texts.get(content.language.code), "text/html","utf-8",null);
            headerView.setText(content.getTitle());
        }
    }

    public final void showUserDataContent(final LabelledRecord content){
        hideLoading();

        if (content != null) {
            titleUserDataView.setText(content.getTitle());
            gdprUserDataCheckBox.setText(content.label);
            this.webViewUserData.getSettings().setDefaultTextEncodingName("utf-8");
            this.webViewUserData.loadDataWithBaseURL(null, (String) content.texts.get(content.language.code), "text/html", "utf-8", null);
            headerView.setText(content.getTitle());
        }
    }

    @Override
    public final void onError(UpdateEvent what){
        // The base handling runs first; further work is then posted to the handler.
        super.onError(what);
        handler.post(new androidx.activity.k_2(7, this));
    }

    @Override
    public final void onResponse(ServiceResult response, String action) {
        // Only hands off; the result is read later, on the handler's thread, by DialogTask case 0.
        handler.post(new DialogTask(this, response, action, 0));
    }
}
