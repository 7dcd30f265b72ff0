/*
 * Holds the editable state of one cutout session on top of the base Draft's source path and
 * matrix: cached source, mask and overlay paths, transform values, crop rectangles, brush history,
 * brush mode and content origin. reset returns most of these fields to their declared defaults.
 */
package com.ralsato.cutout.draft

import android.graphics.Point
import android.graphics.RectF
import androidx.annotation.Keep
import com.ralbenex.newcrop.data.CropOperationParcelData
import com.ralsato.common_utils.draft.Draft

@Keep
class CutoutDraft(srcPath: String? = null, matrix: FloatArray? = null) :
    Draft(srcPath = srcPath, matrix = matrix) {

    /**
     * 图片源文件缓存路径
     */
    var srcCachePath: String? = null

    /**
     * 抠图结果遮罩
     */
    var maskPath: String? = null

    /**
     * 边缘消除结果图
     */
    var overlayPath: String? = null

    /**
     * 缩放比例
     */
    var scale = 1f

    /**
     * X位移
     */
    var transformX = 0f

    /**
     * Y位移
     */
    var transformY = 0f

    /**
     * 旋转角度
     */
    var rotate = 0f

    /**
     * 裁剪位置宽高
     */
    var overlayRectF: RectF? = null

    /**
     * 抠图结果裁剪位置
     */
    var cropRectF: RectF? = null

    /**
     * 橡皮擦、画笔大小
     */
    var stackNum = 0

    /**
     * 橡皮擦、画笔操作过程
     */
    var stack: ByteArray? = null

    /**
     * 抠图操作画笔
     */
    var controllerType: Int = 3

    /**
     * 画笔擦出 true  擦除 false
     */
    var isPositiveCutout = true

    /**
     * 转场抠图bitmap缓存key
     */
    var transitionStackKey: String? = null

    /**
     * 目标尺寸
     */
    var targetSize: Point? = null

    /**
     * 内容来源 相机:CAMERA, 相册:ALBUM
     */
    var clipSources: String? = null

    /**
     * 裁剪图路径
     */
    var clipPath: String? = null

    /**
     * 抠图是否来自上一个草稿（抠图界面抠完图后去往其他界面，结束后返回此界面是为true）
     */
    var fromCache = true
    /**
     * crop 操作记录
     */
    var cropData: CropOperationParcelData? = null

    /**
     * Clears the fields to their declared defaults, including the inherited srcPath and matrix. It
     * leaves stackNum, stack, transitionStackKey, clipPath and fromCache unchanged, so brush
     * history and cache flags survive a reset.
     */
    fun reset() {
        srcCachePath = null
        srcPath = null
        matrix = null
        maskPath = null
        overlayPath = null
        scale = 1f
        transformX = 0f
        transformY = 0f
        rotate = 0f
        overlayRectF = null
        cropRectF = null
        // The value 3 matches the initial value of controllerType, so a reset draft reads the same
        // here as a new one.
        controllerType = 3
        isPositiveCutout = true
        targetSize = null
        clipSources = null
        cropData = null
    }
}
