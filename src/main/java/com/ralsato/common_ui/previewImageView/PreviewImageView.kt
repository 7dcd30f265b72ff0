/*
 * Renders a bitmap on a GPUImageView through one PreviewFilter. Scale, mirror and rotation
 * settings build two matrices: defaultMatrix in bitmap space, and detectorRect's matrix, which
 * centre-fits the transformed bitmap into the view. Touch gestures go to a MultiTouchDetector that
 * changes detectorRect; the filter is then refreshed and redrawn. setFilter(list) installs
 * previewFilter. Setting previewBitmap sizes the filter and creates the detector. Capturing can
 * temporarily switch to gpuImageFaceUnityFilter.
 */
package com.ralsato.common_ui.previewImageView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.ralsato.material.R
import app.callback.DetectorRect
import app.callback.MultiTouchDetector
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 预览控件
 */
class PreviewImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GPUImageView(context, attrs) {

    /**
     * Bitmap-space mirror, rotate and scale transform, rebuilt on every updateTransform and passed
     * to previewFilter.
     */
    private val defaultMatrix by lazy { Matrix() }
    /**
     * Its matrix maps the transformed bitmap into view coordinates. The touch listener receives
     * this same DetectorRect.
     */
    val detectorRect by lazy { DetectorRect() }

    private val previewFilter by lazy { PreviewFilter().apply { setDetectorMatrix(detectorRect.matrix) } }

    private var touchDetector: MultiTouchDetector? = null
    /**
     * A null bitmap skips sizing and detector creation. updateTransform then does nothing, and the
     * image is cleared.
     */
    var previewBitmap: Bitmap? = null
        set(value) {
            if (value != null) {
                previewFilter.setSize(value.width, value.height)
                ensureTouchDetector()
            }
            field = value
            updateTransform()
            gpuImage.setImage(value)
        }


    /**
     * Set only when setFilter receives exactly one filter. The capture methods render with it
     * instead of previewFilter.
     */
    var gpuImageFaceUnityFilter: GPUImageFilter? = null

    /**
     * These transform fields are read by updateTransform. Assigning them directly does not
     * recompute anything; setTransform does.
     */
    var bitmapScaleX = 1f
    var bitmapScaleY = 1f
    var isHorizontalMirror = false
    var isVerticallyMirror = false
    var rotate = 0f

    init {
        val homeBackGroundColor = ContextCompat.getColor(context, R.color.home_pager_bg)
        gpuImage.setBackgroundColor(
            Color.red(homeBackGroundColor),
            Color.green(homeBackGroundColor),
            Color.blue(homeBackGroundColor),
            Color.alpha(homeBackGroundColor)
        )
    }

    override fun setFilter(filter: GPUImageFilter?) {
        TODO()
    }

    /**
     * Filters are added to previewFilter, which is installed through super because this class
     * overrides the single-filter setter.
     */
    fun setFilter(filters: List<GPUImageFilter>) {
        if (filters.size == 1) {
            gpuImageFaceUnityFilter = filters[0]
        }
        filters.forEach {
            previewFilter.addFilter(it)
        }
        super.setFilter(previewFilter)
    }

    /**
     * Does nothing if a detector already exists.
     */
    fun ensureTouchDetector() {
        if (touchDetector != null) return
        touchDetector = MultiTouchDetector()
        touchDetector!!.listener = MultiTouchDetector.RectTransformListener(detectorRect)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The base handling always runs first. The detector is consulted only when a bitmap is
        // present, and the result is true if either side consumed the event.
        val flag = super.onTouchEvent(event)
        if (previewBitmap != null) {
            touchDetector?.let {
                val touch = it.onTouchEvent(event)
                if (touch) {
                    previewFilter.refresh()
                    gpuImage.requestRender()
                }
                return flag || touch
            }
        }
        return flag
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateTransform()
    }

