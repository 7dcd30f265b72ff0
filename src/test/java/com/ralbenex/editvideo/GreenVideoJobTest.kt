package com.ralbenex.editvideo

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralbenex.editvideo.filter.ChromaKeyFilterTest
import com.ralbenex.editvideo.initializer.VideoEditorInitializer
import com.ralbenex.editvideo.widget.ScreenChooseColorDialog
import com.ralbenex.editvideo.widget.ScreenChooseColorView
import com.ralsato.album.NewAlbumActivity
import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/**
 * Green-screen keying as the editor's component opens it: a video picked in the album reaches the video
 * view, and a colour picked from its current frame (the colour list's first entry) becomes the colour the
 * chroma key filter replaces. No GL thread or decoder runs here: the test makes the view's surface in the
 * GL thread's place, gives the frame to the metadata retriever, and reads the key colour as it is drawn.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ChromaKeyFilterTest.ShadowUniforms::class])
class GreenVideoJobTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aColourPickedFromThePickedVideosFrameIsKeyed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        com.ralsato.common_utils.BaseApp().onCreate(app)
        AppInitializer.getInstance(app).initializeComponent(VideoEditorInitializer::class.java)
        ComponentNavigator.openVideoEditor("home")
        val activity = Robolectric.buildActivity(VideoEditBaseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val page = activity.supportFragmentManager.fragments.single() as GreenVideoFragment
        val b = page.binding!!

        // A blue-screen clip: its first frame is blue on the left, the subject (red) on the right.
        val video = File(app.filesDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        val frame = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        for (x in 50 until 100) for (y in 0 until 50) frame.setPixel(x, y, Color.RED)
        ShadowMediaMetadataRetriever.addFrame(video.path, 0L, frame)

        b.btnChangeVideo.performClick()
        val album = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AlbumMediaTypeMode.VideoOnly.name, album.intent.getStringExtra(NewAlbumActivity.EXTRA_MEDIA_TYPE_MODE))
        val picked = ImageBean(ImageType.SD, MediaFile().apply { absolutePath = video.path; mediaType = MediaFile.TYPE_VIDEO })
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(NewAlbumActivity.EXTRA_SELECTED_MEDIA, arrayListOf(picked)))
        assertEquals(video.path, b.videoView.imageParcelable.path)

        b.videoView.onSurfaceCreated(null, null) // the GL thread's part
        b.videoView.onSurfaceChanged(null, 64, 64)
        idle()
        b.colorChangeListView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ScreenChooseColorDialog
        val view = dialog.findViewById<ScreenChooseColorView>(R.id.screen_choose_color_view)!!
        view.layout(0, 0, 200, 200) // frame shown at scale 2, from y 50 to 150
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20f, 100f, 0))
        dialog.findViewById<android.view.View>(R.id.confirm_use_color)!!.performClick()

        b.videoView.onDrawFrame(null)
        assertArrayEquals(floatArrayOf(0f, 0f, 1f), ChromaKeyFilterTest.ShadowUniforms.sent["colorToReplace"] as FloatArray, 0f)
    }
}
