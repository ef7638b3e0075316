package categoryresponses;

import app.model.Category;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * Answer to CATEGORY_ITEM: the categories found; the list starts empty.
 */
public final class CategoryItemResponse extends ServiceResult {
    public ArrayList<Category> items = new ArrayList<>();
}
