package app.darkmode

import android.graphics.PointF
import android.view.MotionEvent
import android.view.ViewConfiguration

import com.ralsato.common_ui.home.HomeContentLayout
import com.ralsato.material.BaseApp

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Handles touch events for dragging the home layout.
 */
class HomeTouchHandler(
  var homeContentLayout: HomeContentLayout
) {
  /**
   * Slop comes from the application context, scaled for screen density.
   */
  private val touchSlop: Int = ViewConfiguration.get(BaseApp.context).scaledTouchSlop
  private val downPoint = PointF(0f, 0f)
  private var isDragging = false
  private var downRawY = 0f
  private var downRawX = 0f
  private var dragStartY = 0f
  private var lastScrollY = 0f

  /**
   * Starts a drag once the vertical movement passes the touch slop.
   */
  private fun checkDragStart(rawY: Float, rawX: Float) {
    val animator = homeContentLayout.scrollAnimator
    val isScrolling = animator?.isRunning ?: false
    val dy = abs(downRawY - rawY)
    val dx = abs(downRawX - rawX)

    // A drag starts only with no scroll animation running and vertical movement above slop and at
    // least the horizontal. With slop 16, dy 20 and dx 20 starts one.
    if (!isScrolling && dy > touchSlop && dy >= dx) {
      if (!isDragging) {
        dragStartY = downRawY
        isDragging = true
        // Offset by the current scrollY, so rawY - dragStartY is measured from the present scroll.
        // Down at 500 with scrollY -100 gives 400, and a move to 520 gives a delta of 120.
        dragStartY += homeContentLayout.scrollY.toFloat()
      }
    }
  }

  /**
   * Tracks a touch event to decide whether a drag has started.
   * @return true if a drag is in progress
   */
  fun handleTouch(event: MotionEvent?): Boolean {
    // A null event has a null actionMasked and matches no branch, so the !! calls never see null.
    when (event?.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        isDragging = false
        downRawY = event!!.rawY
        downRawX = event.rawX
      }
      MotionEvent.ACTION_MOVE -> {
        checkDragStart(event!!.rawY, event.rawX)
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isDragging = false
    }
    return isDragging
  }

  /**
   * Handles a touch event and scrolls the layout while dragging.
   * @return true if a drag is in progress
   */
  fun handleMotionEvent(event: MotionEvent): Boolean {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        downPoint.set(event.x, event.y)
        isDragging = false
      }
      MotionEvent.ACTION_MOVE -> {
        // Take the first move as the start point if no down point was recorded
        if (downPoint.y == 0f) {
          downPoint.set(event.x, event.y)
        }
        val rawY = event.rawY
        checkDragStart(rawY, event.rawX)
        // Moving above the start point ends the drag. Only downward movement scrolls.
        if (isDragging && rawY >= dragStartY) {
          scrollLayout(rawY - dragStartY, downPoint.y - event.y)
        } else {
          isDragging = false
        }
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        // Reset to 0 because y == 0 marks "no down point" for the move branch.
        downPoint.set(0f, 0f)
        if (isDragging) {
          homeContentLayout.notifyStateChanged(0)
          isDragging = false
          homeContentLayout.onScrollStopped()
        }
        // Called on every up or cancel, whether or not a drag happened.
        homeContentLayout.dispatchStateChange()
      }
    }
    return isDragging
  }

  /**
   * Scrolls the layout based on drag movement.
   * @param rawDeltaY Movement in screen coordinates
   * @param localDeltaY Movement in layout coordinates
   */
  private fun scrollLayout(rawDeltaY: Float, localDeltaY: Float) {
    // Negated, so dragging down gives a negative scroll, matching the negative foldScrollY values.
    homeContentLayout.scrollToY((-rawDeltaY).roundToInt(), localDeltaY.roundToInt())
    lastScrollY = rawDeltaY
  }
}
