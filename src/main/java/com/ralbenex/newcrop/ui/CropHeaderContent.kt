/*
 * Adapts the caller's plain values to what the scope content builder takes: width, height and the
 * line alpha are wrapped in rememberUpdatedState, so the built content reads their latest values.
 * The lambda that CropHeaderConstraintContent returns is then run at once, inside this
 * composition.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * The crop header's ConstraintLayout content: the cutoff pill, the W/H size and the batch switch,
 * as [CropHeaderConstraintContent] lays them out in the given scope.
 */
@Composable
internal fun CropHeaderContent(
    isShowCutoff: MutableState<Boolean>,
    scope: ConstraintLayoutScope,
    guideHelper: GuideHelper,
    cropUiState: CropUiState,
    switchBatchCropMode: () -> Unit,
    batchCropMode: BatchCropMode,
    isBatchMode: Boolean,
    isOpenCutoffOnChange: (Boolean) -> Unit,
    showDialog: () -> Unit,
    width: Int,
    height: Int,
    auxiliaryLineBGAlpha: Float,
    showEye: MutableState<Boolean>,
    isOpenCutoffValue: Boolean,
    isOpenCutoff: (Boolean) -> Unit,
    showCutoffLayout: () -> Unit,
) {
    // neverEqualPolicy makes every write of Unit count as a change, so readers of the tracker can
    // be recomposed even though its value never differs.
    val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
    // The trailing () runs the returned content now; the empty lambda fills the builder's third
    // argument.
    CropHeaderConstraintContent(
        contentTracker, scope, {}, guideHelper, cropUiState, showDialog, batchCropMode, isBatchMode,
        switchBatchCropMode, rememberUpdatedState(auxiliaryLineBGAlpha), showCutoffLayout, isShowCutoff, showEye,
        isOpenCutoffValue, isOpenCutoffOnChange, isOpenCutoff, rememberUpdatedState(width), rememberUpdatedState(height),
    )()
}
