package app.categories;

import java.util.ArrayList;
import app.model.Category;
import app.network.ServiceResult;

/**
 * The categories that can be played.
 */
public final class CategoryListResponse extends ServiceResult {
    public ArrayList<Category> categories = new ArrayList<>();
}
