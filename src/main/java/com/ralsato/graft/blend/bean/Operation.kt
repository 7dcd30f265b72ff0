/*
 * Holds the settings of one image edit step as a mutable bean. The string `type`, usually one of
 * the `OperationType` constants, says which step it is, and the fields are grouped by edit kind:
 * cache directories and keys, saved matrices, sizes, flags and filter or gesture data. Fields for
 * other kinds simply stay at their defaults. `clone` makes a shallow copy, so every array, list,
 * matrix and rect is shared between the original and the copy.
 */
package com.ralsato.graft.blend.bean

import android.graphics.ColorMatrix
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri

import androidx.annotation.Keep

import com.ralsato.clone.bean.CloneOperationData
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.photoedit.operation.WatermarkOperationBean

@Keep
class Operation(type: String) : Cloneable {

    /**
     * With SOURCE retention the annotation does not exist at run time, so only the string
     * constants matter. Their letter case is mixed ("FLIP", "ROTATE" and "DEFORMATION" are upper
     * case, "Liquify" is capitalised), so comparisons must use the exact values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class OperationType {
        companion object {
            const val ADD = "add"
            const val FUSE = "fuse"
            const val ALPHA = "alpha"
            const val CLONE = "clone"
            const val CROP = "crop"
            const val FILTERS = "filters"
            const val FILTER = "filter"
            const val MASK = "mask"
            const val SHAPE = "shape"
            const val OUT_LINE = "out_line"
            const val FREE_DEFORMATION = "free_deformation"
            const val FLIP = "FLIP" //翻转
            const val ROTATE = "ROTATE"//旋转
            const val WATERMARK = "watermark"
            const val LIQUIFY = "Liquify"
            const val MOSAIC = "mosaic"
            const val DEFORMATION = "DEFORMATION"//矩形变形
        }
    }

    /**
     * Set from the constructor argument and still writable afterwards, so one instance can be
     * retagged as another kind.
     */
    var type: String = type

    //抠轮廓
    var outLineCacheDirName: String? = null
    var outLineCacheKey: String? = null
    var outLineSrcScale = 1F//外轮廓画笔抠图比例

    var fillColor: Int = Int.MIN_VALUE //笔刷填充时使用的颜色

    //拓展数据
    var srcCropRect: Rect? = null
    var isNewCrop: Boolean = false//图形混搭新裁剪
    var isHorizontalFlip: Boolean = false
    var isVerticalFlip: Boolean = false
    /**
     * Alias that reads and writes `isHorizontalFlip`. Both properties would produce a JVM setter
     * named `setHorizontalFlip(boolean)`, so this setter is renamed to avoid the clash.
     */
    var horizontalFlip: Boolean
        get() = isHorizontalFlip
        @JvmName("setHorizontalFlipValue") set(value) { isHorizontalFlip = value }
    /**
     * Same aliasing as `horizontalFlip`, backed by `isVerticalFlip`.
     */
    var verticalFlip: Boolean
        get() = isVerticalFlip
        @JvmName("setVerticalFlipValue") set(value) { isVerticalFlip = value }
    var newCropIsHorizontalFlip: Boolean = false
    var newCropIsVerticalFlip: Boolean = false
    var newCropRotate: Float = 0F
    var newCropWidth: Float = 1F
    var newCropHeight: Float = 1F
    var targetWidth: Int = 0//新裁剪输出尺寸
    var targetHeight: Int = 0
    var rotate: Float = 0F

    var roundDegree: Float = 0F

    var ratioMode: Boolean = true //比例裁剪模式

    var cropRectF: RectF? = null

    var deformationW: Float = 0F
    var deformationH: Float = 0F
    var frameRectF: RectF? = null
    var mosaicCacheDir: String? = null

    //抠Mask
    var maskCacheDir: String? = null
    var maskKey: String? = null
    var edgeImageCacheKey: String? = null

    var mosaicMatrix: FloatArray? = null//马赛克的原图相对于底图的矩阵信息
    var mosaicPreWidth: Int = 0
    var mosaicPreHeight: Int = 0
    var stride: Int = 10
    var originWidth: Int = 100
    var mosaicAlpha = 255

