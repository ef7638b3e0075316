/*
 * Shows the play categories in a grid and returns the one tapped. onCreate builds the grid and
 * sends the category request. onResponse fills the adapter on the main thread through handler once
 * PLAY_CATEGORIES comes back, or closes the screen with an alert on failure. onCategorySelected
 * then either hands the pick back or, for a challenge, starts its game.
 */
package com.zenmeren.wikiquiz.play;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.l_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import adapters.CategoryAdapter;
import app.categories.CategoryListResponse;
import app.challenge.ChallengeDraft;
import app.welretia.Navigator;
import app.model.Category;
import app.network.ServiceResult;
import app.play.GameRequest;
import app.text.StringUtils;
import app.ui.tasks.BaseActivity;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import listeners.CategoryListener;
import requests.LoginCallback;

/**
 * Lets the user pick the category of a pending assessment game, in the two-column category grid.
 * The pick goes back to the caller as RESULT_OK with CATEGORY_ID, CATEGORY_NAME and
 * CATEGORY_COLOR; opened for a new challenge (CHALLENGE), the pick is the challenge's category and
 * its game starts.
 */
public class SelectPlayCategoryActivity extends BaseActivity implements CategoryListener {

    public Handler handler;
    public CategoryAdapter adapter;

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_select_category;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(TranslatedStrings.getTranslatedString(R.string.TR_SELECCIONA_UNA_CATEGORIA));
        // Made in onCreate, so it posts to the main thread: the adapter is changed there whatever
        // thread delivers the response.
        handler = new Handler();

        RecyclerView categoryList = findViewById(R.id.recycler_tokens);
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CategoryAdapter(this);
        adapter.navigable = false;
        adapter.listener = this;
        categoryList.setAdapter(adapter);

        // The loading view is hidden only when a successful category list is applied to the
        // adapter.
        showLoading();
        checkConnectionAndRun(new GameRequest(l_2.getAppToken(), 3, 0L), new LoginCallback(1), this);
    }

    @Override
    public final void onResponse(final ServiceResult response, String responseCode) throws Exception {
        super.onResponse(response, responseCode);
        // Maintenance and version errors are checked first, so they get their own dialogs rather
        // than the error alert below.
        if (response.serviceUnavailable) {
            AppStatusDialogs.showMaintenance(this);
        } else if (response.versionError) {
            AppStatusDialogs.showVersionError(this);
        } else if (Boolean.TRUE.equals(response.success)) {
            if ("PLAY_CATEGORIES".equals(responseCode)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        adapter.loading = false;
                        // Clearing before adding replaces the list, so a repeated response does
                        // not duplicate categories.
                        adapter.items.clear();
                        adapter.items.addAll(((CategoryListResponse) response).categories);
                        adapter.notifyChanged();
                    }
                });
            }
        } else {
            // Uses the server's message when it has one, else the generic categories error.
            showAlertAndFinish(this, StringUtils.isEmpty(response.message) ? TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS) : response.message);
        }
    }

    @Override
    public final void onEmpty() {
        // No categories came back: the same error as a failed request, and the screen closes.
        showAlertAndFinish(this, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
    }

    @Override
    public final void onCategorySelected(Category category) {
        // Without the CHALLENGE extra the default false applies and the pick is returned to the
        // caller.
        if (getIntent().getBooleanExtra("CHALLENGE", false)) {
            // The category of a new challenge: its game starts.
            ChallengeDraft.current.category = category;
            Navigator.openGame(this);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("CATEGORY_ID", category.getId());
        data.putExtra("CATEGORY_NAME", category.getName());
        data.putExtra("CATEGORY_COLOR", category.getTextColor());
        setResult(RESULT_OK, data);
        finish();
    }
}
