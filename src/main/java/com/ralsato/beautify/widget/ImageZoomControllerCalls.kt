package com.ralsato.beautify.widget

import android.graphics.Matrix
import app.callback.ImageZoomController

// The call forms DrawingView uses for the zoom controller's matrix and its layout step
internal var ImageZoomController.matrix: Matrix
    get() = getMatrix()
    set(value) = setMatrix(value)

/** Lays the image (imageWidth x imageHeight) out in the view (viewWidth x viewHeight). */
internal fun ImageZoomController.configure(viewWidth: Int, viewHeight: Int, imageWidth: Int, imageHeight: Int) =
    layoutImage(imageWidth, imageHeight, viewWidth, viewHeight)
