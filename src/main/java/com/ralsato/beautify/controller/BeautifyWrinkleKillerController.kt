/*
 * Lets the user paint erase strokes over the current working image, previews them composited with
 * the layer's mask, and on confirmation commits the result into the shared undo history and the
 * operation queue. Touch strokes are recorded in view coordinates together with the inverse of the
 * display matrix, so redrawStrokes can replay every stroke in bitmap coordinates into a reused
 * cache bitmap whose result onDraw paints. The undo and redo stacks, currentPath, resultBitmap and
 * snapshotBitmap are shared state that onShowFinished resets and fills, and that the touch, undo,
 * redo and confirm paths read and change. Two-finger gestures reach transformHelper, whose
 * overrides forward each rotate, scale or translate to the listener layer and post a refresh
 * event. Most buttons are ignored while isTouching is true, so a stroke in progress is never mixed
 * with undo, redo, compare, clear or confirm.
 */
package com.ralsato.beautify.controller

import app.crop.transform.getMatrix
import app.crop.transform.getViewSize
import app.crop.transform.getSource
import app.crop.transform.getContentWidth
import app.crop.transform.getContentHeight
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.beautify.R
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.databinding.LayoutCtlBeautifyWrinkleKillerBinding
import com.ralsato.beautify.event.BeautifyEvent
import com.ralsato.beautify.operation.OperationQueue
import com.ralsato.beautify.utils.ImageScaleConfig
import com.ralsato.beautify.utils.ImageTransform
import com.ralsato.beautify.utils.TwoFingerGestureDetector
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.hasAvailableCount
import com.tencent.mmkv.MMKV
import analytics.Analytics
import events.AppEventBus as EventBusHolder
import app.config4.AppConfig
import app.events.UiEvents
import beautify.cache.BeautifyCacheItem
import beautify.cache.BeautifyStackCache
import app.crop.transform.BitmapEditLayer
import app.operation.MaskPathOperation
import java.util.LinkedList
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 去皱纹笔刷控制器。
 *
 * 在工作图上按笔画擦除并与掩码合成预览，支持撤回/重做与按住对比原图。
 */
