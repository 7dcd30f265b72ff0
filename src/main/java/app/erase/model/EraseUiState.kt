/*
 * Holds the erase screen's settings as an immutable value with defaults and two derived sizes.
 */
package app.erase.model

import com.ralsato.batch.controller.erase.EraseModel
import com.ralsato.batch.controller.erase.ShapeType

data class EraseUiState(
    val eraseModel: EraseModel = EraseModel.Erase,
    val shapeType: ShapeType = ShapeType.Circle,
    val sizeValue: Float = 50f,
    val offsetValue: Float = 50f,
    val eraserAlpha: Float = 0f,
    val bgAlpha: Float = 0f,
    val rotationValue: Float = 0f,
    val showLayout: Boolean = true
) {
    /**
     * The default offset of 50 gives 100.
     */
    val offsetDiameter: Float
        get() = offsetValue * 2f

    /**
     * The default size of 50 gives 76, and size 0 still gives 1.
     */
    val scaledSize: Float
        get() = sizeValue * 1.5f + 1f
}
