package com.ralsato.photoedit.controller

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.lifecycleScope
import app.event.CircleZoomOverlay
import app.event.DashedRectHighlight
import app.event.RectZoomOverlay
import com.ralsato.graft.R
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.operation.FocusOperation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Focus tool: the photo blurred outside a rectangle (mode 0), circle (1; 2 blurs inside it) or
 * band (3). vignettingFlow feathers the edge, blurFlow sets the blur radius; 10086 is "no value".
 * Both start at 10 until the panel sets them.
 */
class PhotoFocusController(binding: ActivityPhotoEditingBinding) : BasePhotoController(binding) {

    var mode = 0
    var focusValue = 0f
    var blurMaskFilter: BlurMaskFilter? = null
    /** Set by a focus change; applyFocusValue then shows the outline for one long-press timeout. */
    var focusPending = false
    /** True while the outline is drawn dashed (during a touch or just after a change). */
    var needsRedraw = false
    var blurBitmap: Bitmap? = null
    lateinit var newSrc: Bitmap
    val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()
    val vignettingFlow = MutableStateFlow(10f)
    val blurFlow = MutableStateFlow(10)
    val photoEditManager get() = editContent
    lateinit var rectFilter: DashedRectHighlight
    lateinit var circleFilter: CircleZoomOverlay
    lateinit var barFilter: RectZoomOverlay
    private var flowJob: Job? = null

    /** Marks a focus change, so the next focus value shows the outline for a moment. */
    fun notifyFocusChanged() {
        focusPending = true
    }

    override fun enterEdit(editManager: PhotoEditManager?) {
        super.enterEdit(editManager)
        val manager = editContent ?: return
        newSrc = manager.srcBitmap
        // Same shapes and places as FocusOperation rebuilds them.
        val rect = manager.srcDrawRectF
        rectFilter = DashedRectHighlight(rect.width() / 2, rect.width() / 2) { notifyFocusChanged() }
        rectFilter.translateBy(rect.centerX(), rect.centerY())
        circleFilter = CircleZoomOverlay(rect.width() / 4f) { notifyFocusChanged() }
        circleFilter.panBy(rect.centerX(), rect.centerY())
        barFilter = RectZoomOverlay(rect.height() * 10, rect.width() / 2, manager.viewRect) { notifyFocusChanged() }
        barFilter.panBy(0f, rect.height() / 2 + rect.width() / 8)
        flowJob = manager.activity.lifecycleScope.launch(Dispatchers.Default) {
            launch { vignettingFlow.collect { applyFocusValue(it) } }
            launch { blurFlow.collect { applyBlurLevel(it) } }
        }
    }

    override fun exitEdit() {
        flowJob?.cancel()
        super.exitEdit()
    }

    override fun getStubViewId() = R.id.tool_focus_stub

    override fun getToolViewId() = R.id.tool_focus_inflated

    override fun getTitleResId() = R.string.label_focus

    override fun isEnabledForTool() = true

    override fun createToolBinding(toolView: View): ToolBottomControlBinding? = null

    override fun draw2(canvas: Canvas, fgPaint: Paint) {
        val blur = blurBitmap ?: return
        val manager = editContent ?: return
        val layer = canvas.saveLayer(null, null)
        val paint = Paint(fgPaint).apply { maskFilter = blurMaskFilter }
        canvas.drawBitmap(blur, null, manager.srcDrawRectF, null)
        when (mode) {
            0 -> rectFilter.draw(canvas, paint, focusValue, needsRedraw, true)
            1, 2 -> circleFilter.draw(canvas, paint, focusValue, needsRedraw, true)
            3 -> barFilter.draw(canvas, paint, focusValue, needsRedraw, true)
        }
        canvas.restoreToCount(layer)
    }

    override fun onTouchEvent3(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            needsRedraw = true
        }
        when (mode) {
            0 -> rectFilter.onTouchEvent(event)
            1, 2 -> circleFilter.onTouchEvent(event)
            3 -> barFilter.onTouchEvent(event)
        }
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            finishTouchRedraw()
        } else {
            editContent?.notifyListenerChanged()
        }
        return true
    }

    override fun setResult() {}

    override fun onCancel(view: View?) = exitEdit()

    override fun onConfirm(view: View?) {
        val manager = editContent ?: return
        manager.activity.lifecycleScope.launch {
            val filter = when (mode) { 1, 2 -> circleFilter; 3 -> barFilter; else -> rectFilter }
            val operation = FocusOperation(mode, vignettingFlow.value, blurFlow.value, manager.srcDrawRectF, filter.currentMatrix())
            val result = withContext(Dispatchers.IO) { operation.setResult(newSrc, manager) }
            applyResult(result)
            exitEdit()
        }
    }
}
