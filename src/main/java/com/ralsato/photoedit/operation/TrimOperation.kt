/*
 * Builds a cut-out by replaying recorded brush steps on a mutable working copy of the image. For
 * each step, the current image is filtered with that step's filter bean and the step's stroke path
 * is loaded from an on-disk cache. Only the filtered pixels under that stroke are composited back.
 * The companion object owns the path cache directory and the loading. A pooled canvas is released
 * on both exit paths. The result is scaled back to the input size, or null is returned when a
 * failure other than cancellation occurs.
 */
package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import app.filter.FilterBeanMapper
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Size
import androidx.core.graphics.scale
import app.render.path.PathActionList
import com.ralsato.common_utils.CanvasPool
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.controller.trim.TrimOpera
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.CancellationException

/**
 * 抠图操作
 */
class TrimOperation(
    private val targetWidth: Int,
    val stepBeanList: List<TrimOpera.StepBean>
) : PhotoEditOperation("trim") {

    companion object TrimPathCache {

        /**
         * A fresh File is built under the BitmapCache directory on every access, and the directory
         * is created if it is missing.
         */
        val pathsDir: File
            get() {
                val file = File(BitmapCache.getInstance().cacheDir, "paths")
                if (!file.exists()) {
                    file.mkdirs()
                }
                return file
            }

        suspend fun clearCache() {
            File(BitmapCache.getInstance().cacheDir, "paths").delete()
        }

        @Throws(FileNotFoundException::class)
        fun loadPath(dir: File, key: String, path: Path?): Path {
            val path = if (path == null) Path() else {
                path.reset()
                path
            }

            PathActionList.Loader.loadInto(
                File(dir, key),
                path
            )

            return path
        }
    }

    /**
     * One paint serves two roles in each step: it draws the stroke mask, then draws the filtered
     * bitmap with SRC_IN, so its stroke width and xfermode are reset every step.
     */
    val strokePaint by lazy {
        Paint(5).apply {
            color = Color.RED
            this.strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeWidth = 20f
        }
    }

    val whitePaint by lazy {
        Paint(5).apply {
            color = Color.WHITE
        }
    }

    val srcInMode by lazy { PorterDuffXfermode(PorterDuff.Mode.SRC_IN) }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override suspend fun process(
        bitmap: Bitmap,
        manager: PhotoEditManager
    ): Bitmap? {
        val size = Size(bitmap.width,bitmap.height)
        // A mutable ARGB_8888 copy is needed because the canvas draws into it. The input is
        // recycled right after and is no longer usable.
        var mbitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        bitmap.recycle()


        val temp = Path()
        val temp2 = Matrix()
        // Stays 1 unless the working bitmap is wider than targetWidth. In that case temp2 remains
        // the identity and paths are used as loaded.
        var scale = 1.0f
        val mcanvas = CanvasPool.obtainCanvas()
        try {

            // Each step filters the current working bitmap, so later steps see the pixels written
            // by earlier ones.
            stepBeanList.forEachIndexed { index, stepBean ->
                val nbitmap = FilterBeanMapper.applyFilterToBitmap(
                    mbitmap,
                    targetWidth,
                    stepBean.filterBean
                )

                // On the first step only, the working bitmap is resized to the filtered bitmap's
                // size so both line up pixel for pixel at 0,0, and the canvas is bound to it.
                if (index == 0) {
                    if (nbitmap.width != mbitmap.width) {
                        mbitmap = mbitmap.scale(nbitmap.width, nbitmap.height)
                    }

                    mcanvas.setBitmap(mbitmap)

                    // Path coordinates are taken relative to targetWidth. For example, a 2000-wide
                    // bitmap with targetWidth 1000 gives a scale of 2, which doubles both path
                    // points and stroke width.
                    if (targetWidth < mbitmap.width) {
                        scale = 1.0f * mbitmap.width / targetWidth
                        temp2.setScale(scale, scale)
                    }
                }

                temp.reset()
                loadPath(pathsDir, stepBean.pathKey, temp)

                temp.transform(temp2)

                // Draw the stroke as a mask, then keep only the filtered pixels inside it
                strokePaint.strokeWidth = (stepBean.strokeWidth * scale)
                // The stroke is drawn into an offscreen layer, and SRC_IN keeps the filtered
                // bitmap only where that stroke has alpha. restoreToCount then composites just
                // that patch onto mbitmap.
                val saveLayerCount = mcanvas.saveLayer(null, null)

                mcanvas.drawPath(temp, strokePaint)
                strokePaint.setXfermode(srcInMode)

                mcanvas.drawBitmap(nbitmap, 0f, 0f, strokePaint)
                // Cleared so the next step's stroke draws normally instead of being combined with
                // SRC_IN.
                strokePaint.setXfermode(null)

                mcanvas.restoreToCount(saveLayerCount)

            }
        } catch (e: Exception) {
            // The canvas goes back to the pool before cancellation is rethrown, so coroutine
            // cancellation still propagates. Any other exception is printed and yields null.
            CanvasPool.releaseCanvas(mcanvas)
            if (e is CancellationException) throw e
            e.printStackTrace()
            return null
        }
        CanvasPool.releaseCanvas(mcanvas)

        // Restores the input dimensions when the first step resized the working bitmap.
        return if (mbitmap.width != size.width) {
            mbitmap.scale(size.width,size.height)
        } else
            mbitmap
    }
}
