/*
 * Runs a mosaic brush editor on top of an OverScrollView. Tool buttons, seek bars, undo and redo,
 * and an effect picker all feed one lazily created MosaicTouchDrawProxy. Touch events go either to
 * a pan and zoom detector or to a stroke helper, and drawing shows the proxy's output with a
 * magnifier lens while a stroke session is active. Brush settings are read from GraftPreferences
 * in bindControls and written back when a seek bar drag ends. Most UI paths go through
 * getOrCreateProxy, while touch and draw paths read touchDrawProxy directly and skip it or fall
 * back to drawRender when it is null.
 */
package com.ralsato.graft.controller.mosaic

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralsato.common_ui.rangeseekbar.DrawableBitmapLoader
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftCtlMosaicBinding
import com.ralsato.graft.utils.GraftPreferences
import app.ui.overlay.DelegatingViewProxy
import app.drawable.proxy.BitmapDrawProxy
import app.drawable.proxy.DrawProxy
import overscrollview.OverScrollView
import app.magnifier.MagnifierOverlay
import app.callback.MultiTouchDetector
import analytics.Analytics
import loading.LoadingUtils
import app.render.alpha.StackUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Overrides draw and onTouchEvent from the DelegatingViewProxy base for drawRender, and receives
 * seek bar changes and MultiTouchHelper2 stroke callbacks.
 */
