package app.model;

/**
 * The one table of the users' own games on documents ("own_game").
 */
public final class DocumentOwnGameDao extends BaseAlertDialog {
    public static DocumentOwnGameDao instance;

    public DocumentOwnGameDao() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
