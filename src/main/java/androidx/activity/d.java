/*
 * Runs one of several small UI tasks, picked by an integer kind, on a stored payload. Each case
 * casts the payload to the type that kind expects, so pairing a kind with the wrong payload type
 * throws ClassCastException at that cast. Most cases make one or two calls: refresh the options
 * menu, release a surface, show a loading state, a maintenance dialog or an error dialog, or ask
 * for points again. Cases 8 and 9 put a swipe button into its completed look, case 12 reloads a
 * document's test content, and case 13 builds a login dialog's registration form, putting each
 * input view into the dialog's fieldViews map before showing the dialog. Both fields are final, so
 * an instance runs the same task every time it runs.
 */
package androidx.activity;

import android.graphics.Color;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.zenmeren.wikiquiz.components.SwipeButton;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.zenmeren.wikiquiz.login.LoginDialog;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.iseazy.capcalm.R;

import androidx.core.content.ContextCompat;
import app.core.ShortcutTypes;
import app.detail.DocumentActivity;
import app.detail.DocumentDetailView;
import app.dialogs.BaseDialog;
import app.documents.DocumentRepository;
import app.welretia.AppStatusDialogs;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.login.listeners.DatePickerClickListener;
import app.login.listeners.ScoreComparator;
import app.model.AppSettings;
import app.model.ColumnDef;
import app.model.ContentItem;
import app.model.NamedCategory;
import app.model.ProfileField;
import app.model.QuestionOption;
import app.model.UserSession;
import app.ui.tasks.BaseActivity;
import app.ui.tasks.BaseFragment;
import app.util.Formats;
import app.document.ui.HeaderViewHolder;
import app.network.HttpService;
import ranking.RankRequest;
import requests.PointsRequest;
import app.logging.Logger2;
import androidx.core.widget.CompoundButtonCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

// Runs one of several small tasks, chosen by kind, on the given payload.
public final class d implements Runnable {
    /**
     * Selects the task in run(). A kind without a case does nothing.
     */
    public final int i;
    /**
     * The object the task works on. Its runtime type must match the cast in the case for i, and
     * nothing checks this before run().
     */
    public final Object j;

    /**
     * Stores both values as given. A wrong pairing only shows up as a failure when run() executes.
     */
    public d(int kind, Object payload) {
        this.i = kind;
        this.j = payload;
    }

