/*
 * Computes the size at which a bitmap is shown. Each screen dimension is capped at 1280, and the
 * bitmap is scaled uniformly to fit inside that box without ever being enlarged. A null bitmap
 * yields 1000x1000.
 */
package com.ralbenex.newcrop.util;

import android.graphics.Bitmap;
import android.util.Size;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class BitmapResizeUtils {
    public static final int $stable = 0;
    @NotNull
    public static final BitmapResizeUtils INSTANCE = new BitmapResizeUtils();

    private BitmapResizeUtils() {
    }

    /**
     * @param originalBitmap     原始图片
     * @param displayScreenWidth 手机的宽度
     * @param displayScreenHeight 手机的高度
     * @return 缩放后的图像尺寸
     */
    @NotNull
    public final Size resizeBitmap(@Nullable Bitmap originalBitmap, int displayScreenWidth, int displayScreenHeight) {
        if (originalBitmap == null) {
            return new Size(1000, 1000); // 默认尺寸
        }
        // 设置最大宽度和最大高度限制
        int maxWidth = 1280;
        int maxHeight = 1280;

        if (displayScreenWidth > maxWidth) {
            displayScreenWidth = maxWidth;
        }
        if (displayScreenHeight > maxHeight) {
            displayScreenHeight = maxHeight;
        }

        // 计算缩放比例，确保缩放因子不超过1
        float widthScale = (float) displayScreenWidth / originalBitmap.getWidth();
        float heightScale = (float) displayScreenHeight / originalBitmap.getHeight();
        // Example: an 800x600 bitmap on a 1080x1920 screen gives scales above 1, which are clamped
        // to 1, so the size stays 800x600.
        float scaleFactor = Math.min(1, Math.min(widthScale, heightScale)); // 不让缩放因子大于1

        // 计算缩放后的宽度和高度
        int resizedWidth = (int) (originalBitmap.getWidth() * scaleFactor);
        int resizedHeight = (int) (originalBitmap.getHeight() * scaleFactor);

        return new Size(resizedWidth, resizedHeight);
    }
}
