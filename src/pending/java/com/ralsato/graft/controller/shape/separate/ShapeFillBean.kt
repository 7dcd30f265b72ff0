package com.ralsato.graft.controller.shape.separate

import app.image.layer.FillLayer2
import app.image.layer.ShapeLayer

data class ShapeFillBean(
    val shapeEntity: ShapeLayer,
    val fillEntity: FillLayer2,
    var _radius: Float,
    var feather: Float = 0f
)
