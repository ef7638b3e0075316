package app.ranking;

import java.util.ArrayList;
import app.model.UserSummary;
import app.network.ServiceResult;

/**
 * A ranking page and the user's position in it.
 */
public final class RankingResponse extends ServiceResult {
    public ArrayList<UserSummary> items = new ArrayList<>();
    public int rank;
}
