package com.ralsato.account

import android.graphics.Rect
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.ViewModelProvider
import com.ralsato.account.activity.addressview.adapter.ShadowGetJsonDataUtil
import com.ralsato.account.ui.login.NewLoginActivity
import com.ralsato.account.utils.UserSession
import com.ralsato.account.viewmodel.XiaoMiPageViewModel
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.photoedit.hasText
import com.ralsato.photoedit.semanticsNodes
import com.ralsato.photoedit.waitFrames
import com.ralsato.tapAt
import java.util.concurrent.CountDownLatch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Login from the Mine tab: the profile card of a user not logged in opens the login page; with the
 * agreement ticked, a login without a phone number is refused on the page, and one with a number and
 * a password starts the login, as far as it goes here (the sign-in service is not rebuilt: the user
 * stays logged out). The login pages' own inputs (the password's eye, the SMS page's number, the
 * area-code sidebar, a Xiaomi build's agreement box) show what the user does.
 */
@RunWith(RobolectricTestRunner::class)
// CUtils' natives (the sign-in service's hidden app id) have no build here: instrumented, they answer null.
@Config(instrumentedPackages = ["com.ralsato.common_utils.CUtils"])
class MineLoginTest {
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
        ?: (ShadowToast.getLatestToast()?.view?.let { v -> v as? TextView ?: v.findViewById(android.R.id.message) })?.text?.toString()

    /** The login page, ended after the test: its loading spinner, left turning, runs the next test's frames without end. */
    private var page: ActivityController<NewLoginActivity>? = null

    @After
    fun end() {
        page?.run { pause().stop().destroy() }
    }

    @Test
    fun mineTabOpensLoginWhichRefusesAnEmptyPhone() {
        val mine = MineTab.open()
        MineTab.tap(mine, mine.getString(R.string.mine_tologin))
        val intent = shadowOf(mine).nextStartedActivity
        assertEquals(NewLoginActivity::class.java.name, intent.component!!.className)

        val login = Robolectric.buildActivity(NewLoginActivity::class.java, intent).setup().also { page = it }.get()
        MineTab.idle()
        MineTab.tick(login)
        MineTab.tap(login, login.getString(R.string.mine_login))
        assertEquals(login.getString(R.string.mine_name_error), toast())
        assertFalse(login.viewModel.uiStateFlow.value.isLoading)

        MineTab.type(login, 0, "13800000000")
        MineTab.type(login, 1, "secret1")
        assertEquals("13800000000", login.viewModel.uiStateFlow.value.loginPhone)
        // The number and password pass the page's checks and the login starts (the page shows its
        // loading state); it stops where the sign-in service is built: that service takes its address
        // from a hidden native value (CUtils.BBay), which answers null here.
        val stop = assertThrows(ExceptionInInitializerError::class.java) {
            MineTab.tap(login, login.getString(R.string.mine_login))
        }
        assertTrue(stop.cause is NullPointerException)
        assertTrue(login.viewModel.uiStateFlow.value.isLoading)
        assertFalse(UserSession.isLoggedIn())
        assertFalse(login.isFinishing)
    }

    /** QQ login on a phone without QQ: the page says so and stops there (no skip-hint dialog, no login started). */
    @Test
    fun qqLoginWithoutQqStopsAtItsToast() {
        val mine = MineTab.open()
        MineTab.tap(mine, mine.getString(R.string.mine_tologin))
        val intent = shadowOf(mine).nextStartedActivity
        val login = Robolectric.buildActivity(NewLoginActivity::class.java, intent).setup().also { page = it }.get()
        MineTab.idle()
        MineTab.tick(login)
        val dialogs = ShadowDialog.getShownDialogs().size
        MineTab.tap(login, login.getString(R.string.mine_qq))
        assertEquals(login.getString(R.string.alert_no_install_qq), toast())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertFalse(login.isFinishing)
    }

    private fun openLogin(): NewLoginActivity {
        val mine = MineTab.open()
        MineTab.tap(mine, mine.getString(R.string.mine_tologin))
        val login = Robolectric.buildActivity(NewLoginActivity::class.java, shadowOf(mine).nextStartedActivity).setup().also { page = it }.get()
        MineTab.idle()
        return login
    }

