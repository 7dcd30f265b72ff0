/*
 * Builds a TextSeekBar from an attribute set holding a title and a 30px title size, measures it
 * 1080 wide with free height, lays it out at the measured height and reads the size back.
 */
package com.ralsato.common_ui

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A text seek bar whose layout gives its title a text size shows the title at that size. */
@RunWith(RobolectricTestRunner::class)
class TextSeekBarTest {
    @Test
    fun titleTextSizeFromLayoutIsKept() {
        // Each styleable index maps to an attribute resource id, which the attribute set uses as
        // its key; a px value needs no density conversion, so 30 comes back unchanged.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.styleable.TextSeekBar[R.styleable.TextSeekBar_tsb_title], "Size")
            .addAttribute(R.styleable.TextSeekBar[R.styleable.TextSeekBar_tsb_title_textSize], "30px")
            .build()
        val bar = TextSeekBar(ApplicationProvider.getApplicationContext(), attrs)
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        bar.layout(0, 0, 1080, bar.measuredHeight)

        assertEquals(30f, bar.selTextView.textSize, 0.01f)
    }
}
