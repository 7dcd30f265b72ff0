/*
 * Draws a stateless eraser toolbar: a title row with cancel and confirm, a mode list, and, outside
 * Move mode, shape and slider controls. Nothing is stored here. Each control builds a copy of the
 * given EraseUiState with one field changed and passes it to uiStateOnChange. The caller must feed
 * that state back in before the screen shows the change. The mode list receives showLayout as its
 * enabled flag.
 */
package com.ralsato.batch.ui.compose.erase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralsato.batch.controller.erase.EraseModel
import com.ralsato.batch.controller.erase.ShapeType
import com.ralsato.batch.ui.compose.BottomTitle
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.common_ui.compose.ClickableBox
import com.ralsato.batch.ui.compose.erase.ModelListH as modelList
import com.ralsato.graft.R
import com.ralsato.knockout.touch.singleTouchConsumer as singleTouch
import erase.state.EraseUiState

/**
 * 橡皮擦工具栏
 */
@Composable
fun EraseViewH(
    modifier: Modifier,
    uiState: EraseUiState,
    uiStateOnChange: (EraseUiState) -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // The full width is applied first, and the result is wrapped in a no-animation clickable whose
    // action is empty.
    Column(
        modifier = ClickableBox.noAnimClickable(modifier.fillMaxWidth()) { },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BottomTitle(
            title = stringResource(R.string.graft_btn_ctl_erase),
            tintColorId = com.ralsato.material.R.color.text_select_color1,
            onCancel = onCancel,
            onConfirm = onConfirm,
        )
        // 模式切换
        modelList(
            Modifier.padding(horizontal = 16.dp),
            model = uiState.eraseModel,
            enabled = uiState.showLayout,
            selectedColor = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
            unselectedColor = colorResource(com.ralsato.material.R.color.text_select_color1),
            Arrangement.SpaceBetween,
        ) {
            // Picking the mode that is already current flips showLayout, while picking another
            // mode sets it to true. For example, Erase with showLayout true tapped again gives
            // Erase with false, and tapping Restore instead gives Restore with true.
            uiStateOnChange(
                if (it == uiState.eraseModel) {
                    uiState.copy(
                        eraseModel = it,
                        showLayout = !uiState.showLayout,
                    )
                } else {
                    uiState.copy(eraseModel = it, showLayout = true)
                }
            )
        }

        // In Move mode only the title and mode list are shown, and every shape and slider control
        // is left out.
        if (uiState.eraseModel != EraseModel.Move) {
            // Every callback copies the uiState captured in this composition, so two changes built
            // from the same state would each drop the other's field. The rotate action adds 45 and
            // wraps at 360, so 315 becomes 0 and the value cycles through eight steps. Each slider
            // gets its own singleTouch key.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 11.dp, end = 10.dp),
                verticalArrangement = Arrangement.spacedBy(11.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 形状
                ShapeListH(
                    uiState.shapeType,
                    uiState.rotationValue,
                    { uiStateOnChange(uiState.copy(shapeType = it)) },
                    { uiStateOnChange(uiState.copy(rotationValue = (uiState.rotationValue + 45) % 360)) }
                )
                // 画笔大小
                TextSlider(
                    modifier = Modifier.singleTouch("size_slider"),
                    title = stringResource(com.ralsato.cutout.R.string.cutout_size),
                    value = uiState.sizeValue,
                    onValueChange = { uiStateOnChange(uiState.copy(sizeValue = it)) },
                )
                // 偏移
                TextSlider(
                    modifier = Modifier.singleTouch("offset_slider"),
                    title = stringResource(com.ralsato.cutout.R.string.cutout_offset),
                    value = uiState.offsetValue,
                    onValueChange = { uiStateOnChange(uiState.copy(offsetValue = it)) },

                    )
                // 透明蒙版
                TextSlider(
                    modifier = Modifier.singleTouch("alpha_slider"),
                    title = stringResource(com.ralsato.cutout.R.string.cutout_alphaMask),
                    value = uiState.eraserAlpha,
                    onValueChange = { uiStateOnChange(uiState.copy(eraserAlpha = it)) },
                )
                // 还原
                if (uiState.eraseModel == EraseModel.Restore) {
                    // The background transparency slider appears only in Restore mode and writes
                    // bgAlpha.
                    TextSlider(
                        modifier = Modifier.singleTouch("restore_slider"),
                        title = stringResource(com.ralsato.cutout.R.string.cutout_bg_transparency),
                        value = uiState.bgAlpha,
                        onValueChange = { uiStateOnChange(uiState.copy(bgAlpha = it)) },
                    )
                }
            }
        }
    }
}
