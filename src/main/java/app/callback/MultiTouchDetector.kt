/*
 * Tracks up to two touch pointers across MotionEvents and turns their movement into drag, rotate
 * and scale callbacks on a listener. onTouchEvent routes by action: DOWN captures the primary
 * pointer, POINTER_DOWN fills an empty secondary slot, POINTER_UP drops or promotes, and MOVE
 * first reconciles the slots through updatePointers and then compares each pointer's previous and
 * current sample. When bounds is set, obtainPointer captures only pointers that start inside it.
 * The nested listeners apply each callback to a rect object and then call onChanged.
 */
package app.callback

import android.os.Build
import android.view.MotionEvent
import androidx.annotation.RequiresApi
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

class MultiTouchDetector {
	var listener: GestureListener? = null
	
	var bounds: TouchBounds? = null
	
	var primaryPointer: TouchPointer? = null
	
	var secondaryPointer: TouchPointer? = null
	
	/**
	 * Reconciles the stored slots with the ids present in the event. If the primary is missing or
	 * no longer present, both slots are rebuilt from the first pointers obtainPointer accepts; if
	 * only the secondary is missing, gone or identical to the primary, another id is searched for.
	 * A live, distinct pair is left untouched.
	 */
	fun updatePointers(event: MotionEvent) {
		val promain = primaryPointer
		val subsidiary = secondaryPointer
		if (promain == null || !promain.isOnEvent(event)) {
			primaryPointer = null
			secondaryPointer = null
			for (i in 0 until event.pointerCount) {
				// A rejected pointer leaves primaryPointer null, so the next index is tried for
				// the primary slot again.
				if (primaryPointer == null) {
					primaryPointer = obtainPointer(event, event.getPointerId(i))
				} else if (secondaryPointer == null) {
					secondaryPointer = obtainPointer(event, event.getPointerId(i))
				}
				if (primaryPointer != null
					&& secondaryPointer != null
				) {
					break
				}
			}
			return
		}
		if (subsidiary == null
			|| !subsidiary.isOnEvent(event)
			|| subsidiary == promain
		) {
			secondaryPointer = null
			if (event.pointerCount < 2) {
				return
			}
		} else {
			return
		}
		for (i in 0 until event.pointerCount) {
			val pointerId = event.getPointerId(i)
			// Uses TouchPointer.equals with an Int, which compares pointer ids.
			if (!promain.equals(pointerId)) {
				secondaryPointer = obtainPointer(event, pointerId)
				if (secondaryPointer != null) break
			}
		}
	}
	
	/**
	 * The id defaults to the pointer that triggered the action. Returns null when bounds is set
	 * and the pointer is absent from the event or lies outside bounds. The new pointer has NaN
	 * coordinates, so its first updateFrom returns false and gestures start on the following MOVE.
	 */
	fun obtainPointer(event: MotionEvent, pointerId: Int? = null): TouchPointer? {
		var pointer: TouchPointer? = null
		val pointerId =
			pointerId ?: event.getPointerId(event.actionIndex)
		if (bounds == null) {
			pointer = TouchPointer(pointerId)
		} else {
			val index = event.findPointerIndex(pointerId)
			if (index != -1
				&& bounds!!.contains(
					event.getX(index),
					event.getY(index)
				)
			) {
				pointer = TouchPointer(pointerId)
			}
		}
		return pointer
	}
	
	fun hasPointers(): Boolean {
		return primaryPointer != null || secondaryPointer != null
	}
	
