/*
 * Displays a cutout layer and routes touches, drawing and history actions between that layer, an
 * attached tool controller and a move/scale controller. Setting renderContent wires the layer back
 * to this view, to the message listener and to the move/scale controller, then fits it to the view
 * size. loadImage builds a MaskLayer and wires it itself. Undo, redo, reset and their availability
 * checks consult the attached controller first. Otherwise they work on the TransitionHistory stack
 * found by the layer's stack key.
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
import app.render.getStackKey
import app.render.getOverlayBitmap
import app.render.setController
import app.render.setMessageHandler
import app.render.MaskLayer
import app.undo.TransitionInfo

import com.ralsato.cutout.controller.BaseCutoutController
import com.ralsato.cutout.controller.MoveScaleController
import com.ralsato.cutout.draft.CutoutDraftFactory
import com.ralsato.cutout.transitions.TransitionHistory
import com.ralsato.graft.blend.ContentCallback

import image.source.ImageSource2

class CutoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), BooleanCallback {
    // Backing storage so loadImage can assign without the setter's side effects
    private var currentRenderContent: BaseCutoutLayer? = null
    /**
     * A null value only clears the layer and redraws. A non-null layer is laid out with the
     * current width and height, which are 0 before the first layout; onSizeChanged fits it again
     * later.
     */
    var renderContent: BaseCutoutLayer?
        get() = currentRenderContent
        set(value) {
            if (value != null) {
                value.setController(this)
                value.setMessageHandler(onMessageListener)
                moveScaleController?.setRenderContent2(value)
                value.layoutTransform(width, height)
            }
            currentRenderContent = value
            invalidate()
        }
    /**
     * The current layer, possibly null, is handed over on every assignment. The renderContent
     * setter also hands over its layer, so either order of setting the two works.
     */
    var moveScaleController: MoveScaleController? = null
        set(value) {
            field = value
            value?.setRenderContent2(renderContent)
        }
    /**
     * True from the first event routed to the drag branch until the ACTION_UP that ends it. Both
     * controllers are marked processing for that span.
     */
    private var dragging = false
    /**
     * Forwarded to the current layer on change. loadImage passes it to the new MaskLayer's
     * constructor instead.
     */
    var onMessageListener: ItemCallback? = null
        set(value) {
            field = value
            renderContent?.setMessageHandler(value)
        }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    var controller: BaseCutoutController<*>? = null
    /**
     * Applied through setSize to each layer made by loadImage; null skips that call.
     */
    var targetSize: Point? = null

    private fun isMoveScaleActive(): Boolean {
        return moveScaleController?.hasRenderContent() == true
    }

    fun setImage(source: ImageSource2) {
        loadImage(source, null)
    }

    /**
     * Assigns the backing field directly, which skips the renderContent setter. Unlike the setter,
     * it registers the layer with the draft factory when one exists, applies targetSize and
     * redraws through postInvalidate. The message listener goes in through the constructor rather
     * than setMessageHandler.
     */
    fun loadImage(source: ImageSource2, previewSource: ImageSource2?) {
        val layer = MaskLayer(source, previewSource, onMessageListener)
        layer.let {
            it.layoutTransform(width, height)
            it.setController(this)
            moveScaleController?.setRenderContent2(it)
            CutoutDraftFactory.getInstanceOrNull()?.setRenderContent(it)
            currentRenderContent = it
            targetSize?.let(it::setSize)
        }
        postInvalidate()
    }

    /**
     * true always posts the redraw. false redraws at once, which the invalidate override still
     * turns into a post when off the main thread.
     */
    override fun accept(t: Boolean) {
        if (t) postInvalidate() else invalidate()
    }
    /**
     * View.invalidate must run on the UI thread, so calls from other threads are rerouted to
     * postInvalidate.
     */
    override fun invalidate() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.invalidate()
        } else {
            postInvalidate()
        }
    }
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.clipRect(0, 0, width, height)
        // The layer's paint, when present, fills the whole clipped canvas before anything else is
        // drawn.
        renderContent?.getPaint()?.let {
            canvas.drawPaint(it)
        }
        // A reversed layer always draws itself. Otherwise, a controller holding a layer draws its
        // overlay in place of the layer, and the method returns.
        if (renderContent?.isReverse() != true)
            controller?.let {
                if (it.hasRenderContent()) {
                    it.drawOverlay(canvas, paint)
                    return
                }
            }
        renderContent?.draw(canvas, paint)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        renderContent?.let { it.layoutTransform(w, h) }
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // A move/scale controller that holds a layer gets each event first, and handling ends when
        // it consumes the event.
        moveScaleController?.let { ctrl ->
            if (ctrl.hasRenderContent()) {
                if (ctrl.onTouch(event)) {
                    invalidate()
                    return true
                }
            }
        }
        // True only while a drag is under way and the move/scale controller has no layer. It
        // chooses between ending the drag, the tool path and the drag path below.
        val moveScaleActive = dragging && !isMoveScaleActive()
        if (MotionEvent.ACTION_UP == event.actionMasked && moveScaleActive) {
            dragging = false
            controller?.setProcessing(false)
            moveScaleController?.setProcessing(false)
            invalidate()
            return true
        }
        // Outside that state, any event except a second pointer going down goes to the tool
        // controller if it can use its cache, and otherwise to the move/scale controller. The
        // event is consumed either way, with a redraw only when one of them handled it.
        if (MotionEvent.ACTION_POINTER_DOWN != event.actionMasked && !moveScaleActive) {
            var loaded = controller?.canUseCache() == true
            if (loaded) {
                loaded = controller?.onTouch(event) == true
            }
            if (!loaded) {
                loaded = moveScaleController?.onTouch(event) == true
            }
            if (loaded) {
                invalidate()
                return true
            }
            return true
        }
        // Reached by ACTION_POINTER_DOWN, or by any non-up event during a drag with no move/scale
        // layer. For example, a second finger going down with no drag yet sets dragging, marks
        // both controllers processing and forwards the event. While the move/scale controller
        // still has no layer, later moves come back here with this setup skipped.
        if (!dragging) {
            controller?.setProcessing(true)
            moveScaleController?.setProcessing(true)
            dragging = true
        }
        moveScaleController?.onTouch(event)
        invalidate()
        return true
    }

    fun setClipSource(source: ImageSource2) {
        renderContent?.let {
            // Only a MaskLayer takes the source; other layers ignore it, and no redraw follows.
            if (it is MaskLayer) it.stackItem = source
        }
    }

    fun setControllerListener(controllerListener: ContentCallback) {
        renderContent?.let { it.renderContent = controllerListener }
    }

    fun hasPendingChanges(): Boolean {
        // False when no controller is attached.
        return controller?.isActive() == true
    }

    fun bindSelectedState(view: View) {
        // With no layer, the view's selected state is left as it was.
        renderContent?.let { model ->
            view.isSelected = model.isReady()
        }
    }

    fun canUndo(): Boolean {
        // An attached controller decides alone, and the history is not consulted.
        controller?.let {
            return it.isSupported()
        }
        // With no layer, the nullable key becomes the text "null", so a stack under that key is
        // looked up or created.
        val stack = TransitionHistory.getOrCreateStack(renderContent?.getStackKey().toString())
        return stack.getTransitionInfo().hasUndo()
    }

    fun canRedo(): Boolean {
        controller?.let {
            // As in canUndo, a controller's canRetry answers alone.
            return it.canRetry()
        }
        val stack = TransitionHistory.getOrCreateStack(renderContent?.getStackKey().toString())
        return stack.getTransitionInfo().hasRedo()
    }

    /**
     * Returns null with no layer or nothing to redo. Otherwise it pauses the controller, and a
     * non-null overlay provider from the controller is returned in place of any history step.
     * Failing that, it applies the popped step, detaches and resets the controller, and returns
     * the updated history state.
     */
    fun redo(): TransitionInfo? {
        return renderContent?.let { model ->
            controller?.onRenderPause()
            controller?.getOverlayProvider()?.let { provider ->
                return provider
            }
            val stack = TransitionHistory.getOrCreateStack(model.getStackKey())
            stack.popRedo()?.let {
                // A failing step is only printed. The step stays popped, the controller is still
                // reset and the history state is still returned.
                try {
                    it.redo(stack.getCacheDisk(), model)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                controller?.onDetach()
                controller?.onRenderReset()
                postInvalidate()
                stack.getTransitionInfo()
            }
        }
    }

    /**
     * Mirrors redo, except that the controller's animator is the value that short-circuits, and
     * onRenderResume is called in place of onDetach after the step.
     */
    fun undo(): TransitionInfo? {
        return renderContent?.let { model ->
            controller?.onRenderPause()
            controller?.getAnimator()?.let { animator -> return animator }
            val stack = TransitionHistory.getOrCreateStack(model.getStackKey())
            stack.popUndo()?.let {
                try {
                    it.undo(stack.getCacheDisk(), model)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                controller?.onRenderResume()
                controller?.onRenderReset()
                postInvalidate()
                stack.getTransitionInfo()
            }
        }
    }

    /** The opened layer's history state, null with no layer */
    fun transitionInfo(): TransitionInfo? = renderContent?.let { TransitionHistory.getOrCreateStack(it.getStackKey()).getTransitionInfo() }

    /**
     * Clears the layer's whole history, then rebuilds the layer from its overlay bitmap, so the
     * returned state is read after the clear. A canvas provider from the controller is returned
     * first and leaves both layer and history untouched.
     */
    fun resetToOriginal(): TransitionInfo? {
        var transitionInfo: TransitionInfo? = null
        renderContent?.let { layer ->
            controller?.onRenderPause()
            controller?.getCanvasProvider()?.let { canvasProvider ->
                transitionInfo = canvasProvider
                return transitionInfo
            }
            val stack = TransitionHistory.getOrCreateStack(layer.getStackKey())
            stack.clear()
            val overlay = layer.overlayBitmap
            // The new mask is the alpha of that same bitmap. The setters that follow turn off
            // crop, preview, high quality and extended data.
            val alphaMask = overlay.extractAlpha()
            layer.setBitmapWithBounds(overlay, null)
            layer.setMask(alphaMask)
            layer.setPositiveCutout(true)
            layer.setCropMode(false)
            layer.setPreviewBitmap(null)
            layer.setHqEnabled(false)
            layer.onExtendData(null)
            postInvalidate()
            controller?.onRenderPrepare()
            controller?.onRenderReset()
            transitionInfo = stack.getTransitionInfo()
            return transitionInfo
        }
        return transitionInfo
    }

    /**
     * Returns false without storing the controller when there is no layer. Re-attaching the
     * current controller only reselects the layer. A different controller first makes the old one
     * release its layer, passing whether the new one already holds a layer, then takes over and
     * attaches.
     */
    fun attachController(controller: BaseCutoutController<*>): Boolean {
        renderContent?.let { layer ->
            val sameController = this.controller == controller
            if (sameController) {
                return controller.onRenderSelected(layer)
            }
            this.controller?.let {
                if (it.hasRenderContent()) {
                    it.releaseRenderContent(controller.hasRenderContent())
                }
            }
            this.controller = controller
            return controller.attachRenderContent(layer)
        }
        return false
    }
}
