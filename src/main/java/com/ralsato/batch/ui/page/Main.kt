/*
 * Renders the batch cutout editor screen from the view model's UI state and routes user actions
 * back to the view model and the controller factory. Each recomposition first pushes the current
 * items, index and controller type into the factory, then builds the slot composables that
 * EditorScaffold lays out: top bar, preview, controller panel, function list, erase undo row and
 * palette. Controllers report finished work through a counter that makes the undo and redo flags
 * recompute. Two job references track running color picks so that a layout change or a toggle can
 * cancel or restart them. A loading overlay is drawn above everything while the state says it is
 * loading.
 */
package com.ralsato.batch.ui.page

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalResources
import com.ralsato.batch.bean.ItemBatchBean
import com.ralsato.batch.controller.ControllerFactory
import com.ralsato.batch.controller.ControllerType
import com.ralsato.batch.controller.EraseController
import com.ralsato.batch.controller.background.BackgroundBean
import com.ralsato.batch.ui.compose.EditorScaffold
import com.ralsato.batch.ui.compose.FuncListAndWhite
import com.ralsato.batch.ui.compose.erase.EraseUndoButton
import com.ralsato.batch.ui.compose.scaffold.Controller as ControllerContent
import com.ralsato.batch.ui.compose.scaffold.TopBar as EditorTopBar
import com.ralsato.batch.ui.compose.scaffold.Content as PreviewPane
import com.ralsato.batch.viewmodel.BatchCutoutViewModel
import com.ralsato.LocalAdaptiveUiValues
import com.ralsato.common_ui.colorpicker.compose.PaletteLayout
import com.ralsato.common_ui.colorpicker.compose.PaletteListener
import com.ralsato.common_ui.colorpicker.compose.PaletteState
import com.ralsato.common_ui.colorpicker.compose.PickColorPen
import com.ralsato.common_ui.colorpicker.compose.ResultCallback
import com.ralsato.common_ui.colorpicker.compose.rememberPickColorPenHandler
import com.ralsato.common_ui.compose.loadingLayout
import com.ralsato.knockout.touch.provideSingleTouchManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

