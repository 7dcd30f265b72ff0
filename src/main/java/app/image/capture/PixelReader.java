/*
 * Captures the content of a GL texture as a Bitmap. readPixels draws the texture with an
 * external-OES or a 2D drawer into a temporary framebuffer-backed texture of the requested size.
 * It then reads the RGBA pixels back, restores the viewport, deletes the temporary objects and
 * flips the rows vertically into a new Bitmap for the callback. Every GL step runs on the calling
 * thread, which must have a current GL context, and only the Bitmap conversion can move to a new
 * thread. The shorter overloads default to asynchronous delivery, and the five-argument one also
 * defaults to a 2D texture.
 */
package app.image.capture;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import gldraw.TextureDrawer;
import gldraw.OesTextureDrawer;

import glutil.GlErrorCheck;

public class PixelReader {
  // 回调
  public BitmapCallback callback;

  // 构造函数接收回调
  public PixelReader(BitmapCallback callback) {
    this.callback = callback;
  }

  public final void readPixels(int texId, float[] texMatrix, float[] mvpMatrix, final int width, final int height, boolean isOES, boolean isAsync) {
    // 步骤1：创建FBO和纹理
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    // Null data only allocates width × height RGBA storage for the draw to fill.
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height,
        0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

    int[] fbos = new int[1];
    GLES20.glGenFramebuffers(1, fbos, 0);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbos[0]);
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
        GLES20.GL_TEXTURE_2D, textures[0], 0);

    // 保存当前视口
    int[] viewport = new int[4];
    // Saved so the caller's viewport can be restored after drawing at the capture size.
    GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);

    // 步骤2：渲染到FBO
    GLES20.glViewport(0, 0, width, height);
    // Clearing to transparent black leaves zero in any pixel the drawer does not cover.
    GLES20.glClearColor(0, 0, 0, 0);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

    if (isOES) {
      OesTextureDrawer oesDrawer = new OesTextureDrawer();
      oesDrawer.draw(texId, texMatrix, mvpMatrix);

    } else {
      TextureDrawer drawer = new TextureDrawer();
      drawer.draw(texId, texMatrix, mvpMatrix);
    }

    // 步骤3：读取像素数据
    ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    // Waits for the draw to complete before the pixels are read.
    GLES20.glFinish();
    GLES20.glReadPixels(0, 0, width, height,
        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
    GlErrorCheck.checkGlError("glReadPixels");
    // Puts the buffer at position 0, where copyPixelsFromBuffer starts reading.
    buffer.rewind();

    // 步骤4：恢复状态
    GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
    // Framebuffer 0, the default, is bound afterwards, whatever framebuffer was bound before the
    // call.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    GLES20.glDeleteTextures(1, textures, 0);
    GLES20.glDeleteFramebuffers(1, fbos, 0);

    if (isAsync) {
      // 异步转换并设置回调
      new Thread(() -> {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // glReadPixels returns the bottom row first, so a vertical flip puts the image upright.
        matrix.preScale(1.0f, -1.0f);
        Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        // Only the flipped copy is kept and handed on.
        bitmap.recycle();
        callback.onPixelsRead(flippedBitmap);
      }).start();
    } else {
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.copyPixelsFromBuffer(buffer);
      android.graphics.Matrix matrix = new android.graphics.Matrix();
      matrix.preScale(1.0f, -1.0f);
      Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
      bitmap.recycle();
      callback.onPixelsRead(flippedBitmap);
    }
  }

  public void readPixels(int texId, float[] texMatrix, float[] mvpMatrix, final int width, final int height) {
    readPixels(texId, texMatrix, mvpMatrix, width, height, false, true);
  }

  public void readPixels(int texId, float[] texMatrix, float[] mvpMatrix, final int width, final int height, boolean isOES) {
    readPixels(texId, texMatrix, mvpMatrix, width, height, isOES, true);
  }

  public void readPixels2(int texId, float[] texMatrix, float[] mvpMatrix, final int width, final int height, boolean isOES, boolean isAsync) {
    readPixels(texId, texMatrix, mvpMatrix, width, height, isOES, isAsync);
  }

}
