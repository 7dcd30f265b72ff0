package com.ralbenex.editvideo.record

import android.graphics.RectF
import com.ralbenex.editvideo.play.VideoInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Clip rules: the chosen rect gives an even crop size and its texture corners; no input gives an error. */
@RunWith(RobolectricTestRunner::class)
class VideoClipperTest {
    @Test
    fun rotatedVideoCropIsEvenAndTextureIsFlipped() {
        val info = VideoInfo().apply { width = 1000; height = 2000; rotation = 90 }
        VideoClipper().setVideoInfo(info).setCrop(RectF(250f, 500f, 750f, 751f), 1000, 1000)
        assertEquals(1000, info.cropWidth) // half of the displayed 2000 px width
        assertEquals(250, info.cropHeight) // 251 rounded down to even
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
        assertEquals(listOf("start", "error", "finish"), events)
        assertFalse(clipper.isSaving())
    }
}
