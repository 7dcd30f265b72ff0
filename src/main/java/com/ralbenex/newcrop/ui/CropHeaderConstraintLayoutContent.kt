/*
 * Builds the crop header inside a ConstraintLayout scope from three children: a rounded row
 * holding the cutoff toggle icon and an animated eye icon, a row showing width and height, and a
 * batch or leaflet label. Each child is tied to a reference from createRefs through constrainAs,
 * with a constraint block remembered against the inputs it uses. Each invocation first touches
 * contentTracker, records the composition source and resets the scope, and only then creates
 * references. After composition, a SideEffect hands scope, start, end and channel to
 * ConstraintSnapshotAction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralbenex.newcrop.ui

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.ralbenex.newcrop.theme.newCropTextGapGray

import com.ralsato.material.R

import kotlinx.coroutines.channels.Channel

class CropHeaderConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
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
    private val displayHeight: State<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writes the tracker on every composition so that anything reading it, such as the measure
        // policy before it measures, is tied to content recompositions.
        contentTracker.value = Unit
        // The source is set only while it is still Unknown, so a value that was already recorded
        // is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset has to come before createRefs so that references and constraints from the previous
        // composition are not carried into this one.
        scope.reset()
        // The second reference is created but not attached to any child
        val (globalSwitch, cutOffSwitch, cutOff, batch) = scope.createRefs()

        // The background alpha comes from auxiliaryLineBGAlpha and is read here, so alpha changes
        // recompose the row.
        Row(
            modifier = with(scope) {
                Modifier.constrainAs(
                    cutOff,
                    remember(globalSwitch) { ConstrainToRow(globalSwitch) }
                )
            }
                .background(
                    colorResource(id = R.color.main_bg_color_gray).copy(
                        alpha = auxiliaryLineBGAlpha.value
                    ), shape = RoundedCornerShape(43.dp)
                ),
            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon shows the down drawable while isShowCutoff is true and the up drawable
            // otherwise.
            Image(
                painter = painterResource(id = if (isShowCutoff.value) com.ralsato.common_ui.R.drawable.ic_cutoff_black_down else com.ralsato.common_ui.R.drawable.ic_cutoff_black_up),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 10.dp, top = 5.dp, bottom = 5.dp)
                    .size(24.dp)
                    .onGloballyPositioned(remember(guideHelper) {
                        // Remembered per guideHelper, so the same position callback is reused
                        // until a different helper is passed.
                        RecordCutoffCoordinates(
                            guideHelper
                        )
                    })
                    .clickable(
                        onClick = remember(showCutoffLayout) {
                            // Keyed only on showCutoffLayout, so the cached handler keeps the
                            // isShowCutoff state object it was first built with.
                            ToggleCutoffLayout(
                                showCutoffLayout,
                                isShowCutoff
                            )
                        }),
                colorFilter = ColorFilter.tint(colorResource(id = R.color.text_select_color1))
            )
            // The eye icon appears and disappears with the default enter and exit animations,
            // following showEye.
            AnimatedVisibility(
                visible = showEye.value
            ) {
                // With isOpenCutoffValue true the open drawable is shown; otherwise the closse
                // drawable is shown.
                Image(
                    painter = painterResource(id = if (isOpenCutoffValue) com.ralsato.common_ui.R.drawable.ic_cutoff_open else com.ralsato.common_ui.R.drawable.ic_cutoff_closse),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 10.dp, top = 5.dp, bottom = 5.dp)
                        .size(24.dp)
                        .clickable(
                            onClick = remember(
                                isOpenCutoff,
                                isOpenCutoffOnChange,
                                isOpenCutoffValue
                            ) {
                                // Keyed on all three inputs, so every change of isOpenCutoffValue
                                // builds a new handler that holds the current value.
                                CropHeaderConstraintLayoutEyeSwitchClick(
                                    isOpenCutoff,
                                    isOpenCutoffOnChange,
                                    isOpenCutoffValue
                                )
                            })
                )
            }
        }

        // This row is bound to globalSwitch, which the cutoff row and the batch label both pass to
        // their constraint blocks.
        Row(
            modifier = with(scope) {
                // The remember has no keys, so one constraint block lasts for the whole lifetime
                // of this composition.
                Modifier.constrainAs(
                    globalSwitch,
                    remember { ConstrainToParent() }
                )
            }
                .padding(top = 10.dp)
                .onGloballyPositioned(remember(guideHelper) {
                    // Its position callback is remembered per guideHelper, the same way as the
                    // cutoff icon's.
                    GuideRectReporter(
                        guideHelper
                    )
                })
                .clickable(
                    onClick = remember(cropUiState, showDialog) {
                        // Rebuilt when cropUiState or showDialog changes, so the click always
                        // checks the current state object.
                        ShowDialogIfNotTransforming(
                            cropUiState,
                            showDialog
                        )
                    }),
            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "W: ", style = TextStyle(
                    color = Color(0xFF6B54FE),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500
                )
            )
            // Shows the raw integer from displayWidth, for example 1080 becomes the text "1080".
            Text(
                text = displayWidth.value.toString(), style = TextStyle(
                    color = Color(0xFF808080),
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.Underline
                )
            )
            // Draws a 1 dp by 18 dp divider with 10 dp of space on each side, between the width
            // and height groups.
            Spacer(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .width(1.dp)
                    .height(18.dp)
                    .background(newCropTextGapGray)
            )
            Text(
                text = "H: ", style = TextStyle(
                    color = Color(0xFF6B54FE),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500
                )
            )
            Text(
                text = displayHeight.value.toString(), style = TextStyle(
                    color = Color(0xFF808080),
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.Underline
                )
            )
        }

        // Shows R.string.batch only when batchCropMode is Batch; any other mode shows
        // R.string.leaflet.
        Text(
            text = stringResource(id = if (batchCropMode == BatchCropMode.Batch) R.string.batch else R.string.leaflet),
            modifier = with(scope) {
                Modifier.constrainAs(
                    batch,
                    remember(globalSwitch, isBatchMode) {
                        // Rebuilt when globalSwitch or isBatchMode changes, so the constraint
                        // block always holds the current flag.
                        BatchModeVisibility(
                            globalSwitch,
                            isBatchMode
                        )
                    }
                )
            }
                .clickable(
                    onClick = remember(switchBatchCropMode) {
                        // The remember returns the callback itself, so a click calls
                        // switchBatchCropMode directly.
                        switchBatchCropMode
                    }),
            style = TextStyle(
                color = Color(0xFF6B54FE),
                fontSize = 16.sp
            )
        )

        // Runs after every successful composition; keyed only on scope and channel, so new start
        // or end states alone do not replace the cached action.
        SideEffect(remember(scope, channel) {
            ConstraintSnapshotAction(
                scope,
                start,
                end,
                channel
            )
        })
    }
}
