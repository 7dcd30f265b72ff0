/*
 * Drives the help-me flow end to end under Robolectric. It sets up the app's libraries, opens
 * HelpMeActivity from the intent the component navigator started, and checks that each visible
 * label is non-empty and sized. It then taps the customer-service button and reaches the Compose
 * form through its semantics tree to pick a type chip, fill both fields and submit. Finally it
 * checks the single recorded request and the success toast. The helpers walk views and semantics
 * trees, and idleUntil steps the main looper until a condition holds.
 */
package com.ralsato.public_component.helpme

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import app.config4.ComponentNavigator
import com.blankj.utilcode.util.Utils
import com.ralsato.TlsStandIn
import com.ralsato.public_component.R
import com.ralsato.public_component.initializer.PublicInitializer
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * "Help me retouch": the component opens the help page, which shows its rows and buttons with their words;
 * its customer-service button, tapped at its place, opens the request form alone, and the typed description and contact are posted, under the type chip tapped, to the feedback
 * service at its fixed address (https://api.example/, which build/hosts points here): a TLS stand-in
 * with a test certificate for that name, which the test trusts.
 */
@RunWith(RobolectricTestRunner::class)
class HelpMeActivityTest {
    /**
     * Depth-first search for the first view that implements ViewRootForTest, which is the Compose
     * host. A view is checked before its children, and null comes back when none matches.
     */
    private fun rootOf(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rootOf(g.getChildAt(it)) } }

    /**
     * Flattens a semantics subtree in pre-order: a root with two leaf children gives root, first
     * child, second child.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Returns quietly at the deadline, so a timeout surfaces only through the caller's next
     * assertion. Each round advances 50 ms of looper time and sleeps 20 ms of real time so other
     * threads can make progress.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Pre-order list of a view and all its descendants.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun typedRequestIsPostedToTheFeedbackService() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        com.ralsato.wakeCompose()
        Utils.init(app)
        com.ralsato.common_utils.BaseApp().onCreate(app)
        com.ralsato.material.BaseApp.context = app
        AppInitializer.getInstance(app).initializeComponent(PublicInitializer::class.java)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the internet capability, so connectivity checks see a usable
        // connection.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        // The service: TLS with the test key for api.example; each request kept as its line and body.
        val server = TlsStandIn("api-example", 443, """{"code":200}""")
        val requests = server.requests
        try {
            ComponentNavigator.openHelpMe("test")
            // openHelpMe only records the started intent. Building the activity from
            // nextStartedActivity gives it that intent and its extras.
            val activity = Robolectric.buildActivity(HelpMeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val page = activity.supportFragmentManager.fragments.filterIsInstance<HelpMePayFragment>().single()
            val button = page.binding!!.stvBtnCustomService
            // tapAt aims at the button's on-screen place, so it must be shown and laid out with a
            // width first.
            idleUntil { button.isShown && button.width > 0 }
            for (text in views(page.requireView()).filterIsInstance<TextView>().filter { it.isShown })
                // The failure message names the view's resource entry, or null when the id has
                // none.
                assertTrue("${runCatching { text.resources.getResourceEntryName(text.id) }.getOrNull()} \"${text.text}\" ${text.width}x${text.height}", text.text.isNotBlank() && text.width > 0 && text.height > 0)
            com.ralsato.tapAt(button)

            // This is recomputed on each call because the Compose tree changes. It is empty until
            // a Compose root exists, and fields are recognised by their SetText action.
            fun textFields() = rootOf(activity.window.decorView)?.let { root -> nodes(root.semanticsOwner.unmergedRootSemanticsNode) }
                ?.filter { SemanticsActions.SetText in it.config }.orEmpty()
            // Pre-order puts the description field first and the contact field second, and the two
            // SetText calls below rely on that order.
            idleUntil { textFields().size == 2 }
            val fields = textFields()
            // The form shows alone (the page under it hidden); its type chips stand side by side, and the one tapped at
            // its place is the type sent.
            assertFalse(page.requireView().isShown)
            fun chip(label: String) = nodes(rootOf(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
                .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }.boundsInWindow
            // The labels come from string resources help_me_type_of_image_editing1 to 4, so
            // chips[1] is type 2, which the content check expects.
            val chips = (1..4).map { chip(app.getString(app.resources.getIdentifier("help_me_type_of_image_editing$it", "string", app.packageName))) }
            // Each chip has height, ends within the window width, and ends at or before the next
            // chip's left edge.
            assertTrue("$chips", chips.all { it.height > 0 && it.right <= activity.window.decorView.width } && chips.zipWithNext().all { (a, b) -> a.right <= b.left })
            val cutout = chips[1]
            com.ralsato.tapAt(activity.window.decorView, 0, android.graphics.Rect(cutout.left.toInt(), cutout.top.toInt(), cutout.right.toInt(), cutout.bottom.toInt()))
            fields[0].config[SemanticsActions.SetText].action!!(AnnotatedString("make the sky blue"))
            fields[1].config[SemanticsActions.SetText].action!!(AnnotatedString("me@mail.example"))
            // Gives Compose time to take the new text before submit is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val submit = app.getString(R.string.submit_immediately)
            nodes(rootOf(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
                .first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == submit } == true }
                .config[SemanticsActions.OnClick].action!!()

            val success = app.getString(com.ralsato.material.R.string.feedback_success)
            fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
            // Waits for both the request and the success toast. The next line then requires
            // exactly one request.
            idleUntil { requests.isNotEmpty() && toastText() == success }
            assertEquals("toast: ${toastText()}", 1, requests.size)
            // A recorded request is its request line, a newline, then the body. Limit 2 keeps a
            // body that itself contains newlines whole.
            val (line, body) = requests.single().split("\n", limit = 2)
            assertEquals("POST /feedback/api/save", line)
            val sent = JSONObject(body)
            // The content is the chosen type's label inside 【】, then " & ", then the description.
            assertEquals("【${app.getString(R.string.help_me_type_of_image_editing2)}】 & make the sky blue", sent.getString("content"))
            assertEquals("me@mail.example", sent.getString("contact"))
            assertEquals(success, toastText())
        } finally {
            // Closing in finally frees the server even when an assertion fails.
            server.close()
        }
    }
}
