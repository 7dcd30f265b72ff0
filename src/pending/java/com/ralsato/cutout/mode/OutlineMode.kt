package com.ralsato.cutout.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import androidx.annotation.ColorInt

import com.ralsato.OpenCvOutlineNew
import com.ralsato.common_utils.CanvasUtils
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.cutout.state.OverlayState
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionHistory
import com.ralsato.cutout.utils.CutoutImageUtils
import app.render.BaseCutoutLayer
import app.render.isPositiveCutout
import app.render.maskBitmap
import app.render.baseBitmap
import app.render.clearMode
import app.render.imageMatrix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import java.util.UUID

/**
 * Outline editing over a cutout layer. Edits that change the outline are pushed to the layer's
 * undo stack before the rendered result replaces the preview.
 */
class OutlineMode(private val renderContent: BaseCutoutLayer) {
    private val state = OverlayState(renderContent)
    val xfermode = renderContent.clearMode
    private val scale = 1.0f
    val tempRect by lazy { RectF() }
    private val tempMatrix by lazy { Matrix() }
    val outliner = OpenCvOutlineNew()


    /**
     * Sizes are taken once, at construction, so bounds and preview bitmaps keep this size even if
     * the layer's bounds change later.
     */
    private val width = (getWidth() * scale).toInt()
    private val height = (getHeight() * scale).toInt()
    private val bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
    internal var clipEnabled: Boolean = false  // 标记是否已初始化轮廓并可裁剪

    /**
     * Until loadSource reports ready, clipEnabled stays false and drawClipped draws the layer
     * without clipping.
     */
    init {
        renderContent.setPreviewBitmap(null)
        outliner.showOutline = false
        // 回调结果决定是否启用裁剪
        outliner.firstDetect(bitmapProvider()) { ready ->
            clipEnabled = ready
            renderContent.pauseController()
            renderContent.pauseController()
        }
    }


    protected fun getWidth() = renderContent.boundsWidth.toInt()

    protected fun getHeight() = renderContent.boundsHeight.toInt()

    protected val bitmapProvider: () -> Bitmap
        get() = { renderContent.baseBitmap.run {if (isRecycled) renderContent.editedBitmap else this  } }

    // 直接绘制轮廓效果
    open fun drawOutlineTo(canvas: Canvas, paint: Paint) {
        outliner.draw(canvas)
    }

    // 添加撤销操作
    private fun pushUndoAsync(callBack: () -> Unit) {
        renderContent.showLoading(false)
        // The transition is created before renderOutline runs, so the undo entry holds the state
        // from before this render. The stack is pushed and the callback run back on Main.
        GlobalScope.launch(Dispatchers.Main) {
            val transition = async(Dispatchers.IO) {
                val transition = state.createTransition()
                renderOutline()
                transition
            }.await()
            val undo = TransitionHistory.getOrCreateStack(renderContent.stackKey)
            undo.pushUndo(transition)
            renderContent.hideLoading(undo.getTransitionInfo())
            callBack()
        }
    }

    fun Int.toHexColor(): CharSequence {
        // toUInt keeps colors with a high alpha from printing as negative. Padding fixes the width
        // at 8, e.g. 0x000000FF gives "000000ff".
        var hex = this.toUInt().toString(16) // 将 Int 转换为十六进制字符串
        if (hex.length < 8) {
            hex = "0".repeat(8 - hex.length) + hex // 确保字符串长度至少为 8
        }
        return hex
    }

    open fun moveBy(
        newRadius: Float,
        newStrokeWidth: Float,
        render: Boolean = true
    ) {
        outliner.setRadiusAndStrokeWidth(newRadius, newStrokeWidth)
        if (render) renderContent.resumeController()
    }

    open fun clearOutline(){
        outliner.recycleBitmap()
    }

    open fun setInverted(isInvert: Boolean, refresh: Boolean = true) {
        outliner.setShowSoft(isInvert)
        if (refresh) renderContent.pauseController()
    }

    fun getOutlineScale() = outliner.computeScale()

    fun hasContent() = !outliner.bean.isEmpty2

