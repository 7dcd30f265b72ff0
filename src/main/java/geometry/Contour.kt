package geometry

/** One contour as OpenCV finds it (findContours fills a list of them): its points. */
typealias Contour = org.opencv.core.MatOfPoint
