/*
 * Camera view contract covering camera index selection, lifecycle hooks, preview start and size,
 * flash, switching, mirroring, taking a picture, receiving the captured Bitmap and closing the
 * camera.
 */
package app.camera.ui;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

public interface CameraListener {

    void setCameraIndex(int index);

    /**
     * 生命周期监听方法
     */
    void onResume();
    void onPause();
    void onDestroy();

    void startPreview();

    /**
     * 打开闪光灯
     *
     * @param enabled true 打开闪光灯 | false 关闭闪光灯
     */
    void setFlashEnabled(boolean enabled);

    /**
     * 切换摄像头
     */
    void switchCamera();


    void setPreviewSize(int width, int height, int mode);

    void takePicture();

    /**
     * 照片回调
     */
    void onBitmapCaptured(@NotNull Bitmap bitmap);

    void closeCamera();

    void setMirror(boolean mirror);
}
