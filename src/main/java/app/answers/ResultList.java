package app.answers;

import app.model.Answer2;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * The shared links under the top-level "result" array.
 */
public final class ResultList extends ServiceResult {
    public ArrayList<Answer2> items;
}
