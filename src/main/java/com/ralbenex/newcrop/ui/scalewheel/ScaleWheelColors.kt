package com.ralbenex.newcrop.ui.scalewheel

import android.graphics.Canvas
import android.graphics.PointF

// The wheel draws its small dots in the wheel colour and its big dots in the scale colour.
internal fun ScaleWheelDrawer.drawScaleWheel(
    canvas: Canvas,
    center: PointF,
    radius: Float,
    textRadius: Float,
    wheelColor: Int,
    scaleColor: Int,
    textColor: Int,
    textSize: Float,
    alpha: Float,
) = drawScaleWheel(
    canvas, center, radius, textRadius,
    smallDotColor = wheelColor,
    bigDotColor = scaleColor,
    textColor = textColor,
    textSize = textSize,
    alphaFraction = alpha,
)
