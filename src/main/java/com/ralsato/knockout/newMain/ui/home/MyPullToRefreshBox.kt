/*
 * Wraps the Material 3 PullToRefreshBox in an indicator row that slides down with the pull and
 * shows a spinner or an arrow, a status text and the last refresh time for keyValue. The caller
 * passes in a saveable state from rememberMyPullToRefreshState. A LaunchedEffect watches
 * isRefreshing. When it goes from true to false, the effect saves a timestamp through
 * SettingsStore, re-reads the formatted time and turns on the "completed" text. A second effect
 * clears that flag once the indicator is no longer shown.
 */
package com.ralsato.knockout.newMain.ui.home

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.visible
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralsato.common_ui.R as CommonR
import com.ralsato.material.R
import com.ralsato.material.utils.SettingsStore
import com.melvebex.compose_loading.Spinner
import kotlin.math.roundToInt

/**
 * Height of the indicator row. It is also the distance the offset uses to slide the row in from
 * above the clipped top edge.
 */
val indicatorHeight = 80.dp

// 创建下拉刷新状态（使用 rememberSaveable）
@Composable
fun rememberMyPullToRefreshState(): PullToRefreshStateImpl {
    // Uses PullToRefreshStateImpl.Saver so the pull state is restored after recreation. The
    // factory lambda only runs when there is nothing saved to restore.
    return rememberSaveable(
        saver = PullToRefreshStateImpl.Saver
    ) {
        PullToRefreshStateImpl()
    }
}

/**
 * 给页面共用的下拉刷新组件
 * 本组件的目的是为了让所有页面的下拉刷新尺寸，文案，动画都保持一样的效果
 * @param isRefreshing 是否正在刷新
 * @param onRefresh 触发刷新的回调
 * @param modifier Modifier
 * @param state 下拉刷新的Impl
 * @param contentAlignment 内容对齐
 * @param keyValue KV工具中使用的Key值
 * @param content 页面的内容
 */