	/**
	 * Always returns true, so the touch sequence keeps being delivered here.
	 */
	fun onTouchEvent(event: MotionEvent): Boolean {
		when (event.actionMasked) {
			MotionEvent.ACTION_UP -> {
				primaryPointer = null
			}
			MotionEvent.ACTION_DOWN -> {
				secondaryPointer = null
				primaryPointer = obtainPointer(event)
			}
			MotionEvent.ACTION_MOVE -> {
				updatePointers(event)
				var promain = primaryPointer
				var subsidiary = secondaryPointer
				// updateFrom shifts the current sample into last on every call, so it must run
				// exactly once per MOVE.
				if (promain != null
					&& promain.updateFrom(event)
				) {
					val mainLastX = promain.lastX
					val mainLastY = promain.lastY
					val mainX = promain.x
					val mainY = promain.y
					if (subsidiary != null) {
						// A freshly captured secondary has no previous sample. The frame is
						// dropped even though the primary has already advanced.
						if (!subsidiary.updateFrom(event)) {
							return true
						}
						val subsidiaryLastX = subsidiary.lastX
						val subsidiaryLastY = subsidiary.lastY
						val subsidiaryX = subsidiary.x
						val subsidiaryY = subsidiary.y
						// Example: primary moves from (0,0) to (10,0) while secondary stays at
						// (100,0). The midpoint goes from 50 to 55, giving a drag of 5; both
						// angles are atan2(0, ·) = 0, giving a rotation of 0; the distance goes
						// from 100 to 90, giving a scale of 0.9.
						val midPointX = (mainX + subsidiaryX) / 2f
						val midPointY = (mainY + subsidiaryY) / 2f
						val lastMidPointX = (mainLastX + subsidiaryLastX) / 2f
						val lastMidPointY = (mainLastY + subsidiaryLastY) / 2f
						listener?.onDrag(
							event,
							midPointX - lastMidPointX,
							midPointY - lastMidPointY
						)
						val lastAngle = atan2(
							(subsidiaryLastY - mainLastY).toDouble(),
							(subsidiaryLastX - mainLastX).toDouble()
						).toFloat()
						val angle = atan2(
							(subsidiaryY - mainY).toDouble(),
							(subsidiaryX - mainX).toDouble()
						).toFloat()
						listener?.onRotate(
							event, toDegrees(angle - lastAngle),
							midPointX, midPointY
						)
						val lastDiagonal = sqrt(
							((subsidiaryLastX - mainLastX).pow(2)
								+ (subsidiaryLastY - mainLastY).pow(2))
						)
						val diagonal = sqrt(
							((subsidiaryX - mainX).pow(2)
								+ (subsidiaryY - mainY).pow(2))
						)
						listener?.onScale(
							event, diagonal / lastDiagonal,
							midPointX, midPointY
						)
					} else {
						// With a single pointer, only its own displacement is reported.
						listener?.onDrag(event, mainX - mainLastX, mainY - mainLastY)
					}
				}
			}
			MotionEvent.ACTION_POINTER_DOWN -> {
				// A third finger is ignored while two are held, and it may also be rejected by
				// bounds.
				if (secondaryPointer == null) {
					secondaryPointer = obtainPointer(event)
				}
			}
			// Lifting the primary while no secondary is held changes nothing here. The next MOVE
			// rebuilds the slots, because the lifted id is then absent.
			MotionEvent.ACTION_POINTER_UP -> {
				var target: TouchPointer? = null
				if (secondaryPointer != null) {
					if (secondaryPointer!!.equals(event)) {
						target = secondaryPointer
						secondaryPointer = null
					} else if (primaryPointer != null
						&& primaryPointer!!.equals(event)
					) {
						target = primaryPointer
						primaryPointer = secondaryPointer
						secondaryPointer = null
					}
				}
				if (target != null) {
					// The lifting pointer is still listed in this event, so it is skipped
					// explicitly. Example: with ids 0, 1 and 2, primary 0 and lifted secondary 1,
					// id 2 becomes the new secondary.
					if (event.pointerCount >= 3) {
						val promain = primaryPointer
						if (promain != null) {
							for (i in 0 until event.pointerCount) {
								val pointerId = event.getPointerId(i)
								if (!target.equals(pointerId) && !promain.equals(pointerId)) {
									secondaryPointer = obtainPointer(event, pointerId)
									if (secondaryPointer != null) {
										break
									}
								}
							}
						}
					}
				}
			}
		}
		return true
	}
	
	fun toDegrees(number: Number): Float {
		return Math.toDegrees(number.toDouble()).toFloat()
	}
	
	/**
	 * Consulted only when a pointer is captured. A tracked pointer that later leaves the region
	 * keeps being followed.
	 */
	fun interface TouchBounds {
		fun contains(x: Float, y: Float): Boolean
	}
	
	/**
	 * angle is the change in degrees since the last MOVE, scale is the ratio of the current to the
	 * previous finger distance, and (px, py) is the current midpoint.
	 */
	interface GestureListener {
		fun onDrag(event: MotionEvent, dx: Float, dy: Float)
		
		fun onRotate(event: MotionEvent, angle: Float, px: Float, py: Float)
		
		fun onScale(event: MotionEvent, scale: Float, px: Float, py: Float)
	}
	
	open class NoOpGestureListener : GestureListener {
		override fun onDrag(event: MotionEvent, dx: Float, dy: Float) {
		}
		
