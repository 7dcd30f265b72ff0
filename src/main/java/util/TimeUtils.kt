package util

/** Player time labels. */
object TimeUtils {

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    @JvmStatic
    fun formatTime(millis: Int): String {
        val seconds = millis.coerceAtLeast(0) / 1000
        val h = seconds / 3600
        val m = seconds / 60 % 60
        val s = seconds % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
    }
}
