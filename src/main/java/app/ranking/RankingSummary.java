package app.ranking;

import java.util.ArrayList;

/** The ranking of one category, best first. */
public final class RankingSummary {
    public ArrayList<SummaryEntry> entries = new ArrayList<>();
}
