/*
 * Shows one cutout layer, routes touch input between a move/scale controller and an editing
 * controller, and runs undo, redo and reset through a history stack per layer. The layer lives in
 * renderContentField. The renderContent setter and loadImage both register this view as the
 * layer's controller and hand the layer to moveScaleController, and that controller's own setter
 * picks up whatever layer is current. Drawing and touch handling read both controllers on every
 * call, so either can be swapped at any time. Undo, redo and reset first let the editing
 * controller answer through its own provider and only use TransitionHistory, keyed by the layer's
 * stackKey, when that provider is null.
 */
package com.ralsato.cutout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.picker.BooleanCallback
import app.picker.ItemCallback
import app.render.BaseCutoutLayer
import app.render.isPositiveCutout
import app.render.paint
import app.render.getOverlayBitmap
import app.render.setController
import app.render.setMessageHandler
import app.render.MaskLayer
import app.undo.TransitionInfo
import com.ralsato.cutout.controller.BaseCutoutControllerBatch
import com.ralsato.cutout.controller.MoveScaleControllerBatch
import com.ralsato.cutout.draft.CutoutDraftFactory
import com.ralsato.cutout.transitions.Transition
import com.ralsato.cutout.transitions.TransitionHistory
import image.source.ImageSource2
import java.util.UUID

class CutoutBatchView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr), BooleanCallback {
    var moveScaleController: MoveScaleControllerBatch? = null
        set(value) {
            field = value
            // Passing the current layer lets a controller that is attached after loadImage still
            // work on it; assigning null only clears this field.
            if (value != null) {
                field?.renderContent4 = renderContent
            }
        }

    // Written directly by loadImage, which does its own setup without the setter's side effects.
    private var renderContentField: BaseCutoutLayer? = null