@StabilityInferred(parameters = 0)
class BeautifyWrinkleKillerController(DB: ActivityBeautifyBinding) :
    BaseBeautifyController<LayoutCtlBeautifyWrinkleKillerBinding>(DB),
    TwoFingerGestureDetector.Listener {

    /**
     * Source-only marker; its constants select which listener call applyTransform makes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TransformMode {
        companion object {
            const val MODE_ROTATE = 0
            const val MODE_SCALE = 1
            const val MODE_TRANSLATE = 2
        }
    }

    override fun onTranslate(f: Float, f2: Float) {
        transformHelper?.translate(f, f2)
    }
    override fun onRotate(f: Float, f2: Float, f3: Float) {
        transformHelper?.rotateAroundPoint(f, f2, f3)
    }

    /**
     * Applies one gesture step to the listener layer, then rebuilds its matrix and posts event 2
     * so the view refreshes; ROTATE and SCALE read only params[0], TRANSLATE reads params[0] and
     * params[1], and nothing happens when there is no listener or the mode is unknown.
     */
    private fun applyTransform(mode: Int, vararg params: Float) {
        val mode1 = listener ?: return
        when (mode) {
            TransformMode.MODE_ROTATE -> mode1.rotate(params[0])
            TransformMode.MODE_SCALE -> mode1.scale(params[0])
            TransformMode.MODE_TRANSLATE -> mode1.translateBy(params[0], params[1])
            else -> return
        }
        mode1.updateMatrix()
        EventBusHolder.bus.post(BeautifyEvent(2))
    }

    /**
     * The same factor f is passed for both axes, so two-finger scaling is always uniform around
     * the point (f2, f3).
     */
    override fun onScale(f: Float, f2: Float, f3: Float) {
        transformHelper?.let {
            it.scaleAroundPoint(f, f, f2, f3)
        }
    }

    /**
     * Holds the brush seek bar progress between sessions under the key "beautifySeekBarProgress".
     */
    private val storage: MMKV = MMKV.defaultMMKV()

    /**
     * Latest preview; redrawStrokes points it at cacheBitmap, and reportConfirm installs it as the
     * new working bitmap.
     */
    var resultBitmap: Bitmap? = null

    private var transformHelper: ImageTransform? = null
    var gestureHelper: TwoFingerGestureDetector? = null

    /**
     * DST_ATOP keeps the destination only where the source has alpha, so the mask decides the
     * final alpha of the preview.
     */
    private val dstAtopXfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
    /**
     * Copy of the working bitmap taken in onShowFinished and shown while the compare button is
     * held.
     */
    private var snapshotBitmap: Bitmap? = null
    /**
     * Reused across redraws; it is created at the source size once and then only erased, until
     * onShowFinished drops it.
     */
    private var cacheBitmap: Bitmap? = null
    private val clearXfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private val brushPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    /**
     * Finished strokes, oldest first; redrawStrokes replays all of them in order, and undo moves
     * the last one to redoStack.
     */
    private val undoStack: LinkedList<PathMatrixPaint> = LinkedList()
    private val redoStack: LinkedList<PathMatrixPaint> = LinkedList()
    /**
     * Minimum stroke width in view pixels; the seek bar adds up to 40 on top of it.
     */
    private val brushBaseWidth = 50
    private val circlePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
    }
    /**
     * True only while the seek bar is being dragged, so onDraw shows the brush-size circle.
     */
    private var showCircle: Boolean = false
    /**
     * Stroke in progress, in view coordinates; onDraw paints it live with brushPaint until
     * redrawStrokes replaces it.
     */
    private var currentPath: Path = Path()
    /**
     * True from a touch down until up or cancel; undo, redo, compare, clear and confirm check it
     * and do nothing while it is set.
     */
    var isTouching: Boolean = false

    companion object {
        @JvmStatic
        fun createController(db: ActivityBeautifyBinding): BeautifyController<LayoutCtlBeautifyWrinkleKillerBinding> {
            return BeautifyWrinkleKillerController(db)
        }
    }

    /**
     * The anonymous ImageTransform runs its own transform first and then mirrors the same step
     * onto the listener through applyTransform; only the first factor of scale is forwarded.
     */
    init {
        initPaint()
        transformHelper = object : ImageTransform() {
            override fun rotate(f: Float) {
                super.rotate(f)
                applyTransform(TransformMode.MODE_ROTATE, f)
            }

            override fun scale(f: Float, f2: Float) {
                super.scale(f, f2)
                applyTransform(TransformMode.MODE_SCALE, f)
            }

            override fun translate(f: Float, f2: Float) {
                super.translate(f, f2)
                applyTransform(TransformMode.MODE_TRANSLATE, f, f2)
            }
        }
        gestureHelper = TwoFingerGestureDetector().apply {
            listener = this@BeautifyWrinkleKillerController
        }
    }

    private fun reportUsage(action: String) {
        Analytics.trackMessages(
            "BeautifyUsageCount",
            "人像美容-一键美颜",
            "人像美容",
            "人像美容",
            "去皱纹",
            action
        )
    }

    /**
     * 重新绘制。
     */
    private fun redrawStrokes() {
        // Rebuilds the whole preview from the working bitmap plus every stroke in undoStack, so
        // undo and redo need no extra state of their own.
        val layer = listener ?: return
        // Marks that a cache bitmap exists, so later stroke ends redraw here instead of posting
        // event 3.
        isRenderReady = true
        val cacheCanvas = ImageUtils3.obtainCanvas()

        val cacheBitmapTmp = cacheBitmap
        if (cacheBitmapTmp == null) {
            cacheBitmap = Bitmap.createBitmap(
                listener!!.getSource().width,
                listener!!.getSource().height,
                Bitmap.Config.ARGB_8888
            )
        } else {
            cacheBitmapTmp.eraseColor(0)
        }
        cacheCanvas.setBitmap(cacheBitmap)

        cacheCanvas.drawBitmap(listener!!.getWorkingBitmap(), 0f, 0f, brushPaint)
        // 按笔画擦除
        val tempMatrix = Matrix()
        val tempPath = Path()
        // Each stroke is mapped by its stored inverse view matrix into bitmap coordinates;
        // mapRadius scales the width the same way, so a 50-pixel stroke drawn while the image was
        // shown at half size clears 100 bitmap pixels.
        for (item in undoStack) {
            tempMatrix.set(item.matrix)
            item.path.transform(tempMatrix, tempPath)
            // The xfermode and width are changed on the stored paint itself and put back
            // afterwards, so the saved strokes keep their view-space width for the next replay.
            item.paint.xfermode = clearXfermode
            val storedWidth = item.paint.strokeWidth
            item.paint.strokeWidth = tempMatrix.mapRadius(storedWidth)
            cacheCanvas.drawPath(tempPath, item.paint)
            item.paint.xfermode = null
            item.paint.strokeWidth = storedWidth
        }

        // 用掩码以 DST_ATOP 合成
        brushPaint.xfermode = dstAtopXfermode
        // Where strokes cleared the working pixels the mask's own pixels show through, and outside
        // the mask's alpha the result is transparent.
        val mask = layer.getMask()
        if (mask != null) {
            cacheCanvas.drawBitmap(mask, 0f, 0f, brushPaint)
        }
        brushPaint.xfermode = null

        resultBitmap = cacheBitmap

        // The live stroke is now part of undoStack and of the bitmap, so it is dropped here to
        // avoid drawing it twice.
        currentPath = Path()
        ImageUtils3.releaseCanvas(cacheCanvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        binding?.let {
            it.beautifySeekBar.setOnSeekBarChangeListener(object : IndicatorSeekBar.OnProgressListener {
                override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
                    // The middle term is always 40, so the width runs from 50 at progress 0 to 90
                    // at progress 100; progress 50 gives 70.
                    brushPaint.strokeWidth = (progress / 100f) * (brushBaseWidth - brushBaseWidth + 40) + brushBaseWidth
                    activityBinding.mainDrawingView.invalidate()
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    super.onStartTrackingTouch(seekBar)
                    showCircle = true
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    super.onStopTrackingTouch(seekBar)
                    showCircle = false
                    activityBinding.mainDrawingView.invalidate()
                }
            })
            it.ivBeautifyControllerUndo.setOnClickListener { onUndoClick(it) }
            it.ivBeautifyControllerRedo.setOnClickListener { onRedoClick(it) }
            it.ivBeautifyControllerCompare.let { compareView ->
                compareView.setOnTouchListener { v, event ->
                    onCompareTouch(v, event)
                }
            }
        }
    }

    private fun onUndoClick(v: View) {
        // 上报数据
        reportUsage("撤回")
        // Removing the last stroke and replaying the rest is what shows the undo; a later new
        // stroke does not clear redoStack.
        if (undoStack.size > 0 && !isTouching) {
            val item = undoStack.removeLast()
            redoStack.add(item)
            redrawStrokes()
            updateUndoRedoIcons()
        }
    }

    private fun onRedoClick(v: View) {
        // 上报数据
        reportUsage("重做")
        if (redoStack.size > 0 && !isTouching) {
            val item = redoStack.removeLast()
            undoStack.add(item)
            redrawStrokes()
            updateUndoRedoIcons()
        }
    }

    /**
     * Holding the button sets isShowingOriginal for the duration of the press and posts event 2 on
     * press and release; every event is consumed so the view keeps receiving the gesture.
     */
    private fun onCompareTouch(v: View, event: MotionEvent): Boolean {
        if (isTouching) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 上报数据
                reportUsage("对比原图")
                isShowingOriginal = true
                EventBusHolder.bus.post(BeautifyEvent(2))
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isShowingOriginal = false
                EventBusHolder.bus.post(BeautifyEvent(2))
            }
        }
        return true
    }

    private var isShowingOriginal: Boolean = false

    private fun initPaint() {
        with(brushPaint) {
            isAntiAlias = true
            isDither = true
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = brushBaseWidth.toFloat()
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    }

    /**
     * A new Path object is assigned instead of resetting, so a Path already copied into a stroke
     * is never shared.
     */
    private fun resetPath() {
        currentPath = Path()
    }

    /**
     * Copies the listener's content size and current matrix into transformHelper so gestures start
     * from the layer's real state; it throws if there is no listener.
     */
    fun syncTransformHelper() {
        transformHelper?.let { helper ->
            helper.width = listener!!.getContentWidth().toInt()
            helper.height = listener!!.getContentHeight().toInt()
            helper.matrix.set(listener!!.getMatrix())
            helper.invalidate()
        }
    }

    override fun initViews() {
        binding?.let {
            it.incBottom?.closeButton?.setOnClickListener(::onClearClick)
            it.incBottom?.confirmButton?.setOnClickListener(::onUnlockClick)
            it.incBottom?.functionTitle?.setText(R.string.beautify_function_title_wrinkle_killer)
        }
    }

    /**
     * Cancel: discards the strokes through onSetup and closes the panel, unless a stroke is in
     * progress.
     */
    private fun onClearClick(v: View) {
        if (isTouching) {
            return
        }
        onSetup()
        dismiss()
    }

    private fun onUnlockClick(v: View) {
        v.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
            checkUnlock(v)
        }
    }

    /**
     * Returns true only when onSuccess is true, a fee config exists for feePoint and it has no
     * available count; in that case it posts event 1002 to open the VIP screen, or event 1003 with
     * the config when showToast is set. With available count it consumes one unlock only if
     * haveUnlock is true and returns false. sessionId is cleared on every path.
     */
    private suspend fun isFunUseLock(
        onSuccess: Boolean,
        feePoint: String,
        showToast: Boolean,
        haveUnlock: Boolean,
    ): Boolean {
        var result = onSuccess
        if (result) {
            val repository = DatabaseProvider.getFeeConfigRepository()
            val feeConfig = repository.getFeeConfigByFeePoint(feePoint)

            if (feeConfig == null) {
                result = false
            } else if (feeConfig.hasAvailableCount()) {
                if (haveUnlock) {
                    repository.consumeUnlock(feeConfig)
                }
                result = false
            } else {
                if (feeConfig.rightEnterVipUI) {
                    UiEvents.postMainEvent(
                        MainEvent(1002, GlobalConfig.sessionId)
                    )
                } else if (showToast) {
                    val isShareApp = repository.isShareApp() == 0
                    UiEvents.postMainEvent(
                        MainEvent(
                            1003,
                            feeConfig,
                            isShareApp,
                            GlobalConfig.sessionId,
                        )
                    )
                }
                result = true
            }
        }
        GlobalConfig.sessionId = null
        return result
    }

    private suspend fun checkUnlock(v: View) {
        // A failure reading the flag is treated the same as the flag being unset.
        val isShareApp = try {
            !CUtils.isMmkvFlagSet()
        } catch (e: Exception) {
            true
        }
        val requiresUnlock = withContext(Dispatchers.IO) {
            isFunUseLock(isShareApp, "portrait_beauty_wrinkle_killer", true, false)
        }
        // When the lock applies, the commit is deferred into onDismiss rather than done now;
        // otherwise it is committed at once. Both paths consume an unlock for the point and skip
        // the commit while a stroke is in progress.
        if (requiresUnlock) {
            onDismiss = {
                v.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
                    DatabaseProvider.getFeeConfigRepository().consumeUnlockForPoint("portrait_beauty_wrinkle_killer")
                    if (isTouching) {
                        return@launch
                    }
                    reportConfirm()
                    dismiss()
                }
            }
        } else {
            DatabaseProvider.getFeeConfigRepository().consumeUnlockForPoint("portrait_beauty_wrinkle_killer")
            if (isTouching) {
                return
            }
            reportConfirm()
            dismiss()
        }
    }

    /**
     * Clears the strokes, though not redoStack, removes the newest entry of the shared undo list,
     * drops the compare snapshot and redraws the preview from the plain working bitmap with the
     * mask before posting event 10.
     */
    override fun onSetup() {
        // clear undo stack
        undoStack.clear()
        if (BeautifyStackCache.getInstance().state.undoList.size > 0) {
            BeautifyStackCache.getInstance().state.undoList.removeLast()
        }
        snapshotBitmap?.recycle()
        redrawStrokes()
        EventBusHolder.bus.post(BeautifyEvent(10))
    }

    override fun onHide() {
        super.onHide()
        currentPath.reset()
    }

    private var isRenderReady = false

    /**
     * Both bitmaps are drawn through the listener's matrix, while currentPath is drawn without it
     * because it is already in view coordinates.
     */
    override fun onDraw(canvas: Canvas?, paint: Paint?) {
        // 对比时绘制原图
        if (isShowingOriginal) {
            listener?.getMatrix()?.let { matrix ->
                snapshotBitmap?.let {
                    canvas?.drawBitmap(it, matrix, paint)
                }
            }
        } else {
            // If no preview exists yet, or it was recycled, a mutable copy of the working bitmap
            // stands in until the first redraw.
            if (resultBitmap == null || resultBitmap?.isRecycled == true) {
                resultBitmap = listener?.getWorkingBitmap()?.copy(Bitmap.Config.ARGB_8888, true)
                canvas?.drawBitmap(resultBitmap!!, listener!!.getMatrix()!!, paint)
                canvas?.drawPath(currentPath, brushPaint)
            } else {
                canvas?.drawBitmap(resultBitmap!!, listener!!.getMatrix()!!, paint)
                canvas?.drawPath(currentPath, brushPaint)
            }
        }

        if (showCircle) {
            // 以视图中心为圆心绘制白色圆圈表示画笔大小，半径为笔刷宽度的一半
            val x = listener?.getViewSize()?.x?.toFloat() ?: 100f
            val y = listener?.getViewSize()?.y?.toFloat() ?: 100f
            canvas?.drawCircle(x / 2, y / 2, brushPaint.strokeWidth / 2, circlePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // Computed before the switch, so isTouching is already false when the up or cancel
            // branch runs.
            isTouching = event.actionMasked != MotionEvent.ACTION_UP && event.actionMasked != MotionEvent.ACTION_CANCEL
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    ToastUtils.cancel()
                    // moveTo followed by lineTo to the same point makes a single tap leave a round
                    // dot under the round cap.
                    currentPath.moveTo(it.x, it.y)
                    currentPath.lineTo(it.x, it.y)
                }
                MotionEvent.ACTION_MOVE -> {
                    currentPath.lineTo(it.x, it.y)
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                -> {
                    // Copy the current path so the stored stroke stays independent of it
                    undoStack.add(
                        PathMatrixPaint(
                            Path(currentPath),
                            Matrix().apply { listener?.getMatrix()?.invert(this) },
                            Paint(brushPaint)
                        )
                    )
                    // Before the first redraw after showing there is no cache bitmap yet, so event
                    // 3 is posted instead and the stroke stays in undoStack for a later replay.
                    if (isRenderReady) {
                        redrawStrokes()
                    } else {
                        EventBusHolder.bus.post(BeautifyEvent(3))
                    }
                    updateUndoRedoIcons()
                }
                else -> return false
            }
            return true
        }
        return true
    }

    /**
     * Each icon switches to its ready image when its stack has entries.
     */
    private fun updateUndoRedoIcons() {
        binding?.let {
            it.ivBeautifyControllerUndo.setImageResource(if (undoStack.size > 0) R.drawable.beautify_controller_redo_ready else R.drawable.beautify_controller_redo)
            it.ivBeautifyControllerRedo.setImageResource(if (redoStack.size > 0) R.drawable.beautify_controller_redo_ready else R.drawable.beautify_controller_redo)
        }
    }

    /**
     * Each time the panel opens, it starts with empty stacks and no cache bitmap, then copies the
     * working bitmap on the main thread into the preview and into a second copy for comparing.
     */
    override fun onShowFinished() {
        val toast = ToastUtils()
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setDurationIsLong(true)
        toast.show(com.ralsato.material.R.string.erase_hint)
        isRenderReady = false
        undoStack.clear()
        redoStack.clear()
        updateUndoRedoIcons()
        cacheBitmap = null
        activityBinding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
            resultBitmap = listener?.getWorkingBitmap()?.copy(Bitmap.Config.ARGB_8888, true)
            snapshotBitmap = resultBitmap?.copy(Bitmap.Config.ARGB_8888, true)
        }
    }

    /**
     * Restores the saved seek bar progress on close, defaulting to 0, and clears the premium flag.
     */
    override fun onDismissed() {
        AppConfig.premium = false
        binding?.let { binding ->
            binding.beautifySeekBar.setProgress(
                storage.decodeFloat("beautifySeekBarProgress", 0F),
                true
            )
        }
    }

    /**
     * The progress is saved before the base dismiss runs so onDismissed can read it back.
     */
    override fun dismiss() {
        // 保存当前进度
        storage.encode("beautifySeekBarProgress", binding?.beautifySeekBar?.progress?.toFloat() ?: 0f)
        super.dismiss()
    }

    override val containerId: Int get() {
        return R.id.ctl_beautify_wrinkle_killer
    }

    override val stubId: Int get() {
        return R.id.ctl_beautify_wrinkle_killer_stub
    }

    override val titleRes: Int get() {
        return R.string.beautify_function_title_wrinkle_killer
    }

    /**
     * The pre-edit working bitmap is cached under a unique key and pushed onto the shared undo
     * stack before setWorkingBitmap replaces it with resultBitmap; the shared redo list is cleared
     * because a new edit follows.
     */
    override fun reportConfirm() {
        super.reportConfirm()
        val requestKey = "beautify/${UUID.randomUUID()}"
        BitmapCache.instance.put(requestKey, listener?.getWorkingBitmap())
        BeautifyStackCache.getInstance().pushUndo(BeautifyCacheItem(requestKey))
        (listener as? BitmapEditLayer)?.tag = null
        BeautifyStackCache.getInstance().state.redoList.clear()
        listener?.setWorkingBitmap(resultBitmap)
        addStrokeOperation()
        snapshotBitmap?.recycle()
        reportUsage("确认")
        EventBusHolder.bus.post(BeautifyEvent(13))
    }

    /**
     * Builds the queued operation from the strokes, a copy of the brush and the inverse display
     * matrix post-scaled by the default image scale; the width uses the horizontal scale entry, so
     * progress 50 (width 70) with scale[0] = 2 queues width 140.
     */
    private fun addStrokeOperation() {
        val matrix = Matrix()
        listener?.getMatrix()?.invert(matrix)
        val scale = FloatArray(9)
        matrix.postScale(ImageScaleConfig.defaultScaleX, ImageScaleConfig.defaultScaleY)
        val paint = Paint(brushPaint)
        matrix.getValues(scale)
        paint.strokeWidth = (binding!!.beautifySeekBar.progress / 100f * 40 + brushBaseWidth) * scale[0]
        // 添加到操作队列
        val operation = MaskPathOperation(undoStack, paint, matrix)
        OperationQueue.getInstance().add(operation)
    }
}
