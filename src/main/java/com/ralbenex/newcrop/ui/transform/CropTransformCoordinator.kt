/*
 * Turns canvas gestures and toolbar actions into calls on a CropCanvasController and reports
 * results back through callbacks the caller supplies. A right-angle turn swaps the stored crop
 * size and commits the inverted aspect ratio. Only inside that ratio callback does it rescale and
 * turn the canvas. Touch down reports which part of the frame was hit; touch up shuts the wheel
 * and reports the resulting target size.
 */
package com.ralbenex.newcrop.ui.transform

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

import com.ralbenex.newcrop.data.CropSize
import com.ralbenex.newcrop.ui.main.CropCanvasController

/**
 * 裁剪变换协调器
 */
class CropTransformCoordinator(
    private val canvasController: CropCanvasController
) {
    
    companion object {
        /**
         * Hit type 0 is the only value treated as a scale handle; every other value returns false.
         */
        fun isScaleHandle(hitType: Int): Boolean = hitType == 0
    }
    
    fun rotateRightAngle(
        cropSize: CropSize,
        commitSize: (Int, Int) -> Unit,
        commitRatio: (Float, () -> Unit) -> Unit,
        onChanged: () -> Unit
    ) {
        // Without a current controller the turn does nothing and no callback runs.
        val controller = canvasController.current ?: return

        // The frame width is captured before the commits below, since they can change the frame.
        val originCropFrameWidth: Float = controller.getCropFrameSize().x

        // Height over width of the current crop: an 800×600 crop gives 0.75, which is the new
        // width over the new height of the size swapped to 600×800 on the next line.
        val targetCropFrameRatio: Float = cropSize.height.toFloat() / cropSize.width
        commitSize(cropSize.height, cropSize.width)
        commitRatio(targetCropFrameRatio) {
            // The frame height read here is the one present when the ratio callback runs; an old
            // width of 400 and a new height of 300 give a scale of 0.75.
            val newScale = controller.getCropFrameSize().y / originCropFrameWidth
            controller.rotateRightAngle(newScale)
            onChanged()
        }
    }
    
    fun flipHorizontal(onChanged: () -> Unit) {
        canvasController.flipHorizontal()
        onChanged()
    }
    
    fun flipVertical(onChanged: () -> Unit) {
        canvasController.flipVertical()
        onChanged()
    }

    fun onActionDown(position: Offset): Int {
        val hit = canvasController.detectOperateMode(position)
        // Hit detection runs before the controller's down handling, so the returned type comes
        // from the press position alone.
        canvasController.onActionDown()
        return hit
    }

    fun onActionUp(onTargetSize: (IntSize) -> Unit) {
        canvasController.deactivateWheel()
        canvasController.onActionUp {
            // The target size is read inside the onActionUp callback and is dropped if no current
            // controller exists at that moment.
            val size = canvasController.current?.getTargetSize()
            if (size != null) {
                onTargetSize(size)
            }
        }
    }
}
