/*
 * Creates a native object from the app's AssetManager and an optional path, then runs it on a
 * source bitmap to get back a bitmap that may be null. The constructor throws when creation
 * returns a 0 handle. release frees the handle once and zeroes it, with finalize as a fallback.
 */
package com.ralbenex.imgseg;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public final class ImgSeg {

    static final String TAG = "ImgSeg";

    static {
        System.loadLibrary("imgseg");
    }

    private long handle_ = 0;

    public ImgSeg(Context context, @Nullable String resPath) throws RuntimeException {
        this.handle_ = nativeCreate(context.getAssets(), resPath);
        if (0 == handle_) {
            throw new RuntimeException("Create native object failed");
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

    @Nullable
    public Bitmap segmentation(Bitmap src) {
        // There is no handle check here: after release, the call reaches native code with 0.
        return nativeSegmentation(handle_, src);
    }

    private static native long nativeCreate(AssetManager manager, @Nullable String path);

    private static native void nativeRelease(long handle);

    @Nullable
    private static native Bitmap nativeSegmentation(long handle, Bitmap src);
}
