package com.ralsato.graft.blend.delegate

/** The name some callers give [BaseRenderLayerDelegate]. */
typealias LayerDelegate<V, D> = BaseRenderLayerDelegate<V, D>
