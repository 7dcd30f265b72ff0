package com.ralsato.album

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.blankj.utilcode.util.Utils
import com.ralsato.knockout.MaterialType
import com.ralsato.material.api.net.ApiService
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.repository.MaterialRepository2
import com.ralsato.public_component.initializer.PublicInitializer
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
// A sandbox of its own: the material API client is built once per sandbox, and this test points it at its server first.
@Config(instrumentedPackages = ["com.ralsato.material.api.net"])
class MaterialActivityTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        val base = "http://127.0.0.1:${address.port}"
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val categories = """{"code":"200","msg":"ok","data":[{"className":"sky","classNameUrl":"","names":"{\"en\":\"Sky\"}","index":0,"updateTime":"1"}]}"""
        val pictures = """{"code":"200","msg":"ok","data":{"sky":[{"id":7,"small":"$base/s7/","big":"$base/b7/","viewNum":0,"isLock":false}]}}"""
        createContext("/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/background/findClassJson" -> categories.toByteArray()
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

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 800) {
            // The screen's delay(...) waits on the looper's clock, which moves only when told.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun fetchedBackgroundIsListedAndHandedToTheCaller() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Utils.init(app)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        MMKV.initialize(app)
        AppInitializer.getInstance(app).initializeComponent(PublicInitializer::class.java)
        ApiService.httpClient = ApiService.httpClient.newBuilder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(server.address.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()

        var picked: ImageBean? = null
        ComponentNavigator.openBackgroundActivity(false) { _, result -> picked = result.getDataItemWithNoKey() }
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(MaterialActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // The category arrives, its page opens; a pull to refresh fetches its pictures.
        fun page() = activity.supportFragmentManager.fragments.filterIsInstance<MaterialFragment>().singleOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<MaterialItemFragment>()?.singleOrNull()
        idleUntil { page()?.adapter != null }
        val page = page()!!
        page.onRefresh(page.binding.smartRefresh)
        val list = page.binding.rvStick
        fun stored() = runBlocking { MaterialRepository2(app).getMaterials(MaterialType.BACKGROUND.name, "sky") }.map { it.categoryId to it.id }
        // The list shows the fetched pictures (in place of its empty placeholders); the store writes them on its own thread.
        idleUntil { page.adapter!!.data.any { it is ImageBean && !it.isEmpty() } && stored().isNotEmpty() }
        assertEquals(listOf("sky" to 7), stored())

        val position = page.adapter!!.data.indexOfFirst { it is ImageBean && !it.isEmpty() }
        // A row being rebound (the stored list arriving again) has no adapter position, and its click is dropped.
        idleUntil { !list.hasPendingAdapterUpdates() && list.findViewHolderForAdapterPosition(position)?.bindingAdapterPosition == position }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleUntil { picked != null }

        assertEquals(7, picked!!.materialBean!!.id)
        assertTrue(picked!!.materialBean!!.saveFile.exists())
        assertTrue(activity.isFinishing)
    }
}
