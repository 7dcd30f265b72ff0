/*
 * Renders each graft draft into a layer and lets the graft content composite those layers into one
 * foreground bitmap. It then draws that bitmap onto the base bitmap in place. The placement matrix
 * maps the foreground into the view rect and applies the recorded matrix. It then undoes srcMatrix
 * and rescales from the srcPoint size to the base bitmap size.
 */
package com.ralsato.photoedit.operation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.graft.blend.GraftContent
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.build.LayerBuilderFactory
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.photoedit.PhotoEditManager

class GraftOperation(
    val operationType: String,
    val matrix: Matrix,
    private val srcMatrix: Matrix,
    private val srcPoint: Point,
    val draftList: List<GraftDraft>
) : ImageOperation(operationType) {
    override suspend fun process(baseBitmap: Bitmap, photoEditManager: PhotoEditManager): Bitmap {

        val layers = mutableListOf<GraftLayer>()

        // A draft whose builder returns null from renderLayer is skipped, so layers can be shorter
        // than draftList.
        draftList.forEach {
            LayerBuilderFactory.createBuilder(
                photoEditManager.context,
                photoEditManager.cacheName,
                it
            ).renderLayer(photoEditManager.renderContent.viewSize)?.let { layers.add(it) }
        }

        // The cast throws ClassCastException when renderContent is not a GraftContent.
        val graftContent = photoEditManager.renderContent as GraftContent
        val pictureBitmap = graftContent.renderForegroundLayers(
            layers,
            graftContent.maxOfInts(baseBitmap.width, baseBitmap.height),
           object : SaveHelper.ProgressListener<Int>{
                override fun setValue(value: Int) {
                    // 此处不需要进度回调
                }

            }
        )
        // If no foreground bitmap is produced, baseBitmap is returned unchanged.
        pictureBitmap?.let {

            val canvas = Canvas(baseBitmap)
            val paint = Paint()
            val m = Matrix()
            srcMatrix.invert(m)
            val m2 = Matrix()
            m2.setRectToRect(
                RectF(
                    0f, 0f,
                    it.width.toFloat(), it.height.toFloat()
                ),
                photoEditManager.viewRect,
                Matrix.ScaleToFit.FILL
            )
            matrix?.let {
                m2.postConcat(matrix)
            }
            m.preConcat(m2)
            // Example: a 2000x1500 base with srcPoint (1000, 750) scales by 2 on both axes; a zero
            // srcPoint component makes its factor infinite.
            m.postScale(
                baseBitmap.width.toFloat() / srcPoint.x,
                baseBitmap.height.toFloat() / srcPoint.y
            )
            canvas.drawBitmap(it, m, paint);


        }

        return baseBitmap
    }

    public override fun clone(): Any {
        return super.clone()
    }
}
