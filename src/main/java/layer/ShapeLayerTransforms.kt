package layer

import app.image.layer.ShapeLayer

/** Turns the shape by [degrees] about (px, py), after its present transform. */
fun ShapeLayer.rotateShapeAround(degrees: Float, px: Float, py: Float) = rotate(degrees, px, py)

/** Scales the shape about (px, py), after its present transform. */
fun ShapeLayer.scaleShapeAround(sx: Float, sy: Float, px: Float, py: Float) = scale(sx, sy, px, py)
