/*
 * Holds process-wide static image dimensions and per-axis scale factors. An axis uses its large
 * factor only when isLarge is set and that axis itself exceeds 4000 px. Neither the setters nor
 * reset recompute isLarge, so updateLargeFlag must run after width or height change.
 */
package com.ralsato.beautify.utils;

public class ImageScaleConfig {
    // 大尺寸阈值（像素）
    public static final int LARGE_SIZE_THRESHOLD = 4000;
    // 大小图的缩放因子
    public static float defaultScaleX = 1.0f;
    public static float defaultScaleY = 1.0f;
    public static float largeScaleX = 1.0f;
    public static float largeScaleY = 1.0f;
    public static float width = 0;
    public static float height = 0;
    public static float density = 0;
    public static float ratioX = 0;
    public static float ratioY = 0;

    public static final int MAX_PIXELS = 6000*1000;

    public static boolean isLarge = false;

    public static void updateLargeFlag() {
        // The comparison is strict, so exactly 4000 px is not large.
        isLarge = Math.max(width, height) > LARGE_SIZE_THRESHOLD;
    }

    // 获取当前尺寸的缩放因子
    public static float getScaleX() {
        // For 5000x3000 this returns largeScaleX, while getScaleY returns defaultScaleY.
        return isLarge && width > LARGE_SIZE_THRESHOLD ? largeScaleX : defaultScaleX;
    }

    public static float getScaleY() {
        return isLarge && height > LARGE_SIZE_THRESHOLD ? largeScaleY : defaultScaleY;
    }

    public static boolean hasSize() {
        // density is not checked here.
        return width != 0 && height != 0 &&  ratioX != 0 &&  ratioY != 0;
    }

    public static void reset() {
        defaultScaleX = 1.0f;
        defaultScaleY = 1.0f;
        largeScaleX = 1.0f;
        largeScaleY = 1.0f;
        width = 0;
        height = 0;
        density = 0f;
        ratioX = 0f;
        ratioY = 0f;
    }

    public static void setLargeScale(float x, float y) {
        largeScaleX = x;
        largeScaleY = y;
    }

    public static void setDefaultScale(float x, float y) {
        defaultScaleX = x;
        defaultScaleY = y;
    }

}
