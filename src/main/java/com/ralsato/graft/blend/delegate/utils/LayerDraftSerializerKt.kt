/*
 * Turns the layers of a RenderContent, in order, into a JSON list of drafts. Layers found in
 * layersByName get a fresh draft from their delegate, and other layers reuse their stored draft.
 * Layers that yield no draft are left out, and a Gson exception returns null.
 */
package com.ralsato.graft.blend.delegate.utils

import com.blankj.utilcode.util.GsonUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.draft.GraftDraft

fun TextLayerDelegateUtils.serializeDrafts(renderContent: RenderContent): String? {
    val listDraft = ArrayList<GraftDraft>()
    renderContent.layers.forEach { layer ->
        if (layersByName.values.contains(layer)) {
            delegatesByLayer[layer]?.let {
                val draft = it.createDraft()
                if (draft != null) {
                    listDraft.add(draft)
                }
            }

        } else {
            layer.draft?.let { listDraft.add(it) }
        }
    }

    return try {
        GsonUtils.toJson(listDraft)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

}
