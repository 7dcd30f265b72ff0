/*
 * Maps an image index to its origin size by asking the view model.
 */
package com.ralbenex.newcrop.ui

import android.graphics.Point

internal class BatchCanvasNavigatorOriginSize(
    private val receiver: CropViewModel
) : (Int) -> Point {
    override fun invoke(index: Int) = receiver.getOriginSize(index)
}
