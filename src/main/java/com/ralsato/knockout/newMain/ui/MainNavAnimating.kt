package com.ralsato.knockout.newMain.ui

import androidx.compose.runtime.MutableState

/** Sets whether the main screen's navigation is animating. */
fun updateMainNavAnimating(isMainNavAnimating: MutableState<Boolean>, animating: Boolean) {
    isMainNavAnimating.value = animating
}
