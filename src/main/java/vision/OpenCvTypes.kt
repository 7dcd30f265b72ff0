package vision

/** OpenCV's scalar (up to four channel values). */
typealias Scalar = org.opencv.core.Scalar

/** OpenCV's size. */
typealias Size = org.opencv.core.Size
