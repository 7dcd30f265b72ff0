/*
 * Runs a brush-style editing panel in which strokes on the drawing view go to a ThinTool engine,
 * and that engine also draws the result and keeps the undo and redo stacks behind the panel's
 * buttons. Each time the panel finishes showing, it copies the listener's working bitmap on an IO
 * coroutine. On confirm, that copy is stored in BitmapCache under a random id and pushed as an
 * undo record before the engine commits its mesh. A generation counter ties each async copy to the
 * show that started it. The touching flag makes the buttons ignore clicks while a stroke is in
 * progress.
 */
package com.ralsato.beautify.controller

import app.crop.transform.workingBitmap
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.beautify.R
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.databinding.LayoutCtlBeautifyThinBinding
import com.ralsato.beautify.event.BeautifyEvent
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.cache.BitmapCache
import beautify.thin.ThinTool
import app.crop.transform.BitmapEditLayer
import analytics.Analytics
import events.AppEventBus
import beautify.cache.BeautifyStackCache as EditHistory
import beautify.cache.BeautifyCacheItem as UndoRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

class BeautifyThinController(DB: ActivityBeautifyBinding) :
    BaseBeautifyController<LayoutCtlBeautifyThinBinding>(DB) {

    /**
     * Created on the first show and kept afterwards, then reset, not rebuilt, on cancel and
     * confirm.
     */
    private var engine: ThinTool? = null
    /**
     * Mutable ARGB_8888 copy taken on show; recycled on cancel, or handed to BitmapCache on
     * confirm.
     */
    private var snapshot: Bitmap? = null
    /**
     * Raised by show, setup and confirm; a finished copy is kept only if the counter still
     * matches, e.g. show captures 3, cancel raises it to 4, so the late copy is recycled.
     */
    private var snapshotGeneration = 0
    /**
     * True from a stroke's down until its up or cancel; undo, redo, cancel, confirm and compare
     * all return early while it is set.
     */
    private var touching = false
    private var showingOriginal = false
    private var showCursor = false
    /**
     * Base brush radius; slider progress is added to it, so progress 20 gives a radius of 70.
     */
    private val defaultRadius = 50
    private val cursorPaint: Paint by lazy { createCursorPaint() }

    override val containerId: Int get() = R.id.ctl_beautify_thin
    override val stubId: Int get() = R.id.ctl_beautify_thin_stub
    override val titleRes: Int get() = R.string.beautify_function_title_thin

    override fun initViews() {
        binding?.incBottom?.closeButton?.setOnClickListener { onCancelClick() }
        binding?.incBottom?.confirmButton?.setOnClickListener { onConfirmClick() }
        binding?.incBottom?.functionTitle?.setText(R.string.beautify_function_title_thin)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        binding?.apply {
            ivBeautifyControllerUndo.setOnClickListener { onUndoClick() }
            ivBeautifyControllerRedo.setOnClickListener { onRedoClick() }
            ivBeautifyControllerCompare.setOnTouchListener { _, event -> onCompareTouch(event) }
            beautifySeekBar.setOnSeekBarChangeListener(object : IndicatorSeekBar.OnProgressListener {
                override fun onProgressChanged(
                    seekBar: IndicatorSeekBar,
                    progress: Float,
                    fromUser: Boolean
                ) {
                    // Only user drags change the radius, so the programmatic setProgress(0f) on
                    // dismiss leaves the engine untouched.
                    if (fromUser) {
                        engine?.setRadius(defaultRadius + progress)
                        activityBinding.mainDrawingView.invalidate()
                    }
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    // The centred cursor circle is drawn only while the slider is being dragged.
                    showCursor = true
                    listener?.workingBitmap
                    super.onStartTrackingTouch(seekBar)
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    showCursor = false
                    super.onStopTrackingTouch(seekBar)
                    trackUsage("大小滑动器")
                    activityBinding.mainDrawingView.invalidate()
                }
            })
        }
    }

    override fun onDismissed() {
        binding?.beautifySeekBar?.setProgress(0f)
    }

    override fun onShowFinished() {
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(true)
            .show(com.ralsato.material.R.string.erase_hint)

        // The engine is built on the first show and reused after that.
        if (engine == null) {
            engine = ThinTool(this, activityBinding)
        }

        // Re-read on every show, and the radius returns to the base, in step with the slider being
        // zeroed on dismiss.
        engine?.elasticMatrix = activityBinding.mainDrawingView.elasticMatrix
        engine?.setRadius(defaultRadius.toFloat())

        // Walk the context chain up to the hosting AppCompatActivity
        val activity = generateSequence(activityBinding.root.context) {
            // Stops at the first Activity; a context that is not a wrapper ends the chain, leaving
            // activity null so no copy is taken.
            if (it is Activity) null else (it as? ContextWrapper)?.baseContext
        }.mapNotNull { it as? AppCompatActivity }.firstOrNull()

        // Captured before launching so the main-thread check can tell whether a later show, cancel
        // or confirm has overtaken this job.
        val generation = ++snapshotGeneration
        activity?.lifecycleScope?.launch(Dispatchers.IO) {
            // Null if there is no listener or working bitmap, in which case snapshot ends up null.
            val copy = listener?.workingBitmap?.copy(Bitmap.Config.ARGB_8888, true)
            withContext(Dispatchers.Main) {
                if (generation == snapshotGeneration) snapshot = copy else copy?.recycle()
            }
        }
    }

    override fun onSetup() {
        // Invalidate any copy still in flight before dropping the current one.
        snapshotGeneration++
        snapshot?.recycle()
        snapshot = null
        AppEventBus.getInstance().post(BeautifyEvent(10))
        AppEventBus.getInstance().post(BeautifyEvent(2))
        engine?.reset()
        updateUndoRedoIcons()
    }

    private fun onCancelClick() {
        if (touching) return
        // Cancel reuses the reset path, discarding the copy and the engine's strokes before
        // dismissing.
        onSetup()
        dismiss()
    }

    private fun onConfirmClick() {
        if (touching) return
        reportConfirm()
        dismiss()
    }

    override fun reportConfirm() {
        super.reportConfirm()
        trackUsage("确定")
        // A fresh UUID keeps each confirm's cache entry and undo record distinct.
        val id = "beautify/${UUID.randomUUID()}"
        // If the copy has not arrived yet, snapshot is null, so nothing is cached or committed,
        // and the late copy is recycled on arrival.
        snapshotGeneration++
        snapshot?.let { bitmap ->
            if (bitmap.isRecycled) return
            BitmapCache.getInstance().put(id, bitmap)
            EditHistory.getInstance().pushUndo(UndoRecord(id))
            snapshot?.recycle()
            snapshot = null
            (listener as? BitmapEditLayer)?.tag = null
            // Committed only after the history record exists, then the engine is reset for the
            // next session.
            engine?.commitMesh()
            AppEventBus.getInstance().post(BeautifyEvent(13))
            engine?.reset()
            updateUndoRedoIcons()
        }
    }

    private fun onUndoClick() {
        if (touching) return
        engine?.last()
        updateUndoRedoIcons()
        trackUsage("撤回")
    }

    private fun onRedoClick() {
        if (touching) return
        engine?.next()
        updateUndoRedoIcons()
        trackUsage("重做")
    }

    private fun onCompareTouch(event: MotionEvent): Boolean {
        // Events are consumed even while blocked, so the rest of the gesture stays with this
        // listener.
        if (touching) return true
        if (event.action == MotionEvent.ACTION_DOWN) {
            trackUsage("对比原图")
            showingOriginal = true
            // The same event is posted on press and on release; onDraw chooses the original or the
            // engine output from showingOriginal.
            AppEventBus.getInstance().post(BeautifyEvent(2))
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            showingOriginal = false
            AppEventBus.getInstance().post(BeautifyEvent(2))
        }
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            ToastUtils.cancel()
        }
        // Uses actionMasked, so a secondary finger lifting does not end the stroke; a null event
        // leaves touching true.
        touching = !(event?.actionMasked == MotionEvent.ACTION_UP || event?.actionMasked == MotionEvent.ACTION_CANCEL)
        engine?.onTouchEvent(event)
        // A finished stroke marks undo as available and empties the redo stack, so redo history
        // does not survive new edits.
        if (event?.action == MotionEvent.ACTION_UP) {
            binding?.ivBeautifyControllerUndo?.setImageResource(R.drawable.beautify_controller_redo_ready)
            binding?.ivBeautifyControllerRedo?.setImageResource(R.drawable.beautify_controller_redo)
            engine?.redoStack?.clear()
        }
        return true
    }

    override fun onDraw(canvas: Canvas?, paint: Paint?) {
        super.onDraw(canvas, paint)
        if (showingOriginal) {
            listener?.draw(canvas, paint)
        } else {
            engine?.draw(canvas, paint)
        }
        if (showCursor) {
            // The cursor is centred on the view and uses the engine radius, or 10 when there is no
            // engine.
            listener?.viewSize?.let {
                val x = it.x / 2f
                val y = it.y / 2f
                canvas?.drawCircle(x, y, engine?.radius?.toFloat() ?: 10f, cursorPaint)
            }
        }
    }

    private fun trackUsage(name: String) {
        // Every usage event shares one category and feature path and differs only in the final
        // action label.
        Analytics.trackMessages(
            "BeautifyUsageCount", "人像美容-推脸瘦身",
            "人像美容", "人像美容",
            "推脸瘦身", name
        )
    }

    companion object {
        private fun createCursorPaint(): Paint {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            paint.color = Color.WHITE
            return paint
        }

        @JvmStatic
        fun create(db: ActivityBeautifyBinding): BeautifyController<LayoutCtlBeautifyThinBinding> =
            BeautifyThinController(db)
    }

    /**
     * Delegates to the engine and does nothing before the first show has created it.
     */
    fun applyDeformation() {
        if (engine != null) {
            engine!!.apply()
        }
    }


    /**
     * Each button shows the ready drawable when its stack is non-empty and the plain one
     * otherwise; a missing engine counts as empty.
     */
    private fun updateUndoRedoIcons() {
        binding?.ivBeautifyControllerUndo?.setImageResource(
            if ((engine?.undoStack?.size ?: 0) > 0)
                com.ralsato.beautify.R.drawable.beautify_controller_redo_ready
            else
                com.ralsato.beautify.R.drawable.beautify_controller_redo
        )
        binding?.ivBeautifyControllerRedo?.setImageResource(
            if ((engine?.redoStack?.size ?: 0) > 0)
                com.ralsato.beautify.R.drawable.beautify_controller_redo_ready
            else
                com.ralsato.beautify.R.drawable.beautify_controller_redo
        )
    }

}
