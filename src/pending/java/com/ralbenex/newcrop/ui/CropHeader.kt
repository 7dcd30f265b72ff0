package com.ralbenex.newcrop.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.ralbenex.newcrop.data.CropSize

@Composable
fun CropHeader(
    guideHelper: GuideHelper,
    modifier: Modifier = Modifier,
    cropUiState: CropUiState,
    isSelected: Boolean,
    batchCropMode: BatchCropMode,
    switchBatchCropMode: () -> Unit,
    isCutoffOpen: Boolean,
    isEyeOpen: Boolean,
    isOpenCutoffOnChange: (Boolean) -> Unit,
    showDialog: () -> Unit,
    compositionAidAuxiliaryLineType: Int = 0,

    isOpenCutoff: (Boolean) -> Unit,
    showCutoffLayout: () -> Unit,
    cutoffClickListener: () -> Unit,
) {
    val size: CropSize = cropUiState.cropSize
    // Width and height ease over 150 ms toward the new crop size, so CropHeaderContent sees
    // in-between values while the size changes.
    val width by animateIntAsState(
        targetValue = size.width,
        animationSpec = tween(
            durationMillis = 150
        ), label = ""
    )
    val height by animateIntAsState(
        targetValue = size.height, animationSpec = tween(
            durationMillis = 150
        ), label = ""
    )
    val eyeVisible = remember {
        mutableStateOf(false)
    }

    // Fades the eye between hidden (0) and fully shown (1) with the default animation spec.
    val alpha by animateFloatAsState(
        if (eyeVisible.value) 1f else 0f,
        label = "alpha"
    )
    // Runs again only when the line type changes. Any value above 0 shows the eye, and 0 or less
    // hides it. The eye starts hidden until this first runs.
    LaunchedEffect(compositionAidAuxiliaryLineType) {
        eyeVisible.value = compositionAidAuxiliaryLineType > 0
    }

    val isShowCutoff = remember {
        mutableStateOf(false)
    }
    // Reset from isCutoffOpen on every recomposition, so a local toggle lasts only until the next
    // recomposition.
    isShowCutoff.value = isCutoffOpen

    // Lets descendants read guideHelper through localeGuideHelper.
    CompositionLocalProvider(
        LocaleGuideHelper provides guideHelper,
    ) {

        Box(
            modifier = modifier
        ) {
            ConstraintLayout(
                modifier = Modifier.fillMaxSize()
            ) {

                CropHeaderContent(isShowCutoff,
                    this,
                    guideHelper,
                    cropUiState,
                    switchBatchCropMode,
                    batchCropMode,
                    isSelected,
                    isOpenCutoffOnChange,
                    showDialog,
                    width,
                    height,
                    alpha,
                    eyeVisible,
                    isEyeOpen,
                    isOpenCutoff,
                    showCutoffLayout
                )
            }
        }
    }
}
