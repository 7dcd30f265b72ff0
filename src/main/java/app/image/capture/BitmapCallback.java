/*
 * Receives the Bitmap produced by a pixel read, such as the output of PixelReader.
 */
package app.image.capture;

import android.graphics.Bitmap;

// 定义像素读取结果回调接口
public interface BitmapCallback {
  void onPixelsRead(Bitmap bitmap);
}
