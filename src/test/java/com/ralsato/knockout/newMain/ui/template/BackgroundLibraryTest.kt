package com.ralsato.knockout.newMain.ui.template

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.billy.cc.core.component.CCUtil
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.graft.BlendActivity
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.ProvidersRunner
import com.ralsato.knockout.newMain.ui.FeatureType
import com.ralsato.knockout.newMain.ui.FeatureTypeInfo
import com.ralsato.knockout.newMain.ui.NewMainActivity
import com.ralsato.knockout.newMain.ui.NewMainFunHelper
import com.ralsato.material.api.net.ApiService
import com.ralsato.photoedit.composeRoot
import com.ralsato.photoedit.semanticsNodes
import com.ralsato.photoedit.waitFrames
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The background library, opened by the home screen's Background button: its grid lists the two
 * backgrounds that the material server (a stand-in on this machine) serves, and the one tapped is
 * downloaded and handed to the graft editor as its background.
 */
@RunWith(ProvidersRunner::class)
// A sandbox of its own: the material API client is built once per sandbox, and this test points it at its server
// first. libpag's native player (on the home screen) has no build for this host: instrumented, its native calls do nothing.
@Config(application = BaseApp::class, instrumentedPackages = ["com.ralsato.material.api.net", "org.libpag"])
class BackgroundLibraryTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun png(color: Int) = ByteArrayOutputStream().also {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        val base = "http://127.0.0.1:${address.port}"
        val categories = """{"code":"200","msg":"ok","data":[{"className":"sky","classNameUrl":"","names":"{\"en\":\"Sky\"}","index":0,"updateTime":"1"}]}"""
        val pictures = """{"code":"200","msg":"ok","data":{"sky":[{"id":7,"small":"$base/s7/","big":"$base/red/","viewNum":0,"isLock":false},""" +
            """{"id":8,"small":"$base/s8/","big":"$base/blue/","viewNum":0,"isLock":false}]}}"""
        createContext("/") { exchange ->
            val body = when (exchange.requestURI.path) {
                "/background/findClassJson" -> categories.toByteArray()
                "/background/findBackgroundJson" -> pictures.toByteArray()
                "/red/" -> png(Color.RED)
                "/blue/" -> png(Color.BLUE)
                // No thumbnails: the grid shows its placeholder in their place.
                else -> ByteArray(0)
            }
            exchange.sendResponseHeaders(if (body.isEmpty()) 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    /** The grid's pictures: the clickable elements below the served category's tab ("Sky") that show no text or icon. */
    private fun pictures(activity: Activity): List<SemanticsNode> {
        val nodes = activity.window.decorView.takeIf { composeRoot(it) != null }?.let { semanticsNodes(it) }.orEmpty()
        val tabs = nodes.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Sky" } == true } ?: return emptyList()
        return nodes.filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.top >= tabs.boundsInRoot.bottom && !it.shows() }
    }

    @Test
    fun homeBackgroundListsServedBackgroundsAndHandsTheTappedOneToTheGraft() {
        com.ralsato.wakeCompose()
        // Frames at their own times: unpaused, each vsync moves the clock on itself, and the pictures' loading shimmer
        // (an endless animation) would keep the looper's idle from ever reaching its end.
        ShadowChoreographer.setPaused(true)
        // The material server's address, here.
        ApiService.httpClient = ApiService.httpClient.newBuilder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host("127.0.0.1").port(server.address.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        // The privacy answer of an earlier start.
        AppSettings().disableShowPrivacyPolicy()

        val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The home's Background button, as its click hands it on (the button sits out of sight along its row).
        NewMainFunHelper.handleFunction(main, FeatureTypeInfo(FeatureType.FunBackground, "首页的图标", "首页_"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val open = shadowOf(app).nextStartedActivity
        val library = Robolectric.buildActivity(NewMaterialActivity::class.java, open).setup().get()

        waitFrames(library, "the served backgrounds") { pictures(library).size == 2 }
        pictures(library).minBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
        var next: Intent? = null
        waitFrames(library, "the graft editor") { shadowOf(app).nextStartedActivity?.also { next = it } != null }

        assertEquals(BlendActivity::class.java.name, next!!.component!!.className)
        val editor = Robolectric.buildActivity(BlendActivity::class.java, next).get()
        val background = CCUtil.getNavigateParam<ImageParcelable?>(editor, "is_graft_BG", null)!!
        assertEquals(Color.RED, BitmapFactory.decodeFile(background.path).getPixel(4, 4))
    }
}
