/*
 * Runnable whose value picks one of three jobs. Values 0 and 1 apply a freshly loaded folder to a
 * DocManagerFragment or a DocumentManagerFragment2. They compare its version with the one saved in
 * preferences, reset navigation to the root when it changed, save the new version, open any
 * pending shortcut and push the folder's subfolders and documents into the top fragment. The
 * second constructor sets value 2, which configures the Firebase Messaging notification delegate
 * and then completes a ResultCallback. The context and result fields hold a different type for
 * each job and are cast in run.
 */
package app.documents;

import android.content.Context;
import android.content.SharedPreferences;
import android.app.NotificationManager;
import android.os.Binder;
import android.util.Log;

import app.callbacks.ResultCallback;
import app.welretia.AppStatusDialogs;
import app.listeners.BaseApplication;
import app.model.Folder;
import app.model.Shortcut;
import app.notifications.DelegateDisabler;
import app.notifications.DelegateEnabler;
import app.notifications.NotificationHelper;
import app.prefs.Preferences;
import app.state.AppState;
import app.ui.BaseQuizFragment;
import network.NetworkUtils;
import app.welretia.TranslatedStrings;
import app.model.ContentItem;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

import java.util.ArrayList;

public final class DocumentationUpdateTask implements Runnable {

    /**
     * 0 selects the DocManagerFragment job, 1 the DocumentManagerFragment2 job, and any other
     * value the notification job.
     */
    public final int value;

    /**
     * In the folder jobs it is passed inverted to refreshDocuments or as it is to
     * bindFolderToFragment; in the notification job, true enables the delegate and false may
     * disable it.
     */
    public final boolean automatic;

    public final Object context;

    public final Object result;


    public DocumentationUpdateTask(BaseQuizFragment context, Folder result, boolean automatic,
                            int value) {
        this.value = value;
        this.context = context;
        this.result = result;
        this.automatic = automatic;
    }

    public DocumentationUpdateTask(Context context, boolean disable, ResultCallback result) {
        value = 2;
        this.context = context;
        this.automatic = disable;
        this.result = result;
    }