    //仿制
    var cloneCacheDir: String? = null
    var clonePreWidth: Int = 0
    var clonePreHeight: Int = 0
    var cloneMatrix: FloatArray? = null //仿制操作时的初始Matrix
    var cloneOperationDataList: List<CloneOperationData>? = null//仿制的具体操作手势信息
    var cloneAlpha = 255

    //混搭外轮廓
    var newShape = false
    var newShapePath: String? = null

    //百变填充
    var fillHDPath: String? = null// 百变填充/修图设置的高清图
    @Transient
    var fillHDUri: Uri? = null //百变填充/修图设置的高清图
    var fillCacheKey: String? = null
    var fillSampleWidth: Int = 1 //填充图的缩放比例参数
    var fillSampleHeight: Int = 1
    var fillShrinkScale = 1F //填充之后的缩放比例
    var newFill = false //true:带有高清图 ，false :老填充
    var newFillPath: String? = null

    //百变混搭
    var shapeContentMatrix: Matrix? = null //混搭中内容的矩阵型信息（多指平移和缩放）
    var shapeContentCCacheKey: String? = null //混搭(C)图生成的缓存Key
    var shapeSampleWidth: Int = 1 //混搭图的缩放比例参数
    var shapeSampleHeight: Int = 1
    var shapeSelfMatrix: Matrix? = null // 混搭自身的（A）的矩阵信息

    //画布底色
    var isBgModeHD = false
    var contentMatrixData: FloatArray? = null
    var newNewShape = false // 百变混搭新图形
    var shapeContentMatrixData: FloatArray? = null
    var shapeFillMatrixData: FloatArray? = null

    //单背景填充方式
    //尺寸
    var sampleWidth: Int = 1 //背景图的缩放比例参数
    var sampleHeight: Int = 1
    var containerSizeW: Int? = null //背景缩放时容器控件的宽高
    var containerSizeH: Int? = null

    //滤镜
    var filterBean: FilterBean? = null //单个滤镜的信息
    var filterBeans: List<FilterBean>? = null //多个滤镜的信息
    var finalColorMatrix: ColorMatrix? = null//保存滤镜的颜色矩阵

    //自由变形
    var freeDeformationShowRect: RectF? = null//自由变形中手势平移和缩放后，用于自由变形的图片显示的范围
    var freeDeformationImageW: Int = 0//自由变形手势操作结束后，需要计算相对于原始图片的偏移性值的参数W
    var freeDeformationImageH: Int = 0//自由变形手势操作结束后，需要计算相对于原始图片的偏移性值的参数H
    var freeDeformationMatrix: FloatArray? = null//自由变形操作结束后，手势相对于原始图片的偏移性值
    /**
     * The `var` already generates `setFreeDeformationMatrix(float[])`, so this method is renamed
     * on the JVM. Java callers use `freeDeformationMatrixTo`. It stores the given array reference
     * itself, and null is accepted.
     */
    @JvmName("freeDeformationMatrixTo")
    fun setFreeDeformationMatrix(values: FloatArray?) {
        freeDeformationMatrix = values
    }

    //水印
    var watermarkOperationBeanList: List<WatermarkOperationBean>? = null//水印的偏移值信息

    //画笔
    var gradient = false//是否渐变 true：渐变 f：不渐变
    var gradientValue = 50F//渐变程度
    var gradientDegree = 90F//渐变角度
    var gradientAlpha = 255 //渐变透明度

    var featherBlur = 0F//羽化程度

    //液化
    var liquifyMeshData: FloatArray? = null//液化操作结束后，Mesh信息

    var alphaCacheDir: String? = null

    var xInverse = 1F//系数比
    var yInverse = 1F

    init {
        this.type = type
    }

    /**
     * Widens `Object.clone` to public and returns `Operation`. It is a shallow copy: changing
     * `cloneMatrix` or `filterBeans` contents through the copy also changes the original. Assign
     * new objects to get independent data.
     */
    public override fun clone(): Operation {
        return super.clone() as Operation
    }

    /**
     * Prints only the type, so two operations of the same kind look the same in logs.
     */
    override fun toString(): String {
        return "Operation(type=$type)"
    }
}
