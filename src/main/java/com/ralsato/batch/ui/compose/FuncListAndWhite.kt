/*
 * Builds the editing panel for one batch item: an undo/redo arrow row, a white-edge removal
 * control with an invert-selection switch, and the FunList action buttons. Each tap starts a
 * coroutine in a scope tied to this composition. Undo and redo share one job reference, so only
 * one of them runs at a time. After a successful edit the caller's refreshUndoState is invoked,
 * and on the next recomposition the arrows re-read canUndo and canRedo from controllerFactory. The
 * invert flag is remembered per itemIndex and is read back from the current item after each
 * toggle.
 */
package com.ralsato.batch.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.ralsato.batch.controller.ControllerFactory
import com.ralsato.batch.utils.BatchCutoutUtils
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun FuncListAndWhite(
    controllerFactory: ControllerFactory,
    batchIndex: Int,
    itemIndex: Int,
    compact: Boolean,
    refreshUndoState: () -> Unit,
    manualCutout: () -> Unit,
    erase: () -> Unit,
    background: () -> Unit,
    onHelp: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Runs on first composition and again whenever itemIndex changes, so the undo state is
    // refreshed for the item now shown.
    LaunchedEffect(itemIndex) {
        refreshUndoState()
    }
    // Keyed on itemIndex, so switching items drops the old flag and re-reads it from the new
    // current item. When there is no current item it starts as false.
    val isInvertSelection = remember(itemIndex) {
        mutableStateOf(controllerFactory.getCurrentItemOrNull()?.isInvertSelection() ?: false)
    }
    // These are plain reads, not observed state, so the arrow icons only change when something
    // else, such as refreshUndoState, causes recomposition.
    val canUndo = controllerFactory.canUndo()
    val canRedo = controllerFactory.canRedo()
    // A compact layout insets the arrow row by 10dp on each side, otherwise by 100dp.
    val padding = if (compact) 10.dp else 100.dp
    // A Ref keeps its value across recompositions without triggering one. It holds the running
    // undo or redo job, which serves as the shared in-flight guard.
    val undoRedoJobRef = remember { Ref<Job>() }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = padding, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            AsyncImage(
                model = ImageRequest.Builder(context).data(
                    if (canUndo) com.ralsato.common_ui.R.drawable.ic_previous_enabled else com.ralsato.common_ui.R.drawable.ic_previous_not_enabled
                ).build(),
                contentDescription = "undo",
                modifier = Modifier
                    .size(40.dp)
                    .noAnimClickable {
                        launchUndo(
                            undoRedoJobRef,
                            coroutineScope,
                            controllerFactory,
                            refreshUndoState
                        )
                    },
                contentScale = ContentScale.Crop
            )
            // Reuses the undo drawables, mirrored horizontally by scale(-1f, 1f) so the arrow
            // points the other way.
            AsyncImage(
                model = ImageRequest.Builder(context).data(
                    if (canRedo) com.ralsato.common_ui.R.drawable.ic_previous_enabled else com.ralsato.common_ui.R.drawable.ic_previous_not_enabled
                ).build(),
                contentDescription = "redo",
                modifier = Modifier
                    .size(40.dp)
                    .scale(-1f, 1f)
                    .noAnimClickable {
                        launchRedo(
                            undoRedoJobRef,
                            coroutineScope,
                            controllerFactory,
                            refreshUndoState
                        )
                    },
                contentScale = ContentScale.Crop
            )
        }

        // isMainPaintForeground reads the remembered invert flag, so this view recomposes when
        // toggleInvertSelection writes a new value.
        RemoveWhiteEdgeView(
            modifier = Modifier,
            isCompat = compact,
            isMainPaintForeground = isInvertSelection.value,
            invertSelectionChange = {
                toggleInvertSelection(coroutineScope, controllerFactory, isInvertSelection)
            },
            onValueChangeFinished = { newValue ->
                applyCutoutAt(coroutineScope, controllerFactory, refreshUndoState, newValue)
            }
        )

        // The action callbacks are passed through unchanged.
        FunList(compact, manualCutout, erase, background, onHelp)
    }
}

/**
 * Returns at once while a previous undo or redo job is still active, so rapid taps cannot overlap
 * operations. refreshUndoState runs only when undoBatchItem reports true.
 */
private fun launchUndo(
    undoRedoJobRef: Ref<Job>,
    coroutineScope: CoroutineScope,
    controllerFactory: ControllerFactory,
    refreshUndoState: () -> Unit
) {
    undoRedoJobRef.value?.let { active ->
        if (active.isActive) return
    }
    undoRedoJobRef.value = coroutineScope.launch {
        if (controllerFactory.undoBatchItem()) refreshUndoState()
        // Clears the guard when the job finishes. A completed job is not active anyway, so the
        // next tap would pass the check even without this.
        undoRedoJobRef.value = null
    }
}

/**
 * Mirrors launchUndo but calls redoBatchItem. Because it uses the same reference, an undo still in
 * flight also blocks redo.
 */
private fun launchRedo(
    undoRedoJobRef: Ref<Job>,
    coroutineScope: CoroutineScope,
    controllerFactory: ControllerFactory,
    refreshUndoState: () -> Unit
) {
    undoRedoJobRef.value?.let { active ->
        if (active.isActive) return
    }
    undoRedoJobRef.value = coroutineScope.launch {
        if (controllerFactory.redoBatchItem()) refreshUndoState()
        undoRedoJobRef.value = null
    }
}

private fun toggleInvertSelection(
    coroutineScope: CoroutineScope,
    controllerFactory: ControllerFactory,
    invertSelection: MutableState<Boolean>
) {
    coroutineScope.launch(Dispatchers.Main) {
        BatchCutoutUtils.invertSelectionToggle(controllerFactory.getCurrentItemOrNull())
        // The flag is read back from the item rather than negated locally, so the switch shows
        // whatever state the item actually holds. It is false when there is no current item.
        invertSelection.value = controllerFactory.getCurrentItemOrNull()?.isInvertSelection() ?: false
        controllerFactory.stopPreview()
    }
}

/**
 * The slider's Float is truncated by toInt, so 7.9 becomes 7. The preview is stopped and the undo
 * state refreshed only when removeWhiteEdge returns true. A false result changes neither.
 */
private fun applyCutoutAt(
    coroutineScope: CoroutineScope,
    controllerFactory: ControllerFactory,
    refreshUndoState: () -> Unit,
    newValue: Float
) {
    coroutineScope.launch(Dispatchers.Main) {
        if (BatchCutoutUtils.removeWhiteEdge(controllerFactory.getCurrentItemOrNull(), newValue.toInt())) {
            controllerFactory.stopPreview()
            refreshUndoState()
        }
    }
}
