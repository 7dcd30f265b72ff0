/*
 * Sends synthetic touches straight into a horizontal RecyclerView set up with applyOverScroll and
 * reads its translationX. The list has no adapter, so every drag runs past its edge. The code
 * checks the offset during the drag, and again after release once the looper has run a second of
 * animation.
 */
package layout

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A list with over-scroll follows a drag past its edge at a third of the travel, then springs back. */
@RunWith(RobolectricTestRunner::class)
class OverScrollExtensionsTest {

    private fun touch(view: RecyclerView, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        // Each event is stamped with the current uptime and a fixed y of 10, so only x changes
        // from call to call.
        val event = MotionEvent.obtain(now, now, action, x, 10f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun dragPastEdgeMovesListAndReleaseSpringsBack() {
        val list = RecyclerView(ApplicationProvider.getApplicationContext())
        list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
        list.applyOverScroll()
        touch(list, MotionEvent.ACTION_DOWN, 100f)
        touch(list, MotionEvent.ACTION_MOVE, 110f)
        // 20 is a third of the 60 px from 110 to 170, not of the 70 px from the down at 100. So
        // the travel is measured from the first move, not from the down.
        touch(list, MotionEvent.ACTION_MOVE, 170f)
        assertEquals(20f, list.translationX, 0.01f)
        touch(list, MotionEvent.ACTION_UP, 170f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0f, list.translationX, 0.01f)
    }

    @Test
    fun dragBackPastItsStartLeavesTheListInPlace() {
        val list = RecyclerView(ApplicationProvider.getApplicationContext())
        list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
        list.applyOverScroll()
        touch(list, MotionEvent.ACTION_DOWN, 100f)
        touch(list, MotionEvent.ACTION_MOVE, 110f)
        touch(list, MotionEvent.ACTION_MOVE, 170f)
        // Moving back to 50 passes the start point at 110. The list is expected to settle at 0
        // rather than go negative.
        touch(list, MotionEvent.ACTION_MOVE, 50f)
        assertEquals(0f, list.translationX, 0.01f)
    }
}