@Composable
fun Main(
    modifier: Modifier,
    isExpanded: Boolean,
    isClickEnabled: Boolean,
    viewModel: BatchCutoutViewModel,
    controllerFactory: ControllerFactory,
    rightPadding: Float,
    onRetry: (ItemBatchBean?) -> Unit,
    manualCutout: (ItemBatchBean?) -> Unit,
    onBack: () -> Unit,
    onHelp: () -> Unit,
    onSave: () -> Unit
) {
    // Each slot lambda reads uiState.value itself, so a state change recomposes only the slots
    // that read it.
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalResources.current
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    // Controllers bump this counter through onDone, and reading it below ties the erase flags to
    // that signal.
    val refreshPalettePickRequestCount = remember { mutableIntStateOf(0) }
    val paletteState = remember { PaletteState() }
    val selectedBatchItems = uiState.value.batchItems
    val selectedBatchIndex = uiState.value.batchIndex
    val controller = uiState.value.controllerType
    val onSetRefreshPalettePickRequestCount: () -> Unit = { refreshPalettePickRequestCount.intValue++ }
    val onSubLoadingClick = { it: Boolean -> viewModel.setLoading(it) }
    val setSelectedBatchIndex = { index: Int -> viewModel.setBatchIndex(index) }

    // Runs on every recomposition of Main and before any getController or getCurrentItemOrNull
    // call below, so controllers always see the latest items, index and type.
    controllerFactory.update(
        resources = context,
        batchItems = selectedBatchItems,
        batchIndex = selectedBatchIndex,
        controllerType = controller,
        onDone = onSetRefreshPalettePickRequestCount,
        showLoading = onSubLoadingClick,
        onBatchIndexChange = setSelectedBatchIndex
    )

    // Reading the counter makes these values recompute whenever a refresh is requested.
    val hasChanges = refreshPalettePickRequestCount.intValue.let { controllerFactory.hasEraseChanges() }
    // isEraseReady feeds the redo or restore flags, and hasEraseChanges feeds the undo or revoke
    // flags.
    val isProcessing = refreshPalettePickRequestCount.intValue.let { controllerFactory.isEraseReady() }
    val saveableStateHolder = rememberSaveableStateHolder()
    val adaptive = LocalAdaptiveUiValues.current
    val colorPickerState = rememberPickColorPenHandler()
    // Keyed on the handler, so the callback is rebuilt only when the handler instance changes; a
    // null pick result throws at the !! in the suspending caller.
    val resultCallbackForColorPicker = remember(colorPickerState) {
        object :
            ResultCallback {
            override suspend fun pickColor(onColorChanged: (Color) -> Unit): Color {
                return colorPickerState.pickColor(onColorChanged)!!
            }
        }
    }
    // Refs hold the jobs without triggering recomposition; a non-null background job means a
    // background color pick is in progress.
    val bgColorJobRef = remember { Ref<Job>() }
    val pickLiveColorJobRef = remember { Ref<Job>() }
    // The value is handed to PaletteLayout. It is reset to 0 when the palette opens and
    // incremented after a live pick is cancelled on a layout change.
    val pickRequestCount = remember { mutableIntStateOf(0) }

    // Runs on first composition and whenever isExpanded flips. For an erase controller it re-inits
    // the cursor, then resets the current item's zoom and fires the controller's listener.
    LaunchedEffect(key1 = isExpanded) {
        (controllerFactory.getController(uiState.value.controllerType) as? EraseController)?.initCursor()
        controllerFactory.getCurrentItemOrNull()?.resetZoom()
        controllerFactory.getController(uiState.value.controllerType).fireListener()
        // Restart a running background color pick so it follows the new layout.
        if (bgColorJobRef.value != null) {
            bgColorJobRef.value?.cancel()
            // The old job is cancelled before the new one is stored, so only the new job can clear
            // the ref in its finally block.
            bgColorJobRef.value = scope.launch {
                try {
                    // Waiting one frame lets the new layout be measured before picking starts.
                    awaitFrame()
                    // runCatching also catches cancellation, so a cancelled or failed pick never
                    // sets the background; only onSuccess applies a color.
                    runCatching {
                        colorPickerState.pickColor(null)
                    }.onSuccess { pickedColor ->
                        controllerFactory.setBackground(BackgroundBean(color = pickedColor!!.toArgb()))
                    }
                } finally {
                    // The ref is cleared only if it still points to this job, so a job that ends
                    // late cannot null out a newer job started at 105 or 165.
                    if (bgColorJobRef.value == coroutineContext[Job]) {
                        bgColorJobRef.value = null
                    }
                }
            }
        }
        // cancelAndJoin waits until the live pick has fully stopped, and only then changes the
        // count passed to PaletteLayout.
        if (pickLiveColorJobRef.value?.isActive == true) {
            pickLiveColorJobRef.value?.cancelAndJoin()
            pickRequestCount.intValue++
        }
    }
    // Composes the pen tied to the same handler whose pickColor the callbacks and jobs call.
    PickColorPen(
        handler = colorPickerState
    )

    val topBar: @Composable () -> Unit = {
            EditorTopBar(
                controllerType = uiState.value.controllerType,
                index = uiState.value.batchItems.size,
                saveableStateHolder = saveableStateHolder,
                onChange = { index, _ -> controllerFactory.setBackgroundFlag(index == 1) },
                expanded = uiState.value.isExpand,
                onBack = onBack,
                onHelp = onHelp,
                onExpand = { viewModel.updateExpandIndex() },
                onSave = onSave
            )
    }
    val middleBar: @Composable () -> Unit = {
        PreviewPane(
            state = controllerFactory.getController(uiState.value.controllerType),
            previewMode = uiState.value.isExpand,
            wide = isClickEnabled,
            showRetry = uiState.value.showRetryBtn,
            batchItems = uiState.value.batchItems,
            onManualAdjustment = { viewModel.updateExpandIndex(it) },
            onRetry = onRetry
        )
    }
    // Shown only when expanded with a controller selected, which makes it mutually exclusive with
    // the function list below.
    val bottomBar = @Composable {
        if (uiState.value.isExpand && uiState.value.controllerType != ControllerType.None) {
            ControllerContent(
                controllerType = uiState.value.controllerType,
                controllerFactory = controllerFactory,
                key = uiState.value.batchIndex,
                spanCount = uiState.value.netRefreshCount,
                showHandle = isExpanded,
                allowRevoke = hasChanges,
                allowRestoreRevoke = isProcessing,
                showPickColor = { enabled ->
                    if (enabled) {
                        // Enabling stores the new job in the ref so that disabling, or a layout
                        // change at 98, can cancel it.
                        bgColorJobRef.value = scope.launch {
                            try {
                                runCatching {
                                    colorPickerState.pickColor(null)
                                }.onSuccess { pickedColor ->
                                    controllerFactory.setBackground(BackgroundBean(color = pickedColor!!.toArgb()))
                                }
                            } finally {
                                if (bgColorJobRef.value == coroutineContext[Job]) {
                                    bgColorJobRef.value = null
                                }
                            }
                        }
                    } else {
                        // Clearing right after cancel means the job's finally finds a mismatch and
                        // leaves the ref as null.
                        bgColorJobRef.value?.cancel()
                        bgColorJobRef.value = null
                    }
                },
                showPaletteLayout = {
                    viewModel.setPaletteLayout(true)
                },
                showLoading = { viewModel.setLoading(it) },
                eraseEnabled = isClickEnabled,
                hideFun = {
                    viewModel.clearController()
                }
            )
        }
    }
    // Shown only when expanded with no controller selected (ControllerType.None).
    val pannel = @Composable {
        if (uiState.value.isExpand && uiState.value.controllerType == ControllerType.None) {
            val currentUiState = uiState.value
            // batchIndex receives the undo refresh counter and itemIndex receives the current
            // batch index, so the list recomposes after undo refreshes or item switches.
            FuncListAndWhite(
                controllerFactory = controllerFactory,
                batchIndex = currentUiState.refreshUndoStateCount,
                itemIndex = currentUiState.batchIndex,
                compact = isClickEnabled,
                refreshUndoState = { viewModel.refreshUndo() },
                manualCutout = {
                    manualCutout.invoke(controllerFactory.getCurrentItemOrNull())
                },
                erase = { viewModel.setEraseController() },
                background = { viewModel.setBackgroundController() },
                onHelp = onHelp
            )
        }
    }

    // Shown only in erase mode. Undo maps to clearErase and is enabled by hasChanges; redo maps to
    // applyErase and is enabled by isProcessing.
    val bottomBar1 = @Composable {
        if (uiState.value.isExpand && uiState.value.controllerType == ControllerType.Erase) {
            EraseUndoButton(
                canUndo = hasChanges,
                canRedo = isProcessing,
                onUndo = {
                    controllerFactory.clearErase()
                },
                onRedo = {
                    controllerFactory.applyErase()
                }
            )
        }
    }
    val palette: @Composable () -> Unit = {
        LaunchedEffect(uiState.value.showPaletteLayout) {
            if (uiState.value.showPaletteLayout) {
                // Opening the palette cancels any live pick and resets the count before a new
                // color request starts from black.
                pickLiveColorJobRef.value?.cancel()
                pickLiveColorJobRef.value = null
                pickRequestCount.intValue = 0
                paletteState.requestColor(
                    Color.Black,
                    object : PaletteListener {
                        // Choosing a color applies it as the background and closes the palette; a
                        // dismiss only closes it, and previews are ignored.
                        override fun onColorChanged(color: Color) {
                            controllerFactory.setBackground(BackgroundBean(color = color.toArgb()))
                            viewModel.setPaletteLayout(false)
                        }

                        override fun onColorPreview(color: Color) {}

                        override fun onDismiss() {
                            viewModel.setPaletteLayout(false)
                        }
                    }
                )
            }
        }

        PaletteLayout(
            adaptive,
            null,
            resultCallbackForColorPicker,
            paletteState,
            pickLiveColorJobRef,
            pickRequestCount.intValue
        )
    }
    Box(
        modifier = modifier
            .provideSingleTouchManager(),
        contentAlignment = Alignment.TopStart
    ) {
        EditorScaffold(
            modifier = Modifier.fillMaxSize(),
            widthFraction = rightPadding,
            topBar = topBar,
            content = middleBar,
            controller = bottomBar,
            funcList = pannel,
            eraseUndoButton = bottomBar1,
            paletteLayout = palette,
            isLandscape = isExpanded
        )
        // Declared after the scaffold inside the Box, so the loading layout draws on top of it.
        if (uiState.value.isLoading) {
            loadingLayout()
        }
    }
}
