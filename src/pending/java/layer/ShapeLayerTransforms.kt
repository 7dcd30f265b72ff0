package layer

import app.image.layer.ShapeLayer

/** The shape rotate helper's turn of a shape about a point (after its current transform). */
fun ShapeLayer.rotateShapeAround(degrees: Float, px: Float, py: Float) = rotate(degrees, px, py)

/** The shape rotate helper's scale of a shape about a point (after its current transform). */
fun ShapeLayer.scaleShapeAround(sx: Float, sy: Float, px: Float, py: Float) = scale(sx, sy, px, py)
