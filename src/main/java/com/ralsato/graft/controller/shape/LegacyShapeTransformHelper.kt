/*
 * Re-centres a shape's fill inside the current bitmap layer when the shape's size differs from the
 * fill's. One applyTransform call cancels the layer's rotation, swaps the layer matrix's previous
 * centring offset for a new one, hands the rotation over to the fill once, and swaps the fill's
 * previous offset for a new one. The rotation record and the fill offset live on the singleton, so
 * every caller shares them. The layer offset is kept in a PointF that the caller owns and passes
 * back on each call.
 */
package com.ralsato.graft.controller.shape

import android.graphics.PointF
import android.graphics.Rect
import java.lang.ref.WeakReference
import com.ralsato.graft.blend.MatrixUtils
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate

/**
 * As a singleton, the rotation marker and the fill offset below persist across all shapes and
 * calls in the process.
 */
@Deprecated(message = "不用了")
object LegacyShapeTransformHelper {

    /**
     * 记录最后一次旋转的角度
     */
    var sharedRotationAngle = Float.MAX_VALUE

    //共享变量
    val sharedTranslateOffset = PointF()

    // The fill that sharedTranslateOffset was last applied to
    private var sharedTranslateOwner: WeakReference<ShapeBitmapContent>? = null

    /**
     * 按形状与填充内容的中心差值调整图层矩阵和填充矩阵
     * @param newContentLayerTranslateData 记录图层矩阵上一次附加的偏移量
     * @param isCompensateAspect 是否先抵消图层的旋转
     */
    fun applyTransform(
        renderContent: RenderContent,
        shapeEntity: ShapeBitmapScale,
        fillEntity: ShapeBitmapContent,
        newContentLayerTranslateData: PointF,
        isCompensateAspect: Boolean = true
    ) {
        // Does nothing when there is no current layer or the layer has no BitmapLayerDelegate.
        renderContent.currentLayer?.apply {
            val delegate = getDelegateAs(BitmapLayerDelegate::class.java)
            delegate?.apply {
                // Holds the fill at its scaled size; Rect.centerX() is an integer, so odd widths
                // round down, e.g. a width of 101 gives a centre of 50.
                val originalRect = Rect()
                if (renderContent.currentLayer != null) {
                    originalRect.set(
                        0,
                        0,
                        fillEntity.scaledWidth.toInt(),
                        fillEntity.scaledHeight.toInt()
                    )
                }
                val newContentRect =
                    Rect(
                        0,
                        0,
                        shapeEntity.scaledWidth.toInt(),
                        shapeEntity.scaledHeight.toInt()
                    )

                //处理旋转
                val curRotation = MatrixUtils.getRotation(delegate.layerMatrix)
                // Cancels the layer's current rotation before the offsets are recomputed, pivoting
                // on the shape's horizontal centre and the layer's original vertical centre.
                if (isCompensateAspect) {
                    delegate.layerMatrix.preRotate(
                        -curRotation, newContentRect.exactCenterX(),
                        delegate.originalRectF.centerY()
                    )
                }

                //重置偏移量
                delegate.layerMatrix.postTranslate(
                    -newContentLayerTranslateData.x,
                    -newContentLayerTranslateData.y
                )

                // The new layer offset is the fill-to-shape centre difference scaled into layer
                // space; e.g. a 200x100 fill, a 100x100 shape and a scale magnitude of 2 give (100
                // - 50) * 2 = 100 horizontally and 0 vertically. It is written back into the
                // caller's PointF so the next call subtracts it first and repeated calls do not
                // add up.
                newContentLayerTranslateData.set(
                    (originalRect.centerX() - newContentRect.centerX()) * MatrixUtils.getScaleXMagnitude(
                        delegate.layerMatrix
                    ),
                    (originalRect.centerY() - newContentRect.centerY()) * MatrixUtils.getScaleYMagnitude(
                        delegate.layerMatrix
                    )
                )

                this.layerMatrix.postTranslate(
                    newContentLayerTranslateData.x,
                    newContentLayerTranslateData.y
                )

                // Float.MAX_VALUE marks that no rotation has been handed to a fill yet; the first
                // call copies the layer's rotation onto the fill about the shape centre, and later
                // calls skip this while the angle stays set.
                if (sharedRotationAngle == Float.MAX_VALUE) {
                    sharedRotationAngle = curRotation
                    fillEntity.transform.postRotate(
                        sharedRotationAngle,
                        newContentRect.centerX().toFloat(),
                        newContentRect.centerY().toFloat()
                    )
                }

                // Removes this fill's previous offset before the new one is computed and applied, the
                // same pattern used for the layer offset.
                if (sharedTranslateOwner?.get() === fillEntity) {
                    fillEntity.transform.postTranslate(
                        -sharedTranslateOffset.x,
                        -sharedTranslateOffset.y
                    )
                }

                val contentRect: Rect
                // With compensateAspect, the fill's height is divided by
                // ShapeFillController.aspectRatio() before its centre is taken, so the centring
                // uses the aspect-corrected height.
                if (fillEntity.compensateAspect) {
                    contentRect =
                        Rect(
                            0, 0, fillEntity.scaledWidth.toInt(),
                            (fillEntity.scaledHeight / ShapeFillController.aspectRatio()).toInt()
                        )

                } else {
                    contentRect =
                        Rect(0, 0, fillEntity.scaledWidth.toInt(), fillEntity.scaledHeight.toInt())
                }

                // This offset moves the content's centre onto the shape's centre; e.g. a 100x100
                // shape and 60x40 content give (50 - 30, 50 - 20) = (20, 30).
                sharedTranslateOffset.set(
                    (newContentRect.centerX() - contentRect.centerX()).toFloat(),
                    (newContentRect.centerY() - contentRect.centerY()).toFloat()
                )
                fillEntity.transform.postTranslate(
                    sharedTranslateOffset.x,
                    sharedTranslateOffset.y
                )
                // Records which fill carries the offset without keeping it alive; the identity
                // check above subtracts the offset only when that same fill instance comes back.
                sharedTranslateOwner = WeakReference(fillEntity)

                // Gives the delegate the shape's bounds as its original rect, after the rotation
                // pivot above has already read originalRectF.
                delegate.setOriginalRectWithBounds(newContentRect)
            }
        }
    }

    fun prepareTransform(
        renderContent: RenderContent,
        shapeEntity: ShapeBitmapScale,
        fillEntity: ShapeBitmapContent,
        newContentLayerTranslateData: PointF,
        isCompensateAspect: Boolean = true
    ) {
        renderContent.currentLayer?.apply {
            val delegate = getDelegateAs(BitmapLayerDelegate::class.java)
        }
    }
}
