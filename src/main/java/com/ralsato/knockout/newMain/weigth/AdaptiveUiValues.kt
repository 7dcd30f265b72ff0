/*
 * Picks an activity's requested orientation from screen width in dp and exposes a landscape flag
 * to Compose. applyAutoOrientation measures the maximum and current window bounds, converts them
 * to dp and passes them to resolveTargetOrientation, which compares the chosen width with
 * WIDTH_THRESHOLD_DP. In Compose, the configuration's orientation becomes 1 for landscape and 0
 * otherwise, and AdaptiveUiValuesProvider supplies it through LocalAdaptiveUiValues.
 * ObserveAdaptiveChange keeps a saveable reference holding the last seen value and the latest
 * callback. A LaunchedEffect keyed on the value calls that callback with the old and new values
 * when they differ.
 */
package com.ralsato.knockout.newMain.weigth

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowMetricsCalculator
import kotlin.math.min

/**
 * 屏幕宽度转折点(dp)
 * - 大于等于这个数值视为大屏设备
 */
const val WIDTH_THRESHOLD_DP = 600

/**
 * 自动适配 activity 的方向,小屏设备固定竖屏,大屏设备允许上下左右自动适配
 *
 * 1. 如果设备为折叠屏,方向由当前窗口宽度决定
 * 2. 如果设备为非折叠屏, 方向由设备屏幕尺寸(短屏幕)的决定
 */
fun Activity.applyAutoOrientation() {
    val windowMetricsCalculator = WindowMetricsCalculator.getOrCreate()

    // 设备宽度
    val deviceBounds = windowMetricsCalculator.computeMaximumWindowMetrics(this).bounds
    val density = resources.displayMetrics.density
    val deviceWidth = deviceBounds.width()
    val deviceHeight = deviceBounds.height()
    // The shorter side of the maximum window in dp. For example, 1080x2400 px at density 2.75
    // gives about 392.7 dp, which is truncated to 392 later; that is below 600, so the result is
    // portrait.
    val deviceSmallestWidthDp = min(deviceWidth, deviceHeight) / density

    // 窗口宽度
    val currentWindowBounds = windowMetricsCalculator.computeCurrentWindowMetrics(this).bounds
    val currentWindowWidth = currentWindowBounds.width()
    // Only used when the hinge sensor exists. An unfolded window 1800 px wide at density 2.5 gives
    // 720 dp, so orientation is freed. The folded window width can fall below 600 and lock
    // portrait again.
    val currentWindowWidthDp = currentWindowWidth / density
    val hasSensorHingeAngle = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)

    // 方向
    val targetOrientation = resolveTargetOrientation(deviceSmallestWidthDp.toInt(),currentWindowWidthDp.toInt(),hasSensorHingeAngle)

    Log.d("autoOrientation", """
        Activity($this).autoOrientation /n
            orientation form $requestedOrientation to $targetOrientation /n
            deviceSmallestWidthDp=$deviceSmallestWidthDp, currentWindowWidthDp=$currentWindowWidthDp
    """.trimIndent())

    // 避免重复设置方向
    if (this.requestedOrientation != targetOrientation) {
        // requestedOrientation is written only when the target differs from the current request,
        // so repeated calls with the same measurements leave the activity untouched.
        this.requestedOrientation = targetOrientation
    }
}

/**
 * 根据 当前设备属性 和 屏幕宽度 信息,确定目标最佳的方向属性
 *
 * @param deviceSmallestWidthDp 设备本身的最小屏幕宽度 dp
 * @param currentWindowWidthDp 当前窗口宽度 dp
 * @param hasSensorHingeAngle 是否为折叠屏
 *
 * @return 目标方向属性
 */
