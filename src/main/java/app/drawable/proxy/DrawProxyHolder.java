package app.drawable.proxy;

import android.graphics.Bitmap;

/**
 * A view that shows one image, its ring, as a draw proxy: read and replaced by its touch tools,
 * or set from a bitmap (a null bitmap clears it).
 */
public interface DrawProxyHolder {
    DrawProxy getRing();

    void setRing(DrawProxy ring);

    default void setBitmap(Bitmap bitmap) {
        setRing(bitmap == null ? null : DrawProxy.Companion.fromBitmap(bitmap));
    }
}
