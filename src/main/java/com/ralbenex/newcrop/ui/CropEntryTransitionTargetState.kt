/*
 * Exposes a Boolean Transition as a no-argument function that returns its current target state,
 * typed Any?.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.animation.core.Transition

internal class CropEntryTransitionTargetState(
    private val transition: Transition<Boolean>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return transition.targetState
    }
}
