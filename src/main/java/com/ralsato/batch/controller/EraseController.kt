/*
 * Each session keeps a copy of the item's bitmap as base, plus the strokes drawn so far, in bitmap
 * pixels. Every change replays all strokes onto a fresh copy of base and sets the result as the
 * item's current bitmap, so undo and redo only move strokes between two lists. Touch points become
 * bitmap points through the item's inverse matrix and the preview's centring offset. A session
 * opens in prepareEdit or lazily on the first stroke, and ends in resetState or removeEndCallback.
 */
package com.ralsato.batch.controller

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.batch.controller.erase.EraseModel
import com.ralsato.batch.preview.MyPreviewState
import com.ralsato.batch.preview.PreviewStateWrapper
import erase.state.EraseUiState
import kotlinx.coroutines.launch

/**
 * The batch erase panel on the preview: one-finger strokes erase from (or restore the source to)
 * the current item's bitmap, per the panel's [EraseUiState]; Move mode pans and zooms the item.
 * A session's strokes can be undone and redone; [removeEndCallback] stores the result in the
 * item's history and then reports the end.
 */
class EraseController(private val previewState: MyPreviewState) : PreviewStateWrapper(previewState) {

    /**
     * The path and width are in bitmap pixels; restore paints the source back instead of clearing
     * pixels.
     */
    private class Stroke(val path: Path, val width: Float, val restore: Boolean)