class MosaicViewController(
    val drawRender: OverScrollView,
    private val lifecycleOwner: AppCompatActivity,
    private val binding: GraftCtlMosaicBinding,
) : DelegatingViewProxy(drawRender), IndicatorSeekBar.SeekBarListener,
    MultiTouchHelper2.TouchEventListener {

    /**
     * Set only by createTouchDrawProxy, so getOrCreateProxy keeps returning the same instance
     * until another proxy is created.
     */
    private var touchDrawProxy: MosaicTouchDrawProxy? = null

    private val analytics: Analytics.BuriedPoint = Analytics.buriedPoint("SuperImposeUsageCount")

    /**
     * Built with this class as its listener, so the stroke callbacks (onDown, onMove,
     * onMoveSegment, onTap, onRelease) come back here.
     */
    private val strokeController: MultiTouchHelper2 by lazy {
        MultiTouchHelper2(
            this
        )
    }
    /**
     * With fillBackground false, draw skips painting backgroundPaint inside the lens, so the
     * magnified content is drawn without a fill behind it.
     */
    private val overlayPainter: MagnifierOverlay by lazy {
        MagnifierOverlay(binding.root.context).apply { fillBackground = false }
    }
    private val backgroundColor: Int by lazy {
        ResourcesCompat.getColor(lifecycleOwner.resources, com.ralsato.material.R.color.main_bg_color_gray, null)
    }
    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    }
    /**
     * Sized from targetRing on first access and kept from then on; if no ring exists at that
     * moment it is 0 by 0.
     */
    private val bounds: Rect by lazy {
        Rect(0, 0, drawRender.targetRing?.width ?: 0, drawRender.targetRing?.height ?: 0)
    }
    /**
     * Pan and zoom act on the controller's rect through RectTransformListener, and the empty
     * onRotate means rotation gestures do nothing here.
     */
    private val gestureDetector: MultiTouchDetector by lazy {
        MultiTouchDetector().also { detector ->
            val rect = drawRender.getController().rect
            val transListener = object : MultiTouchDetector.RectTransformListener(rect) {
                override fun onRotate(event: MotionEvent, x: Float, y: Float, r: Float) {}
            }
            detector.listener = transListener
        }
    }

    val sourceImage: DrawProxy?
        get() = drawRender.targetRing

    val mosaicBitmap: Bitmap?
        get() = getOrCreateProxy().drawLayerBitmap

    /**
     * Null without a targetRing; otherwise the proxy combines that ring with its own destination.
     */
    val brushPreview: BitmapDrawProxy?
        get() {
            val ring = drawRender.targetRing ?: return null
            return getOrCreateProxy().run { getResult(ring, destination) }
        }

    /**
     * Always builds a new proxy and stores it, dropping the reference to any earlier one.
     */
    fun createTouchDrawProxy(): MosaicTouchDrawProxy {
        return MosaicTouchDrawProxy(drawRender, lifecycleOwner).also {
            touchDrawProxy = it
        }
    }

    fun getOrCreateProxy(): MosaicTouchDrawProxy {
        return touchDrawProxy ?: createTouchDrawProxy()
    }

    /**
     * Reading this creates the proxy if none exists yet.
     */
    val isProxyActive: Boolean
        get() = getOrCreateProxy().canUndo()

    @SuppressLint("ClickableViewAccessibility")
    fun bindControls() {
        // Resets the proxy's applied effect, then makes smear the selected tool by default.
        getOrCreateProxy().clearApply()
        binding.smearTextView.isSelected = true
        binding.restoreTextView.isSelected = false
        binding.moveTextView.isSelected = false
        binding.smearTextView.setOnClickListener(toolClickListener)
        binding.restoreTextView.setOnClickListener(toolClickListener)
        binding.moveTextView.setOnClickListener(toolClickListener)
        // Holding the compare button shows the finished image through finally mode, and release or
        // cancel turns that mode off. The gesture is refused on ACTION_DOWN while a stroke is
        // busy.
        binding.compareImageView.setOnTouchListener { v, event ->
            val action = event.actionMasked
            if (action == MotionEvent.ACTION_DOWN) {
                if (strokeController.isBusy) {
                    return@setOnTouchListener false
                }
                drawRender.enableFinallyMode()
                return@setOnTouchListener true
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                analytics.withAppend("马赛克-对比原图").commit()
                drawRender.disableFinallyMode()
            }
            true
        }
        binding.previousButton.setOnClickListener {
            analytics.withAppend("马赛克-撤回").commit()
            undo()
        }
        binding.nextButton.setOnClickListener {
            analytics.withAppend("马赛克-重做").commit()
            redo()
        }
        // BaseStack's redoEnabled says the undo stack holds a step, its undoEnabled the redo stack (as CloneViewController reads them).
        getOrCreateProxy().operateStack.redoEnabled.observe(lifecycleOwner) { enabled ->
            binding.previousButton.isEnabled = enabled
        }
        getOrCreateProxy().operateStack.undoEnabled.observe(lifecycleOwner) { enabled ->
            binding.nextButton.isEnabled = enabled
        }
        initAdapter()
        // params[0] is the brush size and params[1] the softness, matching the order passed to
        // setMosaicParams in onStopTrackingTouch.
        val params = GraftPreferences.getMosaicParams()
        binding.softSeekBar.post {
            binding.softSeekBar.setOnSeekBarChangeListener(this)
            binding.softSeekBar.progress = params[1]
            // Adding 0.1 keeps the blur radius above zero even at progress 0; for example,
            // progress 5 gives a radius of 5.1.
            getOrCreateProxy().maskFilter =
                BlurMaskFilter(params[1] + 0.1f, BlurMaskFilter.Blur.NORMAL)
        }
        binding.sizeSeekBar.post {
            binding.sizeSeekBar.setOnSeekBarChangeListener(this)
            binding.sizeSeekBar.progress = params[0]
        }
        // Width is size × 3 + 30, so a stored size of 10 gives 60. This call runs at once, unlike
        // the posted seek bar setup.
        getOrCreateProxy().setBrushWidth(params[0] * 3 + 30)
    }

    /**
     * While this is true, onTouchEvent sends events to the pan and zoom detector instead of the
     * stroke helper.
     */
    fun isDrawingInProgress(): Boolean {
        return isMoveZoomMode || hasPendingStroke
    }

    fun isSessionActive(): Boolean {
        return strokeController.isActive
    }

    fun closeEditor() {
        // UNDISPATCHED runs resetPath on the calling thread up to its first suspension, before the
        // stack is cleared and the render is closed.
        lifecycleOwner.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) { getOrCreateProxy().resetPath() }
        StackUtils.clear()
        drawRender.close()
    }

    private var isMoveZoomMode = false
    private var hasPendingStroke = false

    /**
     * Each tap selects exactly one of the three tools. Restore turns on erasing, move hides the
     * cursor and enters move and zoom mode, and smear turns both off.
     */
    val toolClickListener = View.OnClickListener { view ->
        binding.smearTextView.isSelected = view.id == binding.smearTextView.id
        binding.restoreTextView.isSelected = view.id == binding.restoreTextView.id
        binding.moveTextView.isSelected = view.id == binding.moveTextView.id
        getOrCreateProxy().isErasing = view.id == binding.restoreTextView.id
        getOrCreateProxy().isCursorHidden = view.id == binding.moveTextView.id
        isMoveZoomMode = view.id == binding.moveTextView.id
        when (view.id) {
            binding.smearTextView.id -> analytics.withAppend("马赛克-涂抹").commit()
            binding.restoreTextView.id -> analytics.withAppend("马赛克-复原").commit()
            binding.moveTextView.id -> analytics.withAppend("马赛克-移动缩放").commit()
        }
    }

    /**
     * The loading indicator is hidden in the completion handler, which runs on success, failure or
     * cancellation, and also when there is no proxy to wait on.
     */
    fun redo() {
        LoadingUtils.delayShowLoadDefault()
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            touchDrawProxy?.awaitSave()
        }.invokeOnCompletion { onRedoFinished(it) }
    }

    fun undo() {
        LoadingUtils.delayShowLoadDefault()
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            touchDrawProxy?.awaitCancel()
        }.invokeOnCompletion { onUndoFinished(it) }
    }

    /**
     * Each item's drawable comes from the mosaic_icon_list array, with mosaic_icon_effect_6 used
     * for entries that hold no resource. The array is recycled once read.
     */
    private fun initAdapter() {
        val adapter = MosaicAdapter()
        binding.mainRecyclerView.layoutManager =
            LinearLayoutManager(lifecycleOwner, LinearLayoutManager.HORIZONTAL, false)
        binding.mainRecyclerView.adapter = adapter
        val typedArray = lifecycleOwner.resources.obtainTypedArray(R.array.mosaic_icon_list)
        val length = typedArray.length()
        val list = ArrayList<Int>(length)
        for (i in 0 until length) {
            val id = typedArray.getResourceId(i, R.drawable.mosaic_icon_effect_6)
            list.add(id)
        }
        typedArray.recycle()
        adapter.addData(list)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.selectedPosition = position
            lifecycleOwner.lifecycleScope.launch {
                // Items from index 4 on are tiled texture patterns
                if (position >= 4) {
                    // A bitmap the size of the ring (10 × 10 without one) is filled by tiling a
                    // 192 × 192 pattern across bounds. Pattern index is position minus 4, so
                    // position 6 loads pattern 2.
                    val source = Bitmap.createBitmap(
                        drawRender.targetRing?.width ?: 10,
                        drawRender.targetRing?.height ?: 10,
                        Bitmap.Config.ARGB_8888,
                    )
                    val canvas = ImageUtils3.obtainCanvas()
                    canvas.setBitmap(source)
                    val bitmap = DrawableBitmapLoader.loadBitmap(
                        lifecycleOwner,
                        192,
                        192,
                        adapter.getMosaicResId(lifecycleOwner.resources, position - 4),
                    )
                    paint.shader = BitmapShader(
                        bitmap,
                        Shader.TileMode.REPEAT,
                        Shader.TileMode.REPEAT,
                    )
                    canvas.drawRect(bounds, paint)
                    ImageUtils3.releaseCanvas(canvas)
                    getOrCreateProxy().createApplyProxy(source, position, true)
                } else {
                    // Positions 0 to 3 pass no source bitmap, leaving the proxy to build that
                    // effect from the position alone.
                    getOrCreateProxy().createApplyProxy(null, position, true)
                }
            }
        }
    }

    private fun onRedoFinished(unused: Throwable?) {
        LoadingUtils.hideLoad()
    }

    private fun onUndoFinished(unused: Throwable?) {
        LoadingUtils.hideLoad()
    }

    private var drawBackground = true

    /**
     * Called on ACTION_DOWN, so each gesture decides again whether it is a stroke before any
     * events are routed.
     */
    private fun beginStroke() {
        hasPendingStroke = false
        touchDrawProxy?.onPause()
    }

    private fun endStroke() {
        touchDrawProxy?.onInit()
    }

    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        when (seekBar.id) {
            binding.softSeekBar.id -> {
                analytics.withAppend("马赛克-柔和")
                    .commit()
                // Progress 0 removes the blur entirely instead of using the 0.1 minimum applied in
                // bindControls.
                getOrCreateProxy().maskFilter =
                    if (seekBar.progress > 0) BlurMaskFilter(
                        seekBar.progress + 0.1f,
                        BlurMaskFilter.Blur.NORMAL
                    ) else null
            }

            binding.sizeSeekBar.id -> {
                analytics.withAppend("马赛克-尺寸")
                    .commit()
                // Progress 0 gives a width of 30 and progress 100 gives 330.
                getOrCreateProxy().setBrushWidth(progress * 3 + 30)
            }
        }
        drawRender.invalidate()
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        // The brush cursor is shown only while a seek bar is being dragged, so the new size or
        // softness can be seen.
        getOrCreateProxy().cursorVisible = true
        drawRender.invalidate()
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        // Both values are saved together, size first, whichever bar was moved.
        GraftPreferences.setMosaicParams(binding.sizeSeekBar.progress, binding.softSeekBar.progress)
        getOrCreateProxy().cursorVisible = false
        drawRender.invalidate()
    }

    override fun onMove(event: MotionEvent, x: Float, y: Float) {
        overlayPainter.updateTouchPosition(x, y, width, height)
        touchDrawProxy?.onMove(event, x, y)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false during compare leaves the event unhandled, so strokes cannot start over
        // the original image.
        if (drawRender.isFinallyMode()) return false
        getOrCreateProxy().lastEvent = MotionEvent.obtain(event) // a copy: the framework recycles the event after dispatch
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) beginStroke()
        when {
            // In move mode, or once a gesture has been marked as pending, events go to the
            // detector. If the stroke helper declines an event, the rest of that gesture is routed
            // to the detector as well.
            isDrawingInProgress() -> gestureDetector.onTouchEvent(event)
            isMoveZoomMode || strokeController.handleEvent(event, true) -> Unit
            else -> hasPendingStroke = true
        }
        if (action == MotionEvent.ACTION_UP) endStroke()
        drawRender.invalidate()
        // Every event outside finally mode is consumed and followed by a redraw.
        return true
    }

    override fun onMoveSegment(event: MotionEvent, x: Float, y: Float) {
        overlayPainter.updateTouchPosition(x, y, width, height)
        touchDrawProxy?.onMoveSegment(event, x, y)
    }

    override fun onDown(event: MotionEvent, x: Float, y: Float) {
        // The lens zoom is set to the current stroke width before the touch position is updated.
        touchDrawProxy?.let { overlayPainter.zoom = it.strokeWidth }
        overlayPainter.updateTouchPosition(x, y, width, height)
        touchDrawProxy?.onDown(event, x, y)
    }

    override fun onTap(x: Float, y: Float) {
        touchDrawProxy?.onTap(x, y)
    }

    override fun onLongPress(x: Float, y: Float): Boolean {
        return false
    }

    override fun onRelease(event: MotionEvent, x: Float, y: Float) {
        super<MultiTouchHelper2.TouchEventListener>.onRelease(event, x, y)
    }

    override fun resetPathState() {
        touchDrawProxy?.resetPathState()
    }

    override fun draw(canvas: Canvas) {
        // The background colour is painted first so that every branch below draws on a filled
        // canvas.
        if (drawBackground) canvas.drawColor(backgroundColor)
        if (drawRender.isFinallyMode()) {
            super.draw(canvas)
            return
        }
        val strokeSession = strokeController
        // Outside a stroke session only the content is drawn, by the proxy or by drawRender when
        // there is no proxy.
        if (!strokeSession.isActive) {
            (touchDrawProxy ?: run {
                drawRender.draw(canvas)
                return
            }).draw(canvas, drawRender.matrix, drawRender.ring)
            return
        }
        val magnifier = overlayPainter
        touchDrawProxy?.draw(canvas, drawRender.matrix, drawRender.ring)
            ?: drawRender.draw(canvas)
        // Magnified copy of the content around the touch point, then the lens icon
        val stackCount = canvas.save()
        try {
            canvas.scale(magnifier.matrixScale, magnifier.matrixScale)
            canvas.translate(magnifier.translateX, magnifier.translateY)
            canvas.save()
            canvas.translate(magnifier.offsetX, magnifier.offsetY)
            canvas.clipPath(magnifier.shape.path)
            // Moves the touch point to the lens centre; for example, a touch at (300, 400) with
            // the lens centred at (100, 100) shifts the content by (-200, -300).
            canvas.translate(
                magnifier.shape.centerX() - magnifier.touchPoint.x,
                magnifier.shape.centerY() - magnifier.touchPoint.y
            )
            // Scaling around the touch point enlarges the content while keeping that point fixed
            // at the lens centre.
            canvas.scale(
                magnifier.contentScale,
                magnifier.contentScale,
                magnifier.touchPoint.x,
                magnifier.touchPoint.y
            )
            if (magnifier.fillBackground) {
                canvas.drawPaint(magnifier.backgroundPaint)
            }
            touchDrawProxy?.draw(canvas, drawRender.matrix, drawRender.ring)
                ?: drawRender.draw(canvas)
            // Popping this state removes the lens clip, so the icon below is drawn unclipped at
            // the lens offset.
            canvas.restore()
            canvas.save()
            canvas.translate(magnifier.offsetX, magnifier.offsetY)
            if (magnifier.showIcon) {
                magnifier.icon?.let { icon ->
                    if (magnifier.iconScale > 0) {
                        // The icon is scaled about its own centre only when iconScale is positive;
                        // otherwise it is drawn at its natural size.
                        canvas.scale(
                            magnifier.iconScale,
                            magnifier.iconScale,
                            icon.bounds.exactCenterX(),
                            icon.bounds.exactCenterY(),
                        )
                    }
                    icon.draw(canvas)
                }
            }
            canvas.restore()
        } finally {
            canvas.restoreToCount(stackCount)
        }
    }
}
