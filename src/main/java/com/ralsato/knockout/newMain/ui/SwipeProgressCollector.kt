/*
 * Turns each swipe-progress value from a flow into a mask alpha, and fires a single FunSearch
 * feature once progress passes 255. The goFunTriggered flag blocks repeat triggers and mask
 * updates until progress drops to zero or below.
 */
package com.ralsato.knockout.newMain.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SwipeProgressCollector(
    private val onSwipe: (FeatureTypeInfo) -> Unit,
    private val goFunTriggered: MutableState<Boolean>,
    private val maskAlpha: MutableFloatState,
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        handleSwipeProgress(value)
    }

    suspend fun handleSwipeProgress(value: Float) {
        when {
            value < 0f -> updateGoFunTriggered(goFunTriggered, false)

            value > 0f -> {
                // Maps progress onto 0..1: for example, 127.5 gives alpha 0.5, and 300 gives about
                // 1.18, which triggers.
                val rawAlpha = value / 255f

                when {
                    rawAlpha > 1f -> {
                        if (!goFunTriggered.value) {
                            updateGoFunTriggered(
                                goFunTriggered,
                                true,
                            )
                            onSwipe(FeatureTypeInfo(FeatureType.FunSearch, fromValue = "下滑唤起"))
                            // emit suspends here for one second, so this collector handles no
                            // other value until the mask is cleared.
                            delay(1000.toDuration(DurationUnit.MILLISECONDS))
                            updateMaskAlpha(maskAlpha, 0f)
                        }
                    }

                    else -> {
                        if (!goFunTriggered.value)
                            updateMaskAlpha(maskAlpha, rawAlpha)
                    }
                }
            }

            else -> {
                // At exactly zero, the mask is cleared only when nothing was triggered, but the
                // flag is always reset, allowing the next swipe to trigger again.
                if (!goFunTriggered.value)
                    updateMaskAlpha(maskAlpha, 0f)
                updateGoFunTriggered(goFunTriggered, false)
            }
        }
    }
}
