/*
 * Lays out the crop screen inside a ConstraintLayout scope, and the object is invoked as the
 * layout's content on each composition. Each call resets the scope, creates four references and
 * places the crop area, the bottom bar, the orientation-dependent cutoff panel and the header. The
 * cutoff panel's visibility, its category, the selected and last-visible cutoff type and the
 * enabled flag are shared MutableStates. They are read here to choose what is drawn, and they are
 * handed to the remembered action objects passed to the children. After placement, a change in the
 * scope's helper hash is reported through onHelpersChanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralbenex.newcrop.ui

import analytics.Analytics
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.ralbenex.newcrop.ui.cutoff.CropCutoffPanel
import com.ralbenex.newcrop.ui.cutoff.CutoffCategory
import com.ralbenex.newcrop.ui.cutoff.displayedCutoffType
import com.ralbenex.newcrop.ui.main.MainContent
import com.ralsato.material.R

internal class CropEntryConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isPortrait: Boolean,
    private val landscapeCropStartPadding: Float,
    private val cropUiState: CropUiState,
    private val mainContent: MainContent,
    private val cutoffPanelVisibleState: MutableState<Boolean>,
    private val onIntent: (CropIntent) -> Unit,
    private val guideHelper: GuideHelper,
    private val shouldComposeLandscapePanel: Boolean,
    private val cutoffPanelProgressState: State<Float>,
    private val cutoffEnabledState: MutableState<Boolean>,
    private val buriedPoint: Analytics.BuriedPoint,
    private val selectedCutoffTypeState: MutableIntState,
    private val lastVisibleCutoffTypeState: MutableIntState,
    private val generalCutoffListState: LazyListState,
    private val photoCutoffListState: LazyListState,
    private val generalCutoffGridState: LazyGridState,
    private val photoCutoffGridState: LazyGridState,
    private val cutoffCategoryState: MutableState<CutoffCategory>,
    private val statusBarsPadding: Boolean,
) {
    /**
     * As an operator, invoke lets an instance be called like a composable lambda, so it can serve
     * directly as the layout's content.
     */
    @Composable
    operator fun invoke() {
        // Writing the tracker on every composition marks it changed, so anything that reads it,
        // such as the layout's measurement, is invalidated whenever this content recomposes.
        contentTracker.value = Unit
        // The hash must be captured before reset, because reset clears the scope's references and
        // helpers, and the comparison at the end needs the previous value.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // Because the scope was just reset, these four references are recreated in the same
            // order on every composition.
            val (header, cropMain, bottom, cutoffLayout) = createRefs()
            // Portrait places the crop area between the header and the bottom bar; landscape also
            // applies the start padding.
            val cropMainConstraintsModifier = if (isPortrait) {
                // The constraint object is remembered on both references, so a new one is built
                // only when a reference changes.
                Modifier.constrainAs(
                    cropMain,
                    remember(header, bottom) { CropMainConstraintsDefault(header, bottom) }
                )
            } else {
                // Landscape also keys on the start padding, so a new padding value rebuilds the
                // constraints.
                Modifier.constrainAs(
                    cropMain,
                    remember(header, bottom, landscapeCropStartPadding) {
                        CropMainConstraintsLandscape(
                            header,
                            bottom,
                            landscapeCropStartPadding
                        )
                    }
                )
            }
            // Keyed only on orientation, so it is rebuilt once per orientation change. Portrait
            // constrains the panel to the header alone, while landscape uses both the header and
            // the bottom bar.
            val cutoffModifier = remember(isPortrait) {
                if (isPortrait) {
                    Modifier.constrainAs(
                        cutoffLayout,
                        CutoffLayoutConstraints(header)
                    )
                } else {
                    Modifier.constrainAs(
                        cutoffLayout,
                        CutoffLayoutConstraintsNarrow(header, bottom)
                    )
                }
            }
            // The crop area uses the orientation-specific constraints chosen above.
            val cropMainModifier = cropMainConstraintsModifier
            // The displayed cutoff type is computed from both the selected type and the enabled
            // flag, so a change to either recomposes this content.
            CropMain(
                cropMainModifier,
                cropUiState,
                mainContent,
                remember(cutoffPanelVisibleState) { HidePanelAction(cutoffPanelVisibleState) },
                displayedCutoffType(
                    selectedCutoffTypeState.intValue,
                    cutoffEnabledState.value
                ),
                onIntent
            )
            // navigationBarsPadding comes before height, so 146dp is the bar's own height and the
            // inset is added outside it. For example, a 48dp navigation bar makes the element
            // 194dp tall.
            CropBottom(
                guideHelper,
                Modifier
                    .navigationBarsPadding()
                    .constrainAs(bottom, remember { BottomConstraints })
                    .height(146.dp)
                    .fillMaxWidth(),
                cropUiState,
                cropUiState.bottomCtlOnlyReset,
                cropUiState.batchCropState.enabled,
                remember(cutoffPanelVisibleState) { HidePanelAction2(cutoffPanelVisibleState) },
                onIntent
            )
            // Portrait composes the panel only while it is visible. Landscape instead composes it
            // whenever shouldComposeLandscapePanel is true and leaves its appearance to the layer
            // block.
            if (isPortrait) {
                val visible = cutoffPanelVisibleState.value
                // Entry combines a vertical slide, with its offset from the remembered NegateInt
                // object, and a fade. Exit mirrors this using NegateInt2.
                val enter = slideInVertically(
                    initialOffsetY = remember { NegateInt }
                ) + fadeIn()
                AnimatedVisibility(
                    visible = visible,
                    modifier = cutoffModifier,
                    enter = enter,
                    exit = slideOutVertically(
                        targetOffsetY = remember { NegateInt2 }
                    ) + fadeOut()
                ) {
                    // This is built anew on each recomposition, then invoked with the
                    // AnimatedVisibilityScope receiver so its content can use that scope.
                    CutoffPanelContent(
                        generalCutoffListState,
                        photoCutoffListState,
                        generalCutoffGridState,
                        photoCutoffGridState,
                        cutoffCategoryState,
                        selectedCutoffTypeState,
                        lastVisibleCutoffTypeState,
                        cutoffEnabledState
                    )(this)
                }
            } else if (shouldComposeLandscapePanel) {
                // The progress state is passed to the layer block rather than read here, so this
                // composition does not subscribe to progress changes.
                Box(
                    modifier = cutoffModifier.graphicsLayer(
                        remember(cutoffPanelProgressState) {
                            CutoffPanelGraphicsLayer(cutoffPanelProgressState)
                        }
                    )
                ) {
                    // Each callback is remembered on exactly the states it wraps, so the panel
                    // receives stable instances across recompositions.
                    CropCutoffPanel(
                        cutoffCategoryState.value,
                        selectedCutoffTypeState.intValue,
                        false,
                        generalCutoffListState,
                        photoCutoffListState,
                        generalCutoffGridState,
                        photoCutoffGridState,
                        remember(cutoffCategoryState) { CutoffCategorySelected(cutoffCategoryState) },
                        remember(selectedCutoffTypeState, lastVisibleCutoffTypeState, cutoffEnabledState) {
                            CutoffTypeSelected(
                                selectedCutoffTypeState,
                                lastVisibleCutoffTypeState,
                                cutoffEnabledState
                            )
                        }
                    )
                }
            }
            // The background is applied before the status bar padding, so it also fills the inset.
            // With a 24dp status bar, for example, the header is 74dp tall and fully colored.
            val headerBackgroundModifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.main_bg_color_white))
            val headerModifier =
                (if (statusBarsPadding) headerBackgroundModifier.statusBarsPadding() else headerBackgroundModifier)
                    .height(50.dp)
                    .constrainAs(header, remember { ParentConstraints })
            // Composed last, the header is placed after its siblings and draws above any of them
            // that overlap it. It receives the inverse of the panel's visibility flag.
            CropHeader(
                guideHelper,
                headerModifier,
                cropUiState,
                cropUiState.batchCropState.enabled,
                cropUiState.batchCropState.batchCropMode,
                remember(onIntent) { SwitchBatchModeAction(onIntent) },
                !cutoffPanelVisibleState.value,
                cutoffEnabledState.value,
                remember(cutoffEnabledState) { CutoffEnabledChange(cutoffEnabledState) },
                remember(onIntent) { ShowCustomDialogAction(onIntent) },
                selectedCutoffTypeState.intValue,
                remember(buriedPoint, selectedCutoffTypeState, lastVisibleCutoffTypeState, cutoffEnabledState) {
                    CutoffEnabledToggle(
                        buriedPoint,
                        lastVisibleCutoffTypeState,
                        selectedCutoffTypeState,
                        cutoffEnabledState
                    )
                },
                remember(buriedPoint, cutoffPanelVisibleState) {
                    TogglePanelAction(buriedPoint, cutoffPanelVisibleState)
                },
                remember(buriedPoint, cutoffPanelVisibleState) {
                    TogglePanelAction2(buriedPoint, cutoffPanelVisibleState)
                }
            )
        }
        // This only schedules the callback when the hash differs, which is when helpers created
        // during this pass differ from those created in the previous one.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the notification until this composition has been applied.
            SideEffect(onHelpersChanged)
        }
    }
}
