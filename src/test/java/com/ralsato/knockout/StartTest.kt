package com.ralsato.knockout

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.view.allViews
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.draft.DraftStore
import com.ralsato.album.AlbumActivity
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.repository.TemplateRepository2
import kotlinx.coroutines.runBlocking
import navigator.LinePagerIndicator
import com.ralsato.cutout.CutoutActivity
import com.ralsato.graft.BlendActivity
import com.ralsato.selnozo.IdPhotoMainActivity
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.TlsStandIn
import com.ralsato.material.api.net.ApiService
import okhttp3.OkHttpClient
import com.ralsato.knockout.ui.video.TutorialActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.net.Uri
import com.ralsato.common_utils.AppSettings
import com.ralsato.knockout.newMain.ui.search.SearchActivity
import com.ralsato.photoedit.watermark.BatchWatermarkActivity
import com.ralsato.photoedit.hasText
import com.ralsato.photoedit.semanticsNodes
import com.ralsato.photoedit.typeInto
import com.ralsato.photoedit.waitFrames
import com.ralsato.screenFaults
import com.ralsato.shot
import com.ralsato.photoedit.composeRoot
import com.ralsato.tapAt

/**
 * The start as a person meets it: the manifest's launcher activity with the manifest's
 * Application, the privacy dialog, the guide, then the main screen. Each screen reached is saved
 * as a PNG and a view tree under target/start/.
 */
