package app.profile;

import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * The user's progress per page; the list starts empty.
 */
public final class ProgressResponse extends ServiceResult {
    public ArrayList<PageProgress> data = new ArrayList<>();
}
