/*
 * Draws and positions the edge buttons of a stitched image item: a bar along each of the four
 * sides, plus a connector button that straddles the left edge. drawOverlay hands off to
 * drawButtons, which sets the shared paint once and calls each button's draw method in turn. Each
 * draw method asks a rect getter for its button rect and returns early on null; otherwise it
 * builds a rounded path, draws the edge line, fills the path and centres the icon on it. All rect
 * getters write into the single tempRect and return it, so a returned rect is valid only until the
 * next getter call. containerWidth, set through setSize, limits where the top and bottom bars can
 * sit horizontally.
 */
package app.lordevo.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingViewH
import kotlin.math.roundToInt

/**
 * 支持左右上下四个浮动按钮的图片抽象基类。
 *
 * - 绘制：统一处理四侧按钮形状与图标；
 * - 布局：统一计算四侧按钮矩形（考虑 padding 与容器边界），支持子类覆写；
 * - 状态：持有相邻项引用，用于决定是否显示某一侧按钮。
 */
abstract class ButtonedItem<T : ButtonedItem<T>>(
    view: LordeVoStitchingViewH,
    imageParcelable: ImageParcelable,
    var prevItem: T? = null,
    var nextItem: T? = null,
) : BitmapTargetNode2<T>(view, imageParcelable) {

    /**
     * 按钮的关键尺寸（像素）。
     * - [buttonSize]：按钮沿所在边方向的长度；
     * - [iconSize]：按钮垂直于所在边方向的厚度；
     * - [padding]：按钮与元素两端/容器边界之间的间隔。
     */
    val buttonSize: Float = SizeUtils.dp2px(48f).toFloat()
    /**
     * Thickness of each bar across its edge. The left, right, top and bottom rects place the bar
     * fully inside the item, while the connector rect centres it on the left edge.
     */
    val iconSize: Float = SizeUtils.dp2px(22f).toFloat()
    /**
     * Gap kept between a top or bottom bar and the item's ends, and between the bar and the
     * container edges, inside computeHorizontalCenter.
     */
    val padding: Float = SizeUtils.dp2px(20f).toFloat()

    /**
     * 临时 RectF，懒创建，各按钮矩形的计算共用此实例。
     */
    val tempRect: RectF by lazy { RectF() }

    /**
     * 底部按钮：底边线 + 圆角矩形背景 + 可选图标。
     */
    open fun drawBottomButton(canvas: Canvas, paint: Paint, clipPath: Path) {
        // A null rect skips all drawing for this side, including the edge line.
        val bottomButtonRectF = getBottomButtonRectF() ?: return
        clipPath.reset()
        clipPath.addRoundRect(bottomButtonRectF, view.bottomRadii, Path.Direction.CCW)

        // The line sits half a stroke above boundsBottom so the whole stroke stays inside the
        // item; with a 4 px stroke it covers bottom-4 to bottom.
        canvas.drawStrokeLine(
            x1 = boundsRight,
            y1 = (boundsBottom - paint.strokeWidth / 2),
            x2 = boundsLeft,
            y2 = (boundsBottom - paint.strokeWidth / 2),
            paint = paint
        )

        // 背景形状与图标
        drawButtonShape(
            canvas = canvas,
            paint = paint,
            path = clipPath,
            drawable = placeDrawable(bottomButtonRectF)
        )
    }

    /** 左边界连接按钮：仅当 nextItem 存在且不是 TextItem2 时，在左边界绘制竖线与按钮。 */
    open fun drawNextButton(canvas: Canvas, paint: Paint, clipPath: Path) {
        // This is null unless nextItem is set and is not a TextItem2, which is exactly when
        // getLeftButtonRect returns null. An item therefore draws either the left bar or this
        // connector, never both.
        val rectF = getLeftButtonBounds() ?: return

        clipPath.reset()
        clipPath.addRoundRect(rectF, view.radius, view.radius, Path.Direction.CCW)

        // 在左边界绘制竖线
        paint.style = Paint.Style.STROKE
        // Unlike the other edges, this line is centred on boundsLeft itself, so half the stroke
        // falls outside the item, matching the connector rect that straddles the same edge.
        canvas.drawLine(boundsLeft, boundsTop, boundsLeft, boundsBottom, paint)
        // Restoring FILL before drawButtonShape makes the rounded path draw filled rather than
        // outlined.
        paint.style = Paint.Style.FILL

        drawButtonShape(
            canvas = canvas,
            paint = paint,
            path = clipPath,
            drawable = placeDrawable(rectF)
        )

    }

    /**
     * 绘制一条线段：临时切换为 STROKE，绘制完成后恢复为 FILL。
     */
    open fun Canvas.drawStrokeLine(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        paint: Paint
    ) {
        // Callers share one Paint across all buttons, and switching back to FILL is what lets the
        // following drawPath fill the button shape instead of outlining it.
        paint.style = Paint.Style.STROKE
        drawLine(x1, y1, x2, y2, paint)
        paint.style = Paint.Style.FILL
    }

    /**
     * 左侧按钮：左边线 + 圆角矩形背景 + 可选图标。
     */
    open fun drawLeftButton(canvas: Canvas, paint: Paint, clipPath: Path) {
        val leftRectF = getLeftButtonRect() ?: return

        clipPath.reset()
        clipPath.addRoundRect(leftRectF, view.leftRadii, Path.Direction.CCW)


        // The line is offset half a stroke to the right so the stroke lies inside the left edge.
        canvas.drawStrokeLine(
            x1 = boundsLeft + paint.strokeWidth / 2,
            y1 = boundsTop,
            x2 = boundsLeft + paint.strokeWidth / 2,
            y2 = boundsBottom,
            paint = paint
        )

        drawButtonShape(
            canvas = canvas,
            paint = paint,
            path = clipPath,
            drawable = placeDrawable(leftRectF)
        )

    }

    /**
     * 右侧按钮：右边线 + 圆角矩形背景 + 可选图标。
     */
    open fun drawRightButton(canvas: Canvas, paint: Paint, clipPath: Path) {
        val rightRectF = getRightButtonRect() ?: return
        clipPath.reset()
        clipPath.addRoundRect(rightRectF, view.rightRadii, Path.Direction.CCW)

        // The line is offset half a stroke to the left, keeping the stroke inside the right edge.
        canvas.drawStrokeLine(
            x1 = boundsRight - paint.strokeWidth / 2,
            y1 = boundsTop,
            x2 = boundsRight - paint.strokeWidth / 2,
            y2 = boundsBottom,
            paint = paint
        )

        drawButtonShape(
            canvas = canvas,
            paint = paint,
            path = clipPath,
            drawable = placeDrawable(rightRectF)
        )
    }

    /** 顶部按钮：顶边线 + 圆角矩形背景 + 可选图标。 */
    open fun drawTopButton(canvas: Canvas, paint: Paint, clipPath: Path) {

        val topRectF = getTopButtonRectF() ?: return

        clipPath.reset()
        clipPath.addRoundRect(topRectF, view.topRadii, Path.Direction.CCW)

        canvas.drawStrokeLine(
            x1 = boundsLeft,
            y1 = boundsTop + paint.strokeWidth / 2,
            x2 = boundsRight,
            y2 = boundsTop + paint.strokeWidth / 2,
            paint = paint
        )

        drawButtonShape(
            canvas = canvas,
            paint = paint,
            path = clipPath,
            drawable = placeDrawable(topRectF)
        )
    }

    /** 左侧按钮矩形：nextItem 存在且不是 TextItem2 时返回 null。 */
    open fun getLeftButtonRect(): RectF? {
        // 相邻项为图片时不显示左按钮
        if (nextItem != null && nextItem !is TextItem2) return null
        // Falls back to a bar when there is no neighbour or when the neighbour is a TextItem2.
        return getLeftButtonRectF()
    }

    fun getLeftButtonRectF(position: RectF = this.boundsForLayout): RectF {
        val centerY = position.centerY()
        // Centring iconSize/2 in from the left makes the bar span left to left+iconSize. For
        // example, with iconSize 22, buttonSize 48 and a position from x 0, y 0 to y 200, the rect
        // is (0, 76, 22, 124).
        val centerX = position.left + iconSize / 2f

        tempRect.set(
            centerX - iconSize / 2,
            centerY - buttonSize / 2,
            centerX + iconSize / 2,
            centerY + buttonSize / 2
        )

        // Returns the shared tempRect, not a copy, so read it before calling another button
        // getter.
        return tempRect
    }

    /**
     * 获取上按钮矩形：水平位置由 computeHorizontalCenter 决定，紧贴元素顶边内侧。
     */
    open fun getTopButtonRectF(position: RectF = this.boundsForLayout): RectF? {
        // Unlike the side bars, the horizontal position here is clamped against padding and the
        // container edges.
        val centerX = computeHorizontalCenter(position)
        val centerY = position.top + iconSize / 2f

        tempRect.set(
            centerX - buttonSize / 2,
            centerY - iconSize / 2,
            centerX + buttonSize / 2,
            centerY + iconSize / 2
        )

        return tempRect
    }

    /**
     * 获取下按钮矩形：水平位置由 computeHorizontalCenter 决定，紧贴元素底边内侧。
     */
    open fun getBottomButtonRectF(position: RectF = this.boundsForLayout): RectF? {
        val centerX = computeHorizontalCenter(position)
        // Mirrors the top bar: the rect spans bottom-iconSize to bottom.
        val centerY = position.bottom - iconSize / 2f

        tempRect.set(
            centerX - buttonSize / 2,
            centerY - iconSize / 2,
            centerX + buttonSize / 2,
            centerY + iconSize / 2
        )

        return tempRect
    }

    /**
     * 获取右按钮矩形。仅当邻接满足条件时返回非空矩形。
     */
    open fun getRightButtonRect(): RectF? {
        // 相邻项为图片时不显示右按钮
        if (prevItem != null && prevItem !is TextItem2) return null

        // Shown only when there is no prevItem or prevItem is a TextItem2; this side checks
        // prevItem, not nextItem.
        return getRightButtonRectF()
    }

    /**
     * 获取右按钮矩形：紧贴元素右边内侧，垂直居中。
     */
    fun getRightButtonRectF(position: RectF = this.boundsForLayout): RectF {

        val centerY = position.centerY()
        // The bar spans right-iconSize to right and is vertically centred over buttonSize.
        val centerX = position.right - iconSize / 2f

        tempRect.set(
            centerX - iconSize / 2,
            centerY - buttonSize / 2,
            centerX + iconSize / 2,
            centerY + buttonSize / 2
        )

        return tempRect
    }

    /**
     * Stores the values that computeHorizontalCenter clamps against; the top and bottom bars use
     * whatever containerWidth holds at draw time.
     */
    open fun setSize(containerWidth: Int, heightUnit: Int) {
        this.containerWidth = containerWidth
        this.heightUnit = heightUnit
    }

    /** 获取左边界连接按钮矩形：仅当 nextItem 存在且不是 TextItem2 时返回非空。 */
    open fun getLeftButtonBounds(): RectF? {
        // Returns a rect only for a neighbour that is not a TextItem2, the reverse of
        // getLeftButtonRect.
        if (nextItem == null || nextItem is TextItem2) {
            return null
        }

        val rect = this.boundsForLayout

        val x = rect.left
        val y = rect.centerY()

        val rectF = tempRect
        // The rect is centred on the left edge x, so half the bar lies outside the item; for
        // example, left 100 with iconSize 22 gives x from 89 to 111.
        rectF.set(
            x - iconSize / 2,
            y - buttonSize / 2,
            x + iconSize / 2,
            y + buttonSize / 2
        )
        return tempRect
    }

    /** 按钮图标，默认取自视图的画笔图标。 */
    open fun getIconDrawable(): Drawable? {
        // Every button shares this one Drawable, and placeDrawable rewrites its bounds for each
        // button just before that button is drawn.
        return view.penDrawable
    }

    /**
     * 计算按钮的水平中心位置（X）。
     * - 若矩形宽度不足以放置按钮，则直接返回中心 X；
     * - 否则在 [left+padding, right-padding] 区间内取中点；区间不足时按 top 是否越界贴向一侧。
     */
    fun computeHorizontalCenter(rect: RectF): Float {
        val centerX = rect.centerX()
        // A rect at most buttonSize + 2 * padding wide keeps its own centre. With buttonSize 48 and
        // padding 20, that covers any width of 88 or less.
        if (rect.width() <= (buttonSize + padding * 2)) return centerX

        // 计算水平中心位置
        val left = if (rect.left <= 0) {
            (rect.left + padding).coerceAtLeast(0f)  // 如果在左侧边缘，往右侧偏移
        } else {
            rect.left + padding
        }

        // The right end gets the same treatment against containerWidth: for a rect reaching past
        // it, right minus padding is capped at containerWidth.
        val right = if (rect.right >= containerWidth) {
            (rect.right - padding).coerceAtMost(containerWidth.toFloat())  // 如果在右侧边缘，往左侧偏移
        } else {
            rect.right - padding
        }

        // When the clamped span is no wider than buttonSize, the centre is pushed toward one end
        // instead. It goes to the right end if the rect starts at or above the top edge, otherwise
        // to the left end.
        if ((right - left) <= buttonSize) {

            // Take a rect from x -250 to 60 in a 300-wide container. The left end clamps to 0 and
            // the right end is 40, so the span of 40 is at most 48. The centre is then 16 when top
            // <= 0, otherwise 24.
            if (rect.top <= 0) {
                return right - buttonSize / 2
            } else {
                return left + buttonSize / 2
            }

        } else {

            // For example, a rect from 0 to 300 in a 300-wide container gives a span of 20 to 280
            // and a centre of 150.
            return (left + right) / 2
        }
    }

    /**
     * 统一绘制按钮形状与图标：
     * - 先画背景形状；
     * - 再按是否有 Drawable 决定是否绘制图标。
     */
    private fun drawButtonShape(canvas: Canvas, paint: Paint, path: Path, drawable: Drawable?) {
        // 绘制按钮背景
        canvas.drawPath(path, paint)
        // 绘制按钮图标
        drawable?.draw(canvas)
    }

    /**
     * 总入口：委托 drawButtons 绘制各侧按钮。
     */
    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        drawButtons(canvas, paint)
    }

    /**
     * 依次绘制左、右、上、下及左边界连接按钮，单个按钮的异常单独捕获，不影响其他按钮。
     * 绘制前统一设置 paint 的颜色与路径效果，结束后恢复透明度并清除路径效果。
     */
    open fun drawButtons(canvas: Canvas, paint: Paint) {
        // The same Path instance is reset and rebuilt by each button in turn.
        val clipPath = this.path
        paint.color = view.buttonColor

        // The path effect applies to the edge lines and button shapes alike until it is cleared at
        // the end.
        paint.pathEffect = this.view.effects

        // Each button has its own try, so a failure in one still lets the rest draw. Because of
        // this order, later buttons paint over earlier ones where they overlap.
        try {
            drawLeftButton(canvas, paint, clipPath)  // 左按钮
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            drawRightButton(canvas, paint, clipPath)  // 右按钮
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            drawTopButton(canvas, paint, clipPath)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        try {
            drawBottomButton(canvas, paint, clipPath)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            drawNextButton(canvas, paint, clipPath)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Alpha and path effect are reset after all buttons, but the colour set above is not
        // restored.
        paint.alpha = 255
        paint.pathEffect = null
    }

    /** 根据按钮矩形计算图标 Drawable 的定位与尺寸并返回对象。 */
    private fun placeDrawable(bottomButtonRectF: RectF): Drawable? {
        val drawable = getIconDrawable() ?: return null
        // Keeps the drawable's current width and height and only moves it, so a drawable with
        // empty bounds stays zero-sized.
        val width = drawable.bounds.width()
        val height = drawable.bounds.height()
        // Centres are rounded and the halves use integer division, so odd sizes lose a pixel: a
        // 41-wide icon centred at 11 spans -9 to 31.
        val centerX = bottomButtonRectF.centerX().roundToInt()
        val centerY = bottomButtonRectF.centerY().roundToInt()

        // 以按钮中心居中放置 Drawable
        drawable.setBounds(
            centerX - width / 2,
            centerY - height / 2,
            centerX + width / 2,
            centerY + height / 2
        )
        return drawable
    }

    /** 计算垂直中心位置（Y）：与水平方向策略一致，贴边时做自适应偏移。 */
    private fun computeVerticalCenter(rect: RectF): Float {
        var centerY = rect.centerY()

        // 计算高度
        val height = rect.height()

        // 如果高度不足以容纳按钮与两侧间距，直接返回原始中心位置
        if (height <= (buttonSize + padding * 2)) return centerY

        // 计算垂直方向的可用范围
        val boundsTop = if (rect.top <= 0) {
            (rect.top + padding).coerceAtLeast(0f)  // 如果在顶部边缘，往下偏移
        } else {
            rect.top + padding
        }

        val bottom = if (rect.bottom >= heightUnit) {
            (rect.bottom - padding).coerceAtMost(heightUnit.toFloat())  // 如果在底部边缘，往上偏移
        } else {
            rect.bottom - padding
        }

        if ((bottom - boundsTop) <= buttonSize) {

            if (rect.top <= 0) {
                centerY = bottom - buttonSize / 2
            } else {
                centerY = boundsTop + buttonSize / 2
            }

        } else {
            centerY = (boundsTop + bottom) / 2
        }
        return centerY
    }

    /**
     * The inherited next property reads and writes prevItem, and prev maps to nextItem. The left
     * and right button checks therefore follow whatever the base class assigns through these
     * properties.
     */
    override var next: T?
        get() = prevItem
        set(item) {
            this.prevItem = item
        }

    override var prev: T?
        get() = nextItem
        set(item) {
            this.nextItem = item
        }

    fun roundBoundsTo(rect: Rect) {
        // RectF.round rounds each coordinate of originalBounds to the nearest integer and writes
        // the result into rect.
        originalBounds.round(rect)
    }

}
