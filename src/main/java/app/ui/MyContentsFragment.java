/*
 * Shows the user's contents in two tabs backed by DraftFragment and DraftListFragment. The same
 * request loads them when the view is created and again whenever a "FINISHED_UPLOAD" local
 * broadcast arrives. onResponse hands each handled outcome to a small task posted on the handler,
 * so UI work runs on the thread that created the view. The upload receiver and the PDF download
 * receiver are registered in onCreateView and released in onDestroyView, giving one registration
 * of each per view lifetime.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.broadcast.LocalBroadcast;
import events.UpdateEvent;
import app.welretia.AppStatusDialogs;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;
import app.model.UserSession;
import app.network.ServiceResult;
import app.request.PageRequest;
import app.request2.BindOptions;

import com.zenmeren.wikiquiz.utils.list.MenuViewPager;
import com.google.android.material.tabs.TabLayout;
import com.iseazy.capcalm.R;

public class MyContentsFragment extends BaseQuizFragment {

    public static final int DEFAULT_POSITION = 0;

    public DraftFragment firstTabFragment;
    public DraftListFragment secondTabFragment;

    /**
     * The handler is created in onCreateView, so onError and onResponse rely on the view having
     * been created first.
     */
    public Handler handler;
    public app.docs.PdfDownloadReceiver pdfDownloads;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_my_contents;
    }

    @Override
    public final String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_MIS_CONTENIDOS);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_my_contents, container, false);

        userSession = UserSession.getInstance();
        appSettings = AppSettings.getInstance();

        IntentFilter finishedUploadFilter = androidx.activity.l_2.intentFilter("FINISHED_UPLOAD");
        // uploadReceiver is a field initializer, so it already exists when the fragment object is
        // built, well before this registration.
        LocalBroadcast.getInstance(getContext()).registerReceiver(uploadReceiver, finishedUploadFilter);
        // A PDF tapped here that is not downloaded downloads, then opens.
        pdfDownloads = new app.docs.PdfDownloadReceiver(getContext());

        // new Handler() binds to the looper of the calling thread, which here is the main thread
        // running onCreateView.
        handler = new Handler();

        final TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        final MenuViewPager viewPager = view.findViewById(R.id.viewpager_my_contents);
        viewPager.setAdapter(tabsPagerAdapter);

        final TabLayout tabLayout = view.findViewById(R.id.tablayout_my_contents);

        firstTabFragment = new DraftFragment();
        tabsPagerAdapter.fragments.add(firstTabFragment);

        secondTabFragment = new DraftListFragment();
        tabsPagerAdapter.fragments.add(secondTabFragment);
        // Both pages must be in the adapter before setupWithViewPager, which creates one tab per
        // page.
        tabsPagerAdapter.notifyDataSetChanged();

        if (tabsPagerAdapter.getCount() > 0) {
            tabLayout.setupWithViewPager(viewPager);
        }

        tabLayout.setBackgroundColor(appSettings.getColor5());
        tabLayout.setSelectedTabIndicatorColor(appSettings.getTextColor());
        tabLayout.addOnTabSelectedListener(new TabSelectedListener());

        // This loop runs after setupWithViewPager, because getTabAt returns only the tabs created
        // there. Tab i gets the adapter's title for page i, in bold, with the settings colors.
        for (int i = 0; i < tabsPagerAdapter.getCount(); i++) {

            View item = getLayoutInflater().inflate(R.layout.item_tablayout_game_doc, null);
            TextView tvItemTablayoutTitle = item.findViewById(R.id.tv_item_tablayout_title);

            View itemParent = item.findViewById(R.id.item_tab);
            itemParent.setBackgroundColor(appSettings.getColor5());

            tvItemTablayoutTitle.setText(tabsPagerAdapter.getPageTitle(i));
            tvItemTablayoutTitle.setTypeface(FontManager.getInstance().getBold());
            tvItemTablayoutTitle.setTextColor(appSettings.getTextColor());
            tvItemTablayoutTitle.setAllCaps(false);

            tabLayout.getTabAt(i).setCustomView(item);
        }

        // Loading is shown before the request, and uploadReceiver repeats the same request,
        // options and callback.
        showLoading();
        checkConnectionAndRun(new PageRequest(4, false), new BindOptions(5), this);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Both receivers are unregistered here, matching the registrations in onCreateView, and a
        // new view registers fresh ones.
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(uploadReceiver);
        pdfDownloads.unregister();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onError(UpdateEvent event) {
        // onError only posts the error dialog and leaves the loading state untouched.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppStatusDialogs.showError(MyContentsFragment.this.getActivity(), TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
    }

    /**
     * Checked in order: maintenance, version error, success, other. If getContext() is null, the first two
     * are skipped and the response falls through to the success check.
     */
    @Override
    public final void onResponse(final ServiceResult resp, String type) {
        try {
            super.onResponse(resp, type);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // When the context is null and success is also false, a maintenance or version-error reply
        // ends in InfoErrorTask.
        if (resp.serviceUnavailable && getContext() != null) {
            handler.post(new MaintenanceRunnable(this));
        } else if (resp.versionError && getContext() != null) {
            handler.post(new RankingVersionErrorTask(this, resp));
        } else if (resp.success) {
            // A successful reply of any other type posts nothing.
            if ("GET_DRAFTS".equals(type)) {
                handler.post(new DraftsLoadedTask(this, resp));
            } else if ("GET_PUBLICATIONS".equals(type)) {
                handler.post(new PublicationsLoadedTask(this, resp));
            }
        } else {
            handler.post(new InfoErrorTask(this));
        }
    }

    /**
     * Each finished upload reloads with the same request as onCreateView and shows the loading
     * state again.
     */
    public final BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLoading();
            checkConnectionAndRun(new PageRequest(4, false), new BindOptions(5), MyContentsFragment.this);
        }
    };

}
