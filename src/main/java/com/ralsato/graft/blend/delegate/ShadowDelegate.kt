/*
 * Keeps a bitmap layer's drop-shadow settings in one mutable Shadow record and draws the tinted,
 * optionally blurred bitmap for the shadow. The size, scale, direction and distance setters pass
 * the record to a new ShadowTransformer and then rebuild the shadow matrix. Bitmap and matrices
 * come from providers that are read on every call, so each refresh uses the layer's current
 * transform. shadowBackup and copy let callers snapshot the state and put it back later.
 */
package com.ralsato.graft.blend.delegate

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF

/** Drop shadow of a bitmap layer: its state (Shadow, kept in drafts) and its drawing. */
class ShadowDelegate(
    private val bitmapProvider: () -> Bitmap?,
    private val layerMatrixProvider: () -> Matrix,
    private val iconMatrixProvider: () -> Matrix
) {
    data class Shadow(
        var ifShowShadow: Boolean = false,
        var ifShadowBlur: Boolean = false,
        var shadowPaintColor: Int = Color.BLACK,
        var shadowColorIndex: Int = 0,
        var shadowWidth: Int = 0,
        var shadowHeight: Int = 0,
        var shadowScale: Float = 1f,
        var shadowAlpha: Int = 255,
        var shadowTranslateX: Float = 0f,
        var shadowTranslateY: Float = 0f,
        var shadowRotate: Int = 0,
        var shadowRotateDegree: Float = 0f,
        var shadowDistance: Int = 0,
        var shadowMaxDistance: Int = 0,
        var shadowBlurStrength: Float = 0f
    ) {
        /**
         * Marked transient, so serializers that honour the JVM modifier skip it; a restored Shadow
         * has a correct matrix only after copy or refreshShadow sets it.
         */
        @Transient
        var shadowMatrix: Matrix = Matrix()

        /**
         * Copies a fresh default into this instance rather than replacing it, so holders of this
         * object see the reset; the matrix returns to identity.
         */
        fun reset() {
            ShadowDelegate.copy(Shadow(), this)
        }
    }

    var shadow = Shadow()
    val shadowBackup = Shadow()
    var dirty = false
    /**
     * When set, drawn in place of the layer bitmap; clearShadow drops it.
     */
    private var shadowBitmap: Bitmap? = null
    /**
     * Reused on every draw so that drawing allocates no new matrix.
     */
    private val drawMatrix = Matrix()

    @JvmName("shadowOf")
    fun getShadow(): Shadow = shadow
    fun hasShadow(): Boolean = shadow.ifShowShadow

    fun setShadowDirty(value: Boolean) {
        dirty = value
    }

    /**
     * Built anew on each call from the current shadow and the providers' current matrices.
     */
    private fun transformer() = ShadowTransformer(shadow, layerMatrixProvider(), iconMatrixProvider())

    fun refreshShadow() {
        transformer().updateShadowMatrix(layerMatrixProvider(), shadow, bitmapProvider(), true)
    }

    fun markNeedsRedraw() = refreshShadow()

    fun setShadowOpacity(opacity: Int) {
        shadow.shadowAlpha = opacity
    }

    fun updateShadowSize(show: Boolean, width: Int, height: Int) {
        shadow.ifShowShadow = show
        shadow.shadowWidth = width
        shadow.shadowHeight = height
        refreshShadow()
    }

    fun setShadowBitmap(bitmap: Bitmap, success: () -> Unit) {
        shadowBitmap = bitmap
        shadow.ifShowShadow = true
        refreshShadow()
        success()
    }

    fun copyShadowState(from: Shadow, to: Shadow) = copy(from, to)

    fun restoreShadow(old: Shadow) {
        copy(old, shadow)
        refreshShadow()
    }

    fun applyShadow(source: Shadow) = restoreShadow(source)

    /**
     * Clears the shadow without refreshing it, since reset already leaves an identity matrix.
     */
    fun clearShadow() {
        shadow.reset()
        shadowBitmap = null
        dirty = false
    }

    fun setShadowColor(color: Int) {
        shadow.shadowPaintColor = color
    }

    /** The Shadow tool's bars, by the names its controller calls: Scale, Direction (degrees) and Distance (a percentage). */
    fun setShadowOffsetX(value: Float) {
        transformer().updateScale(value, bitmapProvider())
        refreshShadow()
    }

    fun setShadowOffsetY(value: Float) {
        transformer().updateRotation(value, bitmapProvider())
        refreshShadow()
    }

    fun setShadowDistance(value: Int) {
        transformer().updateDistance(value, bitmapProvider())
        refreshShadow()
    }

    /**
     * Changes only the paint used at draw time, so no matrix refresh is needed; a value of 0 or
     * less turns blur off.
     */
    fun setShadowBlurRadius(value: Int) {
        shadow.shadowBlurStrength = value.toFloat()
        shadow.ifShadowBlur = value > 0
    }

    /**
     * Recomputes only a visible shadow; a hidden one is left alone until shown.
     */
    fun onLayerChanged(scale: Float, px: Float, py: Float, right: Float) {
        if (shadow.ifShowShadow) refreshShadow()
    }

    fun applyRotationIfVisible(degrees: Float) {
        if (shadow.ifShowShadow) refreshShadow()
    }

    fun applyDistanceIfVisible(distX: Float, distY: Float) {
        if (shadow.ifShowShadow) refreshShadow()
    }

    /** The shadow's bounds in view space: the bitmap moved by the shadow matrix, then by the layer. */
    fun getShadowBounds(): RectF {
        // With no bitmap there is nothing to bound, so an empty rect is returned.
        val bitmap = bitmapProvider() ?: return RectF()
        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        shadow.shadowMatrix.mapRect(rect)
        layerMatrixProvider().mapRect(rect)
        return rect
    }

    fun drawShadowLayer(bitmap: Bitmap, layerMatrix: Matrix, canvas: Canvas, paint: Paint, alpha: Int) {
        if (!shadow.ifShowShadow) return
        drawMatrix.set(layerMatrix)
        // preConcat applies the shadow matrix first, in bitmap space, and the layer matrix after
        // it.
        drawMatrix.preConcat(shadow.shadowMatrix)
        // SRC_IN keeps the bitmap's alpha but paints every covered pixel in the shadow colour.
        paint.colorFilter = PorterDuffColorFilter(shadow.shadowPaintColor, PorterDuff.Mode.SRC_IN)
        // Scales shadow opacity by layer opacity, e.g. shadowAlpha 128 with alpha 128 gives
        // 128*128/255 = 64.
        paint.alpha = shadow.shadowAlpha * alpha / 255
        // BlurMaskFilter needs a radius above zero, so the filter is added only when blur is on
        // and the strength is positive.
        if (shadow.ifShadowBlur && shadow.shadowBlurStrength > 0f) {
            paint.maskFilter = BlurMaskFilter(shadow.shadowBlurStrength, BlurMaskFilter.Blur.NORMAL)
        }
        canvas.drawBitmap(shadowBitmap ?: bitmap, drawMatrix, paint)
        // The paint is the caller's, so the filters are cleared and its alpha is set back to the
        // layer alpha before it draws the layer.
        paint.colorFilter = null
        paint.maskFilter = null
        paint.alpha = alpha
    }

    fun drawShadowForExport(
        canvas: Canvas, paint: Paint?, layerMatrix: Matrix, offsetX: Float, offsetY: Float,
        translateBg: PointF, renderBitmap: Bitmap?
    ) {
        // Drawing happens only when both a paint and a bitmap are given, at the paint's own alpha.
        if (paint != null && renderBitmap != null) {
            drawShadowLayer(renderBitmap, layerMatrix, canvas, paint, paint.alpha)
        }
    }

    fun finishShadowExport() {
        dirty = false
    }

    companion object {
        /**
         * Copies field by field, and the matrix through set, so the target keeps its own Matrix
         * instance.
         */
        fun copy(from: Shadow, to: Shadow) {
            to.ifShowShadow = from.ifShowShadow
            to.ifShadowBlur = from.ifShadowBlur
            to.shadowPaintColor = from.shadowPaintColor
            to.shadowColorIndex = from.shadowColorIndex
            to.shadowWidth = from.shadowWidth
            to.shadowHeight = from.shadowHeight
            to.shadowScale = from.shadowScale
            to.shadowAlpha = from.shadowAlpha
            to.shadowTranslateX = from.shadowTranslateX
            to.shadowTranslateY = from.shadowTranslateY
            to.shadowRotate = from.shadowRotate
            to.shadowRotateDegree = from.shadowRotateDegree
            to.shadowDistance = from.shadowDistance
            to.shadowMaxDistance = from.shadowMaxDistance
            to.shadowBlurStrength = from.shadowBlurStrength
            to.shadowMatrix.set(from.shadowMatrix)
        }
    }
}
