package com.ralsato.batchmatting.adapter

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import image.source.ImageSource2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Retrying an empty list of items ends the run idle. */
@RunWith(RobolectricTestRunner::class)
class BatchMattingAdapterTest {
    @Test
    fun retryOfNoItemsEndsIdle() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val source = ImageSource2.BitmapSource(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        val adapter = BatchMattingAdapter(activity, null, listOf(source))
        adapter.getItem(0).state = 3 // already cut out, so start() runs nothing
        assertTrue(adapter.start())
        adapter.setIdle(false)
        adapter.allRetry(mutableListOf())
        assertTrue(adapter.isIdle)
    }
}