@RunWith(ProvidersRunner::class)
// libpag's native player has no build for this host: instrumented (ThisCopyInstrumentor splits its
// shrunk constructors), its native calls do nothing.
@Config(application = BaseApp::class, instrumentedPackages = ["org.libpag"])
class StartTest {
    companion object {
        private const val MAIN = "com.ralsato.knockout.newMain.ui.NewMainActivity"
        private val out = File("target/start")

        /** Remote hosts the start touches (deep-link check, config) go to this machine only. */
        @BeforeClass @JvmStatic
        fun pointHostsHere() {
            // The home screen draws with RuntimeShaders, which only the hardware renderer takes.
            System.setProperty("robolectric.pixelCopyRenderMode", "hardware")
            for (scheme in listOf("http", "https")) {
                System.setProperty("$scheme.proxyHost", "127.0.0.1")
                System.setProperty("$scheme.proxyPort", "9")
            }
        }

        /** The next classes (a test's own server on this machine) connect directly again. */
        @org.junit.AfterClass @JvmStatic
        fun clearProxy() = listOf("http", "https").forEach { System.clearProperty("$it.proxyHost"); System.clearProperty("$it.proxyPort") }
    }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * A device starts each app in a new process; here the tests share one, so androidx.startup's
     * record of the Initializers already run is dropped for the next test's Application.
     */
    @After
    fun forgetStartup() {
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Compose's dispatcher may wait on a frame post an earlier test left queued. */
    @Before
    fun wakeCompose() = com.ralsato.wakeCompose()

    /** The launcher activity as the manifest declares it, started the way a launcher starts it. */
    private fun launch(): Activity {
        val declared = app.applicationInfo.className
        assertEquals(declared, app.javaClass.name)
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        intent.setClassName(app, info.targetActivity ?: info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun idle(ms: Long = 2000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    /** The privacy dialog on top of the welcome screen, saved as it shows. */
    private fun privacyDialog(): Dialog {
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull("no privacy dialog", dialog)
        assertTrue(dialog.isShowing)
        // The dialog shows at its width (300dp), its lines across it.
        val panel = dialog.findViewById<View>(id("tv_tip"))!!.parent as View
        assertEquals((300 * app.resources.displayMetrics.density).toInt(), panel.width)
        save("privacy", dialog.window!!)
        return dialog
    }

    @Test
    fun acceptingPrivacyReachesMainScreen() {
        // A cutout draft saved by an earlier run, for the drafts tab to list and reopen.
        File(DraftStore.rootDir, "cutout-100").apply { mkdirs() }.let {
            File(it, "cutout-100.knockout").writeText("""{"appVersion":"6.8.3"}""")
            File(it, "thumbnail").writeBytes(byteArrayOf(1))
        }
        val main = reachMain()
        // The VIP bar's button says its word whole, on one line.
        val join = semanticsNodes(main.window.decorView).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == app.getString(com.ralsato.common_ui.R.string.label_subscribe_now) } == true }
        val layouts = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
        join.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertTrue(layouts.single().run { lineCount == 1 && !hasVisualOverflow })
        val shown = File(out, "main.txt").readText()
        for (tab in listOf("main_home_page", "main_material_page", "main_draft_page", "main_mine_page")) {
            val label = app.getString(app.resources.getIdentifier(tab, "string", app.packageName))
            assertTrue("main screen lacks its tab $label", shown.contains("Text=[$label]"))
        }
        for (tab in listOf("main_material_page", "main_draft_page", "main_mine_page", "main_home_page")) {
            click(main.window, app.getString(app.resources.getIdentifier(tab, "string", app.packageName)))
            // The tab switch waits out its animation on the clock (a coroutine delay), not on the looper.
            repeat(8) { Thread.sleep(60); idle(250) }
            save(tab, main.window)
            if (tab == "main_material_page") {
                // The mask page's title, tapped, shows that page under the titles (the search bar hides there).
                click(main.window, app.getString(com.ralsato.album.R.string.album_mask))
                repeat(8) { Thread.sleep(60); idle(250) }
                assertTrue(shows("material_mask", main.window, R.string.home_fun_btn_sticker))
                assertFalse(File(out, "material_mask.txt").readText().contains(app.getString(R.string.search_fun_or_material)))
            }
            if (tab == "main_draft_page") {
                // A tap on the listed draft reopens it in the cutout editor.
                shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
                click(main.window, app.getString(com.ralsato.common_ui.R.string.title_cutout))
                idle()
                assertEquals(CutoutActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
            }
        }
        assertTrue("the drafts tab lists no draft", File(out, "main_draft_page.txt").readText().contains("ContentDescription=[thumbnail]"))
    }

    /** Back to the home tab from another tab, a back press closes the main screen (home is the only page left). */
    @Test
    fun backOnHomeAfterATabSwitchClosesTheMainScreen() {
        val main = reachMain()
        for (tab in listOf("main_mine_page", "main_home_page")) {
            click(main.window, app.getString(app.resources.getIdentifier(tab, "string", app.packageName)))
            repeat(8) { Thread.sleep(60); idle(250) }
        }
        (main as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue("the back press left the main screen open", main.isFinishing)
    }

    /** A launcher shortcut's action on an open screen offers the legacy home; its graft card opens the graft editor. */
    @Test
    fun shortcutOpensLegacyHome() {
        val album = Robolectric.buildActivity(AlbumActivity::class.java).setup()
        album.newIntent(Intent().putExtra("current_action", DynamicShortcutHelper.ACTION_CONTACT_US))
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        save("shortcut", dialog.window!!)
        dialog.findViewById<View>(id("tv_confirm"))!!.performClick()
        val next = shadowOf(album.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        // A stored template category gives the home its tab row, its line under the current title's words.
        runBlocking { TemplateRepository2(app).insertCategoryList(listOf(TemplateCategory("poster"))) }
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        // The stored categories reach the tab row from a background read, later in real time.
        val end = System.currentTimeMillis() + 20_000
        while (home.findViewById<View>(id("material_indicator"))!!.allViews.none { it is ClipPagerTitleView } && System.currentTimeMillis() < end) { Thread.sleep(20); idle(50) }
        save("legacy_home", home.window)
        val row = home.findViewById<View>(id("material_indicator"))!!.allViews
        val line = row.filterIsInstance<LinePagerIndicator>().single()
        val title = row.filterIsInstance<ClipPagerTitleView>().first()
        val drawn = Bitmap.createBitmap(line.width, line.height, Bitmap.Config.ARGB_8888).also { line.draw(Canvas(it)) }
            .let { b -> (0 until b.width).filter { x -> (0 until b.height).any { y -> Color.alpha(b.getPixel(x, y)) > 0 } } }
        val words = Paint().apply { textSize = title.textSize }.measureText(title.text)
        val left = title.left + (title.width - words) / 2
        assertEquals("the line's left at the words", left, drawn.first().toFloat(), 2f)
        assertEquals("the line's right at the words", left + words, drawn.last() + 1f, 2f)
        while (shadowOf(app).nextStartedActivity != null) Unit
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        var card = labelled(home.window.decorView, app.getString(R.string.home_fun_btn_graft))!!
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        idle()
        assertEquals(BlendActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    /** The first shown view under [v] that shows [text]. */
    private fun labelled(v: View, text: String): View? =
        if (v is TextView && v.text.toString() == text && v.isShown) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { labelled(g.getChildAt(it), text) } }

    /** The launcher, the accepted privacy dialog and the guide, up to the main screen, saved on the way. */
    private fun reachMain(): Activity {
        val welcome = launch()
        save("welcome", welcome.window)
        privacyDialog().findViewById<View>(id("btn_agree_privacy_policy"))!!.performClick()
        idle()
        var next = shadowOf(welcome).nextStartedActivity
        var page = 0
        while (next == null && page < 5) {
            val guideNext = welcome.findViewById<TextView>(id("btn_next")) ?: break
            save("guide${page++}", welcome.window)
            // The guide's button is labelled; its picture fits the view's height (a scale in its matrix).
            assertTrue(guideNext.text.isNotEmpty())
            if (page == 1) assertFalse(welcome.findViewById<ImageView>(id("iv_guide_1"))!!.imageMatrix.isIdentity)
            guideNext.performClick()
            idle(6000)
            next = shadowOf(welcome).nextStartedActivity
        }
        assertNotNull("the start opened no next screen", next)
        assertEquals("guide pages", 2, page)
        assertEquals(MAIN, next.component!!.className)
        // The main screen (its home screen draws with backdrop, Java 21 classes: the tests run on a JDK 21+).
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(MAIN) as Class<Activity>, next).setup().get()
        idle()
        save("main", main.window)
        return main
    }

    /**
     * A home function button opens its feature: "ID photo" opens the ID photo screen; the AI button, along the row,
     * is named as the AI cutout that it opens (the cutout's screen, which asks its album for the picture).
     */
    @Test
    fun homeButtonOpensItsFeature() {
        val main = reachMain()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        click(main.window, app.getString(R.string.home_fun_btn_id_card))
        idle()
        assertEquals(IdPhotoMainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        click(main.window, app.getString(com.ralsato.cutout.R.string.cutout_ai_cutout))
        idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(com.ralsato.ContainerActivity::class.java.name, next?.component?.className)
        Robolectric.buildActivity(com.ralsato.ContainerActivity::class.java, next).setup()
        idle()
        assertEquals(com.ralsato.album.NewAlbumActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    /** A knockout://function/... link resolves to the app's link activity, which opens the main screen on the function named. */
    @Test
    fun functionLinkOpensItsFunction() {
        // The privacy answer of an earlier start.
        AppSettings().disableShowPrivacyPolicy()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("knockout://function/id_photo")).addCategory(Intent.CATEGORY_BROWSABLE)
        val info = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(app.packageName, info.packageName)
        @Suppress("UNCHECKED_CAST")
        val welcome = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, link.setClassName(app, info.name)).setup().get()
        idle()
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(MAIN, next?.component?.className)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(MAIN) as Class<Activity>, next).setup()
        idle()
        assertEquals(IdPhotoMainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    /**
     * The main screen's search icon opens the search; "zzqxv" searched finds nothing and offers feedback; "water"
     * typed into its field lists "Batch watermark", searched shows it among the results, and a tap on it there
     * opens the batch watermark screen.
     */
    @Test
    fun typedSearchOpensTheFunctionFound() {
        val main = reachMain()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        click(main.window, "搜索")
        idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, next?.component?.className)
        val search = Robolectric.buildActivity(SearchActivity::class.java, next).setup().get()
        idle()
        // Each typed word is offered for templates, stickers and backgrounds, each row named by what it seeks.
        val sought = { word: String -> listOf("template", "sticker", "image").map { app.getString(app.resources.getIdentifier("search_hint_$it", "string", app.packageName), word) } }
        typeInto(search.window.decorView, 0, "zzqxv")
        waitFrames(search, "the rows for zzqxv") { sought("zzqxv").all { hasText(search.window.decorView, it) } }
        // The keyboard's search key: the results page, where the offered rows are no function tiles.
        val searchKey = { semanticsNodes(search.window.decorView).first { SemanticsActions.OnImeAction in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke() }
        searchKey()
        val nothing = app.getString(com.ralsato.album.R.string.sticker_not_find_want_material)
        waitFrames(search, "nothing found") { hasText(search.window.decorView, nothing) }
        // The line is drawn on the page: within the screen, and its box holds pixels of a colour not the page's ground.
        val decor = search.window.decorView
        val line = semanticsNodes(decor).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == nothing } == true }.boundsInWindow
        val shot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(android.graphics.Canvas(it)) }
        save("search_nothing", search.window)
        assertTrue("$line", line.height > 0 && line.bottom <= decor.height &&
            (line.left.toInt() until line.right.toInt()).any { x -> (line.top.toInt() until line.bottom.toInt()).any { y -> shot.getPixel(x, y) != shot.getPixel(1, line.top.toInt()) } })
        typeInto(search.window.decorView, 0, "water")
        val found = app.getString(R.string.home_fun_btn_batch_watermark)
        waitFrames(search, "the functions found") { (sought("water") + found).all { hasText(search.window.decorView, it) } }
        searchKey()
        waitFrames(search, "the results") { !hasText(search.window.decorView, sought("water")[0]) }
        save("search", search.window)
        val popular = app.getString(com.ralsato.common_utils.R.string.search_hot_fun)
        // The page's header under the results and the results' own; no tile titled so.
        assertEquals(2, semanticsNodes(search.window.decorView).count { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == popular } == true })
        click(search.window, found)
        idle()
        assertEquals(BatchWatermarkActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    /** The welcome screen that the remote launch plan [plan] opens on a first start with the privacy answer still open, its privacy question accepted. */
    private fun <T : Activity> planScreen(plan: Int, cls: Class<T>): T {
        RemoteConfigManager.applyRemoteConfig("""{"launchPlanConfig":{"launchPlan2":$plan}}""")
        // The entry count as a new process reads it (an earlier test here may have counted an entry).
        AutoOperationConfig.getEnterAppCount()
        val welcome = launch()
        idle()
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(cls.name, next?.component?.className)
        assertTrue(welcome.isFinishing)
        val screen = Robolectric.buildActivity(cls, next).setup().get()
        // The screen asks the privacy question again; accepted, as at the start.
        privacyDialog().findViewById<View>(id("btn_agree_privacy_policy"))!!.performClick()
        idle()
        while (shadowOf(screen).nextStartedActivity != null) Unit
        return screen
    }

    /** Saves what [window] shows as [name] and tells whether it shows the string [res]. */
    private fun shows(name: String, window: Window, res: Int): Boolean {
        save(name, window)
        return File(out, "$name.txt").readText().contains("Text=[${app.getString(res)}]")
    }

    /** Launch plan 1: WelcomeB's welcome page, then its three guide pages, lead on to the main screen. */
    @Test
    fun launchPlanOneGuidesToMain() {
        try {
            val screen = planScreen(1, WelcomeBActivity::class.java)
            assertTrue(shows("welcomeB", screen.window, com.ralsato.common_ui.R.string.welcome_use))
            click(screen.window, app.getString(com.ralsato.common_ui.R.string.start_experience))
            idle()
            for ((page, title) in listOf(R.string.guide_title1, R.string.guide_title2, R.string.guide_title3).withIndex()) {
                assertTrue("guide page $page", shows("welcomeB_guide$page", screen.window, title))
                assertNull(shadowOf(screen).nextStartedActivity)
                click(screen.window, app.getString(com.ralsato.common_ui.R.string.string_continue))
                idle()
            }
            assertEquals(MAIN, shadowOf(screen).nextStartedActivity?.component?.className)
        } finally {
            RemoteConfigManager.applyRemoteConfig("{}")
        }
    }

    /** Launch plan 2: WelcomeC's welcome page, its gender page and its function page lead on to the main screen. */
    @Test
    fun launchPlanTwoGuidesToMain() {
        try {
            val screen = planScreen(2, WelcomeCActivity::class.java)
            assertTrue(shows("welcomeC", screen.window, com.ralsato.common_ui.R.string.welcome_use))
            click(screen.window, app.getString(com.ralsato.common_ui.R.string.start_experience))
            idle()
            assertTrue(shows("welcomeC_gender", screen.window, R.string.guide_your_gender))
            click(screen.window, app.getString(com.ralsato.common_ui.R.string.dialog_sikp))
            idle()
            assertTrue(shows("welcomeC_functions", screen.window, R.string.guide_what_are_you_doing_here))
            assertNull(shadowOf(screen).nextStartedActivity)
            click(screen.window, app.getString(com.ralsato.common_ui.R.string.dialog_sikp))
            idle()
            assertEquals(MAIN, shadowOf(screen).nextStartedActivity?.component?.className)
        } finally {
            RemoteConfigManager.applyRemoteConfig("{}")
        }
    }

    /**
     * The home's tutorials tab lists the two tutorials that the material server (api.example, a TLS
     * stand-in on this machine) sends; a tap on one opens it in the tutorial player.
     */
    @Test
    fun tutorialsTabOpensATutorial() {
        val names = listOf("Cut out a person", "Change the sky")
        val reply = names.withIndex().joinToString(",", """{"code":"200","msg":"ok","data":[""", "]}") { (i, name) ->
            """{"id":${i + 1},"name":"$name","desc":"How to: $name","video_url":"https://api.example/v/${i + 1}.mp4",""" +
                """"video_url_dy":"https://api.example/v/${i + 1}.mp4","video_duration":30,"categoryName":"Tutorials"}"""
        }
        clearProxy()
        try {
            TlsStandIn("api-example", 443, reply).use { server ->
                // A material client that an earlier test here built trusts only the default certificates: built anew.
                ApiService.httpClient = OkHttpClient.Builder().apply { ApiService.httpClient.interceptors.forEach { addInterceptor(it) } }
                    .cache(ApiService.cache).build()
                val main = reachMain()
                click(main.window, app.getString(R.string.making_course))
                var listed = false
                for (i in 0 until 200) {
                    Thread.sleep(100)
                    idle(250)
                    save("tutorials", main.window)
                    listed = names.all { File(out, "tutorials.txt").readText().contains("Text=[$it]") }
                    if (listed) break
                }
                assertTrue("the tutorials tab lists ${names}", listed)
                assertTrue(server.requests.any { it.startsWith("POST /tutorial/findTutorialJson") })
                while (shadowOf(app).nextStartedActivity != null) Unit
                click(main.window, names[1])
                idle()
                val next = shadowOf(app).nextStartedActivity
                assertEquals(TutorialActivity::class.java.name, next?.component?.className)
                val player = Robolectric.buildActivity(TutorialActivity::class.java, next).setup().get()
                idle()
                save("tutorial", player.window)
                assertEquals(names[1], player.findViewById<TextView>(id("item_video_title"))!!.text.toString())
                assertEquals("How to: ${names[1]}", player.findViewById<TextView>(id("item_video_desc"))!!.text.toString())
                // The video opens full screen; its title and text are on the screen, their words whole.
                for (name in listOf("item_video_title", "item_video_desc")) {
                    val text = player.findViewById<TextView>(id(name))!!
                    val at = IntArray(2).also { text.getLocationInWindow(it) }
                    assertTrue(name, text.isShown && at[1] >= 0 && at[1] + text.height <= player.window.decorView.height && text.layout.getLineWidth(0) > 0)
                }
                assertTrue(player.findViewById<View>(id("iv_video_play"))!!.isShown)
                assertTrue(!player.isFinishing)
            }
        } finally {
            pointHostsHere()
        }
    }

    @Test
    fun decliningPrivacyStopsTheApp() {
        val welcome = launch()
        privacyDialog().findViewById<View>(id("btn_disagree_privacy_policy"))!!.performClick()
        idle()
        assertTrue(welcome.isFinishing)
        assertNull(shadowOf(welcome).nextStartedActivity)
    }

    /**
     * A phone of 360x740 dp, from the start by touch: the privacy dialog, the guide, each bottom tab, and what each button
     * of each tab's page opens (a screen or a dialog). On each, every shown control and text is whole, on the screen
     * and reached by a tap at its middle ([screenFaults]); each is saved under target/start/.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun screensNearTheStartShowTheirControls() {
        // A cutout draft saved by an earlier run: the drafts tab lists it, and its tap reopens it.
        File(DraftStore.rootDir, "cutout-100").apply { mkdirs() }.let {
            File(it, "cutout-100.knockout").writeText("""{"appVersion":"6.8.3"}""")
            File(it, "thumbnail").writeBytes(byteArrayOf(1))
        }
        val faults = mutableListOf<String>()
        val notes = mutableListOf<String>()
        fun look(name: String, window: Window) { save(name, window); faults += screenFaults(window, notes.also { it += "-- $name" }).map { "$name: $it" } }
        val welcome = launch()
        idle()
        val privacy = ShadowDialog.getLatestDialog()
        look("privacy", privacy.window!!)
        tapAt(privacy.findViewById(id("btn_agree_privacy_policy"))!!)
        var next = shadowOf(welcome).nextStartedActivity
        for (page in 0 until 5) {
            if (next != null) break
            look("guide$page", welcome.window)
            tapAt(welcome.findViewById(id("btn_next"))!!)
            idle(6000)
            next = shadowOf(welcome).nextStartedActivity
        }
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(MAIN) as Class<Activity>, next).setup().get()
        idle()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
            android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        // The GL ES version that a phone reports (the photo editor's GL view asks for it).
        shadowOf(app.getSystemService(android.app.ActivityManager::class.java))
            .setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val tabs = listOf("main_home_page", "main_material_page", "main_draft_page", "main_mine_page").map { app.getString(app.resources.getIdentifier(it, "string", app.packageName)) }
        for ((i, tab) in tabs.withIndex()) {
            touch(main.window, tab)
            repeat(8) { Thread.sleep(60); idle(250) }
            look("tab$i", main.window)
            // Each button of the page: what it opens (the drafts' "Manage" turns the page into a selection, without the tabs).
            val labels = semanticsNodes(main.window.decorView).mapNotNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }
                .filter { it !in tabs && it != app.getString(com.ralsato.material.R.string.manage) }.distinct()
            for (label in labels) {
                val dialog = ShadowDialog.getLatestDialog()
                if (runCatching { touch(main.window, label) }.isFailure) continue
                idle()
                val opened = shadowOf(app).nextStartedActivity
                val name = "tab$i-" + label.filter { it.isLetterOrDigit() }.take(24)
                if (opened?.component != null && opened.component!!.packageName == app.packageName) {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        val screen = Robolectric.buildActivity(Class.forName(opened.component!!.className) as Class<Activity>, opened).setup()
                        idle()
                        look(name + "-" + opened.component!!.shortClassName.substringAfterLast('.'), screen.get().window)
                        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { look("$name-dialog", it.window!!); it.dismiss() }
                        runCatching { screen.pause().stop().destroy() }
                    } catch (e: Throwable) {
                        faults += "$name: ${opened.component!!.className} did not open: $e"
                    }
                } else ShadowDialog.getLatestDialog()?.takeIf { it !== dialog && it.isShowing }?.let { look("$name-dialog", it.window!!); it.dismiss() }
                while (shadowOf(app).nextStartedActivity != null) Unit
                idle()
            }
        }
        File(out, "notes.txt").writeText(notes.joinToString("\n"))
        assertEquals("", faults.joinToString("\n"))
    }

    /** Touches the Compose element that shows [label] at its middle through its window. */
    private fun touch(window: Window, label: String) {
        val box = node(window, label).boundsInWindow
        tapAt(composeRoot(window.decorView)!! as View, box = android.graphics.Rect(box.left.toInt(), box.top.toInt(), box.right.toInt(), box.bottom.toInt()))
    }

    /** Clicks the Compose element that shows [label] (a word, or an icon's description), as a tap on it does. */
    private fun click(window: Window, label: String) {
        val node = node(window, label)
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The clickable Compose element that shows [label], brought into sight along its row. */
    private fun node(window: Window, label: String): SemanticsNode {
        fun compose(v: View): ViewRootForTest? =
            v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { compose(g.getChildAt(it)) } }
        fun find(n: SemanticsNode): List<SemanticsNode> =
            (if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true) listOf(n) else emptyList()) +
                n.children.flatMap { find(it) }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        val root = compose(window.decorView)!!
        // A button out of sight along its row is brought in by swiping the row, as a finger does.
        for (swipe in 0 until 30) {
            if (find(root.semanticsOwner.unmergedRootSemanticsNode).isNotEmpty()) break
            all(root.semanticsOwner.unmergedRootSemanticsNode).filter { SemanticsProperties.HorizontalScrollAxisRange in it.config && SemanticsActions.ScrollBy in it.config }
                .forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(150f, 0f) }
            idle(100)
            root.measureAndLayoutForTest()
        }
        // The lowest one shown: the bottom bar's tab where a page shows the same word.
        var node = find(root.semanticsOwner.unmergedRootSemanticsNode)
            .maxByOrNull { it.boundsInRoot.top } ?: error("no $label shown")
        while (SemanticsActions.OnClick !in node.config) node = node.parent ?: error("$label takes no click")
        return node
    }

    /** Saves what [window] shows: a PNG and its view tree (Compose semantics included). */
    private fun save(name: String, window: Window) {
        out.mkdirs()
        val root = window.decorView
        val bitmap = shot(window)
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "$name.txt").writeText(StringBuilder().also { tree(root, "", it) }.toString())
    }

    private fun tree(v: View, indent: String, sb: StringBuilder) {
        val idName = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        sb.append(indent).append(v.javaClass.name)
        if (idName != null) sb.append(" #").append(idName)
        sb.append(" [${v.left},${v.top} ${v.width}x${v.height}]")
        if (v.visibility != View.VISIBLE) sb.append(" hidden")
        if (v is TextView && v.text.isNotEmpty()) sb.append(" \"").append(v.text).append('"')
        sb.append('\n')
        if (v is ViewRootForTest) semantics(v.semanticsOwner.unmergedRootSemanticsNode, "$indent  ", sb)
        if (v is ViewGroup) for (i in 0 until v.childCount) tree(v.getChildAt(i), "$indent  ", sb)
    }

    private fun semantics(node: SemanticsNode, indent: String, sb: StringBuilder) {
        val b = node.boundsInRoot
        sb.append(indent).append("semantics [${b.left.toInt()},${b.top.toInt()} ${b.width.toInt()}x${b.height.toInt()}]")
        node.config.forEach { (key, value) -> sb.append(' ').append(key.name).append('=').append(value) }
        sb.append('\n')
        node.children.forEach { semantics(it, "$indent  ", sb) }
    }
}
