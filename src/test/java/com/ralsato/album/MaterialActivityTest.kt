package com.ralsato.album

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.blankj.utilcode.util.Utils
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.net.ApiService
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.repository.MaterialRepository2
import com.ralsato.public_component.initializer.PublicInitializer
import com.ralsato.tapAt
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
import com.zenrazo.material.MaterialFragment
import com.zenrazo.material.MaterialItemFragment
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.Config

/**
 * The background picker: the categories and pictures the material server sends are stored in Room
 * and listed; the picture tapped is downloaded and handed back to the caller of the component.
 * The material server is a stand-in on this machine, which the API client is pointed at.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the material API client is built once per sandbox; its interceptor sends each request to the running test's server (port).
@Config(instrumentedPackages = ["com.ralsato.material.api.net"], qualifiers = "w360dp-h640dp")
class MaterialActivityTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        val base = "http://127.0.0.1:${address.port}"
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val categories = """{"code":"200","msg":"ok","data":[{"className":"sky","classNameUrl":"","names":"{\"en\":\"Sky\"}","index":0,"updateTime":"1"}]}"""
        val pictures = """{"code":"200","msg":"ok","data":{"sky":[{"id":7,"small":"$base/s7/","big":"$base/b7/","viewNum":0,"isLock":false},{"id":8,"small":"$base/s8/","big":"$base/b8/","viewNum":0,"isLock":false}]}}"""
        createContext("/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/background/findClassJson", "/mask/findClassJson" -> categories.toByteArray() // the sticker picker's categories (MaterialRepository.requestNetMaterialCategories)
                "/background/findBackgroundJson" -> pictures.toByteArray()
                else -> png
            }
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    companion object {
        /** This test's server: the material API client, built once per sandbox, keeps the first test's interceptor. */
        @Volatile var port = 0
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 800) {
            // The screen's delay(...) waits on the looper's clock, which moves only when told.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** The picker as [open] opens it through its component, its API client pointed at the stand-in server. */
    private fun opened(open: () -> Unit): MaterialActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        MMKV.initialize(app)
        AppInitializer.getInstance(app).initializeComponent(PublicInitializer::class.java)
        port = server.address.port
        ApiService.httpClient = ApiService.httpClient.newBuilder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        open()
        shadowOf(Looper.getMainLooper()).idle()
        return Robolectric.buildActivity(MaterialActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    @Test
    fun fetchedBackgroundIsListedAndHandedToTheCaller() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var picked: ImageBean? = null
        val activity = opened { ComponentNavigator.openBackgroundActivity(false) { _, result -> picked = result.getDataItemWithNoKey() } }

        // The category arrives and its page opens.
        fun page() = activity.supportFragmentManager.fragments.filterIsInstance<MaterialFragment>().singleOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<MaterialItemFragment>()?.singleOrNull()
        idleUntil { page()?.adapter != null }
        val page = page()!!
        val list = page.binding.rvStick
        fun stored() = runBlocking { MaterialRepository2(app).getMaterials(MaterialType.BACKGROUND.name, "sky") }.map { it.categoryId to it.id }
        // The page's own load fetches the pictures the store lacks: the list shows them (in place of its blank placeholders);
        // the store writes them on its own thread first.
        fun shown(id: Int) = page.adapter!!.data.indexOfFirst { (it as? ImageBean)?.materialBean?.id == id }
        idleUntil { shown(8) >= 0 && stored().size == 2 }
        assertEquals(listOf("sky" to 7, "sky" to 8), stored())

        // Each cell laid out as a user sees it: bound at its place (a row being rebound drops its tap), its picture drawn.
        val cells = listOf(shown(7), shown(8))
        fun cell(position: Int) = list.findViewHolderForAdapterPosition(position)?.takeIf { it.bindingAdapterPosition == position }?.itemView
        val root = activity.window.decorView
        fun screen() = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(android.graphics.Canvas(it)) }
        fun centre(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Point(it[0] + v.width / 2, it[1] + v.height / 2) }
        idleUntil {
            !list.hasPendingAdapterUpdates() && !list.isLayoutRequested && cells.all { cell(it) != null } &&
                screen().let { s -> cells.all { centre(cell(it)!!).let { p -> s.getPixel(p.x, p.y) == Color.RED } } }
        }
        val screen = screen()
        val (a, b) = cells.map { box(cell(it)!!) }
        assertTrue("$a, $b", a.top == b.top && b.left >= a.right && Rect(0, 0, root.width, root.height).contains(b))
        for (r in listOf(a, b)) assertEquals("$r", Color.RED, screen.getPixel(r.centerX(), r.centerY()))
        // The title and the category tab read, clear of the search and feedback controls.
        val title = box(activity.binding.headTvSticker)
        for (v in listOf(activity.binding.ivSearch, activity.binding.tvStickerFeedback, activity.binding.sivBack)) {
            assertTrue("$title, ${box(v)}", !Rect.intersects(title, box(v)) && v.isShown)
        }
        activity.binding.headTvSticker.let { assertTrue("${it.text} in $title", it.text.isNotEmpty() && title.width() >= it.paint.measureText(it.text.toString())) }
        val tab = activity.requireViewById<RecyclerView>(R.id.rv_stick_menu).getChildAt(0).requireViewById<TextView>(com.ralsato.material.R.id.tv_category)
        assertTrue("${tab.text} at ${box(tab)}", tab.text == "Sky" && box(tab).width() >= tab.paint.measureText("Sky"))

        tapAt(cell(cells[0])!!)
        idleUntil { picked != null }

        assertEquals(7, picked!!.materialBean!!.id)
        assertTrue(picked!!.materialBean!!.saveFile.exists())
        assertTrue(activity.isFinishing)
    }

    /** The sticker picker: its title reads, and its tabs, the leading Mine and the fetched category, read. */
    @Test
    fun stickerPickerTabsRead() {
        val activity = opened { ComponentNavigator.openStickers { _, _ -> } }
        val menu = activity.requireViewById<RecyclerView>(R.id.rv_stick_menu)
        idleUntil { menu.childCount == 2 && !menu.isLayoutRequested }
        val tabs = (0 until 2).map { menu.getChildAt(it).requireViewById<TextView>(com.ralsato.material.R.id.tv_category) }
        for (tab in tabs) assertTrue("${tab.text} at ${box(tab)}", tab.isShown && box(tab).width() >= tab.paint.measureText(tab.text.toString()))
        assertEquals(listOf("Mine", "Sky"), tabs.map { it.text.toString() })
        assertEquals("Stickers", activity.binding.headTvSticker.text.toString())
    }
}
