// Stand-in for CUtils.floodFillOne (and kQlTR, below), a native of the app's own c_utils_lib (no Linux build): from the seed
// (x, y) of bitmap, the 4-connected pixels whose channels all lie within tolerance of the seed's are
// filled. Only the eval-only flags that MagicMode passes are stood in for: the bitmap stays as it is, the
// fill is marked fully opaque in the ALPHA_8 mask, and (r, g, b, a), the fill colour, goes unused.
// Answers the number of pixels filled, 0 for a seed outside the bitmap.
package com.ralsato.cutout

import android.graphics.Bitmap
import com.ralsato.common_utils.CUtils
import kotlin.math.abs
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(CUtils::class)
class ShadowCUtils {
    companion object {
        @JvmStatic
        @Implementation
        fun floodFillOne(bitmap: Bitmap, mask: Bitmap?, x: Int, y: Int, r: Int, g: Int, b: Int, a: Int, threshold: Float, flags: Int): Int {
            val w = bitmap.width
            val h = bitmap.height
            if (x !in 0 until w || y !in 0 until h) return 0
            val px = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
            val seed = px[y * w + x]
            val filled = BooleanArray(px.size)
            val stack = ArrayDeque<Int>().apply { add(y * w + x) }
            var count = 0
            while (stack.isNotEmpty()) {
                val i = stack.removeLast()
                if (filled[i] || (0..24 step 8).any { abs(((px[i] shr it) and 0xFF) - ((seed shr it) and 0xFF)) > threshold }) continue
                filled[i] = true
                count++
                val cx = i % w
                if (cx > 0) stack.add(i - 1)
                if (cx < w - 1) stack.add(i + 1)
                if (i >= w) stack.add(i - w)
                if (i < px.size - w) stack.add(i + w)
            }
            val m = mask ?: return count
            val mp = IntArray(px.size).also { m.getPixels(it, 0, w, 0, 0, w, h) }
            for (i in mp.indices) if (filled[i]) mp[i] = -1
            m.setPixels(mp, 0, w, 0, 0, w, h)
            return count
        }

        /** Stand-in for CUtils.kQlTR (same library): the box of the pixels that are not clear, read by
         *  LayerCropper at 2, 7, 0, 5 as left, top, right, bottom (inclusive); all -1 for none. */
        @JvmStatic
        @Implementation
        fun kQlTR(bitmap: Bitmap): IntArray {
            val w = bitmap.width
            val px = IntArray(w * bitmap.height).also { bitmap.getPixels(it, 0, w, 0, 0, w, bitmap.height) }
            val seen = px.indices.filter { px[it] ushr 24 != 0 }
            if (seen.isEmpty()) return IntArray(8) { -1 }
            return IntArray(8).also { it[2] = seen.minOf { i -> i % w }; it[7] = seen.first() / w; it[0] = seen.maxOf { i -> i % w }; it[5] = seen.last() / w }
        }
    }
}
