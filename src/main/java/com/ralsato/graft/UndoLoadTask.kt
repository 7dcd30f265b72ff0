/*
 * Posts an empty string on configJsonSuccess, the same call redoLoadTask makes.
 */
package com.ralsato.graft

import app.events.UiEvents

internal suspend fun undoLoadTask() {
    UiEvents.configJsonSuccess.post("")
}
