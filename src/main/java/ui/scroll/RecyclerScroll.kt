/*
 * Smooth-scrolls to a position at a given speed when the layout manager is a
 * SpeedLinearLayoutManager, and at the manager's default speed otherwise.
 */
package ui.scroll

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.common_utils.recyclerview.layoutmanager.SpeedLinearLayoutManager

fun RecyclerView.smoothScrollWithSpeed(position: Int, speed: Float) {
    // A suppressed layout ignores the request silently, while a missing layout manager only logs
    // an error.
    if (isLayoutSuppressed) return

    if (layoutManager == null) {
        Log.e(
            "RecyclerView",
            "Cannot smooth scroll without a LayoutManager set. "
                    + "Call setLayoutManager with a non-null argument.")
        return
    }
    if (layoutManager is SpeedLinearLayoutManager) {
        (layoutManager as SpeedLinearLayoutManager).smoothScrollToPositionWithSpeed(
            this,
            null,
            position,
            speed)
    } else {
        layoutManager?.smoothScrollToPosition(this, null, position)
    }
}
