package app.model;

/** One item of an external content list; id is the item's id at its source. */
public final class ExternalItem {
    public String id;
}
