/*
 * Calls UiEvents.hideLoad, with no other work.
 */
package com.ralsato.graft

import app.events.UiEvents

internal suspend fun undoHideLoadTask() {
    UiEvents.hideLoad()
}
