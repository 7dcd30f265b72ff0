/*
 * Draws a magnified, clipped copy of caller-drawn content inside a rounded square docked near the
 * left or right edge, with an icon centred on it. updateTouchPosition stores the touch point and
 * picks the dock, switching sides when the touch enters the area around the current one.
 * drawMagnified then replays its draw lambda so that the touch point sits at the square's centre.
 * The zoom setter derives contentScale and iconScale, and matrixScale, translateX and translateY
 * form one transform that both drawing and the dock hit test use.
 */
package app.magnifier

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.ContextCompat
import com.ralbenex.commont.render.magnifier.RoundRect
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.utils.DrawUtils
import kotlin.math.roundToInt

/**
 * 位图放大镜
 */
class MagnifierOverlay(context: Context) {

    companion object {

        const val MAGNIFIER_KEY = "magnifier_key"

        fun createBackgroundPaint(): Paint {
            return DrawUtils.createPaint()
        }

        const val PADDING_RATIO = 0.075f

        /**
         * 放大图标
         */
        private fun loadIcon(context: Context, magnifier: MagnifierOverlay): Drawable? {
            // Returns null when the drawable can't be loaded, which leaves icon null, so zoom
            // keeps contentScale at 1 and drawMagnified draws no icon.
            val drawable =
                ContextCompat.getDrawable(context, R.drawable.ic_pe_magnifier_circle) ?: return null
            val iconSizeDp = 42.0F
            val iconSize = SizeUtils.dp2px(iconSizeDp)
            // The bounds are a 42 dp square centred on the shape, in the shape's local
            // coordinates, because drawMagnified shifts by the dock offset before drawing the
            // icon.
            val centeredSquare = magnifier.centeredSquare(
                magnifier.shape.centerX().roundToInt(), magnifier.shape.centerY().roundToInt(),
                iconSize
            )
            drawable.bounds = centeredSquare
            return drawable
        }

    }

    /**
     * 触摸点
     */
    val touchPoint = PointF()

    /**
     * 水平边距
     */
    var paddingHorizontal = 0F
        set(value) {
            field = value
            Log.e("TAG", "paddingHorizontal:$value ")
        }

    /**
     * 垂直边距
     */
    var paddingVertical = 0F
    /**
     * Read once at construction, when both paddings are still 0; the offsets only follow the
     * paddings after updateTouchPosition.
     */
    var offsetX = paddingHorizontal
    var offsetY = paddingVertical
    var zoom = 0.0F
        set(value) {
            if (field == value) return
            field = value
            // 以图标的宽度决定内容与图标的缩放
            val iconWidth = if (value <= 0) null else icon?.bounds?.width()
            // With an icon width W of 100, zoom 60 gives iconScale 1 and contentScale 100/60≈1.67,
            // zoom 30 gives iconScale 0.3 and contentScale 1, and zoom 10 gives iconScale 0.25 and
            // contentScale 2.5. W/4 is integer division, so a W of 126 compares with 31. A zoom at
            // or below 0, or no icon, gives contentScale 1 and leaves iconScale unchanged.
            contentScale = when {
                iconWidth == null -> 1.0F
                value >= iconWidth / 2.0F -> {
                    iconScale = 1.0F
                    iconWidth / value
                }
                value >= iconWidth / 4 -> {
                    iconScale = value / iconWidth
                    1.0F
                }
                else -> {
                    iconScale = 0.25F
                    iconWidth / value / 4.0F
                }
            }
        }
    var iconScale = 0.0F

    var translateX = 0F
    var translateY = 0F

    var contentScale = 1.0F

    /**
     *填充magnifier with [backgroundPaint]
     */
    var fillBackground = true

    /**
     * 放大镜是否停靠在左侧
     */
    var anchoredLeft = true

    var showIcon = true

    val icon get() = iconLazy


    /*
     *圆角矩形
     */
    val shape = RoundRect().apply {
        // A 100 dp square with 6 dp corners at the origin; baseRect below grows it by half its
        // size on each side, so a 300-pixel side spans -150 to 450.
        val limit = SizeUtils.dp2px(100F).toFloat()
        setRoundRect(0f, 0f, limit, limit, SizeUtils.dp2px(6F).toFloat())
    }

    /**
     * 缩放之前
     */
    val baseRect = RectF().apply {
        set(
            shape.left - shape.width() / 2,
            shape.top - shape.height() / 2,
            shape.right + shape.width() / 2,
            shape.bottom + shape.height() / 2
        )
    }
    private val iconLazy by lazy { loadIcon(context, this) }
    val backgroundPaint by lazy { createBackgroundPaint() }


