/*
 * Rounds a bitmap's corners by drawing a filled, anti-aliased round rectangle into a new bitmap of
 * the same size and then drawing the original over it with SRC_IN, so only pixels inside the
 * rounded shape remain. It can optionally recycle the original afterwards.
 */
package com.ralsato.material.utils

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

import androidx.compose.runtime.internal.StabilityInferred

import com.ralsato.common_utils.ImageUtils3

@StabilityInferred(parameters = 1)
object BitmapRounder {
    fun roundCorners(
        originalBitmap: Bitmap,
        radius: Float,
        recycleOriginal: Boolean,
    ): Bitmap {// 创建一个新的 Bitmap，大小与原始 Bitmap 相同
        // ARGB_8888 is used whatever the source config, because the cut-off corners need an alpha
        // channel to stay transparent.
        val output = Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, Bitmap.Config.ARGB_8888)
        // 获取共用的画布
        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(output)

        // 创建一个画笔
        val paint = Paint()
        val rect = Rect(0, 0, originalBitmap.width, originalBitmap.height)
        val rectF = RectF(rect)

        // 设置抗锯齿
        paint.isAntiAlias = true

        // 绘制圆角矩形
        canvas.drawRoundRect(rectF, radius, radius, paint)

        // 设置画笔的模式为 SRC_IN
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))

        // 绘制原始 Bitmap
        canvas.drawBitmap(originalBitmap, rect, rect, paint)

        // 释放原始 Bitmap 的资源
        if (recycleOriginal) {
            originalBitmap.recycle()
        }
        return output
    }
}
