/*
 * Waits 300 ms, then clears the nav-animating flag; if the coroutine is cancelled during the wait,
 * the flag is left as it was.
 */
package com.ralsato.knockout.newMain.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

suspend fun resetMainNavAnimating(isMainNavAnimating: MutableState<Boolean>) {
    delay(300L.toDuration(DurationUnit.MILLISECONDS))
    updateMainNavAnimating(isMainNavAnimating, false)
}
