package vision

/** An image as doubles in 0..1, [channels] values per pixel, row by row */
class FloatImage(val data: DoubleArray, val width: Int, val height: Int, val channels: Byte)
