/*
 * Implements a quick-select cutout tool: each finished stroke is mapped into mask coordinates and
 * drawn as a seed on a working mask. A background coroutine then runs foreground extraction and
 * denoising against a copy of the layer image that is downscaled when large. The result is drawn
 * back into the layer's result bitmap with an undo entry. The constructor loads the source and
 * mask asynchronously and sets ready or failed, and drawShape reads srcBmp and maskBmp, so strokes
 * depend on that load having finished. removeWhiteEdge separately runs rmwcpp on the result bitmap
 * using pointCount and pushes its own undo transition.
 */
package com.ralsato.cutout.mode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import analytics2.Analytics
import app.drawing.PathShape
import app.render.BaseCutoutLayer
import app.render.maskBitmap
import app.render.shadowBitmap
import app.undo.TransitionInfo
import com.ralsato.common_ui.fitSize
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionHistory
import com.ralsato.cutout.utils.asDisposable
import com.ralsato.knockout.library.ImageProcess
import com.ralsato.toolkit.Toolkit
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 快速选取模式
 */

class QuickSelectCutoutMode(
    private val coroutineScope: CoroutineScope,
    private val renderContent: BaseCutoutLayer
) : PathShape<BaseCutoutLayer>() {

    /**
     * Layer shadow image, resized when either side exceeds maxSize2; assigned by the init
     * coroutine before ready becomes true.
     */
    lateinit var srcBmp: Bitmap
    /**
     * Working mask that receives stroke seeds and extraction output; it has the downscaled size
     * when the result bitmap is larger than maxSize2, otherwise the full size.
     */
    lateinit var maskBmp: Bitmap
    /**
     * True only when the init coroutine resized the source; recycleBitmaps acts only in that case.
     */
    var scaled = false
    private var removing = false
    var ready = false
    var failed = false
    /**
     * Passed to rmwcpp by removeWhiteEdge; a value of 0 or 1 makes that method return without
     * doing anything.
     */
    var pointCount = 0
    private var edgeDisposable: Disposable? = null
    private var previewBmp: Bitmap? = null

    var inverted = false

    /**
     * Maps layer-resolution coordinates onto the downscaled mask; when no downscale happens it
     * stays identity, so strokes keep their layer coordinates.
     */
    val scaleMatrix = Matrix()
    /**
     * Full-size destination for drawing the downscaled mask back; left empty when no scaling
     * happens, which selects the draw-at-origin branch.
     */
    val maskRect = Rect()
    /**
     * Limit checked separately against width and height with a strict comparison: 1200x800 is
     * resized, 1000x1000 is not.
     */
    val maxSize2 = 1000

    private var strokePath = Path()
    private var pathBounds = RectF()
    private var dirtyRect = Rect()
    /**
     * Stroke bounds before the 100 px expansion.
     */
    private var lastRect = Rect()

    private var strokeBounds = RectF()

    private var contentMatrix = Matrix()


    var eraseMode: Boolean = false

    init {
        //点初始位置
        lastPoint.set(
            renderContent.viewSize.x / 2f,
            renderContent.viewSize.y / 2f
        )

        // Until this coroutine finishes, srcBmp and maskBmp are uninitialised lateinit properties,
        // so reading them earlier throws.
        coroutineScope.launch {
            try {
                var tmpBmp = renderContent.shadowBitmap

                if (tmpBmp.width > maxSize2 || tmpBmp.height > maxSize2) {
                    val newSize = fitSize(tmpBmp.width, tmpBmp.height, maxSize2)
                    scaled = true
                    tmpBmp = Bitmap.createScaledBitmap(
                        tmpBmp,
                        newSize.width,
                        newSize.height,
                        true
                    )
                }
                srcBmp = tmpBmp
                // createMaskBitmap also sets scaleMatrix and maskRect when it scales, so it must
                // run before any stroke is processed.
                maskBmp = createMaskBitmap()
                ready = true

            } catch (e: Exception) {
                e.printStackTrace()
                failed = true
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                failed = true
            }

        }
        // Set right away, before the load necessarily finishes, so strokes default to removing
        // area through DST_OUT.
        eraseMode = true
    }


    /**
     * Reuses previewBmp cleared to transparent, or on first use takes layer.maskBitmap and keeps
     * it, then copies the current result bitmap in, so removeWhiteEdge's undo entry holds the mask
     * as it was before rmwcpp ran.
     */
    private fun drawPreview(layer: BaseCutoutLayer) {
        var result = previewBmp
        if (result != null) {
            result.eraseColor(Color.TRANSPARENT)
        } else {
            result = layer.maskBitmap
            previewBmp = result
        }

        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(result)
        canvas.drawBitmap(layer.resultBitmap, 0f, 0f, null)
        ImageUtils3.releaseCanvas(canvas)
    }

    private fun applyTransition(layer: BaseCutoutLayer, info: TransitionInfo?) {
        removing = false
        layer.hideLoading(info)
    }

    // 向外扩展后补成正方形，并限制在遮罩图范围内
    private fun Rect.expandRect(size: Int) {
        inset(-size, -size)
        if (width() > height()) {
            // Example: a 300x200 rect gets diff 50 and becomes 300x300 before clipping; an odd
            // difference leaves the square one pixel short.
            val diff = (width() - height()) / 2
            top -= diff
            bottom += diff
        } else {
            val diff = (height() - width()) / 2
            left -= diff
            right += diff
        }
        // Rect.intersect leaves the rect unchanged when it does not overlap the mask.
        intersect(0, 0, maskBmp.width, maskBmp.height)
    }


    fun recycleBitmaps() {
        try {
            // Only a completed, resized load is recycled; when unscaled, srcBmp is the layer's
            // shadow bitmap itself.
            if (!ready || !scaled) return
            previewBmp?.recycle()
            previewBmp = null
            srcBmp.recycle()
            maskBmp.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun draw(canvas: Canvas): Boolean {
        return this.draw(canvas, renderContent)
    }

    override fun draw(canvas: Canvas, renderContent: BaseCutoutLayer): Boolean {
        // The stroke is shown at half alpha, then the shared paint is set back to opaque because
        // drawShape's compositing also uses it.
        paint.alpha = 125
        val result = super.draw(canvas, renderContent)
        paint.alpha = 255
        return result
    }


    fun handleTouch(event: MotionEvent): Boolean {
        //drawing point
        if (event.action == MotionEvent.ACTION_DOWN) {
            showDot = true
        } else if (event.action == MotionEvent.ACTION_UP) {
            showDot = false
        }
        return super.onTouch(event, renderContent)
    }


    fun createMaskBitmap(): Bitmap {

        var bitmap = renderContent.resultBitmap

        // Extraction needs a mutable ALPHA_8 bitmap that Toolkit supports; anything else is copied
        // into that form first.
        if (!Toolkit.isSupported(bitmap) || !bitmap.isMutable || bitmap.config != Bitmap.Config.ALPHA_8) {
            bitmap = bitmap.copy(Bitmap.Config.ALPHA_8, true)
        }

        if (bitmap.width > maxSize2 || bitmap.height > maxSize2) {
            val newSize = fitSize(bitmap.width, bitmap.height, maxSize2)
            val scaledBitmap = Bitmap.createScaledBitmap(
                bitmap, newSize.width, newSize.height, true
            )
            scaleMatrix.reset()
            // Ratio of new to old size per axis, e.g. if the fitted size were 1000x500 for a
            // 2000x1000 bitmap, both factors would be 0.5.
            scaleMatrix.setScale(
                newSize.width.toFloat() / bitmap.width,
                newSize.height.toFloat() / bitmap.height
            )
            maskRect.set(0, 0, bitmap.width, bitmap.height)
            return scaledBitmap
        } else {
            // Unscaled case returns a blank bitmap of the same size and leaves scaleMatrix and
            // maskRect untouched.
            return Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
        }
    }

    fun removeWhiteEdge() {
        val renderContent = this.renderContent
        if (pointCount <= 1) return
        renderContent.showLoading(false)
        removing = true
        // Runs on IO; any exception only hides loading on Main, leaving the mask unchanged.
        edgeDisposable = coroutineScope.launch(Dispatchers.IO) {
            try {
                val drawableKey = renderContent.name
                drawPreview(renderContent)
                // An ARGB_8888 copy serves as both input and output of rmwcpp.
                val newMask = renderContent.resultBitmap.copy(Bitmap.Config.ARGB_8888, true)
                CUtils.rmwcpp(newMask, newMask, pointCount, true)
                if (previewBmp == null) throw RuntimeException()
                val transition = TransitionFactory.createMask(previewBmp!!, renderContent.stackKey, drawableKey)
                withContext(Dispatchers.Main) {
                    val undoStack = TransitionHistory
                        .getOrCreateStack(renderContent.stackKey)
                    undoStack.pushUndo(transition)

                    renderContent.setMask(newMask)
                    renderContent.pauseController()
                    applyTransition(renderContent, undoStack.getTransitionInfo())
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    applyTransition(renderContent, null)
                }
            }
        }.asDisposable()
    }

    //处理画笔大小
    fun setStrokeWidth3(f: Float) {
        paint.strokeWidth = f
    }

    fun setInvertedAndRefresh(isInverted: Boolean) {
        inverted = isInverted
        showDot = isInverted
    }

    override fun drawShape(path: Path, paint: Paint) {
        if (path.isEmpty) return

        strokePath.reset()
        // contentMatrix maps view coordinates into layer coordinates; the view-space path is then
        // measured and reset, so the next stroke starts empty.
        renderContent.invertTransform(contentMatrix)
        path.transform(contentMatrix, strokePath)


        path.computeBounds(strokeBounds, true)

        path.reset()
        // Skips only when both extents are zero, so a perfectly straight horizontal or vertical
        // stroke still proceeds.
        if (strokeBounds.width() <= 0 && strokeBounds.height() <= 0) {
            return
        }


        paint.color = Color.BLACK

        strokePath.transform(scaleMatrix)

        strokePath.computeBounds(pathBounds, true)
        pathBounds.roundOut(dirtyRect)

        lastRect.set(dirtyRect)

        // Extraction gets 100 px of context around the stroke, squared and clipped to the mask.
        dirtyRect.expandRect(100)

        renderContent.showLoading(true)
        if (!maskBmp.isRecycled && !maskBmp.isMutable) {
            maskBmp = createMaskBitmap()
        }
        // Clearing drops earlier seeds and results, so each stroke is extracted on its own.
        maskBmp.eraseColor(Color.TRANSPARENT)
        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(maskBmp)

        val strokeWidth = paint.strokeWidth
        // The seed is drawn 1.2 times wider, e.g. 20 becomes 24, and the width is restored
        // afterwards.
        paint.strokeWidth = strokeWidth * 1.2f

        canvas.drawPath(strokePath, paint)

        paint.strokeWidth = strokeWidth

        ImageUtils3.releaseCanvas(canvas)


        coroutineScope.launch(Dispatchers.Default) {
            val time = System.currentTimeMillis()

            Log.e(
                "quickSelect",
                "doInBackground: start extractForeground bitmap size :" + srcBmp.width + "*" + srcBmp.height + "  bitmapConfig:" + srcBmp.config + "  " + maskBmp.config + "  " + srcBmp.isRecycled + "  " + dirtyRect + " "
            )
            CUtils.extractForeground(
                srcBmp,
                maskBmp,
                dirtyRect,
                3,
                1,
                3,
                0,
                true,
                maxSize2
            )
            Log.e(
                "quickSelect",
                "doInBackground: end extractForeground  time:" + (System.currentTimeMillis() - time) / 1000
            )
            // Stops here if the scope was cancelled, before denoise, the undo push or any change
            // to the layer.
            ensureActive()


            Log.e("quickSelect", "doInBackground: start denoise")
            ImageProcess.denoise(maskBmp, 5)
            Log.e("quickSelect", "doInBackground: end denoise")

            // The undo snapshot of the result bitmap is taken before compositing changes it on
            // Main.
            val undoStack = TransitionHistory.getOrCreateStack(renderContent.stackKey)
            val maskChange = TransitionFactory.createMask(
                renderContent.resultBitmap, renderContent.stackKey
            )
            undoStack.pushUndo(maskChange)

            withContext(Dispatchers.Main) {
                val canvas1 = ImageUtils3.obtainCanvas()
                canvas1.setBitmap(renderContent.resultBitmap)
                // In erase mode DST_OUT removes the extracted area; otherwise the null xfermode
                // draws with the default source-over and adds it.
                if (eraseMode) {
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                }
                // A non-empty maskRect means the mask was downscaled, so it is stretched back to
                // full size.
                if (!maskRect.isEmpty) {
                    CommonHelpers.drawBitmapRect(maskBmp, canvas1, null, maskRect, paint)
                } else {
                    CommonHelpers.drawBitmapAtOrigin(maskBmp, canvas1, paint)
                }
                paint.xfermode = null

                ImageUtils3.releaseCanvas(canvas1)

                Analytics.logEvent(
                    "CutOutUsageCount",
                    null,
                    "抠图",
                    "quickSelect结果",
                    false
                )
                Log.e(
                    "quickSelect",
                    "process: finish  time:" + (System.currentTimeMillis() - time)
                )
                // The updated result bitmap is applied as the layer mask, and loading is hidden
                // with the latest transition info.
                renderContent.setMask(renderContent.resultBitmap)
                renderContent.pauseController()
                renderContent.hideLoading(
                    TransitionHistory.getOrCreateStack(renderContent.stackKey).getTransitionInfo()
                )
            }
        }
    }
}