    /**
     * Setting null clears the field and redraws, but moveScaleController keeps the layer it was
     * last given.
     */
    var renderContent: BaseCutoutLayer?
        get() = renderContentField
        set(value) {
            if (value != null) {
                value.setController(this)
                value.setMessageHandler(onMessageListener)
                moveScaleController?.renderContent4 = value
                // Width and height are 0 before the first layout; onSizeChanged repeats this call
                // with the real size.
                value.layoutTransform(width, height)
            }
            renderContentField = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private var dragging = false
    /**
     * loadImage passes this listener into each new layer, and the setter pushes later changes to
     * the current layer.
     */
    var onMessageListener: ItemCallback? = null
        set(value) {
            field = value
            renderContent?.setMessageHandler(value)
        }

    var controller: BaseCutoutControllerBatch<*>? = null
    var targetSize: Point? = null

    /**
     * Allows any thread to request a redraw; the setters and accept rely on this.
     */
    override fun invalidate() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            super.invalidate()
        } else {
            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.clipRect(0, 0, width, height)
        renderContent?.paint?.also { canvas.drawPaint(it) }
        // Without an editing controller, controller?.hasRenderContent() is null, so the condition
        // holds and the layer draws itself; the controller's overlay is drawn only while it holds
        // content and the layer is not reversed.
        if (renderContent?.isReverse() == true || controller?.hasRenderContent() != true) {
            renderContent?.draw(canvas, paint)
        } else {
            controller?.drawOverlay(canvas, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        renderContent?.layoutTransform(w, h)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // The move/scale controller gets first claim on every event while it holds a layer.
        if (moveScaleController?.let {
                it.hasRenderContent() && it.onTouch(event)
            } == true) {
            invalidate()
            return true
        }
        // This ends a two-finger gesture: ACTION_POINTER_DOWN set dragging, later moves went to
        // the else branch, and lifting the last finger clears dragging and tells both controllers
        // to stop.
        if (MotionEvent.ACTION_UP == event.actionMasked && dragging && !isMoveScaleActive()) {
            dragging = false
            controller?.onRunningChanged(false)
            moveScaleController?.onRunningChanged(false)
            invalidate()
            return true
        }
        if (MotionEvent.ACTION_POINTER_DOWN != event.actionMasked && (!dragging || isMoveScaleActive())) {
            this@CutoutBatchView.controller?.let {
                // A controller that can cancel handles the event itself; otherwise a controller
                // holding content lets the move/scale controller take the touch.
                if (it.canCancel()) {
                    if (it.onTouch(event)) {
                        invalidate()
                        return true
                    }
                } else if (it.hasRenderContent()) {
                    if (moveScaleController?.onTouch(event) == true) {
                        invalidate()
                    }
                }
            }
        } else {
            // A second pointer switches both controllers into move/scale mode.
            if (!dragging) {
                controller?.onRunningChanged(true)
                moveScaleController?.onRunningChanged(true)
                dragging = true
            }
            moveScaleController?.onTouch(event)
            invalidate()
            return true

        }
        // Every event is reported as handled, so the view keeps receiving the rest of each
        // gesture.
        return true
    }

    fun setClipSource(imageSource: ImageSource2) {
        // Only a MaskLayer takes a clip source; other layers ignore the call.
        if (renderContent is MaskLayer) {
            (renderContent as MaskLayer).stackItem = imageSource
        }
    }

    fun setImage(imageSource: ImageSource2) {
        // A new random stack key keeps this image's transitions apart from the history of any
        // earlier image.
        loadImage(imageSource, null, UUID.randomUUID().toString())
    }

    override fun accept(async: Boolean) {
        // async selects postInvalidate for callers that report from a background thread.
        if (async) {
            postInvalidate()
        } else {
            invalidate()
        }
    }

    val isEditing: Boolean get() = controller?.isActive() ?: false

    /**
     * When an editing controller is present, its isPaused result is the answer and the history
     * stack is not consulted; canUndo uses isFinished the same way.
     */
    fun canRedo(): Boolean = controller?.isPaused()
        ?: TransitionHistory.getOrCreateStack(renderContent?.stackKey.toString()).transitionInfo.hasRedo()

    fun canUndo(): Boolean = controller?.isFinished()
        ?: TransitionHistory.getOrCreateStack(renderContent?.stackKey.toString()).transitionInfo.hasUndo()

    fun isMoveScaleActive(): Boolean {
        // Move/scale counts as active whenever its controller holds a layer, which also decides
        // whether ACTION_UP ends dragging.
        return moveScaleController?.hasRenderContent() ?: false
    }

    fun redo(): TransitionInfo? {
        val content = renderContent ?: return null
        // onBatchStart runs before the provider check, so the controller is notified even when
        // redo returns early or the stack is empty.
        controller?.onBatchStart()
        controller?.getPreviewProvider()?.let { return it }
        val stack = TransitionHistory.getOrCreateStack(content.stackKey)
        (stack.popRedo() as Transition?)?.let {
            try {
                it.redo(stack.cacheDisk, content)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            controller?.onBatchReset()
            controller?.onPrepare()
            postInvalidate()
            return stack.transitionInfo
        }
        return null
    }

    fun reset(): TransitionInfo? {
        val content = renderContent ?: return null
        controller?.onBatchStart()
        controller?.getMaskProvider()?.let { return it }
        val stack = TransitionHistory.getOrCreateStack(content.stackKey)
        // History is emptied before the layer is rebuilt, so the returned info has nothing left to
        // undo or redo.
        stack.clear()
        // Restore the layer from its overlay bitmap, using the bitmap's alpha as the mask.
        val bitmap = content.overlayBitmap
        val mask = bitmap.extractAlpha()
        content.setBitmapWithBounds(bitmap, null)
        content.setMask(mask)
        content.setPositiveCutout(true)
        content.setCropMode(false)
        content.setPreviewBitmap(null)
        content.setHqEnabled(false)
        content.onExtendData(null)
        postInvalidate()
        controller?.onBatchRefresh()
        controller?.onPrepare()
        return stack.transitionInfo
    }

    fun switchController(controller: BaseCutoutControllerBatch<*>): Boolean {
        val success = renderContent?.run {
            // Choosing the same controller again reattaches nothing and only reports whether it
            // supports the layer.
            if (this@CutoutBatchView.controller == controller) {
                return controller.isRenderSupported(this)
            } else {
                this@CutoutBatchView.controller?.run {
                    if (hasRenderContent()) {
                        // The outgoing controller releases its content and is told whether the
                        // incoming one already holds content.
                        clearRenderContent(controller.hasRenderContent())
                    }
                }
                this@CutoutBatchView.controller = controller
                return controller.attachRenderContent(this)
            }
        }
        // The return statements inside run exit the method directly, so false here only means
        // there is no layer.
        return success ?: false
    }

    /**
     * Assigns the field directly rather than through the setter, so the message handler comes from
     * the constructor. The editing controller is not given this layer; switchController attaches
     * it.
     */
    fun loadImage(source: ImageSource2, cutout: ImageSource2?, transitionStackKey: String) {
        val layer = MaskLayer(source, cutout, transitionStackKey, true, onMessageListener)
        layer.layoutTransform(width, height)
        layer.setController(this)
        moveScaleController?.renderContent4 = layer
        CutoutDraftFactory.getInstance()?.setRenderContent(layer)
        renderContentField = layer
        targetSize?.also {
            // The target size is applied after the layout, so it takes effect on top of the fitted
            // transform.
            layer.setSize(it)
        }
        postInvalidate()
    }

    fun syncSelectedState(view: View) {
        renderContent?.let {
            // With no layer, the view's selected state is left unchanged.
            view.isSelected = it.isReady()
        }
    }

    fun undo(): TransitionInfo? {
        val content = renderContent ?: return null
        controller?.onBatchStart()
        // Mirrors redo: a non-null provider is returned with the history untouched, and a
        // successful undo ends with onBatchEnd instead of onBatchReset.
        controller?.getOverlayProvider()?.let { return it }
        val stack = TransitionHistory.getOrCreateStack(content.stackKey)
        (stack.popUndo() as Transition?)?.let {
            try {
                it.undo(stack.cacheDisk, content)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            controller?.onBatchEnd()
            controller?.onPrepare()
            postInvalidate()
            return stack.transitionInfo
        }
        return null
    }

}
