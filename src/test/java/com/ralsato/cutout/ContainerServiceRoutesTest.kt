package com.ralsato.cutout

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.MediaStore
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.ralsato.ContainerActivity
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.initializer.CutoutInitializer
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.utils.MaterialPaths
import com.ralsato.photorestoration.PhotoRestorationFragment
import com.ralsato.replacesky.ReplaceSkyFragment
import digest.Md5Helper
import java.io.File
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Replace sky and photo restoration as the album opens them, through ContainerActivity. Their services
 * need an address and key that the code hides (no request can be made here), so each page opens on the
 * picture and then takes its failure path: the sky page reports the error and closes, the restoration
 * page shows its error dialog and keeps its controls disabled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class ContainerServiceRoutesTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(20)
        }
    }

    private fun open(route: (ImageParcelable) -> Unit): ContainerActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        DatabaseProvider.init(app)
        AppInitializer.getInstance(app).initializeComponent(CutoutInitializer::class.java)
        val png = File(app.filesDir, "picture.png")
        Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        ScreenshotStore.files.clear()
        ScreenshotStore.files += png
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        route(ImageParcelable(path = png.path))
        idle()
        return Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun replaceSkyWithoutItsMaskServiceReportsTheErrorAndCloses() {
        // The sky list as the material update leaves it downloaded.
        val dir = FileUtils2.getExternalFileDirByName(MaterialPaths.jsDir)
        val json = """{"headUri":"http://127.0.0.1/","list":["a.jpg"],"freeList":["a.jpg"]}"""
        for (name in listOf("sky", "skyEn")) File(dir, Md5Helper.hash(name)).writeText(json)
        val activity = open { ComponentNavigator.openReplaceSky(it, "test") }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ReplaceSkyFragment>().single()
        waitFor("the picture") { fragment.getBinding()?.replaceSkyView?.src != null }
        waitFor("the page to close") { activity.isFinishing }
        assertNull(fragment.getBinding()?.replaceSkyView?.mask)
    }

    @Test
    fun photoRestorationWithoutItsServiceShowsTheErrorWithControlsDisabled() {
        ShadowDialog.reset()
        // The page opens only with a network (else the album opens instead).
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val activity = open { ComponentNavigator.openPhotoRestoration(it, "test") }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PhotoRestorationFragment>().single()
        waitFor("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val binding = fragment.binding!!
        assertNull(binding.restorationView.restorationBitmap)
        assertFalse(binding.tvSave.isEnabled)
    }
}
