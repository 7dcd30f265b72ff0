package com.ralsato.knockout.newMain.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/** Sets whether the main screen's navigation is animating. */
fun updateMainNavAnimating(isMainNavAnimating: MutableState<Boolean>, animating: Boolean) {
    isMainNavAnimating.value = animating
}

/** Sets whether the swipe-down has already opened search. */
fun updateGoFunTriggered(goFunTriggered: MutableState<Boolean>, triggered: Boolean) {
    goFunTriggered.value = triggered
}

/** Sets the alpha of the mask shown while swiping down. */
fun updateMaskAlpha(maskAlpha: MutableFloatState, alpha: Float) {
    maskAlpha.floatValue = alpha
}
