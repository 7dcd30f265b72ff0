/*
 * Adds a vertical rubber-band effect to a lazy list. A nested scroll connection writes how far a
 * drag pushes past the list's top or bottom into a shared float state, and a graphics layer shifts
 * the clipped content by that amount. A boolean state marks an active over-scroll. When it turns
 * false, an effect springs the offset back to zero through a shared Animatable, and a second
 * effect copies the animated value into the offset while the spring runs.
 */
package com.ralsato.common_ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity

/**
 * 为 LazyListState 添加过度滚动效果。
 *
 * 内部机制：
 * 1. 通过 NestedScrollConnection 监听嵌套滚动事件
 * 2. 当列表到达顶部/底部且不可再滚动时，onPostScroll 捕获溢出量
 * 3. 用 graphicsLayer 应用 translationY（仅影响渲染，不影响布局测量）
 * 4. 手指松开后通过 Animatable + SpringSpec 平滑回弹到 0
 *
 * @param lazyListState 列表状态，用于判断滚动边界
 * @param enabled 是否启用过度滚动效果
 * @param dragFactor 拖拽灵敏度，值越小拖拽阻力越大
 */
fun Modifier.overScrollVertical(
    lazyListState: LazyListState,
    enabled: Boolean = true,
    dragFactor: Float = 0.3f,
): Modifier = composed {
    // When disabled, the receiver is returned unchanged, so no state, connection or effect is set
    // up.
    if (!enabled) return@composed this

    val density = LocalDensity.current
    val offsetYState = remember { mutableFloatStateOf(0f) }
    val isOverScrollingState = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // 回弹动画配置
    val springSpec = remember {
        SpringSpec<Float>(
            dampingRatio = 0.75f,
            stiffness = 400f,
        )
    }
    val animatable = remember { Animatable(0f) }

    // Remembered with no keys, so the connection keeps the first lazyListState, density and
    // dragFactor passed in.
    val nestedScrollConnection = remember {
        OverScrollNestedScrollConnection(
            offsetYState = offsetYState,
            lazyListState = lazyListState,
            density = density,
            dragFactor = dragFactor,
            isOverScrollingState = isOverScrollingState,
            animatable = animatable,
            springSpec = springSpec,
        )
    }

    // 当松手（isOverScrolling 变为 false）时，从当前偏移平滑回弹到 0
    LaunchedEffect(isOverScrollingState.value) {
        // This runs only when the flag changes. A zero offset means there is nothing to spring
        // back, so the animation is skipped.
        if (!isOverScrollingState.value && offsetYState.floatValue != 0f) {
            animatable.snapTo(offsetYState.floatValue)
            animatable.animateTo(
                targetValue = 0f,
                animationSpec = springSpec,
            )
            // The offset is set to exactly 0 after the spring ends, because the mirroring effect
            // below writes only while the animation is running.
            offsetYState.floatValue = 0f
        }
    }

    // 动画运行期间，将 Animatable 的值同步回 offsetYState
    LaunchedEffect(animatable.value) {
        // This restarts for each new animated value. The isRunning check keeps the initial 0 of
        // the Animatable from overwriting a live drag offset.
        if (animatable.isRunning) {
            offsetYState.floatValue = animatable.value
        }
    }

    this
        .nestedScroll(nestedScrollConnection)
        .graphicsLayer {
            // Reading the state inside the layer block means offset changes redraw the layer
            // without remeasuring the list.
            translationY = offsetYState.floatValue
        }
        .clipToBounds()
}
