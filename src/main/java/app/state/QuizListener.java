package app.state;

import app.model.ContentItem;

/**
 * A screen that follows a document's progress (downloads, quizzes) reported through the AppState.
 */
public interface QuizListener {

    /** The document moved on: value is its new progress (percentage or points). */
    void onDocumentProgress(ContentItem document, long value);
}
