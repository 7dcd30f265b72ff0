package com.ralsato.account

import android.widget.TextView
import com.ralsato.account.ui.login.NewLoginActivity
import com.ralsato.account.utils.UserSession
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
 * stays logged out).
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
}
