package y6

/** OpenCV's point. */
typealias Point2 = org.opencv.core.Point

/** OpenCV's size. */
typealias Size2 = org.opencv.core.Size

/** One contour as OpenCV finds it: its points. */
typealias Contour = org.opencv.core.MatOfPoint
