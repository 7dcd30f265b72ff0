/*
 * Lifecycle hooks for a camera view, plus settings for mirroring and the camera id.
 */
package app.camera.ui;

public interface LifecycleListener {
  void onResume();

  void onPause();

  void onDestroy();

  /**
   * 设置是否镜像
   */
  void setMirrorEnabled(boolean mirrored);


  void setCameraId(int index);
}
