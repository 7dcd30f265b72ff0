/*
 * Checks that switching a TextSpan's shadow on and off changes what is drawn. The test builds a
 * one-letter red span with a blue shadow and renders it through bluePixels, which counts the
 * pixels where blue outweighs red. It then turns showShadow off, renders again, and expects that
 * count to drop to zero.
 */
package text.span

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.StaticLayout
import android.text.TextPaint
import androidx.test.core.app.ApplicationProvider
import com.ralsato.graft.blend.span.TextSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The text layer's shadow span draws a shadow while shown; switched off, it clears the shadow it set. */
@RunWith(RobolectricTestRunner::class)
class TextSpanShadowTest {
    /**
     * Counts visible pixels whose blue channel is stronger than red; pure red glyph pixels fail
     * this test, so only shadow colour is counted.
     */
    private fun bluePixels(span: TextSpan): Int {
        val text = span.get()!!
        // A fresh default TextPaint is used, so any colour or shadow that gets drawn must come
        // from the styling carried by the span's own text.
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, TextPaint(), 200).build()
        val bitmap = Bitmap.createBitmap(200, layout.height, Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(bitmap))
        var count = 0
        for (x in 0 until bitmap.width) for (y in 0 until bitmap.height) {
            val p = bitmap.getPixel(x, y)
            if (Color.alpha(p) > 0 && Color.blue(p) > Color.red(p)) count++
        }
        return count
    }

    @Test
    fun shadowIsDrawnWhileShownAndClearedWhenHidden() {
        // The context is set first because the next line passes it to LitePal.initialize.
        com.ralsato.graft.BaseApp.context = ApplicationProvider.getApplicationContext()
        org.litepal.LitePal.initialize(com.ralsato.graft.BaseApp.context)
        val span = TextSpan("H", "H").apply {
            textSize = 40
            foregroundColor = Color.RED
            shadowColor = Color.BLUE
            // The 30-pixel horizontal offset moves most of the shadow away from the red glyph, so
            // blue pixels stand on their own.
            shadowDx = 30f
            shadowRadius = 1f
            showShadow = true
        }
        assertTrue(bluePixels(span) > 0)
        span.showShadow = false
        // Each call draws onto a new bitmap, so any blue pixel here could only come from a shadow
        // still set on the span.
        assertEquals(0, bluePixels(span))
    }
}
