package com.ralbenex.editvideo.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import com.ralbenex.editvideo.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Keying colour from a frame: a touch on the shown frame picks the pixel under it (mapped through the
 * fit-centre scale), a touch beside the frame picks nothing, and confirm hands the colour on and closes.
 * (GreenVideoJobTest follows the confirmed colour from the green-screen page to ChromaKeyFilter.)
 */
@RunWith(RobolectricTestRunner::class)
class ScreenChooseColorDialogTest {
    private fun touch(view: ScreenChooseColorView, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))

    @Test
    fun touchedPixelIsTheConfirmedColour() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A 100x50 frame: green screen on the left half, the subject (red) on the right.
        val frame = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        for (x in 50 until 100) for (y in 0 until 50) frame.setPixel(x, y, Color.RED)
        var picked: Pair<Int, FloatArray>? = null
        val dialog = ScreenChooseColorDialog(activity).setBitmap(frame)
            .setColorCallback { color, rgbs -> picked = color to rgbs.clone() }
        dialog.show()
        val view = dialog.findViewById<ScreenChooseColorView>(R.id.screen_choose_color_view)!!
        view.layout(0, 0, 200, 200) // frame shown at scale 2, from y 50 to 150

        touch(view, 20f, 100f) // frame pixel (10, 25): green
        touch(view, 150f, 180f) // below the frame: picks nothing
        dialog.findViewById<android.view.View>(R.id.confirm_use_color)!!.performClick()

        assertEquals(Color.GREEN, picked!!.first)
        assertArrayEquals(floatArrayOf(0f, 255f, 0f), picked!!.second, 0f)
        assertFalse(dialog.isShowing)
    }
}
