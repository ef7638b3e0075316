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
public class MenuActivity extends BaseActivity implements SelectionListener, ChallengeCallbacks, ChatAdapter, AppState.FolderPickerListener, LoadCallbacks, LegalDialogListener {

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
    public boolean needsLegal;
    public boolean acceptedLegal;
    public boolean showHelp;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        this.loadingDialog = new LoadingDialog(this);
        this.initViews();
        this.mainHandler.post(new MenuStateRefresher(this));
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
            BaseQuizFragment fragment = screen.createScreen();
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
     * Selects the page of the screen whose parent is id.
     */
    @Override
    public void onIndexSelected(int id) {
        for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
            if (this.pagerAdapter.screens.get(i).getParent().intValue() == id) {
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
        if (this.lastNotificationId > 0L) {
            long id = this.lastNotificationId;
            this.lastNotificationId = 0L;
            MenuNavigator.instance.navigateTo(this, id);
        }
    }

    public final void showHelpDialog() {
        this.showHelp = false;
        this.openPendingShortcut();
    }

    /**
     * Shows the legal dialog, or records the user's choice when it closes and goes on.
     */
    @Override
    public final void requestGdprUpdate(boolean show, boolean accepted, boolean userDataAccepted) {
        if (show) {
            new LegalGdprDialog(this, true, this).show();
        } else {
            this.needsLegal = false;
            this.acceptedLegal = accepted && userDataAccepted;
            this.mainHandler.post(new MenuStateRefresher(this));
        }
    }

    @Override
    public void onDocumentSelectedById(long id) {
        this.onIndexSelected((int) id);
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

        @Override
        public CharSequence getPageTitle(int position) {
            return this.fragments.get(position).getTitle();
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
