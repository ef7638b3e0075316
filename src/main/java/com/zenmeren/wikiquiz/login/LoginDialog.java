/*
 * Builds a full-screen registration form and turns what the user entered into a new profile. The
 * constructor inflates the layout, finds its views, sets the translated labels and wires the close
 * and send buttons. The form fields must already be in fieldViews, keyed by their ColumnDef,
 * before send runs. send walks that map and matches each input to a profile column by the
 * definition's name, collecting checked options as topics. It then passes the profile, the topics
 * and the activity's chosen country to RegistryActivity.onRegistrationData.
 */
package com.zenmeren.wikiquiz.login;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.iseazy.capcalm.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.login.listeners.DismissClickListener;
import app.model.AppSettings;
import app.model.ColumnDef;
import app.model.DocumentBase;
import app.model.NamedCategory;
import app.model.QuestionOption;
import app.model.UserProfile;
import app.model.UserSession;
import app.sync.FieldKey;
import app.welretia.TranslatedStrings;

/**
 * The self-registration form of RegistryActivity, in a full-screen dialog. The activity fills the
 * form from the world's GET_THEME (androidx.activity.d kind 13): every input is kept in
 * fieldViews under its ColumnDef. Sending reads them back into a UserProfile and hands it to the
 * activity (Listener.onRegistrationData).
 */
public class LoginDialog {

    /** What the activity does with a filled-in form. */
    public interface Listener {
        void onRegistrationData(UserProfile user, boolean isPublic, boolean isAnonymous, ArrayList<String> topics, ArrayList<String> countries);
    }

    /**
     * The registry screen that owns the form; it supplies the session and the chosen country, and
     * it receives the result.
     */
    public final RegistryActivity activity;
    public final int step;
    public final Context context;
    public final Dialog dialog;
    public final AppSettings settings;
    /** The world whose privacy (getIsRestricted) and use (getIsLocked) policies are asked for. */
    public DocumentBase base;
    /**
     * Source of the latest privacy and use policy versions that send copies into the user when the
     * matching box is checked.
     */
    public UserSession session;
    /**
     * One view per form field, keyed by its definition. send reads only what is in here, so a
     * field left out of this map is never sent. send does not rely on the map's order.
     */
    public HashMap<ColumnDef, View> fieldViews;
    /**
     * Set from the date picker. While it is null, a birthday field's text falls through to the
     * generic match by column name.
     */
    public Date birthDate;
    /** 1 when the world's users sign in with a password. */
    public int loginMode = 1;
    public View usernameView;
    public EditText passwordField;
    public TextView passwordLabel, privacyLabel, usePolicyLabel;
    public WebView privacyWebView, usePolicyWebView;
    public AppCompatCheckBox privacyCheckbox, usePolicyCheckbox;
    public View privacyContainer, usePolicyContainer;
    public ViewGroup fieldsContainer, checkboxContainer;
    /**
     * All three take the world's tint color, read once at construction.
     */
    public ColorStateList tintList, checkboxTint;
    public int strokeColor;

