/*
 * Base for a drawing tool that owns one Paint and mirrors its width, color and style into it
 * through setters. Subclasses draw a live path in drawPreview and commit it in drawContent, and
 * updateScale obtains the scale from an optional ScaleProvider. Property initializers and the init
 * block run before either secondary constructor body, which then pushes width and color into the
 * Paint.
 */
package app.brush

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point

/**
 * 刷子基类
 */
abstract class GraffitiDraw : Cloneable {

    /** 提供当前缩放值 */
    interface ScaleProvider {
        val scale: Float
    }

    /** 所属图层index */
    var layerIndex: Int = 0

    /** 默认笔触宽度 */
    open var baseWidth: Int = 30
        set(value) {
            // The setter copies each new value into the paint, so paint.strokeWidth holds the
            // unscaled width after every assignment.
            field = value
            paint.strokeWidth = baseWidth.toFloat()
        }

    /** 当前缩放值 */
    var scale: Float = 1f

    var scaleProvider: ScaleProvider? = null

    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

    var startPoint: Point = Point()
    var endPoint: Point = Point()

    var color: Int = Color.CYAN
        private set

    var style: Paint.Style = Paint.Style.STROKE
        set(style) {
            field = style
            paint.style = field
        }

    /**
     * 准备操作
     */
    abstract fun reset()

    /**
     * 更新此刷子的缩放属性
     */
    abstract fun updateScale()

    /**
     * 绘制此刷子
     *
     * @param pathCanvas 画笔画布
     * @param path 画笔
     * @param matrix 变换矩阵
     * @param touchNew 是否是新的点击事件
     */
    abstract fun drawPreview(pathCanvas: Canvas, path: Path, matrix: Matrix, touchNew: Boolean)

    /**
     * 绘制内容
     *
     * @param canvas 画板
     */
    abstract fun drawContent(
        canvas: Canvas,
        pathCanvas: Canvas,
        pathBitmap: Bitmap,
        matrix: Matrix,
        path: Path
    )

    fun withScaleProvider(scaleProvider : ScaleProvider?) : GraffitiDraw{
        this.scaleProvider = scaleProvider
        return this
    }

    /** 按缩放换算后的笔触宽度 */
    val effectiveWidth: Float
        get() = baseWidth / scale

    /**
     * Gives 1 when no provider is set; once a subclass stores the result in scale, effectiveWidth
     * divides by it, e.g. 30 / 2f = 15f.
     */
    fun resolveScale(): Float = scaleProvider?.scale ?: 1f

    /**
     * Object.clone copies fields shallowly, so a copy made here shares this Paint and both Points
     * with the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): GraffitiDraw = super.clone() as GraffitiDraw

    open fun setColor4(color: Int) {
        this.color = color
        this.paint.color = this.color
    }

    constructor() {
        // This body runs after the initializers, so with the default width 30 and scale 1 it
        // assigns 30 again, this time through the setter that copies it into the paint.
        baseWidth =  (baseWidth / scale).toInt()
        setColor4(color)
    }

    constructor(width: Int, color: Int) {
        this.baseWidth = width
        this.setColor4(color)
    }

    init {
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        // 将默认样式同步到画笔
        style = style
    }

    companion object {
        /**
         * Types 0 to 3 and 5 to 7 match only StrokeDraw and type 4 only GraffitiBrush; any other
         * type matches every class.
         */
        fun matchesType(className: Class<*>, type: Int) = when (type) {
            0 -> StrokeDraw::class.java == className
            1 -> StrokeDraw::class.java == className
            2 -> StrokeDraw::class.java == className
            3 -> StrokeDraw::class.java == className
            4 -> GraffitiBrush::class.java == className
            5 -> StrokeDraw::class.java == className
            6 -> StrokeDraw::class.java == className
            7 -> StrokeDraw::class.java == className
            else -> true
        }
    }
}
