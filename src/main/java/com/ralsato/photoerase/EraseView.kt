package com.ralsato.photoerase

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.erase.BaseEraseRenderer
import app.erase.SourceEraseRenderer
import app.picker.ItemCallback
import app.undo.TransitionInfo
import erase.EraseTool
import erase.EraseTool2
import image.source.ImageSource2

/**
 * The erase screen's canvas: shows the image's erase renderer (eraseContent) through the erase tool
 * (EraseTool2), which takes the touches. Shape, stroke and effect choices go to the tool and the
 * renderer's EraseMode; while showSource is set the untouched image is shown instead.
 */
class EraseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var eraseContent: BaseEraseRenderer? = null
        private set

    private var controller: EraseTool? = null
    private var onMessageListener: ItemCallback? = null
    private var showSource = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun setOnMessageListener(listener: ItemCallback?) {
        onMessageListener = listener
        eraseContent?.messageHandler = listener
    }

    fun setImage(source: ImageSource2) {
        val content = SourceEraseRenderer(source, onMessageListener)
        content.callback = app.picker.BooleanCallback { postInvalidate() }
        if (width > 0 && height > 0) content.setSize(width, height)
        eraseContent = content
        controller?.let { it.attachContent(content); it.content = content }
        postInvalidate()
    }

    fun setController(tool: EraseTool) {
        controller?.detachContent()
        controller = tool
        // EraseTool2's attachContent builds its mode only; the tool reads the renderer from content
        eraseContent?.let { tool.attachContent(it); tool.content = it }
        postInvalidate()
    }

    /** True once something is painted or selected to erase */
    fun canGo(): Boolean = eraseContent?.mode?.let { it.eraseEffectContext.getPathGroup().isNotEmpty() || it.points.isNotEmpty() } == true

    fun undo(): TransitionInfo? = controller?.getUndoStack()

    fun redo(): TransitionInfo? = controller?.getRedoStack()

    fun clearHistory(): TransitionInfo? = controller?.getSaveStack()

    /** Picks the erase effect (0 shows the image before it) and shows that effect's result */
    fun setStrokeWidth(effect: Int) {
        eraseContent?.mode?.run { changeEffectType(effect); applyCachedEffect() }
    }

    fun setBrushSize(size: Int) {
        controller?.setBrushSize(size)
    }

    /** 0 erases, any other mode restores */
    fun setMode(position: Int) {
        controller?.setEraseMode(position == 0)
    }

    fun setEraseShape(shapeType: Int) {
        eraseContent?.mode?.setMode(shapeType)
    }

    fun setShowSource(show: Boolean) {
        showSource = show
    }

    /** Runs the chosen effect again over the painted strokes */
    fun applyErase() {
        eraseContent?.mode?.apply()
        invalidate()
    }

    /**
     * Confirms the shown effect through the tool (EraseTool2.clearPaths: the mode's confirmEffect drops the strokes
     * and records the step), then ends the loading with the operate views back (1004 with true)
     */
    fun resetErase() {
        controller?.clearPaths() ?: eraseContent?.mode?.reset()
        eraseContent?.hideLoading(true)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        eraseContent?.setSize(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val content = eraseContent ?: return
        if (showSource) {
            canvas.drawBitmap(content.getBaseContent(), content.matrix, paint)
            return
        }
        val tool = controller
        if (tool != null) tool.draw(canvas, paint, null) else content.draw(canvas, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Each touch-down arms the stroke's commit (and its undo entry) for the lift
        if (event.actionMasked == MotionEvent.ACTION_DOWN) (controller as? EraseTool2)?.setDetectEnabled(true)
        val handled = controller?.onTouchEvent(event) == true
        if (handled) invalidate()
        return handled
    }
}
