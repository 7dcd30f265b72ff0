/*
 * Mutable holder pairing an Int value, default -1, with a suspend callback taking two Ints.
 */
package com.ralsato.knockout.newMain.weigth

import androidx.compose.runtime.saveable.Saver

data class AdaptiveUiValuesObserverRef(
    var adaptiveUiValues: Int = -1,
    var changeCallback: suspend (Int, Int) -> Unit = { _, _ -> }
) {
    companion object {
        /**
         * Only the Int survives saving; restore gives back the default no-op callback.
         */
        val saver = Saver<AdaptiveUiValuesObserverRef, Int>(
            save = { it.adaptiveUiValues },
            restore = { AdaptiveUiValuesObserverRef(it) }
        )
    }
}
