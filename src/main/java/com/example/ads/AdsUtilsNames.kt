package com.example.ads

/** Names that callers of [AdsUtils] use for its members. */
typealias BannerConfig = AdsBannerConfigBean

internal typealias DefaultAdPresenter = AdShowTask

fun AdsUtils.getBannerCallback(): AdBannerView.AdDelegate? = bannerCallback

fun AdsUtils.getCurrentAds(): AdsUtils.BaseAds? = currentAds
