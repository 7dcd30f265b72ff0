package app.path

import android.graphics.Path
import android.graphics.RectF

/**
 * A vector entry which contains the path itself along with
 * the stroke width used to generate it.
 */
data class PathEntry(
    val path: Path,
    val strokeWidth: Float,
    val num: Int,
    val style: Int,
) {
    // The names the erase renderers read these by
    val width get() = strokeWidth
    val styleValue get() = style
    val pathObject get() = path

    fun computeBounds(bounds: RectF, exact: Boolean = true) {
        path.computeBounds(bounds, exact)

        // Style 0 is never padded. Each side grows by the full width, so bounds 10..20 with width
        // 4 become 6..24.
        if (exact && style!=0) {
            // Pad by the stroke width to account for the thickness of the path
            // when rasterizing it, as the computed bounds represents the rectangle
            // bounding of the infinitely thin path segments that compose it
            bounds.inset(-strokeWidth, -strokeWidth)
        }
    }

    override fun toString(): String {
        return "PathSize(path=$path, strokeWidth=$strokeWidth, num=$num, style=$style)"
    }
}
