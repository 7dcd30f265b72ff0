package app.lordevo.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingView
import kotlin.math.roundToInt

abstract class PictureHandleBase<T : PictureHandleBase<T>>(
    view: LordeVoStitchingView,
    imageParcelable: ImageParcelable,
    override var bottomItem: T? = null,
    override var topItem: T? = null
) : BitmapTargetNode<T>(view, imageParcelable) {

    // The chain runs downwards: the next node is the one below.
    override fun getPrevious(): T? = topItem
    override fun getNext(): T? = bottomItem
    override fun setNext(t: T?) { bottomItem = t }
    override fun setPrevious(t: T?) { topItem = t }
    fun leftButtonRect() = getLeftButtonRect()
    fun rightButtonRect() = getRightButtonRect()

    /**
     * The buttons draw after the item's other extras, so they sit on top.
     */
    override fun drawExtras(canvas: Canvas, paint: Paint) {
        drawButtons(canvas, paint)
    }

    /**
     * Every button-rect getter writes into this one rect and returns it, so use each result before
     * calling the next getter.
     */
    val sharedRect: RectF by lazy { RectF() }
    val thickness = SizeUtils.dp2px(22f)
    val buttonLength = SizeUtils.dp2px(48f)

    /**
     * Hidden when the neighbour below is present and is not a text item.
     */
    open fun drawBottomButton(canvas: Canvas, paint: Paint, path: Path) {
        val rect = bottomButtonRect ?: return
        path.reset()
        path.addRoundRect(rect, view.bottomRadii, Path.Direction.CCW)

        // Inset by half the stroke width so the whole line stays inside the item's bottom edge.
        canvas.drawStroke(right, bottom - paint.strokeWidth / 2, left, bottom - paint.strokeWidth / 2, paint)
        drawPathAndIcon(canvas, paint, path, placePenIcon(rect))
    }


    open fun drawTopButton(canvas: Canvas, paint: Paint, path: Path) {
        val rect = topButtonRect ?: return
        path.reset()
        path.addRoundRect(rect, view.radius, view.radius, Path.Direction.CCW)

        paint.style = Paint.Style.STROKE
        // Not inset, so this line straddles the top edge instead of lying inside it.
        canvas.drawLine(left, top, right, top, paint)
        paint.style = Paint.Style.FILL
        drawPathAndIcon(canvas, paint, path, placePenIcon(rect))
    }

    /**
     * Always leaves the paint in FILL, which drawPathAndIcon relies on to fill the button shape.
     */
    open fun Canvas.drawStroke(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
        paint.style = Paint.Style.STROKE
        drawLine(startX, startY, stopX, stopY, paint)
        paint.style = Paint.Style.FILL
    }

    open fun drawLeftButton(canvas: Canvas, paint: Paint, path: Path) {
        val rect = getLeftButtonRect() ?: return
        path.reset()
        path.addRoundRect(rect, view.leftRadii, Path.Direction.CCW)
        canvas.drawStroke(left + paint.strokeWidth / 2, top, left + paint.strokeWidth / 2, bottom, paint)
        drawPathAndIcon(canvas, paint, path, placePenIcon(rect))
    }

    open fun drawRightButton(canvas: Canvas, paint: Paint, path: Path) {
        val rect = getRightButtonRect() ?: return
        path.reset()
        path.addRoundRect(rect, view.rightRadii, Path.Direction.CCW)

        canvas.drawStroke(right - paint.strokeWidth / 2, top, right - paint.strokeWidth / 2, bottom, paint)
        drawPathAndIcon(canvas, paint, path, placePenIcon(rect))
    }

    open fun drawTopEdgeButton(canvas: Canvas, paint: Paint, path: Path) {
        val rect = topEdgeButtonRect ?: return
        path.reset()
        path.addRoundRect(rect, view.topRadii, Path.Direction.CCW)

        canvas.drawStroke(left, top + paint.strokeWidth / 2, right, top + paint.strokeWidth / 2, paint)
        drawPathAndIcon(canvas, paint, path, placePenIcon(rect))
    }

    open val bottomButtonRect: RectF?
        get() {
            if (bottomItem != null && bottomItem !is TextItem) {
                return null
            }
            return getBottomButtonRect(boundsRect)
        }

    fun getBottomButtonRect(position: RectF): RectF {
        val x: Float = position.centerX()
        // The button's band runs from bottom - thickness up to bottom, just inside the item.
        val y: Float = position.bottom - thickness / 2
        sharedRect.set(x - buttonLength / 2, y - thickness / 2, x + buttonLength / 2, y + thickness / 2)
        return sharedRect
    }

    // Shown on the seam only when the neighbour above is present and is not a text item.
    open val topButtonRect: RectF?
        get() {
            if (topItem != null && topItem !is TextItem) {
                val rect = boundsRect
                val x: Float = rect.centerX()
                val y: Float = rect.top
                // Centred on the top edge, so the button straddles the seam with the item above.
                sharedRect.set(x - buttonLength / 2, y - thickness / 2, x + buttonLength / 2, y + thickness / 2)
                return sharedRect
            }
            return null
        }

    fun roundBounds(rect: Rect) {
        baseRect.round(rect)
    }

    open val penDrawable: Drawable?
        get() = view.penDrawable

    /**
     * Keeps the drawable's current size and only moves it. Odd sizes lose a pixel, so width 25
     * becomes 12 on each side, 24 in all. The drawable is shared, so draw it before the next call.
     */
    fun placePenIcon(shape: RectF): Drawable? {
        val drawable = penDrawable ?: return null
        val icoWidth = drawable.bounds.width()
        val icoHeight = drawable.bounds.height()
        val centerX = shape.centerX().roundToInt()
        val centerY = shape.centerY().roundToInt()
        val left = centerX - icoWidth / 2
        val top = centerY - icoHeight / 2
        val right = centerX + icoWidth / 2
        val bottom = centerY + icoHeight / 2
        drawable.setBounds(left, top, right, bottom)
        return drawable
    }

    open fun getLeftButtonRect(position: RectF = boundsRect): RectF? {
        val y: Float = getCenteredY(position)
        val x: Float = position.left + thickness / 2
        sharedRect.set(x - thickness / 2, y - buttonLength / 2, x + thickness / 2, y + buttonLength / 2)
        return sharedRect
    }

    val margin = SizeUtils.dp2px(20f)

    open fun getRightButtonRect(position: RectF = boundsRect): RectF? {
        val y: Float = getCenteredY(position)
        val x: Float = position.right - thickness / 2
        sharedRect.set(
            x - thickness / 2, y - buttonLength / 2, x + thickness / 2,
            y + buttonLength / 2
        )
        return sharedRect
    }

    /**
     * This is the opposite case to topButtonRect, so at most one of the two top buttons shows.
     */
    open val topEdgeButtonRect: RectF?
        get() {
            if (topItem != null && topItem !is TextItem) {
                return null
            }
            return getTopEdgeButtonRect(boundsRect)
        }

    fun getTopEdgeButtonRect(position: RectF): RectF {
        val x: Float = position.centerX()
        val y: Float = position.top + thickness / 2
        sharedRect.set(x - buttonLength / 2, y - thickness / 2, x + buttonLength / 2, y + thickness / 2)
        return sharedRect
    }

    /**
     * Each button is guarded on its own, so one failure doesn't skip the rest. The shared paint's
     * alpha and path effect are reset afterwards.
     */
    open fun drawButtons(canvas: Canvas, paint: Paint) {
        val path = path
        paint.color = view.buttonColor
        paint.pathEffect = view.effects
        try {
            drawLeftButton(canvas, paint, path)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            drawRightButton(canvas, paint, path)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            drawTopEdgeButton(canvas, paint, path)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            drawBottomButton(canvas, paint, path)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            drawTopButton(canvas, paint, path)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        paint.alpha = 255
        paint.pathEffect = null
    }

    fun drawPathAndIcon(canvas: Canvas, paint: Paint, path: Path, drawable: Drawable?) {
        canvas.drawPath(path, paint)
        drawable?.draw(canvas)
    }

    open fun setOffsets(screenWidth: Int, canvasHeight: Int) {
        baseWidth = screenWidth
        this.canvasHeight = canvasHeight
    }

    // Vertical centre for a side button, kept a margin away from the item's visible top and bottom.
    fun getCenteredY(rect: RectF): Float {
        val y: Float = rect.centerY()
        // Items too short to fit the button plus both margins just use their centre.
        val hasMore4 = rect.height() > buttonLength + margin * 2
        if (!hasMore4) return y
        // An edge that is off screen is clamped to the visible range before the margin applies.
        var top = rect.top.let { if (it <= 0f) (it + margin).coerceAtLeast(0f) else it + margin }
        val bottom = rect.bottom.let {
            if (it >= baseHeight) {
                (it - margin).coerceAtMost(baseHeight)
            } else {
                it - margin
            }
        }
        var dif = bottom - top
        // With buttonLength 48 and margin 20, take top -200, bottom 60. The range is 0..40, and 40
        // is not more than 48. Because the top is off screen, this returns 40 - 24 = 16.
        if (dif <= buttonLength) {
            if (rect.top <= 0f) {
                return bottom - buttonLength / 2
            } else {
                return top + buttonLength / 2
            }
        } else {
            return (top + bottom) / 2
        }
    }
}
