/*
 * Screen with a percent-scaled progress bar, correct, error and total answer counters and a
 * vertical list backed by CompletenessAdapter. onCreate styles the toolbar and labels from
 * appSettings and translated strings, wires the views, creates uiHandler and ends by calling
 * loadProgress. loadProgress sends one request through checkConnectionAndRun with this activity as
 * callback, and the reply comes back through onResponse or onError. Both callbacks post their
 * follow-up work to uiHandler. Only a successful result tagged "COMPLETENESS" is handed on as a
 * ProgressResponse.
 */
package com.zenmeren.wikiquiz.completeness;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.custom.CustomProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.capcalm.R;

import app.core.TaskRunnable;

import app.network.parser.CommentRequest;
import app.network.parser.ResponseParser;

import app.model.UserSession;

import app.core.ProvideTask;

import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;

import app.network.ServiceResult;

import app.ui.tasks.BaseActivity;

import app.progress.ProgressResponse;

import adapters.CompletenessAdapter;

import app.category.CategoryInfo;

import events.UpdateEvent;

import java.util.ArrayList;

public class CompletenessActivity extends BaseActivity {

    public Toolbar toolbar2;
    public static final int DEFAULT_STATE = 0;
    /**
     * Created on the main thread in onCreate, so Runnables posted from the callbacks run there; it
     * must exist before loadProgress is first called, because both callbacks post to it.
     */
    public Handler uiHandler;
    public ArrayList<CategoryInfo> items;
    public CompletenessAdapter adapter;
    public RecyclerView recyclerView;
    public TextView totalAnswersNumber;
    public TextView correctAnswersNumber;
    public TextView errorAnswersNumber;
    public TextView correctAnswersTitle;
    public TextView errorAnswersTitle;
    public TextView totalAnswersTitle;
    public CustomProgressBar progressBar;
    public TextView progressTestLabel;
    public ImageView categoryIcon;
    public ScrollView scrollView;

    /**
     * Hides the list with INVISIBLE, which keeps its space in the layout, while the request is in
     * flight; this activity is passed as the callback, so the answer arrives in onResponse or
     * onError.
     */
    public void loadProgress() {
        showLoading();
        recyclerView.setVisibility(View.INVISIBLE);

        checkConnectionAndRun(new CommentRequest(l_2.getAppToken(), 4, 0), new ResponseParser(3), this);
    }

    @Override
    public void onError(UpdateEvent event) {
        uiHandler.post(new TaskRunnable(5, this));
        showAlertAndFinish(this, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_NIVELES));

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_completeness;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar2 = findViewById(R.id.toolbar_knowledge);

        final AppBarLayout appbarlayout = findViewById(R.id.appbarlayout_completeness);
        // Inflated against toolbar2 with attachToRoot false so it gets the toolbar's layout
        // params, then attached explicitly by addView below.
        final View view = getLayoutInflater().inflate(R.layout.toolbar, toolbar2, false);
        TextView mTextView = view.findViewById(R.id.tv_toolbar_title);
        mTextView.setTypeface(FontManager.getInstance().medium);
        String toolbarTitle = TranslatedStrings.getTranslatedString(R.string.TR_MI_COMPLETITUD);
        mTextView.setText(toolbarTitle);
        mTextView.setTextColor(appSettings.getTextColor());
        findViewById(R.id.container_global_completeness).setBackgroundColor(appSettings.getBackgroundColor());
        categoryIcon = (ImageView) view.findViewById(R.id.tv_toolbar_category);
        // The icon is given a drawable here but set to GONE further down, so only the title shows
        // in the toolbar.
        categoryIcon.setImageDrawable(getResources().getDrawable(R.drawable.completeness_light));
        toolbar2.addView(view);
        toolbar2.setBackgroundColor(appSettings.getToolbarColor());
        toolbar2.setNavigationIcon(2131231102);
        setupToolbar(toolbar2, appbarlayout);
        showHomeButton();

        uiHandler = new Handler();
        items = new ArrayList<>();

        TextView textView = findViewById(R.id.title);
        textView.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETITUD_ACTUAL).toUpperCase());
        textView.setTypeface(FontManager.getInstance().regular);
        textView.setTextColor(appSettings.getTextColor());

        progressBar = (CustomProgressBar) findViewById(R.id.determinateBar);
        progressBar.setProgressDrawable(DrawableFactory.createProgressDrawable(
                90,
                getResources().getColor(R.color.colorGray),
                getResources().getColor(R.color.colorOk),
                getResources().getColor(R.color.colorError)));

        // A goal marker is set only when the session threshold differs from 100; equals compares
        // against a boxed 100, so the value decides, not object identity.
        if (!UserSession.getInstance().getCompletionThreshold().equals(100)) {
            progressBar.setGoal(UserSession.getInstance().getCompletionThreshold());
        }

        progressTestLabel = (TextView) findViewById(R.id.container_fragment_play_completeness_progress_test);
        progressTestLabel.setTypeface(FontManager.getInstance().condensedRegular);
        // A max of 100 makes progress a percentage, e.g. setProgress(45) fills 45 % of the bar;
        // secondary progress starts empty.
        progressBar.setMax(100);
        progressBar.setSecondaryProgress(0);
        categoryIcon.setVisibility(View.GONE);

        correctAnswersNumber = (TextView) findViewById(R.id.correct_answers_number);
        errorAnswersNumber = (TextView) findViewById(R.id.error_answers_number);
        totalAnswersNumber = (TextView) findViewById(R.id.total_answers_number);
        correctAnswersTitle = (TextView) findViewById(R.id.correct_answers_title);
        errorAnswersTitle = (TextView) findViewById(R.id.error_answers_title);
        totalAnswersTitle = (TextView) findViewById(R.id.total_answers_title);
        scrollView = (ScrollView) findViewById(R.id.activity_completeness_scrollview);

        correctAnswersNumber.setTypeface(FontManager.getInstance().condensedBold);
        errorAnswersNumber.setTypeface(FontManager.getInstance().condensedBold);
        totalAnswersNumber.setTypeface(FontManager.getInstance().condensedBold);
        correctAnswersTitle.setTypeface(FontManager.getInstance().condensedRegular);
        errorAnswersTitle.setTypeface(FontManager.getInstance().condensedRegular);
        totalAnswersTitle.setTypeface(FontManager.getInstance().condensedRegular);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_completeness);
        // Tells RecyclerView that adapter changes never resize the view itself, so updates skip a
        // full relayout.
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, flinging the list does not feed a parent's nested scroll; the
        // layout also holds the ScrollView found above.
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CompletenessAdapter(this);
        recyclerView.setAdapter(adapter);

        loadProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadProgress();
    }

    @Override
    public void onResponse(final ServiceResult response, final String requestIdentifier) {
        try {
            super.onResponse(response,requestIdentifier);
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        uiHandler.post(new TaskRunnable(5, this));
        if (response.serviceUnavailable) {
            uiHandler.post(new androidx.activity.d(7, this));
        } else if (response.versionError) {
            uiHandler.post(new TaskRunnable(this, 5, response));
        } else {
            // Boolean.TRUE.equals treats a null success flag as failure, so it reaches the error
            // alert instead of throwing on unboxing.
            if (Boolean.TRUE.equals(response.success)) {
                // A successful reply with any other identifier gets no further handling here.
                if ("COMPLETENESS".equals(requestIdentifier)) {
                    final ProgressResponse progressResponse = (ProgressResponse) response;

                    uiHandler.post(new ProvideTask(this, 5, progressResponse));
                }
            } else {
                showAlertAndFinish(CompletenessActivity.this, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_NIVELES));
            }
        }
    }

}