    @Override
    public final void run() {
        switch (value) {
            case 0:
                DocManagerFragment docManagerFragment1 = (DocManagerFragment) context;
                Folder result1 = (Folder) this.result;

                // The first run only opens the folder and sets reloading; version checks start
                // with the second run.
                if (!docManagerFragment1.reloading) {
                    docManagerFragment1.openNewFolder();
                    docManagerFragment1.reloading = true;
                } else {
                    boolean onLine = docManagerFragment1.getContext() != null &&
                            NetworkUtils.isConnected(docManagerFragment1.getContext());
                    // Offline, or with no saved version, the check is skipped. Example: a saved
                    // "3" with folder version 4 shows the changed-documentation message and resets
                    // to the root, while a saved "4" does nothing. parseInt throws
                    // NumberFormatException for a non-numeric saved value.
                    String preference = onLine ? Preferences.getInstance().getString("KEY_DOCUMENTATION_VERSION") : null;
                    if (onLine && preference != null &&
                            Integer.parseInt(preference) != result1.getVersion()) {
                        String message = TranslatedStrings.getTranslatedString(R.string
                                .TR_LA_DOCUMENTACION_HA_CAMBIADO);
                        AppStatusDialogs.showMessage(docManagerFragment1.getActivity(), message);

                        // Each pass pops one child back-stack entry, ignoring
                        // IllegalStateException from the fragment manager, and drops the last
                        // folderStack entry so the two stacks shrink together; the bound is read
                        // again on each pass.
                        for (int i = 0;
                             i < (docManagerFragment1.getChildFragmentManager().getBackStackEntryCount() > 0
                                     ? docManagerFragment1.getChildFragmentManager().getBackStackEntryCount() : 0); i++) {
                            try {
                                docManagerFragment1.getChildFragmentManager().popBackStack();
                            } catch (IllegalStateException ignored) {
                            }
                            if (docManagerFragment1.folderStack.size() >= 1) {
                                docManagerFragment1.folderStack.remove(docManagerFragment1.folderStack.size() -
                                        1);
                            }
                        }
                        docManagerFragment1.currentFolder = docManagerFragment1.rootFolder;
                        Folder.rootFolder = docManagerFragment1.currentFolder;
                        docManagerFragment1.openNewFolder();
                    }
                }

                // The version is saved on every run, so the next run compares against this
                // folder's version.
                int version = result1.getVersion();
                String stringVersion = Integer.toString(version);
                Preferences.getInstance().putString("KEY_DOCUMENTATION_VERSION", stringVersion);

                docManagerFragment1.postReload();
                docManagerFragment1.refreshFolderHeader();

                AppState application1 = WikiQuizApplication.component;
                // A shortcut waiting on the application is opened once and then cleared, so later
                // runs do not reopen it.
                Shortcut shortcut = ((WikiQuizApplication) BaseApplication.instance).databaseHelperRef;
                if (shortcut != null) {
                    DocumentNavigator.openShortcut(docManagerFragment1.getContext(), shortcut, -1, true);
                    ((WikiQuizApplication) BaseApplication.instance).databaseHelperRef = null;

                }

                // When this folder's opening was pending, the pending id is cleared and the
                // current folder is reopened from the repository cache. Otherwise the cached copy
                // replaces the current folder and the top feed fragment is refilled in place.
                if (docManagerFragment1.pendingFolderId == result1.getId()) {
                    docManagerFragment1.pendingFolderId = -1;
                    // currentFolder and Folder.rootFolder are replaced only when the repository
                    // has a cached copy; otherwise the old object stays.
                    Folder folder = DocumentRepository.getInstance().getDocumentation(
                            docManagerFragment1.currentFolder.getId());
                    if (folder != null) {
                        docManagerFragment1.currentFolder = folder;
                        Folder.rootFolder = docManagerFragment1.currentFolder;
                    }
                    docManagerFragment1.openNewFolder();
                    docManagerFragment1.refreshFolderHeader();
                } else {
                    Folder folder = DocumentRepository.getInstance().getDocumentation(
                            docManagerFragment1.currentFolder.getId());
                    if (folder != null) {
                        docManagerFragment1.currentFolder = folder;
                        Folder.rootFolder = docManagerFragment1.currentFolder;
                    }
                    try {
                        ArrayList<DocumentFeedFragment> feeds = docManagerFragment1.folderStack;
                        Folder result3 = (Folder) this.result;
                        ArrayList<Folder> subFolders = result3.folders;
                        ArrayList<ContentItem> contentItems = result3.documents;
                        int parentColor = result3.getColorValue();
                        DocumentFeedFragment fragment = feeds.get(feeds.size() - 1);
                        fragment.folder = result3;
                        fragment.parentColor = parentColor;
                        // refreshDocuments gets the inverse of automatic. Any exception here,
                        // including one from an empty folderStack, is swallowed and the fragment
                        // is left unchanged.
                        fragment.refreshDocuments(!automatic, subFolders, contentItems);
                        fragment.notifyDataChanged();

                    } catch (Exception ignored) {
                    }
                }

                // Only when at least one fragment is on the stack is the entry returned by
                // getFromEnd flagged for refresh and folder changes allowed again.
                if (docManagerFragment1.folderStack.size() > 0) {

                    ((DocumentFeedFragment) androidx.activity.n_2.getFromEnd(docManagerFragment1.folderStack, 1))
                            .needsRefresh = true;
                    docManagerFragment1.folderChangeAllowed = true;
                }
                break;
            case 1:
                // Mirrors case 0 with DocumentManagerFragment2's fields; the first run only sets
                // refreshing and opens no folder.
                DocumentManagerFragment2 docManagerFragment2 = (DocumentManagerFragment2) context;
                Folder result = (Folder) this.result;

                if (!docManagerFragment2.refreshing) {
                    docManagerFragment2.refreshing = true;
                } else {
                    boolean onLine = docManagerFragment2.getContext() != null &&
                            NetworkUtils.isConnected(docManagerFragment2.getContext());
                    String preference = onLine ? Preferences.getInstance().getString("KEY_DOCUMENTATION_VERSION") : null;
                    if (onLine && preference != null &&
                            Integer.parseInt(preference) != result.getVersion()) {
                        String message = TranslatedStrings.getTranslatedString(R.string
                                .TR_LA_DOCUMENTACION_HA_CAMBIADO);
                        AppStatusDialogs.showMessage(docManagerFragment2.getActivity(), message);

                        for (int i = 0;
                             i < (docManagerFragment2.getChildFragmentManager().getBackStackEntryCount() > 0
                                     ? docManagerFragment2.getChildFragmentManager().getBackStackEntryCount() : 0); i++) {
                            try {
                                docManagerFragment2.getChildFragmentManager().popBackStack();
                            } catch (IllegalStateException ignored) {
                            }
                            if (docManagerFragment2.fragmentStack.size() >= 1) {
                                docManagerFragment2.fragmentStack.remove(docManagerFragment2.fragmentStack.size() -
                                        1);
                            }
                        }
                        // On a version change, navigation resets to loadedFolder and a folder
                        // fragment is added again.
                        docManagerFragment2.currentFolder = docManagerFragment2.loadedFolder;
                        Folder.rootFolder = docManagerFragment2.currentFolder;
                        docManagerFragment2.addFolderFragment();
                    }
                }

                version = result.getVersion();
                stringVersion = Integer.toString(version);
                Preferences.getInstance().putString("KEY_DOCUMENTATION_VERSION", stringVersion);
                docManagerFragment2.scheduleRefresh();

                docManagerFragment2.updateToolbar();

                application1 = WikiQuizApplication.component;
                Shortcut shortcut1 = ((WikiQuizApplication) BaseApplication.instance).databaseHelperRef;
                if (shortcut1 != null) {
                    DocumentNavigator.openShortcut(docManagerFragment2.getContext(), shortcut1, -1, true);
                    ((WikiQuizApplication) BaseApplication.instance).databaseHelperRef = null;

                }
                long lastOpenedFolderId = docManagerFragment2.lastOpenedFolderId;
                long id = result.getId();
                ArrayList<ContentItem> contentItems = result.documents;
                ArrayList<Folder> subFolders = result.folders;

                // Both branches bind the result folder to the fragment stack; a match with
                // lastOpenedFolderId also resets it to -1 and updates the toolbar once more.
                if (lastOpenedFolderId == id) {
                    docManagerFragment2.lastOpenedFolderId = -1;
                    Folder folder = DocumentRepository.getInstance().getDocumentation(
                            docManagerFragment2.currentFolder.getId());
                    if (folder != null) {
                        docManagerFragment2.currentFolder = folder;
                        Folder.rootFolder = docManagerFragment2.currentFolder;
                    }

                    try {
                        ArrayList<DocumentFragment> fragments = docManagerFragment2.fragmentStack;
                        Folder folder1 = (Folder) this.result;

                        docManagerFragment2.bindFolderToFragment(folder1, fragments, subFolders,
                                contentItems, automatic);
                    } catch (Exception ignored) {
                    }
                    docManagerFragment2.updateToolbar();
                } else {
                    Folder folder = DocumentRepository.getInstance().getDocumentation(
                            docManagerFragment2.currentFolder.getId());
                    if (folder != null) {
                        docManagerFragment2.currentFolder = folder;
                        Folder.rootFolder = docManagerFragment2.currentFolder;
                    }
                    try {
                        ArrayList<DocumentFragment> fragments = docManagerFragment2.fragmentStack;
                        Folder folder1 = (Folder) this.result;

                        docManagerFragment2.bindFolderToFragment(folder1, fragments, subFolders,
                                contentItems, automatic);
                    } catch (Exception ignored) {
                    }
                }

                ((DocumentFragment) androidx.activity.n_2.getFromEnd(docManagerFragment2.fragmentStack, 1))
                        .needsRefresh = true;
                docManagerFragment2.canNavigate = true;
                break;
            default:
                // The notification job: context must be a Context and result a ResultCallback.
                Context context = (Context) this.context;
                ResultCallback result2 = (ResultCallback) this.result;
                try {
                    boolean systemUid;
                    // Work is done only when the calling uid equals this app's uid; otherwise an
                    // error is logged and no setting changes.
                    systemUid = Binder.getCallingUid() == context.getApplicationInfo().uid;
                    if (!systemUid) {
                        Log.e("FirebaseMessaging",
                                "error configuring notification delegate for package " +
                                        context.getPackageName());
                    } else {
                        // Falls back to the given context when getApplicationContext returns null.
                        Context appContext = context.getApplicationContext();
                        if (appContext == null) {
                            appContext = context;
                        }


                        SharedPreferences sharedPrefs = appContext.getSharedPreferences
                                ("com.google.firebase.messaging", Context
                                        .MODE_PRIVATE);

                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        // Marks proxy notification setup as done in Firebase Messaging's private
                        // preferences file; apply writes the change asynchronously.
                        editor.putBoolean("proxy_notification_initialized", true);
                        editor.apply();
                        NotificationManager nm = (NotificationManager) NotificationHelper
                                .getManager(context);
                        // Enabling is unconditional, but disabling happens only when Google Play
                        // services is the current delegate, so any other delegate is left in
                        // place.
                        if (automatic) {
                            DelegateEnabler.enable(nm);
                        } else {
                            if ("com.google.android.gms".equals(nm.getNotificationDelegate())) {
                                DelegateDisabler.disable(nm);
                            }
                        }
                    }
                } finally {
                    // The callback is completed with null on every exit from the try, including
                    // the wrong-uid path and exceptions.
                    result2.complete(null);
                }
        }
    }

}
