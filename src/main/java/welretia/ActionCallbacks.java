package welretia;

/**
 * Action events of a document list screen (part of ViewActionListener).
 */
public interface ActionCallbacks {
}
