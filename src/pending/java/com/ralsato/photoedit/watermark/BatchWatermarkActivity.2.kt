package com.ralsato.photoedit.watermark

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_ui.pickcolor.PickColorView
import com.ralsato.material.bean.ImageBean
import com.ralsato.photoedit.controller.watermark.WatermarkLayout
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean
import com.ralsato.photoedit.controller.watermark.window.WatermarkLayer
import com.ralsato.photoedit.watermark.render.Render
import com.ralsato.photoedit.watermark.render.WatermarkRenderDelegate
import com.ralsato.photoedit.watermark.ui.AdjustmentType
import watermark.ui.AdjustmentSliderBean
import watermark.ui.WatermarkAdjustment
import watermarkui.watermarkImageAndFunLayout
import app.dialog2.SuperDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun WatermarkMain(
    renderDelegate: WatermarkRenderDelegate,
    showEditLayout: MutableState<Boolean>,
    imageBeanList: List<ImageBean>,
    currentImageBean: MutableState<ImageBean>,
    pickColorView: PickColorView,
    backDialog: SuperDialog,
    showLoading: (show: Boolean) -> Unit,
    goSavePage: () -> Unit
) {
    val showEditType = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Runs again each time the current image changes, with loading shown around the image switch.
    LaunchedEffect(currentImageBean.value) {
        showLoading(true)
        renderDelegate.setImageBeanLocked(currentImageBean.value)
        showLoading(false)
    }
    // One slider per AdjustmentType entry; slots 0 to 3 are filled below by position.
    val adjustmentList = remember {
        AdjustmentType.entries.map { AdjustmentSliderBean(it) }
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(colorResource(com.ralsato.material.R.color.pager_material_bg_color_gray))
            .navigationBarsPadding(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(Modifier.fillMaxSize()) {
            Column(
                Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                Render(renderDelegate, Modifier.fillMaxSize())
            }
            watermarkImageAndFunLayout(
                imageBeanList,
                currentImageBean,
                {
                    // -1 opens the adjustment panel, any other index opens the edit layer
                    if (it != -1) {
                        renderDelegate.logOperationBeans()
                        var tempInt = it
                        // With no window and no fill layer, a default WatermarkBean is created
                        // first and editing starts at index 0 instead of the tapped one.
                        if (renderDelegate.windowGroup.isEmpty() && renderDelegate.fillLayer == null) {
                            tempInt = 0
                            renderDelegate.onWatermarkChanged(WatermarkBean(0, 0))
                        }
                        showEditLayout.value = true
                        scope.launch {
                            // The count listener runs only 300 ms after the edit layout is set to
                            // show; if it is still null then, nothing is called.
                            delay(300)
                            renderDelegate.textInputState.countListener?.invoke(tempInt)
                        }
                    } else {
                        if (!renderDelegate.windowGroup.isEmpty() || renderDelegate.fillLayer != null) {
                            // Current values are stored before the panel opens so a cancel can
                            // restore them.
                            renderDelegate.saveCurrentValues()
                            // getOrNull leaves a slider untouched when AdjustmentType has fewer
                            // entries than the index.
                            adjustmentList.getOrNull(0)?.currentProgress?.floatValue =
                                renderDelegate.savedProgress ?: 0f
                            // The saved opacity is scaled down by 8 for the slider, e.g. 200 gives
                            // 25; no saved value gives 0.
                            adjustmentList.getOrNull(1)?.currentProgress?.floatValue =
                                renderDelegate.savedOpacity?.let { it.toFloat() / 8f } ?: 0f
                            adjustmentList.getOrNull(2)?.currentProgress?.floatValue =
                                renderDelegate.savedRotation ?: 0f
                            adjustmentList.getOrNull(3)?.currentProgress?.floatValue = 0f.let {
                                val layerIndex = renderDelegate.savedLayerIndex
                                if (layerIndex != null) {
                                    val i = layerIndex.toInt()
                                    // Maps the 0–255 layer index onto a reversed 0–100 slider,
                                    // e.g. 255 gives 0, 51 gives 80 and 0 gives 100.
                                    100f - (i / 255f) * 100f
                                } else {
                                    it
                                }
                            }
                            showEditType.value = true
                        } else {
                            ToastUtils.ᵢᵢ(com.ralsato.graft.R.string.label_add_watermark_hint)
                        }
                    }
                },
                { //back  确定
                    // True dismisses the back dialog, false goes to the save page.
                    if (it) {
                        backDialog.dismiss()
                    } else {
                        goSavePage()
                    }
                }
            )
        }
        // Installs the handle once per fillLayerHandle instance.
        LaunchedEffect(renderDelegate.fillLayerHandle) {
            renderDelegate.fillLayerHandle.installHandle()
        }
        MaterialTheme {
            val itemProvider = rememberSaveableStateHolder()

            if (showEditLayout.value) {
                // The fixed key keeps the layout's saved state while it is hidden and shown again.
                itemProvider.SaveableStateProvider("EditLayout") {
                    WatermarkLayout(
                        renderDelegate.editState, renderDelegate.textInputState,
                        { showEditLayout.value = false },
                        {
                            // Cancelling hides the layout and undoes the last operation.
                            showEditLayout.value = false
                            renderDelegate.undo()
                        },
                        {
                            renderDelegate.editState.watermark.value = it
                            renderDelegate.onWatermarkChanged(it)
                        },
                        { type, color, isStartPickColor, isReset ->
                            if (isStartPickColor) {
                                pickColorView.startPickColor { pickColor ->
                                    renderDelegate.applyStyleColor(type, Color(pickColor))
                                }
                            } else {
                                // Reset opens the color picker for that type instead of applying a
                                // color.
                                if (isReset) {
                                    renderDelegate.showColorPicker(type)
                                } else {
                                    renderDelegate.applyStyleColor(type, color)
                                }
                            }
                        },
                        {
                            // Shadow changes go through textStyle, then the fill layer is asked to
                            // update before the redraw.
                            renderDelegate.textStyle = renderDelegate.textStyle.copy(shadowBean = it)
                            renderDelegate.fillLayerHandle.requestUpdate()
                            renderDelegate.postInvalidate()
                        },
                        {
                            renderDelegate.textStyle = renderDelegate.textStyle.copy(strokeBean = it)
                            renderDelegate.fillLayerHandle.requestUpdate()
                            renderDelegate.postInvalidate()
                        },
                        {
                            val fill = renderDelegate.fillLayer
                            if (fill != null) {
                                // The font is set off the main thread; fillLayer is read again
                                // inside because it may have become null by then, and the redraw
                                // goes back to Main.
                                scope.launch(Dispatchers.IO) {
                                    renderDelegate.fillLayer?.setFont(it)
                                    withContext(Dispatchers.Main) {
                                        renderDelegate.invalidate2()
                                    }
                                }
                            } else {
                                val window = renderDelegate.windowGroup.currentWindow
                                if (window is WatermarkLayer) {
                                    window.setFont(it)
                                    renderDelegate.invalidate2()
                                }
                            }
                        },
                        {
                            if (renderDelegate.fillLayer != null) {
                                // The incoming style keeps the current shadow and stroke, so a
                                // style change does not drop them; without a fill layer the change
                                // is ignored.
                                it.shadowBean = renderDelegate.textStyle.shadowBean
                                it.strokeBean = renderDelegate.textStyle.strokeBean
                                renderDelegate.textStyle = it
                                renderDelegate.fillLayerHandle.requestUpdate()
                                renderDelegate.postInvalidate()
                            }
                        })
                }
            }
        }
        if (showEditType.value) {
            WatermarkAdjustment(
                Modifier,
                renderDelegate,
                adjustmentList,
                { confirm ->
                    showEditType.value = false
                        if (confirm.not()) {
                        renderDelegate.restoreSavedValues()
                    }
                    // Saved values are cleared on both confirm and cancel, so each opening of the
                    // panel starts from a fresh save.
                    renderDelegate.clearSavedValues()
                })
        }
    }
}
