package com.zenmeren.wikiquiz.achievements;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import adapters.AchievementsAdapter;
import app.request.PageRequest;
import events.UpdateEvent;
import app.ui.tasks.BaseActivity;
import app.core.TaskRunnable;
import app.core.UiThreadTask;
import app.welretia.TranslatedStrings;
import app.model.FolderRegistry;
import app.model.ScreenFactory;
import app.network.ServiceResult;
import app.request2.BindOptions;
import responses.AchievementsResponse;
import app.text.StringUtils;

import java.util.ArrayList;

/**
 * The user achievements activity.
 */
public class AchievementsActivity extends BaseActivity {

    /**
     * Handler for UI thread executions.
     */
    public Handler handler;

    /**
     * User achievements list.
     */
    public ArrayList achievements;

    /**
     * Loading state.
     */
    public RelativeLayout loadingContainer2;

    /**
     * The UI recycler view reference.
     */
    public RecyclerView recyclerView;

    /**
     * The recycler view adapter.
     */
    public AchievementsAdapter adapter;

    /**
     * Gets the layout resource id of this activity.
     *
     * @return The layout resource id.
     */
    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_achievements;
    }

    /**
     * Called when the service call fails.
     *
     * @param errorMessage The error result, may be null.
     */
    @Override
    public final void onError(UpdateEvent errorMessage) {
        handler.post(new TaskRunnable(3, this));

        // A null result or an empty message falls back to the generic achievements error text.
        if (errorMessage != null && !StringUtils.isEmpty((String) errorMessage.message)) {
            showAlertAndFinish(this, (String) errorMessage.message);
        } else {
            showAlertAndFinish(this, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_LOGROS));
        }
    }
    
    /**
     * Handles any operations to carry out right when this activity is created. 
     *
     * @param savedInstanceState Previous saved state bundle.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set the toolbar title
        ScreenFactory screen = FolderRegistry.instance.getScreen(8);
        // When screen 8 is not configured, the translated default title is used.
        super.setTitle(screen != null ? screen.getTitle() : TranslatedStrings.getTranslatedString(R.string.TR_LOGROS));
        setToolbarColor(appSettings.getThemeColor());
        // The handler must exist before the request at the end of this method starts, because
        // onResponse and onError both post to it.
        handler = new Handler();

        // Create and store the achievements list
        achievements = new ArrayList();

        // Set up the loading indicator
        loadingContainer2 = (RelativeLayout) findViewById(R.id.container_achievements_progress_loading);
        ProgressWheel progressWheel = (ProgressWheel) findViewById(R.id.progress_achievements);
        progressWheel.setBarColor(appSettings.getThemeColor());

        // Set up the recycler view
        recyclerView = (RecyclerView) findViewById(R.id.recycler_achievements);
        // Declares that the RecyclerView's own size does not change when items change.
        recyclerView.setHasFixedSize(true);

        // Create a linear layout manager for the list
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Add the adapter
        adapter = new AchievementsAdapter(this);
        recyclerView.setAdapter(adapter);

        // Show the loading indicator while the achievements load
        loadingContainer2.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's layout space while loading, unlike GONE.
        recyclerView.setVisibility(View.INVISIBLE);

        // Request the achievements
        PageRequest request = new PageRequest(l_2.getAppToken(), 7);
        BindOptions options = new BindOptions(8);
        
        checkConnectionAndRun(request, options, this);
    }

    /**
     * Called when any service response is received.
     *
     * @param response The response from the service call.
     * @param requestAction The request that this response is linked to.
     */
    @Override
    public final void onResponse(ServiceResult response, String requestAction) {
        handler.post(new TaskRunnable(3, this));
        
        // If the base handling throws, the method stops here. No alert is shown and the list keeps
        // its previous contents.
        try {
            super.onResponse(response, requestAction);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Check if we have a successful response...
        if (response.success) {
            // Other successful actions are ignored here beyond the base handling.
            if ("GET_ACHIEVEMENTS".equals(requestAction)) {
                // The cast depends on the GET_ACHIEVEMENTS action always arriving with an
                // AchievementsResponse.
                AchievementsResponse getAchievementsResponse = (AchievementsResponse) response;

                // Store the achievements
                achievements.clear();
                // Clearing first means a repeated response replaces the list instead of appending
                // duplicates.
                achievements.addAll(getAchievementsResponse.achievements);
                // The list is filled before this post, so the queued task sees the complete data.
                handler.post(new UiThreadTask(7, this));
            }
        } else {
            // An empty server message falls back to the same generic text that onError uses.
            showAlertAndFinish(this, !StringUtils.isEmpty(response.message) ? response.message : TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_LOGROS));
        }
    }
}
