package app.documents;

/**
 * Loads one page of a folder's documents.
 */
public interface DocumentBrowser {
    void loadPage(Long folderId, int page);
}
