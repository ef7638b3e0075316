/*
 * Holds a page of comments as a reply result.
 */
package app.comments;

import app.model.WorldRecordBase;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * One page of comments.
 */
public final class CommentsResponse extends ServiceResult {
    /**
     * No initialiser, so null until set.
     */
    public ArrayList<WorldRecordBase> comments;
}
