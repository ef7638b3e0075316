/*
 * Reaches the category screen through the callback's activity field and shows the translated
 * categories error through showAlertAndFinish, which also closes that screen.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;

/** No category to show: tells the user and closes the screen. */
public final class CategoriesEmptyRunnable implements Runnable {
    public final SelectWikiquizCategoryActivity.CategoryCallback callback;

    public CategoriesEmptyRunnable(SelectWikiquizCategoryActivity.CategoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SelectWikiquizCategoryActivity activity = callback.activity;
        activity.showAlertAndFinish(activity, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
    }
}
