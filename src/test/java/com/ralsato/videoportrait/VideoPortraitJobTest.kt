package com.ralsato.videoportrait

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import app.gpu.filter.ColorOverlayFilter
import app.media.VideoPortraitManager2
import com.ralsato.ContainerActivity
import com.ralsato.album.AlbumActivity
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.cutout.initializer.CutoutInitializer
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Real-time portrait video as the home screen opens it (openVideoPortrait, the Cutout component's
 * StartVideoPortrait): ContainerActivity shows the portrait page, and a picture chosen through the list's
 * album entry becomes the background that the manager draws behind the portrait.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class VideoPortraitJobTest {
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun aPictureChosenInTheAlbumIsHandedToTheManagerAsBackground() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        AppInitializer.getInstance(app).initializeComponent(CutoutInitializer::class.java)
        AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ComponentNavigator.openVideoPortrait("test")
        idle(10)
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle(600)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<VideoPortraitCutoutFragment>().single()

        val png = File(app.filesDir, "bg.png")
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        ScreenshotStore.files.clear()
        ScreenshotStore.files += png
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        page.binding.videoList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val album = Robolectric.buildActivity(AlbumActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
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
}
