/*
 * Click handler for one dropdown entry: it stores the entry's index as selected and closes the
 * menu before calling selectFormat, so the callback already sees both state updates.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class CropDropdownMenuItemClick(
    private val index: Int,
    private val selectFormat: (Int) -> Unit,
    private val selectedIndex: MutableIntState,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedIndex.intValue = index
        expanded.value = false
        selectFormat(index)
    }
}
