/*
 * Drops clicks that come too fast: runIfNotFast runs its block only when at least 300 ms have
 * passed since the previous isFastClick call, and every call records its own time.
 */
package com.ralsato.account.utils

import kotlin.math.abs

/**
 * description: 连点控制
 */
object ClickThrottle {

    private var lastClickTime: Long = 0
    private const val CLICK_INTERVAL = 300

    @JvmStatic
    fun runIfNotFast(block: () -> Unit) {
        if (isFastClick()) {
            return
        }
        block()
    }

    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // abs also covers the clock stepping backwards; checks at 1000 and 1200 ms differ by 200 <
        // 300, so the second is fast.
        val isFastClick = abs(currentTime - lastClickTime) < CLICK_INTERVAL
        lastClickTime = currentTime
        return isFastClick
    }
}
