package bannerlistener

import com.ralsato.common_ui.banner.Banner

/** The VIP page's feature banner listener: a tap on a feature page opens nothing. */
object ClickableBox : Banner.OnBannerListener {
    override fun onBannerClick(position: Int) {}
}
