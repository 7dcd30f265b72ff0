/*
 * Checks the HD save gate in GlobalConfig.checkShareFunLock, where true means refused. With
 * AppConfig.firstLaunch false the unpaid user is refused; with it true the first call passes,
 * clears the flag, and the next call is refused again.
 */
package com.ralsato.common_ui.save.utils

import androidx.test.core.app.ApplicationProvider
import app.config4.AppConfig
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The HD save gate: an unpaid user is refused unless a one-shot unlock (shared or watched) is set,
// and using that unlock clears it.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.CUtils"])
class GlobalConfigTest {

    @Before
    fun setUp() {
        // MMKV and the build config are set up before each test, and CUtils is loaded only after
        // MMKV is ready.
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        CUtils.loadNativeLibrary()
        DeviceBrandUtils.initBuildConfig(AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "1.0", payChan = "xiaomi", languageChan = "china", mktChan = "ali"
        ))
    }

    @Test
    fun hdSaveRefusesUnpaidUser() {
        // With no one-shot unlock set, only the membership check is left, and the instrumented
        // natives answer unpaid.
        AppConfig.firstLaunch = false
        assertTrue(runBlocking { GlobalConfig.checkShareFunLock(1, 1010) })
    }

    @Test
    fun oneShotUnlockPassesOnceThenLocksAgain() {
        // Setting firstLaunch to true is the one-shot unlock this test spends.
        AppConfig.firstLaunch = true
        assertFalse(runBlocking { GlobalConfig.checkShareFunLock(1, 1010) })
        // The passing call has cleared the flag, so the unlock cannot be used twice.
        assertFalse(AppConfig.firstLaunch)
        // Same arguments as before, but the flag is now false, so the gate refuses.
        assertTrue(runBlocking { GlobalConfig.checkShareFunLock(1, 1010) })
    }
}
