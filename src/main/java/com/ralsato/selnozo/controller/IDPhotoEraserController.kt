/*
 * Lets the user edit an ID photo's mask with finger strokes that either cut the mask away
 * (DST_OUT) or paint it back, or, in transform mode, lets the view move and scale the photo
 * instead. Touch down snapshots the current mask into sourceBitmap and refreshes the inverted draw
 * matrix used by pathTracker. Each move redraws snapshot plus the whole path into the double
 * buffer and hands the result to the view. Touch up passes the snapshot to IdPhotoCache on the IO
 * dispatcher as an undo command. Undo and redo pop those commands on IO and then refresh the
 * buttons on Main.
 */
package com.ralsato.selnozo.controller

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import analytics.Analytics

import loading.LoadingUtils
import app.idphoto.cache.IdPhotoCache

import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.operate.BitmapDoubleBuffer
import com.ralsato.selnozo.R
import com.ralsato.selnozo.databinding.ControllerEraserBinding
import com.ralsato.selnozo.databinding.FragmentSelnoZoBinding
import com.ralsato.selnozo.utils.PathPointBuffer
import com.ralsato.selnozo.widget.idphoto.IDPhotoView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 证件照编辑"擦除/复原/移动"控制器。
 *
 * 三种模式：擦除、复原、移动。模式决定拖动手势下绘制到蒙版的方式与图标选中态：
 *  - 擦除：在 [IDPhotoView] 上拖动，把蒙版对应区域擦除。
 *  - 复原：在 [IDPhotoView] 上拖动，把蒙版对应区域恢复不透明。
 *  - 移动：开启 [IDPhotoView] 的变换模式（setTransform），移动缩放证件照。
 *
 * 大小滑块控制笔刷粗细，柔和滑块控制笔刷软硬（模糊半径），偏移滑块控制笔刷相对手指向上的偏移距离。
 */
