/*
 * Adds to the common reply envelope a list of texts that starts empty.
 */
package app.responses;

import java.util.ArrayList;
import app.network.ServiceResult;

/**
 * A list of texts.
 */
public final class StringListResponse extends ServiceResult {
    public ArrayList<String> items = new ArrayList<>();
}
