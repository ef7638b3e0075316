package com.zenmeren.wikiquiz.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.iseazy.capcalm.R;

import java.util.ArrayList;

import app.dialogs.LegalGdprDialog;
import app.home.HomeRequest;
import app.home.HomeResponse;
import app.home.HomeResponseParser;
import app.model.DocumentBase;
import app.model.UserProfile;
import app.model.UserTable;
import app.network.ServiceResult;
import app.sync.FieldKey;
import app.ui.MenuReloadTask;
import app.welretia.SessionManager;
import app.dialogs.LoadingDialog;
import app.dialogs.NetworkConnectionDialog;
import app.document.ui.DocumentViewHolder;
import app.listeners.LegalDialogListener;
import app.model.DocumentLinkInfo;
import app.model.ScreenFactory;
import app.model.UserSession;
import app.network.ResponseParser;
import app.network.ServiceRequest;
import app.state.AppState;
import app.ui.BaseQuizFragment;
import app.ui.ChallengeCallbacks;
import app.ui.MenuStateRefresher;
import app.ui.SelectionListener;
import app.navigation.MenuNavigator;
import app.ui.tasks.BaseActivity;
import app.view.LoadCallbacks;
import bottomsheet.BottomSheetController;
import chat.ChatAdapter;

/**
 * Home screen of a logged-in user: one tab per screen of the session, a side menu and the
 * legal, help and notification steps that follow the login.
 */
public class MenuActivity extends BaseActivity implements SelectionListener, ChallengeCallbacks, ChatAdapter, AppState.FolderPickerListener, LoadCallbacks, LegalDialogListener, app.gdpr.GdprUpdateListener {

    /**
     * The live home screen; the side menu navigates in it.
     */
    public static MenuActivity lastInstance;
    /**
     * While set, the loader stays up across a pending reload.
     */
    public static boolean reloadPending;
    public static TabLayout tabLayout;
    public static View tabDivider;
    public static View appBarLayout2;
    public static View groupedTabView;
    public static boolean headerVisible = true;
    public static boolean sharedHeader;

