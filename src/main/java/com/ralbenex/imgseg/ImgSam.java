/*
 * Creates a native object from the app's AssetManager, up to four path strings, a source bitmap
 * and an optional second bitmap. Every getter, setter and refinement call goes through its handle.
 * The constructor throws if creation returns 0, release frees the handle once and zeroes it, and
 * finalize calls release as a fallback. The accessor methods pass handle_ as it is, so after
 * release they hand 0 to native code.
 */
package com.ralbenex.imgseg;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImgSam {

    /**
     * Package-visible log tag, usable by other classes in com.ralbenex.imgseg.
     */
    static final String TAG = "ImgSam";

    static {
        // ImgSam and ImgSeg both load the imgseg library; the runtime ignores a repeated load, so
        // either class can be used first.
        System.loadLibrary("imgseg");
    }

    private long handle_ = 0;

    public ImgSam(Context context, @NonNull Bitmap src, @Nullable Bitmap ext)
                  throws RuntimeException {
        // Delegates with all four path strings null, so nativeCreate gets only the assets, src and
        // ext.
        this(context, null, null,
         null, null, src, ext);
    }

    public ImgSam(Context context, @Nullable String resPath,
                  @NonNull String weightsPath, @NonNull String configPath,
                  @NonNull String vocabPath, @NonNull Bitmap src, @Nullable Bitmap ext)
                  throws RuntimeException {
        // The AssetManager is read from context here, so context must be non-null.
        this.handle_ = nativeCreate(context.getAssets(), resPath,
                                    weightsPath, configPath, vocabPath, src, ext);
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

    public Bitmap getAlpha() {
        return nativeGetAlpha(handle_);
    }

    public boolean setAlpha(Bitmap dst) {
        return nativeSetAlpha(handle_, dst);
    }

    public Bitmap exportAlpha() {
        return nativeExportAlpha(handle_);
    }

    public Bitmap exportImage() {
        return nativeExportImage(handle_);
    }

    public Bitmap display(boolean bg) {
        return nativeDisplay(handle_, bg);
    }

    public boolean refine(Bitmap mask, boolean flag) {
        return nativeRefine(handle_, mask, flag);
    }

    private static native long nativeCreate(AssetManager assetManager,
                                            @Nullable String resPath,
                                            @Nullable String weightsPath,
                                            @Nullable String configPath,
                                            @Nullable String vocabPath,
                                            @NonNull Bitmap src,
                                            @Nullable Bitmap ext);

    private static native void nativeRelease(long handle);
    private static native Bitmap nativeGetAlpha(long handle);
    private static native boolean nativeSetAlpha(long handle, Bitmap dst);
    private static native Bitmap nativeExportAlpha(long handle);
    private static native Bitmap nativeExportImage(long handle);
    private static native Bitmap nativeDisplay(long handle, boolean bg);
    private static native boolean nativeRefine(long handle, Bitmap mask, boolean flag);
}
