/*
 * Handles a finished mask result: records its transition on the layer's undo stack, refreshes the
 * list, hides the loading indicator, then runs the white-edge removal step on the IO dispatcher in
 * the activity's lifecycle scope.
 */
package com.ralsato.batchmatting

import androidx.lifecycle.lifecycleScope
import app.render.BaseCutoutLayer
import com.ralsato.cutout.mode.MaskBean
import com.ralsato.cutout.transitions.TransitionHistory
import kotlinx.coroutines.launch
import functions.Consumer2

class RemoveWhiteEdgeConsumer<T> (private val layer: BaseCutoutLayer, private val activity: BatchMattingActivity) : Consumer2<MaskBean> {
    override fun accept(t: MaskBean) {
        TransitionHistory.getOrCreateStack(layer.stackKey).pushUndo(t.transition)
        activity.refreshAdapter()
        activity.hideLoad()
        activity.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) { removeWhiteEdgeResult(activity) }
    }
}
