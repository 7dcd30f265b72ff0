/*
 * Builds a DefaultBlendLayer, either from a draft or from a plain background flag. With a draft,
 * the layer uses the draft's own isBackground value and gets its properties bound. It keeps that
 * layer only when withTitle returns non-null; otherwise it builds a plain layer from the flag
 * instead. No source layer work is done.
 */
package com.ralsato.graft.blend.build

import android.content.Context
import android.graphics.Point
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.blend.draft.GraftDraft

/**
 * 1. 由 draft 创建
 * 2. 由 background 标志创建
 */
class PaintLayerBuilder : RenderLayerBuilder<DefaultBlendLayer>{
    private var draft: GraftDraft? = null
    private var background = false

    private constructor(context: Context, draft: GraftDraft): super(context){
        // The draft path reads src.isBackground, so this true value matters only when the draft
        // path falls through.
        this.background = true
        this.draft = draft
    }

    private constructor(context: Context, background: Boolean): super(context){
        this.background = background
    }

    /**
     * There is no source layer to lay out.
     */
    override fun layoutSourceLayer(viewWH: Point) {}

    override fun layoutTargetLayer(viewWH: Point) {
        val src = draft
        if (src != null){
            val layer = DefaultBlendLayer(context, viewWH, src.isBackground)
            GraftLayerHelper.instance.binder.bindLayerProperties(src, layer)
            targetLayer = layer
            // If withTitle returns null, the bound draft layer is discarded. The next line then
            // replaces it with an unbound layer built from the background flag, which is true for
            // draft-built instances.
            if (withTitle(src.layerType) != null) return
        }
        targetLayer = DefaultBlendLayer(context, viewWH, background)
    }
    companion object {
        fun createFromDraft(context: Context, graftDraft: GraftDraft): PaintLayerBuilder {
            return PaintLayerBuilder(context, graftDraft)
        }

        fun createBackground(context: Context, background: Boolean): PaintLayerBuilder {
            return PaintLayerBuilder(context, background)
        }
    }
}
