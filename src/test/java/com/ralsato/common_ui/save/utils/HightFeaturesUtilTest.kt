/*
 * Checks HightFeaturesUtil's free-use count for HightFun.VM when no limit is stored, so the
 * bundled config supplies it. Each hasUsageLeft call with true uses up one allowance while any is
 * left; the call after the last one is refused and does not raise the used count.
 */
package com.ralsato.common_ui.save.utils

import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_ui.save.utils.HightFeaturesUtil.HightFun
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.DeviceBrandUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner

// The fee limits: with none stored, the bundled config gives a feature its free uses; once they
// are spent the feature is refused.
@RunWith(RobolectricTestRunner::class)
class HightFeaturesUtilTest {

    @Test
    fun bundledLimitGivesFreeUsesThenRefuses() {
        // LitePal's database is set up before any count is read or written.
        LitePal.initialize(ApplicationProvider.getApplicationContext())
        DeviceBrandUtils.initBuildConfig(AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "1.0", payChan = "xiaomi", languageChan = "china", mktChan = "ali"
        ))
        // Must be positive, or the loop below would not exercise anything.
        val free = HightFeaturesUtil.getUnUsedCount(HightFun.VM)
        assertTrue(free > 0)
        // For example, with free = 3, three calls return true and count three uses.
        repeat(free) { assertTrue(HightFeaturesUtil.hasUsageLeft(HightFun.VM, true)) }
        // The fourth call returns false and, as the next line shows, adds no use: getUsedCount
        // stays at 3.
        assertFalse(HightFeaturesUtil.hasUsageLeft(HightFun.VM, true))
        assertEquals(free, HightFeaturesUtil.getUsedCount(HightFun.VM))
    }
}
