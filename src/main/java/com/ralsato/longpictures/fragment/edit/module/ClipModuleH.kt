/*
 * Routes touches to stitched image items and runs an edit mode in which handles on an item resize
 * it by dragging. An ACTION_DOWN is offered to each item in list order, and the first item that
 * accepts it receives every later event. When that item reports isClipActive on ACTION_UP,
 * clipDelegateTouch becomes its touch listener, an animated arrow appears at its active handle,
 * and clipCallback is told the mode started. A later ACTION_UP with isClipActive false removes the
 * listener, hides the arrow and animates an item back to the recorded height through the shared
 * animator.
 */
package com.ralsato.longpictures.fragment.edit.module

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.MotionEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingViewH
import app.lordevo.text.CropHandleItem as ImageItemNodeH
import app.lordevo.text.TextItem2
import drawable.arrow.ArrowDrawable
import kotlin.math.pow

/**
 * Also draws the handle arrow in the layer above the items and receives the animator's frames.
 */
class ClipModuleH(private val view: LordeVoStitchingViewH) : TouchHandler, ValueAnimator.AnimatorUpdateListener,
    LayerDrawer {

    /**
     * Gets onClipStart when clip mode is entered on an ACTION_UP and onClipEnd when it is left.
     */
    internal var clipCallback: ClipModule.ClipStateListener? = null

    /**
     * Item that accepted the current gesture; while set, every event goes straight to it and the
     * item list is not searched.
     */
    private var touchedNode: ImageItemNodeH? = null
    /**
     * Item in clip mode; the arrow is drawn only while this is set.
     */
    private var activeNode: ImageItemNodeH? = null

    /**
     * boundsHeight of the item when clip mode began; animateClipTo uses it as the default target
     * height, because scaling by scale / boundsHeight makes the height equal to it.
     */
    var initialScale = 0f

    private var arrowInstance: ArrowDrawable? = null

    /**
     * Items resized by the first and second tracked pointer; null means that pointer drives
     * nothing.
     */
    private var firstPointerNode: ImageItemNodeH? = null
    private var secondPointerNode: ImageItemNodeH? = null

    /**
     * Per-frame work of the latest animateClipTo call, cleared when the animation ends so stray
     * frames do nothing.
     */
    private var updateListener: ((ValueAnimator) -> Unit)? = null

    /**
     * Handle index the arrow is shown for (0 to 4), or -1 when no arrow should be drawn.
     */
    private var direction = -1

    private val arrowDrawable by lazy { createArrow() }

    private var animated = true

    /**
     * Last handled position of each pointer; each move resizes by the delta from here and then
     * overwrites it.
     */
    private val firstPointerPos = PointF()
    private val secondPointerPos = PointF()
    /**
     * Pointer ids, -1 when the slot tracks no pointer.
     */
    private var firstPointerId = -1
    private var secondPointerId = -1

    /**
     * One 0-to-1 animator shared by all clip animations; each start replays it with whatever
     * updateListener is set.
     */
    private val animator by lazy { createAnimator() }

    private fun createAnimator(): ValueAnimator =
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(this@ClipModuleH)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    updateListener = null
                }
            })
        }

    /**
     * Arrow sized 40 by 16 dp that redraws through the view, cycling over 1 s in 20 frames with
     * bumpEasing as interpolator.
     */
    private fun createArrow(): ArrowDrawable =
        ArrowDrawable().apply {
            setBounds(0, 0, SizeUtils.dp2px(40f), SizeUtils.dp2px(16f))
            setCallback(view)
            setDuration(1_000L)
                .setFrameCount(20)
                .configure(SizeUtils.dp2px(2f).toFloat(), SizeUtils.dp2px(8f).toFloat(), SizeUtils.dp2px(16f).toFloat(), 2, SizeUtils.dp2px(2f).toFloat())
                .setInterpolator { bumpEasing(it) }
        }.also {
            arrowInstance = it
        }

    // Rises from 0 to 1 at the midpoint and falls back to 0.
    private fun bumpEasing(value: Float) = (1f - ((2f * value - 1f).pow(2)))

    private fun resetArrow() {
        // Setting -1 also stops drawAbove from drawing the arrow.
        direction = -1
        arrowDrawable.stop()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        updateListener?.invoke(animation)
    }

    override fun drawBelow(canvas: Canvas, paint: Paint) {
    }

    /**
     * The arrow is hidden while the active item is frozen, which clipDelegateTouch sets for the
     * length of a drag.
     */
    override fun drawAbove(canvas: Canvas, paint: Paint) {
        val active = activeNode
        if (active != null && direction != -1 && !active.frozen) {
            arrowDrawable.draw(canvas)
            if (direction == 4) {
                // The middle handle also gets a mirrored arrow.
                canvas.save()
                // Mirrors horizontally about the item's left bound, so the second copy appears on
                // the other side of that edge pointing the opposite way.
                canvas.scale(-1f, 1f, active.boundsLeft, 0f)
                arrowDrawable.draw(canvas)
                canvas.restore()
            }
        }
    }

    fun pauseAnimator() {
        if (animator.isRunning) {
            animator.pause()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Ending jumps a running animation to its final frame, so the item is in its end position
        // before this touch is processed.
        if (animator.isRunning) {
            animator.end()
        }
        val item = touchedNode
        if (item != null) {
            // The item's own answer is what this method returns while an item holds the gesture.
            val handled = item.handleTouch(event)
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                if (item.isClipActive) {
                    // A null listener means clip mode has not been entered for this item yet, so
                    // this UP enters it.
                    if (item.touchListener == null) {
                        initialScale = item.boundsHeight
                        item.touchListener = ::clipDelegateTouch
                        activeNode = item
                        showArrow(item)

                        clipCallback?.onClipStart()
                    }
                } else {
                    // Leaving clip mode: the item found by findClipTarget is animated back to
                    // initialScale and the arrow is hidden.
                    if (item.touchListener != null) {
                        item.touchListener = null
                        animateClipTo(findClipTarget(item))
                        resetArrow()
                        activeNode = null

                        clipCallback?.onClipEnd()
                    }

                    // The item is released only when it is not in clip mode; in clip mode it keeps
                    // receiving every event.
                    touchedNode = null
                }
            } else if (event.actionMasked == MotionEvent.ACTION_CANCEL && item.touchListener == null) {
                touchedNode = null
            }

            return handled
        }

        // The cast assumes every item in the list is an ImageItemNodeH; any other type throws
        // ClassCastException.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            var current = view.firstItem
            while (current != null) {
                val node = current as ImageItemNodeH
                if (node.handleTouch(event)) {
                    touchedNode = node
                    return true
                }
                current = current.next
            }
        }

        return false
    }

    /**
     * When startFrom is not base-enabled, returns the first visible item in list order that is not
     * a TextItem2; otherwise, or if no such item exists, returns startFrom.
     */
    fun findClipTarget(startFrom: ImageItemNodeH): ImageItemNodeH {
        if (!startFrom.isBaseEnabled()) {
            var current = view.firstItem
            while (current != null) {
                val node = current as ImageItemNodeH
                if (node !is TextItem2 && node.isVisible()) {
                    return node
                }
                current = current.next
            }
        }

        return startFrom
    }

    /**
     * Points the arrow at the item's active handle; handle 4 reuses orientation 0 beside the left
     * button bounds and gets its mirror copy in drawAbove.
     */
    fun showArrow(item: ImageItemNodeH) {
        LogUtils.e("test_", "showArrow", item.activeHandle)
        when (item.activeHandle) {
            0 -> {
                arrowDrawable.setOrientation(0, true)
                // If the handle's rect is null the method returns early, so the arrow is not
                // started and direction keeps its old value.
                val rect = item.getLeftButtonRect() ?: return
                arrowDrawable.placeBounds(rect.right, rect.centerY(), rect.width())
            }

            1 -> {
                arrowDrawable.setOrientation(1, true)
                val rect = item.getBottomButtonRectF() ?: return
                arrowDrawable.placeBounds(rect.centerX(), rect.bottom, rect.height())
            }

            2 -> {
                arrowDrawable.setOrientation(2, true)
                val rect = item.getRightButtonRect() ?: return
                arrowDrawable.placeBounds(rect.left, rect.centerY(), rect.width())
            }

            3 -> {
                arrowDrawable.setOrientation(3, true)
                val rect = item.getTopButtonRectF() ?: return
                arrowDrawable.placeBounds(rect.centerX(), rect.top, rect.height())
            }

            4 -> {
                arrowDrawable.setOrientation(0, true)
                val rect = item.getLeftButtonBounds() ?: return
                arrowDrawable.placeBounds(rect.right, rect.centerY(), rect.width())
            }
        }

        // For an activeHandle outside 0 to 4 no placement happens, but the arrow still starts with
        // that value as direction.
        arrowDrawable.start()
        direction = item.activeHandle
    }

    /**
     * Positive dx narrows the item: width 300 and dx 50 give 250, inside padding and
     * computeRightExtent, so adjustLeft(50) is called.
     */
    fun shrinkWidth(item: ImageItemNodeH, dx: Float) {
        item.boundsForLayout.also {
            val newWidth = it.width() - dx
            val minWidth = item.padding
            val maxWidth = item.computeRightExtent()

            // When the allowed range is empty, the item is left unchanged.
            if (minWidth > maxWidth) {
                return
            }

            val newWidthClamped = newWidth.coerceIn(item.padding, maxWidth)

            // No adjust call is made when clamping leaves the width as it was.
            if (newWidthClamped == it.width()) {
                return
            }

            item.adjustLeft(it.width() - newWidthClamped)
        }
    }

    /**
     * Positive dx widens the item up to computeLeftExtent: width 200, dx 30 and a limit of 220
     * clamp 230 to 220, so adjustRight(20).
     */
    fun growWidth(item: ImageItemNodeH, dx: Float) {
        item.boundsForLayout.also {
            val newWidth = it.width() + dx
            val minWidth = item.padding
            val maxWidth = item.computeLeftExtent()

            LogUtils.e("test_", dx, minWidth, maxWidth, newWidth)

            if (minWidth > maxWidth) {
                return
            }

            val newWidthClamped = newWidth.coerceIn(item.padding, maxWidth)

            if (newWidthClamped == it.width()) {
                return
            }

            LogUtils.e("test_", dx, minWidth, maxWidth, newWidthClamped)
            item.adjustRight(newWidthClamped - it.width())
        }
    }

    /**
     * Same as shrinkWidth on the vertical axis, limited by computeBottomExtent and applied through
     * adjustTop.
     */
    fun shrinkHeight(item: ImageItemNodeH, dy: Float) {

        item.boundsForLayout.also {
            val newHeight = it.height() - dy
            val minHeight = item.padding
            val maxHeight = item.computeBottomExtent()

            if (minHeight > maxHeight) {
                return
            }

            val newHeightClamped = newHeight.coerceIn(item.padding, maxHeight)

            if (newHeightClamped == it.height()) {
                return
            }

            item.adjustTop(it.height() - newHeightClamped)
        }
    }

    /**
     * Same as growWidth on the vertical axis, limited by computeTopExtent and applied through
     * adjustBottom.
     */
    fun growHeight(item: ImageItemNodeH, dy: Float) {

        item.boundsForLayout.also {
            val newHeight = it.height() + dy
            val minHeight = item.padding
            val maxHeight = item.computeTopExtent()

            if (minHeight > maxHeight) {
                return
            }

            val newHeightClamped = newHeight.coerceIn(item.padding, maxHeight)

            if (newHeightClamped == it.height()) {
                return
            }

            item.adjustBottom(newHeightClamped - it.height())
        }
    }

    /**
     * Animates itemNode so its height becomes scale and its center moves to the computed target;
     * it returns without animating when the list is empty, scale is not positive, or nothing would
     * change.
     */
    fun animateClipTo(itemNode: ImageItemNodeH, scale: Float = initialScale, animated: Boolean = true) {
        this.animated = animated
        val firstItem = view.firstItem ?: return
        val lastItem = view.lastItem ?: return
        if (scale <= 0f) {
            return
        }

        val left = itemNode.boundsForLayout.centerX()
        val top = itemNode.boundsForLayout.centerY()
        // Example: boundsHeight 400 and scale 200 give scaleStep 0.5.
        val scaleStep = scale / itemNode.boundsHeight
        // Width of the whole run of items, from the first item's left to the last item's right,
        // after scaling.
        val itemW = (lastItem.boundsRight - firstItem.boundsLeft) * scaleStep
        val targetLeft = ((view.drawRange.centerX() - left) * scaleStep) + left
        val halfW = itemW / 2
        val targetLeft1 = targetLeft - halfW
        val targetRight = targetLeft + halfW
        // Vertically the item always ends centered in the view.
        val targetTop = view.height / 2f
        // If the scaled run is narrower than the view or starts right of 0, the center shifts by
        // minus its left edge; otherwise, if its right edge ends inside the view, the center
        // shifts so that edge meets the view width; otherwise x stays.
        val newLeft = when {
            (targetRight - targetLeft1) < view.width || -targetLeft1 < 0f -> -targetLeft1 + left
            targetRight - view.width < 0f -> left - (targetRight - view.width)
            else -> left
        }
        var old = 1f
        if (top == targetTop && left == newLeft && scaleStep == 1f) {
            return
        }
        // Each frame moves the center linearly and applies only the change in scale since the last
        // frame: with scaleStep 0.5, f 0.5 gives factor 0.75, then f 1 applies 0.5 / 0.75 so the
        // total is 0.5.
        updateListener = { animator ->
            val f = animator.animatedFraction
            (1 - f).let {
                left * it + newLeft * f to top * it + targetTop * f
            }.also {
                itemNode.moveCenterTo(it.first, it.second)
            }
            (1 - f).let {
                it + scaleStep * f
            }.also {
                itemNode.scaleBounds(it / old)
                old = it
            }
            itemNode.refreshLayout()
            view.invalidate()
        }
        animator.start()
    }

    /**
     * Resizes by the pointer's movement since its last stored position: x going from 100 to 110 on
     * handle 0 calls growWidth with dx 10.
     */
    fun resizeByDirection(touchedItem: ImageItemNodeH, x: Float, y: Float, direction: Int, touchedPos: PointF) {
        val dx = x - touchedPos.x
        val dy = y - touchedPos.y

        when (direction) {
            0 -> {
                growWidth(touchedItem, dx)
            }

            1 -> {
                growHeight(touchedItem, dy)
            }

            2 -> {
                shrinkWidth(touchedItem, dx)
            }

            3 -> {
                shrinkHeight(touchedItem, dy)
            }

            4 -> {
                // Handle 4 grows or shrinks depending on the resized item's own isClipActive,
                // which may differ from the item that owns the listener.
                if (touchedItem.isClipActive) {
                    growWidth(touchedItem, dx)
                } else {
                    shrinkWidth(touchedItem, dx)
                }
            }
        }

        // The position is stored even when clamping blocked the resize, so movement past a limit
        // is not applied later.
        touchedPos.set(x, y)
    }

    /**
     * Picks the item a pointer resizes, or null when the touch falls on the wrong side of the
     * handle's edge.
     */
    fun hitTestClipItem(x: Float, y: Float, current: ImageItemNodeH, touchedIndex: Int, direction: Int): ImageItemNodeH? {
        if (touchedIndex == -1 || direction == -1) {
            return null
        }
        if (current is TextItem2) {
            // A text item hands the drag over to its neighbour on the dragged side.
            val neighbour = if (direction == 0) {
                current.next
            } else {
                current.prev
            }
            return neighbour?.apply {
                activeHandle = direction
            }
        }

        when (direction) {
            0 -> {
                // For an edge group the second item in the list decides instead: touches at or
                // left of its left edge give null.
                if (current.isEdgeGroup()) {
                    val second = view.firstItem?.next as ImageItemNodeH?
                    if (second != null) {
                        return if (x <= second.boundsLeft) null else second
                    }
                }
                if (x <= current.boundsLeft) {
                    return null
                }
            }

            2 -> {
                if (x >= current.boundsRight) {
                    return null
                }
            }

            4 -> {
                val prev = current.prev
                if (prev != null) {
                    // Handle 4 sits between two items: a touch left of the previous item's right
                    // edge resizes that item, otherwise the current one.
                    return if (x < prev.boundsRight) prev else current
                }
            }
        }

        return current
    }

    private fun clipDelegateTouch(
        event: MotionEvent,
        item: ImageItemNodeH,
        touchedIndex: Int,
        direction: Int,
    ): Boolean {
        // Returning false leaves events outside clip mode unconsumed; every other event is
        // consumed.
        if (!(item.isClipActive)) {
            return false
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Freezing hides the arrow for the drag.
                item.frozen = true
                val x = event.x
                val y = event.y
                firstPointerNode = hitTestClipItem(x, y, item, touchedIndex, direction)

                // The id is tracked even when the hit test gave null; moves then resize nothing
                // for it.
                firstPointerId = event.getPointerId(event.actionIndex)
                firstPointerPos.set(x, y)
                arrowDrawable.stop()
                view.invalidate()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                LogUtils.e("test_", "ACTION_POINTER_DOWN")
                // A new finger fills the empty slot, and is dropped if it would resize the same
                // item as the other slot, so two pointers never resize one item.
                if (firstPointerNode == null) {
                    val x = event.getX(event.actionIndex)
                    val y = event.getY(event.actionIndex)
                    firstPointerNode = hitTestClipItem(x, y, item, touchedIndex, direction)
                    if (firstPointerNode !== secondPointerNode) {
                        firstPointerId = event.getPointerId(event.actionIndex)
                        firstPointerPos.set(x, y)
                    } else {
                        firstPointerNode = null
                    }
                } else if (secondPointerNode == null) {
                    LogUtils.e("test_", "ACTION_POINTER_DOWN")
                    val x = event.getX(event.actionIndex)
                    val y = event.getY(event.actionIndex)
                    secondPointerNode = hitTestClipItem(x, y, item, touchedIndex, direction)
                    LogUtils.e(
                        "test_",
                        "ACTION_POINTER_DOWN",
                        firstPointerNode !== secondPointerNode
                    )
                    if (firstPointerNode !== secondPointerNode) {
                        secondPointerId = event.getPointerId(event.actionIndex)
                        secondPointerPos.set(x, y)
                    } else {
                        secondPointerNode = null
                    }
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = event.getPointerId(event.actionIndex)
                // Lifting one finger frees only its slot; the other pointer keeps resizing.
                if (pointerId == firstPointerId) {
                    firstPointerId = -1
                    firstPointerNode = null
                } else if (pointerId == secondPointerId) {
                    secondPointerId = -1
                    secondPointerNode = null
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val firstId = firstPointerId
                if (firstId >= 0) {
                    val node = firstPointerNode
                    if (node != null) {
                        // Each tracked pointer resizes its own item by its own delta, using the
                        // handle given to the listener.
                        event.findPointerIndex(firstId).also {
                            resizeByDirection(
                                node,
                                event.getX(it),
                                event.getY(it),
                                direction,
                                firstPointerPos
                            )
                        }
                    }
                }

                val secondId = secondPointerId
                if (secondId >= 0) {
                    val node = secondPointerNode
                    if (node != null) {
                        event.findPointerIndex(secondId).also {
                            resizeByDirection(
                                node,
                                event.getX(it),
                                event.getY(it),
                                direction,
                                secondPointerPos
                            )
                        }
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The drag ends but clip mode stays; the arrow restarts and every pointer slot is
                // cleared.
                item.frozen = false
                arrowDrawable.start()
                view.invalidate()
                firstPointerNode = null
                secondPointerNode = null
                firstPointerId = -1
                secondPointerId = -1
            }
        }
        return true
    }
}
