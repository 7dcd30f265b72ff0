package app.camera.ui;

import annotations.Nullable2;

import app.camera.callback.ErrorListener;

public interface PreviewController {
  void onPause();

  void onResume();

  void onDestroy();

  void setZoomLevel(int level);

  void setEnabled(boolean enabled);

  /**
   * null is accepted as the listener.
   */
  void setListener(@Nullable2 ErrorListener listener);
}
