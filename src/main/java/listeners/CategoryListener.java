package listeners;

import app.model.Category;

/** Told what happens in a category list: nothing to show, or a category picked. */
public interface CategoryListener {
    void onEmpty();

    void onCategorySelected(Category category);
}
