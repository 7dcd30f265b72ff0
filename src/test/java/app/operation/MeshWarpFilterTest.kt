package app.operation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Mesh warp: vertices in mask coordinates, scaled to the bitmap by the width ratio. */
@RunWith(RobolectricTestRunner::class)
class MeshWarpFilterTest {
    // left half red, right half blue
    private val input = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply {
        for (y in 0 until 100) for (x in 0 until 100) setPixel(x, y, if (x < 50) Color.RED else Color.BLUE)
    }

    // a 2x2 mesh on a 50 px wide mask: 3x3 vertices at 0, 25, 50
    private fun grid() = FloatArray(18) { i -> (if (i % 2 == 0) (i / 2) % 3 else (i / 2) / 3) * 25f }

    @Test
    fun identityMeshKeepsTheImage() {
        val out = MeshWarpFilter(2, 2, grid(), 50).render(Canvas(), input)!!
        assertEquals(Color.RED, out.getPixel(40, 50))
        assertEquals(Color.BLUE, out.getPixel(60, 50))
    }

    @Test
    fun draggedVertexMovesTheContentAroundIt() {
        val verts = grid().also { it[8] = 35f } // centre vertex (25,25) dragged to (35,25) on the mask
        val out = MeshWarpFilter(2, 2, verts, 50).render(Canvas(), input)!!
        assertEquals(Color.RED, out.getPixel(60, 50)) // the red half now reaches x = 70 in the middle
        assertEquals(Color.RED, out.getPixel(2, 2))
        assertEquals(Color.BLUE, out.getPixel(97, 97))
    }
}
