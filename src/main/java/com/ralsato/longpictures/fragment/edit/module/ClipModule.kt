/*
 * Lets the user pick an item of the stitching view, lock it for clipping, and then drag its edges
 * with up to two fingers. An animated arrow hints at which edge can be dragged. onTouchEvent
 * passes events to the touched item: an ACTION_UP on a locked item installs clipDelegateTouch as
 * that item's touch listener, and a later ACTION_UP after unlocking removes it and fits an item
 * back to baseHeight. Drags go from clipDelegateTouch through findItemAt and handleArrowDrag into
 * the resize helpers, which clamp each new size. One lazily created ValueAnimator serves every
 * fit, and each run drives whichever animationCallback was set last.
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
import com.ralsato.longpictures.fragment.edit.LordeVoStitchingView
import drawable.arrow.ArrowDrawable
import kotlin.math.pow
import app.lordevo.text.StitchClipItem
import app.lordevo.text.TextItem

internal class ClipModule(
	private val view: LordeVoStitchingView,
) : TouchHandler, ValueAnimator.AnimatorUpdateListener, LayerDrawer {

	/**
	 * Item that claimed the last ACTION_DOWN. It receives every event until an unlocked ACTION_UP,
	 * or a cancel while it has no clip listener, releases it.
	 */
	private var touchedItem: StitchClipItem? = null

	var listener: ClipStateListener? = null
	/**
	 * Item currently in clip mode; drawAbove draws the arrow only while this is set.
	 */
	private var draggingItem: StitchClipItem? = null
	/**
	 * Frame handler for one fit run, set by animateItemToCenter; the end listener clears it.
	 */
	private var animationCallback: ((ValueAnimator) -> Unit)? = null

	private val animatorLazy = lazy(this::createAnimator)

	private fun createAnimator(): ValueAnimator {
		return ValueAnimator.ofFloat(0f, 1f).apply {
			addUpdateListener(this@ClipModule)
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					super.onAnimationEnd(animation)
					animationCallback = null
				}
			})
		}
	}

	private val animator by animatorLazy

	override fun onAnimationUpdate(animation: ValueAnimator) {
		animationCallback?.invoke(animation)
	}

	/**
	 * Location whose arrow is showing, as set by showArrow; -1 means no arrow is drawn.
	 */
	private var arrowType: Int = -1
	var baseHeight: Float = 0f // 基准高度
	private var arrowDrawableInstance: ArrowDrawable? = null

	private val arrowDrawableLazy = lazy(::createArrowDrawable)

	private fun createArrowDrawable(): ArrowDrawable {
		val output = ArrowDrawable().apply {
			setBounds(0, 0, SizeUtils.dp2px(40f), SizeUtils.dp2px(16f))
			// As the drawable's callback, the view is asked to redraw when the arrow animates.
			callback = view
			setDuration(1000)
				.setFrameCount(20)
				.configure(
					SizeUtils.dp2px(2f).toFloat(),
					SizeUtils.dp2px(8f).toFloat(),
					SizeUtils.dp2px(16f).toFloat(),
					2,
					SizeUtils.dp2px(2f).toFloat()
				)
				.setInterpolator(::easeOutQuad)
		}
		this.arrowDrawableInstance = output
		return output
	}

	// Rises from 0 to 1 at the middle of the cycle and falls back to 0
	private fun easeOutQuad(x: Float): Float {
		// For x = 0.25: 2x - 1 is -0.5, its square is 0.25, and the result is 0.75.
		return -(2 * x - 1).pow(2) + 1
	}

	private val arrowDrawable by arrowDrawableLazy

	override fun drawBelow(canvas: Canvas, paint: Paint) {
	}

	override fun drawAbove(canvas: Canvas, paint: Paint) {
		val item = draggingItem
		// The arrow is hidden while a finger holds the item (isStartLocked).
		if (item != null && arrowType != -1 && !item.isStartLocked) {
			arrowDrawable.draw(canvas)
			// Location 4 also draws a copy flipped across the line at item.top, so that copy
			// points the opposite way.
			if (arrowType == 4) {
				canvas.save()
				canvas.scale(1f, -1f, 0f, item.top)
				arrowDrawable.draw(canvas)
				canvas.restore()
			}
		}
	}

	private var animated: Boolean = true

	interface ClipStateListener {
		fun onClipStart()
		fun onClipEnd()
	}

	fun pauseAnimation() {
		if (animator.isRunning()) {
			animator.pause()
		}
	}

	override fun onTouchEvent(event: MotionEvent): Boolean {
		// Ending a running fit first puts the item at its final position and scale before this
		// event is handled.
		if (animator.isRunning()) {
			animator.end()
		}

		val item = touchedItem
		if (item != null) {
			val output = item.onTouch(event)
			// After the item's own handling, a locked item without a listener enters clip mode,
			// and an unlocked item with a listener leaves it.
			if (event.actionMasked == MotionEvent.ACTION_UP) {
				if (item.isLocked) {
					if (item.getTouchListener() == null) {
						// The height at lock time becomes the default target when clip mode ends.
						baseHeight = item.getHeight()
						item.setTouchListener(this::clipDelegateTouch)
						draggingItem = item
						showArrow(item)
						listener?.onClipStart()
					}
				} else {
					if (item.getTouchListener() != null) {
						item.setTouchListener(null)
						// The fitted item can differ from item when item is not visible enough;
						// the fit uses the default baseHeight.
						animateItemToCenter(findClipTarget(item))
						resetClipState()
						draggingItem = null
						listener?.onClipEnd()
					}
					touchedItem = null
				}
			} else if (event.actionMasked == MotionEvent.ACTION_CANCEL && item.getTouchListener() == null) {
				touchedItem = null
			}
			return output
		} else {
			// With no touched item, only ACTION_DOWN is hit-tested. It walks the chain from
			// firstItem, and the first item whose onTouch returns true claims the gesture.
			if (event.actionMasked == MotionEvent.ACTION_DOWN) {
				var node = view.firstItem
				while (node != null) {
					node = node as StitchClipItem
					if (node.onTouch(event)) {
						touchedItem = node
						LogUtils.e("test_", "touch index:" + view.itemNodes.indexOf(node))
						return true
					}
					node = node.next
				}
			}
			return false
		}
	}

	/**
	 * Ids of up to two fingers resizing items; -1 marks a free slot.
	 */
	private var pointer1Id = -1
	private var pointer2Id = -1

	private var pointer1Item: StitchClipItem? = null
	private var pointer2Item: StitchClipItem? = null

	/**
	 * Last position of each finger. handleArrowDrag overwrites it after every move, so each offset
	 * is a delta from the previous event.
	 */
	private val pointer1Origin = PointF()
	private val pointer2Origin = PointF()

	// 记录箭头的方向
	private fun showArrow(item: StitchClipItem) {
		LogUtils.e("test_", "showArrow", item.getLocation())
		// Each location picks an orientation and anchors the arrow at the inner side of its button
		// rect. A missing rect returns before start, leaving arrowType unchanged.
		when (item.getLocation()) {
			0 -> {
				arrowDrawable.setOrientation(0, true)
				val point = item.leftButtonRect() ?: return
				arrowDrawable.placeBounds(
					point.right,
					point.centerY(),
					point.width(),
				)
			}

			1 -> {
				arrowDrawable.setOrientation(1, true)
				val point = item.topEdgeButtonRect ?: return
				arrowDrawable.placeBounds(
					point.centerX(),
					point.bottom,
					point.height(),
				)
			}

			2 -> {
				arrowDrawable.setOrientation(2, true)
				val point = item.rightButtonRect() ?: return
				arrowDrawable.placeBounds(
					point.left,
					point.centerY(),
					point.width(),
				)
			}

			4 -> {
				arrowDrawable.setOrientation(1, true)
				val point = item.topButtonRect ?: return
				arrowDrawable.placeBounds(
					point.centerX(),
					point.bottom,
					point.height(),
				)
			}

			3 -> {
				arrowDrawable.setOrientation(3, true)
				val point = item.bottomButtonRect ?: return
				arrowDrawable.placeBounds(
					point.centerX(),
					point.top,
					point.height(),
				)
			}

		}
		arrowDrawable.start()
		arrowType = item.getLocation()
	}

	/**
	 * Width minus offset is clamped to [minClipSize, computeLeftEdge], and the removed amount goes
	 * to resizeLeft. For example, width 300 and offset 20 give 280, so resizeLeft(20) is called.
	 */
	private fun resizeWidthEdge(item: StitchClipItem, offset: Float) {
		val rect = item.getBoundsRect()

		val width = rect.width() - offset
		val min = item.minClipSize()
		val max = item.computeLeftEdge()
		// coerceIn throws when its minimum exceeds its maximum, so an inverted range skips the
		// resize; an unchanged size also skips it.
		if (min > max) return
		val final = width.coerceIn(item.minClipSize(), max)
		if (final == rect.width()) return
		item.resizeLeft(rect.width() - final)
	}

	/**
	 * Width plus offset is clamped to [minClipSize, computeRightEdge], and the gain goes to
	 * resizeRight; the gain is negative when the width shrinks.
	 */
	private fun resizeLeftEdge(item: StitchClipItem, offset: Float) {
		val rect = item.getBoundsRect()

		val width = rect.width() + offset
		val min = item.minClipSize()
		val max = item.computeRightEdge()
		LogUtils.e("test_", offset, min, max, width)
		if (min > max) return
		val final = width.coerceIn(item.minClipSize(), max)
		if (final == rect.width()) return
		LogUtils.e("test_", offset, min, max, final)
		item.resizeRight(final - rect.width())
	}

	/**
	 * For example, height 400 and offset -30 give 370, so resizeBottom(-30) is called when 370
	 * lies within the clamp.
	 */
	private fun resizeTopEdge(item: StitchClipItem, offset: Float) {
		val rect = item.getBoundsRect()
		val height = rect.height() + offset
		val min = item.minClipSize()
		val max = item.computeBottomEdge()
		if (min > max) return
		val final = height.coerceIn(item.minClipSize(), max)
		if (final == rect.height()) return
		item.resizeBottom(final - rect.height())
	}

	/**
	 * Height minus offset is clamped with computeHeightScale as the limit, and the removed amount
	 * goes to resizeTop.
	 */
	private fun resizeBottomEdge(item: StitchClipItem, offset: Float) {

		val rect = item.getBoundsRect()

		val height = rect.height() - offset
		val min = item.minClipSize()
		val max = item.computeHeightScale()
		if (min > max) return
		val final = height.coerceIn(item.minClipSize(), max)
		if (final == rect.height()) return
		item.resizeTop(rect.height() - final)
	}

	/** The first clip: the item's height at the view's [width] becomes the base height it animates to. */
	fun initClip(itemNode: StitchClipItem, width: Int, animate: Boolean) {
		// A non-positive width would divide by zero below. For example, a 500 by 1000 item at view
		// width 1000 gets baseHeight 2000.
		if (itemNode.getWidth() <= 0f) return
		baseHeight = itemNode.getHeight() * width / itemNode.getWidth()
		animateItemToCenter(itemNode, baseHeight, animate)
	}

	fun animateItemToCenter(
		itemNode: StitchClipItem,
		targetHeight: Float = baseHeight,
		animate: Boolean = true,
	) {
		this.animated = animate
		val start = view.firstItem ?: return
		val end = view.lastItem ?: return

		if (targetHeight <= 0) return


		val startCenterX = itemNode.getBoundsRect().centerX()
		val startCenterY = itemNode.getBoundsRect().centerY()

		// ratio scales itemNode to targetHeight. myHeight is the whole chain's height after that
		// scale, centred at finalCenterY, and the two exceed values measure overrun past the
		// view's top and bottom edges.
		val ratio = targetHeight / itemNode.getHeight()
		val myHeight = (end.bottom - start.top) * ratio
		val finalCenterY =
			(view.drawRange.centerY() - startCenterY) * ratio + startCenterY
		val dstTop = finalCenterY - myHeight / 2
		val dstBottom = finalCenterY + myHeight / 2
		val exceedBottom = dstBottom - view.height
		val exceedTop = -dstTop
		val targetCenterX = view.width / 2f
		// A chain shorter than the view, or one whose top lands below 0, shifts by exceedTop.
		// Otherwise a bottom short of the view shifts by that gap. For example, dstTop 50 on a
		// longer chain gives exceedTop -50, so the centre moves up 50.
		val targetCenterY = when {
			dstBottom - dstTop < view.height || exceedTop < 0 -> {
				startCenterY + exceedTop
			}

			exceedBottom < 0 -> {
				startCenterY - exceedBottom
			}

			else -> {
				startCenterY
			}
		}
		if (startCenterX == targetCenterX && startCenterY == targetCenterY && ratio == 1f) {
			return
		}
		// scale() takes a per-frame factor, so dividing by the previous ratio keeps the product
		// equal to currentRatio. With ratio 2, fraction 0.5 scales by 1.5 and fraction 1 by 2/1.5,
		// which reaches 2.
		var lastRatio = 1f
		this.animationCallback = {
			val offsetScale = it.animatedFraction
			val scale = 1 - it.animatedFraction
			val dstX = startCenterX * scale + targetCenterX * offsetScale
			val dstY = startCenterY * scale + targetCenterY * offsetScale
			itemNode.moveCenterTo(dstX, dstY)
			val currentRatio = scale + ratio * offsetScale
			itemNode.scale(currentRatio / lastRatio)
			lastRatio = currentRatio
			itemNode.relayout()
			view.invalidate()
		}
		animator.start()
		// Ending a run right after starting it jumps to fraction 1, so a non-animated call still
		// applies the final frame.
		if (!animated) {
			animator.end()
		}
	}

	private fun handleArrowDrag(
		item: StitchClipItem,
		nx: Float,
		ny: Float,
		index: Int,
		point: PointF,
	) {
		val offsetX = nx - point.x
		val offsetY = ny - point.y
		when (index) {
			1 -> resizeTopEdge(item, offsetY)
			0 -> resizeLeftEdge(item, offsetX)
			2 -> resizeWidthEdge(item, offsetX)
			3 -> resizeBottomEdge(item, offsetY)
			// For location 4 the found item's lock decides the path: a locked item resizes through
			// resizeTopEdge, any other through resizeBottomEdge.
			4 -> {
				if (item.isLocked) {
					resizeTopEdge(item, offsetY)
				} else {
					resizeBottomEdge(item, offsetY)
				}
			}
		}
		point.set(nx, ny)
	}

	private fun clipDelegateTouch(
		event: MotionEvent,
		item: StitchClipItem,
		target: Int,
		index: Int,
	): Boolean {
		// The event is left unconsumed once the item is unlocked; every other case returns true.
		if (!item.isLocked) return false
		when (event.actionMasked) {
			MotionEvent.ACTION_DOWN -> {
				// isStartLocked hides the arrow in drawAbove. The arrow stays stopped until
				// ACTION_UP or a cancel restarts it.
				item.isStartLocked = true
				val nx = event.x
				val ny = event.y
				pointer1Item = findItemAt(nx, ny, item, target, index)
				pointer1Id = event.getPointerId(event.actionIndex)
				pointer1Origin.set(nx, ny)
				arrowDrawable.stop()
				view.invalidate()
			}

			MotionEvent.ACTION_MOVE -> {
				// Each slot moves only its own item. Its pointer is looked up by id, because
				// pointer indices shift as fingers come and go.
				if (pointer1Id >= 0) {
					val p1 = pointer1Item
					if (p1 != null) {
						val pointerIndex = event.findPointerIndex(pointer1Id)
						handleArrowDrag(
							p1,
							event.getX(pointerIndex),
							event.getY(pointerIndex),
							index,
							pointer1Origin,
						)
					}
				}
				if (pointer2Id >= 0) {
					val p2 = pointer2Item
					if (p2 != null) {
						val pointerIndex = event.findPointerIndex(pointer2Id)
						handleArrowDrag(
							p2,
							event.getX(pointerIndex),
							event.getY(pointerIndex),
							index,
							pointer2Origin,
						)
					}
				}
			}

			MotionEvent.ACTION_POINTER_UP -> {
				val id = event.getPointerId(event.actionIndex)
				if (id == pointer1Id) {
					pointer1Id = -1
					pointer1Item = null
				} else if (id == pointer2Id) {
					pointer2Id = -1
					pointer2Item = null
				}
			}

			MotionEvent.ACTION_POINTER_DOWN -> {
				LogUtils.e("test_", "ACTION_POINTER_DOWN")
				// A new finger fills the first free slot. It is dropped when it resolves to the
				// same item as the other slot, including null while that slot is empty, so two
				// fingers never drive one item.
				if (pointer1Item == null) {
					val nx = event.getX(event.actionIndex)
					val ny = event.getY(event.actionIndex)
					pointer1Item = findItemAt(nx, ny, item, target, index)
					if (pointer1Item != pointer2Item) {
						pointer1Id = event.getPointerId(event.actionIndex)
						pointer1Origin.set(nx, ny)
					} else {
						pointer1Item = null
					}
				} else if (pointer2Item == null) {
					LogUtils.e("test_", "ACTION_POINTER_DOWN")
					val nx = event.getX(event.actionIndex)
					val ny = event.getY(event.actionIndex)
					pointer2Item = findItemAt(nx, ny, item, target, index)
					LogUtils.e("test_", "ACTION_POINTER_DOWN", pointer1Item != pointer2Item)
					if (pointer1Item != pointer2Item) {
						pointer2Id = event.getPointerId(event.actionIndex)
						pointer2Origin.set(nx, ny)
					} else {
						pointer2Item = null
					}
				}
			}

			MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
				item.isStartLocked = false
				arrowDrawable.start()
				view.invalidate()
				pointer1Item = null
				pointer2Item = null
				pointer1Id = -1
				pointer2Id = -1
			}
		}
		return true
	}

	/**
	 * The first non-text item that is visible enough is fitted instead; if none is, item itself is
	 * returned.
	 */
	private fun findClipTarget(item: StitchClipItem): StitchClipItem {
		if (!item.isSelfVisibleEnough) {
			var n = view.firstItem
			while (n != null) {
				n = n as StitchClipItem
				if (n is TextItem) {
					n = n.next
					continue
				}
				if (n.isVisibleEnough()) {
					return n
				}
				n = n.next
			}
		}
		return item
	}

	private fun findItemAt(
		x: Float,
		y: Float,
		item: StitchClipItem,
		target: Int,
		index: Int,
	): StitchClipItem? {
		if (target == -1 || index == -1) return null
		if (item is TextItem) {
			// A text item hands the drag to its neighbour: next for index 1, previous otherwise.
			// That neighbour's location is set to index.
			val output = if (index == 1) item.next else item.previous
			if (output != null) output.setLocation(index)
			return output
		}

		when (index) {
			1 -> {
				// A linked item redirects top drags to the second item in the chain. It resolves
				// to null when the finger is at or above that item's top.
				if (item.isLinked) {
					val next = view.firstItem?.next as StitchClipItem?
					if (next != null) {
						if (y <= next.top) return null
						return next
					}
				}
				if (y <= item.top) return null
			}

			3 -> {
				if (y >= item.bottom) return null
			}

			4 -> {
				val previous = item.previous
				// For index 4, a finger above the previous item's bottom drives that previous
				// item.
				if (previous != null && y < previous.bottom) return previous
			}
		}
		return item
	}

	/**
	 * Clearing arrowType stops drawAbove from drawing the arrow.
	 */
	fun resetClipState() {
		arrowType = -1
		arrowDrawable.stop()
	}
}
