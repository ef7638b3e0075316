package welretia;

/**
 * Item events of a document list screen (part of ViewActionListener).
 */
public interface ItemCallbacks {
}
