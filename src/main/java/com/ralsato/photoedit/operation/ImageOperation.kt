/*
 * Defines the base for bitmap edit operations. Its companion holds scaling and id helpers, and
 * Image replays a cached bitmap through recorded matrices. Each subclass implements process, which
 * takes the current bitmap and the PhotoEditManager and returns a result bitmap or null.
 */
package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import android.graphics.Matrix
import com.ralsato.common_utils.CanvasPool
import com.ralsato.photoedit.PhotoEditManager
import java.io.FileNotFoundException
import java.util.UUID
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import com.blankj.utilcode.util.CacheDiskUtils

abstract class ImageOperation(type: String) : PhotoEditOperation(type) {

    /**
     * Runtime simple name of the concrete subclass, used as a log tag, as CloneOperation does.
     */
    val className = this.javaClass.simpleName


    @Throws(FileNotFoundException::class, InterruptedException::class)
    abstract override suspend fun process(baseBitmap: Bitmap, photoEditManager: PhotoEditManager): Bitmap?



    companion object BitmapUtils2{

        const val PHOTO_EDIT_OPERATION = "photoEditOperation"
        /**
         * 等比缩放到指定宽度
         * @param targetWidth 目标宽度
         * @param bitmap 目标缩放图片
         * targetWidth 小于原图宽度不缩放，直接返回
         */
        fun scaleToWidth(targetWidth: Int, bitmap: Bitmap): Bitmap {
            // When targetWidth is smaller, the same bitmap object comes back; when it is equal, a
            // new copy is still made at scale 1. Example: width 500 with target 1000 gives scale 2
            // and a 1000-wide bitmap of double height.
            if (targetWidth < bitmap.width) return bitmap
            val scale = targetWidth * 1f / bitmap.width
            val matrix = Matrix()
            matrix.postScale(scale, scale)
            val scaled = Bitmap.createBitmap(targetWidth, (bitmap.height * scale).toInt(), bitmap.config ?: Bitmap.Config.ARGB_8888)
            val canvas = CanvasPool.obtainCanvas()
            canvas.setBitmap(scaled)
            canvas.drawBitmap(bitmap, matrix, null)
            CanvasPool.releaseCanvas(canvas)
            return scaled
        }
        /**
         * 将图片等比缩放到指定大小
         * @param srcBitmap 目标图片
         * @param maxSide 目标大小
         * @return 图片原始宽度，主要用来计算缩放比；无需缩放时返回 -1
         */
        fun shrinkToMaxSide(srcBitmap: Bitmap, maxSide: Int): Int {
            val width = srcBitmap.width
            val maxWidth = maxOf(width,srcBitmap.height)

            // Example: a 4000x3000 bitmap with maxSide 2000 gives scale 0.5 and becomes 2000x1500,
            // returning 4000; a 1500x1000 bitmap returns -1 untouched.
            if (maxWidth <= maxSide) return  -1
            val scale = maxSide.toFloat() / maxWidth
            val matrix = Matrix()
            matrix.postScale(scale, scale)
            val newWidth = maxOf(1, (width * scale).toInt())
            val newHeight = maxOf(1, (srcBitmap.height * scale).toInt())
            val config = srcBitmap.config ?: Bitmap.Config.ARGB_8888
            // The copy keeps the original pixels because reconfigure and eraseColor below
            // overwrite srcBitmap in place; the copy is recycled once it has been drawn back.
            val copy = srcBitmap.copy(config, false)
            // reconfigure works only on a mutable bitmap whose allocation fits the new size; a
            // smaller size always fits the existing allocation.
            srcBitmap.reconfigure(newWidth, newHeight, config)
            srcBitmap.eraseColor(0)
            val canvas = CanvasPool.obtainCanvas()
            canvas.setBitmap(srcBitmap)
            canvas.drawBitmap(copy, matrix, null)
            CanvasPool.releaseCanvas(canvas)
            copy.recycle()
            return width
        }

        fun generateUuid(): String {
            return UUID.randomUUID().toString()
        }
    }


    public override fun clone(): Any {
        return super.clone()
    }


    /** The recorded image of a drawing step (graffiti): the cached bitmap drawn through the recorded matrices. */
    class Image(
        val imageCacheName: String,
        val imageKey: String,
        val matrix: Matrix,
        val srcMatrix: Matrix,
        val srcPoint: Point
    ) : PhotoEditOperation("image"){

        @Throws(CloneNotSupportedException::class)
        public override fun clone(): Any {
            return super.clone()
        }

        override suspend fun process(
            bitmap: Bitmap,
            editViewController: PhotoEditManager
        ): Bitmap? {
            // A missing cached image throws RuntimeException; otherwise it is drawn onto the
            // passed bitmap itself, which is then returned.
            val srcImage = CacheDiskUtils.getInstance(imageCacheName).getBitmap(imageKey)?:throw RuntimeException("image is null")
            val canvas  = Canvas(bitmap)
            val paint = Paint()
            val invertMatrix = Matrix().apply {
                srcMatrix.invert(this)
            }

            val imageLayoutMatrix = Matrix().apply {
                setRectToRect(
                    RectF(
                        0f, 0f,
                        srcImage.width.toFloat(), srcImage.height.toFloat()
                    ),
                    editViewController.viewRect, Matrix.ScaleToFit.FILL
                )

                postConcat(matrix)
            }

            // The chain maps the image into the view rect and applies the recorded matrix. It then
            // undoes srcMatrix and rescales from the srcPoint size to the target size, in the same
            // order GraftOperation uses.
            invertMatrix.preConcat(imageLayoutMatrix)

            invertMatrix.postScale(
                1.0f * bitmap.width / srcPoint.x,
                1.0f * bitmap.height / srcPoint.y
            )

            canvas.drawBitmap(srcImage, invertMatrix,paint)

            return bitmap
        }
    }
}
