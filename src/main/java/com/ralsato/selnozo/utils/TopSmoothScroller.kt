/*
 * RecyclerView smooth scroller that lines the target item up with the start of the list and picks
 * its speed from the target position.
 */
package com.ralsato.selnozo.utils

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
	override fun getVerticalSnapPreference(): Int {
		return SNAP_TO_START
	}

	override fun getHorizontalSnapPreference(): Int {
		return SNAP_TO_START

	}

	companion object {
		const val defaultSpeed = 25f
	}

	var speed = defaultSpeed
	override fun setTargetPosition(targetPosition: Int) {
		super.setTargetPosition(targetPosition)
		// Speed is milliseconds per inch: target 5 gives 25 / 5 * 20 = 100 and target 100 gives 5,
		// so far targets move faster; target 0 keeps 25.
		speed = if (targetPosition == 0) defaultSpeed else defaultSpeed / targetPosition * 20
	}

	override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
		return speed / displayMetrics.densityDpi
	}
}
