/*
 * Walks UserSession through one login lifecycle after the app's build config, MMKV and BaseApp
 * setup: no session, a token set, the server link dropped, then logout.
 */
package com.ralsato.account.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session: a stored token logs in, it counts as valid only while linked to the server, and logout ends it. */
@RunWith(RobolectricTestRunner::class)
class UserSessionTest {
    @Test
    fun aTokenLogsInUntilLogout() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        DeviceBrandUtils.initBuildConfig(AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "1.0", payChan = "umeng", languageChan = "china", mktChan = "ali"
        ))
        MMKV.initialize(app)
        BaseApp().onCreate(app)
        // The starting check expects that the freshly initialized MMKV holds no stored token yet.
        assertFalse(UserSession.isLoggedIn())

        UserSession.setToken("token-1")
        assertTrue(UserSession.isLoggedIn())
        assertTrue(UserSession.isTokenValid())

        // Dropping the server link leaves the login in place but makes the token invalid, so
        // isLoggedIn and isTokenValid answer separately.
        UserSession.setAccountConnectToServer(false)
        assertTrue(UserSession.isLoggedIn())
        assertFalse(UserSession.isTokenValid())

        UserSession.logout(null)
        assertFalse(UserSession.isLoggedIn())
    }
}
