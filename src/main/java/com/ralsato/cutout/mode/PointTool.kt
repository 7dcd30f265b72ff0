package com.ralsato.cutout.mode

import android.graphics.Canvas
import android.graphics.PointF
import android.view.MotionEvent
import app.drawing.DrawHandler
import app.render.BaseCutoutLayer

/**
 * Acts on the point where the last touch was released.
 */
abstract class PointTool : DrawHandler<BaseCutoutLayer> {
  // a negative x marks that no point is set
  var point = PointF(-1f, 0f)

  /**
   * Only x is cleared; the old y is ignored until the next release sets both.
   */
  override fun reset() {
    point.x = -1f
  }

  override fun getMainPagerChangePosition(): Boolean = false

  override fun setMode(mode: Int) {}

  /**
   * Runs [applyAt] for the stored point, if one is set.
   */
  override fun apply() {
    // Also skips a release at a negative x, since that reads as unset.
    if (0f > point.x) return

    applyAt(point.x, point.y)
  }

  abstract fun applyAt(x: Float, y: Float)

  override fun draw(canvas: Canvas, renderContent: BaseCutoutLayer): Boolean {
    return false
  }

  override fun onTouch(event: MotionEvent, renderContent: BaseCutoutLayer): Boolean {
    if (MotionEvent.ACTION_UP == event.action) {
      // Only the release position is kept; every other action returns false.
      point.set(event.x, event.y)

      apply()

      return true
    }


    return false
  }
}
