package com.ralsato.common_ui.banner

import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import com.youth.banner.Banner
import kotlin.math.roundToInt

// Two settings that the project's callers make on com.youth.banner.Banner and that banner 2.2.3 lacks.

/** Keeps the banner's height at its width divided by [ratio] (width / height). */
fun Banner<*, *>.setFixBannerWHRatio(ratio: Float) {
    doOnLayout { view ->
        val height = (view.width / ratio).roundToInt()
        if (view.height != height) view.updateLayoutParams { this.height = height }
    }
}

/** With [auto], a large screen (600dp and wider) shows the neighbouring pages beside the current one. */
fun Banner<*, *>.setAutoSmallAndLargeScreenChangeBannerGalleryEffect(auto: Boolean) {
    if (auto && resources.configuration.smallestScreenWidthDp >= 600) setBannerGalleryEffect(60, 10)
}
