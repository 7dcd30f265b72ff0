/*
 * Composites the layers of a RenderContent into one new ARGB_8888 bitmap, either at a given size
 * or at a size worked out from the view, the layers and their source images. Both entry points
 * create a pool sized to the target, pass it to composeLayers and clear it when done.
 * composeLayers stretches the first layer over the whole bitmap and records its bounds, offset and
 * scale. Every later layer is then mapped into export coordinates relative to that first layer.
 * Layer images come through resolveSource, and the temporary ones go back to the pool once drawn.
 */
package app.export

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import app.cache.BitmapPool2
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate.MatrixBean
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.intersects
import image.source.ImageSource2
import kotlin.math.max

// ---- 导出核心（仅图形渲染） -------------------------------------------------

/**
 * 纯图形导出：把 [RenderContent] 的所有图层按正确顺序绘制到 Bitmap 上。
 *
 * 该类只负责"渲染"，不关心任何业务细节（SAF、历史清理、Toast 等）。
 */
class BitmapExporter(private val maxSide: Int = 8000) {
    /**
     * Pairs a layer image with whether it must be handed back to the pool after drawing; bitmap
     * may be null when no source could be found.
     */
    data class BitmapSource(val bitmap: Bitmap?, val isTemporary: Boolean) {
        fun release(pool: BitmapPool2) {
            if (isTemporary) pool.release(bitmap)
        }
    }

    /**
     * 在「固定尺寸」画布上绘制所有图层。
     *
     * @param renderContent 渲染数据
     * @param width  导出目标宽
     * @param height 导出目标高
     * @param progressListener 进度回调
     */
    fun renderToSize(
        renderContent: RenderContent,
        width: Int,
        height: Int,
        progressListener: SaveHelper.ProgressListener<Int>? = null,
    ): Bitmap? {
        // The layers are copied into a mutable list because composeLayers and the sizing helpers
        // take MutableList.
        val layers = renderContent.layers.toMutableList()
        if (layers.isEmpty()) return null
        // The result bitmap comes from Bitmap.createBitmap, not from this pool, so clearing the
        // pool in finally does not touch the returned image.
        val poolScope = BitmapPoolScope(BitmapPool2.create(width, height))
        return try {
            composeLayers(layers, width, height, renderContent.paint, poolScope.pool, progressListener)
        } finally {
            poolScope.pool.clear()
        }
    }

    /**
     * 自适应尺寸导出：根据画布与图层大小自动计算 Bitmap 尺寸，
     * 然后调用 [composeLayers]。
     */
    fun renderAutoSize(
        renderContent: RenderContent,
        progressListener: SaveHelper.ProgressListener<Int>? = null,
    ): Bitmap? {
        val layers = renderContent.layers.toMutableList()
        if (layers.isEmpty()) return null
        // A local maxSide shadows the constructor field here; the field only acts as the cap
        // inside maxSideOf.
        val maxSide = maxSideOf(renderContent, layers)
        val (targetWidth, targetHeight) = computeScaledSize(layers, maxSide)
        val poolScope = BitmapPoolScope(BitmapPool2.create(targetWidth, targetHeight))
        return try {
            composeLayers(layers, targetWidth, targetHeight, renderContent.paint, poolScope.pool, progressListener)
        } finally {
            poolScope.pool.clear()
        }
    }

    /**
     * Takes the largest side among the view size, each layer's width and height, and each bitmap
     * layer's source file dimensions, then caps it at the constructor limit. Example: view
     * 1080x1920 with a 4000x3000 source gives 4000; a 12000-pixel source gives 8000 with the
     * default limit.
     */
    fun maxSideOf(renderContent: RenderContent, layers: MutableList<RenderLayer<*, *, *>>): Int {
        var maxSide = max(renderContent.viewSize.x, renderContent.viewSize.y)
        layers.forEachIndexed { _, layer ->
            maxSide = max(maxSide, max(layer.height, layer.width))
            val path = layer.getDelegateAs(BitmapLayerDelegate::class.java)?.srcPath
            if (!path.isNullOrBlank()) {
                // readMaxSide returns 0 for an unreadable file, so such a layer never raises the
                // result.
                maxSide = max(maxSide, readMaxSide(path))
            }
        }
        return maxSide.coerceAtMost(this.maxSide)
    }

