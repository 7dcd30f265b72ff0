package com.ralsato.batchmatting

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.core.graphics.scale
import com.ralsato.common_utils.CUtils
import kotlin.math.sqrt

object BitmapUtils2 {
    /**
     * 安全地压缩位图
     * @param maxSize 目标尺寸（缩放后宽高乘积的平方根）
     * @param recycleOriginal 是否在缩放完成后回收原位图（默认为 true，建议开启）
     */
    fun Bitmap.scaleBitmap(maxSize: Int, recycleOriginal: Boolean = true): Bitmap {
        // Returns the same bitmap untouched when its pixel count is already at most maxSize squared,
        // or it is recycled.
        if (this.width.toLong() * this.height <= maxSize.toLong() * maxSize || this.isRecycled) {
            return this
        }

        // Keeps aspect ratio with about maxSize squared pixels: 4000x3000 with maxSize 1000 gives
        // about 1154x866.
        val scale = maxSize / sqrt(this.width.toDouble() * this.height)
        this.width.coerceAtLeast(this.height)

        val targetWidth = (this.width * scale).toInt().coerceAtLeast(1)
        val targetHeight = (this.height * scale).toInt().coerceAtLeast(1)

        // 创建新位图
        val scaledBitmap = this.scale(targetWidth, targetHeight, true)

        // 缩放完成后，按需回收旧的大图，释放内存
        if (recycleOriginal) {
            this.recycle()
        }

        return scaledBitmap
    }

    /**
     * 获取像素矩形
     */
    fun getBoundsRect(thumb: Bitmap): RectF {
        // A recycled bitmap yields an empty rect.
        if (thumb.isRecycled) return RectF()

        val boundsFloat = CUtils.kQlTR(thumb)
        // Left, top, right, bottom come from indexes 2, 7, 0 and 5.
        return RectF(
            boundsFloat[2].toFloat(),
            boundsFloat[7].toFloat(),
            boundsFloat[0].toFloat(),
            boundsFloat[5].toFloat()
        )
    }
}