    public ScreenPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public BottomSheetController bottomSheetController;
    public TextView eventBadge;
    public LoadingDialog loadingDialog;
    public View projectSwapContainer;
    public DocumentViewHolder dataSource;
    public long lastNotificationId;
    /** The user has yet to answer the world's current legal texts. */
    public boolean needsLegal;
    /** The user has accepted the legal texts: the legal dialog only shows them. */
    public boolean acceptedLegal;
    public boolean showHelp;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home screen is the first: no Up on its bar, which would close it.
        this.actionBar.setDisplayHomeAsUpEnabled(false);
        lastInstance = this;
        this.lastNotificationId = this.getIntent().getLongExtra("NOTIFICATION_ID", 0L);
        tabLayout = (TabLayout) this.findViewById(R.id.tab_layout);
        tabDivider = this.findViewById(R.id.tab_divider);
        appBarLayout2 = this.findViewById(R.id.app_bar_layout);
        groupedTabView = this.findViewById(R.id.grouped_tab_view);
        this.viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        this.eventBadge = (TextView) this.findViewById(R.id.event_badge);
        this.projectSwapContainer = this.findViewById(R.id.project_swap_container);
        this.findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MenuActivity.this.startActivity(new Intent(MenuActivity.this, MenuNewActivity.class));
                MenuActivity.this.overridePendingTransition(R.anim.animation_none, R.anim.animation_none);
            }
        });
        // The toolbar's magnifier opens the search screen.
        this.findViewById(R.id.search_button).setOnClickListener(new app.ui2.DispatchClickListener(13, this));
        // The toolbar's bell opens the user's notifications.
        this.findViewById(R.id.notifications_button).setOnClickListener(new app.ui2.ActionClickListener2(16, this));
        // The toolbar's chat button opens the world's chat tab (19) on its own.
        this.findViewById(R.id.chat_button).setOnClickListener(new app.chat.listeners.ActionClickListener(14, this));
        // The toolbar's avatar opens the user's own profile (8).
        this.findViewById(R.id.profile_button).setOnClickListener(new app.ui2.ActionClickListener(8, this));
        this.loadingDialog = new LoadingDialog(this);
        this.initViews();
        this.loadMenu();
    }

    /**
     * Asks for the world's menu: its tabs and the side menu's categories. The reply builds the
     * pages again and runs the steps that follow the login.
     */
    public final void loadMenu() {
        this.showLoading();
        this.checkConnectionAndRun(new HomeRequest(androidx.activity.l_2.getAppToken()), new HomeResponseParser(), this);
    }

    @Override
    public void onResponse(final ServiceResult response, final String tag) throws Exception {
        super.onResponse(response, tag);
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MenuActivity.this.onHomeResponse(response, tag);
            }
        });
    }

    /** The replies of the home screen's requests, on the main thread. */
    public final void onHomeResponse(ServiceResult response, String tag) {
        switch (tag) {
            case "MENU":
                if (response != null && response.success) {
                    HomeResponse menu = (HomeResponse) response;
                    for (ScreenFactory tab : menu.tabs) {
                        tab.updateSavedState();
                        tab.save();
                    }
                    UserSession.getScreens().clear();
                    UserSession.getScreens().addAll(menu.tabs);
                    DocumentBase.pendingCallbacks.clear();
                    DocumentBase.pendingCallbacks.addAll(menu.categories);
                    new MenuReloadTask(this).run();
                    this.needsLegal = this.legalPending(menu.user);
                }
                this.mainHandler.post(new MenuStateRefresher(this));
                break;
            case "LEGAL_ANSWER":
                HomeResponse answer = response instanceof HomeResponse ? (HomeResponse) response : new HomeResponse();
                if (answer.success && answer.user != null) {
                    answer.user.updateSavedState();
                    answer.user.save();
                }
                this.hideLoading();
                if (answer.success && this.legalPending(answer.user)) {
                    // Without the consent the app cannot be used: the user leaves his session.
                    SessionManager.getInstance().logout(this);
                } else {
                    // Answered: the next step follows; unanswered: the dialog again.
                    this.needsLegal = !answer.success;
                    this.mainHandler.post(new MenuStateRefresher(this));
                }
                break;
            case "NOTIFICATION_ACHIEVEMENT":
                if (response != null && response.success) {
                    this.mainHandler.post(new ShowResultDialogTask(this, response));
                } else {
                    MenuNavigator.instance.navigateTo(this, this.lastNotificationId);
                }
                break;
            default:
                break;
        }
    }

    /** Whether the user has yet to accept the current version of a legal text of the world. */
    public final boolean legalPending(UserProfile user) {
        UserSession world = UserSession.getInstance();
        if (world == null || user == null) {
            return false;
        }
        UserTable userColumns = user.schema;
        return pending(world, world.keys.privacyPolicyEnabledColumn, world.keys.lastVersionPrivacyPolicyColumn, user, userColumns.acceptedVersionPrivacyPolicyColumn)
                || pending(world, world.keys.usePolicyEnabledColumn, world.keys.lastVersionUsePolicyColumn, user, userColumns.acceptedVersionUsePolicyColumn);
    }

    /** A text that the world has enabled, whose last version is above the one the user accepted (none counts as 0). */
    private static boolean pending(UserSession world, FieldKey enabled, FieldKey lastVersion, UserProfile user, FieldKey accepted) {
        Object last = world.values.get(lastVersion);
        Object done = user.values.get(accepted);
        return Boolean.TRUE.equals(world.values.get(enabled)) && last instanceof Number
                && ((Number) last).longValue() > (done instanceof Number ? ((Number) done).longValue() : 0L);
    }

    /** The back key first goes up a level of the page shown (BaseFragment.allowsOffline), then leaves. */
    @Override
    public void onBackPressed() {
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof app.ui.tasks.BaseFragment && page.isResumed() && ((app.ui.tasks.BaseFragment) page).allowsOffline()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lastInstance == this) {
            lastInstance = null;
        }
    }

    /**
     * Builds one page per screen of the session that has a fragment; the tabs are hidden when
     * there is only one page.
     */
    public final void initViews() {
        reloadPending = false;
        this.pagerAdapter = new ScreenPagerAdapter(this.getSupportFragmentManager());
        for (ScreenFactory screen : UserSession.getScreens()) {
            // A screen that a side-menu entry names opens on its own, from the menu.
            Integer parent = screen.getParent();
            BaseQuizFragment fragment = parent == null || parent == MenuNewActivity.NO_MENU_ID ? screen.createScreen() : null;
            if (fragment != null) {
                this.pagerAdapter.screens.add(screen);
                this.pagerAdapter.fragments.add(fragment);
            }
        }
        this.viewPager.setAdapter(this.pagerAdapter);
        tabLayout.setupWithViewPager(this.viewPager);
        int visibility = this.pagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE;
        tabLayout.setVisibility(visibility);
        tabDivider.setVisibility(visibility);
        this.hideLoading();
    }

    /**
     * Selects the page of the screen whose id is id.
     */
    @Override
    public void onIndexSelected(int id) {
        for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
            if (this.pagerAdapter.screens.get(i).getId().longValue() == id) {
                this.viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * Opens a section that has no page here in its own screen.
     */
    public final void openSection(int type, long id) {
        FragmentContainerActivity.start(this, (int) id, type, -1L);
    }

    /**
     * Opens the screen of the notification the app was started from, once.
     */
    public final void openPendingShortcut() {
        if (this.lastNotificationId > 0L && !this.shortcutOpened) {
            // An achievement that the notification announces is shown first; its popup then
            // opens the notification.
            this.shortcutOpened = true;
            this.checkConnectionAndRun(new HomeRequest(this.lastNotificationId), new app.network.parser.ResponseParser(5), this);
        }
    }

    /** The notification the screen was opened from has been acted on. */
    public boolean shortcutOpened;

    public final void showHelpDialog() {
        this.showHelp = false;
        this.openPendingShortcut();
    }

    /**
     * Sends the user's answer to the legal dialog: accepted, and the parts it covers.
     */
    @Override
    public final void requestGdprUpdate(boolean accepted, boolean gdpr, boolean userData) {
        this.showLoading();
        this.checkConnectionAndRun(new HomeRequest(androidx.activity.l_2.getAppToken(), accepted, gdpr, userData), new HomeResponseParser(), this);
    }

    @Override
    public void onDocumentSelectedById(long id) {
        app.welretia.Navigator.openAsset(this, id);
    }

    @Override
    public void showPanel(boolean reserve, ViewGroup container, Integer pressedKey) {
        int visibility = reserve ? View.GONE : View.VISIBLE;
        this.findViewById(R.id.app_bar_layout).setVisibility(visibility);
    }

    public void onHeaderVisibilityChanged(boolean visible, View header, int offset) {
        headerVisible = visible;
    }

    @Override
    public void onStartLoading() {
        this.showLoading();
    }

    @Override
    public void onFinishLoading() {
        this.hideLoading();
    }

    @Override
    public void onLoad(ServiceRequest request, ResponseParser parser) {
        this.checkConnectionAndRun(request, parser, this);
    }

    @Override
    public void onUpdate(DocumentLinkInfo result) {
    }

    @Override
    public void onRetry() {
        this.initViews();
    }

    @Override
    public void refreshIfNeeded() {
        if (reloadPending) {
            this.initViews();
        }
    }

    @Override
    public void onPageChanged(int position) {
        this.viewPager.setCurrentItem(position);
    }

    /** The chat rooms with unread messages, which the chat list marks. */
    public final ArrayList<Long> unreadIds = new ArrayList<>();

    @Override
    public void setUnreadIds(ArrayList<Long> ids) {
        this.unreadIds.clear();
        this.unreadIds.addAll(ids);
    }

    /**
     * Pages of the home screen: the screens of the session and their fragments, index by index.
     */
    public static final class ScreenPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<ScreenFactory> screens = new ArrayList<>();
        public final ArrayList<BaseQuizFragment> fragments = new ArrayList<>();

        public ScreenPagerAdapter(FragmentManager manager) {
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        /** The tab's title as the world names it, else the screen's own. */
        @Override
        public CharSequence getPageTitle(int position) {
            String title = this.screens.get(position).getTitle();
            return title != null ? title : this.fragments.get(position).getTitle();
        }
    }

    /**
     * Retry button of the offline dialog: closes it and builds the pages again.
     */
    public static final class RetryClickListener implements View.OnClickListener {
        public final MenuActivity activity;
        public final NetworkConnectionDialog dialog;

        public RetryClickListener(MenuActivity activity, NetworkConnectionDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
            this.activity.initViews();
        }
    }
}
