/*
 * Splices a run of image nodes in pairs. automaticSplicing walks the linked CropHandleItem list.
 * For each adjacent pair of images, computeRegions picks the bottom strip of the first and the top
 * strip of the second. loadRegion then decodes each strip downsampled and EXIF-oriented,
 * OpenCVUtils.getJointImageItemInfo matches the two, and the result is applied to the first node.
 * The same Rect and Matrix objects are reused and overwritten for every pair. When decoding fails,
 * loadRegion falls back to the node's in-memory bitmap. getTempFile and computeTargetSize are
 * separate helpers.
 */
package com.ralsato.longpictures.fragment.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.util.Size

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.opencv.OpenCVUtils

import image.source.ImageSource2 as ImageSource

import app.lordevo.text.CropHandleItem
import app.lordevo.text.TextItem2

import java.io.File

import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt
import kotlin.math.sqrt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

object SplicingUtilsH {


    //region 拼接
    suspend fun automaticSplicing(imageNode: CropHandleItem) {
        // rect1, rect2 and m are allocated once on the Default dispatcher and overwritten by every
        // splicePair call.
        withContext(Dispatchers.Default) {
            val rect1 = Rect()
            val rect2 = Rect()
            val m = Matrix()
            // skip leading text nodes
            var node1: CropHandleItem? = imageNode
            while (node1 is TextItem2) {
                node1 = node1.next
            }
            var node2 = node1?.next
            while (node1 != null) {
                // Pairing ends at the first text node or the list end after node1, so only the
                // contiguous images following the leading text nodes are spliced.
                if (node2 is TextItem2 || node2 == null) {
                    break
                }
                // Cancellation is checked between pairs, before any decoding.
                ensureActive()
                splicePair(node1, node2, rect1, rect2, m)
                node1 = node2
                node2 = node2.next
            }
        }
    }

    private suspend fun splicePair(node1: CropHandleItem, node2: CropHandleItem, rect1: Rect, rect2: Rect, matrix: Matrix) {
        computeRegions(node1, node2, rect1, rect2)
        if (rect1.isEmpty || rect2.isEmpty) {
            return
        }
        val bm1 = loadRegion(node1, rect1, 720, matrix) ?: return
        // loadRegion may return the node's own bitmap, so bm1 is recycled only when it is a
        // decoded copy.
        val bm2 = loadRegion(node2, rect2, 720, matrix) ?: run {
            if (bm1 !== node1.getBitmap()) bm1.recycle()
            return
        }
        try {
            val info = OpenCVUtils.getJointImageItemInfo(bm1, bm2, false) ?: return
            // This is bm1's height plus bm2's height scaled to bm1's width. For example, bm1
            // 720x1280 and bm2 360x640 give 1280 + 720/360*640 = 2560.
            val newHeight = bm1.height + (bm1.width.toFloat() / bm2.width * bm2.height).roundToInt()
            // Cancellation is checked again before node1 is changed, so a cancelled job leaves the
            // node untouched.
            coroutineContext.ensureActive()
            node1.applyInfoScale(info, bm1.width, newHeight)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Decoded copies are freed on every exit path, but a node's own bitmap is never freed
            // here.
            if (bm1 !== node1.getBitmap()) bm1.recycle()
            if (bm2 !== node2.getBitmap()) bm2.recycle()
        }
    }

    //endregion

    fun getTempFile(context: Context?): File? {
        // Prefers the external cache directory over the internal one, and returns null when the
        // context is null or neither directory exists.
        val dir = context?.externalCacheDir ?: context?.cacheDir ?: return null
        val path = File(dir, "tem")
        if (!path.exists() && !path.mkdirs()) {
            return null
        }
        // Every call returns the same path, so a later write replaces an earlier file.
        return File(path, "tem.jpeg")
    }

    /**
     * Doubles the sample while halving scanned again would still reach limit. For example, scanned
     * 3000 and limit 720: 1500 and 750 are at least 720 but 375 is not, so the result is 4.
     */
    private fun computeSampleSize(scanned: Int, limit: Int): Int {
        var sample = 1
        while (true) {
            // break has type Nothing, so this if-expression either leaves the loop or assigns the
            // doubled sample.
            sample = if (limit >= scanned || scanned / (sample * 2) < limit) break
            else sample * 2
        }
        return sample
    }

