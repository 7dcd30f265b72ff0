/*
 * Shows the bottom control panel for the active controller mode, passing UI events to the
 * ControllerFactory and its controllers. In erase mode it installs a drawing-state listener on the
 * EraseController so EraseView can reflect whether the user is touching, and sends undo, redo,
 * confirm and cancel to the factory. In background mode it keeps the selected background bean in
 * local state and handles three kinds of items: tool items, plain colors, and beans that must be
 * downloaded first. Any other controller type shows an empty full-width box.
 */
package com.ralsato.batch.ui.compose.scaffold

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.blankj.utilcode.util.ToastUtils
import com.ralsato.batch.controller.ControllerFactory
import com.ralsato.batch.controller.ControllerType
import com.ralsato.batch.controller.EraseController
import com.ralsato.batch.controller.background.BgUtils
import com.ralsato.batch.preview.clear
import com.ralsato.batch.preview.reset
import com.ralsato.batch.ui.compose.bg.BgView
import com.ralsato.batch.ui.compose.erase.EraseView
import com.ralsato.knockout.touch.singleTouchConsumer

import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun Controller(
    controllerType: ControllerType,
    controllerFactory: ControllerFactory,
    key: Int,
    spanCount: Int,
    showHandle: Boolean,
    allowRevoke: Boolean,
    allowRestoreRevoke: Boolean,
    showPickColor: (Boolean) -> Unit,
    showPaletteLayout: () -> Unit,
    showLoading: (Boolean) -> Unit,
    eraseEnabled: Boolean,
    hideFun: () -> Unit,
) {
    // Coroutines launched here are cancelled when Controller leaves the composition; a running
    // background download then still runs its finally block and its completion handler.
    val coroutineScope = rememberCoroutineScope()

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Only Erase and Background draw anything; every other type falls through to the empty
        // branch.
        when (controllerType) {
            ControllerType.Erase -> {
                // Set to true by the controller while a stroke is being drawn and passed to
                // EraseView as isTouching.
                val eraseDrawingState = remember { mutableStateOf(false) }
                // A safe cast, so if the factory returns some other controller type no listener is
                // installed and isTouching stays false.
                val eraseController =
                    controllerFactory.getController(ControllerType.Erase) as? EraseController

                // Keyed on the controller instance, so a different instance disposes the old
                // listener before a new one is set.
                DisposableEffect(eraseController) {
                    eraseController?.onDrawingStateChanged = { drawing ->
                        eraseDrawingState.value = drawing
                    }

                    // Detaches the listener so the controller stops writing into this state, and
                    // clears the flag so a new controller does not start with a stale touching
                    // state.
                    onDispose {
                        if (eraseController?.onDrawingStateChanged != null) {
                            eraseController.onDrawingStateChanged = null
                        }
                        eraseDrawingState.value = false
                    }
                }

                EraseView(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .singleTouchConsumer("erase"),
                    compact = eraseEnabled,
                    useSeparateView = showHandle,
                    onCancel = {
                        controllerFactory.getController(ControllerType.Erase).reset()
                        hideFun()
                    },
                    onConfirm = {
                        showLoading(true)
                        controllerFactory.getController(ControllerType.Erase).removeEndCallback {
                            // The panel hides and loading clears only when the controller invokes
                            // this callback, not when the button is pressed.
                            hideFun()
                            showLoading(false)
                        }
                    },
                    canUndo = allowRevoke,
                    canRedo = allowRestoreRevoke,
                    onUndo = { controllerFactory.clearErase() },
                    onRedo = { controllerFactory.applyErase() },
                    isTouching = eraseDrawingState.value,
                    onUiStateChange = { eraseUiState -> controllerFactory.setEraseUiState(eraseUiState) },
                )
            }

            ControllerType.Background -> {
                val backgroundSelected =
                    remember(key) {
                        mutableStateOf(controllerFactory.getCurrentItemOrNull()?.backgroundBean)
                    }

                val selected = backgroundSelected.value
                BgView(
                    modifier = Modifier
                        .align(Alignment.BottomCenter),
                    isPickerShown = showHandle,
                    spanCount,
                    showPickColor = showPickColor,
                    itemClick = { index, bean, finish ->
                        if (bean.drawableResId != null) {
                            // Items with a drawable resource act as tools rather than backgrounds:
                            // the selection is cleared, and index 0 opens the color picker while
                            // any other index opens the palette.
                            backgroundSelected.value = null

                            if (index == 0) {
                                showPickColor(true)
                            } else {
                                showPaletteLayout()
                            }
                            finish()
                        } else if (bean.color != null) {
                            // Color items are applied at once without any download.
                            backgroundSelected.value = bean
                            controllerFactory.setBackground(bean)
                            finish()
                        } else {
                            // Items with neither a drawable nor a color are downloaded through
                            // BgUtils, and the lambda passed to downFile turns loading on. The
                            // result is a pair holding a success flag and an error.
                            val job = coroutineScope.launch(Dispatchers.Main) {
                                val resultValue = try {
                                    with(BgUtils) { bean.downFile {
                                        showLoading(true)
                                    } }
                                } finally {
                                    // Hidden whether the download succeeded, failed or was cancelled.
                                    showLoading(false)
                                }
                                // The selection and the factory background change only after a
                                // successful download, and a failure leaves the previous selection
                                // in place.
                                if (resultValue.first) {
                                    backgroundSelected.value = bean
                                    controllerFactory.setBackground(bean)
                                } else {
                                    // A host lookup failure gets the network-error toast, and
                                    // every other failure gets the generic error toast.
                                    if (resultValue.second is UnknownHostException) {
                                        ToastUtils.showShort(com.ralsato.common_ui.R.string.dialog_network_error)
                                    } else {
                                        ToastUtils.showShort(com.ralsato.material.R.string.mine_unknown_error)
                                    }
                                }
                            }
                            // Runs whether the job completes, throws or is cancelled, so BgView's
                            // finish callback is reached even when the download fails or the panel
                            // is removed.
                            job.invokeOnCompletion {
                                finish()
                            }
                        }
                    },
                    bean = selected,
                    onCancel = {
                        controllerFactory.getController(ControllerType.Background).reset()
                        hideFun()
                    },
                    onConfirm = {
                        controllerFactory.getController(ControllerType.Background).clear()
                        hideFun()
                    },
                )
            }

            else -> {}
        }
    }
}
