package com.ralsato.photoerase.mode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.path.PathEntry

internal suspend fun EraseMode.runActionOnEnd(
    scope: CoroutineScope,
    pathSizeList: MutableList<PathEntry>,
    isApply: Boolean
) {
    try {
        // Cancellation during this delay throws CancellationException, which the catch below
        // treats like any other failure.
        delay(50)
        // Paths move into the effect's list and the caller's list is emptied, so the same paths
        // are never queued twice.
        eraseEffectContext.pathSizes().apply {
            addAll(pathSizeList)
            pathSizeList.clear()
        }.let { pathSizes ->
            val handled = when (eraseModeType()) {
                1 -> {
                    eraseEffectOne.applyEffect(scope, renderContent.eraseBitmap(), pathSizes)
                }
                2 -> {
                    eraseEffectTwo.applyEffect(scope, renderContent.eraseBitmap(), pathSizes)
                }
                3 -> {
                    ralbeNexEffect.applyEffect(scope, renderContent.eraseBitmap())
                }
                else -> {
                    ralbeNexEffect.applyEffect(scope, renderContent.eraseBitmap())
                }
            }
            // The effect did not take the paths, so drop them and reset the erase result
            if (!handled) {
                pathSizes.clear()
                applyEraseBitmap(null, isApply)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        applyEraseBitmap(null, isApply)
    }
}
