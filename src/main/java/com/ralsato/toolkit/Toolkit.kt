package com.ralsato.toolkit

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Pixel work on bitmaps (blur, masks, colour removal, emptiness checks). ALPHA_8 and ARGB_8888
 * bitmaps are the supported ones; masks are read by their alpha.
 */
object Toolkit {

    @JvmStatic
    fun isSupported(bitmap: Bitmap): Boolean =
        bitmap.config == Bitmap.Config.ALPHA_8 || bitmap.config == Bitmap.Config.ARGB_8888

    private fun pixels(bitmap: Bitmap): IntArray {
        // For ALPHA_8 getPixels gives black with the stored alpha
        val out = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(out, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return out
    }

    private fun put(bitmap: Bitmap, px: IntArray) =
        bitmap.setPixels(px, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

    private fun alphas(bitmap: Bitmap): IntArray = pixels(bitmap).also { p ->
        for (i in p.indices) p[i] = p[i] ushr 24
    }

    /** True when no pixel has any alpha. */
    @JvmStatic
    fun isBitmapEmpty(bitmap: Bitmap): Boolean = pixels(bitmap).none { it ushr 24 != 0 }

    @JvmStatic
    fun isEmptyBitmap(bitmap: Bitmap): Boolean = isBitmapEmpty(bitmap)

    @JvmStatic
    fun isBlankBitmap(bitmap: Bitmap): Boolean = isBitmapEmpty(bitmap)

    @JvmStatic
    fun isBlank(bitmap: Bitmap): Boolean = isBitmapEmpty(bitmap)

    @JvmStatic
    fun isAllTransparent(bitmap: Bitmap): Boolean = isBitmapEmpty(bitmap)

    @JvmStatic
    fun hasContent(bitmap: Bitmap): Boolean = !isBitmapEmpty(bitmap)

    @JvmStatic
    fun hasTextPixels(bitmap: Bitmap): Boolean = !isBitmapEmpty(bitmap)

    @JvmStatic
    fun hasOpaquePixels(bitmap: Bitmap): Boolean = !isBitmapEmpty(bitmap)

    /** True when some pixel is not fully opaque. */
    @JvmStatic
    fun hasAlpha(bitmap: Bitmap): Boolean = pixels(bitmap).any { it ushr 24 != 0xFF }

    /** Box blur of every channel, radius in pixels, written into dst (which may be src). */
    @JvmStatic
    fun blur(src: Bitmap, dst: Bitmap, radius: Int) {
        val w = src.width
        val h = src.height
        val px = pixels(src)
        if (radius > 0) {
            val tmp = IntArray(px.size)
            pass(px, tmp, w, h, radius, 1, w)
            pass(tmp, px, h, w, radius, w, 1)
        }
        put(dst, px)
    }

    @JvmStatic
    fun blur(src: Bitmap, radius: Int): Bitmap {
        val out = Bitmap.createBitmap(src.width, src.height,
            if (src.config == Bitmap.Config.ALPHA_8) Bitmap.Config.ALPHA_8 else Bitmap.Config.ARGB_8888)
        blur(src, out, radius)
        return out
    }

    // One direction of the box blur: lines of len pixels, step apart; lines start lineStep apart.
    private fun pass(src: IntArray, dst: IntArray, len: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
        val sum = IntArray(4)
        for (line in 0 until lines) {
            val base = line * lineStep
            sum.fill(0)
            for (k in -r..r) add(sum, src[base + step * min(max(k, 0), len - 1)], 1)
            for (i in 0 until len) {
                val n = 2 * r + 1
                dst[base + step * i] = ((sum[0] / n) shl 24) or ((sum[1] / n) shl 16) or ((sum[2] / n) shl 8) or (sum[3] / n)
                add(sum, src[base + step * min(i + r + 1, len - 1)], 1)
                add(sum, src[base + step * max(i - r, 0)], -1)
            }
        }
    }

    private fun add(sum: IntArray, c: Int, sign: Int) {
        sum[0] += sign * (c ushr 24)
        sum[1] += sign * ((c shr 16) and 0xFF)
        sum[2] += sign * ((c shr 8) and 0xFF)
        sum[3] += sign * (c and 0xFF)
    }

    /** out = what a covers and b does not: alpha(a) * (1 - alpha(b)). */
    @JvmStatic
    fun maskDiff(a: Bitmap, b: Bitmap, out: Bitmap) {
        val pa = alphas(a)
        val pb = alphas(b)
        put(out, IntArray(pa.size) { (pa[it] * (255 - pb[it]) / 255) shl 24 })
    }

    /** The inverted selection of current within src, as an alpha mask in out. */
    @JvmStatic
    fun invertMask(src: Bitmap, current: Bitmap, out: Bitmap) = maskDiff(src, current, out)

    /** out takes edited's pixels with the parts that mask covers removed. */
    @JvmStatic
    fun applyMask(edited: Bitmap, mask: Bitmap, out: Bitmap) {
        val pe = pixels(edited)
        val pm = alphas(mask)
        for (i in pe.indices) {
            val a = (pe[i] ushr 24) * (255 - pm[i]) / 255
            pe[i] = (a shl 24) or (pe[i] and 0xFFFFFF)
        }
        put(out, pe)
    }

    /** The mask becomes the alpha of source blurred by amount pixels. */
    @JvmStatic
    fun applyFeather(source: Bitmap, mask: Bitmap, amount: Int) {
        val a = alphas(source)
        val m = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        put(m, IntArray(a.size) { a[it] shl 24 })
        blur(m, m, amount)
        put(mask, pixels(m))
        m.recycle()
    }

    /**
     * Colour removal (HueMode): src holds the picture's colours (the layer's shadow bitmap), dest
     * comes in as a copy of the layer's mask and goes out as the layer's new content (what
     * setMaskBitmap takes): src's colours at the alpha of both, cleared where the colour lies
     * within tolerance of (r, g, b) when delete is set, or where it does not otherwise (a is not
     * compared).
     */
    @JvmStatic
    fun removeColor(src: Bitmap, dest: Bitmap, tolerance: Float, delete: Boolean, a: Int, r: Int, g: Int, b: Int) {
        val px = pixels(dest)
        val ps = pixels(src)
        for (i in px.indices) {
            val c = ps[i]
            val dr = ((c shr 16) and 0xFF) - r
            val dg = ((c shr 8) and 0xFF) - g
            val db = (c and 0xFF) - b
            val match = sqrt((dr * dr + dg * dg + db * db).toFloat()) <= tolerance
            val alpha = (px[i] ushr 24) * (c ushr 24) / 255
            px[i] = if (match == delete) 0 else (alpha shl 24) or (c and 0xFFFFFF)
        }
        put(dest, px)
    }

    /** dest gets src's alpha grown outwards by progress pixels, in src's colours where it has them. */
    @JvmStatic
    fun TEST_renderBitmap(src: Bitmap, dest: Bitmap, progress: Int) {
        val w = src.width
        val h = src.height
        val px = pixels(src)
        val a = IntArray(px.size) { px[it] ushr 24 }
        val tmp = IntArray(a.size)
        val r = max(progress, 0)
        for (y in 0 until h) for (x in 0 until w) {
            var m = 0
            for (k in max(0, x - r)..min(w - 1, x + r)) m = max(m, a[y * w + k])
            tmp[y * w + x] = m
        }
        for (y in 0 until h) for (x in 0 until w) {
            var m = 0
            for (k in max(0, y - r)..min(h - 1, y + r)) m = max(m, tmp[k * w + x])
            px[y * w + x] = (m shl 24) or (px[y * w + x] and 0xFFFFFF)
        }
        put(dest, px)
    }
}
