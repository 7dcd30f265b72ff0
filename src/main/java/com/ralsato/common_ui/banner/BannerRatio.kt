package com.ralsato.common_ui.banner

import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import com.youth.banner.Banner
import com.youth.banner.transformer.ScaleInTransformer
import kotlin.math.roundToInt

// Settings that the project's callers make on com.youth.banner.Banner and that banner 2.2.3 lacks.

/** Keeps the banner's height at its width divided by [ratio] (width / height). */
fun Banner<*, *>.setFixBannerWHRatio(ratio: Float) {
    doOnLayout { view ->
        val height = (view.width / ratio).roundToInt()
        if (view.height != height) view.updateLayoutParams { this.height = height }
    }
}

/** Drops the page transformers set with [setBannerGalleryEffectPx]. */
fun Banner<*, *>.removeAllTransformer() {
    viewPager2.setPageTransformer(null)
}

/** Shows [sideWidth] px of each neighbouring page, [pageMargin] px apart, scaled to [scale]. */
fun Banner<*, *>.setBannerGalleryEffectPx(sideWidth: Int, pageMargin: Int, scale: Float) {
    viewPager2.setPageTransformer(CompositePageTransformer().apply {
        addTransformer(MarginPageTransformer(pageMargin))
        addTransformer(ScaleInTransformer(scale))
    })
    (viewPager2.getChildAt(0) as? RecyclerView)?.apply {
        setPadding(sideWidth + pageMargin, paddingTop, sideWidth + pageMargin, paddingBottom)
        clipToPadding = false
    }
}

/** With [auto], a large screen (600dp and wider) shows the neighbouring pages beside the current one. */
fun Banner<*, *>.setAutoSmallAndLargeScreenChangeBannerGalleryEffect(auto: Boolean) {
    if (auto && resources.configuration.smallestScreenWidthDp >= 600) setBannerGalleryEffect(60, 10)
}
