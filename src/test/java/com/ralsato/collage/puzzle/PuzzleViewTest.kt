/*
 * Drives a square collage view through measuring, layout, a two-cell layout choice and two solid
 * bitmaps, then checks the drawn pixels and a drag that swaps the images. Each test builds its
 * view with the same helper and renders it into a fresh 200 by 100 bitmap, reading one pixel at
 * the centre of each half.
 */
package com.ralsato.collage.puzzle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.ralsato.collage.utils.PuzzleUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The collage view lays two made images into a two-cell layout and draws both. */
@RunWith(RobolectricTestRunner::class)
class PuzzleViewTest {
    /**
     * Each image is a single colour, so any pixel inside a cell shows which bitmap was drawn
     * there.
     */
    private fun solid(color: Int) = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * The view is measured and laid out before the layout and images are set, and padding 0 keeps
     * the sampled pixels inside the images.
     */
    private fun twoCellView(): SquarePuzzleView {
        val view = SquarePuzzleView(RuntimeEnvironment.getApplication())
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 100)
        view.setPuzzleLayout(PuzzleUtils.getIrregularLayouts(2)[0])
        view.setPiecePadding(0f)
        view.addBitmap(solid(Color.RED))
        view.addBitmap(solid(Color.BLUE))
        return view
    }

    /**
     * The bitmap matches the view's laid-out size of 200 by 100.
     */
    private fun render(view: View) = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun twoImagesFillTheirCells() {
        val out = render(twoCellView())
        assertEquals(Color.RED, out.getPixel(50, 50))
        assertEquals(Color.BLUE, out.getPixel(150, 50))
    }

    @Test
    fun dragOntoTheOtherPieceSwapsImages() {
        val view = twoCellView()
        var swapped: Pair<Int, Int>? = null
        view.setSwapPieceFinishedListener { from, to -> swapped = from to to }
        val t = SystemClock.uptimeMillis()
        // Down in the left cell, then move and up in the right one: a drag from piece 0 onto piece
        // 1, which the listener reports as the pair 0 to 1.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150f, 50f, 0))
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150f, 50f, 0))
        assertEquals(0 to 1, swapped)
        val out = render(view)
        // After the swap, the two colours have traded cells.
        assertEquals(Color.BLUE, out.getPixel(50, 50))
        assertEquals(Color.RED, out.getPixel(150, 50))
    }
}
