/*
 * Fills painted regions of a bitmap with a native inpainting routine. renderMask draws the user's
 * path history onto a transparent mask that matches the input's size, using a shared lazy paint
 * and a canvas borrowed from the context's pool. erase hands a mutable copy of the input and that
 * mask to ImgProc.inpainting, then recycles the mask. It returns the copy, or null when the
 * routine reports failure.
 */
package app.erase

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Size
import app.path.PathHistory
import com.ralbenex.imgproc.ImgProc
import com.ralsato.common_utils.effect.EraseEffect
import com.ralsato.common_utils.effect.EraseEffect2

class InpaintEffect(context: EraseEffect2) : EraseEffect(context) {

    /**
     * Built once and reused. Each renderMask call changes its style, stroke width and transfer
     * mode for every entry, and sets the style back to stroke when it finishes.
     */
    val paint: Paint  by lazy {
        createPaint()
    }

    companion object {

        fun createPaint():Paint{
            return Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG).apply {
                style= Paint.Style.STROKE
                strokeCap= Paint.Cap.ROUND
                strokeJoin=Paint.Join.ROUND
                color=0xFFff0000.toInt()
            }
        }
    }


    override fun releaseResources() {

    }

    fun renderMask(input: Bitmap, pathGroup: PathHistory): Bitmap {
        val maskSize = Size(input.width, input.height)

        val maskBitmap =
            Bitmap.createBitmap(maskSize.width, maskSize.height, Bitmap.Config.ARGB_8888)
        // The canvas goes back to the pool before returning. The caller owns the mask bitmap.
        val maskCanvas = context.canvasPool.acquire()

        maskCanvas.setBitmap(maskBitmap)
        maskCanvas.save()

        val paint = this.paint

        paint.xfermode = null

        paint.style = Paint.Style.STROKE
        paint.pathEffect = null

        for (entry in pathGroup) {
            // Style 0 fills the path, style 2 clears it from the mask
            if (entry.styleValue == 0) {
                paint.style = Paint.Style.FILL
            } else {
                paint.style = Paint.Style.STROKE
            }
            paint.strokeWidth = entry.width.toFloat()
            if(entry.styleValue==2){
                paint.xfermode= PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
            maskCanvas.drawPath(entry.pathObject, paint)
            // Resetting the transfer mode after each draw keeps one clearing entry from turning
            // the entries after it into erasers.
            paint.xfermode=null
        }

        paint.style = Paint.Style.STROKE

        maskCanvas.restore()

        context.canvasPool.release(maskCanvas)

        return maskBitmap

    }


    override suspend fun erase(bitmap: Bitmap, pathGroup: PathHistory): Bitmap? {
        val mask = renderMask(bitmap, pathGroup)
        val copy: Bitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        val r = ImgProc.inpainting(copy, mask)
        mask.recycle()
        // A zero return counts as success. Any other value recycles the copy and yields null, and
        // the input bitmap is left unmodified either way.
        if (r == 0) {
            return copy
        } else {
            copy.recycle()
        }
        return null
    }


}
