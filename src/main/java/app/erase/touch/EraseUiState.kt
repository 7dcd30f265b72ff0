/*
 * Holds the touch-erase settings as an immutable value; changes are made with copy.
 */
package app.erase.touch

import cutout.controller.erase.EraseMode
import cutout.controller.erase.EraseTouchModel
import cutout.controller.erase.ShapeType

/**
 * Size and offset start at 50, the alphas and rotation at 0, with the layout shown.
 */
data class EraseUiState(
    val eraseTouchModel: EraseTouchModel = EraseTouchModel.Erase,
    val shapeType: ShapeType = ShapeType.Circle,
    val eraseMode: EraseMode = EraseMode.Touch,
    val sizeValue: Float = 50f,
    val offsetValue: Float = 50f,
    val eraserAlpha: Float = 0f,
    val bgAlpha: Float = 0f,
    val rotationValue: Float = 0f,
    val showLayout: Boolean = true
)