    /**
     * Width is recomputed from height through computeOffsetDown after every change to h, and any
     * non-positive value gives null.
     */
    fun computeTargetSize(first: CropHandleItem, maxPixels: Int): Size? {
        var h = first.offsetTop
        if (h <= 0) return null
        var w = first.computeOffsetDown(h)
        if (w <= 0) return null
        if (w.toLong() * h > maxPixels) {
            // Shrinks both sides by sqrt(maxPixels/area) so the area fits. For example, 2000x10000
            // with a 5,000,000 limit gives factor 0.5, so h becomes 5000.
            h = (h * sqrt(maxPixels.toFloat() / (w.toLong() * h))).roundToInt()
            w = first.computeOffsetDown(h)
            if (w <= 0) return null
        }
        var attempt = 0
        while (h > 65535) {
            // The first three attempts scale straight to 65535; later attempts shrink by 5% each,
            // in case the recomputed size still overshoots after rounding.
            h = (h * (if (attempt < 3) 65535f / h else 0.95f)).roundToInt()
            w = first.computeOffsetDown(h)
            if (w <= 0) return null
            attempt++
        }
        attempt = 0
        while (w > 65535) {
            // The width limit is reached by scaling h, because w is derived from h.
            h = (h * (if (attempt < 3) 65535f / w else 0.95f)).roundToInt()
            w = first.computeOffsetDown(h)
            if (w <= 0) return null
            attempt++
        }
        return Size(w, h)
    }

    private fun computeRegions(node1: CropHandleItem, node2: CropHandleItem, rect1: Rect, rect2: Rect) {
        rect1.setEmpty()
        rect2.setEmpty()
        val s1 = node1.imageSize
        // Non-positive sizes leave both rects empty, which splicePair treats as nothing to splice.
        if (s1.x <= 0 || s1.y <= 0) return
        val s2 = node2.imageSize
        if (s2.x <= 0 || s2.y <= 0) return
        val w1 = s1.x
        val h1 = s1.y
        val w2 = s2.x
        val h2 = s2.y
        val ratio = w1.toFloat() / w2.toFloat()
        // match width ratio
        val targetW = (w2 * ratio).roundToInt()
        val targetH = (h2 * ratio).roundToInt()
        // crop height cap: 1920 px per 1080 px of width
        val capDown = (1920 * (w1.toFloat() / 1080f)).roundToInt()
        // The first strip is the smallest of h1, image2's height at image1's width, and the cap.
        // For w1=1080, h1=3000, w2=540, h2=1000: ratio 2, targetH 2000, cap 1920. So rect1 is
        // (0,1080,1080,3000) and rect2 is (0,0,540,960).
        val crop1Height = h1.coerceAtMost(targetH).coerceAtMost(capDown)
        rect1.set(0, h1 - crop1Height, w1, h1)
        rect2.set(0, 0, w2, (crop1Height / ratio).roundToInt())
        if (rect2.bottom > h2) rect2.bottom = h2
    }

