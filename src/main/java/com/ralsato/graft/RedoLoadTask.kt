/*
 * Posts an empty string on configJsonSuccess, with no other work.
 */
package com.ralsato.graft

import app.events.UiEvents

internal suspend fun redoLoadTask() {
    UiEvents.configJsonSuccess.post("")
}
