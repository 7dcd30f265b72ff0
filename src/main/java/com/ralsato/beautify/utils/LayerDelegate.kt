package com.ralsato.beautify.utils

import android.os.Build

/** Rates the device for the beauty renderer: 1 (low), 2 (mid) or 3 (high), from its CPU score. */
object LayerDelegate {
    private var cachedLevel = 0

    /** With [useCache], a level found before is reused. */
    fun getDeviceLevel(useCache: Boolean): Int {
        if (useCache && cachedLevel > 0) return cachedLevel
        val score = DevicePerformanceScorer().scoreCpu(Build.HARDWARE)
        cachedLevel = if (score >= 85) 3 else if (score >= 75) 2 else 1
        return cachedLevel
    }
}
