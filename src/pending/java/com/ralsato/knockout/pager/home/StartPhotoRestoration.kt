/*
 * Opens photo restoration. A lock check runs first on the IO dispatcher; if it returns true, a
 * loading state is stored and navigation waits for the next resume; otherwise the screen opens at
 * once.
 */
package com.ralsato.knockout.pager.home

import com.ralsato.common_utils.CUtils
import app.config4.ComponentNavigator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PagerHome1.startPhotoRestoration(fromText: Ref.ObjectRef<String>) {
    val showDialog = Ref.BooleanRef()
    showDialog.element = try {
        // If this check throws, showDialog falls back to true.
        !CUtils.isMmkvFlagNotSet()
    } catch (e: Exception) {
        true
    }
    if (withContext(Dispatchers.IO, block = isFunUseLock(showDialog, "old_photo_fix_save", isBlockIfAlreadyLocked = true, isBlockIfLocked = false))) {
        // The result of photoRestorationLoading is kept in suspendCheckRef, and opening the screen
        // is deferred to setOnResumeCallback.
        suspendCheckRef.value = photoRestorationLoading()
        setOnResumeCallback {
            ComponentNavigator.openPhotoRestorationFromString(fromText.element)
        }
    } else {
        ComponentNavigator.openPhotoRestorationFromString(fromText.element)
    }
}
