/*
 * Exposes a Boolean Transition as a no-argument function that returns its current segment on each
 * call.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.animation.core.Transition

internal class CropEntryTransitionSegment(
    private val transition: Transition<Boolean>,
) : Function0<Transition.Segment<Boolean>> {
    override fun invoke(): Transition.Segment<Boolean> {
        return transition.segment
    }
}
