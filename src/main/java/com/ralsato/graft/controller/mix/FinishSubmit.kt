/*
 * Finishes a mix submission against a RenderContent in a fixed order. First the selected layers
 * are removed. Then each remaining bitmap layer whose type is not excluded is checked against the
 * draft at the same index. Next the undo and redo events and the loading-dialog event are posted,
 * and only then does onSubmit run.
 */
package com.ralsato.graft.controller.mix

import events.LoadingUtils
import com.ralsato.graft.BlendActivity
import com.ralsato.graft.EventBus
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.GroupBitmapLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.utils.BlendModeHelper

/**
 * 按倒序移除选中层，逐层对照草稿处理，必要时推送 Undo/Redo，
 * 隐藏加载框后回调，并将 BlendActivity 复位到第 0 项。
 */
internal fun MixController.finishSubmit(
    drafts: List<GraftDraft>?,
    isPushJson: Boolean,
    json: String?,
    callback: (Int) -> Unit,
    renderContent: RenderContent,
) {
    // This reverses the list in place, so removal runs from the last entry to the first. With
    // ascending indices, higher positions go first and lower ones stay valid: [1,3] removes 3,
    // then 1.
    selectedIndices.reverse()
    if (selectedIndices.isNotEmpty()) {
        selectedIndices.forEach { renderContent.operating.removeLayerAt(it, true) }
    }

    drafts?.let { allDrafts ->
        renderContent.layers.forEachIndexed { index, layer ->
            if (!renderContent.containsExcludedTitle(layer.layerType)) {
                layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                    if (BlendModeHelper.matchesDraft(delegate, allDrafts[index])) {
                        // A match is taken out of textUtils, which is skipped when null. A
                        // non-match fires the group callback only for image delegates.
                        textUtils?.removeLayer(layer)
                    } else if (layer.isImageDelegate()) {
                        layer.getDelegateAs(GroupBitmapLayerDelegate::class.java)?.invokeCallback()
                    }
                }
            }
        }
    }

    // The undo push depends only on the flag, not on whether json is null.
    if (isPushJson) {
        EventBus.pushUndoEvent.post(json)
        EventBus.cleanRedoEvent.post(true)
    }
    LoadingUtils.hideLoadDialog.post(true)
    onSubmit(callback)
    (activity as? BlendActivity)?.apply {
        setBottomIndex(0)
        setCurrentLayerByBlendMode(0)
    }
}
