/*
 * One click listener class serves many buttons. The action code chosen at construction picks a
 * switch branch, and target is cast to the type that branch expects, so a mismatched pair throws
 * ClassCastException in onClick. The branches return a taken photo, start the camera screen,
 * dismiss dialogs, toggle list modes, add a calendar event, open a notification's conversation,
 * open the session, or toggle a path's favourite icon.
 */
package app.ui2;

import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.provider.CalendarContract;
import android.view.View;

import app.documents.DocumentFragment;
import app.documents.DocumentPageFragment;

import com.zenmeren.wikiquiz.components.TakePictureActivity;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.lists.NotificationsAdapter;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.capcalm.R;

import app.model.AppSettings;
import app.model.Conversation;

import app.document.ui.PathViewHolder;

import app.dialogs.BaseDialog2;
import app.dialogs.ChooseAssetDialog;
import app.dialogs.NetworkConnectionDialog;

import app.welretia.WelreTiaUploader;
import app.welretia.Navigator;
import app.welretia.SessionManager;

import app.camera.CameraLauncher;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 8 each have a case, and any other value falls to the
     * favourite-toggle branch.
     */
    public final int action;
    /**
     * Object whose runtime type must match the action's branch; it is cast, not checked.
     */
    public final Object target;

    public ActionClickListener(int which, Object obj) {
        this.action = which;
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        switch(this.action) {
            case 0:
                TakePictureActivity activity = (TakePictureActivity) this.target;
                Intent resultIntent = new Intent();
                resultIntent.putExtra("directory", activity.getPictureDirectory());
                resultIntent.putExtra("name", activity.photoFile.getName());
                // -1 is Activity.RESULT_OK. photoFile must already be set, as ClickHandler action
                // 0 does, otherwise getName throws NullPointerException.
                activity.setResult(-1, resultIntent);
                activity.finish();
                break;
            case 1:
                UploadFileFragment fragment = (UploadFileFragment) this.target;
                Intent pictureIntent = new Intent(fragment.getActivity(), TakePictureActivity.class);
                // Request code 1 lets the fragment recognise the result when TakePictureActivity
                // finishes with the directory and name extras from action 0.
                fragment.startActivityForResult(pictureIntent, 1);
                break;
            case 2:
                ((NetworkConnectionDialog) this.target).dismiss();
                break;
            case 3:
                final ChooseAssetDialog.SourceSelectListener sourceListener = (ChooseAssetDialog.SourceSelectListener) this.target;
                // The target must actually be an WelreTiaUploader, not just any
                // SourceSelectListener.
                WelreTiaUploader uploader = (WelreTiaUploader)sourceListener;
                // The confirm dialog may be null, so it is dismissed only when present; the cancel
                // callback runs either way.
                BaseDialog2 dialog = uploader.confirmDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                uploader.callback.onCancel();
                break;
            case 4:
                DocumentPageFragment pageFragment = (DocumentPageFragment) this.target;
                pageFragment.toggleListMode();
                break;
            case 5:
                DocumentFragment documentFragment = (DocumentFragment) this.target;
                documentFragment.toggleListMode();
                break;
            case 6:
                TaskDetailActivity detailActivity = (TaskDetailActivity) this.target;
                // The event starts at the document's release date and lasts one hour, 3600000 ms =
                // 60 × 60 × 1000. A release at 1,000,000 ms gives endTime 4,600,000.
                Intent calendarIntent = new Intent("android.intent.action.INSERT").setData(CalendarContract.Events.CONTENT_URI).putExtra("title", detailActivity.document.getName()).putExtra("description", detailActivity.document.getHtmlDescription()).putExtra("beginTime", detailActivity.document.getReleaseDate().getTime()).putExtra("endTime", detailActivity.document.getReleaseDate().getTime() + 3600000L);
                // The title is used as the location only when it is non-empty, and getTitle must
                // not return null here.
                if (!detailActivity.document.getTitle().isEmpty()) {
                    calendarIntent.putExtra("eventLocation", detailActivity.document.getTitle());
                }

                // startActivity throws when no app handles the insert intent; the exception is
                // swallowed, so the click then does nothing.
                try {
                    detailActivity.startActivity(calendarIntent);
                } catch (Exception ignored) {
                }
                break;
            case 7:
                NotificationsAdapter.NotificationViewHolder noti = (NotificationsAdapter.NotificationViewHolder) this.target;
                // Only an unread item reports the opening, through the adapter's context, which
                // must implement OnItemOpenListener. The item is then marked read either way and
                // its row redrawn.
                if (!noti.item.read) {
                    ((NotificationsAdapter.OnItemOpenListener) noti.adapter.context).onItemOpened(noti.item.id);
                }

                noti.item.read = true;
                noti.adapter.notifyItemChanged(noti.position);
                long courseId = noti.item.courseId;
                Conversation conversation = null;

                // Opens the first conversation whose course id matches. With a null list or no
                // match, the room is asked for and opened as a pushed notification's is.
                ArrayList<Conversation> conversations = Conversation.conversations;
                if (conversations != null) {
                    Iterator<Conversation> it = conversations.iterator();

                    while (it.hasNext()) {
                        Conversation candidate = it.next();
                        // courseId is boxed to a Long for this equals call, so a match needs
                        // getCourseId to yield a Long of the same value.
                        if (candidate.getCourseId().equals(courseId)) {
                            conversation = candidate;
                            break;
                        }
                    }
                }

                if (conversation != null) {
                    Navigator.openConversation(noti.adapter.context, conversation, false, false);
                } else {
                    app.navigation.MenuNavigator.instance.openRoom(noti.adapter.context, courseId);
                }
                break;
            case 8:
                MenuActivity menu = (MenuActivity) this.target;
                // The getInstance result is discarded; only the static getSession value is passed
                // to Navigator.open.
                SessionManager.getInstance();
                Navigator.open(menu, SessionManager.getSession());
                break;
            default:
                // Any action outside 0 to 8 lands here. The icon follows holde.course.getLocked()
                // as read after CameraLauncher.toggle runs: a locked course shows the filled icon
                // tinted with the main colour, otherwise the outline icon with no filter.
                PathViewHolder holde = (PathViewHolder) this.target;
                String currentLang = holde.progress.getIdentifier();
                CameraLauncher.toggle(3, holde.context, currentLang);
                if (holde.course.getLocked()) {
                    holde.favIcon.setImageResource(R.drawable.ic_favourite_filled_32);
                    holde.favIcon.setColorFilter(new PorterDuffColorFilter(AppSettings.getInstance().getMainColor(), PorterDuff.Mode.SRC_IN));
                } else {
                    holde.favIcon.setImageResource(R.drawable.ic_favourite_32);
                    holde.favIcon.setColorFilter((ColorFilter)null);
                }

                holde.favIcon.performHapticFeedback(16, 2);
        }

    }
}
