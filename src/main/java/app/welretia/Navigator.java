package app.welretia;

import app.util.ColorUtils;
import app.text.StringUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;


import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.main.SplashActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.ChallengeGameActivity;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;
import com.zenmeren.wikiquiz.wikiquiz.RightQuestionActivity;

import app.challenge.ChallengeDraft;
import app.data.ReferenceTriple;
import app.documents.DocumentNavigator;
import app.friends.FriendsResponse;
import app.handlers.DocumentResponseHandler;
import app.model.ContentItem;
import app.model.Conversation;
import app.model.Folder;
import app.model.UserProfile;
import app.model.UserSession;
import app.network.HttpService;
import app.network.ServiceCallback;
import app.network.ServiceResult;
import app.request.PageRequest;
import app.request2.ErrorReport;
import events.UpdateEvent;
import ranking.RankRequest;
import notifications.NotificationItem;

import java.util.ArrayList;

/**
 * Static screen router: home, start, profile, documents and external links.
 */
public final class Navigator {

    /**
     * Opens the home screen and finishes the caller.
     */
    public static void openHome(Activity activity) {
        activity.startActivity(new Intent(activity, MenuActivity.class));
        activity.finish();
    }

    public static void goToMain(Activity activity) {
        openHome(activity);
    }

    public static void openMainScreen(Activity activity) {
        openHome(activity);
    }

    public static void navigateToStart(Activity activity) {
        openHome(activity);
    }

    /**
     * Opens the home screen for a notification; the home screen acts on its id.
     */
    public static void openNotification(Activity activity, NotificationItem item) {
        Intent intent = new Intent(activity, MenuActivity.class);
        intent.putExtra("NOTIFICATION_ID", (long) item.id);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens the world form, where the user enters a world before logging in.
     */
    public static void openStart(Activity activity) {
        activity.startActivity(new Intent(activity, WorldFormActivity.class));
        activity.finish();
    }

    /**
     * Starts the app again from the splash screen, clearing the task.
     */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens the legal dialog, which loads its texts first: asking for consent, or only showing the
     * texts to a user who has accepted them.
     */
    public static void showLegal(MenuActivity activity, boolean acceptedLegal) {
        new app.dialogs.LegalGdprDialog(activity, !acceptedLegal, activity).submitChoice(1);
    }

    /**
     * Opens the password change of the welcome screen; forced when the password has expired, so the
     * current one is asked for too.
     */
    public static void openChangePassword(Activity activity, boolean forced) {
        Intent intent = new Intent(activity, com.zenmeren.wikiquiz.profile.WelcomeActivity.class);
        intent.putExtra("EXPIRED", forced);
        activity.startActivity(intent);
    }

    public static void openProfile(Activity activity, Long userWorldId) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("USER_ID_PROFILE", userWorldId.longValue());
        activity.startActivity(intent);
    }

