package app.loading;

/**
 * A running load of a document that can be stopped when its screen goes away.
 */
public interface DocumentLoader {
    void stop();
}