    fun centeredSquare(x: Int, y: Int, size: Int): Rect {
        return centeredRect(x, y, size, size)
    }

    /**
     * The halves use integer division, so odd sizes lose a pixel: width 5 at x 10 gives 8 to 12.
     */
    fun centeredRect(x: Int, y: Int, width: Int, height: Int): Rect {
        val widthHalf = width / 2
        val heightHalf = height / 2
        return Rect(x - widthHalf, y - heightHalf, x + widthHalf, y + heightHalf)
    }


    val paint = Paint().apply { color = Color.RED }


    var matrixScale = 1.0f

    val matrix = Matrix()


    val leftAnchorRect = RectF()

    val rightAnchorRect = RectF()


    /**
     * 绘制缩放区域
     */
    inline fun drawMagnified(canvas: Canvas, action: (canvas: Canvas) -> Unit) {
        // The unmagnified content is drawn first, before any save, so it stays underneath the
        // magnifier.
        action.invoke(canvas)

        val original = canvas.save()


        // restoreToCount in finally undoes every nested save even if action throws, which returns
        // the caller's canvas state intact.
        try {

            /**
             * 图像定位矩阵 全局
             */
            canvas.scale(matrixScale, matrixScale)
            canvas.translate(translateX, translateY)

            /**
             * 内容
             */
            canvas.save()
            canvas.translate(offsetX, offsetY)
            // The clip is applied in the docked frame before the centring translate, so it stays
            // on the square while the content moves under it.
            canvas.clipPath(shape.path)

            //绘制中心化
            canvas.translate(shape.centerX() - touchPoint.x, shape.centerY() - touchPoint.y)
            //内容缩放
            canvas.scale(contentScale, contentScale, touchPoint.x, touchPoint.y)
            // After the translate and the scale about the touch point, the touch point falls on
            // the shape centre; the fill hides the plain copy inside the clip.
            if (fillBackground) canvas.drawPaint(backgroundPaint)
            action.invoke(canvas)
            canvas.restore()


            /**
             * icon(隔离通过drawable定位)
             */
            canvas.save()
            canvas.translate(offsetX, offsetY)
            if (showIcon) {
                icon?.apply {
                    if (iconScale > 0F) {
                        canvas.scale(
                            iconScale, iconScale,
                            this.bounds.exactCenterX(),
                            this.bounds.exactCenterY()
                        )
                    }
                    this.draw(canvas)
                }

            }
            canvas.restore()

        } finally {
            canvas.restoreToCount(original)
        }
    }


    /**
     * 更新移动至对角使用的padding
     */
    fun updatePadding(canvasWidth: Int, canvasHeight: Int) {
        paddingHorizontal = canvasWidth * MagnifierOverlay.PADDING_RATIO
    }

    /**
     * 更新触点的位置信息
     */
    fun updateTouchPosition(eventX: Float, eventY: Float, canvasWidth: Int, canvasHeight: Int) {
        touchPoint.set(eventX, eventY)

        // Builds the same transform as the canvas in drawMagnified, p → s·p + s·t, so the anchor
        // rects sit where the magnifier is drawn.
        matrix.setScale(matrixScale, matrixScale)
        matrix.postTranslate(translateX * matrixScale, translateY * matrixScale)

        // The left rect is baseRect mapped as it is. The right rect is first shifted by the right
        // dock's offsetX, so only the left test subtracts paddingHorizontal from the touch.
        matrix.mapRect(leftAnchorRect, baseRect)
        rightAnchorRect.set(baseRect)
        rightAnchorRect.offset(
            canvasWidth.toFloat() - paddingHorizontal - shape.width(),
            0F
        )
        matrix.mapRect(rightAnchorRect)

        /**
         * 放大镜定位区域
         */

        if (anchoredLeft) {
            // A touch near the current dock flips the dock to the other side, which moves the
            // magnifier away from the finger.
            if (leftAnchorRect.contains(eventX - paddingHorizontal, eventY - paddingVertical)) {
                anchoredLeft = !anchoredLeft
            }
        } else {
            if (rightAnchorRect.contains(eventX, eventY - paddingVertical)) {
                anchoredLeft = !anchoredLeft
            }
        }


        /**
         * 放大镜位置
         */
        if (anchoredLeft) {
            offsetX = paddingHorizontal
            offsetY = paddingVertical
        } else {
            offsetX = canvasWidth.toFloat() - paddingHorizontal - shape.width()
            offsetY = paddingVertical
        }
    }


}
