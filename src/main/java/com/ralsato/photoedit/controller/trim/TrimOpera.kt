/*
 * Lets the user paint a brush mask over an image so that a GPUImage filter shows through only
 * where painted, and bakes those painted regions into a running snapshot bitmap. Touch strokes are
 * collected in view coordinates, mapped through the inverse of the image matrix into an ALPHA_8
 * mask the size of the base image, and previewed in draw by compositing the filtered bitmap over
 * that mask with SRC_IN. applyMask merges the masked filter into the snapshot and clears the mask;
 * setTrimBean and setProgress run it before refiltering, so pending strokes keep the look they
 * were painted with. applyFilter then refilters from the snapshot or, without one, the base image.
 * TrimStack keeps undo entries as BitmapCache keys, and steps records each stroke's filter, saved
 * path and image-space width.
 */
package com.ralsato.photoedit.controller.trim

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent
import androidx.annotation.Keep
import androidx.annotation.Size
import androidx.core.content.ContextCompat
import events.LoadingUtils
import app.filter.FilterBeanMapper
import app.render.path.RecordingPath
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.drawBitmap
import com.ralsato.common_utils.drawBitmapWithMatrix
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.ObservableListController
import com.ralsato.graft.blend.MatrixHelpers
import com.ralsato.material.R
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.photoedit.operation.TrimOperation
import jp.co.cyberagent.android.gpuimage.GPUImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

class TrimOpera(context: Context) {

    /**
     * An undo entry: bmpCacheKey names a bitmap in BitmapCache, or is null for a state with no
     * bitmap; isMask tells whether the entry restores the mask or the snapshot.
     */
    data class StackBean(
        val bmpCacheKey: String?,
        val isMask: Boolean = false
    ) {

        override fun toString(): String {
            return "StackBean(bmpCacheKey=$bmpCacheKey, isMask=$isMask)"
        }

    }

    @Keep
    data class StepBean(
        val filterBean: FilterBean,
        val pathKey: String,
        val strokeWidth: Float
    ) {

        /**
         * Combines the three fields with the usual multiplier of 31, over the same fields the data
         * class compares in equals.
         */
        override fun hashCode(): Int {
            var result = filterBean.hashCode()
            result = 31 * result + pathKey.hashCode()
            result = 31 * result + strokeWidth.hashCode()
            return result
        }

    }

    /**
     * Undo stack of StackBean entries: pushBitmap adds entries, and undo pops the last one and
     * restores the mask or snapshot it names.
     */
    inner class TrimStack : ObservableListController<StackBean>() {

        val bitmapCache = BitmapCache.getInstance()
        override fun requestItems(callBack: (Boolean) -> Unit) {
        }

        /**
         * Returns at once on an empty stack. The rest runs on the main scope while a loading
         * indicator shows, and callback fires once the restored state is in place.
         */
        override fun undo() {
            if (items.isEmpty()) {
                return
            }

            val item = items.removeAt(items.size - 1)
            LoadingUtils.delayShowLoad()
            scope.launch {

                if (item.isMask) {
                    // Keep the current mask so the step can be redone
                    withContext(Dispatchers.IO) {
                        maskBitmap?.let {
                            if (!it.isRecycled) {
                                val key = UUID.randomUUID().toString()
                                bitmapCache.put(key, it)
                                addPending(StackBean(key, true))
                            }
                        }
                    }

                    // The cached mask is copied into the existing mask bitmap rather than swapped
                    // in, so the mask object stays the same.
                    val maskBitmap =
                        item.bmpCacheKey?.let { bitmapCache.get(item.bmpCacheKey) }
                    if (maskBitmap != null) {
                        this@TrimOpera.maskBitmap?.let {
                            it.eraseColor(0)
                            val canvas = CanvasPool.obtainCanvas()
                            canvas.setBitmap(it)
                            maskBitmap.drawBitmap(canvas)
                            CanvasPool.releaseCanvas(canvas)
                        }
                    } else {
                        // A null key or a cache miss means the state before any mask: the mask is
                        // cleared and the snapshot is dropped and recycled.
                        this@TrimOpera.maskBitmap?.eraseColor(0)
                        val bitmap = this@TrimOpera.snapshotBitmap
                        this@TrimOpera.snapshotBitmap = null
                        bitmap?.recycle()
                    }

                } else {

                    // Keep the current snapshot so the step can be redone
                    withContext(Dispatchers.IO) {
                        this@TrimOpera.snapshotBitmap?.let {
                            if (!it.isRecycled) {
                                val key = UUID.randomUUID().toString()
                                bitmapCache.put(key, it)
                                addPending(StackBean(key, false))
                            }
                        }
                    }

                    // The current snapshot is dropped before the cached one is loaded; a restored
                    // snapshot is refiltered so the preview is computed from it.
                    val bitmap = this@TrimOpera.snapshotBitmap
                    this@TrimOpera.snapshotBitmap = null
                    bitmap?.recycle()

                    val snapshotBitmap =
                        item.bmpCacheKey?.let { bitmapCache.get(item.bmpCacheKey) }

                    if (snapshotBitmap != null) {
                        this@TrimOpera.snapshotBitmap = snapshotBitmap
                        applyFilter()
                    } else {
                        // Without a cached snapshot the state falls back to no snapshot, so draw
                        // shows the base image and the mask preview only.
                        this@TrimOpera.snapshotBitmap = null
                    }
                }
                callback?.invoke()
                LoadingUtils.hideLoad()
            }
        }

        override fun loadItems() {
        }

        /**
         * A null bitmap adds a keyless entry and leaves pending entries in place.
         */
        fun pushBitmap(bitmap: Bitmap?, mask: Boolean = false) {
            if (bitmap == null) {
                addItem(StackBean(null, mask))
                return
            }

            // Pushing a snapshot first drops trailing mask entries, then, on an empty stack, adds
            // a keyless entry so undo can return to the no-snapshot state. Example: [snap A, mask
            // 1, mask 2] plus snap B gives [snap A, snap B].
            if (!mask) {
                while (items.isNotEmpty() && items.last().isMask) {
                    items.removeAt(items.size - 1)
                }
                if (items.size == 0) {
                    addItem(StackBean(null, false))
                }
            }

            // Each bitmap gets a fresh random key, and every non-null push clears the pending
            // entries that undo kept.
            val key = UUID.randomUUID().toString()
            bitmapCache.put(key, bitmap)
            addItem(StackBean(key, mask))
            clearPending()
        }
    }


