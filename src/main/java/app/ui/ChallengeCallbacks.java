/*
 * Callbacks for choosing a document by id and showing a panel.
 */
package app.ui;

import android.view.ViewGroup;

public interface
ChallengeCallbacks {

  void
  onDocumentSelectedById (
    long   id
  );

  void
  showPanel(
    boolean    reserve,
    ViewGroup  container,
    Integer    pressedKey
  );
}