fun resolveTargetOrientation(deviceSmallestWidthDp: Int,currentWindowWidthDp:Int,hasSensorHingeAngle:Boolean):Int{
    // 判读使用的宽度
    val smallestWidthDp = if(hasSensorHingeAngle){
        // With a hinge sensor, the live window width decides rather than the physical screen, so
        // the result depends on the fold state at the time of the call.
        currentWindowWidthDp
    }else{
        deviceSmallestWidthDp
    }

    // The comparison is inclusive, so exactly 600 dp counts as large and gets
    // SCREEN_ORIENTATION_FULL_USER.
    val targetOrientation = if (smallestWidthDp >= WIDTH_THRESHOLD_DP) {
        //大屏支持自动横竖屏以及反向
        ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    } else {
        //小屏设备只支持竖屏
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    return targetOrientation
}

/**
 * 目标 Activity 是否可折叠的
 */
fun Activity.hasFoldingFeature(windowLayoutInfo: WindowLayoutInfo) =
    (packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
            || windowLayoutInfo.displayFeatures.any { it is FoldingFeature })

/**
 * Composables with no provider above them read Configuration.ORIENTATION_UNDEFINED, not the 1/0
 * mode that computeOrientationMode produces.
 */
val LocalAdaptiveUiValues: ProvidableCompositionLocal<Int> = staticCompositionLocalOf { defaultAdaptiveUiValue() }

private fun defaultAdaptiveUiValue() = Configuration.ORIENTATION_UNDEFINED

/**
 * 横屏返回 1,否则返回 0
 */
fun computeOrientationMode(configuration: Configuration) =
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        1
    } else {
        0
    }

@Composable
private fun calculateAdaptiveUiValues(): Int = computeOrientationMode(LocalConfiguration.current)

@Composable
fun rememberAdaptiveUiValuesState(): State<Int> =
    rememberUpdatedState(newValue = calculateAdaptiveUiValues())

val Configuration.orientationMode
    get() = computeOrientationMode(this)

@Composable
fun AdaptiveUiValuesProvider(
    content: @Composable (Int) -> Unit
) {
    val adaptiveUiValues = calculateAdaptiveUiValues()
    // Keyed on the mode, so the provided array is rebuilt only when landscape/non-landscape flips.
    val providedValues = remember(adaptiveUiValues) { arrayOf(LocalAdaptiveUiValues provides adaptiveUiValues) }
    CompositionLocalProvider(*providedValues) {
        content(adaptiveUiValues)
    }
}

/**
 * 当 adaptiveUiValues 发生变化时触发闭包
 */
@Composable
fun ObserveAdaptiveChange(
    adaptiveUiValues:Int,
    onChange: suspend (Int,Int) -> Unit
) {
    // Saved with a saver, so the last seen value can survive recreation; after a rotation that
    // recreates the activity, the effect still sees the old value and can report the change.
    val adaptiveUiValuesObserverRef = rememberSaveable(
        saver = AdaptiveUiValuesObserverRef.saver,
        init = {
            AdaptiveUiValuesObserverRef(changeCallback = onChange)
        })

    //每次 compose 重组后的回调比之前最新
    adaptiveUiValuesObserverRef.changeCallback = onChange

    // Restarts whenever the value changes, and runs once on entry, comparing against the
    // remembered value.
    LaunchedEffect(key1 = adaptiveUiValues) {
        awaitAdaptiveChange(adaptiveUiValues, adaptiveUiValuesObserverRef)
    }
}

/**
 * 简单的观察者
 *
 * - 只能观察,没有实际参数传递
 */
@Composable
fun SimpleObserveAdaptiveChange(
    adaptiveUiValues: Int,
    onChange: suspend () -> Unit
) = ObserveAdaptiveChange(adaptiveUiValues = adaptiveUiValues) { _:Int, _:Int -> onChange() }

/**
 * 等待 Adaptive 发生变化
 */
private suspend fun awaitAdaptiveChange(
    adaptiveUiValues: Int,
    ref: AdaptiveUiValuesObserverRef
) {
    handleAdaptiveChange(adaptiveUiValues,ref)
}

/**
 * 处理 Adaptive 发生变化
 */
private suspend fun handleAdaptiveChange(adaptiveUiValues: Int,ref: AdaptiveUiValuesObserverRef){
    // Equal values do nothing. The new value is stored before the callback runs, so it is recorded
    // even when the callback is skipped or fails.
    if(ref.adaptiveUiValues!=adaptiveUiValues){
        val oldUiValues = ref.adaptiveUiValues
        ref.adaptiveUiValues = adaptiveUiValues
        // -1 on either side suppresses the callback, so a change from -1 to a real value is
        // recorded silently.
        if(oldUiValues!= -1 && adaptiveUiValues!= -1) {
            ref.changeCallback(oldUiValues, adaptiveUiValues)
        }
    }
}
