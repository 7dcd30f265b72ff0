/*
 * Builds a card image view from an attribute set with two mask colours, draws it at 20 by 20 and
 * reads its centre pixel before and after it is selected.
 */
package com.ralsato.common_ui.card

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View.MeasureSpec
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_ui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A card image's mask follows the selected state: the select colour when selected, else the plain one. */
@RunWith(RobolectricTestRunner::class)
class CardImageViewTest {
    @Test
    fun maskColourFollowsSelection() {
        // The plain mask is opaque red and the selected one opaque green, so the two states give
        // distinct centre pixels.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(attr(R.styleable.CardImageView_cardImgMaskColor), "#FFFF0000")
            .addAttribute(attr(R.styleable.CardImageView_cardImgMaskSelectColor), "#FF00FF00")
            .build()
        val view = CardImageView(ApplicationProvider.getApplicationContext(), attrs)
        view.measure(MeasureSpec.makeMeasureSpec(20, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20, MeasureSpec.EXACTLY))
        view.layout(0, 0, 20, 20)

        // These colour literals are Long in Kotlin, so toInt makes them match the Int that
        // getPixel returns.
        assertEquals(0xFFFF0000.toInt(), centre(view))
        view.isSelected = true
        assertEquals(0xFF00FF00.toInt(), centre(view))
    }

    /**
     * Returns the attribute resource id stored at the given styleable index.
     */
    private fun attr(index: Int) = R.styleable.CardImageView[index]

    /**
     * Each call draws into a new bitmap, so the second reading is not mixed with the first
     * drawing.
     */
    private fun centre(view: CardImageView): Int {
        val bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(10, 10)
    }
}
