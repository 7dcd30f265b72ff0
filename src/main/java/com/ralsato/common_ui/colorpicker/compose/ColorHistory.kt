/*
 * Shows saved colors from a PickerColorStore as a swipeable pager of two-row pages, with a dot
 * indicator below when there is more than one page. ColorHistory asks the store for a page layout
 * based on the available width, takes a slice of store indices for each page and draws each slot
 * with ColorItem. A slot whose color is unspecified acts as an add button that stores the
 * currently selected color. A long press puts a color slot into delete mode, and a second tap on
 * it removes it. PagerIndicator draws one dot per page and slides the filled dot as the pager
 * moves.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 常用颜色显示历史颜色
 */
@Composable
fun ColorHistory(
    modifier: Modifier = Modifier, selectedColor: Color,
    state: PickerColorStore,
    onColorSelect: (Color) -> Unit
) {
    // Keyed on state, so persist runs when this composable leaves composition or a different store
    // is passed in. It is launched on GlobalScope with Dispatchers.IO so the write is not
    // cancelled along with the composition's own scope.
    DisposableEffect(state) {
        onDispose {
            GlobalScope.launch(Dispatchers.IO) {
                state.persist()
            }
        }
    }

    BoxWithConstraints( modifier = modifier) {
        val paddingVal = 8.dp
        // Recomputed only when the store or maxWidth changes. The width given to the store is
        // maxWidth minus the 8dp padding on each side, as a raw dp number: a 360dp box passes
        // 344f.
        val pageInfo by remember(state, this@BoxWithConstraints.maxWidth) {
            state.updateAvailableWidth((maxWidth - paddingVal * 2).value)
        }
        // The page count lambda reads pageInfo, so the pager follows a new layout after a width
        // change.
        val pagerState = rememberPagerState { pageInfo.pageCount }
        // Index of the slot in delete mode, or -1 for none. It is held at this level, so at most
        // one slot on any page is in delete mode.
        val selectedIndex = remember { mutableIntStateOf(-1) }
        Column(
            modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
            horizontalAlignment =
                Alignment.Start
        ) {
            val contentPadding = paddingVal
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .height(80.dp)
                    .fillMaxWidth(), contentPadding = PaddingValues(horizontal = (paddingVal)), pageSpacing = paddingVal
            ) { page: Int ->
                FlowRow(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalArrangement = Arrangement.SpaceBetween,
                    maxItemsInEachRow = pageInfo.pageSize / 2,
                    maxLines = 2,
                ) {
                    val itemSize = state.itemSize
                    val startIndex =
                        page * pageInfo.pageSize
                    // Capped at colorCount + 1, one past the stored colors, so the extra slot can
                    // appear on the last page. Example: pageSize 10 and colorCount 13 on page 1
                    // give start 10, end min(20, 14) = 14, so 4 real slots and 6 spacers.
                    val endIndex =
                        min(startIndex + pageInfo.pageSize, state.colorCount + 1)
                    val pageCount = endIndex - startIndex
                    // Every page always emits pageSize children, so a partial last page keeps the
                    // same SpaceBetween spacing and columns as full pages.
                    for (i in 0 until  pageInfo.pageSize) {
                        val index = startIndex + i
                        if (i < pageCount) {
                            val color = state[index]
                            // Compared by value, so every saved slot equal to the current color
                            // shows the ring.
                            val isSelected = color == selectedColor
                            val isAdd = color.isUnspecified
                            val isIndexSelected = index == selectedIndex.intValue
                            // A long press toggles delete mode for this index. A tap on the add
                            // slot stores selectedColor. Any other tap either removes the color
                            // (in delete mode) or reports it through onColorSelect, and then
                            // clears delete mode.
                            ColorItem(
                                 Modifier.size(itemSize), selectColor = color,
                                isSelected = isSelected, isIndexSelected = isIndexSelected, isAdd = isAdd,
                                onPress = {
                                    selectedIndex.intValue = if (isIndexSelected) -1 else index
                                },
                                onTap = {
                                    if (isAdd) {
                                        state.addColor(selectedColor)
                                    } else {
                                        if (isIndexSelected) {
                                            state.removeColor(index)
                                        } else {
                                             onColorSelect(color)
                                        }
                                        selectedIndex.intValue = -1
                                    }
                                }
                            )
                        } else {
                            Spacer(modifier = Modifier.size( itemSize))
                        }
                    }
                }
            }
            if (pageInfo.pageCount > 1) {
                PagerIndicator(
                    modifier = Modifier
                        .padding(top = contentPadding)
                        .align(Alignment.CenterHorizontally),
                    state = pagerState,
                    borderColor = Color(0xFF333333),
                    fillColor = Color(0xFF333333),
                    radius = 4.dp,
                    borderWidth = 1.dp,
                    spacing = contentPadding
                )
            }
        }
    }
}

