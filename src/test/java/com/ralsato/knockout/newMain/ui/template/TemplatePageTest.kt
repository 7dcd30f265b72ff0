package com.ralsato.knockout.newMain.ui.template

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.ralsato.TlsStandIn
import com.ralsato.material.api.net.ApiService
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.repository.TemplateRepository
import com.ralsato.material.repository.TemplateRepository2
import com.ralsato.photoedit.semanticsNodes
import com.ralsato.photoedit.waitFrames
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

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
@Config(application = com.ralsato.knockout.BaseApp::class, instrumentedPackages = ["com.ralsato.material.repository.RemoteMaterialRepository"])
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
}
