/*
 * Controls preview lifecycle, zoom level and enabled state; the ErrorListener it accepts may be
 * null.
 */
package app.camera.ui;

import org.jetbrains.annotations.Nullable;

import app.camera.callback.ErrorListener;

public interface PreviewController {
  void onPause();

  void onResume();

  void onDestroy();

  void setZoomLevel(int level);

  void setEnabled(boolean enabled);

  void setListener(@Nullable ErrorListener listener);
}
