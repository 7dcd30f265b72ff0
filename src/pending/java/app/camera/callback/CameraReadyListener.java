/*
 * Signals that the camera is ready and passes the non-null u2be_2 instance.
 */
package app.camera.callback;

import com.faceunity.core.camera.u2be_2;

import org.jetbrains.annotations.NotNull;

public interface CameraReadyListener {
  void onCameraReady(@NotNull u2be_2 preview);
}