    private val gpuImage = GPUImage(context)

    /**
     * imageMatrix maps image pixels to view pixels; inverseMatrix is refilled from it for each
     * stroke to map the stroke back.
     */
    private val imageMatrix = Matrix()
    private val inverseMatrix = Matrix()
    val scope = MainScope()


    /**
     * True while a finger is painting; draw shows the live stroke and the cursor while it is set.
     */
    var drawing = false
    /**
     * Set when a stroke moves; applyMask does nothing until it is set and clears it after baking.
     */
    private var maskDirty = false
    /**
     * ALPHA_8 mask at base-image size, created on the first rendered stroke; painted pixels mark
     * where the filter shows.
     */
    private var maskBitmap: Bitmap? = null

    /**
     * Image holding every baked filter region so far; null until the first bake or restore.
     * snapshotOwned is set by getResult and lets releaseBitmaps recycle it.
     */
    private var snapshotBitmap: Bitmap? = null
    private var snapshotOwned = false
    /**
     * Mutable copy of the image from setImage; filteredBitmap is the filter applied to the
     * snapshot or, without one, to this.
     */
    private var baseBitmap: Bitmap? = null
    private var filteredBitmap: Bitmap? = null

    val stack = TrimStack()

    /**
     * imageRect is the base image bounds in image space; mappedRect is that rect through
     * imageMatrix and bounds the preview layer.
     */
    private val imageRect = RectF()
    private val mappedRect = RectF()

    /**
     * Brush width in view pixels; strokes painted into the mask use brushWidth divided by the
     * image scale.
     */
    var brushWidth = 100f

    /**
     * SRC_IN keeps the source only where the destination already has alpha, so the filtered image
     * appears only inside the mask.
     */
    private var xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

