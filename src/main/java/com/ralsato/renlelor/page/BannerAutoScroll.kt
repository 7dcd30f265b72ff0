package com.ralsato.renlelor.page

import android.view.View
import com.ralsato.renlelor.adapter.BannerAdapter
import com.ralsato.renlelor.databinding.PageRenleLorBinding
import kotlinx.coroutines.delay

// Advances the banner every 5 seconds while it is visible, wrapping back to the first page.
internal suspend fun RenleLorPage.autoScrollBanner(binding: PageRenleLorBinding, bannerAdapter: BannerAdapter) {
    // Visibility is checked before each wait, so one pending tick may still advance after hiding.
    while (binding.bannerPager.visibility == View.VISIBLE) {
        delay(5000L)
        if (getBannerScrollable()) {
            // Last index wraps to 0, e.g. size 3: 0, 1, 2, 0.
            if (binding.bannerPager.currentItem == bannerAdapter.data.size - 1) {
                binding.bannerPager.setCurrentItem(0)
            } else {
                binding.bannerPager.setCurrentItem(binding.bannerPager.currentItem + 1)
            }
        }
    }
}
