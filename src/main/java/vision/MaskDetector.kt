/*
 * Scans the mask once, row by row. It counts pixels whose first channel is above zero and tracks
 * their extreme columns and rows into an inclusive box.
 */
package vision

/** Finds the painted pixels of a mask (first channel above 0) */
object MaskDetector {
    @JvmStatic
    fun detect(mask: FloatImage): DetectionResult {
        val c = mask.channels.toInt()
        var left = mask.width
        var top = mask.height
        var right = -1
        var bottom = -1
        var count = 0
        for (y in 0 until mask.height) {
            for (x in 0 until mask.width) {
                // The index steps by channels so only each pixel's first value is read: with 4
                // channels, pixel (2,1) of a 5-wide mask sits at (1*5+2)*4 = 28.
                if (mask.data[(y * mask.width + x) * c] > 0.0) {
                    count++
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }
        // An empty mask returns a zero box at the origin instead of its inverted starting bounds.
        if (count == 0) return DetectionResult(BoundingBox(0, 0, 0, 0), 0)
        // Adding one makes the size inclusive, so a single painted column gives width 1.
        return DetectionResult(BoundingBox(left, top, right - left + 1, bottom - top + 1), count)
    }
}
