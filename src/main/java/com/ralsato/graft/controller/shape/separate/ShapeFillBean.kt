package com.ralsato.graft.controller.shape.separate

import app.image.layer.FillLayer2
import app.image.layer.ShapeLayer

data class ShapeFillBean(
    val shapeEntity: ShapeLayer,
    val fillEntity: FillLayer2,
    var _radius: Float,
    var feather: Float = 0f
) {
    /** The two layers and the corner radius, by the names the fill delegate uses. */
    val shapeRef: ShapeLayer get() = shapeEntity
    val fillRef: FillLayer2 get() = fillEntity
    var radius: Float
        get() = _radius
        set(value) { _radius = value }
}
