package com.ralsato.photoerase.mode

import kotlinx.coroutines.CancellationException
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
        // passes on to the caller.
        delay(50)
        // Paths move into the effect's list and the caller's list is emptied, so the same paths
        // are never queued twice.
        eraseEffectContext.getPathGroup().apply {
            addAll(pathSizeList)
            pathSizeList.clear()
        }.let { pathSizes ->
            val handled = when (getEffectType()) {
                1 -> {
                    eraseEffectOne.startProcess(scope, renderContent.renderMask(), pathSizes)
                }
                2 -> {
                    eraseEffectTwo.startProcess(scope, renderContent.renderMask(), pathSizes)
                }
                3 -> {
                    ralbeNexEffect.startProcessWithDefault(scope, renderContent.renderMask())
                }
                else -> {
                    ralbeNexEffect.startProcessWithDefault(scope, renderContent.renderMask())
                }
            }
            // The effect did not take the paths, so drop them and reset the erase result
            if (!handled) {
                pathSizes.clear()
                dealWithEraseBitmap(null, isApply)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        dealWithEraseBitmap(null, isApply)
    }
}
