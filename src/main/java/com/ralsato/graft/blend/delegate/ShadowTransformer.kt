/*
 * Derives a shadow's offset matrix from its angle, distance and scale, all kept in the shared
 * Shadow object. updateRotation and updateDistance turn the angle and a percentage of
 * shadowMaxDistance into shadowTranslateX/Y. updateShadowMatrix then rebuilds shadowMatrix from
 * those values. updateScale changes the scale and rebuilds the matrix.
 */
package com.ralsato.graft.blend.delegate

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.ralsato.graft.blend.MatrixUtils
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class ShadowTransformer(
    val shadow: ShadowDelegate.Shadow,
    val layerMatrix: Matrix,
    val iconMatrix: Matrix
) {

    fun updateShadowMatrix(
        layerMatrix: Matrix,
        shadowObj: ShadowDelegate.Shadow = shadow,
        bitmap: Bitmap?,
        updateBounds: Boolean = false
    ) {
        val shadowMatrix = shadowObj.shadowMatrix
        // With no bitmap the method returns before reset, so the previous shadow matrix is kept.
        bitmap ?: return
        shadowMatrix.reset() // 重置矩阵
        // 取源矩阵较大的缩放比例（未使用）
        val scale = if (MatrixUtils.getScaleXMagnitude(layerMatrix) > MatrixUtils.getScaleYMagnitude(layerMatrix)) {
            MatrixUtils.getScaleXMagnitude(layerMatrix)
        } else {
            MatrixUtils.getScaleYMagnitude(layerMatrix)
        }
        // If the layer and icon X scales have opposite signs, the offset is negated: translateX 10
        // at scale 2 becomes -20 when the layer is mirrored (scaleX -1) and the icon is not.
        val shadowTranslateScaleX = when {
            MatrixUtils.getValueAt(layerMatrix, Matrix.MSCALE_X) * MatrixUtils.getValueAt(
                iconMatrix, Matrix.MSCALE_X
            ) < 0f -> {
                (shadowObj.shadowTranslateX * shadowObj.shadowScale) * -1f
            }

            else -> {
                shadowObj.shadowTranslateX * shadowObj.shadowScale
            }
        }
        val shadowTranslateScaleY = when {
            MatrixUtils.getValueAt(layerMatrix, Matrix.MSCALE_Y) * MatrixUtils.getValueAt(
                iconMatrix,
                Matrix.MSCALE_Y
            ) < 0f -> {
                (shadowObj.shadowTranslateY * shadowObj.shadowScale) * -1f
            }

            else -> {
                shadowObj.shadowTranslateY * shadowObj.shadowScale
            }
        }
        // 设置位移
        shadowMatrix.postTranslate(
            shadowTranslateScaleX,
            shadowTranslateScaleY,
        )
        // The pivot is the center of the bitmap rectangle after translation, so this scale keeps
        // the shadow's center in place. The translation above already includes shadowScale.
        if (updateBounds) {
            val bounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            shadowMatrix.mapRect(bounds)
            shadowMatrix.postScale(
                shadowObj.shadowScale, shadowObj.shadowScale, bounds.centerX(), bounds.centerY()
            )
        }
    }

    fun updateScale(scale: Float, bitmap: Bitmap?) {
        // Rebuilds only the translation, because updateBounds stays false.
        shadow.shadowScale = scale
        updateShadowMatrix(layerMatrix, bitmap = bitmap)
    }

    // 修改阴影角度
    fun updateRotation(degree: Float, bitmap: Bitmap?) {
        shadow.shadowRotateDegree = degree
        // Uses the stored distance again, so the offset is recomputed for the new angle.
        updateDistance(shadow.shadowDistance, bitmap)
    }

    // 修改阴影位置
    fun updateDistance(distance: Int, bitmap: Bitmap?) {
        // 修改位置
        shadow.shadowDistance = distance
        // Example: degree 90, shadowMaxDistance 40 and distance 50 give a translate of 20, so X is
        // about 0 and Y is 20.
        val radians = shadow.shadowRotateDegree / 180 * PI
        // Distance is a percentage, and dividing by 100f keeps the division in floating point: 100
        // gives the full shadowMaxDistance and 0 gives no offset.
        val shadowTranslate = shadow.shadowMaxDistance * (shadow.shadowDistance / 100f)
        shadow.shadowTranslateX = (cos(radians) * shadowTranslate).toFloat()
        shadow.shadowTranslateY = (sin(radians) * shadowTranslate).toFloat()
        updateShadowMatrix(layerMatrix, bitmap = bitmap)
    }
}
