package vision

/** A box in pixels: its top-left corner and its size */
data class BoundingBox(val left: Int, val top: Int, val width: Int, val height: Int)
