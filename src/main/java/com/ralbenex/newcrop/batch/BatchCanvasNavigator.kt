/*
 * Moves the batch crop view to another item. It reuses a canvas stored in the batch session when
 * there is one, and otherwise loads a fresh canvas. The navigation coordinator first builds a
 * plan. A cached canvas is swapped in and its saved operation is replayed on the main thread. An
 * uncached one is loaded, repositioned, and written back to the session along with the resulting
 * operation. On both paths the plan's rule, if any, is applied to the final canvas before
 * completion is reported and the current index updated.
 */
package com.ralbenex.newcrop.batch

import android.graphics.Point
import com.ralbenex.newcrop.data.CropImageSession
import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.ui.BatchCropRule
import com.ralbenex.newcrop.ui.BatchModeOptions
import com.ralbenex.newcrop.ui.BatchSwitchMode
import com.ralbenex.newcrop.ui.main.CropCanvasInitializer
import com.ralbenex.newcrop.ui.main.MainContent
import com.ralbenex.newcrop.ui.resolveBatchSwitchMode
import com.ralbenex.newcrop.ui.size.CropSizeCoordinator
import image.source.ImageSource2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * All canvas, operation and mode state is reached through the supplied lambdas, so the navigator
 * keeps no state of its own between moves.
 */
internal class BatchCanvasNavigator(
    private val navigationCoordinator: BatchNavigationCoordinator,
    private val session: BatchCropSession<ImageSource2, CropOperationData, MainContent, Point>,
    private val imageSession: CropImageSession,
    private val canvasInitializer: CropCanvasInitializer,
    private val sizeCoordinator: CropSizeCoordinator,
    private val currentCanvas: () -> MainContent?,
    private val replaceCanvas: (MainContent) -> Unit,
    private val currentOperation: () -> CropOperationData?,
    private val isBatchMode: () -> Boolean,
    private val originalSizeAt: (Int) -> Point,
    private val modeOptions: () -> BatchModeOptions,
    private val applyMode: (BatchSwitchMode) -> Unit,
    private val refreshOriginalOptions: () -> Unit,
    private val applyRule: suspend (BatchCropRule, MainContent, CropOperationData) -> Unit,
    private val updateCurrentIndex: (Int) -> Unit,
) {
    // 已缓存画布时直接回补画布和切换状态，否则重新加载画布并写回会话。
    suspend fun moveTo(nextIndex: Int) = withContext(Dispatchers.IO) {
        // A null plan ends the move right away, before the image session's source is switched or
        // any canvas is touched.
        val plan = navigationCoordinator.prepare(
            targetIndex = nextIndex,
            currentOperation = currentOperation(),
            currentCanvas = currentCanvas(),
            hasItemSwitcher = isBatchMode(),
        ) ?: return@withContext

        val target = plan.item
        val targetFile = target.source
        // Read before any load so the previous canvas's max view size can be carried over to a
        // newly loaded canvas.
        val previousCanvas = currentCanvas()
        imageSession.selectSource(targetFile)
        val targetCanvas = target.canvas
        var targetOperation = target.operation
        if (targetCanvas != null) {
            replaceCanvas(targetCanvas)
            withContext(Dispatchers.Main) {
                // A cached canvas with no stored operation is shown as it is, with no size,
                // options or mode restored.
                targetOperation?.let { operation ->
                    imageSession.restore(targetFile, operation)
                    sizeCoordinator.updateSize(
                        width = operation.cropSize.width,
                        height = operation.cropSize.height,
                    )
                    refreshOriginalOptions()
                    // The selection is preserved here because the operation's previous selected
                    // index is being restored rather than reset.
                    val mode = resolveBatchSwitchMode(
                        rule = plan.rule,
                        targetMode = BatchSwitchMode(
                            isCrop = operation.isCrop,
                            isFreeMode = operation.isFreeMode,
                            selectedIndex = operation.previous,
                        ),
                        options = modeOptions(),
                        preserveSelection = true,
                    )
                    applyMode(mode)
                }
            }
        } else {
            val maxSize = previousCanvas?.getViewMaxSize()
            canvasInitializer.load(targetFile, originalSizeAt(nextIndex))
            currentCanvas()?.index = nextIndex
            if (maxSize != null) currentCanvas()?.setViewMaxSize(maxSize)
            // Suspends until the new canvas finishes repositioning; if there is no canvas it
            // resumes at once so the move cannot hang.
            suspendCoroutine { continuation ->
                val canvas = currentCanvas()
                if (canvas == null) {
                    continuation.resume(Unit)
                } else {
                    canvas.reposition {
                        continuation.resume(Unit)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // A freshly loaded item starts with crop and free mode on, using the current
                // operation's previous index or 0 as the selection.
                val mode = resolveBatchSwitchMode(
                    rule = plan.rule,
                    targetMode = BatchSwitchMode(true, true, currentOperation()?.previous ?: 0),
                    options = modeOptions(),
                    preserveSelection = false,
                )
                applyMode(mode)
                // Stores the loaded canvas in the session so a later visit to this index takes the
                // cached path.
                session.updateAt(nextIndex) { copy(canvas = currentCanvas()) }
            }
            // Read after the mode is applied, so the operation saved for this index reflects the
            // new canvas state.
            targetOperation = currentOperation()
            session.updateAt(nextIndex) { copy(operation = targetOperation) }
        }
        val canvas = currentCanvas()
        plan.rule?.let { rule ->
            val operation = targetOperation
            // The rule is skipped when either the canvas or the operation is missing.
            if (canvas != null && operation != null) applyRule(rule, canvas, operation)
        }
        canvas?.invalidate()

        // Completion and the index update run last, after the rule has been applied and the canvas
        // invalidated.
        navigationCoordinator.complete(nextIndex)
        updateCurrentIndex(nextIndex)
    }
}
