/*
 * Shows the open-screen children on a white Scaffold and hands them to a custom Layout whose
 * measuring mode follows count. The size helpers below cap the width of the side panel used by
 * that mode.
 */
package app.flag

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp

/**
 * 开屏布局：在白色背景的 Scaffold 中，按 count 对内容的子元素进行位置编排。
 */
@Composable
fun DiscountedOpenScreenLayout(
    modifier: Modifier = Modifier,
    count: Int,
    content: @Composable (PaddingValues) -> Unit,
) {
    // Keyed on count, so a new policy, and so a new layout pass, comes only when count changes.
    val measurePolicy = remember(count) { OpenScreenMeasurePolicy(count) }

    Scaffold(containerColor = Color.White) { values ->
        Layout(
            content = { content(values) },
            modifier = modifier,
            measurePolicy = measurePolicy,
        )
    }
}

// region SizeConstants
// 面板宽度上限相对于容器高度的比例
internal const val HeightFraction = 0.46875f
/**
 * Converted to pixels at measure time and passed as panelWidthPx. For example, with 1080x2400 px
 * bounds at density 3 the cap is min(1125, 360, 840) = 360.
 */
internal val PanelWidth = 280.dp

// 取 容器高度 * HeightFraction、容器宽度的三分之一、面板宽度 三者中的最小值
internal fun maxPanelHeight(maxWidth: Int, maxHeight: Int, panelWidthPx: Int) = minOf(
    (maxHeight * HeightFraction).toInt(),
    minOf(maxWidth / 3, panelWidthPx)
)
// endregion
