/*
 * Holds one shared, lazily created set of a bitmap, rect, mask and display flag, reached through
 * getInstance.
 */
package app.maskstate;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class MaskState {
    public static MaskState instance;
    public Bitmap bitmap;
    public RectF rect;
    public Bitmap mask;
    public boolean showExternal;

    public static MaskState getInstance() {
        if (instance == null) {
            instance = new MaskState();
        }
        return instance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public RectF getRect() {
        return rect;
    }

    public Bitmap getMask() {
        return mask;
    }

    public void resetWith(Bitmap bitmap) {
        // Replaces the static instance, not this object, with a fresh one holding only the bitmap;
        // references to the old object keep its old rect and mask.
        instance = new MaskState();
        instance.setBitmap(bitmap);
    }

    public boolean isShowExternal() {
        return showExternal;
    }

    public void recycle() {
        // Only drops references, without calling Bitmap.recycle; clearing instance makes the next
        // getInstance build a new state.
        if (this.bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        if (this.mask != null && !mask.isRecycled()) {
            mask = null;
        }
        instance = null;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBitmapAndRect(Bitmap bitmap, RectF rect) {
        this.bitmap = bitmap;
        this.rect = rect;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public void setMask(Bitmap mask) {
        this.mask = mask;
    }

    public void setShowExternal(boolean showExternal) {
        this.showExternal = showExternal;
    }
}
