/*
 * A process-wide holder for a bitmap and its destination rectangle, reached through a static
 * instance that getInstance creates on first use. Whatever one caller stores, later callers of
 * getInstance read back until it is replaced or cleared.
 */
package com.ralbenex.design.phone.utils;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class TransfreBitmapStore {
    public static TransfreBitmapStore store;
    public static TransfreBitmapStore getInstance(){
        if (store == null){
            store = new TransfreBitmapStore();
        }
        return store;
    }

    private Bitmap bitmap;
    private RectF dstRectF;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public RectF getDstRectF() {
        return dstRectF;
    }

    /**
     * Builds a new instance holding the bitmap and makes it the static store; the receiver is left
     * as it was, and the new store's dstRectF is null.
     */
    public void initStore(Bitmap bitmap) {
        store = new TransfreBitmapStore();
        store.setBitmap(bitmap);
    }

    /**
     * Only the reference is cleared, and only for a non-null bitmap that is not already recycled;
     * Bitmap.recycle is not called here.
     */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDstRectF(RectF dstRectF) {
        this.dstRectF = dstRectF;
    }

    public void setBitmap(Bitmap bitmap, RectF dstRectF) {
        this.bitmap = bitmap;
        this.dstRectF = dstRectF;
    }
}