    /**
     * With no outline there is nothing to undo: the outline is cleared and callBack runs at once.
     * Otherwise callBack runs only after the undo push finishes.
     */
    fun runOrPushUndo(callBack: () -> Unit) = if (!hasContent()) {
        clearOutline()
        callBack()
    } else {
        pushUndoAsync(callBack)
    }

    private fun renderOutline() {
        // buildOutlinePath scales tempRect in place, so the rect set here is the one later given
        // to setPreviewRect.
        val srcRect = state.state.rect
        if (null != srcRect) {
            tempRect.set(srcRect)
        } else {
            tempRect.set(0f, 0f, getWidth().toFloat(),getHeight().toFloat())
        }
        val canvas = CanvasUtils.obtainCanvas()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        var previewBitmap1: Bitmap = createPreviewBitmap()
        canvas.drawFilter = renderContent.drawFilter()
        canvas.setBitmap(previewBitmap1)
        // Also draws the outline onto previewBitmap1 before the path is built. The filled path is
        // then cleared from it.
        val outlineConfinePathTag = buildOutlinePath(canvas, paint)
        /*将区域剪除*/
        paint.style = Paint.Style.FILL
        paint.xfermode = renderContent.clearMode
        canvas.drawPath(outlineConfinePathTag, paint)
        paint.xfermode = null

        if (previewBitmap1.config != Bitmap.Config.ARGB_8888 && previewBitmap1.config != Bitmap.Config.RGB_565) {
            previewBitmap1 = previewBitmap1.copy(Bitmap.Config.ARGB_8888, true)
        }
        val extractAlphaMask = CutoutImageUtils.extractAlphaMask(previewBitmap1)
        // If no alpha mask is extracted, the unmasked preview is shown. In positive mode the mask
        // is filled black.
        if (null != extractAlphaMask) {
            tempRect.offset(-0f, -0f)
            var maskPath = TransitionFactory.saveBitmap(extractAlphaMask, renderContent.stackKey)
            renderContent.setPreviewBitmap(TransitionHistory.getOrCreateStack(renderContent.stackKey).cacheDisk.getBitmap(
                maskPath, true
            ))
            renderContent.setPreviewPath(maskPath)
            extractAlphaMask.recycle()
            renderContent.setPreviewRect(tempRect)
            val maskBitmap = renderContent.maskBitmap
            canvas.setBitmap(maskBitmap)
            canvas.translate(-0f, -0f)
            drawOutlineTo(canvas, paint)
            // In reverse mode the drawn mask is composited onto a black background through
            // xfermode.
            if (!renderContent.isPositiveCutout) {
                val originMaskBitmap = renderContent.maskBitmap
                canvas.setBitmap(originMaskBitmap)
                canvas.drawColor(Color.BLACK)
                paint.xfermode = xfermode
                canvas.drawBitmap(maskBitmap, 0f, 0f, paint)
                paint.xfermode = null
                renderContent.setMask(originMaskBitmap)
                maskBitmap.recycle()
            } else {
                renderContent.setMask(maskBitmap)
            }
        } else {
            renderContent.setPreviewBitmap(previewBitmap1)
            renderContent.setPreviewRect(tempRect)
            val maskBitmap = renderContent.maskBitmap
            if (renderContent.isPositiveCutout) {
                maskBitmap.eraseColor(Color.BLACK)
            }
            renderContent.setMask(maskBitmap)
        }
        CanvasUtils.releaseCanvas(canvas)
    }

    fun setMaskBitmap(maskBitmap: Bitmap?) {
        outliner.setBitmap(maskBitmap)
        renderContent.pauseController()
    }

    open fun setOutlineColor(@ColorInt color: Int) {
        outliner.setColor(color)
        renderContent.pauseController()
    }

    open fun setPathEffect(pathEffect: PathEffect?, refresh: Boolean = true) {
        outliner.setPathEffect(pathEffect)
        if (refresh) renderContent.pauseController()
    }

    open fun reset() {
        clearOutline()
    }

