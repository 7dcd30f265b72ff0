package app.core

import detection.DetectorMode

/**
 * Settings for turning brushed strokes into the area that the smart erase fills: the mode, whether
 * the area grows by the kernel (flag), the kernel size (odd) and the neighbour threshold.
 */
class PathDetector {
    var mode: DetectorMode = DetectorMode.fill()
    var flag: Boolean = false
    var kernelSize: Byte = 3
    var threshold: Int = 2

    val isReady: Boolean
        get() = kernelSize % 2 == 1 && kernelSize > 1 && threshold > 0
}