@Composable
fun MyPullToRefreshBox(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    state: PullToRefreshStateImpl,
    contentAlignment: Alignment = Alignment.TopStart,
    keyValue: String,
    content: @Composable (BoxScope.() -> Unit),
) {
    val placeHolderString1 = stringResource(R.string.pull_refresh_hint1)
    val placeHolderString2 = stringResource(R.string.pull_refresh_hint2)
    val refreshingString = stringResource(R.string.refreshing)
    val refreshCompletedString = stringResource(R.string.refresh_completed)
    // This remember has no key, so a new keyValue is not picked up here. The text changes only
    // when a finished refresh re-reads the time.
    val lastRefreshTime = remember { mutableStateOf(value = SettingsStore.formatTime(key = keyValue)) }

    // 状态：记录上一次的刷新状态和显示"刷新完成"提示的状态
    var wasRefreshing by remember { mutableStateOf(value = isRefreshing) }
    // Set to true only when a refresh ends. It is cleared when a new refresh starts or when the
    // indicator hides.
    var showRefreshCompleted by remember { mutableStateOf(value = false) }
    // True while a refresh runs, while the state reports it is animating, or while any pull
    // distance remains. It is false only when all three are off.
    val showIndicator = remember(isRefreshing) {
        derivedStateOf {
            isRefreshing || state.isAnimating || state.distanceFraction > 0f
        }
    }

    // 监听刷新状态变化，用于更新刷新时间和触发"刷新完成"提示的显示
    LaunchedEffect(isRefreshing) {
        // The else-if on wasRefreshing means a first composition with isRefreshing false saves no
        // timestamp. Only a change from true to false records a refresh.
        if (isRefreshing) {
            // 刷新开始，隐藏"刷新完成"提示
            showRefreshCompleted = false
        } else if (wasRefreshing) {
            // 刷新结束，保存时间戳并触发"刷新完成"提示显示
            SettingsStore.saveTimestamp(key = keyValue)
            // Read again after saving so the "last updated" line shows the time just stored.
            lastRefreshTime.value = SettingsStore.formatTime(key = keyValue)
            showRefreshCompleted = true
        }
        // Stored after the checks so the next change is compared with this value.
        wasRefreshing = isRefreshing
    }

    // Reset showRefreshCompleted state when indicator visibility changes
    LaunchedEffect(showIndicator.value) {
        // The "completed" text stays after the refresh until the indicator retracts. Clearing it
        // here makes the next pull start from the hint text.
        if (!showIndicator.value) {
            // When the indicator disappears, immediately reset the state of showRefreshCompleted to false.
            showRefreshCompleted = false
        }
    }

    // 主内容区域，包装了 PullToRefreshBox 组件
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier.clipToBounds(),
        // 关键属性：裁剪超出边界的内容
        state = state,
        contentAlignment = contentAlignment,
        // 自定义下拉刷新指示器
        indicator = {
            // 核心内容，采用水平布局
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .visible(showIndicator.value)
                    .height(indicatorHeight)
                    // 1. 限制指示器高度，避免占用过多空间
                    .offset {
                        // 2. 根据下拉距离动态计算偏移量，实现平滑的展开/收起动画
                        val hiddenDistance =
                            (indicatorHeight.toPx() * (1 - state.distanceFraction)).roundToInt()
                        // hiddenDistance is the part of the row still above the top. At 80dp and
                        // density 2 (160px), a fraction of 0.25 gives an offset of 120px up, and 1
                        // gives 0. A fraction above 1 makes the value negative, so the row moves
                        // below its resting place.
                        IntOffset(x = 0, y = -hiddenDistance)
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A fraction above 1 means the pull has passed the refresh threshold. With
                // derivedStateOf, readers only recompose when the pull crosses the threshold, not
                // on every pixel.
                val thresholdPassed = remember { derivedStateOf { state.distanceFraction > 1f } }

                // 根据刷新状态、"刷新完成"提示状态和下拉距离，动态更新显示文本
                val indicatorText: String = when {
                    // Checked in order of priority: refreshing first, then completed, then past
                    // the threshold, and otherwise the first hint.
                    isRefreshing -> {
                        // 正在刷新
                        refreshingString
                    }

                    showRefreshCompleted -> {
                        // 刷新完成
                        refreshCompletedString
                    }

                    thresholdPassed.value -> {
                        // 下拉超过阈值
                        placeHolderString2
                    }

                    else -> {
                        // 未下拉或下拉未超过阈值
                        placeHolderString1
                    }
                }

                // The spinner replaces the arrow for the whole refresh. The arrow comes back once
                // isRefreshing is false.
                if (isRefreshing) {
                    // 正在刷新时，显示加载动画
                    Spinner(
                        modifier = Modifier,
                        brushSurfaceOffset = 20.dp,
                        color = colorResource(CommonR.color.grey_700),
                    )
                } else {
                    // 未刷新时，显示下拉箭头，下拉超过阈值时旋转箭头
                    val arrowRotationDegree by animateFloatAsState(
                        targetValue = if (thresholdPassed.value) 180f else 0f
                    )
                    // The arrow is hidden while the "completed" text shows. It turns to 180
                    // degrees with animation when the pull passes the threshold and goes back to 0
                    // when it falls below.
                    Icon(
                        imageVector = Icons.Default.ArrowDownward,
                        contentDescription = null,
                        modifier = Modifier
                            .visible(!showRefreshCompleted)
                            .graphicsLayer {
                                // The rotation is set in graphicsLayer, so it changes only how the
                                // arrow is drawn and not the row's layout.
                                rotationZ = arrowRotationDegree
                            },
                    )
                }
                // 提示文本，采用垂直布局
                Column(
                    modifier = Modifier.padding(start = 12.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 动态更新提示文本
                    Text(
                        text = indicatorText,
                        color = colorResource(R.color.text_select_color1),
                        fontSize = 15.sp
                    )
                    // 显示最后刷新时间
                    Text(
                        text = stringResource(R.string.last_updated) + lastRefreshTime.value,
                        color = colorResource(R.color.text_select_color1),
                        fontSize = 11.sp
                    )
                }
            }
        },
        // 显示页面的内容
        content = content
    )
}
