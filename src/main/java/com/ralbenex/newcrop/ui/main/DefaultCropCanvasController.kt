/*
 * Holds the active MainContent in a StateFlow and forwards each canvas call to it, so callers use
 * one controller while the content underneath can be swapped. Every method reads the current value
 * at call time. With no content, actions do nothing and queries return null, or -1 for the mode.
 */
package com.ralbenex.newcrop.ui.main

import android.graphics.Matrix
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.ralbenex.newcrop.data.CropOperationData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DefaultCropCanvasController : CropCanvasController {
    private val _content = MutableStateFlow<MainContent?>(null)

    override val content: StateFlow<MainContent?> = _content.asStateFlow()

    override val current: MainContent?
        get() = _content.value

    /**
     * Replacing with an equal instance emits nothing new, because StateFlow conflates equal
     * values.
     */
    override fun replace(content: MainContent?) {
        _content.value = content
    }

    /**
     * -1 equals MainContent.OperateMode.NONE, so having no content reads as no operation;
     * otherwise changeMode also stores the chosen mode in the content.
     */
    override fun detectOperateMode(downPosition: Offset): Int =
        current?.changeMode(downPosition) ?: -1

    override fun onActionDown() {
        current?.onActionDown()
    }

    /**
     * The gesture centroid goes into the rotation argument, which MainContent forwards as the
     * transform position in NONE mode. The returned live crop size is null without content or when
     * sizing throws.
     */
    override fun operate(gesture: CropGesture): IntSize? {
        val current = current ?: return null
        current.operate(
            pan = gesture.pan,
            zoom = gesture.zoom,
            rotation = gesture.centroid,
            position = gesture.position,
            containerSize = gesture.viewportSize
        )
        return current.getRealTimeSize()
    }

    override fun onActionUp(onResizeFinished: (() -> Unit)?) {
        current?.onActionUp(onResizeFinished = onResizeFinished)
    }

    override fun deactivateWheel() {
        current?.deactivateWheel()
    }

    override fun clearOperateMode() {
        // Writes NONE directly; the wheel stays active until deactivateWheel is called.
        current?.currentMode = -1
    }

    override fun rotateRightAngle(animationTime: Float) {
        current?.rotateRightAngle(animationTime)
    }

    override fun flipHorizontal() {
        current?.horizontalFlip()
    }

    override fun flipVertical() {
        current?.verticalFlip()
    }

    override fun drawMatrix(): Matrix? = current?.getDrawMatrix()

    override fun operationData(): CropOperationData? = current?.getResultOperationData()

}
