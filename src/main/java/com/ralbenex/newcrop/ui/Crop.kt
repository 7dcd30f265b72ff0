/*
 * Lays out three children in one ConstraintLayout and keeps two saveable flags: whether the cutoff
 * panel is visible and whether the eye is open. Every change of panel visibility goes through
 * showPanel, so the local flag and the caller always hear the same value. The canvas and the
 * bottom bar can only close the panel, while the header's two cutoff callbacks toggle it. The eye
 * state lives only here and goes down to the header.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.ralbenex.newcrop.ui.main.MainContent
import com.ralsato.material.R

/**
 * The crop area of [CropEntry]: header, canvas and bottom bar, placed as in
 * CropEntryConstraintLayoutContent, and like it composed only once the canvas is there. The cutoff
 * panel is [CutoffScreenRoot]; its visibility goes out through [onShowCutoffPanel].
 */
@Composable
fun Crop(
    modifier: Modifier = Modifier,
    state: CropUiState,
    dispatch: (CropIntent) -> Unit,
    content: MainContent?,
    guideHelper: GuideHelper,
    onShowCutoffPanel: (Boolean) -> Unit,
) {
    // Returning before any rememberSaveable call means the saved flags exist only once content is
    // there.
    if (content == null) return
    var panelVisible by rememberSaveable { mutableStateOf(false) }
    var eyeOpen by rememberSaveable { mutableStateOf(false) }
    // The local flag is set before the caller is told, so the next toggle reads the new value.
    val showPanel: (Boolean) -> Unit = { panelVisible = it; onShowCutoffPanel(it) }
    ConstraintLayout(modifier = modifier) {
        // The header is measured against the canvas and bottom refs, and all three refs come from
        // this single layout.
        val (header, cropMain, bottom) = createRefs()
        CropMain(
            Modifier.constrainAs(cropMain, HeaderConstraints(header, bottom)),
            state,
            content,
            { showPanel(false) },
            onIntent = dispatch,
        )
        CropBottom(
            guideHelper,
            Modifier.navigationBarsPadding().constrainAs(bottom, BottomConstraints).height(146.dp).fillMaxWidth(),
            state,
            state.bottomCtlOnlyReset,
            state.batchCropState.enabled,
            { showPanel(false) },
            dispatch,
        )
        // The boolean passed as !panelVisible flips each time the panel opens or closes. The
        // eye-change callback and isOpenCutoff both write the same eyeOpen flag.
        CropHeader(
            guideHelper,
            Modifier.fillMaxWidth().background(colorResource(R.color.main_bg_color_white)).height(50.dp)
                .constrainAs(header, ParentConstraints),
            state,
            state.batchCropState.enabled,
            state.batchCropState.batchCropMode,
            { dispatch(CropIntent.SwitchBatchMode) },
            !panelVisible,
            eyeOpen,
            { eyeOpen = it },
            { dispatch(CropIntent.ShowCustomDialog) },
            isOpenCutoff = { eyeOpen = it },
            showCutoffLayout = { showPanel(!panelVisible) },
            cutoffClickListener = { showPanel(!panelVisible) },
        )
    }
}
