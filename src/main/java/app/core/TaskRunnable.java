package app.core;

import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.camera2.CaptureRequest;
import android.view.View;

import androidx.camera.core.w1_2;

import events.UpdateEvent;
import app.document.ui.DocumentViewHolder2;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.model.ContentItem;
import app.network.ServiceResult;
import app.resources.ResourceEvent;
import app.ui.tasks.BaseActivity;
import app.text.StringUtils;

import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.iseazy.capcalm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import t.e1_2;

// Runs one of several deferred actions, selected by kind.
public final class TaskRunnable implements Runnable {
    /**
     * The kind field selects which branch of run() executes. The target and arg fields are cast to
     * the types that branch expects, so a mismatched pair throws ClassCastException.
     */
    public final int kind;
    public final Object arg;
    public final Object target;

    /**
     * The parameter order is target, kind, arg, which differs from the order of the fields.
     */
    public TaskRunnable(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Kinds 0 to 11 each have their own branch. Any other value falls through to the final
        // default branch.
        switch (kind) {
            // When the flag on fragment.g is set, this submits one request that sets
            // CONTROL_AE_PRECAPTURE_TRIGGER to the START value. Otherwise a non-null completer is
            // failed with "Camera is not active." so it does not stay pending.
            case 0: {
                DocumentFragment fragment = (DocumentFragment) target;
                g0.b_2.a_2 completer = (g0.b_2.a_2) arg;
                AboutFragment aboutFragment = fragment.g;
                if (aboutFragment.c) {
                    t.s_2.a_2 builder = new t.s_2.a_2();
                    builder.c = 1;
                    builder.e = true;
                    t.t0_2 config = t.t0_2.z();
                    CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                    Integer integer = 1;
                    config.B(p.b_2.y(key), integer);
                    builder.c(new p.b_2(t.w0_2.y(config)));
                    // The completer goes to the request, so its outcome depends on this capture.
                    builder.b(new ReferenceSchema(completer));
                    aboutFragment.a.i(Collections.singletonList(builder.d()));
                } else if (completer != null) {
                    completer.c(new androidx.camera.core.i_2("Camera is not active."));
                }
                return;
            }
            // This marks the use case inactive. Its entry leaves the map only when entry.b is also
            // false; otherwise the entry stays with c cleared. z() runs even when the use case was
            // never in the map.
            case 1: {
                CameraXConfig config = (CameraXConfig) target;
                w1_2 useCase = (w1_2) arg;
                boolean hasCameraX = CameraXConfig.v;
                config.getClass();
                config.p("Use case " + useCase + " INACTIVE", null);
                HashMap useCases = config.a.b;
                if (useCases.containsKey(useCase)) {
                    e1_2.a_2 entry = (e1_2.a_2) useCases.get(useCase);
                    entry.c = false;
                    if (!entry.b) {
                        useCases.remove(useCase);
                    }
                }
                config.z();
                return;
            }
            // The future in config.o is created only once, so repeated release calls share it.
            // When d_3 equals 8 it comes from w.f_2.d(null) instead of a FutureResolver.
            case 2: {
                CameraXConfig config = (CameraXConfig) target;
                g0.b_2.a_2 completer = (g0.b_2.a_2) arg;
                if (config.o == null) {
                    if (config.d_3 != 8) {
                        config.o = g0.b_2.a(new FutureResolver(0, config));
                    } else {
                        config.o = w.f_2.d(null);
                    }
                }
                gh.a_2<Void> future = config.o;
                // Every handled state moves to state 7 through y(7). States not listed only log
                // and keep their current state.
                switch (ShortcutTypes.b(config.d_3)) {
                    case 0:
                    case 1: {
                        boolean isDefault = config.i == null;
                        if_.b_2.p(null, isDefault);
                        config.y(7);
                        if_.b_2.p(null, config.s());
                        config.q();
                        break;
                    }
                    case 3: {
                        config.y(7);
                        config.m(true);
                        break;
                    }
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    {
                        // g.a() is read before y(7) runs. Its result then decides whether s() and
                        // q() are called.
                        boolean hasCamera = config.g.a();
                        config.y(7);
                        if (hasCamera) {
                            if_.b_2.p(null, config.s());
                            config.q();
                        }
                        break;
                    }
                    default: {
                        config.p("release() ignored due to being in state: ".concat(androidx.fragment.app.n_2.m(config.d_3)), null);
                        break;
                    }
                }
                // The completer is tied to the shared future on every path, including the
                // ignored-state path.
                w.f_2.f(true, future, completer, gf.a_2.h());
                return;
            }
            // Removal and teardown both happen under the owner.a lock. Only removing the last
            // listener calls e.a(null) and clears e and d. The getClass() call throws
            // NullPointerException if e is already null.
            case 3: {
                t.o_2 owner = (t.o_2) target;
                t.n_2 listener = (t.n_2) arg;
                synchronized (owner.a) {
                    owner.c.remove(listener);
                    if (owner.c.isEmpty()) {
                        owner.e.getClass();
                        owner.e.a(null);
                        owner.e = null;
                        owner.d = null;
                    }
                }
                return;
            }
            case 4: {
                s0.f_2.e_2 fontResolver = (s0.f_2.e_2) target;
                Typeface typeface = (Typeface) arg;
                fontResolver.d(typeface);
                return;
            }
            // The version error dialog is shown whatever the value of result.versionError. The
            // flag is only logged. A null result throws on that read.
            case 5: {
                CompletenessActivity activity = (CompletenessActivity) target;
                ServiceResult result = (ServiceResult) arg;
                int defaultState = CompletenessActivity.DEFAULT_STATE;
                activity.getClass();
                // The concatenated text is computed but not used.
                ua.g_2.i("[CompletenessActivity] received version_error: ", Boolean.toString(result.versionError));
                AppStatusDialogs.showVersionError(activity);
                return;
            }
            // The progress indicator is dismissed on every path before an alert appears. A null
            // result or an empty message falls back to the translated authentication error.
            case 6: {
                RegistryActivity activity = (RegistryActivity) target;
                UpdateEvent result = (UpdateEvent) arg;
                int initialState = RegistryActivity.INITIAL_STATE;
                activity.dismissProgress();
                if (result == null || StringUtils.isEmpty((String) result.message)) {
                    String translation = TranslatedStrings.getTranslatedString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO);
                    activity.showAlert(activity, translation);
                } else {
                    activity.showAlert(activity, (String) result.message);
                }
                return;
            }
            // This behaves the same as kind 5, for a BaseActivity.
            case 7: {
                BaseActivity activity = (BaseActivity) target;
                ServiceResult result = (ServiceResult) arg;
                boolean translationsUpdating = BaseActivity.translationsUpdating;
                activity.getClass();
                // The concatenated text is computed but not used.
                ua.g_2.i("[WikiquizActionBarActivity] received version_error: ", Boolean.toString(result.versionError));
                AppStatusDialogs.showVersionError(activity);
                return;
            }
            case 8: {
                DocumentViewHolder2 holder = (DocumentViewHolder2) target;
                ResourceEvent event = (ResourceEvent) arg;
                ArrayList list = DocumentViewHolder2.completedIds;
                holder.getClass();
                ContentItem item = event.contentItem;
                // Each new resource goes into the next of the eleven fixed slots.
                int position = ++holder.resourceCount;
                View view = holder.i;
                // Position n binds the views whose ids end in 100 + n. For example, a
                // resourceCount of 2 becomes 3 and fills the views ending in 103.
                switch (position) {
                    case 1: {
                        holder.bindLinkedItem(
                                item,
                                view.findViewById(R.id.layout_resources_resource101),
                                view.findViewById(R.id.image_view_resources_image101),
                                view.findViewById(R.id.text_view_resources_title101),
                                view.findViewById(R.id.image_view_resources_icon_type101),
                                view.findViewById(R.id.text_view_resources_duration101)
                        );
                        return;
                    }
                    case 2: {
                        holder.bindLinkedItem(
                                item,
                                view.findViewById(R.id.layout_resources_resource102),
                                view.findViewById(R.id.image_view_resources_image102),
                                view.findViewById(R.id.text_view_resources_title102),
                                view.findViewById(R.id.image_view_resources_icon_type102),
                                view.findViewById(R.id.text_view_resources_duration102)
                        );
                        return;
                    }
                    case 3: {
                        holder.bindLinkedItem(
                                item,
                                view.findViewById(R.id.layout_resources_resource103),
                                view.findViewById(R.id.image_view_resources_image103),
                                view.findViewById(R.id.text_view_resources_title103),
                                view.findViewById(R.id.image_view_resources_icon_type103),
                                view.findViewById(R.id.text_view_resources_duration103)
                        );
                        return;
                    }
                    case 4: {
                        holder.bindLinkedItem(
                                item,
                                view.findViewById(R.id.layout_resources_resource104),
                                view.findViewById(R.id.image_view_resources_image104),
                                view.findViewById(R.id.text_view_resources_title104),
                                view.findViewById(R.id.image_view_resources_icon_type104),
                                view.findViewById(R.id.text_view_resources_duration104)
                        );
                        return;
                    }
                    case 5: {
                        holder.bindLinkedItem(
                                item,
                                view.findViewById(R.id.layout_resources_resource105),
                                view.findViewById(R.id.image_view_resources_image105),
                                view.findViewById(R.id.text_view_resources_title105),
                                view.findViewById(R.id.image_view_resources_icon_type105),
                                view.findViewById(R.id.text_view_resources_duration105)
                        );
                        return;
                    }
                    case 6: {
                        holder.bindLinkedItem(
                                item,
                                view.findViewById(R.id.layout_resources_resource106),
                                view.findViewById(R.id.image_view_resources_image106),
                                view.findViewById(R.id.text_view_resources_title106),
                                view.findViewById(R.id.image_view_resources_icon_type106),
                                view.findViewById(R.id.text_view_resources_duration106)
                        );
                        return;
                    }
                    case 7: {
                        holder.bindLinkedItem(
                                item,
                                view.findViewById(R.id.layout_resources_resource107),
                                view.findViewById(R.id.image_view_resources_image107),
                                view.findViewById(R.id.text_view_resources_title107),
                                view.findViewById(R.id.image_view_resources_icon_type107),
                                view.findViewById(R.id.text_view_resources_duration107)
                        );
                        return;
                    }
                    case 8: {
                        holder.bindLinkedItem(
                                item,
                                view.findViewById(R.id.layout_resources_resource108),
                                view.findViewById(R.id.image_view_resources_image108),
                                view.findViewById(R.id.text_view_resources_title108),
                                view.findViewById(R.id.image_view_resources_icon_type108),
                                view.findViewById(R.id.text_view_resources_duration108)
                        );
                        return;
                    }
                    case 9: {
                        holder.bindLinkedItem(
                                item,
                                view.findViewById(R.id.layout_resources_resource109),
                                view.findViewById(R.id.image_view_resources_image109),
                                view.findViewById(R.id.text_view_resources_title109),
                                view.findViewById(R.id.image_view_resources_icon_type109),
                                view.findViewById(R.id.text_view_resources_duration109)
                        );
                        return;
                    }
                    case 10: {
                        holder.bindLinkedItem(
                                item,
                                view.findViewById(R.id.layout_resources_resource110),
                                view.findViewById(R.id.image_view_resources_image110),
                                view.findViewById(R.id.text_view_resources_title110),
                                view.findViewById(R.id.image_view_resources_icon_type110),
                                view.findViewById(R.id.text_view_resources_duration110)
                        );
                        return;
                    }
                    case 11: {
                        holder.bindLinkedItem(
                                item,
                                view.findViewById(R.id.layout_resources_resource111),
                                view.findViewById(R.id.image_view_resources_image111),
                                view.findViewById(R.id.text_view_resources_title111),
                                view.findViewById(R.id.image_view_resources_icon_type111),
                                view.findViewById(R.id.text_view_resources_duration111)
                        );
                        return;
                    }
                    // From the twelfth event on, resourceCount keeps growing but nothing is bound.
                    default:
                        return;
                }
            }
            // The target is a map entry whose key is the listener. The entry's value is not read.
            case 9: {
                Map.Entry entry = (Map.Entry) target;
                sh.a_2 value = (sh.a_2) arg;
                sh.b_2 listener = (sh.b_2) entry.getKey();
                listener.a(value);
                return;
            }
            // The static bi.k_2.a receives the intent. The receiver is only null-checked through
            // getClass().
            case 10: {
                bi.k_2 receiver = (bi.k_2) target;
                Intent data = (Intent) arg;
                receiver.getClass();
                bi.k_2.a(data);
                return;
            }
            // Any exception while fetching the token goes to callback.a.o instead of escaping
            // run(). The callback is therefore always completed one way or the other.
            case 11: {
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                wf.j_2 callback = (wf.j_2) arg;
                com.google.firebase.messaging.a_2 registry = FirebaseMessaging.n;
                messaging.getClass();
                try {
                    String token = messaging.a();
                    callback.a(token);
                } catch (Exception exception) {
                    callback.a.o(exception);
                }
                return;
            }
            // This branch covers every kind above 11. Failures from receiver.b() are routed to
            // callback.a.o, as in kind 11.
            default: {
                bi.p_2 receiver = (bi.p_2) target;
                wf.j_2 callback = (wf.j_2) arg;
                receiver.getClass();
                try {
                    callback.a(receiver.b());
                } catch (Exception exception) {
                    callback.a.o(exception);
                }
            }
        }
    }
}
