/*
 * Holds a kind code, a target and an optional argument, and performs a deferred UI action when
 * run; the kind decides how target and arg are cast. Kinds 5 and 7 log a version-error flag and
 * show the version-error dialog on an activity. Kind 6 ends a registration attempt with an alert,
 * and kind 8 binds a content item into the next free resource slot of a document view holder. The
 * two-argument constructor stores the kind negated, and the negative cases hide a screen's loading
 * indicator; any other kind does nothing.
 */
package app.core;

import android.view.View;


import events.UpdateEvent;
import app.document.ui.DocumentViewHolder2;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.model.ContentItem;
import app.network.ServiceResult;
import app.parsing.ParsedResponse;
import app.documents.DocumentManagerFragment;
import app.logging.Logger2;
import app.ui.tasks.BaseActivity;
import app.text.StringUtils;

import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.achievements.AchievementsActivity;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.iseazy.capcalm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;


// Runs one of several deferred actions, selected by kind.
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object arg;
    public final Object target;

    /**
     * Stores kind as given; callers must pass a target and arg whose types match that kind's
     * branch, or run() throws ClassCastException.
     */
    public TaskRunnable(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * A loader update for target; the kind is stored negated so it does not clash with the kinds
     * of the three-argument constructor.
     */
    public TaskRunnable(int kind, Object target) {
        // Example: TaskRunnable(5, completenessActivity) stores -5, and run() then calls
        // hideLoading on it; a kind with no negative case, such as 1, stores -1 and run() does
        // nothing.
        this(target, -kind, null);
    }

    @Override
    public final void run() {
        // Kinds 5 to 8 come from the three-argument constructor; negative kinds hide a screen's
        // loader after a response and come from the two-argument one.
        switch (kind) {
            // Target is a CompletenessActivity and arg a ServiceResult; arg must not be null,
            // since its flag is read for the log line.
            case 5: {
                CompletenessActivity activity = (CompletenessActivity) target;
                ServiceResult result = (ServiceResult) arg;
                int defaultState = CompletenessActivity.DEFAULT_STATE;
                activity.getClass();
                // The concatenated text is computed but not used.
                Logger2.i("[CompletenessActivity] received version_error: ", Boolean.toString(result.versionError));
                // Shown whatever versionError holds, because the flag is only logged and never
                // tested.
                AppStatusDialogs.showVersionError(activity);
                return;
            }
            case 6: {
                // Target is a RegistryActivity and arg an UpdateEvent, which may be null.
                RegistryActivity activity = (RegistryActivity) target;
                UpdateEvent result = (UpdateEvent) arg;
                int initialState = RegistryActivity.INITIAL_STATE;
                // Progress is dismissed before either alert, so it never stays on screen once the
                // outcome is known.
                activity.dismissProgress();
                // A null event or an empty message falls back to the translated
                // authentication-error text; a non-null message is cast to String, so any other
                // type throws.
                if (result == null || StringUtils.isEmpty((String) result.message)) {
                    String translation = TranslatedStrings.getTranslatedString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO);
                    activity.showAlert(activity, translation);
                } else {
                    activity.showAlert(activity, (String) result.message);
                }
                return;
            }
            case 7: {
                // Same flow as kind 5, but on a BaseActivity.
                BaseActivity activity = (BaseActivity) target;
                ServiceResult result = (ServiceResult) arg;
                boolean translationsUpdating = BaseActivity.translationsUpdating;
                activity.getClass();
                // The concatenated text is computed but not used.
                Logger2.i("[WikiquizActionBarActivity] received version_error: ", Boolean.toString(result.versionError));
                AppStatusDialogs.showVersionError(activity);
                return;
            }
            case 8: {
                // Target is a DocumentViewHolder2 and arg a ParsedResponse whose contentItem is
                // the resource to show.
                DocumentViewHolder2 holder = (DocumentViewHolder2) target;
                ParsedResponse event = (ParsedResponse) arg;
                ArrayList list = DocumentViewHolder2.completedIds;
                holder.getClass();
                ContentItem item = event.contentItem;
                // Each new resource goes into the next of the eleven fixed slots.
                int position = ++holder.resourceCount;
                View view = holder.itemView;
                // Example: the third event raises resourceCount from 2 to 3 and binds the views
                // whose ids end in 103.
                switch (position) {
                    case 1: {
                        // Each slot passes bindLinkedItem its container layout, image, title, type
                        // icon and duration views, all with the same numeric suffix; the ids are
                        // looked up on every call, not cached.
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
                    // Slots 5 to 11 follow the same pattern, changing only the id suffix.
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
                    // Slot 11 is the last one the layout provides.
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
                    // From the twelfth event on, the counter still rises but the item is not shown
                    // anywhere.
                    default:
                        return;
                }
            }
            // Posted as TaskRunnable(3, achievementsActivity).
            case -3:
                ((AchievementsActivity) target).hideLoading();
                return;
            // Posted as TaskRunnable(4, chatFragment).
            case -4:
                ((ChatFragment) target).hideLoading();
                return;
            // Posted as TaskRunnable(5, completenessActivity), which cannot clash with the
            // positive kind 5 above.
            case -5:
                ((CompletenessActivity) target).hideLoading();
                return;
            // Posted as TaskRunnable(8, documentManagerFragment).
            case -8:
                ((DocumentManagerFragment) target).hideLoading();
                return;
            // Any kind without a branch, positive or negative, runs as a no-op.
            default:
                return;
        }
    }
}
