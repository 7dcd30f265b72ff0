/*
 * Defines what the main screen needs from the crop canvas: the observed and current content,
 * gesture handling with operation data, operate-mode detection, touch up and down handling, the
 * draw matrix, and right-angle rotation and flips.
 */
package com.ralbenex.newcrop.ui.main

import android.graphics.Matrix
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.ralbenex.newcrop.data.CropOperationData
import kotlinx.coroutines.flow.StateFlow

interface CropCanvasController {
    val content: StateFlow<MainContent?>
    val current: MainContent?

    fun replace(content: MainContent?)
    fun operate(gesture: CropGesture): IntSize?
    fun operationData(): CropOperationData?
    fun detectOperateMode(current: Offset): Int
    fun clearOperateMode()
    fun deactivateWheel()
    fun onActionUp(onSampleUpdate: (() -> Unit)? = null)
    fun onActionDown()
    fun drawMatrix(): Matrix?
    fun rotateRightAngle(angle: Float)
    fun flipHorizontal()
    fun flipVertical()
}
