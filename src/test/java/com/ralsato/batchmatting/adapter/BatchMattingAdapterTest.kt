package com.ralsato.batchmatting.adapter

import android.graphics.Bitmap
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.ralsato.cutout.controller.BackgroundControllerBatch
import image.source.ImageSource2
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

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

    /** A row's view reused for another item before the row's background loaded keeps showing the other item. */
    @Test
    fun reusedRowIsNotDrawnWithTheOldItem() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val bmp = { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888) }
        val adapter = BatchMattingAdapter(activity, null, listOf(ImageSource2.BitmapSource(bmp()), ImageSource2.BitmapSource(bmp())))
        adapter.getItem(0).apply { state = 3; bitmap = bmp(); controllerBean = BackgroundControllerBatch.Bean(null, "/no/background.png") }
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1) // scrolled away: the view now shows item 1
        repeat(20) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertNull(holder.dataBinding!!.batchMattingView.srcRectF)
    }
}

