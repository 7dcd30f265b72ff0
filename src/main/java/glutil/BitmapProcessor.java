package glutil;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/** Uploads bitmaps into GL textures. */
public final class BitmapProcessor {
    private BitmapProcessor() {
    }

    /** Fills usedTexId (or a new texture when it is -1) with the bitmap; recycles it if asked. */
    public static int uploadBitmap(Bitmap bitmap, int usedTexId, boolean recycle) {
        return OpenGlUtils.loadTexture(bitmap, usedTexId, recycle);
    }
}
