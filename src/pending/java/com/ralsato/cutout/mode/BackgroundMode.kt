package com.ralsato.cutout.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import androidx.annotation.ColorInt
import androidx.core.graphics.withMatrix

import app.render.BaseCutoutLayer
import app.render.baseBitmap
import app.render.clearMode
import app.render.imageMatrix
import app.render.isPositiveCutout
import app.render.maskBitmap

import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.ImageDrawUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.operate.OpenCvOutline
import com.ralsato.cutout.state.OverlayState
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionHistory
import com.ralsato.cutout.utils.CutoutImageUtils

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BackgroundMode (private val renderContent: BaseCutoutLayer) {

    private var outlineDone = false

    private val imageWidth: Int
        get() = renderContent.boundsWidth.toInt()

    private val imageHeight: Int
        get() = renderContent.boundsHeight.toInt()

    /**
     * Returns a new lambda on each access. If the base bitmap has been recycled, editedBitmap is
     * used in its place.
     */
    private val bitmapProvider: () -> Bitmap
        get() = {
            val bitmap = renderContent.baseBitmap
            if (bitmap.isRecycled) {
                renderContent.editedBitmap
            } else {
                bitmap
            }
        }

    private val maskState = OverlayState(renderContent)
    private val clipXfermode = renderContent.clearMode

    private val scale = 1.0f

    private val tempRect by lazy { RectF() }
    private val matrix by lazy { Matrix() }

    private val outline = OpenCvOutline()

    /**
     * Size and bounds are fixed when the mode is constructed, and later changes to the content
     * size do not resize them.
     */
    private val width = (imageWidth * scale).toInt()
    private val height = (imageHeight * scale).toInt()
    private val bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())

    init {
        renderContent.setPreviewBitmap(null)
        outline.apply {
            showInside = false
            detect(
                input = bitmapProvider.invoke(),
                callback = this@BackgroundMode::onOutlineDone
            )
        }
    }


    private fun onOutlineDone(success: Boolean) {
        outlineDone = success
        renderContent.pauseController()
        renderContent.pauseController()
    }

    private fun clearState() {

    }


    fun setOutlineVisible(visible: Boolean, update: Boolean = true) {
        // Passing update as false leaves the redraw to the caller.
        outline.setSoft(visible)
        if (update) renderContent.pauseController()
    }

    /**
     * With no colour or bitmap set, the callback runs at once on the caller's thread. Otherwise it
     * runs on Main only after the mask is drawn and the transition is pushed.
     */
    fun runWhenReady(callBack: () -> Unit) {
        if (hasSource().not()) {
            clearState()
            callBack.invoke()
            return
        }
        pushStack(callBack)
    }
    private fun drawMask() {
        val source = maskState.state.rect

        // With no display rect, the mask covers the full image.
        source?.let{ tempRect.set(it)}?:tempRect.set(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())


        CanvasPool.obtainCanvas().apply {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            val fusedBitmap = createBlankBitmap()

            drawFilter = renderContent.drawFilter()
           setBitmap(fusedBitmap)

            val path = buildClipPath(this, paint)

            paint.apply {
                style = Paint.Style.FILL
                xfermode = renderContent.clearMode
            }

            drawPath(path, paint)
            paint.xfermode = null

            val mask = fusedBitmap.let {
                if (it.config != Bitmap.Config.ARGB_8888 && it.config != Bitmap.Config.RGB_565) {
                    it.copy(Bitmap.Config.ARGB_8888, true)
                } else {
                    it
                }
            }
            val labelMask = CutoutImageUtils.extractAlphaMask(mask)
            // When no alpha mask can be extracted, the fused bitmap itself becomes the preview. In
            // mask mode the result is all black.
            if (labelMask == null) {
                renderContent.setPreviewBitmap(mask)
                renderContent.setPreviewRect(tempRect)
                val outlineBitmap = renderContent.maskBitmap
                if(renderContent.isPositiveCutout)outlineBitmap.eraseColor(Color.BLACK)
                renderContent.setMask(outlineBitmap)
            }else{
                tempRect.offset(-0f, -0f)
                // The label mask is written to the session cache and read back as the preview, so
                // it can be recycled right after.
                val path1 = TransitionFactory.factory.saveBitmap(labelMask, renderContent.stackKey)
                val stack = TransitionHistory.getOrCreateStack(renderContent.stackKey)
                val previewBitmap = stack.getCacheDisk().loadBitmap(path1, true)
                renderContent.setPreviewBitmap(previewBitmap)
                renderContent.setPreviewPath(path1)
                labelMask.recycle()
                source?.let {
                    renderContent.setPreviewRect(tempRect)
                }
                val baseBitmap = renderContent.maskBitmap
                setBitmap(baseBitmap)
                translate(-0f, -0f)
                drawSource(this, paint)
                // Outside mask mode, the composite is placed over black through clipXfermode.
                // baseBitmap is recycled only in that branch, because in mask mode it becomes the
                // result.
                if(renderContent.isPositiveCutout.not()){
                    val outlineBitmap = renderContent.maskBitmap
                    setBitmap(outlineBitmap)
                    drawColor(Color.BLACK)
                    paint.xfermode=clipXfermode
                    drawBitmap(baseBitmap, 0f, 0f, paint)
                    paint.xfermode=null
                    renderContent.setMask(outlineBitmap)
                    baseBitmap.recycle()
                }else{
                    renderContent.setMask(baseBitmap)
                }
            }

            CanvasPool.releaseCanvas(this)
        }
    }

    fun setBackgroundBitmap(customBitmap: Bitmap?) {
        outline.setBitmap(customBitmap)
        renderContent.pauseController()
    }
    fun setBackgroundColor(@ColorInt color: Int) {
        outline.setColor(color)
        renderContent.pauseController()
    }

    fun refresh() {
        clearState()
    }

    private fun createBlankBitmap() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    fun drawClipped(canvas: Canvas, paint: Paint) {
        val currentMatrix = renderContent.imageMatrix
        canvas.withMatrix(currentMatrix) {
            clipRect(bounds) // 添加裁剪区域
            drawSource(this, paint)
        }
    }

    fun cacheSource(): String? {
        val bitmap = outline.bean.img
        return when {
            // A bitmap takes precedence over a colour. Each call stores the bitmap under a new
            // random key.
            bitmap != null -> UUID.randomUUID().toString().also {
                BitmapCache.getInstance().put(it, bitmap)
            }

            // For example, Color.RED gives "color:#ffff0000".
            outline.bean.color != Color.TRANSPARENT ->
                "color:#${outline.bean.color.toHexString()}"

            else -> null
        }
    }

    private fun buildClipPath(canvas: Canvas, paint: Paint): Path {
        // An ALPHA_8 cutout is copied to ARGB_8888 before it is drawn.
        val firstBitmap = maskState.state.maskState.mask.let {
            if (it.config == Bitmap.Config.ALPHA_8) it.copy(Bitmap.Config.ARGB_8888, true) else it
        }
        // The identity matrix draws the cutout and erase bitmaps at content coordinates.
        matrix.reset()
        drawSource(canvas, paint)

        createBlankBitmap().let { mask ->
            CanvasPool.obtainCanvas().apply {
                setBitmap(mask)
                drawFilter = renderContent.drawFilter()
                // Mask mode fills tempRect first, so SRC_IN keeps the cutout and the edited bitmap
                // only inside that rect.
                if(renderContent.isPositiveCutout){
                    drawRect(tempRect,paint)
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                    ImageDrawUtils.drawBitmapWithMatrix(
                        firstBitmap, this,
                        this@BackgroundMode.matrix,paint
                    )
                    val bitmap = renderContent.editedBitmap
                    ImageDrawUtils.drawBitmapRectF(bitmap, this, null, tempRect, paint)
                    paint.xfermode=null
                }else{
                    val bitmap = renderContent.editedBitmap
                    ImageDrawUtils.drawBitmapRectF(bitmap, this, null, tempRect, paint)
                    paint.xfermode=renderContent.clearMode
                    ImageDrawUtils.drawBitmapWithMatrix(
                        firstBitmap, this,
                        this@BackgroundMode.matrix,paint
                    )
                    paint.xfermode=null
                }
                // Erased areas are cut out in both modes.
                val bitmap1 = maskState.state.bitmap
                if(bitmap1!=null){
                    paint.xfermode=renderContent.clearMode
                    ImageDrawUtils.drawBitmapWithMatrix(
                        bitmap1, this,
                        this@BackgroundMode.matrix,paint
                    )
                    paint.xfermode=null
                }
                try {
                    val newBitmap = mask.let {
                        if (it.config != Bitmap.Config.ARGB_8888 && it.config != Bitmap.Config.RGB_565) {
                            it.copy(Bitmap.Config.ARGB_8888, true)
                        } else {
                            it
                        }
                    }
                    // The mask is traced with a threshold of 245.0. Any exception here yields an
                    // empty Path.
                    return CutoutImageUtils.instance.bitmapToPath(newBitmap, 245.0)
                        .also {
                            CanvasPool.releaseCanvas(this)
                            newBitmap.recycle()
                        }
                } catch(e: Exception){
                    return Path()
                }
            }
        }
    }

    /**
     * toUInt keeps colours with alpha at or above 0x80 from printing a minus sign, and padStart
     * keeps all eight digits. For example, 0x0000FF00 becomes "0000ff00".
     */
    private fun Int.toHexString(): String = toUInt().toString(16).padStart(8, '0')

    private fun pushStack(callBack: () -> Unit) {
        renderContent.showLoading(false)
        GlobalScope.launch(Dispatchers.Main) {
            val deferred = async(Dispatchers.IO) {
                // The transition is captured before drawMask changes the result, so undoing
                // returns to the state as it was before this background was applied.
                val currentTransition = maskState.createTransition() // 保存当前状态
                drawMask()
                currentTransition
            }
            val transition = deferred.await()
            val stack = TransitionHistory.getOrCreateStack(renderContent.stackKey)
            stack.pushUndo(transition)
            renderContent.hideLoading(stack.transitionInfo)
            callBack.invoke()
        }
    }

    /**
     * A transparent colour with no bitmap counts as no source.
     */
    private fun hasSource(): Boolean {
        return outline.bean.color != Color.TRANSPARENT || outline.bean.img != null
    }


    fun drawSource(canvas: Canvas, paint: Paint) {
        val color = outline.bean.color != Color.TRANSPARENT
        val bgBitmap = outline.bean.img
        // A colour wins over a background bitmap. The bitmap is stretched to bounds, and the
        // foreground is drawn unscaled at the origin on top.
        if (color) canvas.drawColor(outline.bean.color) else if (bgBitmap != null) canvas.drawBitmap(
            bgBitmap,
            null,
            bounds,
            paint
        )
        canvas.drawBitmap(bitmapProvider.invoke(), 0f, 0f, paint)
    }


}
