package app.contents;

import app.model.ContentItem;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * The contents under the top-level "result" array.
 */
public final class ResultListTags extends ServiceResult {
    public ArrayList<ContentItem> data;
}
