package com.ralbenex.newcrop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.CacheDiskUtils
import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.ui.CropIntent
import com.ralbenex.newcrop.ui.CropMode
import com.ralbenex.newcrop.ui.CropResult
import com.ralbenex.newcrop.ui.CropViewModel
import com.ralbenex.newcrop.ui.BatchCropMode
import androidx.core.graphics.ColorUtils
import com.ralsato.photoedit.node
import com.ralsato.photoedit.settle
import com.ralsato.photoedit.touch
import com.ralsato.common_ui.crop.RatioOptionKind
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.bean.ImageBean
import java.io.File
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The crop screen in an activity: a made 400×200 image set to 1:1 and confirmed comes back as its centre
 * square; confirmed untouched it comes back whole; a batch of two set to 1:1 comes back as two squares.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2"], shadows = [ShadowImageUtils2::class])
class NewCropFragmentTest {

    private fun pump(until: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun made(width: Int, height: Int) = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        Canvas(this).apply {
            drawColor(Color.RED)
            drawRect((width - height) / 2f, 0f, (width + height) / 2f, height.toFloat(), Paint().apply { color = Color.BLUE })
        }
    }

    @Before
    fun setUp() {
        // Whether an earlier test left Compose's dispatcher waiting must not decide whether the screen draws.
        com.ralsato.wakeCompose()
        val app = RuntimeEnvironment.getApplication()
        CUtilsAndMMKVInitializer().create(app)
        // utilcode finds the application on the main thread, as an app's start does (the batch loads on IO).
        com.blankj.utilcode.util.Utils.init(app)
        BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
    }

    /** Hosts the crop screen and waits for its canvas; the listener keeps the result bundle. */
    private fun open(fragment: NewCropFragment, result: (Bundle) -> Unit): CropViewModel {
        val activity = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        activity.supportFragmentManager.setFragmentResultListener(NewCropFragment.resultSuccessCode, activity) { _, b -> result(b) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val model = ViewModelProvider(fragment)[CropViewModel::class.java]
        pump { model.mainContent.value != null }
        return model
    }

    /** Lays the canvas out as the screen draws it. */
    private fun layOut(model: CropViewModel) =
        model.mainContent.value!!.draw(Canvas(Bitmap.createBitmap(1000, 1400, Bitmap.Config.ARGB_8888)), Size(1000f, 1400f), 1f, false, 1f)

    /** Switches to the ratio list, as its tab does, and picks 1:1. */
    private fun selectSquare(model: CropViewModel) {
        model.handleIntent(CropIntent.ChangeMode(CropMode.Ratio))
        pump { false }
        layOut(model)
        val square = model.cropUiState.value.ratioItems.first { it.kind == RatioOptionKind.FixedRatio && it.width == it.height }
        model.handleIntent(CropIntent.SelectRatio(square.id))
        pump { false }
    }

    private fun singleFragment(): NewCropFragment {
        CacheDiskUtils.getInstance("tem").put(NewCropFragment.contentKey, made(400, 200))
        return NewCropFragment().apply {
            arguments = Bundle().apply {
                putString(NewCropFragment.contentKey, NewCropFragment.contentKey)
                putBoolean(NewCropFragment.isFromOther, true)
            }
        }
    }

    @Test
    fun squareRatioConfirmedReturnsTheCentreSquare() {
        var result: Bundle? = null
        val model = open(singleFragment()) { result = it }
        selectSquare(model)
        model.handleIntent(CropIntent.ConfirmCrop)
        pump { result != null }

        assertNotNull(result)
        assertEquals(null, result!!.get(NewCropFragment.nothingHasChanged))
        val cropped = CacheDiskUtils.getInstance("tem").getBitmap("crop_content")
        assertEquals(cropped.width, cropped.height)
        assertEquals(Color.BLUE, cropped.getPixel(3, cropped.height / 2))
        assertEquals(Color.BLUE, cropped.getPixel(cropped.width - 4, cropped.height / 2))
    }

    /** The words "Crop" and "Resize", where they lie over the mode icon, show on a light ground. */
    private fun assertModeWordsRead(activity: android.app.Activity) {
        val d = activity.window.decorView
        val shot = Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888).also { d.draw(Canvas(it)) }
        // The icon is drawn as a square centred in its element.
        val icon = node(activity, "newcrop_mode_exchange")!!.boundsInWindow.let { androidx.compose.ui.geometry.Rect(it.center, it.height / 2) }
        for (word in listOf("Crop", "Resize")) {
            val r = node(activity, word)!!.boundsInWindow.intersect(icon)
            if (r.width < 1 || r.height < 1) continue
            val pixels = (r.left.toInt() until r.right.toInt()).flatMap { x -> (r.top.toInt() until r.bottom.toInt()).map { y -> shot.getPixel(x, y) } }
            val ground = pixels.groupingBy { it }.eachCount().maxBy { it.value }.key
            assertTrue("$word on ${Integer.toHexString(ground)}", ColorUtils.calculateLuminance(ground) > 0.7)
        }
    }

