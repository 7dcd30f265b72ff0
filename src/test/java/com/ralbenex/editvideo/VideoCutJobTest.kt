package com.ralbenex.editvideo

import com.ralsato.tapAt
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.opengl.GLUtils
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import androidx.databinding.DataBindingUtil
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralbenex.editvideo.databinding.FragmentVideoCutShapeBinding
import com.ralbenex.editvideo.initializer.VideoEditorInitializer
import com.ralbenex.editvideo.play.VideoInfo
import com.ralbenex.editvideo.utils.BitmapUtils
import com.ralsato.album.NewAlbumActivity
import com.ralsato.common_utils.album.entity.MediaFile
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The video crop job (ComponentNavigator.openVideoEditorVideo): the video picked in the album goes to the
 * page's video view; the 1:1 ratio frames a square of the tall video, and save hands the clipper that frame:
 * a square crop of the middle half of the frames (no MediaCodec here: Mp4Composer's stand-in copies the file
 * into the album row).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class VideoCutJobTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** The crop page as the editor's component opens it, over GreenVideoJobTest's VideoRows as MediaStore. */
    private fun openPage(): Pair<Activity, FragmentVideoCutShapeBinding> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        com.ralsato.common_utils.BaseApp().onCreate(app)
        AppInitializer.getInstance(app).initializeComponent(VideoEditorInitializer::class.java)
        Robolectric.buildContentProvider(VideoRows::class.java).create(MediaStore.AUTHORITY)
        ComponentNavigator.openVideoEditorVideo("test")
        val activity = Robolectric.buildActivity(VideoEditBaseActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val page = activity.supportFragmentManager.fragments.single() as VideoCutAndCutoutFragment
        return activity to DataBindingUtil.getBinding<FragmentVideoCutShapeBinding>(page.requireView())!!
    }

    /** Opens the page, picks the clip (MediaStore row 1) in the album and has the player report a 1000x2000 video. */
    private fun openWithPickedClip(): Pair<FragmentVideoCutShapeBinding, VideoInfo> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val (activity, binding) = openPage()
        // The clip is MediaStore row 1; the saved video becomes row 2.
        val uri = app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues())!!
        val video = File(app.filesDir, "row1.mp4").apply { writeText("frames") }

        // The page opens the album; the clip picked there reaches the video view.
        val album = shadowOf(activity).nextStartedActivityForResult.intent
        val picked = ImageBean(type = ImageType.SD, mediaBean = MediaFile(video.path, uri))
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(NewAlbumActivity.EXTRA_SELECTED_MEDIA, arrayListOf(picked)))
        assertEquals(uri, binding.videoView.imageParcelable.uri)

        // The player reports a 1000x2000 video (it cannot decode here); the view takes its shape.
        val info = VideoInfo().apply { width = 1000; height = 2000 }
        binding.videoView.onVideoChanged(info)
        idle()
        return binding to info
    }

    /** Saves and waits until the composer's stand-in has written the clip to row 2 (the save's toast follows it). */
    private fun saveAndWait(binding: FragmentVideoCutShapeBinding): File {
        tapAt(binding.save)
        val saved = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "row2.mp4")
        val success = ApplicationProvider.getApplicationContext<Application>().getString(com.ralsato.material.R.string.label_save_album_success)
        repeat(1000) { if (org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() != success) { Thread.sleep(20); idle() } }
        return saved
    }

    @Test
    fun pickedVideoIsClippedToTheChosenSquare() {
        val (binding, info) = openWithPickedClip()
        binding.cutRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // 1:1
        assertEquals("frames", saveAndWait(binding).readText())
        assertTrue("${info.cropWidth}x${info.cropHeight}", info.cropWidth in 996..1000 && info.cropHeight in 996..1000)
        assertArrayEquals(floatArrayOf(0f, 0.25f, 1f, 0.25f, 0f, 0.75f, 1f, 0.75f), info.cropTextureVertexData, 0.01f)
    }

    /** The page drawn once into a bitmap, as the window shows it. */
    private fun shot(binding: FragmentVideoCutShapeBinding): Bitmap = binding.root.rootView.let { root ->
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    /** The whole-video frame's bottom right corner, dragged through the window to the middle, is the saved video's frame. */
    @Test
    fun cornerDraggedToTheMiddleIsTheSavedFrame() {
        val (binding, info) = openWithPickedClip()
        val cut = binding.cutView
        val at = IntArray(2).also { cut.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0.998f, MotionEvent.ACTION_MOVE to 0.75f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 0.5f).forEach { (action, f) ->
            cut.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + cut.width * f, at[1] + cut.height * f, 0))
        }
        assertEquals(RectF(0f, 0f, cut.width / 2f, cut.height / 2f), cut.cutRect)
        shot(binding)
        val frame = Bitmap.createBitmap(cut.width, cut.height, Bitmap.Config.ARGB_8888).also { cut.draw(Canvas(it)) }
        assertEquals(Color.WHITE, frame.getPixel(cut.width / 2, cut.height / 4)) // the frame's right side, moved from the view's edge
        assertEquals(Color.TRANSPARENT, frame.getPixel(cut.width - 1, cut.height / 4))
        saveAndWait(binding)
        assertEquals("500x1000", "${info.cropWidth}x${info.cropHeight}")
        assertArrayEquals(floatArrayOf(0f, 0.5f, 0.5f, 0.5f, 0f, 1f, 0.5f, 1f), info.cropTextureVertexData, 0.01f)
    }

    /** The cutout tool's categories list their shapes; a shape tapped in Letters is the shape view's shape, which save hands the render. */
    @Test
    fun tappedShapeIsTheCutoutShape() {
        val (binding, _) = openWithPickedClip()
        tapAt(binding.btnShape)
        idle()
        assertEquals(6, binding.shapeRecyclerView.adapter!!.itemCount)
        tapAt(binding.shapeRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView) // Letters
        idle()
        tapAt(binding.shapeItemView.findViewHolderForAdapterPosition(1)!!.itemView)
        val letter = BitmapUtils.getAssetsBitmap(ApplicationProvider.getApplicationContext<Application>(), "shape/Resources/letter/letter1.png")
        assertTrue(letter.sameAs(binding.shapeView.showBitmap))
        shot(binding)
        // The L fitted to the view: its stem in the middle is kept, the corner is not.
        val shape = binding.shapeView.getShowBitmap()!!
        assertEquals(Color.BLACK, shape.getPixel(shape.width / 2, shape.height / 2))
        assertEquals(Color.TRANSPARENT, shape.getPixel(2, 2))
    }

    /** Save with no video picked makes no album entry: the clipper reports the missing input itself. */
    @Test
    fun saveWithoutAVideoMakesNoAlbumEntry() {
        val (_, binding) = openPage()
        binding.save.performClick()
        idle()
        val next = ApplicationProvider.getApplicationContext<Application>().contentResolver
            .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues())!!
        assertEquals("1", next.lastPathSegment)
    }

    /** Records the bitmaps uploaded as GL textures (the shape filter's shape). */
    @Implements(GLUtils::class)
    class ShadowTextures {
        companion object {
            val uploaded = mutableListOf<Bitmap>()

            @JvmStatic @Implementation
            fun texImage2D(target: Int, level: Int, bitmap: Bitmap, border: Int) { uploaded += bitmap }
        }
    }

    @Test
    @Config(shadows = [ShadowTextures::class])
    fun shapeDrawnInTheCutoutToolIsTheRendersShape() {
        val (binding, _) = openWithPickedClip()
        binding.videoView.onSurfaceCreated(null, null) // the GL thread's part
        binding.videoView.onSurfaceChanged(null, binding.videoView.width, binding.videoView.height)
        tapAt(binding.btnShape)
        // A triangle drawn with a finger on the shape view.
        val shapeView = binding.shapeView
        listOf(MotionEvent.ACTION_DOWN to (10f to 10f), MotionEvent.ACTION_MOVE to (60f to 10f), MotionEvent.ACTION_MOVE to (35f to 80f),
            MotionEvent.ACTION_UP to (35f to 80f)).forEach { (action, xy) ->
            shapeView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy.first, xy.second, 0))
        }
        val drawn = shapeView.getShowBitmap()!!
        assertEquals(Color.BLACK, drawn.getPixel(35, 30))
        assertEquals(Color.TRANSPARENT, drawn.getPixel(5, 70))

        saveAndWait(binding)
        ShadowTextures.uploaded.clear()
        binding.videoView.onDrawFrame(null)
        assertTrue(drawn.sameAs(ShadowTextures.uploaded.single()))
    }

    /** The page's back arrow, tapped at its place, closes the page. */
    @Test
    fun backArrowClosesThePage() {
        val (activity, binding) = openPage()
        tapAt(binding.btnBack)
        assertTrue(activity.isFinishing)
    }
}
