/*
 * Fits bitmaps into a shape layer and its fill layer by scaling and recentring them.
 * computeFitScale turns two sizes into one uniform scale. placeBitmap and fillWithBitmap replace a
 * layer's content, which resets its matrix, then scale it from the origin and read its new bounds.
 * alignFillToShape scales the fill to cover the shape and moves its centre onto the shape's
 * centre. getBounds reuses its rectangle, so bounds needed after a later transform are copied
 * first.
 */
package app.image.core

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.util.SizeF
import com.ralsato.common_utils.ImageUtils3
import app.image.layer.FillLayer2
import app.image.layer.ShapeLayer
import kotlin.math.sqrt

object LayerFitter {

    /**
     * Squared values, so the square root is taken only for the final ratio.
     */
    private fun SizeF.getDiagonalSquared(): Float = width * width + height * height

    // Scales srcSize to sampleSize's height; with contentScale it is then enlarged to cover
    // sampleSize's width, otherwise shrunk by the ratio of diagonals when it is larger.
    fun computeFitScale(sampleSize: SizeF, srcSize: SizeF, contentScale: Boolean = false): Float {
        // Example with contentScale: a sample of 300x200 and a source of 100x100 give a base of 2;
        // the fitted width of 200 is under 300, so the result is 2 * 1.5 = 3.
        val baseScale = sampleSize.height / srcSize.height

        return if (contentScale) {
            val width = sampleSize.width
            val fittedWidth = srcSize.width * baseScale
            if (!(fittedWidth < width)) baseScale else baseScale * (width / fittedWidth)
        } else {
            val parentDiagonalSquared = sampleSize.getDiagonalSquared()
            val contentDiag = SizeF(
                srcSize.width * baseScale,
                srcSize.height * baseScale
            ).getDiagonalSquared()

            // Example without contentScale: a sample of 100x100 (diagonal squared 20000) and a
            // source of 400x100 give a base of 1 and a diagonal squared of 170000, so the result
            // is sqrt(20000 / 170000), about 0.34.
            if (!(contentDiag > parentDiagonalSquared)) baseScale
            else baseScale * sqrt(parentDiagonalSquared / contentDiag)
        }
    }

    // Returns the shift between the shape's bounds centre before and after the new content is set.
    fun placeBitmap(
        newContent: Bitmap,
        fillEntity: FillLayer2,
        shapeEntity: ShapeLayer,
        useRawContent : Boolean = false,
        fitScale: Boolean = true,
        alignFill: Boolean = true
    ) : PointF{
        // Copied because getBounds returns a rectangle that the layer overwrites on its next
        // bounds read.
        val currentBounds = RectF(shapeEntity.getBounds())
        var scale = 1f
        val point : PointF
        if (!useRawContent){
            val canvas = ImageUtils3.obtainCanvas()
            val bitmapAlpha = newContent.extractAlpha()
            val shapeBitmap = ShadowRenderer.createTintedBitmap(bitmapAlpha, canvas!!)
            ImageUtils3.releaseCanvas(canvas)
            if (fitScale){
                // Uses the shape's current content size, because the content is replaced only
                // afterwards.
                scale = computeFitScale(SizeF(shapeEntity.width.toFloat(),shapeEntity.height.toFloat()), SizeF(shapeBitmap.width.toFloat(),shapeBitmap.height.toFloat()),true)
            }
            // replaceContent resets the matrix, so the scale below starts from identity.
            shapeEntity.replaceContent(shapeBitmap)
            shapeEntity.scale(scale,scale)
            val newBounds = shapeEntity.getBounds()
            if (alignFill){
                alignFillToShape(fillEntity, shapeEntity)
            }
            // Old centre minus new centre: an old centre of (150,150) and new bounds of 0..200
            // give (50,50).
            point = PointF( currentBounds.centerX() - newBounds.centerX() , currentBounds.centerY() - newBounds.centerY() )
        }else{
            ImageUtils3.releaseCanvas(ImageUtils3.obtainCanvas())
            if(fitScale){
                // Raw content is fitted to the fill's scaled size in diagonal mode, and alignFill
                // has no effect in this branch.
                scale = computeFitScale(
                    SizeF(
                        fillEntity.scaledWidth,
                        fillEntity.scaledHeight
                    ),
                    SizeF(
                        newContent.width.toFloat(),
                        newContent.height.toFloat()
                    ),
                    false
                )
            }
            shapeEntity.replaceContent(newContent)
            shapeEntity.scale(scale,scale)
            val newBounds = shapeEntity.getBounds()
            point = PointF( currentBounds.centerX() - newBounds.centerX() , currentBounds.centerY() - newBounds.centerY() )
        }
        return point
    }

    fun alignFillToShape(fillEntity: FillLayer2, shapeEntity: ShapeLayer) {
        val fillExt = SizeF(fillEntity.scaledWidth, fillEntity.scaledHeight)
        val shapeExt = SizeF(shapeEntity.scaledWidth, shapeEntity.scaledHeight)
        // Both sizes are already scaled, so the result multiplies the fill's current scale: a fill
        // of 100x50 against a shape of 200x200 gives 4, which makes the fill 400x200.
        val scale = computeFitScale(shapeExt, fillExt, true)
        fillEntity.scale(scale, scale)
        val shapeBounds = shapeEntity.getBounds()
        val fillBounds = fillEntity.getBounds()
        // Measured after scaling, because scaling about the origin moves the fill's centre.
        val dx = shapeBounds.centerX() - fillBounds.centerX()
        val dy = shapeBounds.centerY() - fillBounds.centerY()
        fillEntity.translate(dx, dy)
    }

    fun fillWithBitmap(
        newContent: Bitmap,
        fillEntity: FillLayer2,
        shapeEntity: ShapeLayer,
        keepOldScale: Boolean = false,
    ) {
        // Without keepOldScale, the new fill is made to cover the shape and is centred on it.
        if (!keepOldScale) {
            fillEntity.replaceContent(newContent)
            alignFillToShape(fillEntity, shapeEntity)
            return
        }

        val oldBounds = fillEntity.getBounds().let { RectF(it) }
        fillEntity.replaceContent(newContent)

        val shapeExt = SizeF(shapeEntity.scaledWidth, shapeEntity.scaledHeight)
        val fillExt = SizeF(fillEntity.scaledWidth, fillEntity.scaledHeight)
        val fitScale = computeFitScale(shapeExt, fillExt, true)

        fillEntity.scale(fitScale, fitScale)

        val newBounds = fillEntity.getBounds()
        // Moves the refitted fill back to its previous centre rather than to the shape's centre.
        val dx = oldBounds.centerX() - newBounds.centerX()
        val dy = oldBounds.centerY() - newBounds.centerY()
        fillEntity.translate(dx, dy)
    }
}
