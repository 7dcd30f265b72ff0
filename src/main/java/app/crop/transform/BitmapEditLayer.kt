/*
 * Wraps a source bitmap as a drawable layer that holds the image, an editable ARGB_8888 working
 * copy and an optional mask. The working copy is made at construction and is rebuilt from the
 * image on demand if it was cleared. draw renders either the working copy or the untouched image
 * through the layer matrix from TransformableLayer.
 */
package app.crop.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

class BitmapEditLayer(
    src: Bitmap
) : TransformableLayer() {
    private var imageBitmap: Bitmap = src
    /**
     * This relies on imageBitmap being declared first, because property initializers run in
     * declaration order.
     */
    private var workingBitmap: Bitmap? = getCopyBitmap()
    private var mask: Bitmap? = null
    var transform: Matrix? = null
    var tag:String? = null
    var showOriginal = false

    init {
        // Sizes the inherited bounds and hit area to the source pixel dimensions.
        setSize(src.width, src.height)
    }

    override fun getWorkingBitmap(): Bitmap {
        // A working bitmap cleared through setWorkingBitmap(null) is rebuilt here as a fresh copy
        // of the current image.
        if(workingBitmap == null) workingBitmap = getCopyBitmap()
        return workingBitmap!!
    }

    override fun getCopyBitmap(): Bitmap = imageBitmap.copy(Bitmap.Config.ARGB_8888, true)
    override fun getImageBitmap() = imageBitmap

    override fun createBlankBitmap():Bitmap{
        return try {
            Bitmap.createBitmap(imageBitmap.width, imageBitmap.height, imageBitmap.config?: Bitmap.Config.ARGB_8888)
        }catch (e: OutOfMemoryError){
            e.printStackTrace()
            // On allocation failure a 100x100 bitmap comes back, so callers may get a size
            // different from the image.
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        }
    }

    override fun setWorkingBitmap(bitmap: Bitmap?){
        workingBitmap = bitmap
    }

    override fun getMask() = mask

    fun getBitmapWidth() = imageBitmap.width

    fun getBitmapHeight() = imageBitmap.height

    override fun setMask(bitmap: Bitmap){
        mask = bitmap
    }

    override fun setImageBitmap(bitmap: Bitmap){
        imageBitmap = bitmap
    }

    // keeps a copy of the current transform matrix
    fun resetTransform() {
        transform = Matrix(matrix)
    }

    override fun draw(canvas: Canvas?, paint: Paint?) {
        canvas?.apply {
            if(!showOriginal){
                workingBitmap?.let {
                    this.drawBitmap(it, this@BitmapEditLayer.matrix!!, paint)
                }
            }else{
                this.drawBitmap(getImageBitmap(), this@BitmapEditLayer.matrix!!, paint)
            }
        }
    }
}
