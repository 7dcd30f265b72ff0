package app.image.layer

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Rect
import app.image.core.BitmapCache

class ShapeLayer(
    content: Bitmap,
    matrix: Matrix? = null,
) : ImageLayer(content) {

    /**
     * Starts true, so the first getRenderedBitmap call always makes a copy.
     */
    var dirty: Boolean = true
    var cachedBitmap: Bitmap? = null

    init {
        matrix?.let { this.matrix.set(it) }
    }

    /**
     * Without dst, the path itself is rewritten in place.
     */
    fun transformPath(path: Path, dst: Path? = null) {
        if (dst != null) path.transform(getMatrixCopy(), dst) else path.transform(getMatrixCopy())
    }

    fun getShapeMatrix(): Matrix = matrix

    /** Also drops the rendered copy, so the next getRenderedBitmap makes a new one. */
    override fun clear() {
        super.clear()
        cachedBitmap = null
        dirty = true
    }

    /** The shape's own rect (its content, before the matrix). */
    val rect: Rect get() = Rect(0, 0, width, height)

    // While dirty, takes a mutable copy of the content and clears the shared bitmap cache.
    fun getRenderedBitmap(): Bitmap {
        if (dirty) {
            dirty = false
            cachedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            BitmapCache.clearAll()
        }
        // Falls back to the content when the copy returned null.
        return cachedBitmap ?: bitmap
    }
}