    /**
     * Receives true when a one-finger stroke starts and false when its gesture ends.
     */
    var onDrawingStateChanged: ((Boolean) -> Unit)? = null
    private var onEditCompleted: (() -> Unit)? = null
    private var uiState = EraseUiState()
    /**
     * The session's strokes, oldest first; render replays every one of them.
     */
    private val strokes = mutableListOf<Stroke>()
    /**
     * The strokes taken off by undo, most recent last; a new stroke clears this list, so redo only
     * follows undo.
     */
    private val undone = mutableListOf<Stroke>()
    private var item: ItemBatchBean? = null
    /**
     * The item's bitmap when the session began; render always starts from a copy of it, so strokes
     * never pile up on an already stroked bitmap.
     */
    private var base: Bitmap? = null
    /**
     * The preview position of the pen circle drawn by draw(); null hides the circle.
     */
    private var cursor: Offset? = null
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 3f }

    fun setOnEditCompleted(onEditCompleted: (() -> Unit)?) {
        this.onEditCompleted = onEditCompleted
    }

    fun updateUiState(eraseUiState: EraseUiState) {
        uiState = eraseUiState
    }

    fun canUndo() = strokes.isNotEmpty()

    fun canRedo() = undone.isNotEmpty()

    fun undo() {
        if (strokes.isEmpty()) return
        undone.add(strokes.removeAt(strokes.lastIndex))
        render()
    }

    fun redo() {
        if (undone.isEmpty()) return
        strokes.add(undone.removeAt(undone.lastIndex))
        render()
    }

    fun initCursor() {
        cursor = null
        fireListener()
    }

    /** Starts a session on the item on screen, keeping its bitmap to draw the strokes over. */
    fun prepareEdit() {
        // resetState runs first, so an earlier session's strokes are taken back before a new item
        // is picked; if no item sits at the current index, the session stays empty.
        resetState()
        val bean = previewState.batchItems.getOrNull(previewState.currentIndex) ?: return
        item = bean
        // This is a mutable copy, so later setCurrentBitmap calls leave the starting point
        // unchanged.
        base = bean.getCurrentBitmap()?.copy(Bitmap.Config.ARGB_8888, true)
    }

    /** Drops the session's strokes and gives the item back its bitmap from before them. */
    fun resetState() {
        // Rendering with the list emptied puts base back on the item; with no strokes, the item is
        // not touched.
        if (strokes.isNotEmpty()) {
            strokes.clear()
            render()
        }
        undone.clear()
        item = null
        base = null
        cursor = null
    }

    /** Cancel: the session's strokes are dropped. */
    override fun addEndCallback(endCallback: () -> Unit) = resetState()

    override fun removeEndCallback(endCallback: () -> Unit) {
        val bean = item
        val scope = previewState.delegatedNode?.coroutineScope
        // With no session, no stroke or no node scope there is nothing to keep, so the end is
        // reported at once.
        if (bean == null || strokes.isEmpty() || scope == null) {
            endCallback()
            return
        }
        scope.launch {
            // The rendered bitmap becomes the item's stored state, and the session restarts from
            // it with empty lists, so undo cannot reach past this confirm.
            bean.setCurrentBitmapAndStackStorage(bean.getCurrentBitmap()?.copy(Bitmap.Config.ARGB_8888, true))
            strokes.clear()
            undone.clear()
            base = bean.getCurrentBitmap()?.copy(Bitmap.Config.ARGB_8888, true)
            onEditCompleted?.invoke()
            fireListener()
            endCallback()
        }
    }

    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            val down = awaitFirstDown()
            // The mode is read at the first touch, so a mode switch takes effect from the next
            // gesture.
            val move = uiState.eraseModel == EraseModel.Move
            var stroke: Stroke? = null
            var last = down.position
            while (true) {
                val event = awaitPointerEvent()
                if (event.changes.none { it.pressed }) break
                // Two or more fingers always pan and zoom, even in Erase or Restore mode.
                if (move || event.changes.size > 1) {
                    val bean = previewState.batchItems.getOrNull(previewState.currentIndex) ?: continue
                    val centroid = event.calculateCentroid()
                    val zoom = event.calculateZoom()
                    val pan = event.calculatePan()
                    // The zoom is applied about the fingers' centroid and then the pan; both are
                    // post-applied, in preview coordinates.
                    bean.bitmapMatrix.postScale(zoom, zoom, centroid.x, centroid.y)
                    bean.bitmapMatrix.postTranslate(pan.x, pan.y)
                } else {
                    val change = event.changes.first()
                    // A pointer that has not moved draws nothing, so a tap leaves no stroke.
                    if (!change.positionChanged()) continue
                    if (stroke == null) {
                        // The stroke starts at the previous position, which is the down point on
                        // the first move; if no item or bitmap point is found, the loop ends and
                        // the gesture draws nothing.
                        stroke = startStroke(last) ?: break
                        onDrawingStateChanged?.invoke(true)
                    }
                    // A point that cannot be mapped into the bitmap is skipped, and the stroke
                    // goes on.
                    toBitmap(change.position)?.let { stroke.path.lineTo(it[0], it[1]) }
                    last = change.position
                    cursor = change.position
                    render()
                }
                // The changes are consumed so that other pointer handlers do not react to them.
                event.changes.forEach { it.consume() }
                fireListener()
            }
            if (stroke != null) onDrawingStateChanged?.invoke(false)
            cursor = null
            fireListener()
        }
    }

    override fun DrawScope.draw() {
        // The preview draws the item first, and the pen circle goes on top in preview coordinates.
        with(previewState) { draw() }
        val at = cursor ?: return
        // scaledSize is the pen's full width, the same value startStroke maps for the stroke, so
        // half of it is the radius.
        drawContext.canvas.nativeCanvas.drawCircle(at.x, at.y, uiState.scaledSize / 2f, cursorPaint)
    }

    private fun startStroke(at: Offset): Stroke? {
        // A stroke made while no session is open starts one on the item on screen.
        if (item == null) prepareEdit()
        val bean = item ?: return null
        val start = toBitmap(at) ?: return null
        val inverse = Matrix().also { bean.bitmapMatrix.invert(it) }
        // mapRadius through the inverse matrix turns the pen size on screen into bitmap pixels: at
        // a 2x zoom, a 40 px pen becomes a 20 px stroke.
        val stroke = Stroke(Path().apply { moveTo(start[0], start[1]) }, inverse.mapRadius(uiState.scaledSize),
            uiState.eraseModel == EraseModel.Restore)
        strokes.add(stroke)
        // A new stroke drops the redo list.
        undone.clear()
        return stroke
    }

    /** A point of the preview in the item bitmap's pixels (the preview centres it, then applies its matrix). */
    private fun toBitmap(at: Offset): FloatArray? {
        val bitmap = base ?: return null
        val inverse = Matrix()
        // A matrix that cannot be inverted, such as one scaled by 0, gives no point.
        if (item?.bitmapMatrix?.invert(inverse) != true) return null
        val point = floatArrayOf(at.x, at.y)
        inverse.mapPoints(point)
        // The preview centres the bitmap: in a 1080-wide preview, a 1000-wide bitmap starts at x
        // 40, so with an identity matrix preview x 40 maps to bitmap x 0.
        point[0] -= (previewState.size.width - bitmap.width) / 2f
        point[1] -= (previewState.size.height - bitmap.height) / 2f
        return point
    }

    private fun render() {
        val bean = item ?: return
        val start = base ?: return
        // A fresh copy of base each time means an undone stroke is simply not drawn again.
        val out = start.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(out)
        val src = bean.getSrcBitmap(false)
        for (stroke in strokes) {
            strokePaint.strokeWidth = stroke.width
            // A restore stroke with no source bitmap erases instead.
            if (stroke.restore && src != null) {
                strokePaint.shader = BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                    // The shader is scaled so the source covers the output exactly: a 2000-px-wide
                    // source over a 1000-px-wide output gets a scale of 0.5.
                    setLocalMatrix(Matrix().apply { setScale(out.width / src.width.toFloat(), out.height / src.height.toFloat()) })
                }
                // SRC writes the source pixels with their own alpha over the cleared area, while
                // CLEAR below makes the pixels transparent.
                strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            } else {
                strokePaint.shader = null
                strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
            canvas.drawPath(stroke.path, strokePaint)
        }
        // The shared paint is left with no shader or xfermode between renders.
        strokePaint.shader = null
        strokePaint.xfermode = null
        // Every render replaces the item's current bitmap and notifies the listeners.
        bean.setCurrentBitmap(out)
        fireListener()
    }
}
