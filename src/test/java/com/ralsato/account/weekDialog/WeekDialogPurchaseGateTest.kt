/*
 * Tests Point2. updateProductData picks the agreement notes for a subscription or a one-off
 * product, and requireAgreement runs its purchase callback only after setAutoPayChecked(true).
 */
package com.ralsato.account.weekDialog

import androidx.appcompat.app.AppCompatActivity
import com.ralsato.account.moudle.v2.WeekDialogProductData
import com.ralsato.common_ui.R
import com.ralsato.common_utils.AppBuildConfig
import com.ralsato.common_utils.DeviceBrandUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The week dialog: which agreement a product asks for, and that buying waits for the agreement. */
@RunWith(RobolectricTestRunner::class)
class WeekDialogPurchaseGateTest {

    /**
     * The build config is set before each test, ahead of any Point2 being built.
     */
    @Before
    fun setUp() {
        DeviceBrandUtils.initBuildConfig(AppBuildConfig(
            isDebug = false, applicationId = "com.ralsato.test", buildType = "release", flavor = "f",
            versionCode = 1, versionName = "1.0", payChan = "umeng", languageChan = "china", mktChan = "ali"
        ))
    }

    @Test
    fun aSubscriptionAsksForTheAutoRenewAgreementAndAOneOffPurchaseForNone() {
        // Both constructor arguments are null here, which is enough for updating product data and
        // reading uiState.
        val point = Point2(null, null)
        point.updateProductData(WeekDialogProductData("w", "week", "6", null, isSub = true))
        assertEquals(R.string.label_purchase_sub_agreement1, point.uiState.value.btnPurchaseNotesTextRes)
        assertEquals(R.string.membership_service_description, point.uiState.value.btnPurchaseNotesStringRes)

        point.updateProductData(WeekDialogProductData("p", "forever", "98", null, isSub = false))
        // A one-off product has no notes text resource, shown as 0, and asks for the general
        // purchase agreement instead.
        assertEquals(0, point.uiState.value.btnPurchaseNotesTextRes)
        assertEquals(R.string.label_purchase_agreement, point.uiState.value.btnPurchaseNotesStringRes)
    }

    @Test
    fun thePurchaseGoesOnOnlyOnceTheAgreementIsChecked() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val point = Point2(null, activity)
        var purchases = 0
        // Without setAutoPayChecked the callback is held back, so the count stays at 0.
        point.requireAgreement(activity) { purchases++ }
        assertEquals(0, purchases)

        point.setAutoPayChecked(true)
        point.requireAgreement(activity) { purchases++ }
        // Once the agreement is checked, the same call runs the callback exactly once.
        assertEquals(1, purchases)
    }
}
