/*
 * Banner listener whose load, show and hide callbacks do nothing.
 */
package com.ralsato.beautify

import com.example.ads.AdBannerView

class NoOpBannerListener : AdBannerView.BannerListener {
    override fun load() {}
    override fun show() {}
    override fun hide() {}
}
