/*
 * Forwards cutout image work to ImageOperation in three call styles: members of the lazily built
 * instance, companion functions, and top-level functions or extensions in this package. Each
 * member only passes its arguments through and returns ImageOperation's result, so results and
 * failure cases are ImageOperation's.
 */
package com.ralsato.cutout.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.widget.ImageView
import androidx.annotation.ArrayRes
import app.navigator.TitleNavigatorAdapter
import com.ralsato.common_ui.magicindicator.MagicIndicator

/** The cutout image helpers of ImageOperation, under the name the controllers and modes use. */
class CutoutImageUtils private constructor() {

    /**
     * A getter with no backing field, so each read asks ImageOperation again.
     */
    val clipEvent get() = ImageOperation.getClipEvent()

    fun bitmapToPath(input: Bitmap, threshold: Double): Path = ImageOperation.bitmapToPath(input, threshold)

    companion object {
        // Built on first access; Kotlin's default lazy mode synchronises that first build across
        // threads.
        val instance: CutoutImageUtils by lazy { CutoutImageUtils() }

        fun getClipEvent() = ImageOperation.getClipEvent()

        // A null result from ImageOperation reaches the caller unchanged, so callers must handle
        // it.
        fun extractAlphaMask(input: Bitmap): Bitmap? = ImageOperation.extractAlphaMask(input)

        fun bitmapToPath(input: Bitmap, threshold: Double): Path = ImageOperation.bitmapToPath(input, threshold)

        fun createFitMatrix(src: RectF, dst: Rect): Matrix = ImageOperation.createFitMatrix(src, dst)

        fun applyStyleOnLayout(help: ImageView) = ImageOperation.applyStyleOnLayout(help)

        fun setupNavigator(
            magicIndicator: MagicIndicator,
            @ArrayRes resId: Int,
            callBack: TitleNavigatorAdapter.OnItemSelectedListener
        ): TitleNavigatorAdapter = ImageOperation.setupNavigator(magicIndicator, resId, callBack)
    }
}

fun createFitMatrix(src: RectF, dst: Rect): Matrix = ImageOperation.createFitMatrix(src, dst)

/**
 * The receiver bitmap becomes ImageOperation's first argument.
 */
fun Bitmap.cropBitmap(cropRectF: RectF, paint: Paint): Bitmap = ImageOperation.cropBitmap(this, cropRectF, paint)

fun ImageView.applyStyleOnLayout() = ImageOperation.applyStyleOnLayout(this)
