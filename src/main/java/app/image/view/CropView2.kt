/*
 * Custom View holding only a crop rectangle, a source bitmap and a processed bitmap, with no
 * drawing of its own.
 */
package app.image.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class CropView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    var rect: Rect? = null
    var src: Bitmap? = null
    var processBmp: Bitmap? = null
}