    @Override
    public final void run() {
        final Object payload = this.j;
        // Cases exist for 0, 4 and 6 to 14, so kinds 1, 2, 3, 5, any negative kind and any kind
        // above 14 fall through.
        switch (i) {
            case 0: {
                ((ComponentActivity) payload).invalidateOptionsMenu();
                return;
            }
            // Surface.release() frees the surface's buffers, so the caller gives up the surface
            // and must not draw to it afterwards.
            case 4: {
                ((Surface) payload).release();
                return;
            }
            case 6: {
                final ChatFragment fragment = (ChatFragment) payload;
                fragment.showLoading();
                return;
            }
            case 7: {
                final CompletenessActivity activity = (CompletenessActivity) payload;
                // Logs before showing the maintenance dialog, so the log entry exists even if
                // showing the dialog fails.
                Logger2.log("[CompletenessActivity] appInMaintenance");
                AppStatusDialogs.showAppInMaintenance(activity);
                return;
            }
            case 8: {
                final SwipeButton swipeButton = (SwipeButton) payload;
                // Moves the thumb against the right edge, minus the margin. For example, a 300 px
                // background, a 60 px thumb and a margin of 10 give x = 230. The widths are read
                // live, so before layout both are 0 and x becomes minus the margin.
                swipeButton.thumb.setX(swipeButton.background.getWidth() - swipeButton.thumb.getWidth() - SwipeButton.margin);
                swipeButton.thumb.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.task_tick));
                swipeButton.background.setBackground(ContextCompat.getDrawable(swipeButton.context, R.drawable.slide_button_background_green));
                // INVISIBLE keeps the main label's space in the layout while the completed and
                // comment labels appear in its place.
                swipeButton.mainLabel.setVisibility(View.INVISIBLE);
                swipeButton.completedLabel.setVisibility(View.VISIBLE);
                swipeButton.commentLabel.setVisibility(View.VISIBLE);
                return;
            }
            case 9: {
                final SwipeButtonUploadFile swipeButtonUploadFile = (SwipeButtonUploadFile) payload;
                // Same completed state as case 8, using the upload button's own container, knob
                // and margin: a 300 px container, a 60 px knob and a margin of 10 put the knob at
                // x = 230.
                swipeButtonUploadFile.knob.setX(swipeButtonUploadFile.container.getWidth() - swipeButtonUploadFile.knob.getWidth() - SwipeButtonUploadFile.buttonMargin);
                swipeButtonUploadFile.knob.setBackground(ContextCompat.getDrawable(swipeButtonUploadFile.context, R.drawable.task_tick));
                swipeButtonUploadFile.container.setBackground(ContextCompat.getDrawable(swipeButtonUploadFile.context, R.drawable.slide_button_background_green));
                swipeButtonUploadFile.idleText.setVisibility(View.INVISIBLE);
                swipeButtonUploadFile.completedText.setVisibility(View.VISIBLE);
                swipeButtonUploadFile.commentText.setVisibility(View.VISIBLE);
                return;
            }
            case 10: {
                final BaseDialog baseDialog = (BaseDialog) payload;
                // The message comes from TranslatedStrings and is shown with the dialog's own
                // context, so the error appears over that dialog's screen.
                String message = TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION);
                AppStatusDialogs.showError(baseDialog.context, message);
                return;
            }
            case 11: {
                // Asks for the user's points again; the header shows them when they arrive.
                new HttpService(new RankRequest(0)).enqueue(new PointsRequest(l_2.getAppToken(), 0), (HeaderViewHolder) payload);
                return;
            }
            case 12: {
                final DocumentActivity documentActivity = (DocumentActivity) payload;
                // With no document loaded, or no test found for its folder on the next check, the
                // task does nothing.
                if (documentActivity.document != null) {
                    ContentItem test = DocumentRepository.getInstance().getTest(documentActivity.document.getFolderId());
                    if (test != null) {
                        // For content types other than ARTICLE and URL, the new text and title are
                        // copied into the existing document object. ARTICLE and URL results
                        // replace the document object entirely.
                        if (!test.getContentType().equals("ARTICLE") && !test.getContentType().equals("URL")) {
                            ContentItem document = documentActivity.document;
                            String text = test.getText();
                            // Values are keyed by the item's schema fields, so the TEXT and TITLE
                            // keys come from each item's own schema.
                            document.values.put(document.schema.TEXT, text);
                            ContentItem current = documentActivity.document;
                            String title = (String) test.values.get(test.schema.TITLE);
                            current.values.put(current.schema.TITLE, title);
                            DocumentDetailView bottomSheet = documentActivity.bottomSheet;
                            // The bottom sheet may not exist yet, so it is refreshed only when
                            // present.
                            if (bottomSheet != null) {
                                bottomSheet.refresh();
                            }
                        } else {
                            // The document is swapped in before onDocumentReloaded() runs, so that
                            // callback already sees the new item.
                            documentActivity.document = test;
                            documentActivity.onDocumentReloaded();
                            // The bottom sheet is rebuilt rather than refreshed, because the
                            // document object it was built for has changed.
                            DocumentActivity.rebuildBottomSheet(documentActivity);
                        }
                    }
                }
                return;
            }
            case 13: {
                final RegistryActivity registryActivity = (RegistryActivity) payload;
                final LoginDialog loginDialog = registryActivity.loginDialog;
                // Without a login dialog nothing is built or shown.
                if (loginDialog != null) {
                    loginDialog.session = registryActivity.userSession;
                    // A new map drops every earlier registration. Any input the form must collect
                    // has to be put into this map below.
                    loginDialog.fieldViews = new HashMap<>();
                    // Username is always registered as a required field of kind 1, bound to the
                    // dialog's username view.
                    final ColumnDef columnDef = new ColumnDef();
                    columnDef.name = "username";
                    columnDef.required = true;
                    columnDef.kind = 1;
                    loginDialog.fieldViews.put(columnDef, loginDialog.usernameView);
                    // The password row is shown and registered, as a required kind 5 field, only
                    // when loginMode passes the type 1 check. Otherwise both its views are hidden.
                    boolean usesPassword = ShortcutTypes.isType(loginDialog.loginMode, 1);
                    final EditText passwordField = loginDialog.passwordField;
                    final TextView passwordLabel = loginDialog.passwordLabel;
                    final AppSettings settings = loginDialog.settings;
                    if (usesPassword) {
                        passwordLabel.setTypeface(FontManager.getInstance().condensedRegular);
                        passwordLabel.setTextColor(Color.BLACK);
                        // The trailing " *" marks the password as required, matching the asterisks
                        // on other required fields.
                        passwordLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_CONTRASENA) + " *");
                        passwordField.setTypeface(FontManager.getInstance().regular);
                        DrawableFactory.apply(passwordField, settings.getTextColor(), settings.getTintColor());
                        final ColumnDef columnDef2 = new ColumnDef();
                        columnDef2.name = "password";
                        columnDef2.required = true;
                        columnDef2.kind = 5;
                        loginDialog.fieldViews.put(columnDef2, passwordField);
                    } else {
                        // GONE also removes the views' space, so the rows below move up.
                        passwordLabel.setVisibility(View.GONE);
                        passwordField.setVisibility(View.GONE);
                    }
                    // The privacy block is shown when getIsRestricted() is true. The use-policy
                    // block below follows getIsLocked() instead.
                    boolean privacyEnabled = loginDialog.base.getIsRestricted();
                    final TextView privacyLabel = loginDialog.privacyLabel;
                    final WebView privacyWebView = loginDialog.privacyWebView;
                    final AppCompatCheckBox privacyCheckbox = loginDialog.privacyCheckbox;
                    final View privacyContainer = loginDialog.privacyContainer;
                    if (privacyEnabled) {
                        UserSession session = loginDialog.session;
                        // The "* " prefix marks the privacy checkbox as required. Its text, label
                        // and HTML all come from the session's values.
                        privacyCheckbox.setText("* " + (String) session.values.get(session.schema.PRIVACY_TITLE));
                        privacyLabel.setText((String) session.values.get(session.schema.PRIVACY_TEXT));
                        privacyWebView.getSettings().setDefaultTextEncodingName("utf-8");
                        // The HTML is loaded with a null base URL and UTF-8 encoding, so only the
                        // session's markup is shown.
                        loginDialog.privacyWebView.loadDataWithBaseURL(null, (String) session.values.get(session.schema.PRIVACY_HTML), "text/html", "utf-8", null);
                        final Drawable background = privacyContainer.getBackground();
                        final int tintColor = settings.getTintColor();
                        if (background != null) {
                            // mutate() gives this view its own drawable state before tinting, so
                            // the tint does not spread to other views that share the same
                            // background resource.
                            background.mutate();
                            background.setTint(tintColor);
                        }
                        // The privacy checkbox is registered as a required kind 4 field.
                        final ColumnDef columnDef3 = new ColumnDef();
                        columnDef3.name = "privacy_policy";
                        columnDef3.kind = 4;
                        columnDef3.required = true;
                        privacyContainer.setVisibility(View.VISIBLE);
                        loginDialog.fieldViews.put(columnDef3, privacyCheckbox);
                    } else {
                        // All four privacy views are hidden and no field is registered, so the
                        // form does not ask for privacy consent.
                        privacyContainer.setVisibility(View.GONE);
                        privacyWebView.setVisibility(View.GONE);
                        privacyCheckbox.setVisibility(View.GONE);
                        privacyLabel.setVisibility(View.GONE);
                    }
                    boolean usePolicyEnabled = loginDialog.base.getIsLocked();
                    final TextView usePolicyLabel = loginDialog.usePolicyLabel;
                    final WebView usePolicyWebView = loginDialog.usePolicyWebView;
                    final AppCompatCheckBox usePolicyCheckbox = loginDialog.usePolicyCheckbox;
                    final View usePolicyContainer = loginDialog.usePolicyContainer;
                    if (usePolicyEnabled) {
                        UserSession session = loginDialog.session;
                        final Object[] array = new Object[1];
                        array[0] = (String) session.values.get(session.schema.USE_TITLE);
                        // Formats to "* " followed by the use-policy title, the same required
                        // marker as the privacy checkbox.
                        usePolicyCheckbox.setText(String.format("* %s", array));
                        usePolicyLabel.setText((String) session.values.get(session.schema.USE_TEXT));
                        usePolicyWebView.getSettings().setDefaultTextEncodingName("utf-8");
                        loginDialog.usePolicyWebView.loadDataWithBaseURL(null, (String) session.values.get(session.schema.USE_HTML), "text/html", "utf-8", null);
                        final Drawable background2 = usePolicyContainer.getBackground();
                        final int tintColor2 = settings.getTintColor();
                        if (background2 != null) {
                            background2.mutate();
                            background2.setTint(tintColor2);
                        }
                        // The use-policy checkbox is registered as a required kind 4 field, like
                        // the privacy one.
                        final ColumnDef columnDef4 = new ColumnDef();
                        columnDef4.name = "use_policy";
                        columnDef4.kind = 4;
                        columnDef4.required = true;
                        usePolicyContainer.setVisibility(View.VISIBLE);
                        loginDialog.fieldViews.put(columnDef4, usePolicyCheckbox);
                    } else {
                        usePolicyContainer.setVisibility(View.GONE);
                        usePolicyWebView.setVisibility(View.GONE);
                        usePolicyCheckbox.setVisibility(View.GONE);
                        usePolicyLabel.setVisibility(View.GONE);
                    }
                    // Profile fields and named categories go into one list, so they share a single
                    // ordering. A null list is skipped, and the cast below needs every entry to be
                    // a ColumnDef.
                    final ArrayList list5 = new ArrayList<>();
                    ArrayList<ProfileField> profileFields = loginDialog.session.profileFields;
                    if (profileFields != null) {
                        list5.addAll(profileFields);
                    }
                    ArrayList<NamedCategory> namedCategories = loginDialog.session.namedCategories;
                    if (namedCategories != null) {
                        list5.addAll(namedCategories);
                    }
                    // ScoreComparator decides the order in which these fields appear on screen.
                    Collections.sort(list5, new ScoreComparator());
                    final Context context = loginDialog.context;
                    // n3 is the next insert position in fieldsContainer. These views go in at the
                    // front, ahead of anything already there. For example, a text field then a
                    // spinner with options land at 0, 1, 2 and 3, leaving n3 at 4.
                    int n3 = 0;
                    for (int index = 0; index < list5.size(); ++index) {
                        final ColumnDef columnDef5 = (ColumnDef) list5.get(index);
                        final View labelView = LayoutInflater.from(context).inflate(R.layout.layout_autoregistry_text, null);
                        final TextView textView = (TextView) labelView;
                        // Percent signs in tableName are doubled so String.format prints them
                        // literally. The only argument is " *" for a required field or ""
                        // otherwise. For example, a required "50% done" shows as "50% done *".
                        textView.setText(String.format(h_2.concat(new StringBuilder(), columnDef5.tableName.replace("%", "%%"), "%s"), columnDef5.required ? " *" : ""));
                        textView.setTypeface(FontManager.getInstance().condensedRegular);
                        textView.setTextColor(Color.BLACK);
                        final ViewGroup fieldsContainer = loginDialog.fieldsContainer;
                        fieldsContainer.addView(labelView, n3);
                        ++n3;
                        // Ordinal 0 gives a text field, 1 a tappable date field and 2 a spinner.
                        // Any other value adds only the label and registers no input.
                        final int kindOf = ShortcutTypes.ordinal(columnDef5.kind);
                        if (kindOf == 0) {
                            final View inflate = LayoutInflater.from(context).inflate(R.layout.layout_autoregistry_edittext, null);
                            final EditText editText = (EditText) inflate;
                            editText.setTextColor(Color.BLACK);
                            // The tag holds the field's name, so each view can be told apart by
                            // name as well as through fieldViews.
                            editText.setTag(columnDef5.name);
                            editText.setTypeface(FontManager.getInstance().regular);
                            DrawableFactory.apply(editText, AppSettings.getCurrent().getTextColor(), AppSettings.getCurrent().getTintColor());
                            fieldsContainer.addView(inflate, n3);
                            ++n3;
                            loginDialog.fieldViews.put(columnDef5, editText);
                            if (columnDef5.name.equals("telephone")) {
                                // 3 is InputType.TYPE_CLASS_PHONE and 32 is
                                // InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS. Any other name
                                // keeps the layout's input type.
                                editText.setInputType(3);
                            } else if (columnDef5.name.equals("email")) {
                                editText.setInputType(32);
                            }
                        } else if (kindOf == 1) {
                            final TextView textView2 = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_autoregistry_birthdate, null);
                            textView2.setTypeface(FontManager.getInstance().regular);
                            textView2.setTextColor(Color.BLACK);
                            textView2.setTag(columnDef5.name);
                            final Drawable background4 = textView2.getBackground();
                            final int tintColor3 = settings.getTintColor();
                            if (background4 != null) {
                                background4.mutate();
                                background4.setTint(tintColor3);
                            }
                            // Tapping the date field opens a picker through
                            // DatePickerClickListener, which gets both the dialog and this view.
                            textView2.setOnClickListener(new DatePickerClickListener(loginDialog, textView2));
                            fieldsContainer.addView(textView2, n3);
                            ++n3;
                            loginDialog.fieldViews.put(columnDef5, textView2);
                        } else if (kindOf == 2) {
                            final View inflate = LayoutInflater.from(context).inflate(R.layout.layout_autoregistry_spinner, null);
                            final AppCompatSpinner appCompatSpinner = (AppCompatSpinner) inflate.findViewById(R.id.content_bs_spinner);
                            appCompatSpinner.setBackgroundTintList(loginDialog.tintList);
                            appCompatSpinner.setTag(columnDef5.name);
                            // Kind 2 fields must be NamedCategory instances, or this cast throws.
                            final TreeMap options = ((NamedCategory) columnDef5).options;
                            if (options.size() > 0) {
                                // TreeMap values come back in key order, so the spinner lists its
                                // options sorted by key.
                                final ArrayList list6 = new ArrayList<>(options.values());
                                final ArrayAdapter arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, list6);
                                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                appCompatSpinner.setAdapter(arrayAdapter);
                                final GradientDrawable gradientDrawable = (GradientDrawable) inflate.getBackground().mutate();
                                // Draws a 2 px border in the dialog's stroke color on this
                                // spinner's own mutated background.
                                gradientDrawable.setStroke(2, loginDialog.strokeColor);
                                gradientDrawable.invalidateSelf();
                                inflate.invalidate();
                                fieldsContainer.addView(inflate, n3);
                                ++n3;
                                loginDialog.fieldViews.put(columnDef5, appCompatSpinner);
                            } else {
                                // A category with no options loses its label as well. n3 steps
                                // back so the next field goes where the label was.
                                fieldsContainer.removeView(labelView);
                                --n3;
                            }
                        }
                        // The cast needs the label's layout params to be LinearLayout params. The
                        // label gets a 10 dp top margin and a 5 dp bottom margin.
                        final ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) labelView.getLayoutParams();
                        layoutParams.setMargins(0, Formats.dp(context, 10), 0, Formats.dp(context, 5));
                        textView.setLayoutParams(layoutParams);
                    }
                    // Unlike profile fields, questionOptions is copied without a null check, so it
                    // must not be null here.
                    final ArrayList list7 = new ArrayList<>(loginDialog.session.questionOptions);
                    Collections.sort(list7, new ScoreComparator());
                    for (int index = 0; index < list7.size(); ++index) {
                        final ColumnDef columnDef8 = (ColumnDef) list7.get(index);
                        final AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) LayoutInflater.from(context).inflate(R.layout.layout_autoregistry_checkbox, null);
                        appCompatCheckBox.setTypeface(FontManager.getInstance().regular);
                        appCompatCheckBox.setTextColor(Color.BLACK);
                        // Each entry must be a QuestionOption, and required ones get a leading "*
                        // ".
                        appCompatCheckBox.setText((columnDef8.required ? "* " : "") + ((QuestionOption) columnDef8).text);
                        CompoundButtonCompat.setButtonTintList(appCompatCheckBox, loginDialog.checkboxTint);
                        // Checkboxes are inserted at positions 0, 1, 2 and so on, so they sit in
                        // sorted order ahead of anything already in the container.
                        loginDialog.checkboxContainer.addView(appCompatCheckBox, index);
                        final ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) appCompatCheckBox.getLayoutParams();
                        layoutParams.setMargins(0, Formats.dp(context, 5), 0, 0);
                        appCompatCheckBox.setLayoutParams(layoutParams);
                        loginDialog.fieldViews.put(columnDef8, appCompatCheckBox);
                    }
                    // The dialog is shown only after every field view is registered in fieldViews.
                    registryActivity.loginDialog.dialog.show();
                    return;
                }
                return;
            }
            case 14: {
                final BaseActivity baseActivity = (BaseActivity) payload;
                // Same as case 7, but for any BaseActivity and with its own log tag.
                Logger2.log("[WikiquizActionBarActivity] appInMaintenance");
                AppStatusDialogs.showAppInMaintenance(baseActivity);
                return;
            }
        }
    }
}
