/*
 * Exercises VideoClipper on its own with a VideoInfo. It checks the crop size and texture corners
 * for a video rotated 90 degrees, the listener's order of calls when no input is set, and that a
 * save that fails leaves isSaving false. The setters return the clipper so they chain, and results
 * are seen only through the VideoInfo fields and the listener.
 */
package com.ralbenex.editvideo.record

import android.app.Application
import android.graphics.RectF
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.ralbenex.editvideo.play.VideoInfo
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.source.ImageParcelable
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Clip rules: the chosen rect gives an even crop size and its texture corners; no input gives an error. */
@RunWith(RobolectricTestRunner::class)
class VideoClipperTest {
    @Test
    fun rotatedVideoCropIsEvenAndTextureIsFlipped() {
        val info = VideoInfo().apply { width = 1000; height = 2000; rotation = 90 }
        // The 500x251 rect is chosen inside a 1000x1000 view, so one side lands on an odd pixel
        // count and shows the rounding to even.
        VideoClipper().setVideoInfo(info).setCrop(RectF(250f, 500f, 750f, 751f), 1000, 1000)
        assertEquals(1000, info.cropWidth) // half of the displayed 2000 px width
        assertEquals(250, info.cropHeight) // 251 rounded down to even
        // Expected corners: x is 250/1000 = 0.25 and 750/1000 = 0.75; y is flipped, giving 1 -
        // 751/1000 = 0.249 and 1 - 500/1000 = 0.5, within 1e-4.
        assertArrayEquals(floatArrayOf(0.25f, 0.249f, 0.75f, 0.249f, 0.25f, 0.5f, 0.75f, 0.5f), info.cropTextureVertexData, 1e-4f)
    }

    @Test
    fun processWithoutInputReportsErrorThenFinish() {
        val events = mutableListOf<String>()
        val clipper = VideoClipper().setOnVideoCutFinishListener(object : VideoClipper.OnVideoCutListener {
            override fun onStart() { events += "start" }
            override fun onProgress(progress: Float) {}
            override fun onFinish() { events += "finish" }
            override fun onError() { events += "error" }
            override fun onCancel() {}
        })
        clipper.process()
        // The events are asserted right after process() returns, so with no input all three calls
        // happen before it returns, start first and finish last.
        assertEquals(listOf("start", "error", "finish"), events)
        assertFalse(clipper.isSaving())
    }

    @Test
    fun failedSaveIsNoLongerSaving() {
        // The app singletons are set up first because this save goes further than the no-input
        // case.
        BaseApp().onCreate(ApplicationProvider.getApplicationContext<Application>())
        val failed = CountDownLatch(1)
        // The input file does not exist while the output is a real temp file, so the failure comes
        // from reading the input.
        val clipper = VideoClipper().setVideoInfo(VideoInfo().apply { width = 2; height = 2 })
            .setInputVideoPath(ImageParcelable(uri = Uri.fromFile(File("/nonexistent/in.mp4"))))
            .setOutputVideoPath(ImageParcelable(uri = Uri.fromFile(File.createTempFile("out", ".mp4"))))
            .setOnVideoCutFinishListener(object : VideoClipper.OnVideoCutListener {
                override fun onStart() {}
                override fun onProgress(progress: Float) {}
                override fun onFinish() {}
                override fun onError() { failed.countDown() }
                override fun onCancel() {}
            })
        clipper.process()
        // onError may arrive on another thread, so the test waits up to 10 s on the latch; await
        // returns false on timeout and the assert fails.
        assertTrue(failed.await(10, TimeUnit.SECONDS))
        assertFalse(clipper.isSaving())
    }
}
