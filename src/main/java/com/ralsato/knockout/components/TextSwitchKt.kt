/*
 * Draws a pill-shaped horizontal switch with one 100dp cell per string and a slightly narrower
 * rounded indicator that slides under the selected cell. The selected index lives in a saveable
 * int state that is created once from the index argument. Clicking a cell writes that state
 * through the private helpers and reports the new index and text to onChange. The indicator's
 * horizontal position is animated from the index and applied as a pixel offset.
 */
package com.ralsato.knockout.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ComposeUtils

// Create the remembered state holding the selected item index
private fun createIndexState(index: Int): MutableIntState {
    return mutableIntStateOf(index)
}

// Get the selected item index
private fun getIndex(state: MutableIntState): Int {
    return state.intValue
}

// Set the selected item index
private fun setIndex(state: MutableIntState, index: Int) {
    state.intValue = index
}

// Get the current animated horizontal offset of the indicator
private fun getIndicatorSize(state: State<Dp>): Dp {
    return state.value
}

// Calculate the offset of the indicator
private fun indicatorOffset(state: State<Dp>, density: Density): IntOffset {
    // The dp value is rounded to whole pixels. The y offset stays 0, so the vertical centering
    // from the indicator's alignment is kept.
    return IntOffset(with(density) { getIndicatorSize(state).roundToPx() }, 0)
}

// Handle click events
private fun onItemClick(index: Int, onChange: (Int, String) -> Unit, textList: String, state: MutableIntState) {
    // Clicking the cell that is already selected does nothing, so onChange fires only when the
    // selection actually changes.
    if (getIndex(state) != index) {
        setIndex(state, index) // Update the selected index
        // The second argument is the clicked cell's text, not the whole list.
        onChange(index, textList) // Callback function
    }
}

@Composable
fun TextSwitch(
    textList: List<String>,
    index: Int = 0,
    onChange: (Int, String) -> Unit,
) {

    // rememberSaveable keeps the selection across recomposition and saved-state restore. The index
    // argument seeds it only on first composition, so later changes to that argument are ignored.
    val state = rememberSaveable { createIndexState(index) }
    val widthUnit = 100.dp

    // Items with 100.dp width and 95.dp indicator width, centered within each item's space.
    val indicatorWidth = 95.dp
    // The target is the left edge of the selected cell plus half the 5dp width difference. For
    // example, index 2 gives 200dp + 2.5dp = 202.5dp, and the value animates toward that target.
    val indicatorOffset = animateDpAsState(
        widthUnit * getIndex(state) + (widthUnit - indicatorWidth) / 2,
        label = "TextSwitchIndicatorOffset"
    )
    // The total width is exactly one widthUnit per item, so the centered row of cells starts at
    // the left edge and lines up with the indicator offsets.
    Box(
        modifier = Modifier
            .width(widthUnit * textList.size)
            .height(34.dp)
            .background(colorResource(R.color.gray_300), CircleShape)
    ) {
        // Indicator
        Box(
            modifier = Modifier
                .offset { indicatorOffset(indicatorOffset, this) }
                .width(indicatorWidth)
                .height(30.dp)
                .align(Alignment.CenterStart)
                .background(colorResource(R.color.gray_500), CircleShape)
        )

        // Main content
        Row(
            modifier = Modifier
                .fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One clickable cell per text
            textList.forEachIndexed { itemIndex, textName ->
                Box(
                    modifier = with(ComposeUtils) {
                        // noAnimClickable comes from ComposeUtils and is reached through the with
                        // scope.
                        Modifier
                            .width(widthUnit)
                            .height(34.dp)
                            .noAnimClickable {
                                onItemClick(itemIndex, onChange, textName, state)
                            }
                    },
                    contentAlignment = Alignment.Center
                ) {
                    // The text is drawn after the indicator, so it stays visible on top of it.
                    Text(
                        text = textName,
                        color = Color.White,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
