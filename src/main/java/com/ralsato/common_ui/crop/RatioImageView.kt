/*
 * Shows a bitmap fitted inside the view and clipped to a centered, rounded crop rectangle of a
 * chosen aspect ratio, with an optional chessboard background, selection tint and border. Changing
 * src, ratio or flip, or resizing the view, rebuilds the shared state in order: fitMatrix sets
 * matrix, updateCropRect maps the bitmap bounds through it to build cropRect and clipPath, then
 * updateBorderPath builds borderPath. onDraw only reads this state. fitMatrix must run before the
 * bitmap bounds are mapped, because cropRect is derived from the fitted matrix.
 */
package com.ralsato.common_ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.DrawUtils

class RatioImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 主要数据
    var src: Bitmap? = null
        set(value) {
            field = value
            // A null bitmap only triggers a redraw and leaves the old crop state in place. A new
            // bitmap refits the matrix and rebuilds the crop before redrawing.
            if (field == null) {
                invalidate(); return
            }
            fitMatrix(value!!.width.toFloat(), value.height.toFloat(), matrix)
            updateCropRect()
            invalidate()
        }

    // 相关信息
    var ratio = 0f
        get() {
            // Crop width divided by height, where 0 means no fixed ratio. The stored value is
            // never flipped; the getter inverts it while flipped, so 0.75 reads as about 1.333.
            if (field == 0f) return 0f
            if (ratioFlip) return 1 / field
            return field
        }
        set(value) {
            // This compares against the stored, unflipped value, not the value the getter returns.
            if (field == value) return
            field = value
            updateCropRect()
            invalidate()
        }

    /**
     * Acts only on a real change and delegates to flipRatio, which toggles the flag.
     */
    var isRatioFlip: Boolean
        get() = ratioFlip
        set(value) {
            if (value == ratioFlip) return
            flipRatio()
        }
    /**
     * Controls both the tint overlay and the border drawn in onDraw.
     */
    var isSelect: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    // 相关变量
    private var ratioFlip = false


    // 绘制相关
    private var borderPath: Path? = null
    /**
     * Crop size in view pixels, recomputed only while ratio is greater than 0.
     */
    private var cropWidth = 0f
    private var cropHeight = 0f

    // 画笔
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        color = Color.BLACK
    }

    // 矩阵
    private val cropRect = RectF()
    private val matrix = Matrix()
    private var clipPath = Path()
    /**
     * Null disables the chessboard background.
     */
    private var chessBoardPaint: Paint? = null

    //自定义属性
    @ColorInt
    private var borderSelectColor: Int = Color.parseColor("#805A3ED8")

    @ColorInt
    private var selectColor: Int = Color.parseColor("#805A3ED8")

    private var radius = 0f
    private var borderSize = 0f
    private var borderSpacing = 0f

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)
            radius = array.getLayoutDimension(R.styleable.RatioImageView_riv_radius, radius.toInt()).toFloat()
            selectColor = array.getColor(R.styleable.RatioImageView_riv_select_color, selectColor)
            borderSize = array.getDimension(R.styleable.RatioImageView_riv_border_size, borderSize)
            borderSelectColor = array.getColor(R.styleable.RatioImageView_riv_border_select_color, borderSelectColor)
            borderSpacing = array.getDimension(R.styleable.RatioImageView_riv_border_spacing, borderSpacing)
            val chessBoardSize = array.getDimensionPixelSize(R.styleable.RatioImageView_riv_chess_board_size, 0)
            val chessBoardColorOne = array.getColor(R.styleable.RatioImageView_riv_chess_board_color_one, 0)
            val chessBoardColorTwo = array.getColor(R.styleable.RatioImageView_riv_chess_board_color_two, 0)
            setChessBoard(chessBoardSize, chessBoardColorOne, chessBoardColorTwo)
            array.recycle()
        }
        // Runs whether or not attributes were given. onDraw sets the paint color again before each
        // use.
        paint.color = selectColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (src == null) return
        canvas.apply {
            // The clip covers the chessboard, the bitmap and the tint, so the tint fills only the
            // rounded crop. Restoring before the border lets the border lie outside the crop.
            save()
            // 将剪切区域路径添加到画布剪切区域
            clipPath(clipPath)
            // 绘制棋盘
            chessBoardPaint?.let { drawPaint(it) }
            // 绘制源图像
            paint.color = Color.WHITE
            // Opaque paint keeps the translucent select color's alpha from fading the bitmap.
            drawBitmap(src!!, this@RatioImageView.matrix, paint)
            // 绘制选择区域
            if (isSelect) {
                paint.color = selectColor
                paint.style = Paint.Style.FILL
                drawPaint(paint)
            }
            restore()
            // 绘制边界
            if (isSelect) {
                borderPath?.apply {
                    paint.color = borderSelectColor
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = borderSize
                    drawPath(this, paint)
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        src?.let {
            fitMatrix(it.width.toFloat(), it.height.toFloat(), matrix)
        }
        // updateCropRect refits the matrix again when a bitmap exists. updateBorderPath also runs
        // when src is null.
        updateCropRect()
        updateBorderPath()
    }

    fun updateCropRect() {
        val ratio = this.ratio
        src?.let {
            val width = it.width.toFloat()
            val height = it.height.toFloat()
            // After mapRect, dst holds the bitmap's on-screen bounds.
            val dst = RectF(0f, 0f, width, height)
            fitMatrix(width, height, matrix)
            matrix.mapRect(dst)
            if (ratio > 0) {
                // 更新剪切区域
                var fitWidth = dst.width()
                val fitHeight = dst.height()
                // 过窄的图片按视图宽度的 60% 计算
                if (width / height < 0.2) {
                    fitWidth = this.width * 0.6f
                }
                // Picks the largest rectangle of the ratio that fits the fitted bounds. For
                // example, fitted bounds of 800x600 with ratio 1 give 600x600, which sits at left
                // 200, top 100 in a 1000x800 view.
                if (fitWidth >= fitHeight * ratio) {
                    cropHeight = fitHeight
                    cropWidth = cropHeight * ratio
                } else {
                    cropWidth = fitWidth
                    cropHeight = cropWidth / ratio
                }

                val left = (this.width - cropWidth) / 2f
                val top = (this.height - cropHeight) / 2f
                cropRect.set(left, top, left + cropWidth, top + cropHeight)
            } else {
                // With no ratio, the crop equals the fitted bitmap bounds.
                cropRect.set(dst)
            }
            // 过窄的图片按剪切宽度放大到视图宽度
            if ((width / height) < 0.2 && ratio != 0f) {
                // Scales about the bitmap's center in bitmap coordinates so that cropWidth spans
                // the view width. cropRect itself is left unchanged.
                matrix.preScale(
                    this.width.toFloat() / cropWidth,
                    this.width.toFloat() / cropWidth,
                    it.width / 2f,
                    it.height / 2f
                )
            }
            clipPath.reset()
            clipPath.addRoundRect(cropRect, radius, radius, Path.Direction.CW)
            updateBorderPath()
        }
    }

    /**
     * Skipped when there is no border size or color, which leaves any earlier path in place.
     */
    fun updateBorderPath() {
        if (borderSize > 0 && borderSelectColor != 0) {
            val path = borderPath?.apply { reset() } ?: Path()
            val borderRect = RectF(cropRect)
            // The negative inset grows the rectangle by half the stroke plus the spacing, so the
            // stroke's inner edge sits borderSpacing outside the crop. The corner radius grows by
            // the same amount to stay concentric; size 4 with spacing 2 expands by 4.
            borderRect.inset(-(borderSize / 2 + borderSpacing), -(borderSize / 2 + borderSpacing))
            path.apply {
                addRoundRect(
                    borderRect,
                    radius + borderSpacing + borderSize / 2,
                    radius + borderSpacing + borderSize / 2,
                    Path.Direction.CW
                )
            }
            borderPath = path
        }
    }

    fun flipRatio() {
        ratioFlip = !ratioFlip
        updateCropRect()
        invalidate()
    }

    /**
     * Resets the matrix so content of width x height is centered, then scaled uniformly to fit
     * inside the margins. Scaling happens about the view center after the translation, so the
     * content stays centered. For example, a 400x200 image in a 1000x800 view with no margins
     * fails 1000 >= 800*2, so the scale is 1000/400 = 2.5.
     */
    fun fitMatrix(width: Float, height: Float, matrix: Matrix) {
        // The margin on each side is half the summed padding, using integer division, plus the
        // border size and spacing.
        val offsetY = (paddingTop + paddingBottom) / 2 + borderSize + borderSpacing
        val offsetX = (paddingStart + paddingEnd) / 2 + borderSize + borderSpacing
        val scale: Float
        matrix.reset()
        // 居中
        matrix.postTranslate((this.width - width) / 2, (this.height - height) / 2)
        // 缩放适应视图
        scale = if (this.width - 2 * offsetX >= (this.height - 2 * offsetY) * (width / height)) {
            (this.height - 2 * offsetY) / height
        } else {
            (this.width - 2 * offsetX) / width
        }
        matrix.postScale(scale, scale, this.width / 2f, this.height / 2f)
    }

    fun setChessBoard(size: Int, @ColorInt colorOne: Int, @ColorInt colorTwo: Int) {
        // Null when size is not positive or both colors are 0; otherwise the paint comes from
        // DrawUtils' cache. No redraw is requested here.
        chessBoardPaint = if ((colorOne != 0 || colorTwo != 0) && size > 0) {
            DrawUtils.getCachedChessboardPaint(size, colorOne, colorTwo)
        } else {
            null
        }
    }
}
