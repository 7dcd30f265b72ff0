package com.ralsato.account.activity

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The membership page: with no offer from the server (nothing fetched here) it says so and closes, selling nothing. */
@RunWith(RobolectricTestRunner::class)
class OpenVipActivityTest {
    @Test
    fun withoutAnOfferThePageClosesWithANetworkError() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        DeviceBrandUtils.initBuildConfig(AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "1.0", payChan = "umeng", languageChan = "china", mktChan = "ali"
        ))
        MMKV.initialize(app)
        BaseApp().onCreate(app)

        val activity = Robolectric.buildActivity(OpenVipActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.network_error_retry), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
