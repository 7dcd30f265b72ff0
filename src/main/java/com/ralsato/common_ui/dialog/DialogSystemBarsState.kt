/*
 * Records which system bars are hidden and reports whether at least one is.
 */
package com.ralsato.common_ui.dialog

data class DialogSystemBarsState(
    val statusBarHidden: Boolean = false,
    val navigationBarHidden: Boolean = false
) {
    fun hasAnyBarHidden(): Boolean = statusBarHidden || navigationBarHidden
}
