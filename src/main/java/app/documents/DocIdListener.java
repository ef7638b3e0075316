/*
 * Callback interface that hands a document id to its implementer.
 */
package app.documents;

public interface DocIdListener {

  void onDocId(Long docId);
}