class IDPhotoEraserController(
    activity: AppCompatActivity,
    DB: FragmentSelnoZoBinding,
    panelId: Int
) : IDPhotoPanelController<ControllerEraserBinding>(activity, DB, panelId),
    IDPhotoView.OnIDPhotoViewListener,
    IndicatorSeekBar.OnProgressListener {

    /**
     * Source-retained marker for the Int mode constants; no runtime check limits mode to these
     * three values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class EraserMode {
        companion object {
            const val MODE_ERASE = 0
            /**
             * Selected by the recovery buttons; strokes in this mode are drawn without DST_OUT, so
             * they paint the mask back.
             */
            const val MODE_SIZE = 1
            const val MODE_TRANSFORM = 2
        }
    }

    @EraserMode
    private var mode = EraserMode.MODE_ERASE
    /**
     * Set from onEraseStateChanged; while true, the cursor overlay stays hidden even when
     * idPhotoView.isMove is true.
     */
    private var isMoving = false
    private val strokeColor = Color.BLUE
    /**
     * Pixels subtracted from every touch y so the brush sits above the finger; replaced by the
     * offset slider's value.
     */
    private var offsetY = 200
    private val idRect = idPhotoView.idRectF
    private val path = Path()
    private val paint = Paint()
    /**
     * Brush diameter in view pixels; stroke width is this minus the softness radius, so the
     * blurred edge grows inward rather than widening the brush.
     */
    private var brushSize = 40
    private var touchX = 0f
    private var touchY = 0f
    private var cursorPaint = Paint()
    /**
     * Percentage of brushSize used as blur radius, read by getSoftnessRadius.
     */
    private var softness = 1f
    /**
     * Also assigned to pathTracker below; onTouchDown refills it with the view's inverted draw
     * matrix before the stroke's first point.
     */
    private val matrix = Matrix()
    /**
     * Cursor-only blur filter in view pixels, cached until the size or softness slider changes.
     */
    private var blurFilter: BlurMaskFilter? = null

    /**
     * Records stroke points into path, which renderMask draws in full on every move.
     */
    private val pathTracker = PathPointBuffer(path).apply {
        this.matrix = this@IDPhotoEraserController.matrix
    }

    // 懒加载缓存：首次访问时才创建蒙版双缓冲
    private val cacheLazy = lazy { idPhotoView.createEmptyMask()?.let { BitmapDoubleBuffer(it) } }
    /**
     * Copy of the mask taken at touch down; set to null once onTouchUp gives it to the background
     * save, so each stroke starts from a new bitmap.
     */
    private var sourceBitmap: Bitmap? = null

    /**
     * Undo/redo history of strokes, cleared whenever the panel is refreshed or reset while no
     * stroke is active.
     */
    private val cacheManager = IdPhotoCache()

    // 进入编辑时的 mask 与 key，返回时恢复
    private var savedMask: Bitmap? = null
    private var savedMaskKey: String? = null

    // 滑块拖动状态与埋点标记
    private var isTracking = false
    private var sizeChanged = false
    private var softnessChanged = false
    private var moveScaleChanged = false

    override fun getStubViewId(): Int {
        return R.id.eraser_stub
    }

    override fun getContentViewId(): Int {
        return R.id.eraser_inflated
    }

    /**
     * Reads the sliders' starting values before configuring both paints, because both stroke
     * widths are derived from brushSize and softness.
     */
    override fun setupViews() {
        contentBinding?.apply {
            eraserImage.setOnClickListener(::onEraseClick)
            eraserText.setOnClickListener(::onEraseClick)
            recoveryImage.setOnClickListener(::onSizeClick)
            recoveryText.setOnClickListener(::onSizeClick)
            moveImage.setOnClickListener(::onTransformClick)
            moveText.setOnClickListener(::onTransformClick)
            sizeSeekBar.setOnSeekBarChangeListener(this@IDPhotoEraserController)
            offsetSeekBar.setOnSeekBarChangeListener(this@IDPhotoEraserController)
            softSeekBar.setOnSeekBarChangeListener(this@IDPhotoEraserController)
            previousImage.setOnClickListener(::onUndoClick)
            nextImage.setOnClickListener(::onRedoClick)
            brushSize = sizeSeekBar.progress.toInt()
            softness = softSeekBar.progress
        }
        paint.apply {
            isAntiAlias = true
            isDither = true
            color = strokeColor
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            // Example: brushSize 40 and softness 25 give radius 10 and a stroke width of 30.
            strokeWidth = brushSize - getSoftnessRadius()
        }
        cursorPaint.apply {
            isAntiAlias = true
            isDither = true
            color = Color.GRAY
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = brushSize - getSoftnessRadius()
        }
    }

    override fun isCompactLayout(): Boolean {
        return true
    }

    /**
     * Each entry clears the history and reselects the current mode, which also sets the view's
     * transform flag to match.
     */
    override fun refreshContent() {
        Analytics.trackMessages("IDPhotoUsageCount", "编辑&擦除/复原")
        updateButtonState(mode, true)
        idPhotoView.onIDPhotoViewListener = this
        isMoving = false
        idPhotoView.isTransform = mode == EraserMode.MODE_TRANSFORM
        cacheManager.clear()
        refreshButtons()
        // 进入编辑时记录当前蒙版与 key，返回时恢复；缓存中占用该蒙版的一格换成新位图
        savedMask = idPhotoView.maskBitmap
        savedMaskKey = idPhotoView.maskKey
        // If the entry mask is one of the double buffer's two bitmaps, that slot gets a new empty
        // bitmap so later strokes cannot draw over the snapshot that onConfirmClick restores.
        getCache()?.let { cache ->
            if (savedMask != cache.getCurrent() && savedMask != cache.getOther()) {
                return@let
            }
            idPhotoView.createEmptyMask()?.also {
                if (savedMask == cache.getCurrent()) {
                    cache.setCurrent(it)
                } else {
                    cache.setOther(it)
                }
            }
        }
    }

    /**
     * Leaving the panel always drops the view out of transform mode.
     */
    override fun onHideAnimationEnd(animation: Animator) {
        super.onHideAnimationEnd(animation)
        val transform = idPhotoView.isTransform
        if (transform) {
            idPhotoView.isTransform = false
        }
    }

    override fun onShowAnimationEnd(animation: Animator) {
        super.onShowAnimationEnd(animation)
    }

    /**
     * Restoring the entry snapshot throws away every stroke made in this panel; onDismissClick
     * keeps them.
     */
    override fun onConfirmClick(view: View) {
        Analytics.trackMessages("IDPhotoUsageCount", "擦除/复原&返回")
        // 返回时恢复进入编辑时的蒙版与 key 快照
        savedMask?.let { idPhotoView.setMaskWithKey(it, savedMaskKey) }
        super.onConfirmClick(view)
    }

    override fun onDismissClick(view: View) {
        super.onDismissClick(view)
        Analytics.trackMessages("IDPhotoUsageCount", "擦除/复原&确定")
    }

    /**
     * Detaching the listener stops touches and overlay calls from reaching this controller.
     */
    override fun updateLayout() {
        idPhotoView.isTransform = true
        idPhotoView.onIDPhotoViewListener = null
        idPhotoView.invalidate()
    }

    /**
     * Sends one analytics event for each slider or move used since the last call, then clears the
     * flags so nothing is counted twice.
     */
    override fun bindViews() {
        if (sizeChanged) Analytics.trackMessages("IDPhotoUsageCount", "擦除/复原&尺寸滑动器")
        if (softnessChanged) Analytics.trackMessages("IDPhotoUsageCount", "擦除/复原&柔和滑动器")
        if (moveScaleChanged) Analytics.trackMessages("IDPhotoUsageCount", "擦除/复原&移动缩放")
        sizeChanged = false
        softnessChanged = false
        moveScaleChanged = false
    }

    /**
     * While a stroke is active (isMove), the history is kept and true is returned.
     */
    override fun reset(): Boolean {
        val keyDown = idPhotoView.isMove
        if (!keyDown) {
            cacheManager.clear()
            refreshButtons()
        }
        return keyDown
    }

    private fun onEraseClick(view: View) {
        setMode(EraserMode.MODE_ERASE)
    }

    private fun onSizeClick(view: View) {
        setMode(EraserMode.MODE_SIZE)
    }

    private fun onTransformClick(view: View) {
        setMode(EraserMode.MODE_TRANSFORM)
    }

    /**
     * Reselecting the current mode returns early, so the transform flag is not toggled again.
     */
    private fun setMode(newMode: Int) {
        if (newMode == mode) {
            return
        }
        updateButtonState(mode, false)
        updateButtonState(newMode, true)
        mode = newMode
    }

    /**
     * 切换模式按钮图标/文字的选中态；选中移动模式时开启变换，选中其余模式时关闭。
     */
    private fun updateButtonState(mode: Int, selected: Boolean) {
        val binding = contentBinding ?: return
        when (mode) {
            EraserMode.MODE_ERASE -> {
                if (selected) {
                    setTransformEnabled(false)
                }
                binding.eraserImage.isSelected = selected
                binding.eraserText.isSelected = selected
            }
            EraserMode.MODE_SIZE -> {
                if (selected) {
                    setTransformEnabled(false)
                }
                binding.recoveryImage.isSelected = selected
                binding.recoveryText.isSelected = selected
            }
            EraserMode.MODE_TRANSFORM -> {
                if (selected) {
                    setTransformEnabled(true)
                }
                // Also set on deselection and on every refreshContent while in transform mode, so
                // the move event can be counted without an actual gesture.
                moveScaleChanged = true
                binding.moveImage.isSelected = selected
                binding.moveText.isSelected = selected
            }
        }
    }

    private fun setTransformEnabled(enable: Boolean) {
        if (idPhotoView.isTransform == enable) {
            return
        }
        idPhotoView.isTransform = enable
    }

    /**
     * Skipped while a stroke is active. The loading indicator is hidden on Main on both the
     * success and exception paths.
     */
    private fun onUndoClick(view: View) {
        if (cacheManager.getTransitionInfo().hasUndo() && !idPhotoView.isMove) {
            Analytics.trackMessages("IDPhotoUsageCount", "擦除/复原&撤回")
            LoadingUtils.showLoadNoMask()
            launchInLifecycle(Dispatchers.IO) {
                try {
                    cacheManager.popUndo()?.run {
                        undo(cacheManager.getCacheDisk(), idPhotoView)
                        withContext(Dispatchers.Main) {
                            refreshButtons()
                            LoadingUtils.hideLoad()
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        refreshButtons()
                        LoadingUtils.hideLoad()
                    }
                }
            }
        }
    }

    /**
     * Mirror of onUndoClick, using the redo stack.
     */
    private fun onRedoClick(view: View) {
        if (cacheManager.getTransitionInfo().hasRedo() && !idPhotoView.isMove) {
            Analytics.trackMessages("IDPhotoUsageCount", "擦除/复原&重做")
            LoadingUtils.showLoadNoMask()
            launchInLifecycle(Dispatchers.IO) {
                try {
                    cacheManager.popRedo()?.run {
                        redo(cacheManager.getCacheDisk(), idPhotoView)
                        withContext(Dispatchers.Main) {
                            refreshButtons()
                            LoadingUtils.hideLoad()
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        refreshButtons()
                        LoadingUtils.hideLoad()
                    }
                }
            }
        }
    }

    /**
     * A button's selected state shows whether undo or redo is available.
     */
    private fun refreshButtons() {
        contentBinding?.apply {
            cacheManager.getTransitionInfo().run {
                previousImage.isSelected = hasUndo()
                nextImage.isSelected = hasRedo()
            }
        }
    }

    override fun onEraseStateChanged(isKeyDown: Boolean) {
        isMoving = isKeyDown
        idPhotoView.isMove = false
    }

    /**
     * The matrix must be inverted before moveTo, since pathTracker reads it for this stroke's
     * points; the stored touch y already includes the brush offset.
     */
    override fun onTouchDown(x: Float, y: Float) {
        idPhotoView.invertDrawMatrix(matrix)
        touchX = x
        touchY = y - offsetY
        pathTracker.moveTo(x, y - offsetY)
        // If the view currently shows the buffer's other bitmap, that slot gets a new empty bitmap
        // before rendering begins.
        getCache()?.let { cache ->
            val mask = idPhotoView.maskBitmap
            if (mask != null && cache.getOther() == mask) {
                idPhotoView.createEmptyMask()?.let(cache::setOther)
            }
        }
        if (sourceBitmap == null) {
            sourceBitmap = idPhotoView.createEmptyMask()
        }
        // The snapshot is cleared to transparent before the mask is copied in; if the view has no
        // mask, the snapshot stays empty.
        sourceBitmap?.apply {
            idPhotoView.maskBitmap?.let {
                val canvas = CanvasPool.obtainCanvas()
                eraseColor(Color.TRANSPARENT)
                canvas.setBitmap(this)
                canvas.drawBitmap(it, 0f, 0f, paint)
                CanvasPool.releaseCanvas(canvas)
            }
        }
        lastMaskKey = idPhotoView.maskKey
    }

    /**
     * Redrawing the whole path over the untouched snapshot, not adding segments, keeps overlapping
     * parts of the stroke from stacking blur or alpha.
     */
    override fun onTouchMove(x: Float, y: Float) {
        touchX = x
        touchY = y - offsetY
        pathTracker.lineTo(x, y - offsetY)
        idPhotoView.maskBitmap = renderMask()
    }

    override fun onTouchUp(x: Float, y: Float) {
        val bitmap = sourceBitmap ?: return
        // The snapshot is handed to the background save; the next stroke gets a new bitmap.
        sourceBitmap = null
        LoadingUtils.showLoadNoMask()
        launchInLifecycle(Dispatchers.IO) {
            cacheManager.createCommand(bitmap, idPhotoView.maskKey).also {
                cacheManager.pushUndo(it)
            }
            withContext(Dispatchers.Main) {
                refreshButtons()
                LoadingUtils.hideLoad()
            }
        }
    }

    /**
     * Draws only during an active stroke not flagged by onEraseStateChanged, or while a slider is
     * dragged, when the cursor is centred on the ID rect to preview size and softness.
     */
    override fun onDrawOverlay(canvas: Canvas) {
        if ((idPhotoView.isMove && !isMoving) || isTracking) {
            if (isTracking) {
                touchX = idRect.centerX()
                touchY = idRect.centerY() - offsetY
            }
            // Blurred dot at the brush position, a small blue dot at the real finger point, then a
            // white ring; with brushSize 40 the ring radius is 18.
            cursorPaint.maskFilter = getBlurFilter()
            canvas.drawPoint(touchX, touchY, cursorPaint)
            cursorPaint.maskFilter = null
            cursorPaint.strokeWidth = 10f
            cursorPaint.color = Color.BLUE
            canvas.drawPoint(touchX, touchY + offsetY, cursorPaint)
            cursorPaint.style = Paint.Style.STROKE
            cursorPaint.color = Color.WHITE
            cursorPaint.strokeWidth = 4f
            canvas.drawCircle(touchX, touchY, brushSize / 2f - 2f, cursorPaint)
            // cursorPaint is shared across frames, so its stroke width, filter and color are reset
            // to the values setupViews gave it.
            cursorPaint.strokeWidth = (brushSize - getSoftnessRadius())
            cursorPaint.maskFilter = null
            cursorPaint.color = Color.GRAY
        }
    }

    override fun getStartYForShow(): Float {
        var y = super.getStartYForShow()
        contentBinding?.colorLayout?.let {
            y += it.top.toFloat()
        }
        return y
    }

    /**
     * Ignores programmatic changes and any change before isReady. Size and softness changes null
     * out the cached cursor filter so it is rebuilt with the new radius.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean) {
        if (!fromUserTouch || !isReady) {
            return
        }
        contentBinding?.apply {
            if (seekBar.id == sizeSeekBar.id) {
                sizeChanged = true
                brushSize = progress.toInt()
                blurFilter = null
            } else if (seekBar.id == offsetSeekBar.id) {
                offsetY = progress.toInt()
            } else if (seekBar.id == softSeekBar.id) {
                softnessChanged = true
                softness = progress
                blurFilter = null
            } else {
                return
            }
            idPhotoView.invalidate()
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        isTracking = true
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        isTracking = false
        idPhotoView.invalidate()
    }

    /**
     * A zero radius, for example softness 0, yields no filter and a hard-edged cursor.
     */
    private fun getBlurFilter(): BlurMaskFilter? {
        if (blurFilter == null && getSoftnessRadius() > 0) {
            blurFilter = BlurMaskFilter(getSoftnessRadius(), BlurMaskFilter.Blur.NORMAL)
        }
        return blurFilter
    }

    /**
     * Example: brushSize 40 and softness 50 give a radius of 20.
     */
    private fun getSoftnessRadius(): Float {
        return brushSize * softness / 100
    }

    /**
     * Rebuilds the next buffer bitmap from the snapshot plus the full path. Returns null if there
     * is no buffer or no snapshot.
     */
    private fun renderMask(): Bitmap? {
        val cache = getCache() ?: return null
        val canvas = CanvasPool.obtainCanvas()
        val source = sourceBitmap ?: return null
        val mask = cache.nextCurrent()
        mask.eraseColor(Color.TRANSPARENT)
        canvas.setBitmap(mask)
        canvas.drawBitmap(source, 0f, 0f, paint)
        // DST_OUT lowers the mask's alpha under the stroke. In the other mode the stroke is drawn
        // in normal blending, so it adds opacity back.
        if (mode == EraserMode.MODE_ERASE) {
            paint.xfermode = eraseXfermode
        }
        // 柔和半径与笔刷宽度按证件照缩放换算到蒙版像素
        val scale = 1 / idPhotoView.getIDPhotoScale()
        paint.maskFilter = getBlurFilterFor(getSoftnessRadius() * scale)
        paint.strokeWidth = (brushSize - getSoftnessRadius()) * scale
        canvas.drawPath(path, paint)
        // The xfermode and filter are cleared afterwards, because the next render's snapshot copy
        // uses this same paint and must draw in normal blending.
        if (mode == EraserMode.MODE_ERASE) {
            paint.xfermode = null
        }
        paint.maskFilter = null
        CanvasPool.releaseCanvas(canvas)
        return mask
    }

    private fun getCache(): BitmapDoubleBuffer? {
        return cacheLazy.value
    }

    // 按半径缓存缩放后的 BlurMaskFilter
    private var lastBlurRadius = 1f
    private var scaledBlurFilter: BlurMaskFilter? = null

    /**
     * Rebuilds the filter only when the scaled radius changes, for example after the photo is
     * zoomed; radii of zero or below give no filter.
     */
    private fun getBlurFilterFor(radius: Float): BlurMaskFilter? {
        if (radius <= 0) {
            return null
        }
        if (lastBlurRadius != radius || scaledBlurFilter == null) {
            scaledBlurFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
            lastBlurRadius = radius
        }
        return scaledBlurFilter
    }

    // 按下时蒙版所绑定的 key
    private var lastMaskKey: String? = null

    /**
     * With DST_OUT, destination alpha is scaled by one minus the source alpha, so the opaque core
     * clears the mask and the blurred edge fades it.
     */
    private val eraseXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
}
