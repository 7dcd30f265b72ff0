/*
 * Keeps the parts of a source bitmap whose colors fall between lower and upper bounds, where the
 * bounds are set by a single intensity value. Setting intensity passes it to six Range objects,
 * and the bound getters read their current values on each access. getResultBitmap converts the
 * source, builds a mask with inRange and copies only the masked source pixels into a reused
 * bitmap. It then hands that bitmap to a callback on the Main dispatcher. The Mats and the output
 * bitmap are created lazily and shared by every call, so each later call overwrites the bitmap an
 * earlier one returned.
 */
package com.ralsato.knockout

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import org.opencv.core.Scalar
import org.opencv.core.Size

class GradientUtils(input: Bitmap) {
    var sourceBitmap = input
    val width = sourceBitmap.width
    val height = sourceBitmap.height

    /**
     * The setter forwards every new value to all ranges, so the bound getters below reflect it
     * right away.
     */
    var intensity = 0.0f
        set(value) {
            field = value
            ranges.forEach {
                it.setProgress(field)
            }
        }

    /**
     * Entries come in lower/upper pairs per channel (0–1, 2–3, 4–5), and the getters and the
     * wrap-around logic below depend on this order.
     */
    private val ranges = arrayListOf(
        Range(0..180,   0,  0,   0,   156, 11,  26,  35,  78,  100, 125),
        Range(0..180,   180,180, 180, 10,  25,  34,  77,  99,  124, 155),

        Range(0..255,   0,  0,   0,   43,  43,  43,  43,  43,  43,  43),
        Range(0..255,   255,43,  40,  255, 255, 255, 255, 255, 255, 255),

        Range(0..255,   0,  46,  211, 46,  46,  46,  46,  46,  46,  46),
        Range(0..255,   46, 220, 255, 255, 255, 255, 255, 255, 255, 255
        ))

    val hueBounds get() =
        PointF(ranges[0].computeCurrentValue(), ranges[1].computeCurrentValue())

    val saturationBounds get() =
        PointF(ranges[2].computeCurrentValue(), ranges[3].computeCurrentValue())

    val valueBounds get() =
        PointF(ranges[4].computeCurrentValue(), ranges[5].computeCurrentValue())

    /**
     * lowerBounds takes the even-indexed ranges and upperBounds the odd ones, one value per
     * channel.
     */
    val lowerBounds get() =
        Scalar(ranges[0].computeCurrentValue(), ranges[2].computeCurrentValue(), ranges[4].computeCurrentValue())

    val upperBounds get() =
        Scalar(ranges[1].computeCurrentValue(), ranges[3].computeCurrentValue(), ranges[5].computeCurrentValue())

    private val sourceMat by lazy {
        val output = Mat()
        Utils.bitmapToMat(sourceBitmap, output)
        output
    }

    private val blankBitmap by lazy {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    private val blurredMat by lazy {
        Mat().also {
            Imgproc.cvtColor(sourceMat, it, 6)
            Imgproc.GaussianBlur(it, it, Size(9.0, 9.0), 2.0, 2.0)
        }
    }

    val resultMat by lazy {
        Mat()
    }

    val maskMat by lazy {
        Mat()
    }

    val zeroMat by lazy {
        Mat(width, height, CvType.CV_8U)
    }

    val outputBitmap get() = blankBitmap

    private val mutex = Mutex()

    /**
     * Work runs under the mutex in a GlobalScope.async on the default dispatcher, and the callback
     * is invoked on Main once the result is awaited.
     */
    fun getResultBitmap(
        callback: (Bitmap) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            // The lock serializes calls because the mask Mats and blankBitmap are shared, and
            // concurrent calls would overwrite each other's buffers.
            callback(GlobalScope.async { mutex.withLock {
                val minVal = lowerBounds
                val maxVal = upperBounds
                val hsvMat = Mat().also {
                    Imgproc.cvtColor(sourceMat, it, 41)
                }
                // The first channel whose lower bound exceeds its upper bound is matched as two
                // sub-ranges, and the method returns early. For example, with a lower bound of
                // 170, an upper bound of 10 and range ends 180 and 0, the masks cover 170–180 and
                // 0–10.
                listOf(0, 1, 2, 3).forEach {
                    // A lower bound above the upper bound wraps around: match both sub-ranges
                    if(minVal.`val`[it] > maxVal.`val`[it]) {
                        val rangeMinVal = Scalar(minVal.`val`.clone()).also { s ->
                            s.`val`[it] = minVal.`val`[it]
                        }
                        val rangeMaxVal = Scalar(maxVal.`val`.clone()).also { s ->
                            s.`val`[it] = ranges[it * 2].range.last.toDouble()
                        }
                        val rangeMinVal2 = Scalar(minVal.`val`.clone()).also { s ->
                            s.`val`[it] = ranges[it * 2 + 1].range.first.toDouble()
                        }
                        val rangeMaxVal2 = Scalar(maxVal.`val`.clone()).also { s ->
                            s.`val`[it] = maxVal.`val`[it]
                        }
                        Core.inRange(hsvMat, rangeMinVal, rangeMaxVal, resultMat)
                        Core.inRange(hsvMat, rangeMinVal2, rangeMaxVal2, maskMat)
                        // Summing the two masks sets a pixel if it lies in either sub-range.
                        Core.addWeighted(resultMat, 1.0, maskMat, 1.0, 0.0, zeroMat)
                        // Copies source pixels wherever the mask is set, reusing hsvMat as the
                        // output buffer.
                        Core.bitwise_and(sourceMat, sourceMat, hsvMat, zeroMat)
                        // The same blankBitmap instance is returned by every call.
                        Utils.matToBitmap(hsvMat, blankBitmap)
                        hsvMat.release()
                        return@async blankBitmap
                    }
                }
                Core.inRange(hsvMat, minVal, maxVal, resultMat)
                // Thresholding the inRange output keeps the mask binary and writes it into zeroMat
                // for the masked copy below.
                Imgproc.threshold(resultMat, zeroMat, 200.0, 255.0, Imgproc.THRESH_BINARY)
                Core.bitwise_and(sourceMat, sourceMat, hsvMat, zeroMat)
                Utils.matToBitmap(hsvMat, blankBitmap)
                hsvMat.release()
                blankBitmap
            } }.await())
        }
    }
}