    /**
     * The crop page at 360x640dp: the mode switch's words read over its icon, and a tap on the switch gives the
     * Resize mode, its words still read. A single picture's batch label (Gone) is not placed: a finger where its
     * node lies switches nothing.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun modeSwitchWordsReadAndTheHiddenBatchLabelTakesNoTap() {
        val activity = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        val fragment = singleFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val model = ViewModelProvider(fragment)[CropViewModel::class.java]
        settle(activity, 40)
        assertModeWordsRead(activity)
        val switch = node(activity, "newcrop_mode_exchange")!!.parent!!.boundsInWindow
        touch(activity, switch.center.x, switch.center.y)
        settle(activity, 20)
        assertEquals(false, model.cropUiState.value.isCropMode)
        assertModeWordsRead(activity)

        val batch = node(activity, "Batch")!!.boundsInWindow
        touch(activity, batch.center.x, batch.center.y)
        settle(activity, 5)
        assertEquals(BatchCropMode.Batch, model.cropUiState.value.batchCropState.batchCropMode)
    }

    /** Confirmed untouched, the whole picture comes back at its own size. */
    @Test
    fun unchangedConfirmReturnsTheWholeImage() {
        var result: Bundle? = null
        val model = open(singleFragment()) { result = it }
        layOut(model)
        pump { false }
        model.handleIntent(CropIntent.ConfirmCrop)
        pump { result != null }

        assertNotNull(result)
        val cropped = CacheDiskUtils.getInstance("tem").getBitmap("crop_content")
        assertEquals(400 to 200, cropped.width to cropped.height)
        assertEquals(Color.RED, cropped.getPixel(3, 100))
        assertEquals(400 to 200, result!!.getInt(NewCropFragment.bundleTargetWidthKey) to result!!.getInt(NewCropFragment.bundleTargetHeightKey))
    }

    /** Hosts the screen as blend does: the result goes to the activity, whose caller reads isChange. */
    class Host : com.ralsato.common_base.BaseDBActivity<androidx.databinding.ViewDataBinding>() {
        var extra: Any? = null
        override fun openDataBind() = false
        override fun getLayoutResId() = 0
        override fun initUi() {}
        override fun onChildFragmentDestroy(tag: String?, fragmentClass: Class<*>, extra: Any?) { this.extra = extra }
    }

    /** Serves the picture by uri; opening it waits until the screen has drawn, as a slow load does. */
    class SlowStore : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor {
            drawn.await()
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.MODE_READ_ONLY)
        }
        override fun query(u: android.net.Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(uri: android.net.Uri) = "image/png"
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: android.net.Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<out String>?) = 0

        companion object {
            lateinit var file: File
            val drawn = java.util.concurrent.CountDownLatch(1)
        }
    }

    /** Confirmed untouched after a slow load, the operation handed to the host says it is not a change. */
    @Test
    fun untouchedConfirmIsReportedUnchanged() {
        SlowStore.file = File(RuntimeEnvironment.getApplication().filesDir, "untouched.png")
        SlowStore.file.outputStream().use { made(400, 200).compress(Bitmap.CompressFormat.PNG, 100, it) }
        Robolectric.buildContentProvider(SlowStore::class.java).create("slowstore")
        val fragment = NewCropFragment().apply {
            arguments = Bundle().apply {
                putParcelable(NewCropFragment.contentImageParcelableKey, ImageParcelable(uri = android.net.Uri.parse("content://slowstore/1")))
            }
        }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        SlowStore.drawn.countDown()
        val model = ViewModelProvider(fragment)[CropViewModel::class.java]
        pump { model.mainContent.value != null }
        layOut(model)
        pump { false }
        model.handleIntent(CropIntent.ConfirmCrop)
        pump { host.extra != null }

        assertEquals(false, (host.extra as CropOperationData).isChange)
    }

    /** A result without crop data says "nothing has changed" (the callers then keep their own picture). */
    @Test
    fun resultWithoutCropDataSaysNothingHasChanged() {
        val bundle = CropResultDispatcher(NewCropFragment()).createSingleResultBundle(CropResult.Single(made(4, 2), IntSize(4, 2), null, null))
        assertEquals(true, bundle.getBoolean(NewCropFragment.nothingHasChanged))
        assertNull(bundle.get("cropOperationParcelData"))
    }

    /** A batch of two pictures set to 1:1 together: both come back as their centre squares. */
    @Test
    fun batchOfTwoCropsBoth() {
        val app = RuntimeEnvironment.getApplication()
        ScreenshotStore.files.clear()
        val parcels = listOf(made(400, 200), made(300, 150)).mapIndexed { i, b ->
            val png = File(app.filesDir, "batch$i.png")
            png.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
            ScreenshotStore.files += png
            ImageParcelable(path = png.path)
        }
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)
        var result: Bundle? = null
        val model = open(NewCropFragment.newInstanceImageParcelable(ArrayList(parcels))) { result = it }
        selectSquare(model)
        model.handleIntent(CropIntent.ConfirmCrop)
        pump { result != null }

        @Suppress("DEPRECATION")
        val items = result!!.getParcelableArrayList<ImageBean>("BatchCropList")!!
        assertEquals(2, items.size)
        for ((item, side) in items.zip(listOf(200, 150))) {
            val out = BitmapFactory.decodeFile(item.mediaBean!!.absolutePath)
            assertEquals(side to side, out.width to out.height)
            assertEquals(Color.BLUE, out.getPixel(3, side / 2))
            assertEquals(Color.BLUE, out.getPixel(side - 4, side / 2))
        }
    }
}
