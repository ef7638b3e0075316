package app.ranking;

/** A line of a category ranking: the user's name and points. */
public final class SummaryEntry {
    public String name;
    public double points;

    public SummaryEntry(String name, double points) {
        this.name = name;
        this.points = points;
    }
}
