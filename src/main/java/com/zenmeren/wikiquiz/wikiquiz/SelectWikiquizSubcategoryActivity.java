/*
 * onCreate reads the parent's id, name, colour and select type from the intent, builds the grid
 * and requests the whole category tree. onResponse handles the outcome, finds the parent anywhere
 * in the tree with findCategory, and posts the grid update through handler. Selecting a category
 * with children opens another instance with request code 7845. When a child returns result 7812,
 * onActivityResult returns 7812 too, so a chain of these screens closes one after another.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.l_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import adapters.CategoryAdapter;
import app.categories.CategoryListResponse;
import app.model.Category;
import app.network.ServiceResult;
import app.network.parser.CommentRequest;
import app.text.StringUtils;
import app.ui.tasks.BaseActivity;
import app.welretia.AppStatusDialogs;
import app.welretia.Navigator;
import app.welretia.TranslatedStrings;
import listeners.CategoryListener;
import requests.LoginCallback;

import java.util.List;

/**
 * Lists the subcategories of the category picked in SelectWikiquizCategoryActivity, in the same
 * two-column grid. The categories are requested again and the parent is found by the
 * PARENT_CATEGORY_OID extra. A category with children opens this screen again; any other one is
 * opened, and the screen returns 7812 so that the screens below it close too.
 */
public class SelectWikiquizSubcategoryActivity extends BaseActivity implements CategoryListener {

    /**
     * Created in onCreate on the main thread, so the runnables posted from onResponse touch the
     * views on that thread.
     */
    public Handler handler;
    public String parentId;
    /**
     * Falls back to the app's primary colour when the extra is absent.
     */
    public int parentColor;
    /**
     * The value 6688 makes the adapter non-navigable and opens leaves through
     * openCategoryWithName. It is passed on to every child screen.
     */
    public int selectType;
    public CategoryAdapter adapter;

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_select_category;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        parentId = intent.getStringExtra("PARENT_CATEGORY_OID");
        parentColor = intent.getIntExtra("PARENT_CATEGORY_COLOR", appSettings.getPrimaryColor());
        selectType = intent.getIntExtra("SELECT_TYPE", 0);
        setToolbarTitle(intent.getStringExtra("PARENT_CATEGORY_NAME"));
        setToolbarColor(parentColor);
        handler = new Handler();

        RecyclerView categoryList = findViewById(R.id.recycler_tokens);
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CategoryAdapter(this);
        adapter.navigable = selectType != 6688;
        adapter.listener = this;
        categoryList.setAdapter(adapter);

        showLoading();
        // The tree is fetched again rather than passed in, and the parent is found by id in
        // onResponse.
        checkConnectionAndRun(new CommentRequest(l_2.getAppToken(), 1, 0), new LoginCallback(1), this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code used for child screens, combined with the 7812 result, passes the
        // close on; any other result leaves this screen open.
        if (requestCode == 7845 && resultCode == 7812) {
            setResult(7812);
            finish();
        }
    }

    @Override
    public final void onResponse(ServiceResult response, String responseCode) throws Exception {
        super.onResponse(response, responseCode);
        // Maintenance is checked before a version error and both before success; a null success
        // counts as failure through Boolean.TRUE.equals.
        if (response.serviceUnavailable) {
            AppStatusDialogs.showMaintenance(this);
        } else if (response.versionError) {
            AppStatusDialogs.showVersionError(this);
        } else if (Boolean.TRUE.equals(response.success)) {
            // Successful responses with any other code are ignored and leave the loader showing.
            if ("CATEGORIES_WIKI".equals(responseCode)) {
                // The parent is found before posting; it is final so the runnable can capture it.
                final Category parent = findCategory(((CategoryListResponse) response).categories);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        adapter.loading = false;
                        // Clearing first makes a repeated response replace the items. A missing or
                        // childless parent still notifies, which leaves an empty grid.
                        adapter.items.clear();
                        if (parent != null && parent.children != null) {
                            adapter.items.addAll(parent.children);
                        }
                        adapter.notifyChanged();
                    }
                });
            }
        } else {
            // An empty server message falls back to the translated categories error.
            showAlertAndFinish(this, StringUtils.isEmpty(response.message) ? TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS) : response.message);
        }
    }

    /** The category whose id is parentId, searched through every level; null when absent. */
    public final Category findCategory(List<Category> categories) {
        // A null child list ends that branch of the search.
        if (categories == null) {
            return null;
        }
        for (Category category : categories) {
            // The search is depth-first and each node is checked before its children, so the first
            // match wins. A null parentId never matches, and the method returns null.
            if (parentId != null && parentId.equals(category.getImagePath())) {
                return category;
            }
            Category found = findCategory(category.children);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public final void onEmpty() {
        showAlertAndFinish(this, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
    }

    @Override
    public final void onCategorySelected(Category category) {
        // An empty child list counts as a leaf, the same as a null one.
        if (category.children != null && !category.children.isEmpty()) {
            Intent intent = new Intent(this, SelectWikiquizSubcategoryActivity.class);
            intent.putExtra("PARENT_CATEGORY_OID", category.getImagePath());
            intent.putExtra("PARENT_CATEGORY_NAME", category.getName());
            intent.putExtra("PARENT_CATEGORY_COLOR", category.getTextColor());
            intent.putExtra("SELECT_TYPE", selectType);
            startActivityForResult(intent, 7845);
            return;
        }
        if (selectType == 6688) {
            Navigator.openCategoryWithName(this, category.getImagePath(), category.getName(), category.getTextColor(), category.getImageUrl());
        } else {
            Navigator.openCategory(this, category.getImagePath(), category.getTextColor(), category.getImageUrl());
        }
        // Returning 7812 tells the screen below, which opened this one with code 7845, to close as
        // well.
        setResult(7812);
        finish();
    }
}
