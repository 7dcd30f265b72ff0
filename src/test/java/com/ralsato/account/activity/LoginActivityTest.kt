/*
 * Builds LoginActivity under Robolectric after the same build config, MMKV and BaseApp setup the
 * app runs, then fills in the login page's fields and taps login without the agreement ticked. The
 * test expects a dialog showing the login page's own agreement text and no toast, so the click
 * stops at the agreement step.
 */
package com.ralsato.account.activity

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.test.core.app.ApplicationProvider
import com.ralsato.account.fragment.LoginFragment
import com.ralsato.account.fragment.RegisterFragment
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The password login screen opens on its login page; a login without the privacy agreement ticked asks for it first.
 * (A typed number can't reach a server here: the request API takes its app id from the native CUtils, which has
 * no Linux build.)
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs before each test, so the build config, MMKV storage and BaseApp are in place before any
     * activity is built.
     */
    @Before
    fun setUp() {
        DeviceBrandUtils.initBuildConfig(AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "1.0", payChan = "umeng", languageChan = "china", mktChan = "ali"
        ))
        MMKV.initialize(app)
        com.ralsato.material.BaseApp.context = app
        BaseApp().onCreate(app)
    }

    @Test
    fun theLoginPageAsksForThePrivacyAgreementBeforeALogin() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The pager's adapter holds two pages: index 0 is the login page and index 1 is the
        // register page.
        val pages = activity.binding.vpMain.adapter as FragmentPagerAdapter
        assertTrue(pages.getItem(1) is RegisterFragment)
        val page = pages.getItem(0) as LoginFragment
        page.binding.etName.setText("13800000000")
        page.binding.etPsd.setText("secret1")

        page.binding.tvLogin.performClick()
        // Idling the main looper runs any tasks the click posted, so the dialog exists before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val asked = ShadowDialog.getLatestDialog()
        assertTrue(asked.isShowing)
        val agreement = asked.requireViewById<TextView>(com.ralsato.common_ui.R.id.tv_content1)
        // The dialog's tv_content1 must carry the same text as the page's tvLoginInfo line.
        assertEquals(page.binding.tvLoginInfo.text.toString(), agreement.text.toString())
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
