package app.search;

import java.util.ArrayList;
import app.model.ContentItem;
import app.model.Folder;
import app.network.ServiceResult;

/**
 * The documents of a folder or of a user (SEARCH_DOCUMENT).
 */
public final class SearchResponse extends ServiceResult {
    public ArrayList<ContentItem> documents = new ArrayList<>();
    public ArrayList<ContentItem> results = new ArrayList<>();
    public Folder folder;
    public int total;
}
