/*
 * Runs the shape-cutout route against a JDK `HttpServer` on loopback that serves one category, one
 * shape and the shape's PNG. The OkHttp client in `ApiService` gets an interceptor that sends
 * every request to that server, and shape materials are fetched once before the page opens. The
 * picture and the downloaded shape file are served through `ScreenshotStore` as MediaStore, and
 * `ContainerActivity` is built from the Intent the route started. The test then taps the first
 * shape and reads the rendered cut. It next taps the shape again, then back, and finally OK, which
 * must open the save page.
 */
package com.ralsato.cutout

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.blankj.utilcode.util.Utils
import com.ralsato.ContainerActivity
import com.ralsato.tapAt
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.cutout.initializer.CutoutInitializer
import com.ralsato.knockout.MaterialType
import com.ralsato.longpictures.ScreenshotStore
import com.ralsato.longpictures.ShadowImageUtils2
import com.ralsato.material.api.net.ApiService
import com.ralsato.material.viewmodel.MaterialViewModel
import com.ralsato.shapecutout.ShapeFragment
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The shape cutout as the album opens it (ComponentNavigator.openShapeCutout): ContainerActivity shows
 * the shape page on the picture; the shapes come from the material server (a stand-in on this machine),
 * and the shape tapped in the list cuts the rendered picture to its opaque part. The page's back and OK are tapped at their place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = ["com.ralsato.common_utils.ImageUtils2", "com.ralsato.material.api.net"], shadows = [ShadowImageUtils2::class])
class ContainerShapeRouteTest {
    /**
     * Port 0 lets the system pick a free port; a new server starts for each test instance, and
     * `stopServer` stops it after each test.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        // Shape URLs are built from this address, so both image downloads come back to this
        // handler.
        val base = "http://${address.hostString}:${address.port}"
        // The shape: opaque in its left half only.
        val shape = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        // Only the left 100 of 200 columns are painted; a new ARGB_8888 bitmap starts transparent,
        // so the right half stays clear.
        for (x in 0 until 100) for (y in 0 until 200) shape.setPixel(x, y, Color.WHITE)
        val png = ByteArrayOutputStream().also { shape.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // `names` is itself a JSON string, so its quotes are escaped inside the outer JSON.
        val categories = """{"code":"200","msg":"ok","data":[{"className":"basic","classNameUrl":"","names":"{\"en\":\"Basic\"}","index":0,"updateTime":"1"}]}"""
        val shapes = """{"code":"200","msg":"ok","data":{"basic":[{"id":3,"small":"$base/s3/","big":"$base/b3/","viewNum":0,"isLock":false}]}}"""
        // A single context at `/` handles every path: the two JSON endpoints get their bodies, and
        // any other path, including the small and big image URLs, gets the PNG.
        createContext("/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/shape/findClassJson" -> categories.toByteArray()
                "/shape/findShapeJson" -> shapes.toByteArray()
                else -> png
            }
            // The exact body length is sent, so the client reads a fixed-length response rather
            // than a chunked one.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Like `waitFor` in the service tests, but with a 20 s limit; `check` throws
     * `IllegalStateException` when the limit passes.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun shapeTappedInTheListCutsThePicture() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        BaseApp().onCreate(app)
        // Zeroes the static `lastClickTime` through reflection (the null receiver means the field
        // is static), so no click time from an earlier test carries over.
        com.ralsato.common_base.BaseActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        com.ralsato.material.BaseApp.context = app
        MMKV.initialize(app)
        AppInitializer.getInstance(app).initializeComponent(CutoutInitializer::class.java)
        // Each request keeps its path and query but has its scheme, host and port replaced by the
        // local server's, so the handler's path switch sees the API's own paths.
        ApiService.httpClient = ApiService.httpClient.newBuilder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.address.hostString).port(server.address.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        val png = File(app.filesDir, "picture.png")
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The shape list shows the stored shapes; they are fetched and stored as the graft's shape page does.
        val stored = runBlocking { MaterialViewModel().fetchMaterials(MaterialType.SHAPE, "basic") }
        // The file source opens a picture (and the downloaded shape) through its MediaStore entry.
        ScreenshotStore.files.clear()
        // `single()` requires the fetch to have stored exactly one shape; its saved file is served
        // alongside the picture.
        ScreenshotStore.files += listOf(png, stored.single().saveFile)
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create(MediaStore.AUTHORITY)

        ComponentNavigator.openShapeCutout(ImageParcelable(path = png.path), "test")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The container is built from the Intent the route recorded; `setup` runs it up to
        // resumed.
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ShapeFragment>().single()
        val shapeView = fragment.binding!!.shapeView
        // The pager's first child is its internal `RecyclerView`, which holds one item per
        // category page.
        val pages = fragment.binding!!.vpShapeContent.getChildAt(0) as RecyclerView
        // Page 0's item is itself a list, and its first item is the first shape; the result stays
        // null until both lists have laid out.
        fun firstShape() = (pages.findViewHolderForAdapterPosition(0)?.itemView as? RecyclerView)?.findViewHolderForAdapterPosition(0)?.itemView
        idleUntil("the shape list") { shapeView.src != null && firstShape() != null }

        tapAt(firstShape()!!, 1000)
        idleUntil("the tapped shape") { shapeView.shape != null }
        val out = shapeView.renderBitmap(false)
        // A quarter of the width falls inside the shape's opaque left half, so the blue picture
        // shows there; for a 200-wide output that is x 50.
        assertEquals(Color.BLUE, out.getPixel(out.width / 4, out.height / 2))
        // Three quarters of the width (x 150 at 200 wide) falls in the shape's clear half, so the
        // cut leaves alpha 0 there.
        assertEquals(0, Color.alpha(out.getPixel(out.width * 3 / 4, out.height / 2)))
        // Tapped again on the same page, the shape stays marked in the list.
        tapAt(firstShape()!!, 1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Selection is read from the item's `graft_item_isSelected` view.
        assertTrue(firstShape()!!.requireViewById<android.view.View>(com.ralsato.graft.R.id.graft_item_isSelected).isSelected)

        // Back shows and, tapped at its place, asks whether to give up the work; OK is a finger's size and opens the save page.
        val page = fragment.binding!!
        assertTrue(page.ivBack.drawable != null && page.ivBack.contentDescription.isNotBlank())
        tapAt(page.ivBack, 1000)
        idleUntil("the give-up question") { fragment.backDialog.dialog.isShowing }
        // The give-up dialog is dismissed so it does not cover OK for the next tap.
        fragment.backDialog.dismiss()
        // 44 dp in pixels at the configured density; at density 2 that is 88 px, which both sides
        // of OK must reach.
        val finger = 44 * app.resources.displayMetrics.density
        assertTrue("OK is ${page.tvConfirm1.width}x${page.tvConfirm1.height}", page.tvConfirm1.width >= finger && page.tvConfirm1.height >= finger)
        tapAt(page.tvConfirm1, 1000)
        // Tapping OK must add a `SaveFragment` to the container.
        idleUntil("the save page") { activity.supportFragmentManager.fragments.any { it is SaveFragment } }
    }
}
