/*
 * Each construction stores itself in the static instance field, replacing any earlier one.
 */
package app.model;

public final class DefaultDocumentRepository extends DocumentRepository {
    public static DefaultDocumentRepository instance;

    public DefaultDocumentRepository() {
        instance = this;
    }
}
