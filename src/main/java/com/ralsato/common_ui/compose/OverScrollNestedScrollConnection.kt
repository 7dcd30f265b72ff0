/*
 * Implements the nested scroll callbacks that drive the over-scroll offset. onPostScroll turns
 * scroll the list could not use into offset, but only at the matching edge; the amount is scaled
 * by dragFactor and capped at 80dp. onPreScroll lets a drag in the opposite direction shrink that
 * offset before the list scrolls again. onPostFling clears the flag and springs the offset back to
 * zero with the shared Animatable.
 */
package com.ralsato.common_ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min

/**
 * 嵌套滚动连接：捕获滚动事件、计算偏移、触发回弹动画。
 *
 * @param offsetYState 当前 Y 偏移量状态
 * @param lazyListState 列表状态
 * @param density 密度对象，用于 dp 转换
 * @param dragFactor 拖拽灵敏度
 * @param isOverScrollingState 是否正在过度滚动
 * @param animatable 回弹动画控制器
 * @param springSpec 回弹弹簧配置
 */
internal class OverScrollNestedScrollConnection(
    private val offsetYState: MutableFloatState,
    private val lazyListState: LazyListState,
    private val density: Density,
    private val dragFactor: Float,
    private val isOverScrollingState: MutableState<Boolean>,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val springSpec: SpringSpec<Float>,
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // 如果已有过度滚动偏移量，优先消费反向滚动来恢复
        val currentOffset = offsetYState.floatValue

        if (currentOffset != 0f) {
            val deltaY = available.y
            // Only a delta that points back toward zero is taken here. A delta in the same
            // direction is left for the list and onPostScroll.
            val isConsumingOverScroll = (currentOffset > 0f && deltaY < 0f) ||
                (currentOffset < 0f && deltaY > 0f)

            if (isConsumingOverScroll) {
                val newOffset = if (currentOffset > 0f) {
                    // The offset is reduced by at most its own size, so it never crosses zero.
                    // Offset 30 with delta -50 gives min(30, 50) = 30, so the new offset is 0 and
                    // -30 is consumed; the remaining -20 reaches the list. Offset -30 with delta
                    // 10 gives max(-30, -10) = -10, so the new offset is -20 and 10 is consumed.
                    currentOffset - min(currentOffset, -deltaY)
                } else {
                    currentOffset - max(currentOffset, -deltaY)
                }
                if (newOffset != currentOffset) {
                    offsetYState.floatValue = newOffset
                    // 返回消费的空间
                    return Offset(0f, newOffset - currentOffset)
                }
            }
        }
        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        val deltaY = available.y

        // With no leftover scroll there is nothing to turn into offset.
        if (deltaY == 0f) return Offset.Zero

        val layoutInfo = lazyListState.layoutInfo
        val firstVisibleItemIndex = lazyListState.firstVisibleItemIndex
        // For an empty list this falls back to 0, and a total of 0 then counts as being at the
        // bottom, since 0 >= -1.
        val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        val totalItemsCount = layoutInfo.totalItemsCount

        // 判断是否已到达列表顶部或底部
        val isAtTop = firstVisibleItemIndex <= 0 &&
            lazyListState.firstVisibleItemScrollOffset <= 0
        // The bottom counts as reached as soon as the last item is visible, even if only partly.
        val isAtBottom = lastVisibleItemIndex >= (totalItemsCount - 1)

        // 向下滑（deltaY > 0）但已在顶部 → 产生向下过度滚动
        // 其余情况（向上滑）但已在底部 → 产生向上过度滚动
        val shouldApplyOverScroll = if (deltaY > 0f) isAtTop else isAtBottom

        if (!shouldApplyOverScroll) return Offset.Zero

        // 最大允许过度滚动距离（80dp）
        val density = this.density
        val maxOverScrollPx = with(density) { 80.dp.toPx() }

        // 累积偏移，应用阻尼和限制
        val rawDelta = deltaY * dragFactor
        // For example, with dragFactor 0.3 a 100 px delta adds 30 px. At density 2 the cap is 160
        // px.
        val newOffset = (offsetYState.floatValue + rawDelta)
            .coerceIn(-maxOverScrollPx, maxOverScrollPx)

        // Once the cap is reached the offset stops changing, so the leftover scroll is no longer
        // consumed.
        if (newOffset != offsetYState.floatValue) {
            offsetYState.floatValue = newOffset
            // Setting the flag to true arms the modifier's effect, which springs the offset back
            // when the flag later becomes false.
            isOverScrollingState.value = true
            // 消费全部剩余的纵向滚动量
            return Offset(0f, deltaY)
        }

        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return super.onPreFling(available)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // With no offset, nothing is animated and none of the fling velocity is consumed.
        if (offsetYState.floatValue == 0f) return Velocity.Zero

        // 手指离开屏幕时触发回弹动画
        isOverScrollingState.value = false
        animatable.snapTo(offsetYState.floatValue)
        animatable.animateTo(
            targetValue = 0f,
            animationSpec = springSpec,
        )
        offsetYState.floatValue = 0f

        // The spring runs after the fling, and no velocity is reported as consumed.
        return Velocity.Zero
    }
}