    public LoginDialog(RegistryActivity activity, int step) {
        this.activity = activity;
        this.step = step;
        this.context = activity;
        this.settings = AppSettings.getCurrent();
        this.base = activity.userSession;
        this.tintList = ColorStateList.valueOf(settings.getTintColor());
        this.checkboxTint = ColorStateList.valueOf(settings.getTintColor());
        this.strokeColor = settings.getTintColor();
        // A light theme without an action bar, so the form covers the whole screen.
        dialog = new Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar);
        dialog.setContentView(R.layout.dialog_registry);
        usernameView = dialog.findViewById(R.id.edittext_registry_form_username);
        passwordLabel = (TextView) dialog.findViewById(R.id.tv_registry_form_password);
        passwordField = (EditText) dialog.findViewById(R.id.edittext_registry_form_password);
        fieldsContainer = (ViewGroup) dialog.findViewById(R.id.container_registry_form_fields);
        checkboxContainer = (ViewGroup) dialog.findViewById(R.id.container_registry_form_checkboxes);
        privacyContainer = dialog.findViewById(R.id.container_registry_form_privacy);
        privacyLabel = (TextView) dialog.findViewById(R.id.tv_registry_form_privacy);
        privacyWebView = (WebView) dialog.findViewById(R.id.webview_registry_form_privacy);
        privacyCheckbox = (AppCompatCheckBox) dialog.findViewById(R.id.checkbox_registry_form_privacy);
        usePolicyContainer = dialog.findViewById(R.id.container_registry_form_use_policy);
        usePolicyLabel = (TextView) dialog.findViewById(R.id.tv_registry_form_use_policy);
        usePolicyWebView = (WebView) dialog.findViewById(R.id.webview_registry_form_use_policy);
        usePolicyCheckbox = (AppCompatCheckBox) dialog.findViewById(R.id.checkbox_registry_form_use_policy);
        TextView title = (TextView) dialog.findViewById(R.id.tv_registry_form_title);
        title.setText(TranslatedStrings.getTranslatedString(R.string.TR_CREAR_CUENTA));
        TextView usernameLabel = (TextView) dialog.findViewById(R.id.tv_registry_form_username);
        usernameLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_USUARIO) + " *");
        // Closing goes through DismissClickListener with this form object and sends nothing.
        dialog.findViewById(R.id.btn_registry_form_close).setOnClickListener(new DismissClickListener(this));
        TextView sendButton = (TextView) dialog.findViewById(R.id.btn_registry_form_send);
        sendButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_ENVIAR));
        // send itself leaves the dialog open; what follows is up to the activity.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }

    /**
     * Reads every registered input into a new user; the server checks the required ones. Checked
     * question options become topics; the country the user chose, if any, is the only country.
     */
    public final void send() {
        // A fresh profile on each send, so sending twice builds two separate users from the
        // current inputs.
        UserProfile user = new UserProfile();
        ArrayList<String> topics = new ArrayList<>();
        for (Map.Entry<ColumnDef, View> entry : fieldViews.entrySet()) {
            ColumnDef def = entry.getKey();
            View view = entry.getValue();
            String value;
            // Check boxes carry no text value. A checked one adds a topic or an accepted policy
            // version, an unchecked one adds nothing, and continue skips the column matching
            // below.
            if (view instanceof CompoundButton) {
                if (((CompoundButton) view).isChecked() && def instanceof QuestionOption) {
                    // Example: ticking two of three question options gives a topics list of those
                    // two names.
                    topics.add(def.name);
                } else if (((CompoundButton) view).isChecked() && "privacy_policy".equals(def.name)) {
                    // The version of the policy the user read and accepted.
                    user.values.put(user.columns.acceptedVersionPrivacyPolicyColumn, session.values.get(session.keys.lastVersionPrivacyPolicyColumn));
                } else if (((CompoundButton) view).isChecked() && "use_policy".equals(def.name)) {
                    user.values.put(user.columns.acceptedVersionUsePolicyColumn, session.values.get(session.keys.lastVersionUsePolicyColumn));
                }
                continue;
            } else if (view instanceof Spinner) {
                // A spinner shows option labels, and the loop turns the selected label back into
                // its key, which is what gets stored. If several options share the label, the last
                // one wins; if none matches, the value stays null. A spinner's definition must be
                // a NamedCategory, or the cast fails.
                Object selected = ((Spinner) view).getSelectedItem();
                value = null;
                for (Map.Entry<String, String> option : ((NamedCategory) def).options.entrySet()) {
                    if (option.getValue().equals(selected)) {
                        value = option.getKey();
                    }
                }
            } else {
                // Any other view is read as a TextView and trimmed, so "  abc " is stored as
                // "abc".
                value = ((TextView) view).getText().toString().trim();
            }
            // The definition's name picks the column: username and password have their own
            // columns, and birthday takes the picker's date when one is set.
            if ("username".equals(def.name)) {
                user.values.put(user.columns.loginUsernameColumn, value);
            } else if ("password".equals(def.name)) {
                user.values.put(user.columns.password, value);
            } else if ("birthday".equals(def.name) && birthDate != null) {
                // The date the picker set, as the user's birthdate (yyyy-MM-dd).
                user.values.put(user.columns.birthdateColumn, new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(birthDate));
            } else {
                // Any other field is stored under every profile column with the same name; a field
                // whose name matches no column is dropped.
                for (FieldKey key : user.columns.columns) {
                    if (key.name.equals(def.name)) {
                        user.values.put(key, value);
                    }
                }
            }
        }
        ArrayList<String> countries = new ArrayList<>();
        // When no country was chosen, an empty list is passed rather than null.
        if (activity.selectedCountry != null) {
            countries.add(activity.selectedCountry);
        }
        // The public and anonymous flags are fixed here as true and false.
        activity.onRegistrationData(user, true, false, topics, countries);
    }
}
