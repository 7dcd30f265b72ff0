package app.crop.transform

import android.graphics.Bitmap
import android.graphics.Matrix

// The property forms of the layer's getters that the beautify screen and its tools read
var TransformableLayer.workingBitmap: Bitmap?
    get() = getWorkingBitmap()
    set(value) = setWorkingBitmap(value)
val TransformableLayer.updatedMatrix: Matrix get() = getUpdatedMatrix()!!
/** The untouched picture (the working bitmap's origin) */
val TransformableLayer.source: Bitmap get() = getImageBitmap()

// The setter call forms of BitmapEditLayer's showOriginal and tag
fun BitmapEditLayer.setShowOriginal(value: Boolean) { showOriginal = value }
fun BitmapEditLayer.setTag(value: String?) { tag = value }