    private fun fields(login: NewLoginActivity) = semanticsNodes(login.window.decorView).filter { SemanticsActions.SetText in it.config }

    /** The eye beside the password shows the typed password (and starts no loading). */
    @Test
    fun theEyeShowsThePassword() {
        val login = openLogin()
        MineTab.type(login, 1, "secret1")
        val field = fields(login)[1].boundsInRoot
        fun shown() = fields(login)[1].config[SemanticsProperties.EditableText].text
        assertEquals("•••••••", shown())
        val eye = semanticsNodes(login.window.decorView).first { n ->
            SemanticsActions.OnClick in n.config && n.boundsInRoot.left >= field.right && n.boundsInRoot.center.y in field.top..field.bottom
        }
        eye.config[SemanticsActions.OnClick].action!!.invoke()
        // read before a frame: a loading layer, put up instead, would turn without end here
        assertTrue(login.viewModel.uiStateFlow.value.showLoginPassword)
        assertFalse(login.viewModel.uiStateFlow.value.isLoading)
        MineTab.idle()
        assertEquals("secret1", shown())
    }

    /** The SMS login page shows the number typed into it, the number its login sends. */
    @Test
    fun theSmsPageShowsTheTypedNumber() {
        val login = openLogin()
        MineTab.tick(login)
        MineTab.tap(login, login.getString(R.string.mine_sms_login))
        assertTrue(login.getString(R.string.mine_get_code) in MineTab.texts(login))
        MineTab.type(login, 0, "13900000000")
        assertEquals("13900000000", fields(login)[0].config[SemanticsProperties.EditableText].text)
        assertEquals("13900000000", login.viewModel.uiStateFlow.value.loginPhone)
    }

    /**
     * The area-code page: a sidebar letter pressed once the countries have loaded brings its countries into view, also
     * when the sidebar was touched while they loaded.
     */
    @Test
    @Config(instrumentedPackages = ["com.ralsato.account.activity.addressview.adapter.GetJsonDataUtil"], shadows = [ShadowGetJsonDataUtil::class])
    fun aSidebarLetterScrollsTheCountriesToIt() {
        val gate = CountDownLatch(1).also { ShadowGetJsonDataUtil.gate = it }
        val login = openLogin()
        val decor = login.window.decorView
        MineTab.tap(login, "+86")
        var frames = 0
        waitFrames(login, "the sidebar") { frames++ == 3 }
        fun touchZ() = tapAt(decor, box = semanticsNodes(decor).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Z" } == true }
            .boundsInWindow.run { Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt()) })
        touchZ()
        gate.countDown()
        waitFrames(login, "the countries") { hasText(decor, "阿富汗") }
        assertFalse(hasText(decor, "赞比亚"))
        touchZ()
        waitFrames(login, "the countries under Z") { hasText(decor, "赞比亚") }
    }

    /** A Xiaomi build's login page: a tap on the agreement box ticks it. */
    @Test
    fun theXiaomiPageTicksItsAgreement() {
        val mine = MineTab.open()
        DeviceBrandUtils.initBuildConfig(DeviceBrandUtils.buildConfig.copy(FLAVOR_child_channel = "xiaomi"))
        MineTab.tap(mine, mine.getString(R.string.mine_tologin))
        val login = Robolectric.buildActivity(NewLoginActivity::class.java, shadowOf(mine).nextStartedActivity).setup().also { page = it }.get()
        MineTab.idle()
        assertTrue(login.getString(R.string.one_key_login) in MineTab.texts(login))
        fun box() = semanticsNodes(login.window.decorView).first { SemanticsProperties.ToggleableState in it.config }
        box().config[SemanticsActions.OnClick].action!!.invoke()
        // read before a frame: a loading layer, put up instead, would turn without end here
        val state = ViewModelProvider(login)[XiaoMiPageViewModel::class.java].uiState.value
        assertTrue(state.isUser)
        assertFalse(state.isLoading)
        MineTab.idle()
        assertEquals(ToggleableState.On, box().config[SemanticsProperties.ToggleableState])
    }
}
