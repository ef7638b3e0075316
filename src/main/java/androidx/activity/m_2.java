package androidx.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.f1_2;
import androidx.camera.core.j1_2;
import androidx.camera.core.m1_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.r_2;

import core.CoreComponent;
import app.detail.DocInfoSheet;
import app.documents.DocFolderFragment;
import app.documents.DocManagerFragment2;
import app.documents.DocManagerFragment5;
import app.documents.DocumentFragment3;
import app.documents.DocumentationUpdateTask;
import version.VersionPanel;
import version.VersionView;

import prefs.StringPersister;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.components.SwipeButton;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.iseazy.capcalm.R;

import app.text.StringUtils;

import sheet.BottomSheetController;

import content.DrawableCache;

import tasks.ResultCallback;
import tasks.ResultUtils;

/**
 * Runnable whose action is picked by kind. target must be the type that case casts to, or run()
 * throws ClassCastException. Kind 15 and any kind above 16 fall through to persistStrings().
 */
public final class m_2 implements Runnable {
    // Selects which action run() performs on target.
    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                o_2.a((o_2) this.target);
                return;
            case 1:
                ((f1_2) this.target).a();
                return;
            case 2:
                ((CoreComponent) this.target).startServices();
                return;
            case 3: {
                m1_2 closer = (m1_2) this.target;
                // Sets c and calls d.e() while holding closer.a. close() runs here only when b is
                // already 0.
                synchronized (closer.a) {
                    closer.c = true;
                    closer.d.e();
                    if (closer.b == 0) {
                        closer.close();
                    }
                }
                return;
            }
            case 4:
                releaseCamera();
                return;
            case 5: {
                // Dispatches ON_PAUSE and then ON_STOP once the counters have dropped to zero.
                r_2 owner = (r_2) this.target;
                r_2 instance = r_2.q;
                if (owner.j == 0) {
                    owner.k = true;
                    owner.n.f(Lifecycle.Event.ON_PAUSE);
                }
                // ON_STOP follows only a dispatched pause (k true) with i at zero. l records that
                // it was sent.
                if (owner.i == 0 && owner.k) {
                    owner.n.f(Lifecycle.Event.ON_STOP);
                    owner.l = true;
                    return;
                }
                return;
            }
            case 6: {
                BottomSheetController bottomSheetController = ((ChatActivity) this.target).uploadSheet;
                bottomSheetController.draggable = false;
                bottomSheetController.setState(1);
                return;
            }
            case 7: {
                SwipeButton swipeButton = (SwipeButton) this.target;
                // Pins the slider to the right end of the track. For example, a 300 px track, a 60
                // px slider and an 8 px margin give x = 232.
                swipeButton.slider.setX(swipeButton.track.getWidth() - swipeButton.slider.getWidth() - SwipeButton.sliderMargin);
                View slider = swipeButton.slider;
                Context context = swipeButton.context;
                Object lock = DrawableCache.lock;
                slider.setBackground(DrawableCache.Loader.getDrawable(context, R.drawable.task_tick));
                swipeButton.track.setBackground(DrawableCache.Loader.getDrawable(swipeButton.context, R.drawable.slide_button_background_green));
                // 4 is INVISIBLE, so the label keeps its layout space. 0 is VISIBLE.
                swipeButton.label.setVisibility(4);
                swipeButton.completedIcon.setVisibility(0);
                swipeButton.completedLabel.setVisibility(0);
                return;
            }
            case 8: {
                SwipeButtonUploadFile swipeButton = (SwipeButtonUploadFile) this.target;
                swipeButton.slider.setX(swipeButton.track.getWidth() - swipeButton.slider.getWidth() - SwipeButtonUploadFile.sliderMargin);
                View slider = swipeButton.slider;
                Context context = swipeButton.context;
                Object lock = DrawableCache.lock;
                slider.setBackground(DrawableCache.Loader.getDrawable(context, R.drawable.task_tick));
                swipeButton.track.setBackground(DrawableCache.Loader.getDrawable(swipeButton.context, R.drawable.slide_button_background_green));
                swipeButton.label.setVisibility(4);
                swipeButton.completedIcon.setVisibility(0);
                swipeButton.completedLabel.setVisibility(0);
                return;
            }
            case 9: {
                DocManagerFragment2 docManagerFragment2 = (DocManagerFragment2) this.target;
                // getFromEnd(list, 1) reads the last element. An empty list would throw, hence the
                // size check.
                if (docManagerFragment2.attachedFragments.size() > 0) {
                    ((DocFolderFragment) n_2.getFromEnd(docManagerFragment2.attachedFragments, 1)).firstRun = true;
                    return;
                }
                return;
            }
            case 10: {
                DocManagerFragment5 docManagerFragment5 = (DocManagerFragment5) this.target;
                if (docManagerFragment5.shownFragments.size() > 0) {
                    ((DocumentFragment3) n_2.getFromEnd(docManagerFragment5.shownFragments, 1)).firstRun = true;
                    return;
                }
                return;
            }
            case 11:
                ((DocInfoSheet) this.target).sheetBehavior.setState(4);
                return;
            case 12: {
                RegistryActivity registryActivity = (RegistryActivity) this.target;
                // When a country is selected, the login name becomes country + '_' + username. For
                // example, "ES" and "user1" give "ES_user1".
                registryActivity.authenticateUser(StringUtils.isEmpty(registryActivity.selectedCountry) ? registryActivity.registryUsername : registryActivity.selectedCountry + '_' + registryActivity.registryUsername, registryActivity.registryPassword);
                return;
            }
            case 13:
                ((VersionView) this.target).loader.loadVersion();
                return;
            case 14:
                ((VersionPanel) this.target).loader.loadVersion();
                return;
            case 16: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                Context context = firebaseMessaging.d;
                Context applicationContext = context.getApplicationContext();
                // Prefers the application context and falls back to the given one when it is null.
                Context preferencesContext = applicationContext != null ? applicationContext : context;
                boolean delegationEnabled = true;
                // Does nothing once "proxy_notification_initialized" is stored as true.
                if (!preferencesContext.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    try {
                        Context appContext = context.getApplicationContext();
                        PackageManager packageManager = appContext.getPackageManager();
                        if (packageManager != null) {
                            // 128 is GET_META_DATA. Without it, metaData is not filled in.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                            if (applicationInfo != null) {
                                BaseBundle metaData = applicationInfo.metaData;
                                // Delegation stays true unless the manifest key sets it. A missing
                                // package also leaves it true.
                                if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // Below API 29, this completes with an empty result and the update task never
                    // runs.
                    if (Build.VERSION.SDK_INT < 29) {
                        ResultUtils.completeEmpty(null);
                        return;
                    }
                    ResultCallback resultCallback = new ResultCallback();
                    new DocumentationUpdateTask(context, delegationEnabled, resultCallback).run();
                    return;
                }
                return;
            }
            default:
                persistStrings();
                return;
        }
    }

    /**
     * Joins values under their own lock so the list cannot change mid-loop. Every value is
     * followed by the separator, so ["a","b"] with "," is stored as "a,b,", and an empty list
     * stores "". commit() writes synchronously.
     */
    private final void persistStrings() {
        StringPersister stringPersister = (StringPersister) this.target;
        synchronized (stringPersister.values) {
            SharedPreferences.Editor edit = stringPersister.preferences.edit();
            String key = stringPersister.key;
            StringBuilder sb = new StringBuilder();
            for (String value : stringPersister.values) {
                sb.append(value);
                sb.append(stringPersister.separator);
            }
            edit.putString(key, sb.toString()).commit();
        }
    }

    /**
     * The j flag, checked and set under lock i, makes release happen once. Later calls do nothing.
     */
    private final void releaseCamera() {
        j1_2 cameraSession = (j1_2) this.target;
        synchronized (cameraSession.i) {
            if (!cameraSession.j) {
                cameraSession.k.close();
                cameraSession.l.release();
                cameraSession.q.a();
                cameraSession.j = true;
            }
        }
    }
}
