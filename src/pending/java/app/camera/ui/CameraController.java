/*
 * Camera control contract for a preview that is rendered into a texture. bindCamera attaches the
 * camera to a render object and a camera texture id, with an optional CameraReadyListener. The
 * remaining methods open, switch and close the camera and set zoom, exposure and preview size.
 * They also expose the SurfaceTexture, facing, zoom, size, u2bb_2 parameters and u2be_2 camera,
 * and several of these are declared nullable.
 */
package app.camera.ui;

import android.graphics.SurfaceTexture;

import com.faceunity.core.camera.u2bb_2;
import com.faceunity.core.camera.u2be_2;
import com.faceunity.core.enumeration.CameraFacingEnum;

import render.HuaweiSubscriptionApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.camera.callback.CameraReadyListener;

public interface CameraController {
  void bindCamera(@NotNull HuaweiSubscriptionApi fu, int cameraTextureID, @Nullable CameraReadyListener listener);

  /**
   * 切换摄像头.
   */
  void switchCamera();

  /**
   * 打开摄像头.
   */
  void openCamera();

  /**
   * 设置相机受控变量
   */
  void configurePreview(int width, int height, float ratio, float zoom, int type);

  /**
   * 关闭相机.
   */
  void closeCamera();

  @Nullable
  SurfaceTexture getSurfaceTexture();

  @Nullable
  CameraFacingEnum getCameraFacing();

  float getZoom();

  void setZoom(float zoom);

  void setExposure(float value);

  void setPreviewSize(int width, int height);

  int getWidth();

  int getHeight();

  @Nullable
  u2bb_2 getCameraParams();


  @Nullable
  u2be_2 getCamera();
}
