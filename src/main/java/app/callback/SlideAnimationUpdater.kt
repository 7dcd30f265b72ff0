/*
 * Animates a rect back into its allowed scale and position after a gesture. prepareSlide must run
 * first: it records the starting position and scale, flags the edges where childRectF passes
 * slidingRange, and returns whether an animation is needed. onAnimationUpdate then interpolates
 * each frame from that start toward the target and calls invalidate.
 */
package app.callback

import android.animation.ValueAnimator
import android.graphics.PointF
import android.graphics.RectF

class SlideAnimationUpdater(
	val onInvalidateListener: Invalidatable,
	val detectorRect: DetectorRect,
	val slidingRange: RectF,
	val childRectF: RectF
) : ValueAnimator.AnimatorUpdateListener {
	private var startX = 0f
	private var startY = 0f
	private var overLeft = false
	private var overRight = false
	private var overTop = false
	private var overBottom = false
	private var startScale = 1f
	var viewWidth = 1
	var viewHeight = 1
	var minScale = 1f
	var maxScale = Float.MAX_VALUE
	/**
	 * Used as the target position only when the scale is below minScale.
	 */
	var pivot = PointF()
	
	override fun onAnimationUpdate(animation: ValueAnimator) {
		val fraction = animation.animatedFraction
		val currentScale = detectorRect.getScale()
		// The scale is moved so that the total becomes startScale blended toward minScale.
		// Example: start 0.5, min 1, fraction 0.5 gives a target of 0.75, so a current scale of
		// 0.5 is multiplied by 1.5.
		if (currentScale < minScale) {
			val range = 1 - fraction
			val realScale = (minScale * fraction + startScale * range) / currentScale
			detectorRect.scale(realScale, realScale)
			val lastX = detectorRect.getX()
			val lastY = detectorRect.getY()
			val x = startX * range + pivot.x * fraction
			val y = startY * range + pivot.y * fraction
			detectorRect.translate(x - lastX, y - lastY)
		} else {
			if (currentScale > maxScale) {
				val range = 1 - fraction
				val realScale = (maxScale * fraction + startScale * range) / currentScale
				detectorRect.scale(realScale, realScale)
			}
			val lastX = detectorRect.getX()
			val lastY = detectorRect.getY()
			detectorRect.refresh()
			var dx: Float
			var dy: Float
			// The target x is viewWidth - width, clamped at 0. Example: viewWidth 1000 and width
			// 800 give 200; width 1200 gives 0, while overLeft would give -200.
			if (overRight) {
				val maxRange = (viewWidth - childRectF.width())
					.coerceAtLeast(0f)
				dx = (1 - fraction) * startX + maxRange * fraction
			} else if (overLeft) {
				val minRange = (viewWidth - childRectF.width())
					.coerceAtMost(0f)
				dx = (1 - fraction) * startX + minRange * fraction
			} else {
				// On an axis with no flagged edge, the current position is kept.
				dx = lastX
			}
			if (overBottom) {
				val maxRange = (viewHeight - childRectF.height())
					.coerceAtLeast(0f)
				dy = (1 - fraction) * startY + maxRange * fraction
			} else if (overTop) {
				val minRange = (viewHeight - childRectF.height())
					.coerceAtMost(0f)
				dy = (1 - fraction) * startY + minRange * fraction
			} else {
				dy = lastY
			}
			detectorRect.translate(dx - lastX, dy - lastY)
		}
		onInvalidateListener.invalidate()
	}
	
	/**
	 * @return 是否执行动画
	 */
	fun prepareSlide(): Boolean {
		// Refreshed before reading, so the start values match the rect's current state.
		detectorRect.refresh()
		startX = detectorRect.getX()
		startY = detectorRect.getY()
		startScale = detectorRect.getScale()
		overLeft = false
		overRight = false
		overTop = false
		overBottom = false
		var expandScale = 1f
		// Returns early with every edge flag false, which sends onAnimationUpdate down the
		// scale-and-pivot branch.
		if (startScale < minScale) {
			// 当前缩放小于 minScale，需要回弹
			return true
		} else if (startScale > maxScale) {
			// 当前缩放大于 maxScale，临时缩放至最大系数以计算边界
			expandScale = maxScale / startScale
			detectorRect.scale(expandScale, expandScale)
		}
		detectorRect.refresh()
		if (childRectF.left < slidingRange.left) {
			// 子 view 显示的区域是否在 slidingRange 左侧
			overLeft = true
		} else if (childRectF.right > slidingRange.right) {
			// 子 view 显示的区域是否在 slidingRange 右侧
			overRight = true
		}
		if (childRectF.top < slidingRange.top) {
			// 子 view 显示的区域是否在 slidingRange 上方
			overTop = true
		} else if (childRectF.bottom > slidingRange.bottom) {
			// 子 view 显示的区域是否在 slidingRange 下方
			overBottom = true
		}
		// Restores the original scale, so the rect is unchanged when this returns.
		if (expandScale != 1f) {
			expandScale = 1 / expandScale
			detectorRect.scale(expandScale, expandScale)
			detectorRect.refresh()
		}
		// 子 view 是否在不允许的出界区域
		return overLeft || overTop || overRight || overBottom
			// 是否缩放了过大或过小的比例
			|| !(minScale <= startScale && startScale <= maxScale)
	}
}
