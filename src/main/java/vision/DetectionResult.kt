package vision

/** The painted part of a mask: the box round it and how many pixels it has */
class DetectionResult(val boundingBox: BoundingBox, val pixelCount: Int)
