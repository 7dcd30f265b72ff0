/*
 * Shows a color palette, either full screen or in a modal bottom sheet, and lets the user leave it
 * to sample a color with a pen-style picker that writes the result back into the shared
 * ColorPickerState. PaletteLayout drives the flow. It registers a release action with the factory
 * and renders nothing while the state is not visible. It starts picking when the external request
 * counter changes or when the palette content fires its action callback. startPickColor runs one
 * pick at a time, guarded by isPicking, which also hides the palette during the pick, and it
 * exposes the job through the optional Ref so callers can cancel it.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp

import com.blankj.utilcode.util.LogUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch

@Composable
fun PaletteLayout(
    mode: Int,
    colorPickerFactory: ColorPickerFactory?,
    pickColorPen: ColorPicker,
    paletteState: ColorPickerState = rememberPaletteState(),
    pickColorPenJobRef: Ref<Job>? = null,
    pickColorRequestCount: Int = 0
) {
    // Composition 离开时释放一次
    DisposableEffect(colorPickerFactory) {
        // Keyed on the factory, so a new factory value disposes the previous release action before
        // creating a fresh one.
        val releaseAction = colorPickerFactory?.createPickerAction(paletteState)
        onDispose {
            releaseAction?.invoke()
        }
    }
    // Kept above the early return, so the last handled request count survives while hidden.
    val handledPickRequestCount = remember { mutableStateOf(0) }
    // While hidden, nothing below composes, so the remembered scope leaves composition and is
    // cancelled, which cancels a running pick and lets its finally block reset the flags.
    if (!paletteState.visible) {
        return
    }
    val scope = rememberCoroutineScope()
    val isPicking = remember { mutableStateOf(false) }

    // Example: the count goes from 0 to 1 and a pick starts. After the palette is hidden and shown
    // again, the effect relaunches with 1, but the handled value is already 1, so nothing happens.
    // Only a change to 2 starts another pick, and 0 never starts one.
    LaunchedEffect(pickColorRequestCount) {
        if (pickColorRequestCount > 0 && pickColorRequestCount != handledPickRequestCount.value) {
            handledPickRequestCount.value = pickColorRequestCount
            startPickColor(
                scope = scope,
                pickColorPenJobRef = pickColorPenJobRef,
                isPicking = isPicking,
                pickColorPen = pickColorPen,
                paletteState = paletteState
            )
        }
    }

    // The palette is hidden for the whole pick. onDismiss here starts a pick rather than closing
    // the palette.
    AdapterColorPicker(
        mode = mode,
        visible = !isPicking.value,
        paletteState = paletteState,
        onDismiss = {
            startPickColor(
                scope = scope,
                pickColorPenJobRef = pickColorPenJobRef,
                isPicking = isPicking,
                pickColorPen = pickColorPen,
                paletteState = paletteState
            )
        },
        color = Color(0xFFF2F2F2)
    )
}

private fun startPickColor(
    scope: CoroutineScope,
    pickColorPenJobRef: Ref<Job>?,
    isPicking: MutableState<Boolean>,
    pickColorPen: ColorPicker,
    paletteState: ColorPickerState,
) {
    LogUtils.getConfig().setStackDeep(10)
    LogUtils.e("test__", "===startPickColor===")
    LogUtils.getConfig().setStackDeep(1)
    // A call made while a pick is running returns at once, so this state never has two pick jobs
    // at the same time.
    if (isPicking.value) return
    isPicking.value = true
    val job = scope.launch {
        try {
            // Waits one frame so the recomposition that hides the palette can happen before
            // picking begins.
            awaitFrame()
            // Color.Unspecified means no color was taken, and the state is left unchanged.
            pickColorPen.pickColor { }.let { colorValue ->
                if (colorValue != Color.Unspecified) {
                    paletteState.onColorChanged(colorValue!!)
                }
            }
        } finally {
            // The finally block runs on completion, failure or cancellation, so the Ref is cleared
            // and the palette shows again in every case.
            pickColorPenJobRef?.value = null
            isPicking.value = false
        }
    }
    // The job is stored after launch so that a holder of the Ref can cancel the pick.
    pickColorPenJobRef?.value = job
}


/**
 * Remembered per call site, so each caller that relies on the default gets its own state.
 */
@Composable
fun rememberPaletteState(): ColorPickerState = remember { ColorPickerState() }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdapterColorPicker(
    mode: Int,
    visible: Boolean,
    paletteState: ColorPickerState,
    onDismiss: () -> Unit,
    color: Color = Color.Transparent,
) {
    // Mode 1 shows the picker full screen. Any other value uses a bottom sheet.
    when (mode) {
        1 -> {
            if (!visible) {
                return
            }

            ColorPickerContent(
                modifier = Modifier.fillMaxSize(),
                paletteState = paletteState,
                onDismiss = onDismiss,
                color = color
            )
        }
        else -> {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // Created even when not visible. Rejecting PartiallyExpanded, together with
                // skipPartiallyExpanded, keeps the sheet moving only between Expanded and Hidden.
                val sheetState = rememberModalBottomSheetState (
                    skipPartiallyExpanded = true,
                    confirmValueChange = { it != SheetValue.PartiallyExpanded }
                )

                if (visible) {
                    ModalBottomSheet(
                        onDismissRequest = {
                            paletteState.onDismiss()
                        },
                        modifier = Modifier,
                        sheetState = sheetState,
                        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
                        containerColor = color,
                        dragHandle = { }
                    ) {
                        // No color is passed, so the content stays transparent over the colored
                        // sheet container.
                        ColorPickerContent(
                            modifier = Modifier,
                            paletteState = paletteState,
                            onDismiss = onDismiss,
                        )

                    }
                }
            }
        }
    }
}

@Composable
private fun ColorPickerContent(
    modifier: Modifier,
    paletteState: ColorPickerState,
    onDismiss: () -> Unit,
    color: Color = Color.Transparent,
) {
    val overlayStore = paletteState.overlayState

    ColorPicker(
        modifier = modifier,
        color = paletteState.color,
        getPaletteType = { paletteState.selectedIndex },
        onChangePaletteType = { index -> paletteState.selectedIndex = index },
        store = overlayStore,
        containerColor = color,
        onColorChange = { newColor ->
            paletteState.onColorChanged(newColor)
        },
        onAction = {
            onDismiss.invoke()
        },
        onBack = {
            paletteState.onDismiss()
        },
        onReset = {
            paletteState.onColorConfirmed(paletteState.color)
        }
    )
}

// Opens the picker without an initial color.
fun ColorPickerHost.showColorPicker(listener: ColorChangeListener) {
    // Unspecified serves as the initial color.
    requestColor(Color.Unspecified, listener)
}
