package app.core

import detection.DetectorMode
import vision.FloatImage

/**
 * Fills the masked area of an image from its surroundings. The mask is the brushed pixels (alpha
 * above 0); in fill mode the areas the strokes enclose join it, and with the detector's flag it
 * grows by half the kernel. Masked pixels are then filled from the border inwards, each with the
 * mean of its known neighbours once at least threshold of the eight are known.
 */
class ImageComposer {

    fun compose(image: FloatImage, mask: FloatImage, detector: PathDetector): FloatImage {
        val w = image.width
        val h = image.height
        val c = image.channels.toInt()
        val mc = mask.channels.toInt()
        var hole = BooleanArray(w * h) { mask.data[it * mc] > 0.0 }
        if (detector.mode == DetectorMode.fill()) hole = fillEnclosed(hole, w, h)
        if (detector.flag) hole = dilate(hole, w, h, detector.kernelSize / 2)

        val data = image.data.copyOf()
        val known = BooleanArray(w * h) { !hole[it] }
        var left = hole.count { it }
        val sum = DoubleArray(c)
        while (left > 0) {
            var need = detector.threshold.coerceIn(1, 8)
            var filled = emptyList<Int>()
            while (filled.isEmpty() && need > 0) {
                filled = (0 until w * h).filter { !known[it] && knownNeighbours(known, w, h, it) >= need }
                need--
            }
            if (filled.isEmpty()) break
            for (i in filled) {
                sum.fill(0.0)
                var n = 0
                forNeighbours(w, h, i) { j ->
                    if (known[j]) {
                        for (k in 0 until c) sum[k] += data[j * c + k]
                        n++
                    }
                }
                for (k in 0 until c) data[i * c + k] = sum[k] / n
            }
            for (i in filled) known[i] = true
            left -= filled.size
        }
        return FloatImage(data, w, h, image.channels)
    }

    private inline fun forNeighbours(w: Int, h: Int, i: Int, block: (Int) -> Unit) {
        val x = i % w
        val y = i / w
        for (dy in -1..1) for (dx in -1..1) {
            if (dx == 0 && dy == 0) continue
            val nx = x + dx
            val ny = y + dy
            if (nx in 0 until w && ny in 0 until h) block(ny * w + nx)
        }
    }

    private fun knownNeighbours(known: BooleanArray, w: Int, h: Int, i: Int): Int {
        var n = 0
        forNeighbours(w, h, i) { if (known[it]) n++ }
        return n
    }

    // Unmasked pixels that the border cannot reach without crossing the mask are enclosed.
    private fun fillEnclosed(hole: BooleanArray, w: Int, h: Int): BooleanArray {
        val outside = BooleanArray(w * h)
        val stack = ArrayDeque<Int>()
        for (x in 0 until w) { stack.add(x); stack.add((h - 1) * w + x) }
        for (y in 0 until h) { stack.add(y * w); stack.add(y * w + w - 1) }
        while (stack.isNotEmpty()) {
            val i = stack.removeLast()
            if (outside[i] || hole[i]) continue
            outside[i] = true
            val x = i % w
            val y = i / w
            if (x > 0) stack.add(i - 1)
            if (x < w - 1) stack.add(i + 1)
            if (y > 0) stack.add(i - w)
            if (y < h - 1) stack.add(i + w)
        }
        return BooleanArray(w * h) { !outside[it] }
    }

    private fun dilate(hole: BooleanArray, w: Int, h: Int, r: Int): BooleanArray {
        if (r <= 0) return hole
        val out = BooleanArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            if (!hole[y * w + x]) continue
            for (yy in (y - r).coerceAtLeast(0)..(y + r).coerceAtMost(h - 1))
                for (xx in (x - r).coerceAtLeast(0)..(x + r).coerceAtMost(w - 1)) out[yy * w + xx] = true
        }
        return out
    }
}
