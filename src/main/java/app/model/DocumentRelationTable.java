package app.model;

/**
 * The one table of documents' own polls ("documentation_own_poll").
 */
public final class DocumentRelationTable extends OwnPollTable {
    public static DocumentRelationTable instance;

    public DocumentRelationTable() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
