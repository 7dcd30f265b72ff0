/*
 * Lets the user brush away a color filter from parts of the photo. The whole image is previewed
 * through a ColorMatrix filter, and each brushed area is recorded in an alpha-only mask that cuts
 * the filtered copy away with DST_OUT, so whatever lies beneath shows through.
 * setCompositionAidSuspended(true) runs setupBrush and enables drawing. Touches then build
 * strokePath, draw2 merges it into the mask through computeMask on every frame, and ACTION_UP
 * commits the stroke. onConfirm renders the final bitmap on an IO coroutine, caches the mask and
 * registers a ColorBrushOperation, and exitEdit recycles both mask bitmaps.
 */
package com.ralsato.photoedit.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.ToastHelper
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.R
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolColorBrushBinding
import com.ralsato.photoedit.operation.ColorBrushOperation
import com.ralsato.photoedit.operation.PhotoEditOperation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.events.UiEvents
import animation.ViewAnimations

class PhotoColorBrushController(toolHolder: ActivityPhotoEditingBinding) :
    BasePhotoController(toolHolder) {
    /**
     * Alpha-only bitmap the size of srcBitmap. Its opaque pixels mark where the filtered copy is
     * punched out. It starts fully transparent, so at first the whole image is filtered.
     */
    private var mask: Bitmap? = null
    /**
     * Same-size partner bitmap that computeMask composes into and then swaps with mask, so neither
     * bitmap is reallocated per frame.
     */
    private var maskBuffer: Bitmap? = null
    /**
     * Set only by setCompositionAidSuspended after setupBrush. While false, draw2 and
     * onTouchEvent3 do nothing.
     */
    private var enabled = false
    private var colorFilter: ColorMatrixColorFilter? = null
    private var colorMatrix:ColorMatrix? = null
    private var xfermode: PorterDuffXfermode? = null

    /**
     * Brush radius in view pixels, taken from the seek bar (20 to 60). The cursor square is twice
     * this wide.
     */
    private var brushSize = 0f
    /**
     * When true, strokes add to the mask and remove the filter there. When false, strokes are
     * drawn with DST_OUT, clear the mask and bring the filter back.
     */
    private var eraseMode = false
    /**
     * Index of the color matrix that applyEffect last applied. applyEffect wraps it so it stays in
     * 1..5.
     */
    private var effectIndex = 0
    /**
     * Used only for timing: while it runs, touching stays true, so the cursor circle shows for 1.5
     * s after a stroke or a seek-bar drag.
     */
    private var animator: ValueAnimator? = null

    /**
     * Read by drawCursor; the cursor circle is drawn only while this is true.
     */
    private var touching = false

    // ui
    private var binding: ToolColorBrushBinding? = null

    // touch
    private var lastPoint = PointF()
    /**
     * erasePath is only reset in exitEdit, and that reset is what first creates the lazy Path.
     */
    private val erasePathLazy:Lazy<Path> = lazy { createErasePath() }
    private val erasePath by erasePathLazy

    private var paint = Paint()
    private val strokePathLazy:Lazy<Path> = lazy { createStrokePath() }
    /**
     * The stroke in progress, in mask coordinates. It is reset on ACTION_UP after being merged
     * into mask.
     */
    val strokePath by strokePathLazy

    /**
     * Cursor bounds in view coordinates: a square of side 2 * brushSize centred on lastPoint.
     */
    private var brushRect = RectF()
    /**
     * Scratch rect that holds brushRect mapped through matrix, used to measure the view-to-mask
     * scale.
     */
    private var mappedRect = RectF()
    /**
     * Filled by editContent.invertMatrix on each ACTION_DOWN and used to map touch points and
     * brushRect. It stays identity until the first touch.
     */
    private var matrix = Matrix()
    /**
     * Reused two-float buffer for mapPoints, so touch events allocate nothing.
     */
    private val pointBuffer = FloatArray(2)

    private fun createErasePath(): Path{
        return Path()
    }

    private fun createStrokePath(): Path{
        return Path()
    }



    /**
     * Wires the two side buttons and the seek bar, creates the mask pair at srcBitmap size, and
     * builds the grayscale filter and the cursor-hiding animator. If srcBitmap is null, recycled
     * or zero-sized, it returns before creating the masks, paint or animator.
     */
    private fun setupBrush(){
        val binding = binding
        if (binding != null) {
            binding.ivLeft.setOnClickListener {
                onEraseClick(it)
            }
            binding.ivRight.setOnClickListener {
                onEffectClick(it)
            }
        }

        // 设置居中
        var cx = editContent.displayRect.centerX()
        var cy = editContent.displayRect.centerY()
        // The cursor starts at the centre of the displayed image.
        lastPoint = PointF(cx, cy)

        //设置颜色过滤器
        colorMatrix = ColorMatrix().apply {
            setSaturation(0f)
        }
        // The initial effect is grayscale, which matches effectIndex = 1 set below.
        colorFilter = ColorMatrixColorFilter(colorMatrix!!)
        val bmp = editContent.srcBitmap
        if (bmp == null || bmp.isRecycled || bmp.width == 0 || bmp.height == 0) {
            return
        }

        // 笔刷遮罩及其缓冲，初始全透明
        mask = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ALPHA_8)
        maskBuffer = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ALPHA_8)
        matrix = Matrix()
        // DST_OUT keeps the destination only where the source is transparent. It cuts the mask out
        // of the filtered image, and in computeMask it erases from the mask.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) // 目标-源


        brushRect = RectF()

        // An opaque white stroke makes paths drawn into the ALPHA_8 mask fully opaque. Round caps
        // and joins give circular dabs.
        paint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE // 描边填充
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        mappedRect = RectF()
        updateCursorRect()

        // By default, strokes paint into the mask and so reveal the unfiltered layer.
        eraseMode = true

        effectIndex = 1

        if (binding != null) {
            binding.brushSizeSeekBar.setPattern("00")
            binding.brushSizeSeekBar.setRange(20f, 60f)
            // The radius defaults to 40 view pixels.
            binding.brushSizeSeekBar.setProgress(40f)
            brushSize = binding.brushSizeSeekBar.progress

            // 指示器跟踪监听
            binding.brushSizeSeekBar.setOnSeekBarChangeListener(object : IndicatorSeekBar.SeekBarListener {

                override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
                    if (isDetached) return
                    brushSize = progress
                    updateCursorRect()
                    editContent.notifyListenerChanged()
                }
                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    if (isDetached) return

                    // Cancelling fires onAnimationEnd, which clears touching, so touching is set
                    // again right after.
                    if (animator!!.isRunning) {
                        animator!!.cancel()
                    }
                    touching = true
                    editContent.notifyListenerChanged()
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    if (isDetached) return
                    // Cancelling and then starting restarts the 1.5 s timer from zero.
                    if (animator!!.isRunning) {
                        animator!!.cancel()
                    }
                    animator!!.start()
                }

            })
        }


        // 动画
        animator = ValueAnimator.ofInt(0, 300).apply {
            duration = 1500L // 一个周期1.5s

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (isDetached) return
                    touching = false
                    editContent.notifyListenerChanged()
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    if (isDetached) return
                    touching = true
                    editContent.notifyListenerChanged()
                }
            })
        }
    }



    /**
     * Ignored while animLocked is set; otherwise it leaves without changing the source.
     */
    override fun onCancel(view: View?) {
        if (BasePhotoController.animLocked) return
        exitEdit()
    }

    /**
     * The loading indicator shown here is hidden on the main thread at the end of setResult.
     */
    override fun onConfirm(view: View?) {
        if (BasePhotoController.animLocked) return
        UiEvents.showLoad()
        setResult()
    }

    /**
     * Draws the source plain, then in an isolated layer draws the filtered source with the mask
     * cut out by DST_OUT. After restoring, brushed areas show the original colors and the rest
     * shows the effect. The mask is then cached, and on the main thread the operation is
     * registered, the result replaces the source with undo, the loading indicator is hidden and
     * the tool exits.
     */
    override fun setResult() {
        val src = editContent.srcBitmap
        if (isDetached || src == null || src.isRecycled) return
        val lifecycleOwner = editContent?.activity?.lifecycleScope ?: return
        lifecycleOwner.launch(Dispatchers.IO) {
            val result = editContent.createBlankBitmap()
            // The canvas is borrowed from ImageUtils3 and handed back once the drawing is done.
            val tempCanvas = ImageUtils3.obtainCanvas()
            tempCanvas.setBitmap(result)
            val paint = editContent.paint

            // 画底图
            tempCanvas.drawBitmap(editContent.srcBitmap, 0f, 0f, paint)

            // 隔离图层
            val layerId = tempCanvas.saveLayer(
                0f,
                0f,
                result.width.toFloat(),
                result.height.toFloat(),
                paint
            )

            // 画经过颜色过滤后的图像
            paint.colorFilter = colorFilter
            // Inside the layer, this filtered copy covers the plain copy drawn first.
            tempCanvas.drawBitmap(editContent.srcBitmap, 0f, 0f, paint)
            paint.colorFilter = null

            // Where the mask is opaque, the filtered pixels are removed, exposing the plain copy
            // once the layer is restored.
            paint.xfermode = xfermode

            mask?.let {
                tempCanvas.drawBitmap(it, 0f, 0f, paint)
            }

            // Restored so editContent.paint carries no filter or mode into later draws.
            paint.xfermode = null
            tempCanvas.restoreToCount(layerId)
            ImageUtils3.releaseCanvas(tempCanvas)


            Log.e("TAG", "setResult: $mask", )
            // The mask is stored under the "photoEditOperation/colorBrush" group with this key,
            // and ColorBrushOperation receives the same group and key.
            val key = PhotoEditOperation.oper.getClassName()
            BitmapCache.get("photoEditOperation/colorBrush")
                .put(key, mask)

            withContext(Dispatchers.Main) {
                val colorMatrix = this@PhotoColorBrushController.colorMatrix
                // A fresh filter is built from the current colorMatrix for the operation.
                val colorFilter = ColorMatrixColorFilter(colorMatrix!!)
                val colorBrushOperation =
                    ColorBrushOperation("photoEditOperation/colorBrush", key,colorFilter)
                editContent.setPendingOperation(colorBrushOperation)

                editContent.setSrcWithUndo(result)
                editContent.notifyListenerChanged()

                UiEvents.hideLoad()

                exitEdit()
            }
        }
    }

    /**
     * Draws the live preview. Inside a layer bounded by displayRect, it draws the filtered source
     * and then the mask through the same editContent.matrix with DST_OUT. Both are in bitmap
     * coordinates, so they line up, and brushed areas reveal what the canvas already held. Calling
     * computeMask here merges the in-progress stroke on every frame. The cursor is drawn after the
     * restore, in view coordinates.
     */
    override fun draw2(canvas: Canvas, paint: Paint) {
        if (!enabled) return

        // 隔离图层
        val saveCount = canvas.saveLayer(editContent.displayRect, paint)

        // 画经过颜色过滤后的图像
        paint.colorFilter = colorFilter
        val src = editContent.srcBitmap
        if (src != null && !src.isRecycled) {
            canvas.drawBitmap(src, editContent.matrix, paint)
        }

        // 删除笔触区域的过滤效果
        paint.colorFilter = null
        paint.xfermode = xfermode

        // 当前bitmap，用于处理
        val mask = computeMask()
        if (!mask.isRecycled) {
            canvas.drawBitmap(mask, editContent.matrix, paint)
        }

        // 恢复
        paint.xfermode = null
        canvas.restoreToCount(saveCount)

        // 绘制笔触当前位置指示圆
        drawCursor(canvas)
    }


    /**
     * Returns false only while disabled; every event is consumed otherwise.
     */
    override fun onTouchEvent3(event: MotionEvent): Boolean {
        if (!enabled) return false
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // matrix is refreshed from editContent at the start of each stroke and kept for
                // the rest of that stroke.
                editContent.invertMatrix(matrix)
                touching = true
                // lastPoint stays in view coordinates for the cursor, while the mapped point goes
                // into strokePath.
                lastPoint.set(x, y)
                pointBuffer[0] = x
                pointBuffer[1] = y
                matrix.mapPoints(pointBuffer)
                strokePath.moveTo(pointBuffer[0], pointBuffer[1])
                updateCursorRect()
                touching = true
                editContent.notifyListenerChanged()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                touching = true
                lastPoint.set(x, y)
                pointBuffer[0] = x
                pointBuffer[1] = y
                matrix.mapPoints(pointBuffer)
                // The path grows for the whole stroke. computeMask redraws all of it onto a mask
                // that already holds earlier frames of it. The paint is opaque, so the repeated
                // segments give the same pixels in both modes.
                strokePath.lineTo(pointBuffer[0],pointBuffer[1])

                // update cursor
                updateCursorRect()
                editContent.notifyListenerChanged()
                return true
            }

            MotionEvent.ACTION_UP -> {
                // The path is merged into mask before clearing it, so the finished stroke is kept.
                if (mask != null) computeMask()
                strokePath.reset()
                // restart animation, cursor hides when it ends
                if (animator?.isRunning == true) {
                    animator?.cancel()
                }
                // Restarting the animator hides the cursor 1.5 s after the finger lifts.
                animator?.start()
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                animator?.end()
                // touching is also cleared directly, so the cursor hides without waiting for the
                // animator.
                touching = false
                return true
            }
        }
        return true
    }

    fun getMask(): Bitmap? = mask

    /**
     * Returns mask with the current stroke merged in, and throws when mask is null. An empty path
     * returns mask unchanged. Otherwise it clears maskBuffer, draws mask and then the whole stroke
     * into it, and swaps the two so mask holds the result. The returned bitmap becomes the buffer
     * on the next merge and is cleared then, so callers should not keep it.
     */
    fun computeMask(): Bitmap {


        // 1️⃣ 基础 mask（已保存的笔画）
        val baseMask = mask ?: throw RuntimeException("mask is null")

        // 2️⃣ 获取当前手指这一笔的 path
        val path = strokePath
        if (path.isEmpty) {
            return baseMask
        }
        matrix.mapRect(mappedRect, brushRect)
        // Example: brushSize 40 gives brushRect 80 wide. If matrix maps that to 160 mask pixels,
        // scale is 2, and strokeWidth is 40 * 2 * 2 = 160, which is the cursor's diameter in mask
        // pixels.
        val scale = mappedRect.width() / brushRect.width()
        paint.strokeWidth = brushSize * scale * 2
        // 3️⃣ 清空 buffer
        val buffer = maskBuffer!!
        buffer.eraseColor(Color.TRANSPARENT)

        // 4️⃣ 在 buffer 上，叠加：base + current stroke
        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(buffer)

        // 4.1 先画 baseMask
        if (!baseMask.isRecycled) {
            // Drawn with opaque white paint, the ALPHA_8 source keeps its alpha as it is.
            canvas.drawBitmap(baseMask, 0f, 0f, paint)
        }

        // 4.2 再画当前一笔
        if (!eraseMode) {
            // When eraseMode is false, DST_OUT makes the stroke clear mask pixels instead of
            // adding them.
            paint.xfermode = xfermode
        }
        canvas.drawPath(path, paint)
        paint.xfermode = null // 恢复
        // 5️⃣ 交换 baseMask ↔ buffer（本帧结束）
        val temp = baseMask
        mask = buffer
        maskBuffer = temp

        ImageUtils3.releaseCanvas(canvas)

        // 6️⃣ 返回合成后的 mask
        return mask!!
    }

    fun drawCursor(canvas: Canvas) {
        if (touching) {
            // This overwrites the stroke width set by computeMask, which sets it again before
            // drawing each stroke.
            paint.strokeWidth = 5f
            canvas.drawOval(brushRect, paint)
        }
    }

    /**
     * Toggles ivLeft. Selected sets eraseMode false, tints the icon and shows the erase toast.
     * Deselected sets eraseMode true, clears the tint and shows the blend-paint toast.
     */
    fun onEraseClick(view: View) {
        ViewAnimations.setClickSmallScaleAnim(view)
        val binding = binding
        if (binding != null) {
            if (binding.ivLeft.isSelected) {
                binding.ivLeft.isSelected = false
                eraseMode = true
                binding.ivLeft.clearColorFilter()
                editContent?.let {
                    ToastHelper.showToastRes(it.context, R.string.label_blend_paint, 0)
                }
            } else {
                binding.ivLeft.isSelected = true
                eraseMode = false
                editContent?.let {
                    binding.ivLeft.setColorFilter(
                        it.context.getColor(com.ralsato.material.R.color.base_icon_text_select_color)
                    )
                }
                editContent?.let {
                    ToastHelper.showToastRes(it.context, R.string.label_erase, 0)
                }
            }
        }
    }

    /**
     * Steps to the next effect. After 5, the index 6 falls to the else branch of applyEffect and
     * wraps to 1.
     */
    fun onEffectClick(view: View) {
        ViewAnimations.setClickSmallScaleAnim(view)
        effectIndex++
        applyEffect(effectIndex)
    }

    /**
     * Rewrites colorMatrix in place, rebuilds colorFilter from it, clears the mask and redraws, so
     * any brushing done under the previous effect is discarded. It returns early when colorMatrix
     * is null, for example after exitEdit.
     */
    fun applyEffect(index: Int) {
        val cm = colorMatrix ?: return

        when (index) {
            1 -> {
                cm.setSaturation(0f)
                ToastHelper.showToastRes(editContent.context, R.string.label_grayscale, 0)
            }

            2 -> {
                val matrixArr = floatArrayOf(
                    0.5f, 0.5f, 0.5f, 0f, 0f,
                    1f / 3f, 1f / 3f, 1f / 3f, 0f, 0f,
                    0.25f, 0.25f, 0.25f, 0f, 0f,
                    0f, 0f, 0f, 1f, 0f
                )
                // Every output channel scales R+G+B: red by 0.5, green by 1/3 and blue by 0.25.
                // For example, grey 100 (sum 300) gives red 150, green 100 and blue 75, a warm
                // tone.
                cm.set(matrixArr)
                ToastHelper.showToastRes(editContent.context, R.string.label_retro_effect, 0)
            }

            3 -> {
                val matrixArr = floatArrayOf(
                    0f, 1f, 0f, 0f, 0f,
                    1f, 0f, 0f, 0f, 0f,
                    0f, 0f, 1f, 0f, 0f,
                    0f, 0f, 0f, 1f, 0f
                )
                // Swaps the red and green channels; blue and alpha pass through unchanged.
                cm.set(matrixArr)
                ToastHelper.showToastRes(editContent.context, R.string.label_anti_color_effect, 0)
            }

            4 -> {
                val matrixArr = floatArrayOf(
                    -1f, 0f, 0f, 0f, 255f,
                    0f, -1f, 0f, 0f, 255f,
                    0f, 0f, -1f, 0f, 255f,
                    0f, 0f, 0f, 1f, 0f
                )
                // Each color channel becomes 255 minus itself, so red 40 becomes 215. Alpha is
                // kept.
                cm.set(matrixArr)
                ToastHelper.showToastRes(editContent.context, R.string.label_inverse_effect, 0)
            }

            5 -> {
                // The offset is -32512. The three weights sum to 256, so each channel becomes 256
                // × weighted luminance − 32512, then clamped. Grey 128 gives 256, clamped to 255,
                // and grey 126 gives −256, clamped to 0: a hard black-and-white threshold.
                val offset = -256 * 127f
                val matrixArr = floatArrayOf(
                    79.0016f, 156.0064f, 20.992f, 0f, offset,
                    79.0016f, 156.0064f, 20.992f, 0f, offset,
                    79.0016f, 156.0064f, 20.992f, 0f, offset,
                    0f, 0f, 0f, 1f, 0f
                )
                cm.set(matrixArr)
                ToastHelper.showToastRes(
                    editContent.context,
                    R.string.label_black_and_white_effect,
                    0
                )
            }

            else -> {
                // Wraps the cycle back to grayscale.
                effectIndex = 1
                cm.setSaturation(0f)
                ToastHelper.showToastRes(editContent.context, R.string.label_grayscale, 0)
            }
        }

        colorFilter = ColorMatrixColorFilter(cm)
        mask!!.eraseColor(Color.TRANSPARENT)   // 仅清空，不 recycle
        editContent.notifyListenerChanged()

    }

    /**
     * Replaces mask and redraws. computeMask composes it into maskBuffer at the origin, so a
     * bitmap of a different size than srcBitmap would be cropped or padded there.
     */
    fun setMask(bitmap: Bitmap?) {
        if (isDetached) return
        mask = bitmap
        editContent.notifyListenerChanged()
    }

    /**
     * For example, radius 40 at (100, 200) gives a square from (60, 160) to (140, 240).
     */
    private fun updateCursorRect() {
        brushRect.set(
            lastPoint.x - brushSize,
            lastPoint.y - brushSize,
            lastPoint.x + brushSize,
            lastPoint.y + brushSize
        )
    }

    /**
     * The seek-bar listener is removed first so no callback runs during teardown. The masks are
     * then recycled and the filter, matrix, paths and animator are dropped, so setupBrush must run
     * again before brushing can resume.
     */
    override fun exitEdit() {
        // ====== 先解绑监听，防止后续状态回调 ======
        binding?.let {
            it.brushSizeSeekBar.setOnSeekBarChangeListener(null)
            it.ivLeft.isSelected = false
            it.ivLeft.clearColorFilter()
        }

        // ====== 刷新 ======
        editContent?.notifyListenerChanged()

        super.exitEdit()

        overlayImageTop?.let {
            it.isSelected = false
            it.clearColorFilter()
        }

        lastPoint.set(0f, 0f)

        colorMatrix = null
        colorFilter = null

        mask?.recycle()
        mask = null

        maskBuffer?.recycle()
        maskBuffer = null

        erasePath.reset()
        strokePath.reset()
        matrix.reset()

        // xfermode 没有资源
        xfermode = null

        brushRect.setEmpty()
        mappedRect.setEmpty()

        // ====== 停止并销毁动画 ======
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        animator?.removeAllListeners()
        animator = null
    }




    override fun getToolViewId() = R.id.tool_color_brush_inflated
    override fun getTitleResId() = R.string.label_color_brush
    override fun getStubViewId() = R.id.tool_color_brush_stub

    /**
     * Binds the inflated tool view as ToolColorBrushBinding, keeps it in binding and returns its
     * colorBrushBottomControl. It throws when the view is null or has no such binding.
     */
    override fun createToolBinding(toolView: View?): ToolBottomControlBinding {
        return if (toolView != null) {
            val toolColorBrushBinding = DataBindingUtil.bind<ToolColorBrushBinding>(toolView)
            binding = toolColorBrushBinding
            toolColorBrushBinding?.colorBrushBottomControl
                ?: throw RuntimeException("not brushBinding view")
        } else {
            throw RuntimeException("not bind current view")
        }
    }

    /**
     * Only a true value sets up and enables the brush; false leaves the brush state as it is.
     */
    override fun setCompositionAidSuspended(suspended: Boolean) {
        super.setCompositionAidSuspended(suspended)
        if (suspended) {
            setupBrush()
            enabled = true
            editContent.notifyListenerChanged()
        }
    }

    /**
     * Besides returning true, this shows the title and the two side buttons, setting their icons
     * before use.
     */
    override fun hasSideViews(): Boolean {
        titleText.visibility = View.VISIBLE
        titleText.setText(R.string.label_color_brush)

        binding?.let {
            it.ivLeft.visibility = View.VISIBLE
            it.ivLeft.setImageResource(R.drawable.ic_eraser)

            it.ivRight.visibility = View.VISIBLE
            it.ivRight.setImageResource(R.drawable.ic_background_)
        }
        return true
    }

    override fun isEnabledForTool() = true
}
