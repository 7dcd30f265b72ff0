// Stand-in for the native overlap search of OpenCVUtils (getJointImageItemInfoWithTopLeftImage, in the
// app's own native library beside OpenCV's, which has no Linux build; no OpenCV build holds it): the top
// band of the second image, scaled to the first one's width, is matched against every row of the first
// (mean absolute difference); where it and the rest of the overlap match, the answer is {x, overlap, overlap}
// in the first image's rows (StitchClipItem.applyScaleInfo cuts itemY rows off the first image's bottom),
// else null (no overlap).
package com.ralsato.longpictures

import android.graphics.Bitmap
import com.ralsato.common_utils.opencv.OpenCVUtils
import kotlin.math.abs
import kotlin.math.min
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(OpenCVUtils::class)
class ShadowOpenCVUtils {
    companion object {
        private const val MAX_DIFF = 8.0

        @JvmStatic
        @Implementation
        fun getJointImageItemInfoWithTopLeftImage(first: Bitmap, second: Bitmap, inputTopLeftImage: Boolean): IntArray? {
            val w = first.width
            val h1 = first.height
            val h2 = (second.height.toLong() * w / second.width).toInt()
            if (w <= 0 || h1 <= 0 || h2 <= 0) return null
            val scaled = if (second.width == w) second else Bitmap.createScaledBitmap(second, w, h2, true)
            val a = IntArray(w * h1).also { first.getPixels(it, 0, w, 0, 0, w, h1) }
            val b = IntArray(w * h2).also { scaled.getPixels(it, 0, w, 0, 0, w, h2) }
            val band = min(min(h1, h2), 32)
            var bestY = -1
            var best = Double.MAX_VALUE
            for (y in 0..h1 - band) {
                val d = diff(a, y, b, 0, band, w)
                if (d < best) { best = d; bestY = y }
            }
            if (bestY < 0 || best > MAX_DIFF) return null
            val overlap = min(h1 - bestY, h2)
            if (diff(a, bestY, b, 0, overlap, w) > MAX_DIFF) return null
            return intArrayOf(0, overlap, overlap)
        }

        /** Mean absolute difference per channel of [rows] rows of a (from row ya) and b (from row yb). */
        private fun diff(a: IntArray, ya: Int, b: IntArray, yb: Int, rows: Int, w: Int): Double {
            var sum = 0L
            for (r in 0 until rows) {
                val ia = (ya + r) * w
                val ib = (yb + r) * w
                for (x in 0 until w) {
                    val p = a[ia + x]
                    val q = b[ib + x]
                    sum += abs((p shr 16 and 0xff) - (q shr 16 and 0xff)) +
                        abs((p shr 8 and 0xff) - (q shr 8 and 0xff)) + abs((p and 0xff) - (q and 0xff))
                }
            }
            return sum / (3.0 * rows * w)
        }
    }
}
