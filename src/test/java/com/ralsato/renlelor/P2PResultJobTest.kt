package com.ralsato.renlelor

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.blankj.utilcode.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.funindividuation.ShadowOsDup
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.FeeConfig
import com.ralsato.renlelor.initializer.RenleLorInitializer
import com.ralsato.renlelor.page.P2PResult
import com.ralsato.renlelor.page.PictureToPicturePage
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.ralsato.tapAt
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A generated picture (served by a stand-in on this machine at a name build/hosts points here) handed to
 * the picture-to-picture page, as the queue's result is: the page shows it and opens the result page, which
 * shows it watermarked to a non-member, each of its labels whole; with no "ai_painting_watermark" use left, asking for the clean one
 * posts the fee gate (1003) and keeps the watermark, and save writes the watermarked picture to the album.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp", shadows = [ShadowOsDup::class])
class P2PResultJobTest {
    /** The account part's "UserCenter", put back after the test. */
    @get:Rule
    val keptUserCenter = com.ralsato.KeptComponent("UserCenter")

    /**
     * MediaStore, through which the image sources open a file (PuzzleImageSource.toContentUri): every
     * existing file asked for is listed; an inserted picture goes to "saved".
     */
    class MediaStoreStandIn : ContentProvider() {
        private val files = mutableListOf<String>()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf("_id")).apply {
                args?.firstOrNull()?.takeIf { File(it).isFile }?.let { files += it; addRow(arrayOf(files.size.toLong())) }
            }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(files[uri.lastPathSegment!!.toInt() - 1]), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, "saved")
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    // The generation's picture: red left half, blue right half.
    private val png = ByteArrayOutputStream().also { out ->
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            for (x in 0 until 20) for (y in 0 until 30) setPixel(x, y, Color.RED)
        }.compress(Bitmap.CompressFormat.PNG, 100, out)
    }.toByteArray()

    /** Serves the picture, with the status that [status] gives at each request (a failure sends no body). */
    private fun serve(status: () -> Int = { 200 }) = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { val code = status(); it.sendResponseHeaders(code, if (code == 200) png.size.toLong() else -1); it.responseBody.use { b -> if (code == 200) b.write(png) } }
        start()
    }

    /** The app's start for the AI painting part, then its picture-to-picture page (the second tab). */
    private fun openPage(): PictureToPicturePage {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        DatabaseProvider.init(app)
        AppInitializer.getInstance(app).initializeComponent(RenleLorInitializer::class.java)
        CC.registerComponent(object : IComponent { // a non-member
            override fun getName() = "UserCenter"
            override fun onCall(cc: CC): Boolean {
                CC.sendCCResult(cc.callId, CCResult.success("CC_NULL_KEY", false))
                return false
            }
        })
        val activity = Robolectric.buildActivity(PriviZoActivity::class.java).setup().get()
        activity.binding.vp2Main.currentItem = 1
        waitFor("the picture page") { activity.supportFragmentManager.fragments.any { it is PictureToPicturePage } }
        return activity.supportFragmentManager.fragments.filterIsInstance<PictureToPicturePage>().single()
    }

    private fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    private fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun PictureToPicturePage.showsThePicture() =
        (binding!!.ivResult.drawable as? BitmapDrawable)?.bitmap?.run { getPixel(2, height / 2) } == Color.RED

    @Test
    fun generatedPictureIsShownGatedAndSaved() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val server = serve()
        try {
            val page = openPage()
            val activity = page.requireActivity()
            // The shown page's tab title is the one marked; the create button's "Free for now" badge has its ground.
            val titles = (activity as PriviZoActivity).binding.globalSwitchIndicator.let { bar ->
                listOf(R.string.text_to_picture, R.string.picture_to_picture).map { t -> views(bar).filterIsInstance<android.widget.TextView>().single { it.text == app.getString(t) } } }
            assertEquals(listOf(false, true), titles.map { it.isSelected })
            assertEquals(0xFF222222.toInt(), titles[1].currentTextColor)
            assertTrue(page.binding!!.tvFree.isShown && page.binding!!.tvFree.background != null)
            Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create(MediaStore.AUTHORITY)
            runBlocking {
                DatabaseProvider.database.feeDao.insert(FeeConfig("ai_painting_watermark", false, false, 1, 0f, 0, 0, false,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))
            }
            page.showResult("http://cloud.space.example:${server.address.port}/result.png")
            // The placeholder is a picture too: wait for the served one.
            waitFor("the page's picture") { page.showsThePicture() }
            assertEquals(View.GONE, page.binding!!.clRetry.visibility)

            page.openResultPreview()
            waitFor("the result page") { activity.supportFragmentManager.fragments.filterIsInstance<P2PResult>().firstOrNull()?.binding?.ivResult?.drawable != null }
            val result = activity.supportFragmentManager.fragments.filterIsInstance<P2PResult>().single().binding!!
            assertTrue(result.tvNo.isSelected)
            // Each label reads whole: "Remove watermark" is not under a later view's ground, the replace button's words fit it.
            val root = activity.window.decorView
            root.draw(android.graphics.Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
            for (label in listOf(result.textView7, result.tvYes, result.tvNo, result.tvReplace, result.tvSave)) {
                val parent = label.parent as android.view.ViewGroup
                val over = (parent.indexOfChild(label) + 1 until parent.childCount).map { parent.getChildAt(it) }
                    .filter { it.isShown && it.background != null && android.graphics.Rect.intersects(box(it), box(label)) }
                assertTrue("\"${label.text}\" under $over", label.isShown && label.text.isNotBlank() && over.isEmpty())
                val room = label.width - label.totalPaddingLeft - label.totalPaddingRight
                assertTrue("\"${label.text}\" ${label.layout.height}px in ${label.height}px", label.layout.height <= label.height
                    && (0 until label.layout.lineCount).all { label.layout.getLineWidth(it) <= room })
            }
            assertTrue(box(result.clReplace).contains(box(result.tvReplace)))
            val events = mutableListOf<MainEvent>()
            LiveEventBus.get(MainEvent::class.java).observeForever { events += it }
            tapAt(result.tvYes)
            waitFor("the fee gate") { events.isNotEmpty() }
            assertEquals(MainEvent.SHOW_SHARE_VIP_DIALOG, events.single().type)
            assertTrue(result.tvNo.isSelected)

            val saved = ByteArrayOutputStream()
            shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "saved"), saved)
            tapAt(result.clSave)
            waitFor("the saved picture") { ShadowDialog.getLatestDialog()?.isShowing == true && saved.size() > 0 }
            val picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
            assertEquals(40 to 30, picture.width to picture.height)
            val left = picture.getPixel(5, 15)
            val right = picture.getPixel(35, 15)
            // The half-white watermark lies over the whole picture.
            assertTrue(Integer.toHexString(left), Color.red(left) == 255 && Color.green(left) in 100..160)
            assertTrue(Integer.toHexString(right), Color.blue(right) == 255 && Color.red(right) in 100..160)
        } finally {
            server.stop(0)
        }
    }

    /** A failed load shows the retry panel over the result; a tap on it loads the picture again and hides it. */
    @Test
    fun aFailedLoadShowsRetryWhoseTapLoadsThePicture() {
        var status = 404
        val server = serve { status }
        try {
            val page = openPage()
            page.showResult("http://cloud.space.example:${server.address.port}/result.png")
            waitFor("the retry panel") { page.binding!!.clRetry.visibility == View.VISIBLE }
            val words = views(page.binding!!.clRetry).filterIsInstance<android.widget.TextView>().single()
            assertTrue(words.isShown && words.text.isNotBlank() && words.width > 0)
            status = 200
            tapAt(page.binding!!.clRetry)
            waitFor("the page's picture") { page.showsThePicture() }
            assertEquals(View.GONE, page.binding!!.clRetry.visibility)
        } finally {
            server.stop(0)
        }
    }
}
