/*
 * Holds a native object created from rs, drx and dry, and forwards draws to it, either on bitmaps
 * or on texture ids of a given width and height. The constructor throws when native creation
 * returns a 0 handle. release frees the object once and zeroes the handle, and finalize calls
 * release as a fallback. After release, both draw methods return without doing anything.
 */
package com.ralbenex.glesproc;

import android.graphics.Bitmap;

public class Slim {

    private long handle_ = 0;

    public Slim(float rs, float drx, float dry) throws RuntimeException {
        this.handle_ = nativeCreate(rs, drx, dry);
        if (0 == handle_) {
            throw new RuntimeException("Request resource failed");
        }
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
        if (0 != handle_) {
            nativeRelease(handle_);
            handle_ = 0;
        }
    }

    /**
     * Nothing is returned, so a caller cannot tell a call skipped after release from one that ran.
     */
    public void drawBitmap(Bitmap bitmap, Bitmap dst, float[] start,
                           float[] end, float bs, boolean inner) {
        if (0 == handle_) {
            return;
        }
        nativeDrawBitmap(handle_, bitmap, dst, start, end, bs, inner);
    }

    public void drawTexture(int texId, int dstId, int width, int height,
                            float[] start, float[] end, float bs, boolean inner) {
        if (0 == handle_) {
            return;
        }
        nativeDrawTexture(handle_, texId, dstId, width, height,
                start, end, bs, inner);
    }

    // native 函数定义
    private static native long nativeCreate(float rs, float drx, float dry);
    private static native void nativeRelease(long handle);

    private static native void nativeDrawTexture(long handle, int texId, int dstId,
        int width, int height, float[] start, float[] end, float bs, boolean inner);

    private static native void nativeDrawBitmap(long handle, Bitmap src, Bitmap dst,
                                                float[] start, float[] end, float bs, boolean inner);
}
