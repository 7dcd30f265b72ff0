/*
 * A Matrix that records the pivot of its latest postScale so later scales can reuse it. It reports
 * the displayed image size as the original size times the unsigned x-axis scale.
 */
package com.ralbenex.newcrop.ui.crop

import android.graphics.Matrix
import android.util.Log
import androidx.annotation.IntRange

class CropImageMatrix(

    imageOriginWidth: Int,
    imageOriginHeight: Int

) : Matrix() {

    var imageOriginWidth: Int
    var imageOriginHeight: Int
    private var cachedImageWidth: Float
    private var cachedImageHeight: Float
    private val mMatrixValues = FloatArray(9)

    var lastScalePx: Float = 0f
        private set

    var lastScalePy: Float = 0f
        private set

    init {
        this.imageOriginWidth = imageOriginWidth
        this.imageOriginHeight = imageOriginHeight

        cachedImageWidth = imageOriginWidth.toFloat()
        cachedImageHeight = imageOriginHeight.toFloat()
    }

    override fun postScale(sx: Float, sy: Float, px: Float, py: Float): Boolean {
        // 记录上一次px
        lastScalePx = px
        lastScalePy = py
        return super.postScale(sx, sy, px, py)
    }

    /**
     * The pivot is only seeded while none is stored, that is, while both values are 0.
     */
    fun lastScale(px: Float, py: Float) {
        if (lastScalePx == 0f && lastScalePy == 0f) {
            this.lastScalePx = px
            this.lastScalePy = py
        }
    }

    /**
     * Scales about the last recorded pivot, or about (0,0) if none was ever set.
     */
    fun postMyScale(sx: Float, sy: Float) {
        postScale(sx, sy, lastScalePx, lastScalePy)
    }

    //===================== 以下是获取图片实际大小的方法 ========================
    /**
     * 获取Matrix的值
     *
     * @param index Matrix.MTRANS_X / Matrix.MTRANS_Y / Matrix.MSCALE_XMatrix.MSCALE_Y
     */
    fun Matrix.getMatrixValue(@IntRange(from = 0, to = 9) index: Int): Float {
        this.getValues(mMatrixValues)
        return mMatrixValues.get(index)
    }

    /**
     * 该方法获得的缩放值没有正负
     * @return `float >= 0`
     */
    fun Matrix.getScaleX1(): Float {
        // The first column's length ignores rotation: a scale of 2 rotated 90 degrees has MSCALE_X
        // 0 and MSKEW_Y 2, and still gives 2.
        val scaleXX = Math.pow(this.getMatrixValue(Matrix.MSCALE_X).toDouble(), 2.0).toFloat()
        val skewXX = Math.pow(this.getMatrixValue(Matrix.MSKEW_Y).toDouble(), 2.0).toFloat()
        return Math.sqrt((scaleXX + skewXX).toDouble()).toFloat()
    }

    val imageWidth: Float
        /**
         * 获取的是实际图片显示大小 （原始大小*缩放值）
         */
        get() {
            Log.e("CropImageMatrix", "imageWidth getScaleX1():" + this.getScaleX1() + " ")
            if (this.getScaleX1().isNaN()) {
                return imageOriginWidth.toFloat()
            }
            return imageOriginWidth * this.getScaleX1()
        }

    /**
     * The height also uses the x-axis scale, so it matches the shown height only under uniform
     * scaling.
     */
    val imageHeight: Float
        get() {
            Log.e("CropImageMatrix", "imageHeight getScaleX1():" + this.getScaleX1() + " ")
            if (this.getScaleX1().isNaN()) {
                return imageOriginHeight.toFloat()
            }
            return imageOriginHeight * this.getScaleX1()
        }
}