    /**
     * Fits the first layer's rotated size to maxSide, but the scale never drops below 2. Example:
     * 1000x500 with maxSide 4000 gives scale 4 and 4000x2000, while 3000x2000 with maxSide 4000
     * gives scale 2 and 6000x4000.
     */
    fun computeScaledSize(
        layers: MutableList<RenderLayer<*, *, *>>,
        maxSide: Int,
    ): Pair<Int, Int> {
        var width = layers[ZERO_INDEX].getRotatedSize().width
        var height = layers[ZERO_INDEX].getRotatedSize().height
        // With no usable rotated size the first layer's height becomes the width and its width the
        // height.
        if (width <= 0 || height <= 0) {
            width = layers[ZERO_INDEX].height
            height = layers[ZERO_INDEX].width
        }
        val scale = (maxSide * 1F / max(width, height)).coerceAtLeast(2F)
        // Truncation could produce 0; coerceAtLeast(1) keeps both sides positive for
        // Bitmap.createBitmap.
        val targetWidth = (width * scale).toInt().coerceAtLeast(1)
        val targetHeight = (height * scale).toInt().coerceAtLeast(1)
        return targetWidth to targetHeight
    }

    /**
     * 在给定的 [bitmap] 上应用缩放/旋转/翻转，把结果绘制到 [canvas]。
     * 此处不会修改 [bitmap]。
     */
    fun drawLayerBitmap(
        delegate: BitmapLayerDelegate,
        bitmap: Bitmap?,
        width: Int,
        height: Int,
        canvas: Canvas,
        paint: Paint?,
    ) {
        // A null bitmap draws nothing.
        val bmp = bitmap ?: return
        val matrix = Matrix()
        val dstRect = RectF(0F, 0F, width.toFloat(), height.toFloat())
        val srcRect = RectF(0F, 0F, bmp.width.toFloat(), bmp.height.toFloat())
        val rotation = delegate.computeRotationHandleAngle()
        // Rotating srcRect turns it into the bounding box of the rotated bitmap. Example: 400x200
        // at 90 degrees maps to (-200,0)-(0,400), a 200x400 box.
        if (rotation != 0F) {
            matrix.setRotate(rotation)
            matrix.mapRect(srcRect)
        }
        // setRectToRect replaces the earlier rotation, and FILL stretches each axis separately, so
        // the rotated box fills width x height without keeping the aspect ratio.
        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL)
        if (rotation != 0F) {
            // preRotate makes the rotation act on bitmap pixels before the box-to-canvas fit.
            matrix.preRotate(rotation)
        }
        if (delegate.isFlipHorizontal) {
            // Flips are pre-applied about the bitmap centre, so they happen in the source's own
            // axes before rotation and fitting.
            matrix.preScale(-1F, 1F, bmp.width / 2F, bmp.height / 2F)
        }
        if (delegate.isFlipVertical) {
            matrix.preScale(1F, -1F, bmp.width / 2F, bmp.height / 2F)
        }
        canvas.drawBitmap(bmp, matrix, paint)
    }

    /**
     * Turns a layer's view-space matrix into export space. It undoes the bottom layer's rotation,
     * subtracts its origin, divides by its scale and multiplies by the canvas scale. Example:
     * bottom origin (100,50), scale 0.5, canvas scale 2: point (300,250) becomes (200,200), then
     * (400,400), then (800,800).
     */
    fun drawLayer(
        delegate: BitmapLayerDelegate,
        canvas: Canvas,
        paint: Paint?,
        matrixBean: MatrixBean,
        pool: BitmapPool2,
    ) {
        // Shadow is switched on from the delegate's settings here and ended in the finally block
        // below.
        if (delegate.shadowDelegate.settings.getIfShowShadow()) {
            delegate.shadowDelegate.setShowShadow(true)
        }

        val drawMatrix = Matrix(delegate.layerMatrix2)
        // A negative scaleValue, which composeLayers sets for a horizontally flipped bottom layer,
        // makes this factor negative and mirrors both axes.
        val imgScale = 1 / matrixBean.scaleValue()

        //计算图片中心点相对背景的位置
        drawMatrix.postRotate(
            -matrixBean.rotateValue(),
            matrixBean.rotateCenterValue().x,
            matrixBean.rotateCenterValue().y,
        )

        drawMatrix.postTranslate(-matrixBean.translateBgValue().x, -matrixBean.translateBgValue().y)

        drawMatrix.postScale(
            imgScale,
            imgScale,
        )

        drawMatrix.postScale(
            matrixBean.scaleCanvasValue(),
            matrixBean.scaleCanvasValue(),
        )

        val resolvedSource = resolveSource(delegate, pool)
        val sourceBitmap = resolvedSource.bitmap ?: return
        // A temporary source's pixel size can differ from the layer size, so the matrix is
        // pre-scaled to map source pixels onto layerWidth x layerHeight. Example: a 500-wide layer
        // with a 2000-wide source gives 0.25. Sources from newSrcRender are drawn without this
        // scaling.
        if (resolvedSource.isTemporary) {
            drawMatrix.preScale(
                delegate.layerWidth * 1f / sourceBitmap.width,
                delegate.layerHeight * 1f / sourceBitmap.height,
            )
        }
        try {
            delegate.shadowDelegate.drawShadow(
                canvas,
                paint,
                drawMatrix,
                matrixBean.scaleCanvasValue(),
                matrixBean.scaleValue(),
                matrixBean.translateBgValue(),
                sourceBitmap
            )

            // The shadow is drawn even without a paint; the masked image is drawn only when a
            // paint exists.
            if (paint != null) {
                delegate.drawBitmapWithMask(sourceBitmap, drawMatrix, canvas, paint)
            }
        } finally {
            // Runs even if drawing throws, so the shadow state ends and a temporary source returns
            // to the pool.
            delegate.shadowDelegate.endShadow()
            resolvedSource.release(pool)
        }

    }

    /**
     * 把 [layers] 按顺序合成到一张 [width]x[height] 的 Bitmap 上。
     */
    fun composeLayers(
        layers: MutableList<RenderLayer<*, *, *>>,
        width: Int,
        height: Int,
        paint: Paint?,
        pool: BitmapPool2,
        progressListener: SaveHelper.ProgressListener<Int>?,
    ): Bitmap? {
        // The first layer sets the frame every other layer is drawn in.
        val bottomLayer = layers.firstOrNull() ?: return null
        val rotatedSize = bottomLayer.getRotatedSize()
        // Uses the same height-for-width swap as computeScaledSize when the rotated size is not
        // positive.
        val rotatedWidth = rotatedSize.width.takeIf { it > 0 } ?: bottomLayer.height
        val rotatedHeight = rotatedSize.height.takeIf { it > 0 } ?: bottomLayer.width
        // Ratio of the export's longer side to the bottom layer's longer side. Example: 4000x2000
        // export over a 1000x500 layer gives 4.
        var canvasScale = max(width, height) * 1F / max(rotatedWidth, rotatedHeight)
        var topBound: RectF? = null
        val translateBg = PointF()

        LogUtils.e(
            "GraftExportV2 export $width x $height",
            "pool=${pool.stats}",
        )

        // On OutOfMemoryError the whole composition is retried at 95% size while the longer side
        // is at least 500. Example: 4000x2000, then 3800x1900, then 3610x1805. canvasScale is
        // recomputed for each retry, and the same pool is reused.
        val bitmap: Bitmap = try {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            // 内存不足时按 95% 尺寸重试
            return if (max(width, height) >= 500) {
                val scaleWidth = (width * 0.95F).toInt()
                val scaleHeight = (height * 0.95F).toInt()
                composeLayers(layers, scaleWidth, scaleHeight, paint, pool, progressListener)
            } else {
                null
            }
        }
        val canvas = Canvas(bitmap)

        // Set from the bottom layer and passed to every later layer; it stays 1 when the bottom
        // layer is not a bitmap layer.
        var scaleValue = 1F
        layers.forEachIndexed { i, delegate ->
            if (delegate.layerType == "DEFAULT_FG_LAYER") return@forEachIndexed
            when (i) {
                ZERO_INDEX -> {
                    // Bounds and origin are recorded before the bitmap check, so even a non-bitmap
                    // or hidden bottom layer still positions the layers above it.
                    topBound = delegate.getDelegate().getRotatedBounds()
                    val originalBounds = delegate.originalBounds
                    translateBg.set(originalBounds.left, originalBounds.top)

                    val bitmapDelegate = delegate.getDelegateAs(BitmapLayerDelegate::class.java)
                        ?: return@forEachIndexed

                    scaleValue = MatrixUtils.getScale(bitmapDelegate.layerMatrix2)
                    if (bitmapDelegate.isFlipHorizontal) {
                        scaleValue *= -1F
                    }
                    // A hidden bottom layer or one without srcRender is not drawn, but the frame
                    // values set above still apply.
                    if (!bitmapDelegate.isShowLayer || bitmapDelegate.srcRender == null) return@forEachIndexed
                    val srcRender = resolveSource(bitmapDelegate, pool)
                    // The alpha stays on the shared paint after this draw; nothing in this method
                    // restores it.
                    paint?.alpha = bitmapDelegate.alpha
                    drawLayerBitmap(
                        bitmapDelegate,
                        srcRender.bitmap,
                        width,
                        height,
                        canvas,
                        paint,
                    )
                    srcRender.release(pool)
                }
                else -> {
                    val r = delegate.getDelegate()
                    if (!r.isShowLayer) return@forEachIndexed

                    // 与底图既不包含也不相交的图层不绘制
                    val bound = topBound
                    // With no recorded bound, for example when the first layer was a
                    // DEFAULT_FG_LAYER, this check lets every layer through.
                    if (bound != null && !bound.contains(r.getRotatedBounds()) &&
                        !intersects(bound, r.getRotatedBounds())
                    ) {
                        return@forEachIndexed
                    }
                    // Bitmap layers go through drawLayer and the pool; any other delegate draws
                    // itself with the same MatrixBean.
                    val bitmapDelegate =
                        delegate.getDelegateAs(BitmapLayerDelegate::class.java)
                    if (bitmapDelegate != null) {
                        drawLayer(
                            bitmapDelegate,
                            canvas,
                            paint,
                            MatrixBean(scaleValue, canvasScale, 0F, PointF(), translateBg),
                            pool,
                        )
                    } else {
                        r.drawWithMatrixBean(
                            canvas,
                            paint,
                            MatrixBean(scaleValue, canvasScale, 0F, PointF(), translateBg),
                        )
                    }
                }
            }
            // Progress is the share of indices passed. Example: i = 2 of 4 layers reports 75, and
            // the last layer reports 100 only if it was not skipped.
            progressListener?.setValue((((i + 1) * 1F / layers.size) * 100).toInt())
        }
        return bitmap
    }

    /**
     * 只读取图片尺寸（不解码像素），用于 [maxSideOf] 自动计算。
     */
    fun readMaxSide(path: String): Int {
        // Only bounds are decoded; any exception yields 0.
        return try {
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            ImageSource2.Creator.fromPath(path).decodeBitmap(opts)
            max(opts.outWidth, opts.outHeight)
        } catch (_: Exception) {
            0
        }
    }

    /**
     * Tries three sources in order and treats recycled bitmaps as missing. First comes the file
     * decode, which is temporary and pooled. Next is newSrcRender, which is kept and not released.
     * Last is the disk cache by key, which is temporary. If all fail it returns a null bitmap,
     * which callers skip.
     */
    fun resolveSource(delegate: BitmapLayerDelegate, pool: BitmapPool2): BitmapSource {
        val srcBitmap = SourceBitmapLoader.loadSource(delegate, pool)
        return if (srcBitmap != null && !srcBitmap.isRecycled) {
            BitmapSource(srcBitmap, true)
        } else {
            val fallback = delegate.newSrcRender()
            if (fallback != null && !fallback.isRecycled) {
                BitmapSource(fallback, false)
            } else {
                val key = delegate.getCacheKey()
                val cached = if (key != null) {
                    val cacheDir = delegate.getCacheDir()
                    if (cacheDir != null) BitmapCache.forDir(cacheDir).loadBitmap(key, true) else null
                } else null
                BitmapSource(cached, true)
            }
        }
    }

    companion object {
        private const val ZERO_INDEX = 0
    }
}
