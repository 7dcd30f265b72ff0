package com.ralbenex.design.cup.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the cup design.
 */
public class JniUtil {

    /** The bitmap cut to the bounds of its non-transparent pixels; null when all are clear. */
    public static Bitmap calculateAlphaBoundAndCut(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((px[y * w + x] >>> 24) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    bottom = y;
                }
            }
        }
        if (right < 0) return null;
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
