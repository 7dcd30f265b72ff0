/*
 * Holds the eraser tool's immutable UI settings with their defaults, plus values derived from them
 * on each read. Rotation takes effect only for the triangle shape.
 */
package erase.state

import com.ralsato.batch.controller.erase.EraseModel
import com.ralsato.batch.controller.erase.ShapeType

data class EraseUiState(
    val eraseModel: EraseModel = EraseModel.Erase,
    val shapeType: ShapeType = ShapeType.Circle,

    val sizeValue: Float = 50f,
    val offsetValue: Float = 50f,
    val eraserAlpha: Float = 0f,
    val bgAlpha: Float = 50f,
    val rotationValue: Float = 0f,
    val showLayout: Boolean = true,
    val isTouching: Boolean = false,

    ) {
    // Helper computed values
    val doubleOffsetValue get() = offsetValue * 2
    val eraserHalfAlpha get() = eraserAlpha / 2
    /**
     * Scales the size linearly, so the default of 50 gives 76.
     */
    val scaledSize get() = sizeValue * 1.5f + 1

    // Conditional rotation for triangle
    val triangleRotation
        get() = if (shapeType == ShapeType.Triangle) rotationValue else 0f
}
