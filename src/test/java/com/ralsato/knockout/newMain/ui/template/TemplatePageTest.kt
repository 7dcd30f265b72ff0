package com.ralsato.knockout.newMain.ui.template

import android.app.Application
import android.content.Intent
import android.graphics.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.ralsato.TlsStandIn
import com.ralsato.common_utils.AppSettings
import com.ralsato.knockout.R
import com.ralsato.knockout.newMain.ui.NewMainActivity
import com.ralsato.material.api.net.ApiService
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.repository.TemplateRepository
import com.ralsato.material.repository.TemplateRepository2
import com.ralsato.photoedit.composeRoot
import com.ralsato.photoedit.semanticsNodes
import com.ralsato.photoedit.waitFrames
import com.ralsato.tapAt
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Whether a node or one below it shows a word or an icon (a grid's pictures show neither). */
internal fun SemanticsNode.shows(): Boolean =
    SemanticsProperties.Text in config || SemanticsProperties.ContentDescription in config || children.any { it.shows() }

/**
 * TemplateActivity, opened as the templates tab's "More" opens it, lists the templates that the material
 * server (api.example, a TLS stand-in on this machine) sends for its category.
 */
@RunWith(com.ralsato.knockout.ProvidersRunner::class)
// A sandbox of its own: the material service (RemoteMaterialRepository.api) keeps the client of its first use,
// which in a shared sandbox is an earlier test's and trusts no stand-in.
// libpag's native player (on the home screen) has no build for this host: instrumented, its native calls do nothing.
@Config(application = com.ralsato.knockout.BaseApp::class, instrumentedPackages = ["com.ralsato.material.repository.RemoteMaterialRepository", "org.libpag"])
class TemplatePageTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun templatePageListsTheServedTemplates() {
        com.ralsato.wakeCompose()
        val ids = listOf("t1", "t2", "t3")
        val templates = ids.joinToString(",", "[", "]") {
            """{"id":"$it","categoryId":"","sequence":0,"backgroundwidth":400,"backgroundheight":100,"coverurl":"$it.png","isRecommend":false,"viewNum":0}"""
        }
        TlsStandIn("api-example", 443, """{"code":"200","msg":"ok","data":{"holiday":$templates}}""").use { server ->
            ApiService.httpClient = OkHttpClient.Builder().apply { ApiService.httpClient.interceptors.forEach { addInterceptor(it) } }
                .cache(ApiService.cache).build()
            val more = Intent(app, TemplateActivity::class.java).putExtra("template_category", TemplateCategory(en = "Holiday", ch = "Holiday"))
            val page = Robolectric.buildActivity(TemplateActivity::class.java, more).setup().get()
            // The grid's templates: the clickable pictures, with no word or icon on them.
            waitFrames(page, "the served templates") {
                semanticsNodes(page.window.decorView).count { SemanticsActions.OnClick in it.config && !it.shows() } == ids.size
            }
            assertTrue(server.requests.any { it.startsWith("POST /templateUp/findTemplateJson") })
            // The back icon is a bitmap, which Compose's painterResource loads.
            assertTrue(semanticsNodes(page.window.decorView).any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Back") == true })
        }
        // The template store's locale check reaches WorkManager, which the manifest's startup block starts: a
        // first start has no stored locale, so the template data is cleared and the pending update work cancelled.
        assertTrue(runBlocking { TemplateRepository.updateLocale(TemplateRepository2(app)) })
    }

    /**
     * The template service serving no categories, the bottom bar, tapped at its tabs, leads from the templates tab to
     * drafts, mine and home, each page shown in place of the last.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun bottomBarLeavesTemplatesWithNoCategories() {
        com.ralsato.wakeCompose()
        // The privacy answer of an earlier start.
        AppSettings().disableShowPrivacyPolicy()
        TlsStandIn("api-example", 443, """{"code":"200","msg":"ok","data":{"TemplateCategory":[],"TemplateOperations":[],"TemplateLatest":[]}}""").use { server ->
            ApiService.httpClient = OkHttpClient.Builder().apply { ApiService.httpClient.interceptors.forEach { addInterceptor(it) } }
                .cache(ApiService.cache).build()
            val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
            val decor = main.window.decorView
            fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
            // Frames on a running clock (a tab switch waits out its animation on a coroutine delay); the screen settles first.
            fun frames() = repeat(30) { Thread.sleep(20); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); composeRoot(decor)!!.measureAndLayoutForTest() }
            frames()
            val pages = listOf(R.string.main_material_page to R.string.search_fun_or_material, R.string.main_draft_page to com.ralsato.material.R.string.sticker_mine_empty,
                R.string.main_mine_page to com.ralsato.account.R.string.mine_unlogin, R.string.main_home_page to R.string.home_fun_cutout_red_title).map { (tab, word) -> app.getString(tab) to app.getString(word) }
            for ((tab, word) in pages) {
                var node = semanticsNodes(decor).filter { tab in texts(it) }.maxBy { it.boundsInWindow.top }
                while (SemanticsActions.OnClick !in node.config) node = node.parent!!
                tapAt(decor, box = node.boundsInWindow.run { Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt()) })
                frames()
                val shown = semanticsNodes(decor).flatMap { texts(it) }
                assertEquals(tab, listOf(word), pages.map { it.second }.filter { it in shown })
            }
            assertTrue(server.requests.any { it.startsWith("POST /templateUp/findClassJson") })
        }
    }

    /**
     * The template service serving a "Poster" category (findClassJson) and its two templates (findTemplateJson, keyed by
     * the lowercased category as TemplateRoomRepositoryImpl reads it), the templates tab's Poster row draws both cells
     * inside the screen, each on its grey ground (the covers don't load here).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun posterRowDrawsItsCells() {
        com.ralsato.wakeCompose()
        AppSettings().disableShowPrivacyPolicy()
        val ok = """{"code":"200","msg":"ok","data":"""
        val classes = ok + """{"TemplateCategory":[{"en":"Poster","ch":"Poster","index":0}],"TemplateOperations":[],"TemplateLatest":[]}}"""
        val templates = ok + listOf("p1", "p2").joinToString(",", "{\"poster\":[", "]}}") {
            """{"id":"$it","categoryId":"","sequence":0,"backgroundwidth":300,"backgroundheight":400,"coverurl":"$it.png","isRecommend":false,"viewNum":0}"""
        }
        TlsStandIn("api-example", 443, "{}", mapOf("/templateUp/findClassJson" to classes.toByteArray(),
            "/templateUp/findTemplateJson" to templates.toByteArray()), line = { "${it.requestMethod} ${it.requestURI}" }).use { server ->
            ApiService.httpClient = OkHttpClient.Builder().apply { ApiService.httpClient.interceptors.forEach { addInterceptor(it) } }
                .cache(ApiService.cache).build()
            val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
            val decor = main.window.decorView
            fun frames() = repeat(30) { Thread.sleep(20); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); composeRoot(decor)!!.measureAndLayoutForTest() }
            frames()
            val tab = app.getString(R.string.main_material_page)
            var node = semanticsNodes(decor).filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == tab } }.maxBy { it.boundsInWindow.top }
            while (SemanticsActions.OnClick !in node.config) node = node.parent!!
            tapAt(decor, box = node.boundsInWindow.run { Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt()) })
            // The row's cells: clickable pictures with no word, under the "Poster" title, inside the 360x640dp screen.
            fun cells() = semanticsNodes(decor).filter { SemanticsActions.OnClick in it.config && !it.shows() && it.boundsInWindow.width > 0 &&
                it.boundsInWindow.top >= 0 && it.boundsInWindow.bottom <= decor.height && it.boundsInWindow.right <= decor.width }
            // Frames as above (the home page's shader takes no software canvas), up to 20 s.
            val end = System.currentTimeMillis() + 20_000
            while (cells().size != 2) {
                assertTrue("the Poster row's two cells: ${cells().map { it.boundsInWindow }} ${server.requests.map { it.substringBefore('?') }}",
                    System.currentTimeMillis() < end)
                frames()
            }
            assertTrue(server.requests.any { it.startsWith("POST /templateUp/findTemplateJson") && "fields=poster" in it })
            val shot = android.graphics.Bitmap.createBitmap(decor.width, decor.height, android.graphics.Bitmap.Config.ARGB_8888)
            android.view.PixelCopy.request(main.window, shot, {}, android.os.Handler(android.os.Looper.getMainLooper()))
            java.io.File("target/templates").mkdirs()
            java.io.File("target/templates/poster_row.png").outputStream().use { shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            for (cell in cells()) {
                val c = cell.boundsInWindow.center
                assertEquals("the ground at ${cell.boundsInWindow}", android.graphics.Color.LTGRAY, shot.getPixel(c.x.toInt(), c.y.toInt()))
            }
        }
    }
}
