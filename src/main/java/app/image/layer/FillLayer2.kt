/*
 * An image layer for a fill that can start from a copy of a given matrix, with its bounds
 * recomputed, and carries two index fields.
 */
package app.image.layer

import android.graphics.Bitmap
import android.graphics.Matrix

class FillLayer2(
    content: Bitmap,
    matrix: Matrix? = null,
) : ImageLayer(content) {

    var primaryIndex: Int = 0

    init {
        matrix?.let { this.matrix.set(it); updateBounds() }
    }

    var secondaryIndex: Int = 0


    fun getLayerMatrix(): Matrix = matrix
}
