package com.ralsato.cutout.mode

import android.graphics.Canvas
import android.view.MotionEvent

import app.render.BaseCutoutLayer
import app.undo.TransitionInfo

/**
 * A brush-like mode of the erase/recovery controller ([MaskBrushTool], [MagicEraseMode]).
 * The two modes name some members differently; each pair below has one member that a mode
 * overrides and one that forwards to it, so the controller reaches either mode by one name.
 */
interface CutoutMode {
    var enabled: Boolean
    var brushSize: Int
    var radius: Int

    fun apply()
    fun release()
    fun reset()

    var magicEnabled: Boolean
        get() = false
        set(value) {}

    var listener: ((TransitionInfo) -> Unit)?
        get() = null
        set(value) {}

    var transitionListener: ((TransitionInfo) -> Unit)?
        get() = listener
        set(value) { listener = value }

    var verticalOffset: Int
        get() = 0
        set(value) {}

    var offset: Int
        get() = verticalOffset
        set(value) { verticalOffset = value }

    var isDrawing: Boolean
        get() = false
        set(value) {}

    fun isInteractive(): Boolean = isDrawing

    fun hasPendingTasks(): Boolean = false

    fun isProcessing(): Boolean = hasPendingTasks()

    fun isTransformable(): Boolean = false

    fun supportsBrushOutline(): Boolean = false

    fun commit() {}

    fun setSpacing(value: Float) {}

    fun requestFinish() {}

    fun onScaleChanged(scale: Float) {}

    fun updateMaskSize() {}

    fun checkSnapshotSize() = updateMaskSize()

    fun drawCursor(canvas: Canvas, renderContent: BaseCutoutLayer): Boolean = false

    fun drawOverlay(canvas: Canvas, renderContent: BaseCutoutLayer): Boolean = drawCursor(canvas, renderContent)

    fun draw(canvas: Canvas, renderContent: BaseCutoutLayer): Boolean = drawOverlay(canvas, renderContent)

    fun handleTouch(event: MotionEvent, renderContent: BaseCutoutLayer): Boolean = false

    fun onTouchEvent(event: MotionEvent, renderContent: BaseCutoutLayer): Boolean = handleTouch(event, renderContent)

    fun onTouch(event: MotionEvent, renderContent: BaseCutoutLayer): Boolean = onTouchEvent(event, renderContent)
}
