/*
 * On dispose, sets the shared Ref's value to null, which drops the object it held.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.node.Ref

internal class CustomAlertDialogDisposable(
    private val currentFocusManagerController: Ref<Any>
) : DisposableEffectResult {
    override fun dispose() {
        currentFocusManagerController.value = null
    }
}
