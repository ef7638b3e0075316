/*
 * Casts the result to CategoryListResponse and stores its categories on the activity. refreshData
 * then runs against the new list, and only after that is the loader hidden.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import app.categories.CategoryListResponse;
import app.network.ServiceResult;

/** Shows the categories of a CATEGORIES_WIKI response. */
public final class CategoriesWikiRunnable implements Runnable {
    public final SelectWikiquizCategoryActivity activity;
    public final ServiceResult response;

    public CategoriesWikiRunnable(SelectWikiquizCategoryActivity activity, ServiceResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        activity.categories = ((CategoryListResponse) response).categories;
        activity.refreshData();
        activity.hideLoading();
    }
}
