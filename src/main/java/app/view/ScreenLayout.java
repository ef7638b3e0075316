/*
 * Exposes a screen's layout parts, including a video surface and media controller, and notifies
 * the screen when it opens, shows and closes.
 */
package app.view;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import android.widget.MediaController;

public interface ScreenLayout {

  ViewGroup getRootLayout();
  View getToolbarView();
  View getHeaderView();
  View getFooterView();
  View getBottomView();
  View getContentView();
  SurfaceView getSurfaceView();
  MediaController getMediaController();

  void onOpen();
  void onShow();
  void onClose();

}
