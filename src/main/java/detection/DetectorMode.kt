package detection

/** How the smart erase reads the brushed strokes: as drawn (stroke) or with enclosed areas filled (fill). */
class DetectorMode private constructor(val value: Int) {
    companion object {
        private val FILL = DetectorMode(0)
        private val STROKE = DetectorMode(1)

        fun fill(): DetectorMode = FILL
        fun stroke(): DetectorMode = STROKE
    }
}
