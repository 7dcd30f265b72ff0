/*
 * Bitmap helpers: one decodes Base64 text, optionally with a data-URI prefix, into a Bitmap, and
 * the other redraws a bitmap through a color matrix into a new one.
 */
package com.ralsato.common_ui.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.Base64
import androidx.core.graphics.createBitmap
import com.blankj.utilcode.util.LogUtils

object BitmapUtils2 {
    /**
     * Base64字符串转Bitmap
     */
    fun decodeBase64Bitmap(base64String: String): Bitmap? {
        // Any exception, such as invalid Base64, is logged and becomes null; decodeByteArray can
        // also return null for bytes that are not an image.
        return try {
            // 去除Base64前缀（如果存在）
            val pureBase64 = if (base64String.contains(",")) {
                base64String.substringAfter(",")
            } else {
                base64String
            }

            val decodedBytes = Base64.decode(pureBase64, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        } catch (e: Exception) {
            LogUtils.e("BitmapUtils", "base64ToBitmap error: ${e.message}")
            null
        }
    }

    /**
     * 对Bitmap应用颜色过滤效果
     * @param bitmap 原始Bitmap
     * @param recycleSource 是否回收原始Bitmap
     * @return 处理后的新Bitmap
     */
    fun applyColorFilter(bitmap: Bitmap, recycleSource: Boolean = false): Bitmap {
        // The new bitmap has the source's size; the source is never modified.
        val filteredBitmap = createBitmap(bitmap.width, bitmap.height)
        val canvas = Canvas(filteredBitmap)
        val paint = Paint().apply {
            // The color channels pass through unchanged, and the fourth row sets alpha to R+G+B,
            // clamped, ignoring the source alpha. Black becomes transparent, and a pixel with red
            // 100 and green 100 gets alpha 200.
            colorFilter = ColorMatrixColorFilter(
                floatArrayOf(
                    1f, 0f, 0f, 0f, 0f,
                    0f, 1f, 0f, 0f, 0f,
                    0f, 0f, 1f, 0f, 0f,
                    1f, 1f, 1f, 0f, 0f

                )
            )
        }
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        // The source is recycled only after it has been drawn, so callers must not use it
        // afterwards when this flag is true.
        if (recycleSource) {
            bitmap.recycle()
        }
        return filteredBitmap
    }
}
