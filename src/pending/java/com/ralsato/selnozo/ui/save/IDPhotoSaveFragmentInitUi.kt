/*
 * Finishes setting up the save screen. It builds the views and background and gives the payment
 * background an empty click listener so taps there are consumed. If login is not confirmed it pops
 * the screen and stops; otherwise it binds the fragment. It then hides the payment-method views on
 * the listed device SDKs and applies a discount label when one exists.
 */
package com.ralsato.selnozo.ui.save

import android.view.View
import com.ralsato.autooperation.HuaweiSubscriptionApi
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.selnozo.databinding.FragmentIdPhotoSaveBinding

internal suspend fun IDPhotoSaveFragment.finishInitUi(binding: FragmentIdPhotoSaveBinding) {
    initViews()
    initBackground()
    binding.payBg.setOnClickListener {
        //拦截点击
    }

    binding.scrollView.post {

    }

    // This check runs before binding.fragment is assigned, so a failed login returns without the
    // layout ever being bound.
    if (!confirmLogin(backToIndex = true)) {
        pop()
        return
    }

    binding.fragment = this

    if (DeviceBrandUtils.isXiaomiSdk() ||
        DeviceBrandUtils.isHuaweiSdk() ||
        DeviceBrandUtils.isFlymeSdk() ||
        DeviceBrandUtils.isOppoSdk() ||
        DeviceBrandUtils.isVivoSdk() ||
        DeviceBrandUtils.isGoogleSdk()
    ) {
        for (view in arrayOf(
            binding.tvPaymentMethod,
            binding.ivWeixin,
            binding.tvWeixin,
            binding.cbWeixin,
            binding.ivZhifubao,
            binding.tvZhifubao,
            binding.cbZhifubao
        )) {
            view.visibility = View.GONE
        }
    }

    HuaweiSubscriptionApi.getPackageDiscount()?.apply {
        // When savePageStr or its str is null, the elvis return skips the assignment and the
        // layout's default text stays.
        binding.openText.text = savePageStr?.str ?: return@apply
    }
}
