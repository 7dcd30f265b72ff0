/*
 * Builds the erase tool's control panel and keeps its settings in one locally remembered
 * EraseUiState that every control reads and replaces with a copy. Each new state is reported
 * upward through onUiStateChange, and the caller's touch flag is copied into that state. When
 * useSeparateView is set, the whole panel is handed to EraseViewH with the same state and setter.
 * Otherwise it shows undo and redo buttons, a settings panel for the chosen mode, a mode selector
 * and a bottom bar with cancel and confirm.
 */
package com.ralsato.batch.ui.compose.erase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.ralsato.batch.controller.erase.EraseModel
import com.ralsato.batch.ui.compose.BottomTitle
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.common_ui.R
import com.ralsato.cutout.R as CutoutR
import com.ralsato.graft.R as GraftR
import com.ralsato.knockout.touch.singleTouchConsumer as singleTouch
import erase.state.EraseUiState
import com.ralsato.batch.ui.compose.erase.TextSlider as textSlider

@Composable
fun EraseView(
    modifier: Modifier,
    compact: Boolean,
    useSeparateView: Boolean,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    canUndo: Boolean,
    canRedo: Boolean,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    isTouching: Boolean,
    onUiStateChange: (EraseUiState) -> Unit,
) {
    val context = LocalContext.current
    // The state lives only in this composition, so the caller sees settings through
    // onUiStateChange and never sets them directly.
    val uiState = remember { mutableStateOf(EraseUiState()) }

    // The key is compared by equality, so the effect runs once at first composition and again only
    // when a copy with different values is stored.
    LaunchedEffect(uiState.value) {
        onUiStateChange(uiState.value)
    }

    // The guard skips the write when the flags already match, which avoids a new state and a
    // redundant onUiStateChange report.
    LaunchedEffect(isTouching) {
        if (isTouching != uiState.value.isTouching) {
            uiState.value = uiState.value.copy(isTouching = isTouching)
        }
    }

    // Returning early means none of the layout below is composed; EraseViewH gets the same state
    // and setter, so settings carry over if the flag changes.
    if (useSeparateView) {
        EraseViewH(modifier, uiState.value, { uiState.value = it }, onCancel, onConfirm)
        return
    }
    // The empty click handler on the column takes taps on the panel without acting on them.
    with(ComposeUtils) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .noAnimClickable { },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Undo / Redo row
            if (!uiState.value.isTouching) {
                // This row and the settings panel are hidden while isTouching is true; the mode
                // selector and bottom bar stay visible.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The enabled or disabled icon follows canUndo, and the click handler checks
                    // canUndo again, so a tap on the disabled icon does nothing.
                    val undoRequest = ImageRequest.Builder(context).data(
                        if (canUndo) R.drawable.ic_previous_enabled
                        else R.drawable.ic_previous_not_enabled
                    ).build()
                    AsyncImage(
                        model = undoRequest,
                        "undo",
                        modifier = Modifier
                            .size(40.dp)
                            .noAnimClickable {
                                if (canUndo) onUndo()
                            },
                        contentScale = ContentScale.Crop
                    )

                    // Redo uses the same two icons as undo, and the horizontal scale of -1 below
                    // mirrors them to point the other way.
                    val redoRequest = ImageRequest.Builder(context).data(
                        if (canRedo) R.drawable.ic_previous_enabled
                        else R.drawable.ic_previous_not_enabled
                    ).build()
                    AsyncImage(
                        model = redoRequest,
                        "redo",
                        modifier = Modifier
                            .size(40.dp)
                            .scale(scaleX = -1f, scaleY = 1f)
                            .noAnimClickable {
                                if (canRedo) onRedo()
                            }
                    )
                }

                // Model-specific layout panel
                if (uiState.value.eraseModel != EraseModel.Move && uiState.value.showLayout) {
                    // Compact layouts use 10dp side padding and others 40dp.
                    val paddingStart = if (compact) 10.dp else 40.dp
                    val paddingEnd = if (compact) 10.dp else 40.dp

                    // The panel is shown only when the mode is not Move and showLayout is true.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(colorResource(CutoutR.color.cutout_seek_bar_layout_bg))
                            .padding(start = paddingStart, top = 11.dp, end = paddingEnd),
                        verticalArrangement = Arrangement.spacedBy(11.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each tap on rotate adds 45 degrees and wraps at 360, so 315 becomes 0
                        // and the value stays in 0, 45, …, 315.
                        ShapeList(
                            shapeType = uiState.value.shapeType,
                            rotation = uiState.value.rotationValue,
                            onShapeTypeChange = { uiState.value = uiState.value.copy(shapeType = it) },
                            onShapeRotate = {
                                uiState.value = uiState.value.copy(
                                    rotationValue = (uiState.value.rotationValue + 45) % 360
                                )
                            })
                        // Each slider passes its own key to singleTouch.
                        textSlider(
                            Modifier.singleTouch("size_slider"),
                            color = colorResource(CutoutR.color.cutout_seek_bar_layout_text_color),
                            title = stringResource(CutoutR.string.cutout_size),
                            value = uiState.value.sizeValue,
                            onValueChange = { uiState.value = uiState.value.copy(sizeValue = it) }
                        )

                        textSlider(Modifier.singleTouch("offset_slider"),
                            color = colorResource(CutoutR.color.cutout_seek_bar_layout_text_color),
                            title = stringResource(CutoutR.string.cutout_offset),
                            value = uiState.value.offsetValue,
                            onValueChange = { uiState.value = uiState.value.copy(offsetValue = it) })

                        // These arguments are positional, so they depend on TextSlider taking
                        // title before color, then value and the change callback.
                        textSlider(Modifier.singleTouch("alpha_slider"),
                            stringResource(CutoutR.string.cutout_alphaMask),
                            colorResource(CutoutR.color.cutout_seek_bar_layout_text_color),
                            uiState.value.eraserAlpha,
                            { uiState.value = uiState.value.copy(eraserAlpha = it) })

                        // Only Restore mode gets the background transparency slider, which edits
                        // bgAlpha.
                        if (uiState.value.eraseModel == EraseModel.Restore) {
                            textSlider(
                                Modifier.singleTouch("restore_slider"),
                                title = stringResource(CutoutR.string.cutout_bg_transparency),
                                color = colorResource(CutoutR.color.cutout_seek_bar_layout_text_color),
                                value = uiState.value.bgAlpha,
                                onValueChange = { uiState.value = uiState.value.copy(bgAlpha = it) }
                            )
                        }
                    }
                }
            }

            // Mode selector
            ModelList(model = uiState.value.eraseModel,
                isExpanded = uiState.value.showLayout,
                selectedColor = colorResource(CutoutR.color.cutout_select_color),
                unselectedColor = colorResource(CutoutR.color.cutout_default_color),
                onModelChange = { model ->
                    uiState.value = if (model == uiState.value.eraseModel) {
                        // Tapping the mode that is already selected toggles the settings panel, so
                        // a second tap on Restore hides it and a third shows it again.
                        uiState.value.copy(
                            eraseModel = model, showLayout = !uiState.value.showLayout
                        )
                    } else {
                        // Picking a different mode always opens the panel, even if it was closed.
                        uiState.value.copy(
                            eraseModel = model, showLayout = true
                        )
                    }
                })

            // Bottom bar
            BottomTitle(
                title = stringResource(GraftR.string.graft_btn_ctl_erase),
                onCancel = onCancel,
                onConfirm = onConfirm
            )
        }
    }
}
