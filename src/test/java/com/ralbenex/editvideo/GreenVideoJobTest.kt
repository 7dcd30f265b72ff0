package com.ralbenex.editvideo

import com.ralsato.dragAt
import com.ralsato.tapAt
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.MotionEvent
import android.widget.TextView
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralbenex.editvideo.databinding.ActivityEditVideoGreenBinding
import com.ralbenex.editvideo.filter.ChromaKeyFilterTest
import com.ralbenex.editvideo.initializer.VideoEditorInitializer
import com.ralbenex.editvideo.widget.ScreenChooseColorDialog
import com.ralbenex.editvideo.widget.ScreenChooseColorView
import com.ralsato.album.NewAlbumActivity
import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.funindividuation.ShadowOsDup
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** MediaStore for the test: row N is the file rowN.mp4 in the app's files; an insert adds the next row. */
class VideoRows : ContentProvider() {
    private var rows = 0L
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, ++rows)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.filesDir, "row${uri.lastPathSegment}.mp4"), ParcelFileDescriptor.parseMode(mode))
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun getType(uri: Uri) = "video/mp4"
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/**
 * Green-screen keying as the editor's component opens it: a video picked in the album reaches the video
 * view, a colour picked from its current frame (the colour list's first entry) becomes the colour the
 * chroma key filter replaces, an album image picked as the background is the bitmap the filter puts in
 * its place, and save writes the clip to a new MediaStore video. No GL thread or codec runs here: the
 * test makes the view's surface in the GL thread's place, gives the frame to the metadata retriever,
 * reads the key colour as it is drawn, and the composer's stand-in copies the clip (ShadowOsDup: the
 * background's EXIF read dups its descriptor).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp", shadows = [ChromaKeyFilterTest.ShadowUniforms::class, ShadowOsDup::class])
class GreenVideoJobTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Opens the editor through its component and picks a blue-screen clip of [ms] milliseconds in the album (MediaStore
     * row 1, whose first frame is blue on the left, the subject (red) on the right); the test makes the video view's
     * surface in the GL thread's place, and the player starts.
     */
    private fun openWithClip(ms: Int): Pair<VideoEditBaseActivity, ActivityEditVideoGreenBinding> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        com.ralsato.common_utils.BaseApp().onCreate(app)
        AppInitializer.getInstance(app).initializeComponent(VideoEditorInitializer::class.java)
        ComponentNavigator.openVideoEditor("home")
        val activity = Robolectric.buildActivity(VideoEditBaseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val page = activity.supportFragmentManager.fragments.single() as GreenVideoFragment
        val b = page.binding!!

        Robolectric.buildContentProvider(VideoRows::class.java).create(MediaStore.AUTHORITY)
        val clip = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, app.contentResolver
            .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues())!!.lastPathSegment!!.toLong())
        File(app.filesDir, "row1.mp4").writeBytes(ByteArray(64) { it.toByte() })
        val frame = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        for (x in 50 until 100) for (y in 0 until 50) frame.setPixel(x, y, Color.RED)
        ShadowMediaMetadataRetriever.addFrame(app, clip, 0L, frame)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, clip), ShadowMediaPlayer.MediaInfo(ms, 0))

        tapAt(b.btnChangeVideo)
        val album = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AlbumMediaTypeMode.VideoOnly.name, album.intent.getStringExtra(NewAlbumActivity.EXTRA_MEDIA_TYPE_MODE))
        val picked = ImageBean(ImageType.SD, MediaFile().apply { uri = clip; mediaType = MediaFile.TYPE_VIDEO })
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(NewAlbumActivity.EXTRA_SELECTED_MEDIA, arrayListOf(picked)))
        assertEquals(clip, b.videoView.imageParcelable.uri)

        b.videoView.onSurfaceCreated(null, null) // the GL thread's part
        b.videoView.onSurfaceChanged(null, 64, 64)
        idle()
        return activity to b
    }

    @Test
    fun aColourPickedFromThePickedVideosFrameIsKeyedOverAPickedBackgroundAndTheClipSaved() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val (activity, b) = openWithClip(1000)
        b.colorChangeListView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ScreenChooseColorDialog
        val view = dialog.findViewById<ScreenChooseColorView>(R.id.screen_choose_color_view)!!
        view.layout(0, 0, 200, 200) // frame shown at scale 2, from y 50 to 150
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20f, 100f, 0))
        dialog.findViewById<android.view.View>(R.id.confirm_use_color)!!.performClick()
        ChromaKeyFilterTest.ShadowUniforms.sent.clear()
        b.videoView.onDrawFrame(null)
        assertArrayEquals(floatArrayOf(0f, 0f, 1f), ChromaKeyFilterTest.ShadowUniforms.sent["colorToReplace"] as FloatArray, 0f)

        // A background image picked in the album (image only) is the bitmap the filter puts in the key colour's place.
        val bg = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.YELLOW); setPixel(0, 0, Color.RED) }
        val bgFile = File(app.filesDir, "bg.png").apply { outputStream().use { bg.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        tapAt(b.btnChooseImgReplaceBg)
        val bgAlbum = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AlbumMediaTypeMode.ImageOnly.name, bgAlbum.intent.getStringExtra(NewAlbumActivity.EXTRA_MEDIA_TYPE_MODE))
        shadowOf(activity).receiveResult(bgAlbum.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(
            NewAlbumActivity.EXTRA_SELECTED_MEDIA, arrayListOf(ImageBean(ImageType.SD, MediaFile(bgFile.path)))))
        assertTrue(bg.sameAs(b.videoView.render.chromaKeyFilter!!.bitmap))

        tapAt(b.save)
        fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        val success = app.getString(com.ralsato.material.R.string.label_save_album_success)
        for (i in 0 until 1000) { if (toastText() == success) break; Thread.sleep(20); idle() }
        assertEquals(success, toastText())
        assertArrayEquals(File(app.filesDir, "row1.mp4").readBytes(), File(app.filesDir, "row2.mp4").readBytes())
    }

    /** The play row's slider follows the playing clip (in seconds), and a drag on it through the window seeks the player there. */
    @Test
    fun thePlaySliderFollowsPlaybackAndItsDragSeeksTheClip() {
        var player: MediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { created, _ -> player = created }
        val bar = openWithClip(10_000).second.tsbPlayProgressBar
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(2f, bar.leftProgress, 0.2f)

        dragAt(bar.seekBar, 0.9f)
        assertTrue("${bar.leftProgress}", bar.leftProgress > 8f)
        assertEquals((bar.leftProgress * 1000).toInt(), player!!.currentPosition)
    }
}
