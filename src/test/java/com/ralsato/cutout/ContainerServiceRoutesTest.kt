/*
 * Runs the sky-replacement, photo-restoration and AI-cutout routes the way the album starts them,
 * and checks the path each page takes when its remote service cannot be reached. Each test calls
 * `open`, which sets up the app-wide singletons, writes a blue PNG, and serves that file through
 * `ScreenshotStore` as the MediaStore provider. `open` then calls the route, which only records a
 * started Intent, and builds `ContainerActivity` from that Intent. From there the tests poll the
 * UI with `waitFor`, which advances the Robolectric main looper and also sleeps in real time, so
 * work on background threads can finish. Some state outlives a single test and is reset before
 * use: `ShadowDialog`, the connectivity shadow and `ScreenshotStore.files`.
 */
package com.ralsato.cutout

import android.app.Application
import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.geometry.Size
import androidx.lifecycle.ViewModelProvider
import com.ralbenex.newcrop.NewCropFragment
import com.ralbenex.newcrop.ui.CropIntent
import com.ralbenex.newcrop.ui.CropMode
import com.ralbenex.newcrop.ui.CropViewModel
import com.ralsato.aicutout.AiCutoutFragment
import com.ralsato.album.NewAlbumActivity
import com.ralsato.common_ui.crop.RatioOptionKind
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType
import org.junit.Assert.assertEquals
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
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
import com.ralsato.photoedit.node
import com.ralsato.photoedit.tapNode
import com.ralsato.photoedit.waitFrames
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
 * Replace sky, photo restoration and AI cutout as the album opens them, through ContainerActivity. Their services
 * need an address and key that the code hides (no request can be made here), so each page opens on the
 * picture and then takes its failure path: the sky page reports the error and closes, the restoration
 * page shows its error dialog and keeps its controls disabled, the AI cutout shows its crop and the error
 * dialog of its segmentation service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class ContainerServiceRoutesTest {
    /**
     * Advances the shadowed main looper by 50 ms of virtual time, running every task posted or
     * delayed to fall within that window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Polls `done` until it is true, failing after 30 s of real time with a message that names
     * `what`.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            // The deadline is checked before each idle, so a condition that never becomes true
            // fails the test instead of hanging it.
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            idle()
            // Work on other threads is not driven by the looper shadow, so a short real sleep
            // gives it time to progress between idles.
            Thread.sleep(20)
        }
    }

    /**
     * Returns the container started by `route`; the order matters, because the route reads app
     * state and the content provider, so both must exist before it runs.
     */
    private fun open(route: (ImageParcelable) -> Unit): ContainerActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        DatabaseProvider.init(app)
        AppInitializer.getInstance(app).initializeComponent(CutoutInitializer::class.java)
        // A 400x400 picture, all blue: the restoration test relies on it being square and on its
        // blue colour when it reads pixels.
        val png = File(app.filesDir, "picture.png")
        Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // `ScreenshotStore.files` is shared through the class, so files left by an earlier test
        // are dropped before this picture is added.
        ScreenshotStore.files.clear()
        ScreenshotStore.files += png
        // Registering under `MediaStore.AUTHORITY` routes the resolver's MediaStore queries to
        // `ScreenshotStore`, which lists the files in its collection.
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        route(ImageParcelable(path = png.path))
        idle()
        // `nextStartedActivity` removes the Intent the route started; `setup` then takes the
        // activity through create, start and resume.
        return Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun replaceSkyWithoutItsMaskServiceReportsTheErrorAndCloses() {
        // The sky list as the material update leaves it downloaded.
        val dir = FileUtils2.getExternalFileDirByName(MaterialPaths.jsDir)
        // One sky entry, listed both as a full item and as a free item, under a loopback head
        // address, so any download it triggers goes to this machine.
        val json = """{"headUri":"http://127.0.0.1/","list":["a.jpg"],"freeList":["a.jpg"]}"""
        // Both list names are written under their hashed file names, so whichever one the page
        // looks up is present.
        for (name in listOf("sky", "skyEn")) File(dir, Md5Helper.hash(name)).writeText(json)
        val activity = open { ComponentNavigator.openReplaceSky(it, "test") }
        // `single()` fails if the container holds no sky page or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ReplaceSkyFragment>().single()
        waitFor("the picture") { fragment.getBinding()?.replaceSkyView?.src != null }
        // Back, reset and save each show their own picture (not SelImageView's platform default).
        assertEquals(3, fragment.getBinding()!!.run { listOf(svBack, svReset, svSave) }.filter { it.drawable !is BitmapDrawable }.map { it.drawable.constantState }.toSet().size)
        // With no mask service reachable, the page finishes itself; the next line checks it closed
        // without ever receiving a mask.
        waitFor("the page to close") { activity.isFinishing }
        assertNull(fragment.getBinding()?.replaceSkyView?.mask)
    }

    @Test
    fun photoRestorationWithoutItsServiceShowsTheErrorWithControlsDisabled() {
        // Clears dialogs recorded by earlier tests, so `getLatestDialog` can only return one this
        // page opened.
        ShadowDialog.reset()
        // The page opens only with a network (else the album opens instead).
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Gives the active network the internet capability, which the page checks before opening.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val activity = open { ComponentNavigator.openPhotoRestoration(it, "test") }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PhotoRestorationFragment>().single()
        waitFor("the error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val binding = fragment.binding!!
        assertNull(binding.restorationView.restorationBitmap)
        assertFalse(binding.tvSave.isEnabled)
        // The square picture (decoded off the main thread) is drawn fitted in its view: as wide as the view, centred, nothing above it.
        val view = binding.restorationView
        // Renders the view into a bitmap of its own size, exactly as it would draw on screen.
        fun shot() = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // Samples just inside the bottom-right of a square fitted to the view's width and centred.
        // For a 1080x1600 view the square spans y 260 to 1340, so the sampled pixel is (1078,
        // 1338).
        waitFor("the picture") { shot().getPixel(view.width - 2, view.height / 2 + view.width / 2 - 2) == Color.BLUE }
        // Samples two pixels above the square's top: with the numbers above that is y 258, which
        // must still be fully transparent (0).
        assertEquals(0, shot().getPixel(view.width - 2, view.height / 2 - view.width / 2 - 2))
    }

    /**
     * AI cutout: the picture picked in the album and cropped to 1:1 opens in the cutout page from the crop's own
     * file (in the cache, not in MediaStore); the segmentation then stops at the service key the code hides.
     */
    @Test
    fun aiCutoutOpensTheCropAndStopsAtTheHiddenServiceKey() {
        ShadowDialog.reset()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Online, so the cutout asks its service (offline it takes the on-device model).
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // The capability is set before `open`, so the route already sees the device as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        // This route starts the album for a result rather than taking a picture.
        val activity = open { ComponentNavigator.openAiCutoutFromString("test") }
        // The picture is wider than tall, so 1:1 crops it.
        ScreenshotStore.files[0].outputStream().use {
            // The file is rewritten as 400x200 only after the route has started; the album pick
            // below points at this file, so the crop receives a wide picture.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val album = shadowOf(activity).nextStartedActivityForResult.intent
        // The picked item pairs the file's path with a MediaStore URI for row 1; `mediaType` 1 is
        // set as it stands.
        val picked = ImageBean(type = ImageType.SD, mediaBean = MediaFile(ScreenshotStore.files[0].path,
            Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")).apply { mediaType = 1 })
        // Delivers the album's result to the activity that asked for it, carrying the one picked
        // item.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(NewAlbumActivity.EXTRA_SELECTED_MEDIA, arrayListOf(picked)))
        waitFor("the crop page") { activity.supportFragmentManager.fragments.any { it is NewCropFragment } }
        val crop = activity.supportFragmentManager.fragments.filterIsInstance<NewCropFragment>().single()
        // Asking with the fragment as owner returns the crop fragment's existing `CropViewModel`,
        // not a new one.
        val model = ViewModelProvider(crop)[CropViewModel::class.java]
        waitFor("the crop canvas") { model.mainContent.value != null }
        model.handleIntent(CropIntent.ChangeMode(CropMode.Ratio))
        idle()
        // A single draw onto an offscreen 1000x1400 canvas at scale 1 runs the content's draw path
        // before a ratio is chosen; the canvas is not read afterwards.
        model.mainContent.value!!.draw(Canvas(Bitmap.createBitmap(1000, 1400, Bitmap.Config.ARGB_8888)), Size(1000f, 1400f), 1f, false, 1f)
        // The first fixed-ratio option whose width equals its height, that is the 1:1 entry.
        val square = model.cropUiState.value.ratioItems.first { it.kind == RatioOptionKind.FixedRatio && it.width == it.height }
        model.handleIntent(CropIntent.SelectRatio(square.id))
        idle()
        model.handleIntent(CropIntent.ConfirmCrop)

        waitFor("the cutout page") { activity.supportFragmentManager.fragments.any { it is AiCutoutFragment } }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<AiCutoutFragment>().single()
        waitFor("the cropped picture") { page.getBinding()?.portraitView?.src != null }
        val src = page.getBinding()!!.portraitView.src!!
        assertEquals(3, page.getBinding()!!.run { listOf(portraitBack, portraitReset, portraitModeSelect) }.filter { it.drawable !is BitmapDrawable }.map { it.drawable.constantState }.toSet().size)
        // A 400x200 source cropped at 1:1 must reach the cutout page with equal width and height.
        assertEquals(src.width, src.height)
        waitFor("the segmentation's error dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The crop wrote its result under the cache's `tempCropDir`; `listFiles()!!` fails if that
        // directory does not exist.
        assertTrue(File(app.cacheDir, "tempCropDir").listFiles()!!.isNotEmpty())
    }

    @Test
    fun cancellingTheCropHidesTheLoadingAndReopensTheAlbum() {
        val activity = open { ComponentNavigator.openAiCutoutFromString("test") }
        // The album intent is taken here so that, after cancelling, the next check sees only a
        // newly started album.
        val album = shadowOf(activity).nextStartedActivityForResult.intent
        val picked = ImageBean(type = ImageType.SD, mediaBean = MediaFile(ScreenshotStore.files[0].path,
            Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")).apply { mediaType = 1 })
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(NewAlbumActivity.EXTRA_SELECTED_MEDIA, arrayListOf(picked)))
        // Waits until the cancel node is in the tree and the loading dialog is gone, so the tap is
        // not swallowed by the dialog.
        waitFrames(activity, "the crop page's cancel") { node(activity, "newcrop_cancel") != null && !activity.loadDialog.isShowing }
        tapNode(activity, "newcrop_cancel")

        // `peek` checks for a new album start without consuming it.
        waitFor("the album again") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertFalse(activity.loadDialog.isShowing)
    }
}
