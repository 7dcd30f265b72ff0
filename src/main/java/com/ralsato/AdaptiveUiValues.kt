/*
 * Derives an integer flag from the current configuration (1 for landscape, 0 otherwise), publishes
 * it through a composition local, and sets the activity's requested orientation from window width
 * against the 600dp breakpoint. AdaptiveUiValuesProvider computes the flag, applies the
 * orientation request, then provides the flag to its content. ObserveAdaptiveChange keeps the last
 * seen flag in a saveable holder and calls back when it changes. The flag also keys image
 * requests, so each orientation gets its own memory-cache entry.
 */
package com.ralsato

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.activity.compose.LocalActivity
import androidx.compose.material3.adaptive.WindowAdaptiveInfo
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import androidx.window.layout.WindowMetricsCalculator
import coil3.request.ImageRequest
import com.blankj.utilcode.util.LogUtils

const val BREAKPOINT_WIDTH_DP: Int = 600

/**
 * Consumers without a provider above them read 0, the non-landscape value.
 */
val LocalAdaptiveUiValues = staticCompositionLocalOf<Int> {
  0
}

@Composable
fun rememberAdaptiveUiValuesState(): State<Int> {
  // The returned State is refreshed with the latest flag on every recomposition.
  return rememberUpdatedState(calculateAdaptiveUiValues())
}

@Composable
fun rememberAsyncImageRequest(data: Any?, adaptiveUiValues: Int): ImageRequest {
  val context = LocalContext.current
  // Keyed on both inputs, so rotation rebuilds the request. The cache-key extra splits entries:
  // the same URL is cached once under 0 and once under 1.
  return remember(data, adaptiveUiValues) {
    ImageRequest.Builder(context)
      .data(data)
      .memoryCacheKeyExtra("adaptiveUiValues", adaptiveUiValues.toString())
      .build()
  }
}

@Composable
fun AdaptiveUiValuesProvider(
  info: WindowAdaptiveInfo = currentWindowAdaptiveInfo(),
  content: @Composable (Int) -> Unit,
) {
  val adaptiveUiValues = calculateAdaptiveUiValues()
  // The orientation request is issued before the flag is provided to content.
  RequestedOrientation(info)
  CompositionLocalProvider(
    LocalAdaptiveUiValues provides adaptiveUiValues
  ) {
    content(adaptiveUiValues)
  }
}

@Composable
fun RequestedOrientation(info: WindowAdaptiveInfo = currentWindowAdaptiveInfo()) {
  val activity = LocalActivity.current
  // Re-runs whenever the adaptive info changes. The empty onDispose leaves the last requested
  // orientation in place after leaving composition.
  DisposableEffect(info) {
    if (activity != null) {
      // The breakpoint check is inclusive: a 600dp width allows free rotation, while 599dp locks
      // to portrait.
      activity.requestedOrientation = if (info.windowSizeClass.isWidthAtLeastBreakpoint(BREAKPOINT_WIDTH_DP)) {
        ActivityInfo.SCREEN_ORIENTATION_FULL_USER
      } else {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
      }
    }
    onDispose {}
  }
}

/** Returns 1 for a landscape configuration, 0 otherwise. */
fun landscapeFlagOf(configuration: Configuration): Int {
  // Square or undefined orientations also yield 0.
  return if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 1 else 0
}

fun Configuration.toLandscapeFlag(): Int {
  return landscapeFlagOf(this)
}

@Composable
private fun calculateAdaptiveUiValues(): Int {
  return landscapeFlagOf(LocalConfiguration.current)
}

/**
 * Allows to find the change in a screen orientation.
 */
@Composable
fun ObserveAdaptiveChange(
  adaptiveUiValues: Int,
  onChange: suspend (oldValue: Int, newValue: Int) -> Unit,
) {
  // The holder keeps the last seen flag across recompositions.
  val ref = rememberSaveable(saver = AdaptiveUiValuesObserverRef.saver) { AdaptiveUiValuesObserverRef(changeCallback = onChange) }

  // new change handler on change to handle the oldValue right
  ref.changeCallback = onChange

  // Runs on first composition and again each time the flag changes.
  LaunchedEffect(adaptiveUiValues) {
    val oldValue = ref.adaptiveUiValues
    if (oldValue != adaptiveUiValues) {
      ref.adaptiveUiValues = adaptiveUiValues
      // The stored value is updated even when the callback is skipped. For example, stored -1 then
      // 1 records 1 silently; a later change from 1 to 0 calls onChange(1, 0).
      if (oldValue != -1 && adaptiveUiValues != -1) {
        // Invokes the latest lambda assigned during composition, not the one captured when the
        // holder was created.
        ref.changeCallback(oldValue, adaptiveUiValues)
      }
    }
  }
}

@Composable
fun SimpleObserveAdaptiveChange(
  adaptiveUiValues: Int,
  onChange: suspend () -> Unit,
) {
  // Discards the old and new values.
  ObserveAdaptiveChange(adaptiveUiValues) { _, _ -> onChange() }
}

/** Adaptive UI is always supported. */
fun AdaptiveUiHost.Scope.supportsAdaptiveUi(context: Context): Boolean {
  // The context and scope are not consulted.
  return true
}

/** 根据窗口宽度自动设置屏幕方向 */
fun Activity.applyAutoOrientation() {
  // Bounds are in pixels, so they are converted to dp below.
  val wm = WindowMetricsCalculator.getOrCreate().computeMaximumWindowMetrics(this)
  val width = wm.bounds.width()
  val height = wm.bounds.height()

  val density = resources.displayMetrics.density
  // For example, 1080px at density 2.625 is about 411dp, which is below 600, so portrait.
  val windowSizeClass = WindowSizeClass.BREAKPOINTS_V1.computeWindowSizeClass(width / density, height / density)
  val orientation: Int

  // When the window width is at least 600dp, the user may rotate freely; otherwise portrait. 当窗口宽度至少 600dp 时，允许自由旋转，否则固定竖向。
  if (windowSizeClass.isWidthAtLeastBreakpoint(BREAKPOINT_WIDTH_DP)) {
    // 宽屏，跟随用户旋转
    orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
  } else {
    // 窄屏，竖向
    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
  }

  LogUtils.d("Activity($this).autoOrientation", "orientation form $requestedOrientation to $orientation", windowSizeClass)
  // Only writes the orientation when it differs from the current request.
  if (requestedOrientation != orientation) {
    requestedOrientation = orientation
  }
}