    protected fun createPreviewBitmap() : Bitmap {
        val bitmap = Bitmap.createBitmap(
            width, height, Bitmap.Config.ARGB_8888
        )
        return bitmap
    }
    /**
     * 在传入的画布上裁剪后绘制描边，保证描边不会像素外溢。
     */
    fun drawClipped(canvas: Canvas, paint: Paint) {
        if (!clipEnabled) {
            renderContent.draw(canvas, paint)
            return  // 未初始化前不裁剪，直接返回
        }
        val matrix = renderContent.imageMatrix
        // Restoring in finally removes the matrix and clip even if drawing throws. bounds is in
        // image space because the matrix is applied before the clip.
        val saveCount = canvas.save()
        canvas.concat(matrix)
        try {
            // 裁剪到图片 bounds，保证描边不会超出源图区域
            canvas.clipRect(bounds)
            drawOutlineTo(canvas, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    open fun exportMaskKey(): String? {
        // A bitmap takes priority over a color. Each call stores it under a new random key, so
        // repeated calls add new cache entries.
        val format = outliner.bean.img
        if(format != null) {
            val key = UUID.randomUUID().toString()
            BitmapCache.getInstance().put(key, format)
            return key
        }
        val color = outliner.bean.color
        // Color 0 counts as no color. Otherwise the result reads like "color:#ff00ff00".
        if (color != 0) {
            return "color:#${color.toHexColor()}"
        }
        return null
    }

    private fun buildOutlinePath(canvas: Canvas, paint: Paint): Path {
        var sourceBitmap = state.state.maskState.mask
        // An ALPHA_8 source is copied to ARGB_8888 before it is drawn.
        if (sourceBitmap.config == Bitmap.Config.ALPHA_8) {
            sourceBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
        }
        tempMatrix.reset()
        val scale = outliner.computeScale()
        // Scales around the center. With scale 2 and a 100x80 size, the rect (0,0,100,80) becomes
        // (-50,-40,150,120).
        tempMatrix.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f)
        tempMatrix.mapRect(tempRect)
        drawOutlineTo(canvas, paint)
        var previewBitmap1 = createPreviewBitmap()
        val canvas1 = CanvasUtils.obtainCanvas()
        canvas1.setBitmap(previewBitmap1)
        canvas1.drawFilter = renderContent.drawFilter()
        // Positive: SRC_IN keeps only pixels inside the source. Reverse: the source area is
        // cleared from the edited bitmap.
        if (renderContent.isPositiveCutout) {
            // 【正向剪切】使用 sourceBitmap 在原始 mask 上找到哪些区域需要被选中(裁剪)，与drawPath对应
            canvas1.drawRect(tempRect, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            CommonHelpers.drawBitmapWithMatrix(sourceBitmap, canvas1, tempMatrix, paint)
            CommonHelpers.drawBitmapRectF(renderContent.editedBitmap, canvas1, null, tempRect, paint)
            paint.xfermode = null

        } else {
            CommonHelpers.drawBitmapRectF(renderContent.editedBitmap, canvas1, null, tempRect, paint)
            // 【反向剪切】使用 sourceBitmap 在原始 mask 上找到哪些区域需要被剪除，与drawPath对应
            paint.xfermode = renderContent.clearMode
            CommonHelpers.drawBitmapWithMatrix(sourceBitmap, canvas1, tempMatrix, paint)
            paint.xfermode = null
        }

        val localMask = state.state.bitmap
        // Areas of the state's mask are always cleared, in both modes.
        if (null != localMask) {
            paint.xfermode = renderContent.clearMode
            CommonHelpers.drawBitmapWithMatrix(localMask, canvas1, tempMatrix, paint)
            paint.xfermode = null
        }
        return try {
            if (previewBitmap1.config != Bitmap.Config.ARGB_8888 && previewBitmap1.config != Bitmap.Config.RGB_565) {
                previewBitmap1 = previewBitmap1.copy(Bitmap.Config.ARGB_8888, true)
            }
            val outlineConfinePathTag = CutoutImageUtils.bitmapToPath(previewBitmap1, 245.0)
            CanvasUtils.releaseCanvas(canvas1)
            previewBitmap1.recycle()
            outlineConfinePathTag
        } catch (e: Exception) {
            Path()
        }
    }
}
