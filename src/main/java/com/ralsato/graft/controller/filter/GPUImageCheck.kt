package com.ralsato.graft.controller.filter

import android.graphics.Bitmap
import android.graphics.Point
import jp.co.cyberagent.android.gpuimage.GPUImage

/**
 * Whether the GPUImage holds a usable image (set and not recycled). GPUImage 2.1.0 keeps the
 * image in a private field, read here.
 */
fun GPUImage.checkImage(): Boolean {
    val bitmap = currentBitmap()
    return bitmap != null && !bitmap.isRecycled
}

private fun GPUImage.currentBitmap(): Bitmap? =
    GPUImage::class.java.getDeclaredField("currentBitmap").apply { isAccessible = true }.get(this) as Bitmap?

/** The size of the image the GPUImage holds (0x0 when none). */
@get:JvmName("currentBitmapSizeOf")
val GPUImage.currentBitmapSize: Point
    get() = currentBitmap().let { Point(it?.width ?: 0, it?.height ?: 0) }

fun GPUImage.getCurrentBitmapSize(): Point = currentBitmapSize
