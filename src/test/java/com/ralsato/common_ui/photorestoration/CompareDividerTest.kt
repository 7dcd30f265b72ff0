package com.ralsato.common_ui.photorestoration

import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The before/after divider: it starts centred, follows a drag that starts on its thumb, and stays inside the view. */
@RunWith(RobolectricTestRunner::class)
class CompareDividerTest {
    private fun event(action: Int, x: Float, y: Float): MotionEvent {
        val t = SystemClock.uptimeMillis()
        return MotionEvent.obtain(t, t, action, x, y, 0)
    }

    @Test
    fun dragOnThumbMovesAndClampsTheDivider() {
        val line = PhotoRestorationView.ThumbLine(ApplicationProvider.getApplicationContext())
        line.setSize(1000, 400)
        assertEquals(500f, line.linePosition)
        assertEquals(500, line.leftRect.right)

        // A press on the bare line away from the thumb does not drag.
        assertFalse(line.handleTouch(event(MotionEvent.ACTION_DOWN, 500f, 5f)))
        line.handleTouch(event(MotionEvent.ACTION_MOVE, 700f, 5f))
        assertEquals(500f, line.linePosition)

        assertTrue(line.handleTouch(event(MotionEvent.ACTION_DOWN, 500f, 200f)))
        line.handleTouch(event(MotionEvent.ACTION_MOVE, 700f, 200f))
        assertEquals(700f, line.linePosition)
        assertEquals(700, line.rightRect.left)

        line.handleTouch(event(MotionEvent.ACTION_UP, 1500f, 200f))
        assertEquals(1000f, line.linePosition)
    }
}
