/*
 * An ID-photo editing view on top of StickerView2 that loads an image source into a downscaled
 * working bitmap, keeps an editable mask beside it, and places the image inside idRectF through
 * drawMatrix. When a face is supplied, updateIdMatrix fits the id-type aspect ratio around it and
 * keeps that placement in idMatrix so restoreDrawMatrix can return to it. Gestures go to whichever
 * DetectorRect setCurrentTag chose: the photo's own or the sticker's. renderResult then composes
 * mask, source, sticker, background colour and gradient into a new bitmap whose size comes from
 * the save flag; setImageSource must succeed before getHqSize can report a real size.
 */
package com.ralsato.selnozo.widget.idphoto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.os.Looper
import android.util.AttributeSet
import android.util.Log

import com.ralsato.common_utils.CropStrategy
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.face.FaceBean
import com.ralsato.selnozo.ui.save.SaveFlags
import com.ralsato.selnozo.utils.ColorFactory
import com.ralsato.selnozo.utils.Size2

import app.callback.DetectorRect

import image.source.ImageSource2

import java.io.File

class IDPhotoView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0,
) : StickerView2(context, attr, defStyleAttr) {

    // Reused size, refreshed from the current id type on every read
    private val defaultSize = Size2()
        get() {
            // getIdRectSize compares against this object, so the lower bound follows later idType
            // changes without creating a new Size2.
            field.width = idType.pixelW
            field.height = idType.pixelH
            return field
        }

    companion object {
        /**
         * Tag values are accepted by setCurrentTag and reported by transformObjectTag.
         */
        const val TAG_DETECTOR = 1
        const val TAG_STICKER = 2
        /**
         * Bound passed to ImageUtils2.shrinkImage for both sides when building originalSrc.
         */
        const val SHRINK_SIZE = 1024
    }

    /**
     * Shared marker for "no usable size". Callers test it with isEmpty, and the same instance is
     * handed to every caller.
     */
    private val emptySize by lazy {
        Size2(0, 0)
    }

    private var imageSource: ImageSource2? = null
    /**
     * Kept apart from imageSource so restore can bring back the loaded source after
     * setSrcAndSource has replaced it.
     */
    private var backupImageSource: ImageSource2? = null

    /**
     * The shrunk, unedited working bitmap. srcBitmap copies it before handing it out, so restore
     * and setMaskWithFace can fall back to it.
     */
    var originalSrc: Bitmap? = null
    /**
     * Mutable copy of the mask from setMaskWithFace; restore copies it again rather than reusing
     * it.
     */
    var originMask:Bitmap?=null


    /**
     * Full-resolution dimensions of the source, used by getHqSize to scale the working-bitmap crop
     * up to original pixels.
     */
    private lateinit var hqBitmapSize :Size2


    private val idMatrix = Matrix()
    /**
     * Starts as a 1x1 rect and is resized to the shrunk bitmap in setImageSource.
     */
    val detectorRect = DetectorRect(1, 1, drawMatrix)

    /**
     * Cleared by the maskBitmap setter, so setMaskWithKey has to assign it afterwards.
     */
    var maskKey:String? = null

    fun getImageSource(): ImageSource2? {
        return imageSource
    }

    /**
     * The source and backup are stored before decoding, so they change even when decoding fails;
     * an early return leaves hasBitmap as it was. Only originalSrc is set here; src is set later
     * by setMaskWithFace or restore.
     */
    fun setImageSource(source: ImageSource2) {
        try {
            imageSource = source
            backupImageSource = source
            val bitmap1 = source.decodeSquare(1500) ?: return
            if (bitmap1.width <= 0 || bitmap1.height <= 0) {
                return
            }
            hasBitmap = true

            source.size().also { size->
                hqBitmapSize = Size2(size.x,size.y)
            }


            this.originalSrc = ImageUtils2.shrinkImage(
                bitmap1,
                SHRINK_SIZE,
                SHRINK_SIZE,
                CropStrategy.CENTER_INSIDE
            )?.let { shrink->

                if (shrink.width == 0 || shrink.height == 0)return

                // The detector is sized to the shrunk bitmap before reset, so its geometry matches
                // originalSrc rather than the 1500 decode.
                detectorRect.setSize(shrink.width,shrink.height)
                detectorRect.reset()
                shrink
            } ?: return

        } catch (e: Exception) {
            // Any failure marks the view as having no bitmap, which makes getHqSize return
            // emptySize.
            hasBitmap = false
            e.printStackTrace()
        }

    }

    /**
     * Falls back to a new empty mask of src's size when none is stored; that fallback is not kept
     * in mask.
     */
    var maskBitmap: Bitmap?
        get() = mask ?: createEmptyMask()
        set(value) {
            mask = value
            maskKey = null
            invalidate()
        }

    /**
     * Copy-on-read: the first access after src was set to originalSrc replaces src with a mutable
     * copy, so later edits never reach originalSrc.
     */
    val srcBitmap: Bitmap?
        get() {
            var bitmap = src ?: return null
            // never hand out the original bitmap for editing, work on a mutable copy
            if (bitmap == originalSrc) {
                bitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
                src = bitmap
            }
            return bitmap
        }

    /**
     * Acts on the current detector rect, which is the sticker's rect when TAG_STICKER was
     * selected.
     */
    var rotate: Float
        get() = getCurrentDetectorRect().getRotate()
        set(value) {
            val currentDetectorRect = getCurrentDetectorRect()
            val previousRotate = rotate
            currentDetectorRect.setRotate(value)
            invalidate()
        }

    var scale: Float
        get() = getCurrentDetectorRect().getScale()
        set(value) {
            val currentDetectorRect = getCurrentDetectorRect()
            val previousScale = scale
            currentDetectorRect.setScale(value, value)
            invalidate()
        }

    fun restore() {
        // A listener returning true takes over the reset completely and the view changes nothing.
        if (onIDPhotoViewListener?.reset() == true) return

        val backupMask = originMask
        if (backupMask != null) {
            // A fresh copy is made so edits after the restore do not touch originMask itself.
            mask = backupMask.copy(backupMask.config ?: Bitmap.Config.ARGB_8888, true)
        } else {
            val currentMask = maskBitmap
            if (currentMask != null) {
                try {
                    if (currentMask.isMutable && !currentMask.isRecycled) {
                        // -1 is the colour int with every bit set, so every mask pixel becomes
                        // fully opaque.
                        currentMask.eraseColor(-1)
                    } else {
                        // Immutable or recycled masks cannot be erased in place, so a new filled
                        // mask replaces them; if that also throws, an unfilled one is used.
                        mask = createEmptyMask()?.apply { eraseColor(-1) }
                    }
                } catch (e: Exception) {
                    try {
                        e.printStackTrace()
                        mask = createEmptyMask()?.apply { eraseColor(-1) }
                    } catch (e1: Exception) {
                        mask = createEmptyMask()
                    }
                }
            }
        }

        // src returns to the unedited bitmap, imageSource to the one from setImageSource, and any
        // colour filter is dropped.
        src = originalSrc
        imageSource = backupImageSource
        colorFilter = null
        invalidate()
    }

    /**
     * Returns to the last face-fitted placement, or to an identity matrix if no face was ever set.
     */
    fun restoreDrawMatrix() {
        drawMatrix.set(idMatrix)
        detectorRect.updateFromMatrix()
    }

    private var faceBean: FaceBean? = null

    var onIDPhotoViewListener:OnIDPhotoViewListener? =null

        set(value) {
            field = value
            // The interface extends OnEraseTouchListener, so one object receives both the erase
            // and the photo callbacks.
            onEraseTouchListener = value
        }


    private var hasBitmap = false

    override val transformObjectTag: Int get() {
        // Matrix equality compares values, so this reports the sticker whenever transformMatrix
        // currently holds the same values as stickerMatrix.
        if (transformMatrix == stickerMatrix) return TAG_STICKER
        return TAG_DETECTOR
    }

    override fun invalidate() {
        // Callable from any thread: off the main looper it falls back to postInvalidate.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            super.invalidate()
            return
        }
        postInvalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Refits after every layout so the face placement uses the current idRectF.
        updateIdMatrix()
    }

    /**
     * src goes back to originalSrc, so the new mask is paired with the unedited image it was made
     * for.
     */
    fun setMaskWithFace(mask: Bitmap, face: FaceBean) {

        src = originalSrc
        originMask = mask.copy(mask.config ?: Bitmap.Config.ARGB_8888, true)

        // Assigned to the field directly, not through maskBitmap, so maskKey keeps its value.
        this.mask = mask

        faceBean = face
        updateIdMatrix()
        invalidate()

    }

    fun setMaskWithKey(mask: Bitmap?, key:String?){
        maskBitmap = mask
        this.maskKey = key
    }

    /**
     * backupImageSource is left alone, so restore still returns to the source from setImageSource.
     */
    fun setSrcAndSource(src: Bitmap, source: ImageSource2) {
        this.src = src
        imageSource = source
        postInvalidate()
    }

    /**
     * Fits the id-type aspect ratio around the detected face, then maps that crop onto idRectF.
     * With an eye distance of 60: w = 300, h = 400. At a ratio of 1.4, height = 420, which is at least h, so
     * width stays 300. The crop's left edge is 150 px left of the face centre, and its top is 168
     * px (40% of the height) above it. It does nothing until a face has been set.
     */
    fun updateIdMatrix() {
        faceBean?.let { face ->
            val heightWidthRatio = idType.pixelH * 1f / idType.pixelW

            val bitmap = src ?: return
            idMatrix.reset()

            val w = face.getEyeDistance().toFloat() * 5
            val h = 4 * w / 3

            var height = (w * heightWidthRatio).toDouble()

            var width = w.toDouble()

            if (height < h) {
                height = h.toDouble()
                width = (h / heightWidthRatio).toDouble()
            }

            var left = face.getCenterPoint().x - width * 0.5
            var top = face.getCenterPoint().y - height * 0.4

            // Clamping to the bitmap can break the target ratio; the block below restores it.
            left = if (left < 0) 0.0 else left
            top = if (top < 0) 0.0 else top

            if (left + width > bitmap.width) {
                width = bitmap.width - left
            }

            if (top + height > bitmap.height) {
                height = bitmap.height - top
            }

            var dx = 0f
            var dy = 0f
            var imgRatio = height / width


            // Too wide for the ratio: width shrinks and dx is negative, so left - dx moves the
            // crop right by half the removed width. For 300x300 at ratio 1.4, width becomes about
            // 214.3 and dx about -42.9, keeping the crop centred on the old span.
            if (imgRatio < heightWidthRatio) {

                val lastWidth = width.toFloat()
                width = height / heightWidthRatio
                dx = ((width - lastWidth) / 2).toFloat()

            } else {

                val lastHeight = height.toFloat()
                height = width * heightWidthRatio
                dy = ((height - lastHeight) / 2).toFloat()
            }

            val cropRect = RectF(
                (left - dx).toFloat(),
                (top - dy).toFloat(),
                (left + width - dx).toFloat(),
                (top + height - dy).toFloat()
            )

            idMatrix.reset()
            // Scale maps the crop height onto idType.canvasH, and the translation puts the crop's
            // top-left corner on idRectF's top-left.
            val resultScale =
                (idType.canvasH * 1f / cropRect.height())
            val dsx = -cropRect.left * resultScale + idRectF.left
            val dsy = -cropRect.top * resultScale + idRectF.top

            idMatrix.postScale(resultScale, resultScale, 0f, 0f)
            idMatrix.postTranslate(dsx, dsy)

            idPhotoDefaultScale = resultScale

            drawMatrix.set(idMatrix)
            detectorRect.updateFromMatrix()

        }

    }

    /**
     * Maps the face centre through drawMatrix into view coordinates, then translates so it lands
     * on idRectF's centre; scale and rotation are kept.
     */
    fun centerOnFace() {

        faceBean?.let { face ->
            val dxy = floatArrayOf(face.getCenterPoint().x, face.getCenterPoint().y)
            drawMatrix.mapPoints(dxy)
            drawMatrix.postTranslate(idRectF.centerX() - dxy[0], idRectF.centerY() - dxy[1])
            detectorRect.updateFromMatrix()
        }

    }


    fun renderResult(maxspan: Int, saveFlag: Int = 0): Bitmap? {

        var src = this.src ?: return null
        val mask = this.mask ?: return null
        // A span below 10 px is rejected before any allocation.
        if (maxspan < 10)return null

        // Mode 16 uses the full-resolution size and re-decodes from imageSource, throwing if the
        // source or its file is missing. Mode 1 uses the 1500-capped size, mode 0 the id type's
        // pixel size, and any other mode yields null.
        val size = when(SaveFlags.flagHelper.maskFlags(saveFlag)){
            16->{

                val hqSize = getHqSize()

                if (!hqSize.isEmpty()) {
                    val source = imageSource
                        ?: throw NullPointerException("IDPhotoSaveFlag.HD imageSource is NULL")
                    if (source is ImageSource2.FileSource && !File(source.getPath()).exists()) {
                        throw NullPointerException("${source.getPath()} is not exists")
                    }
                    src = source.decodeLimited() ?: return null
                }

                hqSize
            }
            1->{
                getOrdinarySize()
            }

            0->{
                Size2(idType.pixelW, idType.pixelH)
            }

            else->{
                return null
            }
        }


        val isMaskBClear = SaveFlags.flagHelper.isMaskBClear(saveFlag)

        val isMaskAClear = SaveFlags.flagHelper.isMaskAClear(saveFlag)

        val isMaskCClear = SaveFlags.flagHelper.isMaskCClear(saveFlag)

        if (size.isEmpty())return null

        var w = size.width
        var h = size.height

        // Fits within maxspan while keeping the aspect ratio; 2000x1000 with maxspan 1000 gives
        // scale 0.5 and a 1000x500 result.
        if (w > maxspan || h > maxspan) {
            var scale = maxspan / w.toFloat()
            val scaleh = maxspan / h.toFloat()

            if (scaleh < scale) scale = scaleh

            w = (w * scale).toInt()
            h = (h * scale).toInt()


        }

        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

        val matrix = Matrix()

        // Maps idRectF in view coordinates onto the output bitmap, so whatever shows inside the id
        // frame fills the result.
        val scale = result.width / idRectF.width()

        matrix.postTranslate(-idRectF.left, -idRectF.top)
        matrix.postScale(scale, scale, 0f, 0f)

        // Works on a copy, so the view's own drawMatrix is not changed by rendering.
        val currentIdMatrix = Matrix(drawMatrix)

        currentIdMatrix.postConcat(matrix)

        val canvas = ImageUtils3.obtainCanvas()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)


        canvas.setBitmap(result)
        canvas.drawFilter = paintFlagsDrawFilter

        val id = canvas.save()
        try {
            // The mask is drawn first, then src is drawn over it with eraseMode, so the mask
            // shapes which source pixels remain.
            canvas.drawBitmap(mask, currentIdMatrix, paint)
            paint.xfermode = eraseMode
            currentIdMatrix.also { bitmapMatrix ->

                if (src.width != mask.width) {
                    val matrix = Matrix(bitmapMatrix)
                    val sr = (mask.width / src.width.toFloat())
                    matrix.preScale(sr, sr, 0f, 0f)
                    canvas.drawBitmap(src, matrix, paint)
                } else {
                    canvas.drawBitmap(src, bitmapMatrix, paint)
                }
            }

            paint.xfermode = null

        } finally {
            canvas.restoreToCount(id)
        }

        //add sticker
        if (isMaskBClear) sticker?.also { bitmap ->
            currentIdMatrix.set(stickerMatrix)
            // The sticker goes through the same view-to-output mapping as the photo, drawn with no
            // xfermode.
            currentIdMatrix.postConcat(matrix)
            canvas.drawBitmap(bitmap, currentIdMatrix, paint)

        }

        // When this flag is set, white combined with bgColor is drawn over the whole canvas with
        // PorterDuff.Mode.DST.
        if (isMaskAClear) canvas.drawColor(ColorFactory.fromArgb(Color.WHITE)
            .plus(bgColor)
            .color, PorterDuff.Mode.DST)


        if(isMaskCClear){
            Log.e("test_","getResult: hasBgGradientColor")
            gradientColors?.also { colors->
                paint.shader = LinearGradient(0f,0f,0f,canvas.height.toFloat(),colors,null,Shader.TileMode.CLAMP)
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                canvas.drawPaint(paint)


                paint.shader = null
                paint.xfermode = null


            }
        }
        return result
    }



    fun getResult(saveFlag: Int): Bitmap? {

        // No span limit, so the size comes only from the save-flag mode.
        return renderResult(Int.MAX_VALUE, saveFlag)

    }

    fun createEmptyMask(): Bitmap? {
        val bitmap = src ?: return null
        // ALPHA_8 mask matching src pixel for pixel, or null when there is no src yet.
        return Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
    }

    override fun setMultiTouch(isErasing: Boolean) {
        onIDPhotoViewListener?.onEraseStateChanged(isErasing)
    }

    override fun hitTestSticker(x: Float, y: Float): DetectorRect {
        // Touches that miss the sticker fall back to the photo's detector rect, so a rect is
        // always returned.
        return super.hitTestSticker(x, y) ?: detectorRect
    }




    fun setCurrentTag(tag: Int) {

        when (tag) {
            TAG_DETECTOR -> {
                transformDetectorRect = detectorRect
            }

            TAG_STICKER -> {
                // The sticker tag is ignored when no sticker exists, and unknown tags change
                // nothing.
                sticker?.also { transformDetectorRect = stickerDetectorRect }

            }
        }

    }

    fun getIdRectSize(allowEmpty:Boolean): Size2 {

        // The detector scale converts the id frame from view pixels into working-bitmap pixels.
        val scale = getIDPhotoScale()

        return Size2(idRectF.width().toInt(), idRectF.height().toInt()).also {
            it.scale(1 / scale)
            // Unless allowEmpty is set, a size that compareTo ranks below the id type's pixel size
            // returns emptySize.
            if (it.compareTo(defaultSize) < 0 && !allowEmpty) return emptySize
        }
    }

    fun getIDPhotoScale(): Float = detectorRect.getScale()

    fun getRelativelyScale(): Float {

        // defaultScale is the base the current zoom is measured against.
        return scale / defaultScale
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The overlay is drawn after the view's own content, so it appears on top.
        onIDPhotoViewListener?.onDrawOverlay(canvas)
    }

    fun scaleDetector(factor: Float) {
        getCurrentDetectorRect().setScale(factor, factor)
        invalidate()
    }

    fun rotateDetector(degree: Float) {
        getCurrentDetectorRect().setRotate(degree)
        invalidate()
    }

    fun translateDetector(dx: Float, dy: Float) {
        getCurrentDetectorRect().translate(dx, dy)
        invalidate()
    }

    fun getCurrentDetectorRect(): DetectorRect {
        return transformDetectorRect ?: detectorRect
    }

    /**
     * Sizes with both sides under 1500 pass through; otherwise both sides shrink by the smaller
     * ratio, e.g. 3000x2000 becomes 1500x1000.
     */
    fun getOrdinarySize(): Size2 {

        return getIdRectSize(true).also {size->

            if (size.width < 1500 && size.height < 1500) return size

            var scale = 1500 / size.width.toFloat()
            val scaleh = 1500 / size.height.toFloat()
            if (scaleh < scale) scale = scaleh

            size.width =(size.width * scale).toInt()
            size.height = (size.height * scale).toInt()

        }
    }

    fun getHqSize(): Size2 {

        return src?.let { src->
            if (!hasBitmap) return emptySize

            getIdRectSize(true).apply {
                // Converts from working-bitmap pixels to original pixels; a 1000-wide src from a
                // 4000-wide source gives a factor of 4.
                scale(hqBitmapSize.width.toFloat()/src.width)
                // Caps the longer side at 8000 while keeping the ratio; 10000x5000 becomes
                // 8000x4000.
                if (this@apply.width >= 8000 || this@apply.height >= 8000) {

                    var scale = 8000 / this@apply.width.toFloat()
                    val scaleh = 8000 / this@apply.height.toFloat()
                    if (scaleh < scale) scale = scaleh
                    this@apply.width =  (this@apply.width * scale).toInt()
                    this@apply.height =  (this@apply.height * scale).toInt()

                }


            }
        } ?:emptySize


    }



    interface OnIDPhotoViewListener: BaseEraseView.OnEraseTouchListener {
        fun onDrawOverlay(canvas: Canvas)
        fun onEraseStateChanged(isEraseState:Boolean)
        /**
         * Returning true tells restore that the listener has handled the reset.
         */
        fun reset():Boolean
    }


}
