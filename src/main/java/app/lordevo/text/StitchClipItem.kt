/*
 * Models one picture in a stitched long image whose edges can be dragged to crop it, and handles
 * the touches, hit tests and button drawing for that crop. A touch-up on an edge button records
 * the edge in location and calls lockClip, which puts the view into clipping mode; tapping the
 * same button again calls doClip to end it. While locked, moves that do not land on that button go
 * to the touch listener, and only the chosen edge's button is drawn. When the item is a vertex
 * whose next item is a TextItem (isLinked), its rects, bounds and resizes cover the whole run of
 * items from view.firstItem to view.lastItem, not just this picture.
 */
package app.lordevo.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import com.ralsato.common_utils.opencv.OpenCVUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingView
import kotlin.math.roundToInt

/**
 * 拼长图截取项 StitchClipItem
 */
open class StitchClipItem(
    view: LordeVoStitchingView,
    imageParcelable: ImageParcelable,
    previousItem: StitchClipItem? = null,
    nextItem: StitchClipItem? = null
) : PictureHandleBase<StitchClipItem>(view, imageParcelable, previousItem, nextItem) {

    /**
     * Mode values: EDGE_0 is the plain state and EDGE_1 the vertex state; lockClip moves them to
     * EDGE_2 and EDGE_3, and doClip moves them back. isLocked and isVertex are derived from these
     * pairs.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Mode {
        companion object {
            const val UNSET: Int = -1
            const val EDGE_0: Int = 0
            const val EDGE_1: Int = 1
            const val EDGE_2: Int = 2
            const val EDGE_3: Int = 3
        }
    }

    /**
     * Position values name the hit buttons, matching getPositionRect: EDGE_0 left, EDGE_1 top
     * edge, EDGE_2 right, EDGE_3 bottom, EDGE_4 top button.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Position {
        companion object {
            const val UNSET: Int = -1
            const val EDGE_0: Int = 0
            const val EDGE_1: Int = 1
            const val EDGE_2: Int = 2
            const val EDGE_3: Int = 3
            const val EDGE_4: Int = 4
        }
    }

    /**
     * Position hit on the last ACTION_DOWN. It is kept between events, so ACTION_UP and later
     * moves see it.
     */
    @Mode
    private var mode = Mode.EDGE_0
    @Position
    private var position = Position.UNSET
    /**
     * Edge chosen when the clip was locked. It decides which single button is drawn and which edge
     * the touch listener is told about; doClip clears it.
     */
    @Position
    private var location = Position.UNSET
    /**
     * When true, drawButtons draws nothing for this item.
     */
    private var startLocked = false

    /**
     * Gets the event, this item, mode and location while locked and no button is held, and returns
     * whether the event is consumed.
     */
    private var listener: Function4<MotionEvent, StitchClipItem, Int, Int, Boolean>? = null

    /**
     * Returns true when the event was used by a button hit or by the listener.
     */
    override fun onTouch(event: MotionEvent): Boolean {
        if (this.mode == Mode.UNSET) return false
        val x = event.getX()
        val y = event.getY()
        when (event.getActionMasked()) {
            MotionEvent.ACTION_DOWN -> {
                position = checkClickClipButton(x, y)
                position = filterTouchPosition(position)
                // When unlocked, a DOWN is consumed only if it hit a button.
                if (!isLocked) return position != Position.UNSET
                // When locked, only the button of the locked edge keeps the gesture. Any other hit
                // is cleared so the event goes to the listener below.
                if (position == this.location) return true
                position = Position.UNSET
            }
            MotionEvent.ACTION_UP -> {
                if (position != Position.UNSET) {
                    // On UP the item checks again against the button pressed on DOWN only, so
                    // pressing one button and lifting over another does nothing.
                    val temp = checkClickClipButton(x, y, position)
                    if (position == filterTouchPosition(temp)) {
                        if (isLocked) {
                            // 裁切状态下点击同一按键，完成裁切
                            doClip()
                        } else {
                            // 普通的按键
                            this.location = position
                            // location must be set before lockClip, because the draw methods read
                            // it as soon as the view redraws.
                            lockClip()
                        }
                    }
                }
            }
        }
        // Reached by locked moves, by locked DOWNs off the chosen button, and by any event after
        // such a DOWN, because position stays UNSET.
        if (isLocked && position == Position.UNSET) {
            if (listener != null) return listener!!.invoke(event, this, this.mode, this.location)
        }
        return position != Position.UNSET
    }

    /**
     * Drops every hit except EDGE_4 for a vertex item whose next item is not a TextItem. Items
     * that are not vertices, or that are followed by a TextItem, pass hits through unchanged.
     */
    fun filterTouchPosition(@Position position: Int): Int {
        return if (isVertex && next !is TextItem && position != Position.EDGE_4) {
            // 顶点项没有关联的TextItem时，只响应顶部按键
            Position.UNSET
        } else {
            position
        }
    }

    /**
     * Ends clipping: turns off the view's clipping flag, moves EDGE_3 to EDGE_1 and EDGE_2 to
     * EDGE_0, and clears location. Does nothing when not locked.
     */
    fun doClip() {
        if (!isLocked) return
        view.setClipping(false)
        if (this.mode == Mode.EDGE_3) {
            this.mode = Mode.EDGE_1
        } else if (this.mode == Mode.EDGE_2) {
            this.mode = Mode.EDGE_0
        }
        location = Position.UNSET
        view.invalidate()
    }

    /**
     * Starts clipping by turning on the view's clipping flag and moving to the locked twin mode.
     * Does nothing if already locked.
     */
    fun lockClip() {
        if (isLocked) return
        view.setClipping(true)
        if (this.mode == Mode.EDGE_1) {
            this.mode = Mode.EDGE_3
        } else if (this.mode == Mode.EDGE_0) {
            this.mode = Mode.EDGE_2
        }
        view.invalidate()
    }


    /**
     * This and the other button draw overrides work the same way: unlocked they draw normally, and
     * locked they draw only when location names their own edge.
     */
    override fun drawBottomButton(canvas: Canvas, paint: Paint, path: Path) {
        if (isLocked) {
            if (location == Position.EDGE_3) {
                super.drawBottomButton(canvas, paint, path)
            }
        } else {
            super.drawBottomButton(canvas, paint, path)
        }
    }

    override fun drawTopButton(canvas: Canvas, paint: Paint, path: Path) {
        if (isLocked) {
            if (location == Position.EDGE_4) {
                super.drawTopButton(canvas, paint, path)
            }
        } else {
            super.drawTopButton(canvas, paint, path)
        }
    }

    /**
     * The separator line is drawn only for items that are not linked. The paint style is set back
     * to FILL afterwards because the other drawing expects it.
     */
    override fun Canvas.drawStroke(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
        if (!isLinked) {
            paint.setStyle(Paint.Style.STROKE)
            drawLine(startX, startY, stopX, stopY, paint)
            paint.setStyle(Paint.Style.FILL)
        }
    }

    /**
     * A linked item that is not locked on its top button sends top drags to the item just before
     * view.lastItem. If that item is this one, it resizes itself.
     */
    override fun resizeTop(dy: Float) {
        if (isLinked && location != Position.EDGE_4) {
            val last = view.lastItem
            val previous = last?.previous as StitchClipItem?
            if (previous === this) {
                super.resizeTop(dy)
            } else {
                previous?.resizeTop(dy)
            }
        } else {
            super.resizeTop(dy)
        }
    }

    override fun drawLeftButton(canvas: Canvas, paint: Paint, path: Path) {
        if (isLocked && this.location != Position.EDGE_0) return
        super.drawLeftButton(canvas, paint, path)
    }

    override fun drawRightButton(canvas: Canvas, paint: Paint, path: Path) {
        if (isLocked) {
            if (location == Position.EDGE_2) {
                super.drawRightButton(canvas, paint, path)
            }
        } else {
            super.drawRightButton(canvas, paint, path)
        }
    }

    override fun drawTopEdgeButton(canvas: Canvas, paint: Paint, path: Path) {
        if (isLocked && location != Position.EDGE_1) return
        super.drawTopEdgeButton(canvas, paint, path)
    }

    /**
     * A linked item builds its bottom button from view.itemRange, the span of the whole run. A
     * vertex that is not linked has no bottom button.
     */
    override val bottomButtonRect: RectF?
        get() {
            return if (isLinked) {
                val path = view.itemRange
                getBottomButtonRect(path)
            } else if (isVertex) {
                null
            } else {
                super.bottomButtonRect
            }
        }

    override val topButtonRect: RectF?
        get() {
            if (isVertex) return null
            return super.topButtonRect
        }

    /**
     * While locked, the pen icon becomes the view's hook drawable, the sign that tapping it again
     * finishes the clip.
     */
    override val penDrawable: Drawable?
        get() {
            if (isLocked) {
                return view.hookDrawable
            }
            return super.penDrawable
        }

    /**
     * A linked item ignores the rect it is given and places its left button on view.itemRange.
     * getRightButtonRect below does the same for the right side.
     */
    override fun getLeftButtonRect(position: RectF): RectF? {
        if (isLinked) {
            val path = view.itemRange
            return super.getLeftButtonRect(path)
        } else if (isVertex) {
            return null
        } else {
            return super.getLeftButtonRect(position)
        }
    }

    override fun getRightButtonRect(position: RectF): RectF? {
        if (isLinked) {
            val path = view.itemRange
            return super.getRightButtonRect(path)
        } else if (isVertex) {
            return null
        } else {
            return super.getRightButtonRect(position)
        }
    }

    override val topEdgeButtonRect: RectF?
        get() {
            if (isLinked) {
                val path = view.itemRange
                return getTopEdgeButtonRect(path)
            } else if (isVertex) {
                return null
            } else {
                return super.topEdgeButtonRect
            }
        }

    /**
     * Every check here returns early, so the border and the base buttons are skipped together.
     */
    override fun drawButtons(canvas: Canvas, paint: Paint) {
        if (startLocked) return
        // While the view is clipping, only the locked item draws buttons, so other items cannot be
        // touched by mistake.
        if (view.isClipping() && !isLocked) return
        // A vertex item with no TextItem after it draws no buttons.
        if ((this.mode == Mode.EDGE_1 || this.mode == Mode.EDGE_3) && next !is TextItem) return
        if (isLinked) {
            drawClipItemBorder(canvas, paint)
        }
        super.drawButtons(canvas, paint)
    }

    /**
     * A linked item moves the left edge of every picture in the chain together. TextItems are
     * skipped, and the pictures beside a TextItem are laid out again so the text stays attached.
     * The view is invalidated once at the end.
     */
    override fun resizeLeft(dx: Float) {
        if (isLinked) {
            var temp = view.firstItem
            while (temp != null) {
                val item = temp as StitchClipItem
                if (item is TextItem) {
                    temp = temp.next
                    continue
                }
                item.adjustLeft(dx)
                // item.previous and item.next are read before temp advances, so the relayout only
                // affects neighbours of a TextItem.
                if (item.previous is TextItem) item.layoutBackward()
                if (item.next is TextItem) item.layoutForward()
                notifySelectedRectUpdate(item.selectedRect)
                temp = temp.next
            }
            view.invalidate()
        } else {
            super.resizeLeft(dx)
        }
    }

    /**
     * A linked item reports the smallest rawLeft of all pictures in the chain. If there are none,
     * the result stays at Float.MAX_VALUE.
     */
    override fun getLeft(): Float {
        if (isLinked) {
            var left = Float.MAX_VALUE
            var temp = view.firstItem
            while (temp != null) {
                val item = temp as StitchClipItem
                if (item !is TextItem) {
                    left = left.coerceAtMost(item.rawLeft)
                }
                temp = temp.next
            }
            return left
        } else {
            return super.getLeft()
        }
    }

    /**
     * Moves the top edge by the rect width divided by scale, times info.itemY, then lays out the
     * items before it. For example, width 540, scale 1080 and itemY 300 give 0.5 × 300 = 150.
     */
    fun applyScaleInfo(info: OpenCVUtils.JointImageItemInfo, scale: Int, height: Int) {
        val bottom = info.itemY
        adjustTop(selectedRect.width() / scale * bottom)
        layoutBackward()
    }

    /**
     * 是否点击到调节边
     */
    open fun checkClickClipButton(x: Float, y: Float, @Position position: Int = Position.UNSET): Int {
        // With a known position, as on ACTION_UP, only that button is tested. Top edge and bottom
        // hits may also come from the TextItem next to the item.
        if (position != Position.UNSET) {
            val rect = getPositionRect(position)
            if (null != rect) {
                if (containsRect(rect, x, y)) {
                    return position
                }
            }
            // Top edge: the item asks the TextItem before it (view.firstItem when linked) and
            // accepts only if it reports the same position.
            if (position == Position.EDGE_1) {
                val p: StitchClipItem? = if (isLinked) view.firstItem as StitchClipItem? else previous as StitchClipItem?
                val isHit = if (p is TextItem) p.checkClickClipButton(x, y) == position else false
                return if (isHit) position else Position.UNSET
            } else if (position == Position.EDGE_3) {
                val n: StitchClipItem? = if (isLinked) view.lastItem as StitchClipItem? else next as StitchClipItem?
                val isHit = if (n is TextItem) n.checkClickClipButton(x, y) == position else false
                return if (isHit) position else Position.UNSET
            } else return Position.UNSET
        } else {
            // With no known position, buttons are tested in order: left, top edge, right, top,
            // bottom, then the TextItems next to the item. The first hit wins.
            var rect = leftButtonRect()
            if (rect != null && containsRect(rect, x, y)) {
                // 是否左侧
                val rightEdge: RectF? = rightButtonRect()
                // When the left and right hit areas overlap on a narrow item, a touch to the right
                // of the right button's centre (or past x 500 when there is no right button) goes
                // to the right button.
                return if (x > (rightEdge?.centerX() ?: 500f)) { // 是否靠右
                    rect = rightButtonRect()
                    if (rect != null && containsRect(rect, x, y)) Position.EDGE_2 else Position.EDGE_0
                } else {
                    Position.EDGE_0
                }
            }
            rect = this.topEdgeButtonRect
            if (rect != null && containsRect(rect, x, y)) {
                return Position.EDGE_1
            }
            rect = rightButtonRect()
            if (rect != null && containsRect(rect, x, y)) {
                return Position.EDGE_2
            }
            rect = this.topButtonRect
            if (rect != null && containsRect(rect, x, y)) {
                // 顶部按键
                return Position.EDGE_4
            }
            rect = this.bottomButtonRect
            if (rect != null && containsRect(rect, x, y)) {
                // 底部调节边
                return Position.EDGE_3
            }
            // 再检查关联的TextItem的按键
            if (position == Position.UNSET) {
                // This condition always holds in this branch. The TextItem before the item is
                // asked first, then the one after it; the first result that is not UNSET is
                // returned.
                val p: StitchClipItem? = if (isLinked) view.firstItem as StitchClipItem? else previous as StitchClipItem?
                val result = if (p is TextItem) p.checkClickClipButton(x, y) else Position.UNSET
                if (result != Position.UNSET) return result
                val n: StitchClipItem? = if (isLinked) view.lastItem as StitchClipItem? else next as StitchClipItem?
                return if (n is TextItem) n.checkClickClipButton(x, y) else Position.UNSET
            }
            return Position.UNSET
        }
    }

    /**
     * 是否点击到按键（按键区域向四周各扩展一半尺寸）
     */
    fun containsRect(rect: RectF, x: Float, y: Float): Boolean {
        // Each side grows by half the rect's size, so the hit area is twice the width and height.
        // For example, x 100–140 and y 200–220 accept x 80–160 and y 190–230.
        val emptyStart = (rect.left - rect.width() / 2)
        val emptyEnd = (rect.right + rect.width() / 2)
        val emptyTop = (rect.top - rect.height() / 2)
        val emptyBottom = (rect.bottom + rect.height() / 2)
        return x >= emptyStart && x <= emptyEnd &&  y >= emptyTop && y <= emptyBottom
    }

    /**
     * 绘制拼长图片调节线
     */
    private fun drawClipItemBorder(canvas: Canvas, paint: Paint) {
        // Draws dashed lines on the edges of view.itemRange. Each line is moved in by half the
        // stroke width so it stays inside the range.
        paint.setPathEffect(view.effects)
        paint.setStyle(Paint.Style.STROKE)
        // Each side is drawn when it is the locked edge. Mode EDGE_1 draws all four sides.
        if (location == Position.EDGE_0 || this.mode == Mode.EDGE_1) {
            canvas.drawLine(
                view.itemRange.left + paint.strokeWidth / 2,
                view.itemRange.bottom,
                view.itemRange.left + paint.strokeWidth / 2,
                view.itemRange.top,
                paint
            )
        }
        if (location == Position.EDGE_1 || this.mode == Mode.EDGE_1) {
            canvas.drawLine(
                view.itemRange.left,
                view.itemRange.top + paint.strokeWidth / 2,
                view.itemRange.right,
                view.itemRange.top + paint.strokeWidth / 2, paint
            )
        }
        if (location == Position.EDGE_2 || this.mode == Mode.EDGE_1) {
            canvas.drawLine(
                view.itemRange.right - paint.strokeWidth / 2,
                view.itemRange.top,
                view.itemRange.right - paint.strokeWidth / 2,
                view.itemRange.bottom, paint
            )
        }
        if (location == Position.EDGE_3 || this.mode == Mode.EDGE_1) {
            canvas.drawLine(
                view.itemRange.right,
                view.itemRange.bottom - paint.strokeWidth / 2,
                view.itemRange.left,
                view.itemRange.bottom - paint.strokeWidth / 2, paint
            )
        }
        paint.setPathEffect(null)
        paint.setStyle(Paint.Style.FILL)
    }

    /**
     * Picks the vertex or plain mode. Ignored while locked, so an active clip keeps its mode.
     */
    fun setStartMode(isStartMode: Boolean) {
        if (isLocked) return
        this.mode = if (isStartMode) Mode.EDGE_1 else Mode.EDGE_0
    }

    /**
     * 根据触摸位置获取对应的边缘区域
     */
    fun getPositionRect(@Position position: Int): RectF? {
        return when (position) {
            Position.EDGE_0 -> leftButtonRect()
            Position.EDGE_1 -> topEdgeButtonRect
            Position.EDGE_2 -> rightButtonRect()
            Position.EDGE_3 -> bottomButtonRect
            Position.EDGE_4 -> topButtonRect
            else -> null
        }
    }

    /**
     * 测量元素高度
     */
    fun elementHeight(width: Int): Int {
        return calculateHeight(width, 0)
    }

    /**
     * Adds up the heights of this item and the items after it, scaled to width, until the end or
     * the next TextItem. That run is one block of pictures.
     */
    fun calculateHeight(width: Int, height: Int): Int {
        val newHeight = height + calculateViewHeight(width)
        val item = next
        return if (item == null || item is TextItem) {
            newHeight
        } else {
            item.calculateHeight(width, newHeight)
        }
    }

    val minWidth: Int get() = calculateMinWidth(0)

    /**
     * Goes over the same run as calculateHeight and keeps the largest rounded view width.
     */
    private fun calculateMinWidth(atLeast: Int): Int {
        val width = getViewWidth().coerceAtLeast(atLeast)
        val item = next
        return if (item == null || item is TextItem) {
            width
        } else {
            item.calculateMinWidth(width)
        }
    }

    /**
     * Scales the view size to the given width and keeps its aspect ratio. For example, a 1000×2000
     * view at width 540 gives 1080. An empty size returns 0, so the width is never used as a
     * divisor.
     */
    fun calculateViewHeight(width: Int): Int {
        if (isEmptySize()) return 0
        val path = this.viewSize
        if (path.isEmpty) return 0
        return (width * path.height() / path.width()).roundToInt()
    }

    /**
     * 视图尺寸的宽度（取整）
     */
    fun getViewWidth(): Int {
        return viewSize.width().roundToInt()
    }

    /**
     * True in both the plain vertex mode and its locked twin.
     */
    val isVertex: Boolean get() = mode == Mode.EDGE_1 || mode == Mode.EDGE_3

    /**
     * 当前渲染的元素是否满足可见条件
     */
    override fun isVisibleEnough(): Boolean {
        // A linked item always counts as visible, because it stands for the whole chain.
        val isVisibleEnough = if (isLinked) {
            true
        } else {
            super.isVisibleEnough()
        }
        return isVisibleEnough
    }

    val isSelfVisibleEnough: Boolean get() = super.isVisibleEnough()

    /**
     * 获取当前元素的原始位置
     */
    val rawLeft: Float get() = super.getLeft()

    val isLocked: Boolean get() = mode == Mode.EDGE_2 || mode == Mode.EDGE_3

    /**
     * A link is there only while the item is a vertex and is directly followed by a TextItem. All
     * chain-wide behaviour depends on it.
     */
    val isLinked: Boolean
        get() = next is TextItem && isVertex

    /**
     * Backed by startLocked, which drawButtons checks first.
     */
    var isStartLocked: Boolean
        get() = startLocked
        set(value) {
            startLocked = value
        }

    /**
     * Mirrors resizeTop: linked bottom drags go to the item right after view.firstItem, unless
     * this item is locked on its top button.
     */
    override fun resizeBottom(dy: Float) {
        if (isLinked && this.location != Position.EDGE_4) {
            val first = view.firstItem
            val nextItem = first?.next as StitchClipItem?
            if (nextItem === this) {
                super.resizeBottom(dy)
            } else {
                nextItem?.resizeBottom(dy)
            }
        } else {
            super.resizeBottom(dy)
        }
    }

    val rawRight: Float get() = super.right

    /**
     * If a linked item is off screen itself, it takes the bottom of the first picture in the chain
     * that is visible on its own. If none is visible it returns 0f.
     */
    override fun getBottom(): Float {
        return if (isLinked) {
            if (super.isVisibleEnough()) {
                // 自身可见时，计算自身的位置
                super.getBottom()
            } else {
                var temp = view.firstItem
                while (temp != null) {
                    val item = temp as StitchClipItem
                    if (!item.isSelfVisibleEnough || item is TextItem) {
                        temp = temp.next
                        continue
                    } else {
                        return item.getBottom()
                    }
                }
                0f
            }
        } else {
            super.getBottom()
        }
    }

    /**
     * Takes the scale the same way getBottom takes the bottom, so a linked item off screen draws
     * at the scale of a visible picture.
     */
    override fun getScale(): Float {
        return if (isLinked) {
            if (super.isVisibleEnough()) {
                super.getScale()
            } else {
                var temp = view.firstItem
                while (temp != null) {
                    val item = temp as StitchClipItem
                    if (!item.isSelfVisibleEnough || item is TextItem) {
                        temp = temp.next
                        continue
                    } else {
                        return item.getScale()
                    }
                }
                0f
            }
        } else {
            super.getScale()
        }
    }

    /**
     * Returns the listener that onTouch calls while locked.
     */
    fun getTouchListener(): Function4<MotionEvent, StitchClipItem, Int, Int, Boolean>? {
        return listener
    }

    fun setTouchListener(listener: Function4<MotionEvent, StitchClipItem, Int, Int, Boolean>?) {
        this.listener = listener
    }

    fun getLocation(): Int {
        return location
    }

    fun setLocation(@Position location: Int) {
        this.location = location
    }

    fun getMode(): Int {
        return mode
    }

    /**
     * Same as resizeLeft, for the right edge of every picture in the chain.
     */
    override fun resizeRight(dx: Float) {
        if (isLinked) {
            var temp = view.firstItem
            while (temp != null) {
                val item = temp as StitchClipItem
                if (item is TextItem) {
                    temp = temp.next
                    continue
                }
                item.adjustRight(dx)
                if (item.previous is TextItem) item.layoutBackward()
                if (item.next is TextItem) item.layoutForward()
                notifySelectedRectUpdate(item.selectedRect)
                temp = temp.next
            }
            view.invalidate()
        } else {
            super.resizeRight(dx)
        }
    }

    /**
     * A linked item reports the largest rawRight in the chain. If there are no pictures, the
     * result stays at -Float.MAX_VALUE.
     */
    override val right: Float get() {
        if (isLinked) {
            var right = -Float.MAX_VALUE
            var temp = view.firstItem
            while (temp != null) {
                val item = temp as StitchClipItem
                if (item !is TextItem) {
                    right = right.coerceAtLeast(item.rawRight)
                }
                temp = temp.next
            }
            return right
        } else {
            return super.right
        }
    }

    /**
     * If the item is not visible on its own, it still draws its buttons and border instead of the
     * tips, so a linked chain keeps its controls.
     */
    override fun drawTips(canvas: Canvas, paint: Paint) {
        if (super.isVisibleEnough()) {
            super.drawTips(canvas, paint)
        } else {
            drawButtons(canvas, paint)
        }
    }
}
