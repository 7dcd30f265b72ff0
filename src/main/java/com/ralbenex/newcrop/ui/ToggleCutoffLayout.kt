/*
 * Click callback that flips the local cutoff-visibility state first, then calls showCutoffLayout.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableState

class ToggleCutoffLayout( 
    private val showCutoffLayout: () -> Unit,
    private val isShowCutoff: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isShowCutoff.value = !isShowCutoff.value
        showCutoffLayout.invoke()
    }

}