		override fun onRotate(event: MotionEvent, angle: Float, px: Float, py: Float) {
		}
		
		override fun onScale(event: MotionEvent, scale: Float, px: Float, py: Float) {
		}
	}
	
	/**
	 * Applies each delta straight to detectorRect, with the same factor on both axes for scale,
	 * and then notifies onChanged.
	 */
	open class RectTransformListener(val detectorRect: DetectorRect) : GestureListener {
		open fun onChanged() {
		}
		
		override fun onDrag(event: MotionEvent, dx: Float, dy: Float) {
			detectorRect.translate(dx, dy)
			onChanged()
		}
		
		override fun onRotate(event: MotionEvent, angle: Float, px: Float, py: Float) {
			detectorRect.rotate(angle, px, py)
			onChanged()
		}
		
		override fun onScale(event: MotionEvent, scale: Float, px: Float, py: Float) {
			detectorRect.scaleAround(scale, scale, px, py)
			onChanged()
		}
	}
	
	open class RectBoundsListener(val detectorRect: DetectorBounds) : GestureListener {
		open fun onChanged() {
		}
		
		override fun onDrag(event: MotionEvent, dx: Float, dy: Float) {
			detectorRect.translate(dx, dy)
			onChanged()
		}
		
		override fun onRotate(event: MotionEvent, angle: Float, px: Float, py: Float) {
			detectorRect.rotate(angle, px, py)
			onChanged()
		}
		
		override fun onScale(event: MotionEvent, scale: Float, px: Float, py: Float) {
			detectorRect.scaleAround(scale, scale, px, py)
			onChanged()
		}
	}
	
	/**
	 * Equality and hash depend only on pointerId. Coordinates start as NaN until updateFrom reads
	 * them.
	 */
	class TouchPointer {
		val pointerId: Int
		var lastX = Float.NaN
		
		var lastY = Float.NaN
		
		var x = Float.NaN
		
		var y = Float.NaN
		
		var startX = Float.NaN
		var startY = Float.NaN
		
		constructor(event: MotionEvent) : this(
			event.getPointerId(event.actionIndex)
		)
		
		constructor(pointerId: Int) {
			this.pointerId = pointerId
		}
		
		override fun hashCode(): Int {
			return pointerId
		}
		
		/**
		 * A MotionEvent matches when its action pointer has this id, and an Int matches when it
		 * equals the id.
		 */
		override fun equals(other: Any?): Boolean {
			if (other == null) {
				return false
			} else if (other is MotionEvent) {
				return pointerId == other.getPointerId(other.actionIndex)
			} else if (other is TouchPointer) {
				return pointerId == other.pointerId
			} else if (other is Int && pointerId == other.toInt()) {
				return true
			}
			return false
		}
		
		override fun toString(): String {
			return "TouchEvent(pointerId=$pointerId, lastX=$lastX, lastY=$lastY, x=$x, y=$y)"
		}
		
		/**
		 * getRawX with a pointer index needs API level Q.
		 */
		@RequiresApi(Build.VERSION_CODES.Q)
		fun readRawX(event: MotionEvent): Float {
			val index = event.findPointerIndex(pointerId)
			return if (index >= 0) event.getRawX(index) else Float.NaN
		}
		
		@RequiresApi(Build.VERSION_CODES.Q)
		fun readRawY(event: MotionEvent): Float {
			val index = event.findPointerIndex(pointerId)
			return if (index >= 0) event.getRawY(index) else Float.NaN
		}
		
		/**
		 * Returns NaN when the pointer is absent, which updateFrom treats as an invalid sample.
		 */
		fun readX(event: MotionEvent): Float {
			val index = event.findPointerIndex(pointerId)
			return if (index >= 0) event.getX(index) else Float.NaN
		}
		
		fun readY(event: MotionEvent): Float {
			val index = event.findPointerIndex(pointerId)
			return if (index >= 0) event.getY(index) else Float.NaN
		}
		
		fun isOnEvent(event: MotionEvent): Boolean {
			return event.findPointerIndex(pointerId) >= 0
		}
		
		/**
		 * Returns true only when both the previous and the current sample are real numbers. After
		 * a NaN read, the next call also returns false, because that NaN becomes last.
		 */
		fun updateFrom(event: MotionEvent): Boolean {
			lastX = x
			lastY = y
			x = readX(event)
			y = readY(event)
			return !lastX.isNaN()
				&& !lastY.isNaN()
				&& !x.isNaN()
				&& !y.isNaN()
		}
	}
}
