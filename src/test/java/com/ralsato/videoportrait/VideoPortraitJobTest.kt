package com.ralsato.videoportrait

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.provider.MediaStore
import androidx.lifecycle.Observer
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import app.events.UiEvents
import app.gpu.filter.ColorOverlayFilter
import app.media.VideoPortraitManager2
import com.ralsato.ContainerActivity
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.cutout.R
import com.ralsato.cutout.initializer.CutoutInitializer
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Real-time portrait video as the home screen opens it (openVideoPortrait, the Cutout component's
 * StartVideoPortrait): ContainerActivity shows the portrait page, and a picture chosen through the list's
 * album entry becomes the background that the manager draws behind the portrait. Without a camera
 * preview (none runs here) a long press to record is refused, each time it is tried.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class VideoPortraitJobTest {
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun openPage(): VideoPortraitCutoutFragment {
        // The album's fast-click guard keeps its last time in a static field across tests, while the test
        // clock starts again at each test: a time from an earlier test would drop the album's pick.
        com.ralsato.common_base.BaseActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        AppInitializer.getInstance(app).initializeComponent(CutoutInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ComponentNavigator.openVideoPortrait("test")
        idle(10)
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle(600)
        return activity.supportFragmentManager.fragments.filterIsInstance<VideoPortraitCutoutFragment>().single()
    }

    @Test
    fun aPictureChosenInTheAlbumIsHandedToTheManagerAsBackground() {
        val page = openPage()
        // The header row (back at the start, camera switch at the end) sits above the preview, which fills the
        // page down to the backgrounds list, whose first entries stand side by side.
        val root = page.binding.root
        val head = page.binding.head
        val preview = page.binding.GPUVideoView
        val list = page.binding.videoList
        assertEquals(listOf(0, 0, root.width), listOf(head.root.top, head.backButton.left, head.cameraSwitchButton.right))
        assertTrue(head.backButton.isShown && head.backButton.height > 0 && head.cameraSwitchButton.isShown && head.cameraSwitchButton.left > head.backButton.right)
        assertEquals(listOf(0, head.root.bottom, root.width, list.top), listOf(preview.left, preview.top, preview.right, preview.bottom))
        assertTrue(list.width == root.width && list.bottom <= root.height)
        val items = (0 until list.childCount).map { list.getChildAt(it) }
        assertTrue(items.size >= 2 && items.all { it.width > 0 && it.right <= list.width } && items.zipWithNext().all { (a, b) -> a.right <= b.left })
        // Back and the camera switch show their icon and word; the add entry its icon, the selected entry its prompt.
        for (button in listOf(head.backButton, head.cameraSwitchButton))
            assertTrue(button.drawable != null && !button.contentDescription.isNullOrBlank())
        val prompt = items[1].requireViewById<android.widget.TextView>(R.id.tv_prompt)
        assertTrue(items[0].requireViewById<android.widget.ImageView>(R.id.rounded_image).drawable != null && prompt.isShown && prompt.text.isNotBlank() && prompt.width > 0)
        val png = File(app.filesDir, "bg.png")
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        ScreenshotStore.files.clear()
        ScreenshotStore.files += png
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        page.binding.videoList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(page.requireActivity()).nextStartedActivity).setup().get()
        idle(600)
        album.onImage(ImageBean(ImageType.SD, MediaFile().apply { absolutePath = png.path; mediaType = MediaFile.TYPE_IMAGE }))
        idle(100)

        assertEquals(png.path, page.currentPath)
        val manager = page.binding.GPUVideoView.videoUtil
        val background = VideoPortraitManager2::class.java.getDeclaredField("imageRenderer")
            .apply { isAccessible = true }.get(manager) as ColorOverlayFilter
        assertEquals(png.path, background.path)
        assertEquals(Color.BLUE, background.bitmap.getPixel(30, 20))
    }

    @Test
    fun aLongPressWithoutACameraPreviewIsRefusedEachTime() {
        val page = openPage()
        val toasts = mutableListOf<Int>()
        val heard = Observer<Int> { toasts += it }
        UiEvents.toastRes.observeForever(heard)
        // Recording needs the GL pipeline and its encoder, which only a camera preview builds: the page
        // says it could not start, keeps the list, and lets the next press try again.
        page.binding.videoList.scrollToPosition(1) // the selected (green) entry, which takes the long press
        idle(100)
        repeat(2) {
            page.binding.videoList.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
            idle(100)
        }
        assertEquals(listOf(R.string.start_recording_lost, R.string.start_recording_lost), toasts)
        assertEquals(View.VISIBLE, page.binding.videoList.visibility)
        UiEvents.toastRes.removeObserver(heard)
    }
}
