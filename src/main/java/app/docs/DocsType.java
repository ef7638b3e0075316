package app.docs;

/**
 * How the web viewer shows a document file.
 */
public enum DocsType {
    PDF,
    DOC
}
