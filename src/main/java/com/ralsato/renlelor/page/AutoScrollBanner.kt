package com.ralsato.renlelor.page

import android.view.View
import com.ralsato.renlelor.adapter.BannerAdapter
import com.ralsato.renlelor.databinding.PagePictureToPictureBinding
import kotlinx.coroutines.delay

/**
 * Moves the banner to the next page every 5 seconds while it is visible, wrapping to the first page.
 */
internal suspend fun PictureToPicturePage.autoScrollBanner(
    binding: PagePictureToPictureBinding,
    bannerAdapter: BannerAdapter
) {
    // Rechecked after each delay, so hiding the banner ends the loop.
    while (binding.bannerPager.visibility == View.VISIBLE) {
        delay(5000)
        if (bannerIdle) {
            // Wraps at the last index: with 3 items, 2 goes to 0.
            if (binding.bannerPager.currentItem == bannerAdapter.data.size - 1) {
                binding.bannerPager.setCurrentItem(0)
            } else {
                binding.bannerPager.setCurrentItem(binding.bannerPager.currentItem + 1)
            }
        }
    }
}
