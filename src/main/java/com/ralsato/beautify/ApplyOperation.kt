/*
 * Applies an image operation to the bitmap held in a shared reference and replaces it with the
 * result.
 */
package com.ralsato.beautify

import android.graphics.Bitmap
import app.operation.ImageOperation
import com.ralsato.common_utils.ImageUtils3
import kotlin.jvm.internal.Ref

fun applyOperation(
    operation: ImageOperation,
    tempBitmap: Ref.ObjectRef<Bitmap>
) {
    val bitmap = operation.render(ImageUtils3.obtainCanvas(), tempBitmap.element)
    // A null result keeps the previous bitmap.
    if (bitmap != null) {
        tempBitmap.element = bitmap
    }
}