    /**
     * One paint draws strokes, the mask and the filtered image; its stroke width switches between
     * view and image units.
     */
    private val maskPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.base_icon_text_select_color)
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 20f
    }

    private val cursorPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.base_icon_text_select_color)
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 2f
    }

    var showCursor = false
    var trimBean : TrimBean? = null

    /**
     * strokePath holds the live stroke in view coordinates; scaledPath holds its image-space copy,
     * which recordStep saves.
     */
    private val strokePath = RecordingPath()
    private val scaledPath = RecordingPath()
    private val cursorPoint = PointF(-500f, -500f)

    /**
     * One StepBean per recorded stroke, added only while a trim bean with a non-null filter is
     * set.
     */
    val steps: MutableList<StepBean> = ArrayList()

    var callback: (() -> Unit)? = null

   /**
    * Bakes pending strokes first. Returns a mutable ARGB_8888 copy, or null if nothing has been
    * baked or restored yet.
    */
   suspend fun getResult() : Bitmap? {
        applyMask()
        snapshotOwned = true
        return snapshotBitmap?.copy(Bitmap.Config.ARGB_8888, true)
    }

    fun hasSnapshot() : Boolean {
        return snapshotBitmap != null
    }

    /**
     * Draws the base image, then the snapshot, then, in a layer bounded by mappedRect, the live
     * stroke and the mask with the filtered image painted over them in SRC_IN.
     */
    fun draw(canvas: Canvas, paint: Paint) {
        // The live stroke is in view coordinates, so it uses the unscaled brush width.
        maskPaint.strokeWidth = brushWidth

        if (baseBitmap != null) {
            baseBitmap!!.drawBitmapWithMatrix(canvas, imageMatrix, paint)
        }
        if (snapshotBitmap != null) {
            snapshotBitmap!!.drawBitmapWithMatrix(canvas, imageMatrix, paint)
        }

        val saveCount = canvas.saveLayer(mappedRect, maskPaint)
        if (drawing && !strokePath.isEmpty) {
            canvas.drawPath(strokePath, maskPaint)
        }
        maskBitmap?.drawBitmapWithMatrix(canvas, imageMatrix, maskPaint)
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        filteredBitmap?.drawBitmapWithMatrix(canvas, imageMatrix, maskPaint)
        maskPaint.xfermode = null
        canvas.restoreToCount(saveCount)

        if (drawing || showCursor) {
            // (-500, -500) marks an unset cursor; center it on first draw
            if (cursorPoint.x == -500f && cursorPoint.y == -500f) {
                cursorPoint.x = canvas.width / 2f
                cursorPoint.y = canvas.height / 2f
            }
            // The radius is half the stroke width, so the circle outlines the brush: a width of
            // 100 draws a circle of radius 50.
            canvas.drawCircle(cursorPoint.x, cursorPoint.y, maskPaint.strokeWidth / 2, cursorPaint)
        }
    }


    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // A new stroke starts from an empty path, and the cursor follows the finger.
            MotionEvent.ACTION_DOWN -> {
                drawing = true
                this.strokePath.reset()
                cursorPoint.set(event.x, event.y)
                this.strokePath.moveTo(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                if (drawing) {
                    maskDirty = true
                    cursorPoint.set(event.x, event.y)
                    this.strokePath.lineTo(event.x, event.y)
                }
            }
            // A second finger ends the stroke and records its step. The later ACTION_UP returns
            // early because drawing is false.
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Checked before finishStroke, which clears the path, so a stroke with no points
                // records no step.
                val painted = drawing && !strokePath.isEmpty
                finishStroke()
                if (painted) recordStep()
            }
            MotionEvent.ACTION_UP -> {
                if (!drawing) {
                    return true
                }
                // The lift point closes the stroke, which is then mapped into the mask; recordStep
                // then reads the scaledPath that rendering filled.
                this.strokePath.lineTo(event.x, event.y)
                renderStrokeToMask()
                drawing = false
                recordStep()
            }
        }
        return true
    }

    // Composites the filtered image through the mask onto the snapshot
    private suspend fun applyMask() {
        // Returns without baking when there is no base image, no mask yet, or no stroke since the
        // last bake.
        val baseBitmap = baseBitmap ?: return
        if (maskBitmap == null || !maskDirty) {
            return
        }

        // The merged result is built on a copy of the base: the snapshot over it, then the
        // filtered image kept only where the mask has alpha.
        val bitmap = baseBitmap.copy(baseBitmap.config ?: Bitmap.Config.ARGB_8888, true)
        val canvas = CanvasPool.obtainCanvas()
        canvas.setBitmap(bitmap)

        if (this.snapshotBitmap != null) {
            this.snapshotBitmap!!.drawBitmap(canvas, maskPaint)
        }
        val saveCount = canvas.saveLayer(imageRect, maskPaint)
        maskBitmap?.drawBitmap(canvas, maskPaint)
        maskPaint.xfermode = xfermode
        filteredBitmap?.drawBitmap(canvas, maskPaint)
        maskPaint.xfermode = null
        canvas.restoreToCount(saveCount)
        CanvasPool.releaseCanvas(canvas)


        // The first bake starts the snapshot from a copy of the base image.
        if (this.snapshotBitmap == null || this.snapshotBitmap!!.isRecycled) {
            this.snapshotBitmap = baseBitmap.copy(
                baseBitmap.config ?: Bitmap.Config.ARGB_8888,
                true
            )
        }

        val snapCanvas = CanvasPool.obtainCanvas()
        snapCanvas.setBitmap(this.snapshotBitmap)
        // The merged bitmap is drawn onto the snapshot; the mask is then erased because its
        // regions now live in the snapshot.
        bitmap.drawBitmap(snapCanvas, maskPaint)
        CanvasPool.releaseCanvas(snapCanvas)

        bitmap.recycle()
        maskBitmap?.eraseColor(0)
        maskDirty = false
    }

    /**
     * Needs a trim bean and a source image. The filter runs on the snapshot when present, so it
     * stacks on earlier bakes, and the old filtered bitmap is recycled before the new one replaces
     * it.
     */
    private fun applyFilter() {
        val trimBean = trimBean ?: return
        val snapshotBitmap = snapshotBitmap ?: baseBitmap ?: return
        trimBean.gpuImageFilter?.let { gpuImage.setFilter(trimBean.gpuImageFilter) }
        gpuImage.setImage(snapshotBitmap)
        filteredBitmap?.let {
            filteredBitmap = null
            it.recycle()
        }
        filteredBitmap = gpuImage.bitmapWithFilterApplied
    }

    /**
     * Keeps a mutable copy of the input. mappedRect is not updated here, so setImageMatrix must
     * follow for the preview layer to match the new size.
     */
    fun setImage(bitmap: Bitmap) {
        baseBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        imageRect.set(0f, 0f, baseBitmap!!.width.toFloat(), baseBitmap!!.height.toFloat())
        gpuImage.setImage(baseBitmap)
    }

    /**
     * Also refreshes mappedRect from imageRect, which draw uses as the layer bounds.
     */
    fun setImageMatrix(matrix: Matrix?) {
        imageMatrix.set(matrix)
        imageMatrix.mapRect(mappedRect, imageRect)
    }

    /**
     * Resets the bean's filter value, then bakes pending strokes with the filtered bitmap they
     * were previewed with before rebuilding it for the new bean.
     */
    suspend fun setTrimBean(trimBean: TrimBean) {
        this.trimBean = trimBean
        trimBean.resetFilterValue()
        withContext(Dispatchers.Main) {
            applyMask()
            applyFilter()
        }
    }

    // Maps the stroke back to image space and paints it into the mask
    private fun renderStrokeToMask() {
        if (strokePath.isEmpty) {
            return
        }

        // Needs a base image; the mask matches its size.
        val maskSize = baseBitmap ?: return
        if (maskBitmap == null) {
            maskBitmap = Bitmap.createBitmap(maskSize.width, maskSize.height, Bitmap.Config.ALPHA_8)
        }

        // Example: brushWidth 100 at a view scale of 2 gives a 50-pixel stroke in the mask, the
        // same width on screen.
        val scale = MatrixHelpers.getScale(imageMatrix)
        maskPaint.strokeWidth = brushWidth / scale

        val canvas = CanvasPool.obtainCanvas()
        canvas.setBitmap(maskBitmap)
        imageMatrix.invert(inverseMatrix)
        scaledPath.reset()
        strokePath.transform(inverseMatrix, scaledPath)
        // The view-space path is cleared after mapping, so draw stops showing the live stroke once
        // it is in the mask.
        strokePath.reset()
        canvas.drawPath(scaledPath, maskPaint)
        CanvasPool.releaseCanvas(canvas)
    }

    /**
     * Skipped without a trim bean or filter. Reads scaledPath, so it must run after
     * renderStrokeToMask has mapped the stroke.
     */
    private fun recordStep() {
        val trimBean = trimBean ?: return
        val filter = trimBean.gpuImageFilter ?: return
        val filterBean = FilterBeanMapper.toFilterBean(filter)
        // Writes the image-space path under TrimOperation.pathsDir and keeps the returned key in
        // the step.
        val path = scaledPath.save(TrimOperation.pathsDir)
        val scale = MatrixHelpers.getScale(imageMatrix)
        val strokeWidth = brushWidth / scale
        val stepBean = StepBean(filterBean,path,strokeWidth)
        steps.add(stepBean)
    }

    /**
     * Ends the current stroke and paints it into the mask without recording a step.
     */
    fun finishStroke() {
        drawing = false
        renderStrokeToMask()
    }

    /**
     * Updates the bean's filter value, bakes pending strokes with the old filtered image, then
     * refilters.
     */
    suspend fun setProgress(@Size(min = 0, max = 100) p: Int, vararg params: Any?) {
        val trimBean = trimBean ?: return
        trimBean.setProgress(p, *params)
        applyMask()
        applyFilter()
    }

    /**
     * The snapshot is recycled only after getResult has set snapshotOwned; otherwise it is kept.
     * Both paths are reset.
     */
    fun releaseBitmaps() {
        baseBitmap?.recycle()
        baseBitmap = null
        filteredBitmap?.recycle()
        filteredBitmap = null
        maskBitmap?.recycle()
        maskBitmap = null
        if (snapshotOwned) {
            snapshotBitmap?.recycle()
            snapshotBitmap = null
        }
        strokePath.reset()
        scaledPath.reset()
    }

}
