/*
 * Shows a two-column grid of categories and routes a pick either to a subcategory screen or to a
 * category screen. onCreate reads the selection type, sets up the list and requests the
 * categories. onResponse sorts results into maintenance, version error, success or failure, and
 * hands the first three to runnables on the main-thread handler. onResume rebuilds the adapter
 * state from the categories field and installs a CategoryCallback. That callback chooses the
 * destination for a selected category and posts a runnable when the list is empty.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.activity.l_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import adapters.CategoryAdapter;
import app.ui.tasks.BaseActivity;
import events.UpdateEvent;
import app.welretia.Navigator;
import app.welretia.TranslatedStrings;
import listeners.CategoryListener;
import app.model.Category;
import requests.LoginCallback;
import app.network.parser.CommentRequest;
import app.network.ServiceResult;
import app.listeners.SelectCategoryMaintenanceRunnable;
import app.listeners.SelectCategoryVersionErrorRunnable;
import app.text.StringUtils;

import java.util.List;

public class SelectWikiquizCategoryActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public Handler handler;
    /**
     * Copied into the adapter on each refreshData. While it is null, the adapter's current items
     * are left as they are.
     */
    public List<Category> categories;
    public CategoryAdapter adapter;
    /**
     * Read from SELECT_CATEGORY_TYPE. The value 6688 makes the adapter non-navigable and opens
     * leaf categories through openCategoryWithName.
     */
    public int selectType;
    public RecyclerView categoryList;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent retData) {
        super.onActivityResult(requestCode, resultCode, retData);

        // 7845 is the request code used when opening the subcategory screen. A 7812 result from
        // that screen finishes this one as well.
        if (requestCode == 7845) {
            if (resultCode == 7812) {
                finish();
            }
        }
    }

    public final class CategoryCallback implements CategoryListener {

        public final SelectWikiquizCategoryActivity activity;

        public CategoryCallback(SelectWikiquizCategoryActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onEmpty() {
            // Posted rather than run directly so the empty-list handling happens on the main
            // thread.
            activity.handler.post(new CategoriesEmptyRunnable(CategoryCallback.this));
        }

        @Override
        public final void onCategorySelected(final Category category) {
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    Category selectedCategory = category;

                    // The values map must hold hasChildren as a Boolean, because the cast unboxes
                    // it directly.
                    boolean hasChildren = (Boolean) selectedCategory.values.get(selectedCategory.columns.hasChildren);
                    if (hasChildren) {
                        // The subcategory screen receives the parent's path, name, color and theme
                        // record, plus this screen's selectType, so the 6688 behavior carries over
                        // to it.
                        Intent intent = new Intent(CategoryCallback.this.activity, SelectWikiquizSubcategoryActivity.class);
                        intent.putExtra("PARENT_CATEGORY_OID", selectedCategory.getImagePath());
                        intent.putExtra("PARENT_CATEGORY_NAME", selectedCategory.getName());
                        intent.putExtra("PARENT_CATEGORY_COLOR", selectedCategory.getTextColor());
                        intent.putExtra("PARENT_CATEGORY_IMAGE", selectedCategory.getThemeRecord());
                        intent.putExtra("SELECT_TYPE", CategoryCallback.this.activity.selectType);
                        CategoryCallback.this.activity.startActivityForResult(intent, 7845);
                    }
                    else {
                        if(CategoryCallback.this.activity.selectType == 6688) {
                            Navigator.openCategoryWithName(CategoryCallback.this.activity, selectedCategory.getImagePath(), selectedCategory.getName(), selectedCategory.getTextColor(),selectedCategory.getThemeRecord());
                        } else {
                            Navigator.openCategory(CategoryCallback.this.activity, selectedCategory.getImagePath(), selectedCategory.getTextColor(),selectedCategory.getThemeRecord());
                        }
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResponse(ServiceResult response, String responseCode) {
        try {
            super.onResponse(response, responseCode);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Maintenance is checked before version error, and both before success, so either flag
        // overrides a successful result.
        if(response.serviceUnavailable) {
            handler.post(new SelectCategoryMaintenanceRunnable(SelectWikiquizCategoryActivity.this));
        } else if(response.versionError){
            handler.post(new SelectCategoryVersionErrorRunnable(SelectWikiquizCategoryActivity.this,response));
        } else if (Boolean.TRUE.equals(response.success)) {
            // Only the CATEGORIES_WIKI code is acted on when the request succeeds; other codes are
            // ignored.
            if ("CATEGORIES_WIKI".equals(responseCode)) {
                handler.post(new CategoriesWikiRunnable(this, response));
            }
        } else {
            String finalMessage = StringUtils.isEmpty(response.message) ? TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS) : response.message;
            showAlertAndFinish(this,finalMessage);
        }
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_select_category;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent.hasExtra("SELECT_CATEGORY_TYPE")) {
            // When the extra is missing, the alert is shown but setup continues below, and
            // selectType stays 0.
            this.selectType = intent.getIntExtra("SELECT_CATEGORY_TYPE", Integer.MIN_VALUE);
        }else{
            showAlertAndFinish(this, TranslatedStrings.getTranslatedString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
        }

        setToolbarTitle(TranslatedStrings.getTranslatedString(R.string.TR_SELECCIONA_UNA_CATEGORIA));

        handler = new Handler();

        View content = findViewById(android.R.id.content);
        content.setBackgroundColor(appSettings.getBackgroundColor());

        categoryList = findViewById(R.id.recycler_tokens);
        categoryList.setHasFixedSize(true);

        adapter = new CategoryAdapter(this);
       int spanCount = 2;
       GridLayoutManager g = new GridLayoutManager(this, spanCount);

        categoryList.setLayoutManager(g);
        categoryList.setAdapter(adapter);

        showLoading();

        // Results arrive through onResponse with this activity as callback.
        checkConnectionAndRun(new CommentRequest(l_2.getAppToken(), 1, 0), new LoginCallback(1), this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs after onCreate as well, so the first refresh resets the adapter flags before any
        // categories arrive.
        refreshData();
    }

    public final void refreshData() {
        System.out.println("Refresh data");

        // Re-reads the adapter from the list and recreates it if none is attached.
        adapter = (CategoryAdapter) categoryList.getAdapter();
        if (adapter == null) {
            adapter = new CategoryAdapter(this);
            categoryList.setAdapter(adapter);
        }

        if (categories != null) {
            adapter.items.clear();
            adapter.items.addAll(categories);
        }

        // Sets navigable from selectType, clears the loading and error flags, and installs a new
        // CategoryCallback on every refresh before notifying the adapter.
        adapter.navigable = selectType != 6688;
        adapter.loading = false;
        adapter.error = false;
        adapter.listener = new CategoryCallback(this);
        adapter.notifyChanged();
    }

    @Override
    public final void onError(UpdateEvent updateEvent) {
        // Prefers the event's own message and otherwise falls back to the category-loading error
        // text.
        if (updateEvent != null && !StringUtils.isEmpty((String) updateEvent.message)) {
                showAlertAndFinish(this, (String) updateEvent.message);
        } else {
            showAlertAndFinish(this, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        }
    }
}
