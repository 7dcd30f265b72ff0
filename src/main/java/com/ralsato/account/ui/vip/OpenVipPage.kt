/*
 * Chooses and shows the VIP purchase page based on the package discount from AutoOperation. A
 * launched effect reads the discount once per activity. If the read returns null and isHuaweiSdk
 * is false, it shows a retry toast and finishes the activity; otherwise it runs openHwInitSuspend
 * and reads the discount again in its callback. Two remembered states, the discount and the page
 * type, decide which page is composed.
 */
package com.ralsato.account.ui.vip

import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.config4.ComponentNavigator
import com.ralsato.account.ui.vip.compose.ButtonType
import com.ralsato.account.ui.vip.compose.SubPageType
import com.ralsato.account.ui.vip.compose.page.VipDiscountPage
import com.ralsato.account.ui.vip.compose.page.VipPage
import com.ralsato.autooperation.AutoOperation
import com.ralsato.autooperation.getPackageDiscount
import com.ralsato.autooperation.Configs.PackageDiscount
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.R

@Composable
fun OpenVipPage(
    onClick: (ButtonType) -> Unit
) {
    // Null means the page type is not resolved yet, so the else branch composes nothing while
    // loading.
    val pageType = remember { mutableStateOf<SubPageType?>(null) }
    val packageDiscount = remember { mutableStateOf<PackageDiscount?>(null) }
    val activity = LocalActivity.current
    LaunchedEffect(activity) {
        var discount = AutoOperation.getPackageDiscount()
        if (discount != null) {
            packageDiscount.value = discount
            pageType.value = resolvePageType(discount)
            // Returning here skips the init path when the first read already succeeded.
            return@LaunchedEffect
        }
        if (!DeviceBrandUtils.isHuaweiSdk()) {
            activity?.let {
                Toast.makeText(
                    it,
                    R.string.network_error_retry,
                    Toast.LENGTH_LONG
                ).show()
                it.finish()
            }
            return@LaunchedEffect
        }
        // Initialize the component first, then read the discount again
        ComponentNavigator.openHwInitSuspend(activity) { _, _ ->
            discount = AutoOperation.getPackageDiscount()
            // Stored even when null, so the page branches below compose nothing.
            packageDiscount.value = discount
            if (discount == null) {
                activity?.let {
                    Toast.makeText(
                        it,
                        R.string.network_error_retry,
                        Toast.LENGTH_LONG
                    ).show()
                    it.finish()
                }
            }
            // Runs even after finish is requested; with a null discount this still yields Vip or
            // GoogleVip, and neither composes a page.
            pageType.value = resolvePageType(discount)

        }
    }
    val paynowPageType = pageType.value
    when (paynowPageType) {
        SubPageType.VipDiscount -> {
            val discount = packageDiscount.value
            discount?.let {
                VipDiscountPage(
                    packageDiscount = discount,
                    onClick = onClick
                )
            }
        }

        SubPageType.Vip -> {
            val discount = packageDiscount.value
            discount?.let {
                VipPage(
                    packageDiscount = discount,
                    onClick = onClick
                )
            }
        }

        SubPageType.GoogleVip -> {
        }

        else -> {//loading
        }
    }
}

/**
 * Checks run in order, so isGoogleSdk wins over the discount flag: a discount with isNewPayPage
 * true still gives GoogleVip on such a device, and a null discount otherwise gives Vip.
 */
private fun resolvePageType(discount: PackageDiscount?): SubPageType {
    return when {
        DeviceBrandUtils.isGoogleSdk() -> SubPageType.GoogleVip
        discount?.isNewPayPage == true -> SubPageType.VipDiscount
        else -> SubPageType.Vip
    }
}