@Composable
private fun ColorItem(
    modifier: Modifier,
    selectColor: Color,
    isSelected: Boolean,
    isIndexSelected: Boolean,
    isAdd: Boolean = false,
    onPress: () -> Unit,
    onTap: () -> Unit
) {
        // pointerInput(Unit) never restarts, so the gesture lambdas would otherwise keep the
        // callbacks and isAdd from the first composition, with a stale index and selection state.
        // These holders always give the latest values.
        val currentOnPress by rememberUpdatedState(onPress)
        val currentOnTap by rememberUpdatedState(onTap)
        val currentIsAdd by rememberUpdatedState(isAdd)

        Box(
            modifier = modifier
                .pointerInput(Unit) {
                    detectTapGestures(
                        onLongPress = {
                            //长按状态，编辑状态
                            if (currentIsAdd) {
                                //添加状态不可以编辑
                            } else {
                                // Only reached for a color slot. A long press on the add slot does
                                // nothing.
                                currentOnPress()
                            }
                        },
                        onTap = {
                            currentOnTap()
                        }
                    )
                },
            contentAlignment = Alignment.Center,
        ) {
            // Delete mode and the add slot share the grey circle with a plus icon. In delete mode
            // the icon is turned 45 degrees so it reads as a cross.
            if (isIndexSelected || isAdd) {
                //编辑状态 或者  添加状态
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFFDADADC), shape = CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        Icons.Default.Add,
                        null,
                        modifier = Modifier.rotate(if (isIndexSelected) 45f else 0f)
                    )
                }
            } else {
                PreviewColor(
                    Modifier.fillMaxSize(),
                    color = selectColor,
                    radius = 14.dp
                )

                // The selected color gets a white 2dp ring inset 2dp inside its preview.
                if (isSelected) {
                    Spacer(modifier = Modifier
                        .padding(2.dp)
                        .fillMaxSize()
                        .border(2.dp, Color.White, CircleShape),)
                }
            }

        }
    }

/**
 * Draws a row of circular outlines, one per pager page, and fills only the one for the current
 * page.
 */
@Composable
private fun PagerIndicator(
    modifier: Modifier,
    state: PagerState,
    borderColor: Color,
    fillColor: Color,
    radius: Dp,
    borderWidth: Dp,
    spacing: Dp
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // state.pageCount is read on every recomposition, so the number of dots follows the
        // pager's current page count.
        repeat(state.pageCount) {
            val selected = state.currentPage == it
            Box(
                modifier = Modifier
                    .size(radius * 2)
                    .border(borderWidth, borderColor, CircleShape),
                contentAlignment = Alignment.TopStart
            ) {
                if (selected) {
                    Box(
                        modifier = Modifier
                            .offset {
                                // Moves the filled dot by one step (dot diameter plus gap) times
                                // currentPageOffsetFraction, so it slides toward the neighbouring
                                // dot during a swipe. The fraction can be negative. Example:
                                // radius 4dp, spacing 8dp and fraction 0.5 give (8 + 8) × 0.5 =
                                // 8dp, converted to pixels.
                                IntOffset(
                                    x = ((radius.toPx() * 2 + spacing.toPx())
                                        * state.currentPageOffsetFraction).roundToInt(),
                                    y = 0
                                )
                            }
                            .fillMaxSize()
                            .background(fillColor, CircleShape),
                    )
                }
            }
        }
    }
}
