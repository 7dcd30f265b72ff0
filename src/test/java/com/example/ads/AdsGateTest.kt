/*
 * Checks the launch-count gate in AdsUtils and two ways AdBannerView reacts on a Robolectric
 * AppCompatActivity. The first test loads a remote config and asks the gate once per simulated
 * launch. The other two attach a banner and run the main looper so its posted work happens. The
 * third sets the shared AdsUtils.bannerCallback and clears it in finally, so later tests do not
 * see that delegate.
 */
package com.example.ads

import android.os.Looper
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import remoteconfig.RemoteConfigLoader

@RunWith(RobolectricTestRunner::class)
class AdsGateTest {
    /** First shown on the configured launch, then once every `interval` launches in between. */
    @Test
    fun bannerFollowsTheRemoteLaunchRule() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // With opening launch 3 and interval 2, launches 1 and 2 show nothing and 3 shows. Then 4
        // and 5 are skipped and 6 shows.
        AdsUtils.remoteConfig = RemoteConfigLoader.load(
            """{"isShowAds":true,"isBannerEnabled":true,"bannerOpenTimes":3,"bannerIntervalTimes":2}"""
        )
        val shown = (1..6).map {
            // Each round counts one launch before asking whether the banner key may show.
            AdsUtils.initAdsCounters()
            AdsUtils.isAdShowable(AdsUtils.getShowBannerKey())
        }
        assertEquals(listOf(false, false, true, false, false, true), shown)
    }

    /** With no ad provider the banner hides itself: no ad is shown. */
    @Test
    fun bannerWithoutProviderHides() {
        // No bannerCallback is assigned in this test.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val banner = AdBannerView(activity)
        activity.setContentView(banner)
        // Runs posted work so the banner can hide itself before its visibility is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, banner.visibility)
    }

    /** A ready ad with the init size: the banner takes its height from zero and then asks to load. */
    @Test
    fun initSizeBannerLoadsOnceItHasHeight() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AdsUtils.bannerCallback = object : AdBannerView.AdDelegate {
            // The delegate offers a 375 by 75 init size, reports an ad ready and returns no size
            // from loading.
            override fun getInitSize2(index: Int) = Size(375, 75)
            override suspend fun isAdReady() = true
            override fun loadAppCompatAd(index: Int, activity: AppCompatActivity, container: FrameLayout, listener: AdsUtils.BannerListener): Size? = null
        }
        try {
            // Setting isUseInitSize to true puts this banner on its init-size path.
            val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.isUseInitSize, "true").build()
            val banner = AdBannerView(activity, attrs)
            var loads = 0
            banner.adsBannerViewListener = object : AdBannerView.BannerListener {
                override fun load() { loads++ }
                override fun show() {}
                override fun hide() {}
            }
            // The banner is added with height 0, so its one load is expected only after it takes a
            // height from the init size.
            activity.setContentView(FrameLayout(activity).apply { addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, 0) })
            // A second of main-looper time lets the suspending isAdReady and the sizing finish;
            // exactly one load is expected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(1, loads)
        } finally {
            AdsUtils.bannerCallback = null
        }
    }
}
