/*
 * Calls ComponentHWVideoEdit through a CC component call and checks which activity its pathEnter
 * action starts. With a video MediaFile, the clips editor starts; built from that intent, it holds
 * the video as its single selection and as the picker's asset property. Without one, onCall
 * returns false and the media picker starts.
 */
package com.huawei.hms.videoeditor

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.billy.cc.core.component.CC
import com.huawei.hms.videoeditor.ui.common.bean.MediaData
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity
import com.ralsato.common_utils.album.entity.MediaFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComponentHWVideoEditTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Builds a CC call for the action, adds each pair as a parameter and hands it straight to
     * onCall, returning its result.
     */
    private fun call(action: String, vararg params: Pair<String, Any>): Boolean {
        val builder = CC.obtainBuilder("ComponentHWVideoEdit").setContext(app).setActionName(action)
        params.forEach { builder.addParam(it.first, it.second) }
        return ComponentHWVideoEdit().onCall(builder.build())
    }

    @Test
    fun pathEnterOpensTheClipsEditorOnThatVideo() {
        val video = MediaFile(absolutePath = "/sdcard/clip.mp4", uri = Uri.parse("content://media/1"),
            mimeType = "video/mp4", duration = 3000L)
        // VIDEO-PATH carries the MediaFile and fromString the entry source; the started intent is
        // expected to pass fromString on.
        assertTrue(call("pathEnter", "VIDEO-PATH" to video, "fromString" to "home"))

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VideoClipsActivity::class.java.name, intent.component!!.className)
        assertEquals("home", intent.getStringExtra("fromString"))
        // The editor is set up from the captured intent, then its single selection is checked for
        // path and duration.
        val activity = Robolectric.buildActivity(VideoClipsActivity::class.java, intent).setup().get()
        val picked: MediaData = activity.selectResult.single()
        assertEquals("/sdcard/clip.mp4", picked.path)
        assertEquals(3000L, picked.duration)
        // The picker's class-level asset property is expected to point at the same path.
        assertEquals(picked.path, MediaPickActivity.getAssetProperty().path)
    }

    @Test
    fun pathEnterWithoutVideoOpensThePicker() {
        // Without a video the call returns false, yet the picker still starts.
        assertFalse(call("pathEnter"))
        assertEquals(MediaPickActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
