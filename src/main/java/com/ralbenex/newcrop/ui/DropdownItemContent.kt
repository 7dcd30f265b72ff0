/*
 * Draws one row of a dropdown list of presets. The row is highlighted when its index equals
 * selectedIndex. A click builds a CropDropdownMenuItemClick from the index, the selectFormat
 * callback and both states, then runs it.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralbenex.newcrop.data.PresetData
import com.ralbenex.newcrop.theme.newCropHalfAlphaPurple
import com.ralbenex.newcrop.theme.newCropPurple

@Composable
internal fun LazyItemScope.DropdownItemContent(
    index: Int,
    items: List<PresetData>,
    selectFormat: (Int) -> Unit,
    selectedIndex: MutableIntState,
    expanded: MutableState<Boolean>
) {
    // The index must lie within items, or this call throws IndexOutOfBoundsException.
    val data = items[index]
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 30.dp)
            .background(color = if (selectedIndex.intValue == index) newCropHalfAlphaPurple else Color.Transparent)
            .clickable {
                // The trailing () calls the result of CropDropdownMenuItemClick(...) at once, and
                // a new one is built on every click.
                CropDropdownMenuItemClick(
                    index,
                    selectFormat,
                    selectedIndex,
                    expanded
                )()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Row 0 shows only its title. Any other row adds the size, so a preset titled A that is
        // 1080 by 1920 shows "A-1080 x 1920".
        val str =
            if (index == 0) data.title
            else "${data.title}-${data.width} x ${data.height}"
        // The selected row's text is purple and the others are a fixed grey, all at 10 sp.
        Text(
            text = str,
            style = TextStyle(
                color = if (selectedIndex.intValue == index) newCropPurple else Color(
                    0xFF808080
                ), fontSize = 10.sp
            ),
            modifier = Modifier
                .padding(start = 10.dp)
                .align(Alignment.CenterStart)
        )
    }
}
