package com.ralsato.graft.blend

import android.graphics.Matrix

/**
 * Layer-level steps of the blend editor (fade, scale, fit, deformation), run through the layer
 * transformer of [GraftLayerHelper].
 */
class LayerOperations private constructor() {

    val transformer: GraftLayerHelper.BitmapTransformer get() = GraftLayerHelper.transformer

    /** Sets the layer's opacity, [alpha] from 0 to 1. */
    fun fadeLayer(layer: GraftLayer, alpha: Float) {
        layer.delegate.setAlpha2((alpha.coerceIn(0f, 1f) * 255).toInt())
    }

    /** Scales the layer about its centre. */
    fun scaleLayer(layer: GraftLayer, scaleX: Float, scaleY: Float) {
        transformer.setLayerSkew(layer, scaleX, scaleY)
    }

    /** The matrix that turns a [width] x [height] source to the layer's rotation and flips. */
    fun fitLayerMatrix(
        layer: GraftLayer,
        width: Number,
        height: Number,
        angle: Float = layer.normalizedRotation(),
        matrix: Matrix = Matrix()
    ): Matrix = transformer.buildLayerMatrix(layer, width, height, angle, matrix = matrix)

    fun applyDeformation(layer: GraftLayer, computeMatrix: Boolean) {
        transformer.applyDeformation(layer, computeMatrix)
    }

    companion object {
        @JvmStatic
        val instance: LayerOperations by lazy { LayerOperations() }
    }
}
