package app.tags;

import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * The tags under result.tags.
 */
public final class TagsResponse extends ServiceResult {
    public ArrayList<String> data;
}
