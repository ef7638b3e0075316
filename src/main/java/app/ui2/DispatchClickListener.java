/*
 * Routes a view click by its integer action to a cast target. The actions close the camera screen,
 * open file pickers, reset host callbacks, toggle list modes, open comment, password and search
 * screens, and start Google sign-in. Unlike ActionClickListener2, the default branch is not a
 * no-op: every action outside 0 to 15 treats the target as a DocumentViewHolder2 and opens its
 * document. Passing an unknown action with some other target therefore throws ClassCastException.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.dialogs.DocumentationGameDialog;
import app.document.ui.DocumentViewHolder;
import app.document.ui.DocumentViewHolder2;
import app.documents.DocFolderFragment;
import app.documents.DocumentFeedFragment;
import app.documents.DocumentFragment;
import app.documents.DocumentFragment2;
import app.documents.DocumentFragment3;
import app.documents.DocumentListFragment;
import app.documents.DocumentPageFragment;
import app.documents.EditCommentDialog;
import app.welretia.Navigator;
import app.feed.Cancelable;
import app.feed.SmartListAdapter;
import app.feed2.ChatAdapter;
import app.model.Comment;
import app.model.UserSession;
import app.profile.ChangePasswordDialog;
import app.ui.CountrySelectDialog;
import app.view.ValueCallbacks;
import notifications.NotificationItem;
import app.prefs.Preferences;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.components.TakePictureActivity;
import com.zenmeren.wikiquiz.lists.NotificationsAdapter;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.search.SearchActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.iseazy.capcalm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

// Dispatches a click to one of several targets, chosen by the action index.
public final class DispatchClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DispatchClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Activity takePictureActivity = (TakePictureActivity) this.target;
                int noFlags = TakePictureActivity.DEFAULT_MODE;
                takePictureActivity.getClass();
                // Result code 0 is Activity.RESULT_CANCELED, so the caller sees the capture screen
                // as cancelled, with an empty intent.
                takePictureActivity.setResult(0, new Intent());
                takePictureActivity.finish();
                return;
            case 1:
                UploadFileFragment uploadFileFragment = (UploadFileFragment) this.target;
                boolean useSwipeButton = UploadFileFragment.useSwipeButton;
                uploadFileFragment.getClass();
                // Same picker as the media case, but with the file MIME filter and
                // its own request code.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                intent.addCategory("android.intent.category.OPENABLE");
                uploadFileFragment.startActivityForResult(intent, 3);
                return;
            case 2:
                DocumentationGameDialog documentationGameDialog = (DocumentationGameDialog) this.target;
                documentationGameDialog.getClass();
                // A dismiss failure is only logged, so the refresh below still runs.
                try {
                    documentationGameDialog.dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The refresh is called on callback, but only when listener is non-null.
                if (documentationGameDialog.listener != null) {
                    documentationGameDialog.callback.refresh();
                    return;
                }
                return;
            case 3:
                // Actions 3, 4 and 9 each call onReset on their fragment's callbacks object, and
                // do nothing when it is not set.
                ValueCallbacks valueCallbacks = ((DocumentFeedFragment) this.target).callbacks;
                if (valueCallbacks != null) {
                    valueCallbacks.onReset();
                    return;
                }
                return;
            case 4:
                ValueCallbacks pageCallbacks = ((DocumentPageFragment) this.target).callbacks;
                if (pageCallbacks != null) {
                    pageCallbacks.onReset();
                    return;
                }
                return;
            case 5:
                DocFolderFragment docFolderFragment = (DocFolderFragment) this.target;
                // Actions 5 to 8 delegate to each fragment's own toggle method.
                Boolean folderAdvancedMode = DocFolderFragment.sAdvancedMode;
                docFolderFragment.toggleAdvancedMode();
                return;
            case 6:
                DocumentFragment2 documentFragment2 = (DocumentFragment2) this.target;
                Boolean listMode = DocumentFragment2.sListMode;
                documentFragment2.toggleAdvancedMode();
                return;
            case 7:
                DocumentListFragment documentListFragment = (DocumentListFragment) this.target;
                Boolean sharedMode = DocumentListFragment.sharedAdvancedMode;
                documentListFragment.toggleAdvancedMode();
                return;
            case 8:
                DocumentFragment3 documentFragment3 = (DocumentFragment3) this.target;
                Boolean splitMode = DocumentFragment3.sSplitMode;
                documentFragment3.toggleTileMode();
                return;
            case 9:
                ValueCallbacks documentCallbacks = ((DocumentFragment) this.target).listener;
                if (documentCallbacks != null) {
                    documentCallbacks.onReset();
                    return;
                }
                return;
            case 10:
                ChatAdapter.ChatMessageHolder chatHolder = (ChatAdapter.ChatMessageHolder) this.target;
                Context chatContext = chatHolder.this$0.context;
                Comment comment = chatHolder.comment;
                // The edit dialog is built on the adapter's context for the comment this row
                // shows.
                new EditCommentDialog(chatContext, comment).show();
                return;
            case 11:
                NotificationsAdapter.NotificationViewHolder notificationHolder = (NotificationsAdapter.NotificationViewHolder) this.target;
                NotificationItem notificationItem = notificationHolder.item;
                boolean wasRead = notificationItem.read;
                NotificationsAdapter notificationsAdapter = notificationHolder.adapter;
                // Same read handling as in ActionClickListener2: the host hears about the first
                // open only, and the row is redrawn.
                if (!wasRead) {
                    ((NotificationsAdapter.OnItemOpenListener) notificationsAdapter.context).onItemOpened(notificationItem.id);
                }
                notificationHolder.item.read = true;
                notificationsAdapter.notifyItemChanged(notificationHolder.position);
                long assetId = notificationHolder.item.assetId;
                // Only a positive asset id opens the asset. With 0 or a negative id, the click
                // just marks the notification read.
                if (assetId > 0L) {
                    Navigator.openAsset((Activity) notificationsAdapter.context, assetId);
                }
                return;
            case 12:
                RegistryActivity registryActivity = (RegistryActivity) this.target;
                int initialState = RegistryActivity.INITIAL_STATE;
                registryActivity.getClass();
                // Nothing happens until the user session is ready.
                if (UserSession.isReady()) {
                    // Sign-in options built from the defaults plus the app's server client id.
                    String clientId = Preferences.getInstance().getString("KEY_GOOGLE_CLIENT_ID");
                    GoogleSignInClient signInClient = GoogleSignIn.getClient(registryActivity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(clientId).requestEmail().build());
                    // The client is kept in a static field on the application so other code can
                    // reach the same sign-in client later.
                    WikiQuizApplication.googleSignInClient = signInClient;
                    // When an account is already signed in, login proceeds with it and no sign-in
                    // screen is shown.
                    GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(registryActivity);
                    if (signedInAccount != null) {
                        registryActivity.loginWithGoogleAccount(signedInAccount);
                        return;
                    }
                    Intent signInIntent = signInClient.getSignInIntent();
                    // The chosen account comes back to the activity's onActivityResult, which
                    // tells it apart by request code 7477.
                    registryActivity.startActivityForResult(signInIntent, 7477);
                }
                return;
            case 13:
                MenuActivity menuActivity = (MenuActivity) this.target;
                boolean reloadPending = MenuActivity.reloadPending;
                menuActivity.getClass();
                menuActivity.startActivity(new Intent(menuActivity, SearchActivity.class));
                // Called right after startActivity so the fade animations apply to this
                // transition.
                menuActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            case 14:
                CountrySelectDialog countrySelectDialog = (CountrySelectDialog) this.target;
                AdapterView adapterView = countrySelectDialog.countrySpinner;
                // Position 0 never refreshes, so the first spinner entry counts as no choice. A
                // null selection or a missing listener also does nothing.
                if (adapterView.getSelectedItem() != null && countrySelectDialog.listener != null && adapterView.getSelectedItemPosition() != 0) {
                    countrySelectDialog.listener.refresh();
                    return;
                }
                return;
            case 15:
                ProfileActivity profileActivity = (ProfileActivity) this.target;
                int noErrorCode = ProfileActivity.NO_ERROR_CODE;
                profileActivity.getClass();
                // Shows the change-password dialog bound to this profile activity.
                new ChangePasswordDialog(profileActivity).show();
                return;
            default:
                DocumentViewHolder2 documentViewHolder2 = (DocumentViewHolder2) this.target;
                // Without an item listener the click does nothing. The listener is cast to
                // SmartListAdapter, so no other implementation may be set.
                DocumentViewHolder.ItemListener itemListener = documentViewHolder2.listener;
                if (itemListener != null) {
                    SmartListAdapter smartListAdapter = (SmartListAdapter) itemListener;
                    Cancelable cancelable = smartListAdapter.host;
                    if (cancelable != null) {
                        // Cancels whatever the adapter's host has running before opening the
                        // document, at position arguments 0, 0 and no extra data.
                        cancelable.cancel();
                    }
                    smartListAdapter.openItem(documentViewHolder2.document, 0, 0, null);
                    return;
                }
                return;
        }
    }
}