    /**
     * Moves the centre to the origin, rotates or flips, then moves to the centre of the output
     * box. For NORMAL or an unknown value, the two translations cancel and the matrix is identity.
     */
    private fun applyOrientation(matrix: Matrix, orientation: Int, width: Int, height: Int): Matrix {
        matrix.reset()
        matrix.postTranslate(-width / 2.0f, -height / 2.0f)
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(270f)
                matrix.postScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }
        // EXIF values from TRANSPOSE (5) to ROTATE_270 (8) turn the image a quarter, so the output
        // box swaps width and height.
        val w = if (ExifInterface.ORIENTATION_TRANSPOSE <= orientation) height else width
        val h = if (ExifInterface.ORIENTATION_TRANSPOSE <= orientation) width else height
        matrix.postTranslate(w / 2.0f, h / 2.0f)
        return matrix
    }

    private fun orientBitmap(bm: Bitmap?, orientation: Int, matrix: Matrix): Bitmap? {
        bm ?: return null
        if (matrix.isIdentity) {
            // Non-transparent content is unchanged; DST_OVER only fills transparent pixels with
            // white. A mutable ARGB_8888 bitmap is filled in place, otherwise it is copied onto a
            // new white bitmap.
            if (bm.isMutable && bm.config == Bitmap.Config.ARGB_8888) {
                val canvas: Canvas = ImageUtils3.obtainCanvas()
                canvas.setBitmap(bm)
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER)
                ImageUtils3.releaseCanvas(canvas)
                return bm
            }
            val newBm = Bitmap.createBitmap(bm.width, bm.height, Bitmap.Config.ARGB_8888)
            val canvas: Canvas = ImageUtils3.obtainCanvas()
            canvas.setBitmap(newBm)
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER)
            canvas.drawBitmap(bm, 0f, 0f, null)
            bm.recycle()
            ImageUtils3.releaseCanvas(canvas)
            return newBm
        }
        // orientations from transpose on swap width and height
        val nw: Int
        val nh: Int
        if (ExifInterface.ORIENTATION_TRANSPOSE <= orientation) {
            nw = bm.height
            nh = bm.width
        } else {
            nw = bm.width
            nh = bm.height
        }
        try {
            val newBm = Bitmap.createBitmap(nw, nh, Bitmap.Config.ARGB_8888)
            val canvas: Canvas = ImageUtils3.obtainCanvas()
            canvas.setBitmap(newBm)
            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(bm, matrix, null)
            ImageUtils3.releaseCanvas(canvas)
            bm.recycle()
            return newBm
        } catch (le: OutOfMemoryError) {
            LogUtils.e("test_", le)
            return bm
        }
    }

    /**
     * region arrives in displayed, oriented coordinates and is rewritten in place to stored-pixel
     * coordinates, so callers' Rect objects change.
     */
    fun loadRegion(node: CropHandleItem, region: Rect, scaled: Int, matrix: Matrix): Bitmap? {
        if (region.left < 0) region.left = 0
        if (region.top < 0) region.top = 0
        val parcelable = node.imageParcelable
        if (!parcelable.isEmpty()) {
            try {
                val imageSource = ImageSource.ImageSourceFactory.create(parcelable)
                val inputStream = imageSource.getInputStream()
                if (inputStream != null) {
                    inputStream.use {
                        val orientation = ImageUtils2.getOrientation(imageSource.getInputStream())
                        // A null decoder returns null at once, skipping the in-memory fallback
                        // below.
                        val brd = BitmapRegionDecoder.newInstance(it, true) ?: return null
                        val originalW = brd.width
                        val originalH = brd.height
                        applyOrientation(matrix, orientation, originalW, originalH)
                        if (!matrix.isIdentity) {
                            val im = Matrix()
                            // The inverse matrix maps the displayed rectangle back to stored-pixel
                            // coordinates before clipping to the decoder bounds.
                            matrix.invert(im)
                            val rectF = RectF(region)
                            im.mapRect(rectF)
                            rectF.round(region)
                        }
                        if (region.right > originalW) region.right = originalW
                        if (region.bottom > originalH) region.bottom = originalH
                        val options = BitmapFactory.Options().apply {
                            inMutable = true
                            // The sample size comes from the whole image height, not the region
                            // height, so every strip of an image is scaled by the same factor.
                            inSampleSize = computeSampleSize(originalH, scaled)
                        }
                        // The decoder is recycled whether decoding returns or throws.
                        val bm = try { brd.decodeRegion(region, options) } finally { brd.recycle() }
                        if (bm != null) {
                            // The matrix is rebuilt for the decoded, sampled size, because the
                            // earlier one used full-resolution dimensions.
                            return orientBitmap(bm, orientation, applyOrientation(matrix, orientation, bm.width, bm.height))
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("test_", e)
            } catch (le: OutOfMemoryError) {
                LogUtils.e("test_", le)
            }
        }
        // This is reached when there is no parcelable, decoding fails or throws, or the decoded
        // bitmap is null.
        LogUtils.e("test_", "cache")

        // The fallback ignores region and returns the node's whole cropped bitmap.
        val b = node.getBitmap()
        b ?: return null
        if (b.isRecycled) return null
        var cropRect = node.bitmapRect
        val snapshot = Rect(cropRect)
        snapshot.offsetTo(0, 0)
        // A bitmapRect at the origin returns the node's bitmap itself, which is why splicePair
        // compares by identity before recycling.
        if (cropRect == snapshot) {
            if (b.isMutable) {
                val canvas: Canvas = ImageUtils3.obtainCanvas()
                canvas.setBitmap(b)
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER)
                ImageUtils3.releaseCanvas(canvas)
            }
            return b
        } else {
            if (snapshot.isEmpty) return null
            val newBm = Bitmap.createBitmap(snapshot.width(), snapshot.height(), Bitmap.Config.ARGB_8888)
            val canvas: Canvas = ImageUtils3.obtainCanvas()
            canvas.setBitmap(newBm)
            canvas.drawColor(Color.WHITE)
            // Otherwise only the cropRect area is copied onto a new white bitmap of the same size.
            canvas.drawBitmap(b, cropRect, snapshot, null)
            ImageUtils3.releaseCanvas(canvas)
            return newBm
        }
    }


}
