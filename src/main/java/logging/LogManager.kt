package logging

import android.util.Log

/** The ad layer's log switch: lines are written while it is enabled and its level is above 0. */
class LogManager {
    var isEnabled = false
    private var logLevel = 0

    fun setLogLevel(level: Int) {
        logLevel = level
    }

    companion object {
        private val instance = LogManager()

        @JvmStatic
        fun instance() = instance

        @JvmStatic
        fun log(tag: String, prefix: String, vararg msgs: String) {
            if (!instance.isEnabled || instance.logLevel <= 0) return
            for (msg in msgs) Log.d(tag, prefix + msg)
        }
    }
}
