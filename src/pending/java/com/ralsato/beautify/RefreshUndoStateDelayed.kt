/*
 * Waits 250 milliseconds without blocking, then refreshes the undo state.
 */
package com.ralsato.beautify

import kotlinx.coroutines.delay

internal suspend fun BeautifyMainActivity.refreshUndoStateDelayed() {
    delay(250)
    refreshUndoState()
}
