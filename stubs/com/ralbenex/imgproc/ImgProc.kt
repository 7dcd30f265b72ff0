// Stand-in for the project's native inpainting call (com.ralbenex.imgproc, a JNI library that no
// registry serves): fills the masked pixels (mask alpha > 0) from their unmasked neighbours, ring by
// ring, in place. Returns 0 on success, -1 when the mask does not match the bitmap.
package com.ralbenex.imgproc

import android.graphics.Bitmap
import android.graphics.Color

object ImgProc {
    @JvmStatic
    fun inpainting(bitmap: Bitmap, mask: Bitmap): Int {
        val w = bitmap.width
        val h = bitmap.height
        if (mask.width != w || mask.height != h || !bitmap.isMutable) return -1
        val px = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val m = IntArray(w * h).also { mask.getPixels(it, 0, w, 0, 0, w, h) }
        val hole = BooleanArray(w * h) { Color.alpha(m[it]) > 0 }
        var left = hole.count { it }
        while (left > 0) {
            val filled = mutableListOf<Pair<Int, Int>>()
            for (i in hole.indices) {
                if (!hole[i]) continue
                val x = i % w
                val y = i / w
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for ((dx, dy) in arrayOf(-1 to 0, 1 to 0, 0 to -1, 0 to 1)) {
                    val nx = x + dx
                    val ny = y + dy
                    if (nx !in 0 until w || ny !in 0 until h || hole[ny * w + nx]) continue
                    val c = px[ny * w + nx]
                    a += Color.alpha(c); r += Color.red(c); g += Color.green(c); b += Color.blue(c); n++
                }
                if (n > 0) filled.add(i to Color.argb(a / n, r / n, g / n, b / n))
            }
            if (filled.isEmpty()) break
            for ((i, c) in filled) { px[i] = c; hole[i] = false }
            left -= filled.size
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h)
        return 0
    }
}
