/*
 * Scales and rotates an android.graphics.Matrix about the canvas centre so that an image turned by
 * its own angle plus an adjustment still covers the whole canvas. The combined angle is first
 * folded. Corner terms then give the needed enlargement. Finally postScale and postRotate append
 * the result to whatever the matrix already holds.
 */
@file:JvmName("ImageMatrixUtil")

package com.ralsato.photoedit.controller

import android.graphics.Matrix
import android.graphics.PointF
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.tan

/**
 * 计算缩放比例，并以 (canvasCx, canvasCy) 为中心对矩阵进行缩放和旋转
 */
fun applyFitScaleRotation(
    matrix: Matrix,
    defScale: PointF,
    bitmapAngle: Float,
    adjustAngle: Float,
    canvasW: Float,
    canvasH: Float,
    canvasCx: Float,
    canvasCy: Float
) {
    val angle = bitmapAngle + adjustAngle
    // Folds the angle into [-90, 90] and keeps its sign: 120 becomes 60, -120 becomes -60, and any
    // multiple of 180 becomes 0, which takes the plain defScale path.
    var absAngle = angle % 180
    if (absAngle > 90) absAngle = 180 - absAngle
    if (absAngle < -90) absAngle = -180 - absAngle
    if (absAngle == 0f) {
        matrix.postScale(defScale.x, defScale.y, canvasCx, canvasCy)
        matrix.postRotate(angle, canvasCx, canvasCy)
    } else {
        var topLeftX: Double; var topLeftY: Double
        var botLeftX: Double; var botLeftY: Double
        var botRightX: Double; var botRightY: Double
        var topRightX: Double; var topRightY: Double
        val radian = Math.toRadians(absAngle.toDouble()).toFloat().toDouble()
        // When adjustAngle is a multiple of 90 (0 included), the half-sides are simply swapped,
        // whatever bitmapAngle is, and the result is max(H/W, W/H): an 800x600 canvas gives 1.333.
        if (adjustAngle % 90 == 0f) {
            topLeftX = canvasH / 2.0
            botLeftX = topLeftX
            botRightX = canvasW / 2.0
            topRightX = botRightX
        } else {
            // Each four-line group reduces to a half-projection of the rotated canvas, for example
            // topLeftX = (W cos r + H sin r)/2 and botLeftX = (W cos r - H sin r)/2.
            topLeftX = canvasW / 2.toDouble()
            topLeftY = canvasH / 2.toDouble() - topLeftX * tan(radian)
            topLeftY *= sin(radian)
            topLeftX = topLeftX / cos(radian) + topLeftY
            botLeftX = canvasW / 2.toDouble()
            botLeftY = canvasH / 2.toDouble() - botLeftX * tan(-radian)
            botLeftY *= sin(-radian)
            botLeftX = botLeftX / cos(-radian) + botLeftY
            botRightX = canvasW / 2.toDouble()
            botRightY = canvasH / 2.toDouble() - botRightX * tan(Math.PI / 2 - radian)
            botRightY *= sin(Math.PI / 2 - radian)
            botRightX = botRightX / cos(Math.PI / 2 - radian) + botRightY
            topRightX = canvasW / 2.toDouble()
            topRightY = canvasH / 2.toDouble() - topRightX * tan(Math.PI / 2 + radian)
            topRightY *= sin(Math.PI / 2 + radian)
            topRightX = topRightX / cos(Math.PI / 2 + radian) + topRightY
        }
        val xScale1 = (2 * topLeftX / canvasW).toFloat()
        val yScale1 = (2 * topRightX / canvasH).toFloat()
        val xScale2 = (2 * botRightX / canvasH).toFloat()
        val yScale2 = (2 * botLeftX / canvasW).toFloat()
        // Taking the largest ratio lets the rotated rectangle cover the canvas for either sign of
        // r; a 100x100 canvas at 45 degrees gives cos r + sin r = 1.414.
        val xScale = max(xScale1, xScale2)
        val yScale = max(yScale1, yScale2)
        val finalScale = max(xScale, yScale)
        // Scaling is appended before rotation, and both are applied about the canvas centre.
        matrix.postScale(
            defScale.x * finalScale,
            defScale.y * finalScale,
            canvasCx,
            canvasCy
        )
        matrix.postRotate(angle, canvasCx, canvasCy)
    }
}
