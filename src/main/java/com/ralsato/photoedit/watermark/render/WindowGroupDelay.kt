/*
 * Waits 200 ms, then calls the text input count listener, if set, with 1.
 */
package com.ralsato.photoedit.watermark.render

import kotlinx.coroutines.delay

private const val AUTO_WINDOW_GROUP_DELAY = 200L

internal suspend fun WatermarkRenderDelegate.notifyWindowGroupAfterDelay() {
    delay(AUTO_WINDOW_GROUP_DELAY)
    textInputState.countListener?.invoke(1)
}
