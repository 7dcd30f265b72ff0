/*
 * Checks PicubConfig's free-cutout quota for an unpaid user with a remote freeNum of 2. Each
 * consumeCount lowers getRemainingCount until checkAvailable fails at zero, and a count added with
 * setAvailableCount lets exactly one more cutout through. Quota checking is enabled before the
 * first read.
 */
package com.ralsato.common_utils.picub

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// CUtils' natives are instrumented away, so the membership check answers unpaid.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.CUtils"])
class PicubQuotaTest {

    @Test
    fun freeCutoutsCountDownToTheRemoteLimit() {
        val app: Application = ApplicationProvider.getApplicationContext()
        MMKV.initialize(app)
        BaseApp().onCreate(app)
        // This load is a no-op under instrumentation, which leaves the native membership check
        // answering unpaid.
        CUtils.loadNativeLibrary()
        DeviceBrandUtils.initBuildConfig(AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "1.0", payChan = "xiaomi", languageChan = "china", mktChan = "ali"
        ))
        // Sets a period limit of 2 free cutouts, with isNoLimit false.
        RemoteConfigManager.applyRemoteConfig("""{"piCutConfigBean":{"freeNum":2,"isNoLimit":false},"xiaomiFirstPayDistance":0}""")

        val config = PicubConfig.getInstance(false)
        config.enableCheck()
        // Trace: 2 remaining and available; after one consume, 1 remaining and still available;
        // after the second consume, unavailable with 0 remaining.
        assertEquals(2, config.getRemainingCount())
        assertTrue(config.checkAvailable())
        config.consumeCount()
        assertEquals(1, config.getRemainingCount())
        assertTrue(config.checkAvailable())
        config.consumeCount()
        assertFalse(config.checkAvailable())
        assertEquals(0, config.getRemainingCount())

        // Bought cutouts are spent before the period quota.
        config.setAvailableCount(1)
        // The period quota is already at 0, so this pass comes from the single count just added.
        assertTrue(config.checkAvailable())
        config.consumeCount()
        // One consume spends that added count, and the check fails again.
        assertFalse(config.checkAvailable())
    }
}
