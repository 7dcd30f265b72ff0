/*
 * Builds the crop screen header inside a ConstraintLayout scope: a pill-shaped cutoff row, a row
 * with the display width and height, and a batch or single mode label. invoke() runs as the layout
 * content. It resets the scope, creates the references again, and places each element with
 * remembered constraint blocks keyed on their inputs. Clicks and positions go out through the
 * constructor callbacks and the guide helper, and shown values come from State objects so that
 * changes recompose the header.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralbenex.newcrop.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.ralbenex.newcrop.theme.NewCropTextGapGray

/**
 * Holds every input the header needs; the State and MutableState fields are read during
 * composition, while the plain values and lambdas stay fixed for the life of this instance.
 */
internal class CropHeaderConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val guideHelper: GuideHelper,
    private val cropUiState: CropUiState,
    private val showDialog: () -> Unit,
    private val batchCropMode: BatchCropMode,
    private val isBatchMode: Boolean,
    private val switchBatchCropMode: () -> Unit,
    private val auxiliaryLineBGAlpha: State<Float>,
    private val showCutoffLayout: () -> Unit,
    private val isShowCutoff: MutableState<Boolean>,
    private val showEye: MutableState<Boolean>,
    private val isOpenCutoffValue: Boolean,
    private val isOpenCutoffOnChange: (Boolean) -> Unit,
    private val isOpenCutoff: (Boolean) -> Unit,
    private val displayWidth: State<Int>,
    private val displayHeight: State<Int>
) {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    operator fun invoke() {
        // Assigns the shared tracker state at the start of each pass, before any layout reference
        // is created.
        contentTracker.value = Unit
        // Captures the helper hash before the reset so the value after this pass can be compared
        // with it at the end.
        val helpersHashCode = scope.helpersHashCode
        // Clearing the scope makes createRefs hand out references from the start again, so the
        // same four come back on every recomposition instead of new ones piling up.
        scope.reset()
        val (startId, topId, chainId1, topId2) = scope.createRefs()
        // Cutoff row, placed against the size row; its background alpha is read from
        // auxiliaryLineBGAlpha here, so an alpha change recomposes it, and the 43dp corner radius
        // rounds it into a pill.
        Row(
            modifier = with(scope) {
                Modifier.constrainAs(chainId1, remember(startId) { ConstrainToRow(startId) })
            }.background(
                colorResource(com.ralsato.material.R.color.main_bg_color_gray).copy(
                    alpha = auxiliaryLineBGAlpha.value
                ),
                RoundedCornerShape(Dp(43f))
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val filter = ColorFilter.tint(colorResource(com.ralsato.material.R.color.text_select_color1))
            // Shows the down icon while isShowCutoff is true and the up icon otherwise; its
            // coordinates go to the guide helper, and its click handler is remembered with
            // showCutoffLayout as the only key.
            Image(
                painterResource(
                    if (isShowCutoff.value) {
                        com.ralsato.common_ui.R.drawable.ic_cutoff_black_down
                    } else {
                        com.ralsato.common_ui.R.drawable.ic_cutoff_black_up
                    }
                ), "", Modifier
                    .padding(start = Dp(10f), top = Dp(5f), bottom = Dp(5f))
                    .size(
                        Dp(24f)
                    ).onGloballyPositioned(remember(guideHelper) { RecordCutoffCoordinates(guideHelper) })
                    .clickable(
                        onClick = remember(showCutoffLayout) {
                            ToggleCutoffLayout(showCutoffLayout, isShowCutoff)
                        }
                    ),
                colorFilter = filter
            )
            // Shows the cutoff toggle icon only while showEye is true, animating it in and out;
            // the icon object is built anew on each composition from the current cutoff value and
            // callbacks.
            AnimatedVisibility(
                showEye.value,
                content = {
                    with(CutoffToggleIcon(
                        isOpenCutoffValue,
                        isOpenCutoffOnChange,
                        isOpenCutoff
                    )) { invoke() }
                }
            )
        }
        // Size row; its constraint block has no key, so it is made once, and its bounds go to the
        // guide helper through GuideRectReporter, while clicks run through
        // ShowDialogIfNotTransforming, rebuilt only when cropUiState or showDialog changes.
        Row(
            modifier = with(scope) {
                Modifier.constrainAs(startId, remember { ConstrainToParent() })
            }.padding(top = Dp(10f)).onGloballyPositioned(remember(guideHelper) { GuideRectReporter(guideHelper) })
                .clickable(
                    onClick = remember(cropUiState, showDialog) {
                        ShowDialogIfNotTransforming(cropUiState, showDialog)
                    }
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "W: ",
                style = TextStyle(color = Color(0xFF6B54FE), fontSize = 14.sp, fontWeight = FontWeight.W500)
            )
            // Reading displayWidth.value here recomposes the row when the width changes; the
            // number is shown as is, so 1080 appears as 1080 with no unit.
            Text(
                displayWidth.value.toString(),
                style = TextStyle(
                    color = Color(0xFF808080),
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.Underline
                )
            )
            Spacer(
                Modifier.padding(start = Dp(10f), end = Dp(10f)).width(Dp(1f)).height(Dp(18f)).background(NewCropTextGapGray)
            )
            Text(
                "H: ",
                style = TextStyle(color = Color(0xFF6B54FE), fontSize = 14.sp, fontWeight = FontWeight.W500)
            )
            Text(
                displayHeight.value.toString(),
                style = TextStyle(
                    color = Color(0xFF808080),
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.Underline
                )
            )
        }
        // Mode label: the text follows batchCropMode and shows the batch string only for
        // BatchCropMode.Batch, while its constraint block is keyed on isBatchMode, so the two
        // inputs are separate.
        Text(
            stringResource(
                if (batchCropMode == BatchCropMode.Batch) {
                    com.ralsato.material.R.string.batch
                } else {
                    com.ralsato.material.R.string.leaflet
                }
            ), with(scope) {
                Modifier.constrainAs(
                    topId2,
                    remember(startId, isBatchMode) {
                        BatchModeVisibility(
                            startId,
                            isBatchMode
                        )
                    }
                )
            }.clickable(
                onClick = remember(switchBatchCropMode) {
                    // The remembered value is the callback itself, so a click calls
                    // switchBatchCropMode directly.
                    switchBatchCropMode
                }
            ),
            style = TextStyle(color = Color(0xFF6B54FE), fontSize = 16.sp)
        )
        // Helpers created during this pass changed the layout, so notify once composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until this composition has been applied, so the owner
            // is not notified mid-composition.
            SideEffect(onHelpersChanged)
        }
    }
}
