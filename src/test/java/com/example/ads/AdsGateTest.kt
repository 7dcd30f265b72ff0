package com.example.ads

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remoteconfig.RemoteConfigLoader

@RunWith(RobolectricTestRunner::class)
class AdsGateTest {
    /** First shown on the configured launch, then once every `interval` launches in between. */
    @Test
    fun bannerFollowsTheRemoteLaunchRule() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        AdsUtils.remoteConfig = RemoteConfigLoader.load(
            """{"isShowAds":true,"isBannerEnabled":true,"bannerOpenTimes":3,"bannerIntervalTimes":2}"""
        )
        val shown = (1..6).map {
            AdsUtils.initAdsCounters()
            AdsUtils.isAdShowable(AdsUtils.getShowBannerKey())
        }
        assertEquals(listOf(false, false, true, false, false, true), shown)
    }

    /** With no ad provider the banner hides itself: no ad is shown. */
    @Test
    fun bannerWithoutProviderHides() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val banner = AdBannerView(activity)
        activity.setContentView(banner)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, banner.visibility)
    }
}
