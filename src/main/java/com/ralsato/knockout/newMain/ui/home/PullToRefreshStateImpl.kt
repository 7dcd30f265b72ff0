/*
 * Implements Material3's pull-to-refresh state on one float Animatable, where 0 is hidden and 1 is
 * the refresh threshold. The indicator reads distanceFraction and isAnimating straight from it,
 * while the suspend methods move it.
 */
package com.ralsato.knockout.newMain.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.saveable.Saver

@OptIn(ExperimentalMaterial3Api::class)
class PullToRefreshStateImpl(val animatable: Animatable<Float, AnimationVector1D>) :
    PullToRefreshState {

    constructor() : this(Animatable(0f, Float.VectorConverter))

    companion object {
        // Saves only the current fraction. Restore starts a new animatable at that value, so an
        // animation that was running does not resume.
        val Saver: Saver<PullToRefreshStateImpl, Float> =
            Saver(
                save = { it.animatable.value },
                restore = { PullToRefreshStateImpl(Animatable(it, Float.VectorConverter)) },
            )
    }

    override val distanceFraction: Float
        get() = animatable.value

    override val isAnimating: Boolean
        get() = animatable.isRunning

    override suspend fun animateToHidden() {
        // Exactly at the threshold, the indicator waits 500ms and then eases down over 300ms. From
        // any other position it animates to 0 with the default spec.
        if (animatable.value == 1f) {
            animatable.animateTo(
                0f,
                animationSpec = tween(durationMillis = 300, delayMillis = 500),
            )
        } else {
            animatable.animateTo(0f)
        }
    }

    override suspend fun snapTo(targetValue: Float) {
        animatable.snapTo(targetValue)
    }

    override suspend fun animateToThreshold() {
        animatable.animateTo(1f)
    }
}
