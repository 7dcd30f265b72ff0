package com.ralsato.account

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.navigation3.runtime.NavKey
import app.config4.ComponentNavigator
import com.ralsato.knockout.NavigatorLocals
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.DeviceBrandUtils
import com.tencent.mmkv.MMKV
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The Mine tab as the main screen shows it: the account module started as the app starts it, and the
 * tab's content taken from the UserCenter component (ComponentNavigator.getMinePageCompose, as the main
 * screen's Mine entry does), hosted in an activity. Taps and typing go through the Compose semantics, as a touch does.
 */
object MineTab {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun startAccount() {
        DeviceBrandUtils.initBuildConfig(AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "1.0", payChan = "umeng", languageChan = "china", mktChan = "ali"
        ))
        com.blankj.utilcode.util.Utils.init(app)
        MMKV.initialize(app)
        com.ralsato.material.BaseApp.context = app
        com.ralsato.common_utils.BaseApp().onCreate(app)
        androidx.startup.AppInitializer.getInstance(app)
            .initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
    }

    fun open(): AppCompatActivity {
        startAccount()
        com.ralsato.wakeCompose()
        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ComponentNavigator.initMinePage(main)
        val tab = ComponentNavigator.getMinePageCompose()
        // the main screen provides its tab navigator to the tab's content
        main.setContent { CompositionLocalProvider(NavigatorLocals.LocalNavigator provides { _: NavKey -> }) { tab.Content() } }
        idle()
        return main
    }

    fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun root(activity: Activity): SemanticsNode {
        fun compose(v: View): ViewRootForTest? =
            v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { compose(g.getChildAt(it)) } }
        return compose(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /** The texts the screen shows. */
    fun texts(activity: Activity): List<String> =
        all(root(activity)).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the lowest element that shows [label] (or the element around it that takes the tap). */
    fun tap(activity: Activity, label: String) {
        var node = all(root(activity)).filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
            .maxByOrNull { it.boundsInRoot.top } ?: error("no $label shown in ${texts(activity)}")
        while (SemanticsActions.OnClick !in node.config) node = node.parent ?: error("$label takes no tap")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Ticks the first check box. */
    fun tick(activity: Activity) {
        val box = all(root(activity)).first { SemanticsProperties.ToggleableState in it.config }
        box.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [text] into the [index]th text field. */
    fun type(activity: Activity, index: Int, text: String) {
        val field = all(root(activity)).filter { SemanticsActions.SetText in it.config }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }
}