    public static void openProfile(Activity activity, Long userWorldId, boolean changeHeader, long chatRoomId, boolean fromChat, String iconUrl, String fullName) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("USER_ID_PROFILE", userWorldId.longValue());
        intent.putExtra("CHANGE_HEADER", changeHeader);
        intent.putExtra("CHAT_ROOM_ID", chatRoomId);
        intent.putExtra("icon", iconUrl);
        intent.putExtra("full_name", fullName);
        activity.startActivity(intent);
    }

    public static void openUserProfile(Activity activity, Long userWorldId) {
        openProfile(activity, userWorldId);
    }

    public static void openUser(Activity activity, long userWorldId) {
        openProfile(activity, userWorldId);
    }

    public static void openSessionUser(Activity activity, long userWorldId) {
        openProfile(activity, userWorldId);
    }

    /**
     * Opens the profile of a user world id, the session user's own for a session, or a web page
     * when given a link.
     */
    public static void open(Context context, Object target) {
        if (target instanceof Number) {
            openProfile((Activity) context, ((Number) target).longValue());
        } else if (target instanceof UserSession) {
            openSessionUser((Activity) context, SessionManager.getUserId());
        } else if (target != null) {
            openUrl(context, String.valueOf(target));
        }
    }

    public static void openDocument(Context context, ContentItem document, Long folderId, boolean inDialog, boolean b1, boolean b2, boolean b3, boolean b4) {
        DocumentNavigator.openDocument(document, context, 0, inDialog);
    }

    public static void open(Context context, ContentItem document, Long folderId, boolean inDialog, boolean b1, boolean b2, boolean b3, boolean b4) {
        openDocument(context, document, folderId, inDialog, b1, b2, b3, b4);
    }

    public static void openActivity(Context context, ContentItem document, Long folderId, boolean inDialog, boolean b1, boolean b2, boolean b3, boolean b4) {
        openDocument(context, document, folderId, inDialog, b1, b2, b3, b4);
    }

    public static void openContent(Context context, ContentItem document, Long folderId, boolean inDialog, boolean b1, boolean b2, boolean b3, boolean b4) {
        openDocument(context, document, folderId, inDialog, b1, b2, b3, b4);
    }

    public static void openContentView(Context context, ContentItem document, Long folderId, boolean inDialog, boolean b1, boolean b2, boolean b3, boolean b4) {
        openDocument(context, document, folderId, inDialog, b1, b2, b3, b4);
    }

    public static void openGameItem(Context context, ContentItem document, Long folderId, boolean inDialog, boolean b1, boolean b2, boolean b3, boolean b4) {
        openDocument(context, document, folderId, inDialog, b1, b2, b3, b4);
    }

    /**
     * Opens a test, game or poll not yet played in the game screen, where it is played; from an
     * activity its result comes back as playDocument's does.
     */
    public static void openInPlayer(Context context, ContentItem document, Folder folder, boolean inDialog, boolean b1, boolean b2, boolean hasPathTest, boolean b4) {
        if (context instanceof Activity) {
            playDocument((Activity) context, document);
            return;
        }
        Intent intent = new Intent(context, IndividualGameActivity.class);
        intent.putExtra("DOCUMENT", document);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a web content in the web player.
     */
    public static void openWebPlayer(Context context, String url) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("TARGET_URL", url);
        context.startActivity(intent);
    }

    /**
     * Starts the challenge in ChallengeDraft.current: with no category yet, the category choice
     * comes first.
     */
    public static void startChallenge(Context context) {
        ChallengeDraft draft = ChallengeDraft.current;
        if (draft.category == null && draft.categoryId == 0 && draft.acceptedChallengeId == null && !draft.rematch) {
            Intent intent = new Intent(context, SelectPlayCategoryActivity.class);
            intent.putExtra("CHALLENGE", true);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, ChallengeGameActivity.class));
        }
    }

    /**
     * Opens the challenge game for the draft in ChallengeDraft.current.
     */
    public static void openGame(Activity activity) {
        activity.startActivity(new Intent(activity, ChallengeGameActivity.class));
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    public static void openExternal(Activity activity, String url) {
        openUrl(activity, url);
    }

    public static void dialPhone(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void sendEmail(Context context, String email, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the chat screen of a conversation.
     */
    public static void openRoom(Activity activity, Conversation room, boolean agentView, boolean readOnly) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("CHAT_ROOM_ID", room.getRoomId().longValue());
        intent.putExtra("CAN_WRITE", !readOnly && !Boolean.FALSE.equals(room.values.get(room.schema.writeEnabledField)));
        // What the room screen shows before its messages load: the room's kind, members, last
        // message, title, icon, colour, read pointers and unread count. A support room (4) is
        // one where the user receives assistance unless he answers it as an agent.
        intent.putExtra("TYPE", room.getType().intValue());
        intent.putParcelableArrayListExtra("USERS", room.getUsers());
        if (room.getMessages().size() > 0) {
            intent.putExtra("LAST_MESSAGE", room.getMessages().get(0));
        }
        intent.putExtra("CHAT_TITLE", room.getText());
        intent.putExtra("CHAT_ICON", (String) room.values.get(room.schema.iconField));
        if (!StringUtils.isEmpty(room.getColor())) {
            intent.putExtra("CHAT_COLOR", ColorUtils.parseColor(room.getColor()));
        }
        intent.putExtra("USER_POINTER", ((Number) room.values.get(room.schema.userPointerField) == null ? -1L : ((Number) room.values.get(room.schema.userPointerField)).longValue()));
        intent.putExtra("OTHER_USER_POINTER", ((Number) room.values.get(room.schema.otherUserPointerField) == null ? -1L : ((Number) room.values.get(room.schema.otherUserPointerField)).longValue()));
        intent.putExtra("TOTAL_UNREAD_MESSAGES", room.getUnreadCount() == null ? 0 : room.getUnreadCount().intValue());
        intent.putExtra("IS_RECEIVING_ASSISTANCE", room.getType().equals(4) && !agentView);
        activity.startActivity(intent);
    }

    public static void openConversation(Context context, Conversation room, boolean agentView, boolean readOnly) {
        openRoom((Activity) context, room, agentView, readOnly);
    }

    /**
     * Opens a chat with the given users.
     */
    public static void openChat(Context context, ArrayList users, boolean readOnly) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putParcelableArrayListExtra("USERS", users);
        intent.putExtra("CAN_WRITE", !readOnly);
        context.startActivity(intent);
    }

    public static void openUsers(Context context, ArrayList users, boolean readOnly) {
        openChat(context, users, readOnly);
    }

    /**
     * Opens the question form of a wikiquiz category (select mode): the category's id, name,
     * colour and icon.
     */
    public static void openCategoryWithName(Activity activity, String categoryId, String name, int color, String icon) {
        Intent intent = new Intent(activity, AddQuestionActivity.class);
        intent.putExtra("CATEGORY_ID", Long.parseLong(categoryId));
        intent.putExtra("CATEGORY_NAME", name);
        intent.putExtra("CATEGORY_COLOR", color);
        intent.putExtra("CATEGORY_ICON", icon);
        activity.startActivity(intent);
    }

    /**
     * Opens the question review of a wikiquiz category (browse mode): the category's id, colour
     * and icon.
     */
    public static void openCategory(Activity activity, String categoryId, int color, String icon) {
        Intent intent = new Intent(activity, RightQuestionActivity.class);
        intent.putExtra("CATEGORY_ID", Long.parseLong(categoryId));
        intent.putExtra("CATEGORY_COLOR", color);
        intent.putExtra("CATEGORY_ICON", icon);
        activity.startActivity(intent);
    }

    /**
     * Lists the users who saw (mode 1), liked (2) or marked as favourite (3) the document, by
     * name; a row opens that user's profile.
     */
    public static void openUserList(int mode, final Context context, ContentItem document) {
        String type = mode == 1 ? "seen" : mode == 2 ? "likes" : "favourites";
        new HttpService<>(new RankRequest(4)).enqueue(new PageRequest(document.getId(), type, 23), new ServiceCallback() {
            @Override
            public void onError(UpdateEvent json) {
            }

            @Override
            public void onResponse(ServiceResult response, String caller) {
                if (!response.success) {
                    return;
                }
                final ArrayList<UserProfile> users = ((FriendsResponse) response).users;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showUserList(context, users);
                    }
                });
            }
        });
    }

    private static void showUserList(final Context context, final ArrayList<UserProfile> users) {
        String[] names = new String[users.size()];
        for (int i = 0; i < users.size(); i++) {
            names[i] = users.get(i).getFullName();
        }
        new AlertDialog.Builder(context).setItems(names, (dialog, which) ->
                openProfile((Activity) context, users.get(which).getUserWorldId())).show();
    }

    /**
     * Fetches the document of an asset and opens it.
     */
    public static void openAsset(final Activity activity, long assetId) {
        new HttpService<>(new DocumentResponseHandler(null, null)).enqueue(new ErrorReport(assetId, 21), new ServiceCallback() {
            @Override
            public void onError(UpdateEvent json) {
            }

            @Override
            public void onResponse(ServiceResult response, String caller) {
                final ContentItem document = ((ReferenceTriple) response).first;
                if (!response.success || document == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DocumentNavigator.openDocumentChecked(false, activity, document, -1, -1, -1, false, null, false, false, false);
                    }
                });
            }
        });
    }

    /**
     * Plays a document's test, game or poll in the game screen; its tries left and attempt come
     * back as TRIES and DOC_GAME to onActivityResult, request code 1.
     */
    public static void playDocument(Activity activity, ContentItem document) {
        Intent intent = new Intent(activity, IndividualGameActivity.class);
        intent.putExtra("DOCUMENT", document);
        activity.startActivityForResult(intent, 1);
    }
}
