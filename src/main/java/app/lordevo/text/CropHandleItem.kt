/*
 * Runs a crop handle for one image item in a linked chain of items drawn by a stitching view. It
 * turns taps on its buttons into a clipping mode and hands other clipping-mode touches to
 * touchListener. A tap is a down and an up that land on the same filtered hit region. Each tap
 * toggles between a handle mode and its clip mode, records the active handle and sets the view's
 * clipping flag. When the state is MIDDLE or MIDDLE_CLIP and the next item is a TextItem2, the
 * item acts as an edge group: its button rects, extents and top/bottom adjustments span
 * view.itemRange or the whole chain starting at view.firstItem.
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
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingViewH
import kotlin.math.roundToInt

/**
 * Chain links prev and next are passed to ButtonedItem. Several methods here cast next to
 * CropHandleItem, so the chain is expected to hold only CropHandleItem, TextItem2 or null after
 * this item.
 */
open class CropHandleItem(
    view: LordeVoStitchingViewH,
    imageParcelable: ImageParcelable,
    prev: CropHandleItem? = null,
    next: CropHandleItem? = null
) : ButtonedItem<CropHandleItem>(view, imageParcelable, prev, next) {

    /**
     * An edge group stays visible even when the base item would not be. drawBitmap then falls back
     * to drawing only its buttons.
     */
    override fun isVisible(): Boolean {
        if (isEdgeGroup()) return true
        return super.isVisible()
    }

    /**
     * Touch callback used in clipping mode when no handle is hit; its result is returned
     * from [handleTouch].
     */
    var touchListener: ((MotionEvent, CropHandleItem, Int, Int) -> Boolean)? = null

    /**
     * Current display mode:
     * - `-1` NONE        — touches are not handled
     * - `0`  START
     * - `1`  MIDDLE
     * - `2`  START_CLIP  — clipping mode entered from START
     * - `3`  MIDDLE_CLIP — clipping mode entered from MIDDLE
     */
    @HandleMode
    var handleState: Int = HandleMode.START
        /**
         * Changed only by setHandleVisible, showClipping and cancelSelection, so every clip state
         * is entered from START or MIDDLE and returns to it.
         */
        private set

    /** When true, [drawButtons] returns immediately; base [ButtonedItem] button drawing is bypassed. */
    var frozen: Boolean = false

    /**
     * The handle that started the current clipping mode.
     * One of the [ClickRegion] constants, or [ClickRegion.NONE] when not clipping.
     */
    @ClickRegion
    var activeHandle: Int = ClickRegion.NONE

    /**
     * Handle that started the current gesture, pending confirmation of a release at the
     * same position.
     */
    @ClickRegion
    private var pendingHandle: Int = ClickRegion.NONE

    /**
     * True in [HandleMode.START_CLIP] and [HandleMode.MIDDLE_CLIP], during which the
     * hook icon is substituted for the normal icon.
     */
    val isClipActive: Boolean get() = handleState == HandleMode.START_CLIP || handleState == HandleMode.MIDDLE_CLIP

    /**
     * Ignored while clipping, so toggling visibility mid-clip cannot leave a clip state without
     * cancelSelection resetting view.clipping and activeHandle.
     */
    fun setHandleVisible(visible: Boolean) {
        if (isClipActive) return
        handleState = if (visible) HandleMode.MIDDLE else HandleMode.START
    }

    /**
     * Resolves which handle is hit by [touchX]/[touchY].
     *
     * When [hint] is a valid handle, tests only that handle's hit rect (and, for
     * [ClickRegion.START]/[ClickRegion.END], the neighbouring [TextItem2]). When [hint] is
     * [ClickRegion.NONE], tests the left, right, center, top and bottom buttons, then the
     * neighbouring [TextItem2] items.
     */
    open fun resolveHitRegion(touchX: Float, touchY: Float, hint: Int = ClickRegion.NONE): Int {
        // The hinted path is used on ACTION_UP to confirm that the release still lands on the
        // handle pressed on ACTION_DOWN. It returns either the hint or NONE.
        if (hint != ClickRegion.NONE) {
            val hitRect = getRectForIndex(hint)
            if (hitRect != null && hitRect.containsPoint(touchX, touchY)) return hint
            // START and END can also be confirmed through the neighbouring TextItem2. For an edge
            // group that neighbour is the chain's first or last item, not prev or next.
            if (hint == ClickRegion.START || hint == ClickRegion.END) {
                val partner = if (hint == ClickRegion.START) {
                    if (isEdgeGroup()) view.firstItem else prev
                } else {
                    if (isEdgeGroup()) view.lastItem else next
                }
                if (partner is TextItem2 && partner.resolveHitRegion(touchX, touchY) == hint) return hint
            }
            return ClickRegion.NONE
        }
        // Checked in a fixed order: left, right, center, then top and bottom. Where enlarged rects
        // overlap, the earlier region wins.
        val left = getLeftButtonRect()
        if (left != null && left.containsPoint(touchX, touchY)) return ClickRegion.START
        val right = getRightButtonRect()
        if (right != null && right.containsPoint(touchX, touchY)) return ClickRegion.END
        val center = getLeftButtonBounds()
        if (center != null && center.containsPoint(touchX, touchY)) return ClickRegion.CENTER
        val top = getTopButtonRectF()
        // Top and bottom rects can overlap once enlarged. A touch below the center button's
        // vertical middle that also hits the bottom rect counts as EDGE. If there is no center
        // button, the 1000f threshold is used instead, so only touches with y above 1000 go to
        // EDGE here.
        if (top != null && top.containsPoint(touchX, touchY)) {
            val middle = getLeftButtonBounds()?.centerY() ?: 1000f
            if (touchY > middle) {
                val bottom = getBottomButtonRectF()
                if (bottom != null && bottom.containsPoint(touchX, touchY)) return ClickRegion.EDGE
            }
            return ClickRegion.MIDDLE
        }
        val bottom = getBottomButtonRectF()
        if (bottom != null && bottom.containsPoint(touchX, touchY)) return ClickRegion.EDGE
        // Only reached when no own button matched. Neighbour results are returned as they are, so
        // a TextItem2 decides the region for touches on its own side.
        if (hint == ClickRegion.NONE) {
            // Delegate to the neighbouring TextItem2 items.
            val leftNeighbour = if (isEdgeGroup()) view.firstItem else prev
            if (leftNeighbour is TextItem2) {
                val textHit = leftNeighbour.resolveHitRegion(touchX, touchY)
                if (textHit != ClickRegion.NONE) return textHit
            }
            val rightNeighbour = if (isEdgeGroup()) view.lastItem else next
            if (rightNeighbour is TextItem2) {
                val textHit = rightNeighbour.resolveHitRegion(touchX, touchY)
                if (textHit != ClickRegion.NONE) return textHit
            }
        }
        return ClickRegion.NONE
    }

    /** Returns the hit rect for [ClickRegion.START]/[ClickRegion.MIDDLE]/[ClickRegion.END]/[ClickRegion.EDGE]/[ClickRegion.CENTER],
     * or null for [ClickRegion.NONE] or any unrecognized value. */
    private fun getRectForIndex(index: Int): RectF? = when (index) {
        // Maps each region to its button. START is left, MIDDLE is top, END is right, EDGE is
        // bottom, and CENTER uses the left button's bounds.
        ClickRegion.START  -> getLeftButtonRect()
        ClickRegion.MIDDLE -> getTopButtonRectF()
        ClickRegion.END    -> getRightButtonRect()
        ClickRegion.EDGE   -> getBottomButtonRectF()
        ClickRegion.CENTER -> getLeftButtonBounds()
        else                -> null
    }


    /** True if (touchX, touchY) falls within this rect enlarged by half its size on each side. */
    fun RectF.containsPoint(touchX: Float, touchY: Float): Boolean {
        // The accepted area is twice the rect's width and height. For example, a rect spanning x
        // 100..140 (width 40) accepts x from 80 to 160.
        return touchX >= left  - width()  / 2 &&
               touchX <= right + width()  / 2 &&
               touchY >= top   - height() / 2 &&
               touchY <= bottom + height() / 2
    }

    override fun handleTouch(event: MotionEvent): Boolean {
        // In NONE mode no event is consumed and touchListener is not called.
        if (handleState == HandleMode.NONE) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // filterMode can turn a hit into NONE. In middle modes without a following
                // TextItem2, only CENTER survives.
                pendingHandle = filterMode(resolveHitRegion(event.x, event.y))
                if (!isClipActive) {
                    return pendingHandle != ClickRegion.NONE
                }
                // While clipping, only a press on the active handle is kept, because it is the
                // only way to cancel. Any other press clears pendingHandle and falls through to
                // touchListener below.
                if (pendingHandle == activeHandle) return true
                pendingHandle = ClickRegion.NONE
            }
            MotionEvent.ACTION_UP -> {
                // pendingHandle is not reset after ACTION_UP. It keeps the value from the last
                // ACTION_DOWN until the next one.
                if (pendingHandle != ClickRegion.NONE &&
                    pendingHandle == filterMode(
                        resolveHitRegion(event.x, event.y, pendingHandle)
                    )
                ) {
                    // The same handle toggles both ways. A confirmed tap outside clipping enters
                    // clipping with that handle, and a confirmed tap on the active handle while
                    // clipping leaves it.
                    if (isClipActive) cancelSelection() else {
                        activeHandle = pendingHandle
                        showClipping()
                    }
                }
            }
        }
        // Move events and presses that hit nothing during clipping reach here with pendingHandle
        // NONE. The listener receives the current mode and active handle, and its result becomes
        // the return value.
        if (isClipActive && pendingHandle == ClickRegion.NONE) {
            val listener = touchListener
            if (listener != null) return listener(event, this, handleState, activeHandle)
        }
        // True keeps the gesture with this item, so later MOVE and UP events for a pressed handle
        // are consumed here.
        return pendingHandle != ClickRegion.NONE
    }



    /** Switches from handle mode to clipping mode and redraws. */
    private fun showClipping() {
        // Returns early if already clipping, so view.clipping is not set twice. Only START and
        // MIDDLE have clip counterparts, so other states stay unchanged apart from the view flag.
        if (isClipActive) return
        view.clipping = true
        when (handleState) {
            HandleMode.MIDDLE -> handleState = HandleMode.MIDDLE_CLIP
            HandleMode.START  -> handleState = HandleMode.START_CLIP
        }
        view.invalidate()
    }




    /** Exits clipping mode and redraws. */
    private fun cancelSelection() {
        if (!isClipActive) return
        // Clears the view-wide flag that makes other items skip drawing their buttons in
        // drawButtons.
        view.clipping = false
        when (handleState) {
            HandleMode.MIDDLE_CLIP -> handleState = HandleMode.MIDDLE
            HandleMode.START_CLIP  -> handleState = HandleMode.START
        }
        // Reset after the mode change so isClipActive and activeHandle stay consistent: no active
        // handle outside clipping.
        activeHandle  = ClickRegion.NONE
        view.invalidate()
    }

    /**
     * Draws the edge lines of the view's item range: all four edges in
     * [HandleMode.MIDDLE], otherwise only the edge of the active handle.
     */
    private fun drawCornerMarks(canvas: Canvas, paint: Paint) {
        // Applies the view's path effect and switches to stroke style. Both are restored at the
        // end because the same paint is reused for filled button drawing afterwards.
        paint.pathEffect = view.effects
        paint.style = Paint.Style.STROKE

        // Left ──────────────────────────────────────────────────────────────
        if (activeHandle == ClickRegion.START || handleState == HandleMode.MIDDLE) {
            // Each line is inset by half the stroke width so the whole stroke stays inside
            // itemRange instead of being half clipped off.
            val x = view.itemRange.left + paint.strokeWidth / 2
            canvas.drawLine(x, view.itemRange.bottom, x, view.itemRange.top, paint)
        }

        // Top ───────────────────────────────────────────────────────────────
        if (activeHandle == ClickRegion.MIDDLE || handleState == HandleMode.MIDDLE) {
            val y = view.itemRange.top + paint.strokeWidth / 2
            canvas.drawLine(view.itemRange.left, y, view.itemRange.right, y, paint)
        }

        // Right ─────────────────────────────────────────────────────────────
        if (activeHandle == ClickRegion.END || handleState == HandleMode.MIDDLE) {
            val x = view.itemRange.right - paint.strokeWidth / 2
            canvas.drawLine(x, view.itemRange.top, x, view.itemRange.bottom, paint)
        }

        // Bottom ────────────────────────────────────────────────────────────
        if (activeHandle == ClickRegion.EDGE || handleState == HandleMode.MIDDLE) {
            val y = view.itemRange.bottom - paint.strokeWidth / 2
            canvas.drawLine(view.itemRange.right, y, view.itemRange.left, y, paint)
        }

        // Resets the paint to no path effect and fill style, which the callers' later drawing
        // expects.
        paint.pathEffect = null
        paint.style = Paint.Style.FILL
    }

    /**
     * Depends on both next and handleState, so an item can enter or leave the edge group whenever
     * its mode changes or the chain is relinked.
     */
    fun isEdgeGroup() = next is TextItem2 && isHidden()

    /**
     * True in MIDDLE and MIDDLE_CLIP. In these modes own buttons are hidden unless the item is an
     * edge group.
     */
    private fun isHidden() = handleState == HandleMode.MIDDLE || handleState == HandleMode.MIDDLE_CLIP

    // In middle mode, only the center handle counts unless followed by a TextItem2.
    private fun filterMode(mode: Int): Int =
        if (isHidden() && next !is TextItem2 && mode != ClickRegion.CENTER) ClickRegion.NONE else mode

    /**
     * For an edge group, returns the smallest base top among all non-TextItem2 items in the chain.
     * If there is no such item, the result stays Float.MAX_VALUE.
     */
    override fun computeTopExtent(): Float {
        return if (isEdgeGroup()) {
            var minTop = Float.MAX_VALUE
            var step = view.firstItem
            while (step != null) {
                // baseOffset reads the base class value, so CropHandleItems in the chain are
                // compared by their own geometry and not by a group extent.
                if (step !is TextItem2) minTop = minTop.coerceAtMost(step.baseOffset)
                step = step.next
            }
            minTop
        } else super.computeTopExtent()
    }

    /**
     * Also takes the smallest value, here of the base bottoms. The group's bottom is therefore the
     * earliest ending item. With bottoms 800 and 650, the result is 650.
     */
    override fun computeBottomExtent(): Float {
        return if (isEdgeGroup()) {
            var minBottom = Float.MAX_VALUE
            var step = view.firstItem
            while (step != null) {
                if (step !is TextItem2) minBottom = minBottom.coerceAtMost(step.baseSpan)
                step = step.next
            }
            minBottom
        } else super.computeBottomExtent()
    }

    override fun computeLeftExtent(): Float {
        if (isEdgeGroup()) {
            // Uses its own base extent when its image is shown. Otherwise it uses the first
            // visible non-TextItem2 item found from view.firstItem, or 0f when none is visible.
            if (super.isVisible()) return super.computeLeftExtent()
            var step = view.firstItem
            while (step != null) {
                if (step.isVisible() && step !is TextItem2) return step.computeLeftExtent()
                step = step.next
            }
            return 0f
        }
        return super.computeLeftExtent()
    }

    override fun computeRightExtent(): Float {
        if (isEdgeGroup()) {
            if (super.isVisible()) return super.computeRightExtent()
            var step = view.firstItem
            while (step != null) {
                if (step.isVisible() && step !is TextItem2) return step.computeRightExtent()
                step = step.next
            }
            return 0f
        }
        return super.computeRightExtent()
    }

    override fun getLeftButtonBounds(): RectF? {
        // The CENTER button is hidden in both middle modes, including for an edge group.
        if (isHidden()) return null
        return super.getLeftButtonBounds()
    }

    override fun getLeftButtonRect(): RectF? {
        // For an edge group, the left and right buttons are placed against view.itemRange so they
        // sit at the edges of the whole group.
        return if (isEdgeGroup()) getLeftButtonRectF(view.itemRange)
        else if (isHidden()) null else super.getLeftButtonRect()
    }

    override fun getRightButtonRect(): RectF? {
        return if (isEdgeGroup()) getRightButtonRectF(view.itemRange)
        else if (isHidden()) null else super.getRightButtonRect()
    }

    override fun getTopButtonRectF(position: RectF): RectF? {
        return if (isEdgeGroup()) super.getTopButtonRectF(view.itemRange)
        else if (isHidden()) null else super.getTopButtonRectF(position)
    }

    override fun getBottomButtonRectF(position: RectF): RectF? {
        return if (isEdgeGroup()) super.getBottomButtonRectF(view.itemRange)
        else if (isHidden()) null else super.getBottomButtonRectF(position)
    }

    override fun drawTopButton(canvas: Canvas, paint: Paint, path: Path) {
        // During clipping, each button draws only if it belongs to the active handle. The mapping
        // is top MIDDLE, bottom EDGE, left START, right END, next CENTER.
        if (isClipActive && activeHandle != ClickRegion.MIDDLE) return
        super.drawTopButton(canvas, paint, path)
    }

    override fun drawBottomButton(canvas: Canvas, paint: Paint, path: Path) {
        if (isClipActive && activeHandle != ClickRegion.EDGE) return
        super.drawBottomButton(canvas, paint, path)
    }

    override fun drawLeftButton(canvas: Canvas, paint: Paint, path: Path) {
        if (isClipActive && activeHandle != ClickRegion.START) return
        super.drawLeftButton(canvas, paint, path)
    }

    override fun drawRightButton(canvas: Canvas, paint: Paint, path: Path) {
        if (isClipActive && activeHandle != ClickRegion.END) return
        super.drawRightButton(canvas, paint, path)
    }

    override fun drawNextButton(canvas: Canvas, paint: Paint, path: Path) {
        if (isClipActive && activeHandle != ClickRegion.CENTER) return
        super.drawNextButton(canvas, paint, path)
    }

    override fun adjustLeft(distX: Float) {
        // Left drags on an edge group, unless CENTER is active, are applied to the item just
        // before view.lastItem. If that item is this one, the base behaviour runs. If there is no
        // such item, nothing moves.
        if (isEdgeGroup() && activeHandle != ClickRegion.CENTER) {
            val anchor = view.lastItem?.prev
            if (anchor != null) {
                if (anchor === this) { super.adjustLeft(distX); return }
                anchor.adjustLeft(distX)
            }
            return
        }
        super.adjustLeft(distX)
    }

    override fun adjustRight(distX: Float) {
        if (isEdgeGroup() && activeHandle != ClickRegion.CENTER) {
            // Mirror of adjustLeft. Right drags go to the item just after view.firstItem.
            val anchor = view.firstItem?.next
            if (anchor != null) {
                if (anchor === this) { super.adjustRight(distX); return }
                anchor.adjustRight(distX)
            }
            return
        }
        super.adjustRight(distX)
    }

    override fun adjustTop(distY: Float) {
        // Moves every non-TextItem2 item in the chain by the same distY. Each moved item re-lays
        // out toward any TextItem2 neighbour, and this item is told each new bound. The view is
        // invalidated once after the loop.
        if (isEdgeGroup()) {
            var step = view.firstItem
            while (step != null) {
                if (step !is TextItem2) {
                    step.moveTop(distY)
                    if (step.prev is TextItem2) step.layoutLeftward()
                    if (step.next is TextItem2) step.layoutRightward()
                    onBoundsChanged(step.boundsForLayout)
                }
                step = step.next
            }
            view.invalidate()
            return
        }
        super.adjustTop(distY)
    }

    override fun adjustBottom(distY: Float) {
        if (isEdgeGroup()) {
            var step = view.firstItem
            while (step != null) {
                if (step !is TextItem2) {
                    // Same walk as adjustTop, but stretches each item's bottom instead of moving
                    // its top.
                    step.stretchBottom(distY)
                    if (step.prev is TextItem2) step.layoutLeftward()
                    if (step.next is TextItem2) step.layoutRightward()
                    onBoundsChanged(step.boundsForLayout)
                }
                step = step.next
            }
            view.invalidate()
            return
        }
        super.adjustBottom(distY)
    }

    /**
     * Scales info.itemY from raw pixels to layout units by the ratio of layout width to raw width.
     * For example, a 540 layout width, a 1080 raw width and itemY 200 move the top by 100. The new
     * top then propagates leftward.
     */
    fun applyInfoScale(info: OpenCVUtils.JointImageItemInfo, rawWidth: Int, rawHeight: Int) {
        val top = info.itemY
        val baseWidth = boundsForLayout.width()
        moveTop(baseWidth / rawWidth * top)
        layoutLeftward()
    }

    fun scaleToWidth(raw: Int): Int {
        // Converts a raw height into a width using the base rect's aspect ratio. A 300x600 rect
        // maps 100 to 50. It returns 0 when the image size or rect is empty, which also avoids
        // dividing by a zero height.
        if (hasEmptyImageSize() || baseRect.isEmpty) return 0
        return (raw * baseRect.width() / baseRect.height()).roundToInt()
    }

    fun scaleToHeight(raw: Int): Int {
        // The inverse ratio. A 300x600 rect maps 100 to 200.
        if (hasEmptyImageSize() || baseRect.isEmpty) return 0
        return (raw * baseRect.height() / baseRect.width()).roundToInt()
    }

    /**
     * The largest rounded base height among this item and the CropHandleItems after it, up to the
     * first TextItem2 or the end of the chain.
     */
    val offsetTop: Int get() = computeOffsetUp(0)
    fun computeOffsetUp(rawAcc: Int): Int {
        // The running maximum is seeded with rawAcc, so a value larger than every height passes
        // through unchanged.
        val acc = maxOf(rawAcc, heightInt)
        return if (next == null || next is TextItem2) acc
        else (next as CropHandleItem).computeOffsetUp(acc)
    }

    val heightInt: Int get() = baseRect.height().roundToInt()

    /**
     * Sums scaleToWidth(rawAcc) over this item and the CropHandleItems after it. Items of 300x600
     * and 400x400 with a raw value of 100 give 50 + 100 = 150.
     */
    fun computeOffsetDown(rawAcc: Int): Int = accumulateOffset(0, rawAcc)

    fun accumulateOffset(acc: Int, raw: Int): Int {
        val newAcc = acc + scaleToWidth(raw)
        return if (next == null || next is TextItem2) newAcc
        else (next as CropHandleItem).accumulateOffset(newAcc, raw)
    }

    /**
     * These give base-class values that skip this class's edge-group overrides. The chain walks
     * above use them so group extents are built from each item's own geometry.
     */
    val baseSpan: Float get() = super.computeBottomExtent()
    val baseOffset: Float get() = super.computeTopExtent()
    fun isBaseEnabled() = super.isVisible()
    override fun drawButtons(canvas: Canvas, paint: Paint) {

        // Checked in order: frozen items draw no buttons, and while the view is clipping only the
        // clipping item draws.
        if (frozen) return
        if (view.clipping && !isClipActive) return
        // In middle mode, buttons are drawn only when followed by a TextItem2
        if ((handleState == HandleMode.MIDDLE || handleState == HandleMode.MIDDLE_CLIP) && next !is TextItem2) return
        // Group edge lines are drawn before the base buttons, so the buttons paint over them.
        if (isEdgeGroup()) drawCornerMarks(canvas, paint)
        super.drawButtons(canvas, paint)
    }

    override fun drawBitmap(canvas: Canvas, paint: Paint) {
        // Base visibility is used here, not isVisible. A hidden edge group therefore draws only
        // its buttons and edge marks, without an image.
        if (super.isVisible()) super.drawBitmap(canvas, paint)
        else drawButtons(canvas, paint)
    }

    override fun Canvas.drawStrokeLine(x: Float, y: Float, x2: Float, y2: Float, paint: Paint) {
        // Edge groups draw no per-item stroke lines, because drawCornerMarks outlines the whole
        // range instead. Other items restore fill style after the line.
        if (!isEdgeGroup()) {
            paint.style = Paint.Style.STROKE
            drawLine(x, y, x2, y2, paint)
            paint.style = Paint.Style.FILL
        }
    }

    /**
     * While clipping, the hook drawable replaces the base icon.
     */
    override fun getIconDrawable(): Drawable? =
        if (isClipActive) view.hookDrawable
        else super.getIconDrawable()

    /** Hit-region constants identifying which handle was touched. */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ClickRegion {
        // Hit regions returned by resolveHitRegion and stored in activeHandle. NONE (-1) means no
        // handle.
        companion object {
            const val NONE = -1
            const val START = 0
            const val MIDDLE = 1
            const val END = 2
            const val EDGE = 3
            const val CENTER = 4
        }
    }

    /** Display-mode constants for [handleState]. */
    @Retention(AnnotationRetention.SOURCE)
    annotation class HandleMode {
        /**
         * Values for handleState. Each clip state pairs with the mode it was entered from:
         * START_CLIP with START, and MIDDLE_CLIP with MIDDLE.
         */
        companion object {
            const val NONE = -1
            const val START = 0
            const val MIDDLE = 1
            const val START_CLIP = 2
            const val MIDDLE_CLIP = 3
        }
    }
}
