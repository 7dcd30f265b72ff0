/*
 * Runs color-keyed mask edits on a cutout layer in background coroutines and applies the results
 * on the main thread. startProcess stores the picked color and snapshots the layer's result into
 * previewBitmap and workBitmap. It passes a further copy through Toolkit.removeColor, pushes an
 * undo transition built from the snapshot, then installs the edited bitmap as the mask.
 * processAgain reruns that call from workBitmap with a color from HueEraseController.Bean and
 * records no undo, while removeWhiteEdge runs CUtils.rmwcpp with the stored tolerance and does
 * record undo. A null renderContent marks the mode as released, which makes ensureNotReleased
 * abort background runs before their results are applied.
 */
package com.ralsato.cutout.mode

import android.graphics.Bitmap
import android.graphics.Color
import app.render.BaseCutoutLayer
import app.render.maskBitmap
import app.render.shadowBitmap
import app.undo.TransitionInfo
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.cutout.controller.HueEraseController
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.TransitionHistory
import com.ralsato.toolkit.Toolkit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * magicStrength and isDelete are read inside each background run, so the values current at that
 * moment apply rather than values captured at construction.
 */
class HueMode(
    renderContent: BaseCutoutLayer?,
    val magicStrength: () -> Float,
    val isDelete: () -> Boolean
) {
    /**
     * Setting this to null is what marks the mode as released for isRelease and ensureNotReleased.
     */
    var renderContent: BaseCutoutLayer? = renderContent
    /**
     * Pre-edit snapshot of the layer result, allocated once from maskBitmap and cleared on later
     * runs; it is the bitmap handed to the undo transition.
     */
    var previewBitmap: Bitmap? = null
    /**
     * Base for processAgain, which edits a copy of it, so repeated calls all start from the same
     * state instead of stacking edits.
     */
    var workBitmap: Bitmap? = null
    private var tolerance: Int = 0
    /**
     * Stays null until startProcess runs; processAgain does nothing while it is null.
     */
    var targetColor: Int? = null
    val points = FloatArray(2)
    /**
     * Set when a run starts and cleared on the main thread when it ends; only processAgain checks
     * it before starting.
     */
    var processing = false

    /**
     * Called after the heavy work and before posting to the main thread; the exception lands in
     * each caller's catch, so a released mode never gets the new mask applied.
     */
    fun ensureNotReleased() {
        if (isRelease()) {
            throw RuntimeException("mode is release!")
        }
    }

    /**
     * Reuses the existing preview by clearing it to transparent, or on first use takes maskBitmap
     * from the layer, then draws resultBitmap over it at the origin so the snapshot matches the
     * layer's current result.
     */
    private fun renderSource(renderContent: BaseCutoutLayer) {
        var previewBitmap = this.previewBitmap
        if (previewBitmap != null) {
            previewBitmap.eraseColor(Color.TRANSPARENT)
        } else {
            previewBitmap = renderContent.maskBitmap
            this.previewBitmap = previewBitmap
        }
        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(previewBitmap)
        canvas.drawBitmap(renderContent.resultBitmap, 0f, 0f, null)
        ImageUtils3.releaseCanvas(canvas)
    }

    /**
     * info is null on the failure paths, so no transition info is passed to hideLoading then.
     */
    fun finishTransition(renderContent: BaseCutoutLayer, info: TransitionInfo?) {
        processing = false
        renderContent.hideLoading(info)
    }

    fun getMaskBitmap(renderContent: BaseCutoutLayer): Bitmap {
        val shadowBitmap = renderContent.shadowBitmap
        return shadowBitmap
    }

    fun isRelease(): Boolean {
        return renderContent == null
    }


    fun clearPoints() {
        points[0] = 0f
        points[1] = 0f
    }

    fun copyWorkBitmap() {
        renderContent?.apply {
            val sourceBitmap = resultBitmap
            workBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
        }
    }


    fun removeWhiteEdge() {
        // Returns before any work or loading indicator when tolerance is 0 or 1, so
        // setTolerance(1) leaves the layer untouched.
        renderContent?.let { renderContent ->
            if (tolerance <= 1) return
            renderContent.showLoading(needCommit = false)
            processing = true
            val scope = GlobalScope
            scope.launch {
                try {
                    val opd = renderContent.name
                    renderSource(renderContent)
                    val destBitmap = renderContent.resultBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    // Source and destination are the same fresh copy, so the layer's resultBitmap
                    // is not modified here.
                    CUtils.rmwcpp(destBitmap,destBitmap, tolerance,true)
                    workBitmap = destBitmap
                    val previewBitmap = previewBitmap ?: throw RuntimeException()
                    // The transition wraps the pre-edit preview, so undoing returns to the state
                    // before this call.
                    val transition = TransitionFactory.factory.createMask(
                        previewBitmap, renderContent.stackKey, opd
                    )
                    ensureNotReleased()
                    // Undo push, mask swap and controller pause all run on the main thread, in
                    // that order, before loading is hidden.
                    withContext(Dispatchers.Main) {
                        val undoStack = TransitionHistory.getOrCreateStack(renderContent.stackKey)
                        undoStack.pushUndo(transition)
                        renderContent.setMaskBitmap(destBitmap)
                        renderContent.pauseController()
                        finishTransition(renderContent, undoStack.transitionInfo)
                    }
                } catch (e: Exception) {
                    // finish state control (status and UI)
                    withContext(Dispatchers.Main) {
                        finishTransition(renderContent, null)
                    }
                }
            }
        }
    }


    fun processAgain(bean: HueEraseController.Bean) {
        if (processing) {
            return
        }
        renderContent?.apply {
            // Requires a prior startProcess, although the color actually used below comes from
            // bean.
            if (targetColor == null) {
                return
            }
            val targetColor = bean.color
            val a = Color.alpha(targetColor)
            val r = Color.red(targetColor)
            val g = Color.green(targetColor)
            val b = Color.blue(targetColor)
            processing = true
            GlobalScope.launch {
                val result = GlobalScope.async {
                    try {
                        var old: Bitmap? = workBitmap
                        // Edits a copy so workBitmap stays the base for the next call.
                        old = old?.copy(Bitmap.Config.ARGB_8888, true)
                        // With magicStrength 0.5, keep mode passes 0.5 × 45 = 22.5 and delete mode
                        // passes 0.5 × 10 = 5.
                        val m = if (!isDelete()) {
                            45
                        } else
                            10
                        if (old != null) {
                            Toolkit.removeColor(shadowBitmap, old, magicStrength() * m, isDelete(), a, r, g, b)
                        }
                        ensureNotReleased()
                        old
                    } catch (e: Exception) {
                        null
                    }
                }.await()
                // Unlike startProcess, no transition is pushed here; getOrCreateStack only ensures
                // the stack exists.
                result?.apply {
                    withContext(Dispatchers.Main) {
                        TransitionHistory.getOrCreateStack(stackKey)
                        setMaskBitmap(result)
                        pauseController()
                        processing = false
                    }
                }
                // A null result covers both an exception and a missing workBitmap; processing is
                // still reset so later calls are not blocked.
                if (result == null) {
                    withContext(Dispatchers.Main) {
                        processing = false
                    }
                }
            }

        }
    }

    /**
     * Discards any base edits by taking a fresh mutable copy of the layer's current result.
     */
    fun resetWorkBitmap() {
        renderContent?.apply {
            workBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, true)
        }
    }

    fun setTolerance(tolerance: Int) {
        this.tolerance = tolerance
    }

    /**
     * backCall gets true after the mask is applied and false on any exception, in both cases on
     * the main thread.
     */
    fun startProcess(renderContent: BaseCutoutLayer, targetColor: Int, backCall:(Boolean)->Unit) {
        renderContent.showLoading(needCommit = false)
        processing = true
        this.targetColor = targetColor
        val a = Color.alpha(targetColor)
        val r = Color.red(targetColor)
        val g = Color.green(targetColor)
        val b = Color.blue(targetColor)
        val scope = GlobalScope

        scope.launch {
            try {
                renderSource(renderContent)
                val previewBitmap = previewBitmap ?: throw RuntimeException()
                val sourceBitmap = renderContent.resultBitmap
                val destBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
                // A separate unedited copy, distinct from destBitmap, which becomes processAgain's
                // base.
                this@HueMode.workBitmap = renderContent.resultBitmap.copy(Bitmap.Config.ARGB_8888, true)

                // With magicStrength 0.5, keep mode passes 0.5 × 40 = 20 and delete mode passes
                // 0.5 × 10 = 5.
                val m = if (!isDelete()) {
                    40
                } else
                    10
                val maskBitmap = renderContent.shadowBitmap
                Toolkit.removeColor(
                    maskBitmap, destBitmap, (magicStrength() * m),
                    isDelete(), a, r, g, b
                )

                val transition = TransitionFactory.factory.createMask(
                    previewBitmap, renderContent.stackKey, renderContent.name
                )
                ensureNotReleased()
                // finish state control (status and UI)

                withContext(Dispatchers.Main) {
                    val undoStack = TransitionHistory.getOrCreateStack(renderContent.stackKey)
                    undoStack.pushUndo(transition)
                    renderContent.setMaskBitmap(destBitmap)
                    renderContent.pauseController()
                    finishTransition(renderContent, undoStack.transitionInfo)
                    backCall(true)
                    processing = false
                }
            } catch (e: Exception) {
                // finish state control (status and UI)
                withContext(Dispatchers.Main) {
                    finishTransition(renderContent, null)
                    backCall(false)
                    processing = false
                }
            }
        }

    }
}
