/*
 * Checks that membership answers unpaid when CUtils' natives are instrumented away. On the xiaomi
 * pay channel the native decode and encode both return false, and on the google channel a value
 * stored in the "VV" MMKV store under an unrelated key does not count as paid.
 */
package com.ralsato.common_utils

import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// CUtils' natives (c_utils_lib) exist for Android devices only: instrumenting CUtils makes its
// native methods answer defaults (false / null), and its loadLibrary call a no-op.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ralsato.common_utils.CUtils"])
class MembershipCheckTest {

    /**
     * Only the pay channel changes between tests; every other build field is fixed.
     */
    private fun build(pay: String) = AppBuildConfig(
        isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
        versionCode = 1, versionName = "1.0", payChan = pay, languageChan = "china", mktChan = "ali"
    )

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // Loaded after MMKV is initialised, matching the order used in the other tests.
        CUtils.loadNativeLibrary()
    }

    @Test
    fun nativeMembershipAnswersUnpaid() {
        DeviceBrandUtils.initBuildConfig(build("xiaomi"))
        assertFalse(DeviceBrandUtils.isVip())
        assertFalse(CUtils.decode())
        assertFalse(CUtils.encode())
    }

    @Test
    fun googleMembershipWithoutStoredFlagAnswersUnpaid() {
        DeviceBrandUtils.initBuildConfig(build("google"))
        // The stored key is "other", not the flag that membership would look for, so isVip still
        // has to answer false.
        MMKV.mmkvWithID("VV").encode("other", true)
        assertFalse(DeviceBrandUtils.isVip())
    }
}
