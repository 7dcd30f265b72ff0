/*
 * Lays out a color picker grid in which a preview swatch fills the top-left 2x2 cells, followed by
 * one circular swatch per color and then an add button. ColorGrid emits these children in that
 * order. A custom measure policy places them by scanning a fixed four-row occupancy table, row by
 * row, for the first free cell. The preview shows previewColor, and any swatch equal to it draws a
 * selection ring. Taps pass the swatch's color, or null for the add button, to onClick; the grid
 * only reads previewColor.
 */
package com.ralsato.common_ui.colorpicker.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable

/**
 * Child order matters: the measure policy treats index 0 as the preview and places the rest in
 * emission order, so the add button, being last, is the first child left unplaced when cells run
 * out.
 */
@Composable
fun ColorGrid(
    modifier: Modifier = Modifier,
    items: List<Int>,
    previewColor: MutableState<Int>,
    columns: Int = 6,
    itemSize: Dp = 40.dp,
    spacing: Dp = 4.dp,
    onClick: (Int?) -> Unit
) {
    // 使用Layout，确保预览色块能占据2x2格子
    Layout(
        content = {
            // 预览色块（占2x2格子）
            Box(
                modifier = Modifier
                    .size(itemSize * 2 + spacing)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(previewColor.value))
            )
            
            // 颜色块
            items.forEach { color ->
                ColorGridItemView(color, itemSize, previewColor.value == color, onClick)
            }
            // 添加按钮
            ColorGridItemView(null, itemSize, false, onClick)
        },
        modifier = modifier,
        measurePolicy = remember(itemSize, spacing, columns) {
            // The remember keys cover every outside value the policy reads, so it is rebuilt only
            // when item size, spacing or column count change.
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints,
                ): MeasureResult {
                    // 计算每个项目的尺寸（预览色块占2x2，其他占1x1）
                    val itemSizePx = itemSize.roundToPx()
                    val spacingPx = spacing.roundToPx()
                    val containerWidth = constraints.maxWidth
                    
                    // 计算实际内容宽度并居中
                    val previewSize = itemSizePx * 2 + spacingPx
                    // Halving the width left over beyond the column block centers the block; e.g.
                    // at 1px per dp with defaults the block is 6*40+5*4 = 260px, so a 300px
                    // container gives offsetX 20, and a narrower container clamps to 0.
                    val availableWidth = containerWidth - (columns * itemSizePx + (columns - 1) * spacingPx)
                    val offsetX = (availableWidth / 2).coerceAtLeast(0)
                    
                    // 创建占位符来跟踪每个位置的占用状态
                    val totalRows = 4
                    // There is one flag per cell, and the height stays at four rows whatever the
                    // item count, so 6 columns give 24 cells, 4 taken by the preview, leaving 20.
                    val occupied = Array(totalRows) { BooleanArray(columns) }
                    
                    // 标记预览色块占用的2x2位置
                    for (row in 0..1) {
                        for (col in 0..1) {
                            // Keeps the preview marking inside the table when columns is below 2.
                            if (col < columns) {
                                occupied[row][col] = true
                            }
                        }
                    }
                    
                    // 测量所有项目
                    val placeables = measurables.mapIndexed { index, measurable ->
                        val size = if (index == 0) previewSize else itemSizePx
                        // Fixed constraints force each child to exactly this size, whatever size
                        // modifiers it carries; the preview gets 2*40+4 = 84px, spanning two cells
                        // plus the gap between them.
                        measurable.measure(Constraints.fixed(size, size))
                    }
                    
                    // 计算位置
                    val positions = mutableListOf<Pair<Int, Int>>() // (row, col)
                    positions.add(Pair(0, 0)) // 预览色块
                    
                    // Starts after the preview, whose (0,0) slot was added above; each later child
                    // takes the first free cell in row-major order.
                    var index = 1
                    while (index < placeables.size) {
                        // 找到下一个可用位置
                        var placed = false
                        for (row in 0 until totalRows) {
                            for (col in 0 until columns) {
                                if (!isFree(totalRows, columns, occupied, row, col)) continue
                                positions.add(Pair(row, col))
                                occupied[row][col] = true
                                placed = true
                                break
                            }
                            if (placed) break
                        }
                        // With no free cell left, this child and all after it get no position, and
                        // placeItems skips them.
                        if (!placed) break
                        index++
                    }
                    
                    // With 40px items and 4px spacing this is 4*40+3*4 = 172px, while the width
                    // takes the full max width.
                    val totalHeight = totalRows * itemSizePx + (totalRows - 1) * spacingPx
                    return layout(containerWidth, totalHeight) {
                        placeItems(placeables, positions, offsetX, itemSizePx, spacingPx, this)
                    }
                }
                
                /**
                 * Out-of-range cells count as taken, so the scan needs no bounds checks of its
                 * own.
                 */
                private fun isFree(
                    totalRows: Int,
                    columns: Int,
                    occupied: Array<BooleanArray>,
                    row: Int,
                    col: Int,
                ): Boolean {
                    if (row >= totalRows) return false
                    if (col >= columns) return false
                    return !occupied[row][col]
                }
                
                private fun placeItems(
                    placeables: List<Placeable>,
                    positions: List<Pair<Int, Int>>,
                    offsetX: Int,
                    itemSizePx: Int,
                    spacingPx: Int,
                    placementScope: Placeable.PlacementScope
                ) {
                    placeables.forEachIndexed { index, placeable ->
                        if (index < positions.size) {
                            val (row, col) = positions[index]
                            // Each cell advances by item size plus spacing, so in the example col
                            // 2 starts at offsetX+88, just past the preview's 84px.
                            val x = offsetX + col * (itemSizePx + spacingPx)
                            val y = row * (itemSizePx + spacingPx)
                            with(placementScope) {
                                placeable.place(x, y)
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Draws one circular swatch, or the add icon when color is null; the whole circle is the tap
 * target and reports color, null included, to onClick.
 */
@Composable
fun ColorGridItemView(color: Int?, size: Dp, selected: Boolean, onClick: (Int?) -> Unit) {
    Box(
        modifier = Modifier
            .padding(4.dp)
            .size(size)
            .clip(CircleShape)
            .noAnimClickable {
                onClick.invoke(color)
            },
        contentAlignment = Alignment.Center
    ) {
        if (color != null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(color = color)),
                contentAlignment = Alignment.TopStart
            ) {
                // When selected, a white disc inset 2dp and a same-color disc inset 5dp leave a
                // 3dp white ring between a 2dp colored edge and the colored center.
                if (selected) {
                    Box(modifier = Modifier.padding(2.dp).clip(CircleShape).fillMaxSize()
                        .background(Color.White), )
                    Box(modifier = Modifier.padding(5.dp).clip(CircleShape).fillMaxSize()
                        .background(Color(color = color)))
                }
            }
        } else {
            // The drawable resource is loaded through Coil to fill the circle.
            AsyncImage(
                model = R.drawable.ic_add_color,
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
