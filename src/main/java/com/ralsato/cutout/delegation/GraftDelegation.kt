/*
 * Builds a masked foreground layer for a graft request. After rendering, it writes the layer's
 * outputs to caches under the event's rotation and flips. createRenderContent reads the foreground
 * from a hashed cache file and wraps it in a MaskLayer, reporting an image error if that fails.
 * sendResult may first crop the layer through compositeContent. It then saves the result, overlay
 * and mask bitmaps, maps the crop and highlight rects with the matrix used on the bitmaps, and
 * fills a CutoutResultEvent that is sent before the callback runs.
 */
package com.ralsato.cutout.delegation

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.jump.CutoutResultEvent
import com.ralsato.common_utils.jump.GraftEvent
import com.ralsato.cutout.utils.createFitMatrix
import com.ralsato.cutout.utils.cropBitmap
import com.ralsato.cutout.utils.ifBothNonNull
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.render.BaseCutoutLayer
import app.render.MaskLayer
import image.source.ImageSource2

/**
 * 嫁接代理：从缓存加载前景与背景构建图层，渲染完成后按事件的旋转、翻转保存结果图、叠加图和蒙版。
 */
class GraftDelegation(requestEvent: GraftEvent, callId: String) :
    BaseDelegation<GraftEvent>(requestEvent, callId) {

    /**
     * When false, sendResult skips compositeContent and saves the layer as rendered.
     */
    var drawEnabled: Boolean = true

    fun isAiCutout(): Boolean = requestEvent.aiCutout

    fun getAlpha(): Int = requestEvent.alpha


    override fun createRenderContent(): BaseCutoutLayer? {
        // 若当前图层是背景，则 bgSource 为 null（无需替换背景源）
        val bgSource = if (requestEvent.curIsBg) {
            null
        } else {
            requestEvent.bgCacheDirName.ifBothNonNull(requestEvent.bgCacheKey) { name, key ->
                BitmapCache.forName(name).getBitmap(key, true)
            }
        }
        Log.e("TAG", "getRequest: $bgSource")
        // 前景直接按缓存文件读取，文件不存在时为 null
        val forwardSource = requestEvent.fgCacheDirName.ifBothNonNull(requestEvent.fgCacheKey) { name, key ->
            val dirName = name.ifBlank { "cacheUtils" }
            val dir = File(BaseApp.context.cacheDir, dirName)
            // The file name comes from the key's hashCode; a missing file leaves forwardSource
            // null.
            val file = File(dir, "cdu_bi_${key.hashCode()}")
            if (file.exists()) ImageSource2.ImageSourceFactory.creator.create(file) else null
        }
        if (forwardSource != null) {
            val layer = MaskLayer(forwardSource, null, null)
            // A layer with an exceptionState falls through to sendImageError and a null return,
            // the same as a missing foreground.
            if (layer.exceptionState == null) {
                // No setMaskBitmap(bgSource) here: on MaskLayer it replaces the picture being cut (and bgSource is
                // null for the ground), so the page cuts the layer's own picture, which CutoutImageController puts back.
                layer.maskEnabled = true
                return layer
            }
        }
        //优先检查是否报错，有没有发送过
        sendImageError()
        return null
    }

    /**
     * 渲染完成回调：保存结果图、叠加图、蒙版和裁剪信息，发送结果事件后执行 callBack。
     */
    override fun sendResult(renderContent: BaseCutoutLayer, callBack: () -> Unit) {
        // Bitmap work runs on the IO dispatcher; sendSuccess and callBack run on the main thread
        // only after every file is saved and the rects are filled in.
        GlobalScope.launch(Dispatchers.Main) {
            val event = async(Dispatchers.IO) {
                val event = CutoutResultEvent(requestEvent)
                // Any exception from compositing is ignored, so outputs are still saved from the
                // layer's current state.
                if (drawEnabled) try {
                    renderContent.compositeContent()
                } catch (e: Exception) {
                }
                val bitmap = renderContent.getOutputBitmap()
                // The output is rotated by the negated event angle and flipped; with dispose set,
                // the input is recycled after transforming.
                transformByEvent(bitmap, requestEvent, true).saveBitmapAndRecycle(
                    event.resultCacheDisName,
                    event.resultKey,
                    true
                )
                // 可能没有结果图
                event.hasOverlay = renderContent.getMaskedBitmap()?.let { bitmap ->
                    bitmap
                        .transformWithEvent()
                        .saveBitmap(event.overlayDisName, event.overlayKey)
                } ?: false
                // The overlay scale is recorded only when an overlay was saved.
                if (event.hasOverlay) {
                    event.overlayScale = renderContent.baseScale
                }
                // 垃圾回收
                renderContent.getMaskedBitmap()?.recycle()
                //抠图图
                if (renderContent.isPositiveCutout()) {
                    renderContent.resultBitmap.transformWithEvent()
                        .saveBitmap(event.maskCacheDisName, event.maskKey)
                } else {//编辑图
                    var baseBitmap = renderContent.getSourceBitmap()
                    val canvas = CanvasPool.obtainCanvas()
                    canvas.setBitmap(baseBitmap)
                    // SRC_OUT gives each pixel white with alpha equal to one minus its old alpha,
                    // so opaque pixels turn clear and clear ones white, inverting the source in
                    // place into a mask.
                    canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OUT)
                    CanvasPool.releaseCanvas(canvas)

                    baseBitmap.transformWithEvent(true)
                        .saveBitmapAndRecycle(event.maskCacheDisName, event.maskKey, true)
                }
                // 按事件的旋转、翻转转换覆盖层矩形和高亮框
                if (
                    requestEvent.isFlipHorizontal
                    || requestEvent.isFlipVertical
                    || requestEvent.rotate != 0f
                ) {
                    // The rects use the same negated angle and flips as the saved bitmaps, with
                    // the overlay bitmap's size as the source frame, so they line up with those
                    // images.
                    val matrix = buildBaseMatrix(
                        renderContent.overlayBitmap.width,
                        renderContent.overlayBitmap.height,
                        -requestEvent.rotate,
                        requestEvent.isFlipHorizontal,
                        requestEvent.isFlipVertical,
                    )
                    // mapRect rewrites each rect passed to it in place.
                    renderContent.getCropBounds()?.let { rr -> matrix.mapRect(rr) }
                    renderContent.getHighlightRect()?.let { rs -> matrix.mapRect(rs) }
                }
                //覆盖层矩形，位置
                event.overlayRectF = renderContent.getCropBounds()
                event.cropRectF = renderContent.getHighlightRect()
                // Quarter turns swap the axes: a 400×300 overlay rotated 90 gives width 300 and
                // height 400. Any angle other than 0 or 180 takes the swapped branch.
                if (requestEvent.rotate == 0f || requestEvent.rotate == 180f) {
                    event.width = renderContent.overlayBitmap.width
                    event.height = renderContent.overlayBitmap.height
                } else {
                    event.width = renderContent.overlayBitmap.height
                    event.height = renderContent.overlayBitmap.width
                }
                return@async event
            }.await()
            sendSuccess(event)
            callBack()
        }
    }

    private fun Bitmap.transformWithEvent(dispose: Boolean = false): Bitmap {
        return transformByEvent(this, requestEvent, dispose)
    }

    private fun transformByEvent(
        bitmap: Bitmap,
        requestEvent: GraftEvent,
        dispose: Boolean = false
    ): Bitmap {
        // 无旋转、翻转时直接返回原图
        if (requestEvent.rotate == 0f && !requestEvent.isFlipHorizontal && !requestEvent.isFlipVertical) return bitmap
        // When some flip or quarter turn applies, a new bitmap is returned and dispose recycles
        // the input.
        return bitmap.transformBitmap(
            -requestEvent.rotate,
            requestEvent.isFlipHorizontal,
            requestEvent.isFlipVertical
        ).also {
            if (dispose) bitmap.recycle()
        }
    }

    /**
     * 按蒙版有效区域裁剪图层内容，并更新图层的图片、蒙版、叠加图与裁剪框。
     */
    private fun BaseCutoutLayer.compositeContent() {
        var imageSource = editedBitmap
        val maskBitmap = resultBitmap
        val rawOverlay = getMaskedBitmap()
        var cropBounds = getCropBounds()

        // highlight takes four entries of the array computed for the base bitmap, adding one to
        // right and bottom so the last row and column fall inside.
        val computedBounds = CUtils.kQlTR(getBaseBitmap())
        val highlight = RectF(
            computedBounds[2].toFloat(),
            computedBounds[7].toFloat(),
            computedBounds[0] + 1f,
            computedBounds[5] + 1f
        )

        val imagePaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

        val imgRect = cropBounds
        val finalMask: Bitmap
        val rect: RectF?

        if (imgRect != null) {
            val expandRect = RectF(imgRect)
            // intersect shrinks expandRect to the overlap: crop bounds (0,0,200,200) and highlight
            // (50,50,300,300) leave (50,50,200,200).
            val intersected = expandRect.intersect(highlight)
            if (!intersected) {
                // 两矩形无交集：清空合并框，原图保持不变
                expandRect.setEmpty()
                rect = null
            } else {
                // 将合并框映射到原图坐标，把对应区域绘制到新图上
                val bitmapRect = Rect()
                bounds.round(bitmapRect)
                val dstRect = RectF(expandRect)
                // The overlap is mapped through a matrix built from the crop bounds and the
                // layer's rounded bounds; the mapped rect's size sets the new bitmap's size.
                val fillMatrix = createFitMatrix(imgRect, bitmapRect)
                fillMatrix.mapRect(dstRect)
                val expandedImage = Bitmap.createBitmap(
                    dstRect.width().toInt(), dstRect.height().toInt(), Bitmap.Config.ARGB_8888
                )
                val canvas = CanvasPool.obtainCanvas()
                canvas.setBitmap(expandedImage)
                // bitmapRect is reused as the source area in imageSource, and dstRect moves to the
                // origin so the copied area fills the new bitmap.
                dstRect.round(bitmapRect)
                dstRect.offsetTo(0f, 0f)
                canvas.drawBitmap(imageSource, bitmapRect, dstRect, imagePaint)
                CanvasPool.releaseCanvas(canvas)
                // 将合并框转换为相对高亮框左上角的坐标
                expandRect.offset(-highlight.left, -highlight.top)

                rect = RectF(expandRect)
                imageSource = expandedImage
            }
            finalMask = maskBitmap.cropBitmap(highlight, imagePaint)
            cropBounds = expandRect
        } else {
            // 无裁剪框：原图与蒙版直接裁剪为高亮区域
            imageSource = imageSource.cropBitmap(highlight, imagePaint)
            finalMask = maskBitmap.cropBitmap(highlight, imagePaint)
            rect = highlight
        }

        // 叠加图按高亮区域裁剪
        val croppedRaw = rawOverlay?.cropBitmap(highlight, imagePaint)

        // 位置加上当前高亮框的左上角偏移
        if (rect != null) {
            // rect is shifted by the layer's current highlight rect, not the local highlight; with
            // none set, it stays as computed.
            val highlight1 = getHighlightRect()
            if (highlight1 != null) {
                rect.offset(
                    highlight1.left, highlight1.top
                )
            }
        }

        // When the crop bounds miss the highlight, rect is null here and the image keeps its
        // original pixels.
        setCropRect(rect)

        setBitmapWithBounds(imageSource, rect)
        setMask(finalMask, false)


        setPreviewBitmap(croppedRaw)
        // The preview rect is read back from the layer after setCropRect has run.
        setPreviewRect(getCropBounds())
    }

    /**
     * 构建坐标变换矩阵。
     * 顺序：水平翻转 → 垂直翻转 → 旋转。
     *
     * @param srcW 源图宽
     * @param srcH 源图高
     * @param rotateDegrees 旋转角度
     * @param isFlipHorizontal 水平翻转
     * @param isFlipVertical 垂直翻转
     * @return 变换矩阵
     */
    private fun buildBaseMatrix(
        srcW: Int,
        srcH: Int,
        rotateDegrees: Float,
        isFlipHorizontal: Boolean = false,
        isFlipVertical: Boolean = false,
        matrix: Matrix = Matrix()
    ): Matrix {
        // Flips scale about the image centre, so the flipped image stays within 0..srcW by
        // 0..srcH.
        if (isFlipHorizontal) {
            matrix.postScale(-1f, 1f, srcW / 2f, srcH / 2f)
        }
        if (isFlipVertical) {
            matrix.postScale(1f, -1f, srcW / 2f, srcH / 2f)
        }
        // Degrees are truncated and wrapped to 0..359: -90 becomes 270 and 450 becomes 90. Angles
        // that are not exact quarter turns add no rotation.
        val angle = rotateDegrees.toInt().let { (if (it < 0) it + 360 else it) % 360 }
        when (angle) {
            90 -> {
                // Turning 90 about the origin sends new x into -srcH..0; translating by srcH moves
                // it back to start at zero.
                matrix.postRotate(90f, 0f, 0f)
                matrix.postTranslate(srcH.toFloat(), 0f)
            }

            180 -> {
                matrix.postRotate(180f, 0f, 0f)
                matrix.postTranslate(srcW.toFloat(), srcH.toFloat())
            }

            270 -> {
                // A 270 turn maps (x, y) to (y, -x), so new y lies in -srcW..0 and is shifted down
                // by srcW.
                matrix.postRotate(270f, 0f, 0f)
                matrix.postTranslate(0f, srcW.toFloat())
            }
        }
        return matrix
    }

    /**
     * 旋转并可选翻转 Bitmap。
     * 顺序：水平翻转 → 垂直翻转 → 旋转。
     */
    private fun Bitmap.transformBitmap(
        rotateDegrees: Float,
        isFlipHorizontal: Boolean = false,
        isFlipVertical: Boolean = false
    ): Bitmap {
        val matrix = buildBaseMatrix(width, height, rotateDegrees, isFlipHorizontal, isFlipVertical)
        // With no flip and no quarter turn, the receiver itself is returned, not a copy.
        if (matrix.isIdentity) return this
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }
}
