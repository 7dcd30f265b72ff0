/*
 * Builds the crop screen: a full-size Box that clears focus on any touch and holds a
 * ConstraintLayout with the crop area and a cutoff panel, with a dialog and a guide overlay drawn
 * above it. The saveable flag showCutoffPanel drives an updateTransition, whose 0..1 progress sets
 * the panel's alpha and, in landscape, the crop area's start margin through
 * landscapeCropStartFraction. The panel's selections, category, loading flag and scroll states are
 * held here, so they outlive the panel leaving composition when it is hidden. One GuideHelper is
 * shared: this code writes the root layout coordinates into it, passes it to Crop directly and
 * provides it to the panel through LocaleGuideHelper.
 */
package com.ralbenex.newcrop.ui

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.ralbenex.newcrop.ui.common.CropSurface
import com.ralbenex.newcrop.ui.cutoff.CutoffCategory
import com.ralbenex.newcrop.ui.main.MainContent
import com.ralsato.common_ui.cutoff.CutoffPainter
import com.ralsato.material.utils.SettingsStore
import com.ralsato.rememberAdaptiveUiValuesState

/**
 * Length of the tween that fades the cutoff panel in and out and, in landscape, moves the crop
 * area's start edge.
 */
private const val CUTOFF_PANEL_ANIMATION_DURATION_MILLIS = 300
/**
 * Share of the full width that the panel takes in landscape when fully open; for example, 800dp of
 * width gives a 216dp panel.
 */
private const val LANDSCAPE_CUTOFF_PANEL_FRACTION = 0.27f

/**
 * A static local with no default: reading it where no provider is in scope throws through error(),
 * and CropEntry provides it only around CutoffScreenRoot.
 */
val LocaleGuideHelper: ProvidableCompositionLocal<GuideHelper> = staticCompositionLocalOf {
    error("LocaleGuideHelper not provided")
}

