/*
 * Builds the crop screen's ConstraintLayout content as a composable function object: a header
 * pinned to the top, bottom controls pinned to the bottom, the crop area between them and a cutoff
 * panel below the header. The MutableState fields are shared with the caller, so callbacks from
 * the header, crop area, bottom bar and panel write panel visibility, selected cutoff type and the
 * enabled flag, and the next composition reads them back. Each invocation resets the layout scope
 * and recreates references and constraints. After composition it forwards the end constraint set
 * through the channel when that set differs from the start set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralbenex.newcrop.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import com.ralbenex.newcrop.ui.cutoff.CropCutoffPanel
import com.ralbenex.newcrop.ui.cutoff.CutoffCategory
import com.ralbenex.newcrop.ui.cutoff.displayedCutoffType
import com.ralbenex.newcrop.ui.main.MainContent
import com.ralsato.material.R
import analytics.Analytics
import kotlinx.coroutines.channels.Channel

/**
 * All fields are vals fixed at construction; the State holders are read during invoke, so their
 * changes recompose this content, while plain values such as isPortrait or statusBarsPadding
 * change only with a new instance.
 */
class CropEntryConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val isPortrait: Boolean,
    private val landscapeCropStartPadding: Dp,
    private val cropUiState: CropUiState,
    private val mainContent: MainContent,
    private val cutoffPanelVisible: MutableState<Boolean>,
    private val onIntent: (CropIntent) -> Unit,
    private val guideHelper: GuideHelper,
    private val shouldComposeLandscapePanel: Boolean,
    private val cutoffPanelProgress: State<Float>,
    private val cutoffEnabled: MutableState<Boolean>,
    private val buriedPoint: Analytics.BuriedPoint,
    private val selectedCutoffType: MutableIntState,
    private val lastVisibleCutoffType: MutableIntState,
    private val generalCutoffListState: LazyListState,
    private val photoCutoffListState: LazyListState,
    private val generalCutoffGridState: LazyGridState,
    private val photoCutoffGridState: LazyGridState,
    private val cutoffCategory: MutableState<CutoffCategory>,
    private val statusBarsPadding: Boolean,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        //ConstraintLayout content
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source recorded earlier is kept rather than
        // overwritten with Content.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope before createRefs makes each pass start from a fresh set of
        // references and constraints instead of adding to those of the previous pass.
        scope.reset()

        with(scope) {
            // Four references come from one call and are destructured in order: header, crop area,
            // bottom controls, cutoff panel.
            val (header, cropMain, bottomCtl, cutoff) = createRefs()
            // This modifier is rebuilt on every composition, unlike the cutoff modifier below, so
            // it always uses the current landscapeCropStartPadding.
            val cropMainConstrainAsModifier = if (isPortrait) {
                Modifier.constrainAs(cropMain) {
                    top.linkTo(header.bottom)
                    bottom.linkTo(bottomCtl.top)
                }
            } else {
                Modifier.constrainAs(cropMain) {
                    top.linkTo(header.bottom)
                    bottom.linkTo(bottomCtl.top)
                    start.linkTo(parent.start, landscapeCropStartPadding)
                }
            }
            // Remembered with isPortrait as the key, so the cutoff constraints are rebuilt only
            // when orientation changes; portrait links only the panel's top to the header,
            // landscape also bounds its bottom by the bottom controls.
            val cutoffLayoutConstrainAsModifier = remember(isPortrait) {
                if (isPortrait) {
                    Modifier.constrainAs(cutoff) {
                        top.linkTo(header.bottom)
                    }
                } else {
                    Modifier.constrainAs(cutoff) {
                        top.linkTo(header.bottom)
                        bottom.linkTo(bottomCtl.top)
                    }
                }
            }

            // The crop area fills the gap between the header's bottom and the bottom controls'
            // top; in landscape its start is also linked to the parent with the start padding.
            val cropMainModifier = cropMainConstrainAsModifier
                .background(Color.Green)

            // onDismiss hides the cutoff panel by clearing the shared visibility state, and the
            // cutoff type shown is derived from the selected type and the enabled flag together.
            CropMain(
                modifier = cropMainModifier,
                cropUiState = cropUiState,
                mainContent = mainContent,
                onDismiss = { cutoffPanelVisible.value = false },
                cutoffType = displayedCutoffType(selectedCutoffType.intValue, cutoffEnabled.value),
                onIntent = onIntent,
            )
            // Order in this chain matters: the navigation bar inset is applied before the height,
            // so the 146 dp is measured inside the inset; with a 48 dp inset the slot is 194 dp
            // tall, and its bottom is linked to the parent's bottom.
            Modifier
                .navigationBarsPadding()
                .constrainAs(bottomCtl) {
                    bottom.linkTo(parent.bottom)
                }
                .height(146.dp)
                .fillMaxWidth()
                .run {
                    // run hands the finished modifier to CropBottom as this, so every constraint
                    // and size set above applies to the bottom controls.
                    CropBottom(
                        guideHelper = guideHelper,
                        modifier = this,
                        cropUiState = cropUiState,
                        onlyReset = cropUiState.bottomCtlOnlyReset,
                        batchModeEnabled = cropUiState.batchCropState.enabled,
                        onDismiss = { cutoffPanelVisible.value = false },
                        onIntent = onIntent,
                    )
                }

            // Portrait shows or hides the panel with an animation; landscape composes it only
            // while shouldComposeLandscapePanel is true and fades it by progress, and otherwise no
            // panel is composed at all.
            if (isPortrait) {
                // The offset lambdas return the panel's full height, so it enters from one full
                // height below its resting position and exits the same way, fading as it moves.
                AnimatedVisibility(
                    visible = cutoffPanelVisible.value,
                    modifier = cutoffLayoutConstrainAsModifier,
                    enter = slideInVertically(
                        initialOffsetY = { it },
                    ) + fadeIn(),
                    exit = slideOutVertically(
                        targetOffsetY = { it },
                    ) + fadeOut(),
                ) {
                    // A selection sets the selected and last visible type to the same value and
                    // turns cutoff on, so picking a type also enables it; category tabs write
                    // straight to cutoffCategory.
                    CropCutoffPanel(
                        cutoffCategory = cutoffCategory.value,
                        selectedCutoffType = selectedCutoffType.intValue,
                        isPortrait = true,
                        generalCutoffListState = generalCutoffListState,
                        photoCutoffListState = photoCutoffListState,
                        generalCutoffGridState = generalCutoffGridState,
                        photoCutoffGridState = photoCutoffGridState,
                        onCategorySelected = { cutoffCategory.value = it },
                        onSelectionChanged = { type: Int ->
                            selectedCutoffType.intValue = type
                            lastVisibleCutoffType.intValue = type
                            cutoffEnabled.value = true
                        },
                    )
                }
            } else if (shouldComposeLandscapePanel) {
                // Alpha is read inside the graphicsLayer block, so progress changes update the
                // layer without recomposing the panel; at progress 0 the panel is still composed
                // and laid out but invisible.
                Box(
                    modifier = cutoffLayoutConstrainAsModifier.graphicsLayer {
                        this.alpha = cutoffPanelProgress.value
                    }
                ) {
                    // Same state and callbacks as the portrait panel, differing only in isPortrait
                    // being false.
                    CropCutoffPanel(
                        cutoffCategory = cutoffCategory.value,
                        selectedCutoffType = selectedCutoffType.intValue,
                        isPortrait = false,
                        generalCutoffListState = generalCutoffListState,
                        photoCutoffListState = photoCutoffListState,
                        generalCutoffGridState = generalCutoffGridState,
                        photoCutoffGridState = photoCutoffGridState,
                        onCategorySelected = { cutoffCategory.value = it },
                        onSelectionChanged = { type: Int ->
                            selectedCutoffType.intValue = type
                            lastVisibleCutoffType.intValue = type
                            cutoffEnabled.value = true
                        },
                    )
                }
            }

            // The background is applied before the optional status bar padding, so the header
            // colour extends under the status bar while the 50 dp height sits below the inset.
            Modifier.fillMaxWidth()
                .background(colorResource(id = R.color.main_bg_color_white))
                .run {
                    // When statusBarsPadding is false, run returns the chain unchanged so no inset
                    // is added.
                    if (statusBarsPadding) {
                        statusBarsPadding()
                    } else {
                        this
                    }
                }
                .height(50.dp)
                .constrainAs(header) {
                    top.linkTo(parent.top)
                }
                .run {
                    // needCutoff is true only while the panel is hidden; header selection logs
                    // through buriedPoint before updating the same states the panel updates, and
                    // opening or closing the panel logs and then flips visibility.
                    CropHeader(
                        guideHelper = guideHelper,
                        modifier = this,
                        cropUiState = cropUiState,
                        batchModeEnabled = cropUiState.batchCropState.enabled,
                        activeEditMode = cropUiState.batchCropState.batchCropMode,
                        onBack = { onIntent(CropIntent.Back) },
                        needCutoff = !cutoffPanelVisible.value,
                        cutoffEnabled = cutoffEnabled.value,
                        onCutoffToggle = { cutoffEnabled.value = it },
                        onCutoff = { onIntent(CropIntent.Cutoff) },
                        selectedCutoffType = selectedCutoffType.intValue,
                        onCutoffSelect = { type: Int ->
                            buriedPoint.cutoffSelected(type)
                            selectedCutoffType.intValue = type
                            lastVisibleCutoffType.intValue = type
                            cutoffEnabled.value = true
                        },
                        onCutoffPanel = {
                            buriedPoint.cutoffPanelOpened()
                            cutoffPanelVisible.value = true
                        },
                        onClosePanel = {
                            buriedPoint.cutoffPanelClosed()
                            cutoffPanelVisible.value = false
                        },
                    )
                }
        }
        // Runs after each successful composition; the end set is sent only if it exists and
        // differs from start, so with start null and end set it is sent, and with equal sets
        // nothing is sent. trySend does not suspend and its result is ignored, so a send the
        // channel cannot accept is not retried here.
        SideEffect {
            val constraintSet = end.value
            if (constraintSet != null && start.value != constraintSet) {
                channel.trySend(constraintSet)
            }
        }
    }
}
