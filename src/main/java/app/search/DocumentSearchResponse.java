/*
 * Adds to the common envelope two document lists that start empty, a folder and a position, which
 * callers fill.
 */
package app.search;

import java.util.ArrayList;
import app.model.ContentItem;
import app.model.Folder;
import app.network.ServiceResult;

/**
 * Documents found by a search.
 */
public final class DocumentSearchResponse extends ServiceResult {
    public ArrayList<ContentItem> results = new ArrayList<>();
    public ArrayList<ContentItem> documents = new ArrayList<>();
    public Folder folder;
    public int position;
}
