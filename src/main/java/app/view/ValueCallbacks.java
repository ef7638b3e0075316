/*
 * Reports tagged value and folder changes, toggles, clears and resets.
 */
package app.view;

import app.model.Folder;

public interface ValueCallbacks {

  void onValueChanged(Long value, int tag);
  void onItemChanged(Folder folder, int tag);
  void onToggle(Boolean newValue);
  void onClear();
  void onReset();
}
