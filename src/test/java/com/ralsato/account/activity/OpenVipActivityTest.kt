package com.ralsato.account.activity

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.ralsato.account.App
import com.ralsato.account.autooperation.ProductCacheLocal
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.account.v2.mem.data.ProductCacheRepository
import com.ralsato.account.viewmodel.VipPageViewModel
import com.ralsato.autooperation.HuaweiSubscriptionApi
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The membership page: the server can't be reached here, so the products come from the app's own
 * product cache (as a former sync left them) and the page lists them.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: Compose's main dispatcher is one per sandbox, and a screen test before this one
// can leave it waiting for a frame that Robolectric's reset dropped, so the page would compose nothing.
@Config(instrumentedPackages = ["com.ralsato.account.bean"])
class OpenVipActivityTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        DeviceBrandUtils.initBuildConfig(AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "1.0", payChan = "umeng", languageChan = "china", mktChan = "ali"
        ))
        MMKV.initialize(app)
        BaseApp().onCreate(app)
        // static state that other test classes leave behind: the entry channel, the product cache's
        // sync flag, and the user's operation rules (set again as the account module's start sets them)
        OpenVipActivity.channel = ""
        OpenVipActivity.fromPayDialog = true
        ProductCacheLocal.clear()
        App().initSdk(app)
    }

    @Test
    fun listsTheCachedProductsOfTheOffer() {
        val offer = HuaweiSubscriptionApi.getPackageDiscount()!!
        val month = ProductDataV2(pid = 1, subject = "Month", price = 12.0, productId = "vip_month", productType = 1101, rightsType = 0, status = 0)
        val forever = ProductDataV2(pid = 2, subject = "Forever", price = 98.0, productId = "vip_permanent", productType = 1201, rightsType = 2, status = 0)
        val cache = ProductCacheRepository()
        cache.putProducts(offer.productGroupId, listOf(month, forever))
        cache.addProducts(listOf(month, forever))

        val activity = Robolectric.buildActivity(OpenVipActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[VipPageViewModel::class.java]
        val end = System.currentTimeMillis() + 20_000
        while (model.uiState.value.productItems.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }

        assertFalse(activity.isFinishing)
        assertEquals(listOf("Month", "Forever"), model.uiState.value.productItems.map { it.subject })
        assertEquals("Month", model.uiState.value.selectProduct?.subject)
    }
}