/** 裁剪页入口：Box + BoxWithConstraints(ConstraintLayout: 裁剪区 + 抠图面板) + 对话框 + 引导层。 */
@Composable
fun CropEntry(
    cropUiState: CropUiState,
    content: MainContent?,
    isFirst: Boolean,
    onIntent: (CropIntent) -> Unit,
    context: Context,
) {
    val focusManager: FocusManager = LocalFocusManager.current
    // Saveable state is restored after configuration changes, so an open panel stays open, for
    // example after rotation.
    var showCutoffPanel by rememberSaveable { mutableStateOf(false) }
    var cutoffCategory by rememberSaveable {
        mutableStateOf(CutoffCategory.General)
    }
    var cutoffListSelectedIndex by rememberSaveable {
        mutableIntStateOf(0)
    }
    var cutoffListSelectedIndex2 by rememberSaveable {
        mutableIntStateOf(0)
    }
    var cutoffIsLoading by rememberSaveable {
        mutableStateOf(value = true)
    }
    // These scroll states live here rather than inside the panel, because the panel leaves
    // composition once hidden and would otherwise lose its scroll positions.
    val cutoffListState = rememberLazyListState()
    val cutoffListState2 = rememberLazyListState()
    val cutoffGridState = rememberLazyGridState()
    val cutoffGridState2 = rememberLazyGridState()
    // Plain remember, not saveable, so after recreation the overlay can appear again if the stored
    // guide flag and showGuide are still true.
    val showGuideOverlay = remember { mutableStateOf(true) }

    val buriedPoint: Analytics.BuriedPoint = Analytics["FunctionsUsageCount"]
    val applicationContext = context.applicationContext
    // Starts when this composable enters composition and restarts only if the application context
    // key changes.
    LaunchedEffect(applicationContext) {
        CutoffPainter.loadData(context.applicationContext)
    }

    val guideHelper = remember { GuideHelper() }
    // Landscape is decided only by the adaptive value being 0; every other value takes the
    // portrait layout.
    val adaptiveUiState by rememberAdaptiveUiValuesState()
    val isLandscape = adaptiveUiState == 0

    CropSurface {
        // The touch modifier only observes presses, so children still get every event, while focus
        // is cleared on each down; the stored coordinates give the guide a frame of reference for
        // the whole screen.
        Box(
            modifier = Modifier
                .interceptTouchEvent(onDown = {
                    focusManager.clearFocus()
                }, onUp = {})
                .onGloballyPositioned { coordinates ->
                    guideHelper.mainLayoutCoordinates.value = coordinates
                },
            contentAlignment = Alignment.TopStart,
        ) {
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                val transition = updateTransition(showCutoffPanel, "cutoffPanelTransition")
                // Progress runs from 0 (closed) to 1 (open) and may sit between the two while the
                // tween runs.
                val cutoffPanelProgress by transition.animateFloat(
                    transitionSpec = { tween(CUTOFF_PANEL_ANIMATION_DURATION_MILLIS) },
                    label = "cutoffPanelProgress"
                ) { if (it) 1f else 0f }

                // Scaled by progress, so the margin grows as the panel opens; for example, with
                // 400dp of width and progress 0.5 it is 400 × 0.5 × 0.27 = 54dp.
                val cutoffStartWidth = maxWidth * landscapeCropStartFraction(cutoffPanelProgress)
                // True while either the current or the target state is open, so the panel stays
                // composed during its fade-out and is removed only once the transition settles at
                // closed.
                val isCutoffVisible = transition.currentState || transition.targetState

                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(com.ralsato.material.R.color.main_bg_color_white)),
                ) {
                    val (cropRef, cutoffRef) = createRefs()
                    Crop(
                        modifier = Modifier.constrainAs(cropRef) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            // In portrait the crop area keeps its full width and the panel is laid
                            // over it instead of beside it.
                            start.linkTo(parent.start, margin = if (isLandscape) cutoffStartWidth else 0.dp)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        },
                        state = cropUiState,
                        dispatch = onIntent,
                        content = content,
                        guideHelper = guideHelper,
                        onShowCutoffPanel = { showCutoffPanel = it },
                    )
                    // Skipping composition when closed means the panel does no work then; the
                    // state it needs is kept above.
                    if (isCutoffVisible) {
                        CompositionLocalProvider(LocaleGuideHelper provides guideHelper) {
                            CutoffScreenRoot(
                                modifier = Modifier
                                    .constrainAs(cutoffRef) {
                                        top.linkTo(parent.top)
                                        bottom.linkTo(parent.bottom)
                                        start.linkTo(parent.start)
                                        if (isLandscape) {
                                            // In landscape the panel's width equals the crop
                                            // area's start margin, so the two sit side by side and
                                            // both follow the same progress; at progress 0 the
                                            // width is 0.
                                            width = Dimension.value(cutoffStartWidth)
                                        } else {
                                            end.linkTo(parent.end)
                                            width = Dimension.fillToConstraints
                                        }
                                        height = Dimension.fillToConstraints
                                    }
                                    .alpha(cutoffPanelProgress),
                                state = cropUiState,
                                setIntent = { onIntent(it) },
                                onClose = { showCutoffPanel = false },
                                buriedPoint = buriedPoint,
                                isFirst = isFirst,
                                selectedIndex = cutoffListSelectedIndex,
                                onSelectedIndexChange = { cutoffListSelectedIndex = it },
                                listIndex = cutoffListSelectedIndex2,
                                onListIndexChange = { cutoffListSelectedIndex2 = it },
                                cutoffListState = cutoffListState,
                                cutoffListState2 = cutoffListState2,
                                gridState = cutoffGridState,
                                gridState2 = cutoffGridState2,
                                cutoffCategory = cutoffCategory,
                                onCutoffCategoryChange = { cutoffCategory = it },
                                loading = cutoffIsLoading,
                                onLoadingChange = { cutoffIsLoading = it },
                            )
                        }
                    }
                }
            }

            // Drawn after the ConstraintLayout inside the Box, so the dialog sits above both the
            // crop area and the panel.
            if (cropUiState.dialog.visible) {
                CustomAlertDialog(
                    isCropMode = cropUiState.isCropMode,
                    dialogState = cropUiState.dialog,
                    dispatch = onIntent,
                    onDismiss = { onIntent(CropIntent.DismissCustomDialog) },
                )
            }

            // The overlay needs all three flags; dismissing it clears the stored setting and also
            // hides it at once through local state.
            if (SettingsStore.isCropGuide && cropUiState.showGuide && showGuideOverlay.value) {
                GuideOverlay(guideHelper, onDismiss = {
                    SettingsStore.isCropGuide = false
                    showGuideOverlay.value = false
                })
            }
        }
    }
}

/** 在 Initial 阶段观察按下与抬起，不消费事件。 */
@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.interceptTouchEvent(onDown: () -> Unit, onUp: () -> Unit): Modifier = composed {
    // Keyed on Unit, so the gesture coroutine is never restarted and keeps the onDown and onUp it
    // captured the first time.
    pointerInput(Unit) {
        awaitEachGesture {
            // The Initial pass sees the event before children do, and requireUnconsumed = false
            // makes the down count even if something else has consumed it.
            awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            onDown()
            // Returns on either a release or a cancellation, so onUp runs in both cases before the
            // next gesture is awaited.
            waitForUpOrCancellation(pass = PointerEventPass.Initial)
            onUp()
        }
    }
}

/** 横屏时裁剪区起始位置占总宽度的比例（即抠图面板所占比例）。 */
fun landscapeCropStartFraction(fraction: Float): Float =
    fraction.coerceIn(0f, 1f) * LANDSCAPE_CUTOFF_PANEL_FRACTION
