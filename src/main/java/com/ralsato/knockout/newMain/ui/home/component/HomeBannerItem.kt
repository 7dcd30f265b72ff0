/*
 * Kinds of home banner entries: a sign-in entry, a local image tied to a feature type, or a remote
 * banner.
 */
package com.ralsato.knockout.newMain.ui.home.component

import app.material.model.BannerBean
import com.ralsato.knockout.newMain.ui.FeatureType

sealed interface HomeBannerItem {
    data object SignIn : HomeBannerItem
    data class LocalFeature(
        val imageRes: Int,
        val featureType: FeatureType,
    ) : HomeBannerItem

    data class Remote(val banner: BannerBean) : HomeBannerItem
}
