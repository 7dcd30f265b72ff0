/*
 * Builds a rectangle or oval outline that spans from the drag's start point to the current touch
 * point, rebuilding the path on every update. RectTool and OvalTool differ only in the shape they
 * add, and both hand drawing to a caller-supplied callback.
 */
package com.ralsato.cutout.mode

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import app.drawing.BaseDrawer
import app.render.BaseCutoutLayer

abstract class ShapeTool : BaseDrawer<BaseCutoutLayer>() {
  val rect = RectF()

  init {
    showDot = false
  }

  override fun onPointsUpdated(endPoints: List<PointF>) {
  }

  override fun startShape(x: Float, y: Float): Boolean = false

  override fun getMainPagerChangePosition(): Boolean
    {
      // Returns true only once updateShape has set a rect with positive width and height.
      return !rect.isEmpty
    }

  override fun updateShape(x: Float, y: Float): Boolean {

    // Clearing first keeps only the latest shape instead of stacking one outline per move event.
    path.reset()

    addShape(buildRect(x, y))

    return false
  }

  /**
   * Sets [rect] to the sorted bounds spanned by the start point and (x, y).
   */
  open fun buildRect(x: Float, y: Float): RectF {
    val startPoint = startPoint

    // For example, start (50, 80) and touch (20, 120) give left 20, top 80, right 50, bottom 120,
    // so a drag in any direction is normalized.
    rect[if (startPoint.x < x) startPoint.x else x, if (startPoint.y < y) startPoint.y else y, if (startPoint.x < x) x else startPoint.x] =
      if (startPoint.y < y) y else startPoint.y

    return rect
  }

  override fun finishShape(x: Float, y: Float): Boolean = false

  abstract fun addShape(rect: RectF)

  class RectTool(
    private val callBack: ((Path, Paint) -> Unit),
  ) : ShapeTool() {
    override fun drawShape(path: Path, paint: Paint) {
      callBack(path, paint)
    }

    override fun addShape(rect: RectF) {
      path.addRect(rect, Path.Direction.CW)
    }
  }

  class OvalTool(
    private val callBack: ((Path, Paint) -> Unit),
  ) : ShapeTool() {
    override fun drawShape(path: Path, paint: Paint) {
      callBack(path, paint)
    }

    override fun addShape(rect: RectF) {
      path.addOval(rect, Path.Direction.CW)
    }
  }
}
