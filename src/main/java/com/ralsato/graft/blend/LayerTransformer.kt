package com.ralsato.graft.blend

/** Applies a gesture's rotation and scale to a layer, about the gesture's focus point. */
class LayerTransformer private constructor() {

    fun rotate(layer: RenderLayer, degrees: Float, px: Float, py: Float) {
        layer.delegate.postRotateAtPoint(degrees, px, py)
    }

    fun scale(layer: RenderLayer, sx: Float, sy: Float, px: Float, py: Float) {
        layer.delegate.postScaleAt(sx, sy, px, py)
    }

    companion object {
        val instance: LayerTransformer by lazy { LayerTransformer() }
    }
}
