package com.ralsato.material.utils

/** Repeated-click guard: true when the last check was less than the interval ago (see Throttle). */
object ClickIntervalUtils {
    fun checkInterval(intervalMillis: Int = 300): Boolean = Throttle.instance.checkInterval(intervalMillis)
}