    fun updateTransform() {
        try {
            previewBitmap?.let { bitmap ->
                var rotate = rotate
                var rotation = rotate.toInt()
                if (rotation < 0) {
                    rotation += 360
                }
                // Normalises to 0..359. For example, -90 becomes 270 and 450 becomes 90. toInt
                // truncates, so -45.5 becomes 315.
                rotation %= 360
                // For 90 and 270 the width and height swap: a 400x300 bitmap gives a 300x400 rect.
                val bitmapRect = if (rotation != 0 && rotation != 180) {
                    RectF(0f, 0f, bitmap.height.toFloat(), bitmap.width.toFloat())
                } else {
                    RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                }

                val viewRect = RectF(0f, 0f, currentW, currentY)
                // Returns before any matrix is touched.
                if (bitmapRect.isEmpty || viewRect.isEmpty) return

                // The matrix first scales bitmapRect so the detector size uses the scaled
                // dimensions. It is then replaced by a centre fit. For example, 300x400 scaled by
                // (2,1) becomes 600x400; in a 1080x1080 view this scales by 1.8 to 1080x720,
                // offset 180 down.
                detectorRect.matrix.reset()
                detectorRect.matrix.postScale(bitmapScaleX, bitmapScaleY, 0f, 0f)
                detectorRect.matrix.mapRect(bitmapRect)
                detectorRect.setSize(bitmapRect.width().roundToInt(), bitmapRect.height().roundToInt())
                detectorRect.matrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.CENTER)

                defaultMatrix.reset()
                // Mirrors about the bitmap's centre in unrotated coordinates, before rotation.
                if (isHorizontalMirror) {
                    defaultMatrix.postScale(
                        -1f, 1f, bitmap.width / 2f, bitmap.height / 2f
                    )
                }
                if (isVerticallyMirror) {
                    defaultMatrix.postScale(
                        1f, -1f, bitmap.width / 2f, bitmap.height / 2f
                    )
                }

                // Rotating about the origin moves the bitmap out of the positive quadrant, and the
                // translate moves it back. At 90°, (x,y) becomes (-y,x), so x spans [-h,0];
                // shifting by the bitmap height restores [0,h].
                when (rotation) {
                    90 -> {
                        defaultMatrix.postRotate(90f, 0f, 0f)
                        defaultMatrix.postTranslate(bitmap.height.toFloat(), 0f)
                    }

                    180 -> {
                        defaultMatrix.postRotate(180f, 0f, 0f)
                        defaultMatrix.postTranslate(
                            bitmap.width.toFloat(), bitmap.height.toFloat()
                        )
                    }

                    270 -> {
                        defaultMatrix.postRotate(270f, 0f, 0f)
                        defaultMatrix.postTranslate(0f, bitmap.width.toFloat())
                    }

                    else -> {
                    }
                }
                // Scaling comes last so it applies to the rotated dimensions, matching the
                // bitmapRect scaling above.
                defaultMatrix.postScale(bitmapScaleX, bitmapScaleY, 0f, 0f)

                previewFilter.setDefaultMatrix(defaultMatrix)
                LogUtils.e(
                    "test_",
                    defaultMatrix,
                    bitmapRect,
                    isHorizontalMirror,
                    isVerticallyMirror,
                    bitmapScaleX,
                    bitmapScaleY,
                    rotate
                )

                detectorRect.notifyChanged()
                previewFilter.refresh()
                invalidate()
            }
        } catch (e: Exception) {
            LogUtils.e("test_", e)
        }
    }

    /**
     * @param scaleX X轴的缩放
     * @param scaleY Y轴的缩放
     * @param mirrorH 镜像 水平
     * @param mirrorV 镜像 垂直
     * @param rotate 旋转
     */
    fun setTransform(
        scaleX: Float = 1f,
        scaleY: Float = 1f,
        mirrorH: Boolean = false,
        mirrorV: Boolean = false,
        rotate: Float = 0f
    ) {

        // The sign is dropped, for example -2 becomes 2; flipping comes only from mirrorH and
        // mirrorV.
        bitmapScaleX = abs(scaleX)
        bitmapScaleY = abs(scaleY)
        isHorizontalMirror = mirrorH
        isVerticallyMirror = mirrorV
        this.rotate = rotate
        updateTransform()
    }

    fun captureBitmap(outWidth: Int, outHeight: Int): Bitmap {
        // Leaves that filter installed. applyPreviewFilter switches back.
        gpuImageFaceUnityFilter?.let { setFilterAA(it) }
        return capture(outWidth, outHeight)
    }

    fun applyPreviewFilter() {
        setFilterAA(previewFilter)
    }

    suspend fun captureBitmapSuspend(outWidth: Int, outHeight: Int): Bitmap {
        gpuImageFaceUnityFilter?.let {
            setFilterAA(it)
        }
        // Waits 100 ms between swapping the filter and capturing, then restores previewFilter.
        delay(100)
        val bitmap = capture(outWidth, outHeight)
        setFilterAA(previewFilter)
        return bitmap
    }
}
