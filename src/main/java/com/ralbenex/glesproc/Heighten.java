/*
 * Wraps a native object behind a long handle. The constructor creates it and throws if the handle
 * comes back 0. drawBitmap and drawTexture pass the handle and their arguments to native code.
 * release frees the object once and zeroes the handle; after that both draw methods return null,
 * and finalize calls release as a fallback.
 */
package com.ralbenex.glesproc;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Pair;
import android.util.Size;

/**
 * 持有原生资源， 需要注意释放资源
 */
public class Heighten {

    private long handle_ = 0;
    /**
     * Overwritten by the constructor argument; only drawBitmap passes it to native code,
     * drawTexture does not.
     */
    private float maxStrength_ = 1.5f;

    public Heighten(float maxStrength) throws RuntimeException {
        this.handle_ = nativeCreate();
        if (0 == handle_) {
            throw new RuntimeException("Request resource failed");
        }
        maxStrength_ = maxStrength;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    public void release() {
        // The zero check makes repeated calls, including the one from finalize, free the native
        // object at most once.
        if (0 != handle_) {
            nativeRelease(handle_);
            handle_ = 0;
        }
    }

    // 成功 Bitmap, 失败 null
    public Pair<Point, Bitmap> drawBitmap(Bitmap bitmap, Point delta, float r, float ri,
                                          float alpha, boolean addW) {
        if (0 == handle_) {
            return null;
        }
        return nativeDrawBitmap(handle_, bitmap, maxStrength_,
                delta.x, delta.y, r, ri, alpha, addW);
    }

    // 成功返回位置与尺寸, 已释放时 null
    public Pair<Point, Size> drawTexture(int oi, Size osz, int di, Size dsz, Point delta,
                                         float r, float ri, float alpha, boolean addW) {
        if (0 == handle_) {
            return null;
        }
        // Native code returns four ints: the first two become the Point's x and y, the last two
        // the Size's width and height; r and ri go to the native parameters named strength and
        // scale.
        int [] result = nativeDrawTexture(handle_, oi, osz.getWidth(), osz.getHeight(),
                                          di, dsz.getWidth(), dsz.getHeight(),
                                          delta.x, delta.y, r, ri, alpha, addW);
        return new Pair<>(
            new Point(result[0], result[1]), new Size(result[2], result[3]));
    }

    // native 函数定义
    private static native long nativeCreate();
    private static native void nativeRelease(long handle);

    private static native int [] nativeDrawTexture(long handle, int oi, int ow, int oh, int di,
        int dw, int dh, int x, int y, float strength, float scale, float alpha, boolean addW);

    private static native Pair<Point, Bitmap> nativeDrawBitmap(long handle, Bitmap bitmap,
        float MaxStrength, int x, int y, float strength, float scale, float alpha, boolean addW);
}
