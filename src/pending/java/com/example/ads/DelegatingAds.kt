package com.example.ads

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Forwards every ads call to delegate. The only thing it adds is supplying its own adsConfig when
 * init runs.
 */
class DelegatingAds(val delegate: AdsUtils.BaseAds) : AdsUtils.BaseAds(), AdsUtils.AdProvider {

    /**
     * These getters read through on every access, so they follow the delegate's current values
     * instead of a copy taken at construction.
     */
    override val adsType: String
        get() = delegate.adsType

    override val initStateCode: Int
        get() = delegate.initStateCode

    /**
     * Passes this wrapper's adsConfig, not one held by the delegate. Whatever config is set on the
     * wrapper is what the delegate initializes with.
     */
    override fun init(context: Context) {
        delegate.initWithConfig(context, adsConfig)
    }

    override fun isPlatformSupported(): Boolean = delegate.isPlatformSupported()

    override fun isSdkInitialized(): Boolean = delegate.isSdkInitialized()

    override suspend fun awaitSdkInitialized(timeoutMs: Long): Int? = delegate.awaitSdkInitialized(timeoutMs)

    override fun requestInteraction(context: Context, codeId: String?): AdPresenter? =
        delegate.requestInteraction(context, codeId)

    /**
     * The observer is registered on the delegate, so init-state updates come from the delegate's
     * own source.
     */
    override fun observeAdsInitState(owner: LifecycleOwner, observer: Observer<Int>) {
        delegate.observeAdsInitState(owner, observer)
    }

    /**
     * The spread operator is required on every vararg forward in this class. Without it, params
     * would reach the delegate as one array argument instead of the original separate values.
     */
    override fun showAllScreenAd(activity: ComponentActivity, listener: AdsUtils.ScreenListener, vararg params: Any?) {
        delegate.showAllScreenAd(activity, listener, *params)
    }

    override fun showBanner(activity: ComponentActivity, mExpressContainer: FrameLayout, adBannerListener: AdsUtils.BannerListener?) {
        delegate.showBanner(activity, mExpressContainer, adBannerListener)
    }

    override fun showBannerWithConfig(
        activity: ComponentActivity,
        mExpressContainer: FrameLayout,
        bannerConfig: AdsBannerConfigBean,
        adBannerListener: AdsUtils.BannerListener?
    ) {
        delegate.showBannerWithConfig(activity, mExpressContainer, bannerConfig, adBannerListener)
    }

    override fun showInfoFlowAd(
        activity: ComponentActivity,
        mExpressContainer: FrameLayout,
        listener: AdsUtils.AdListener?,
        vararg params: Any?
    ): Boolean = delegate.showInfoFlowAd(activity, mExpressContainer, listener, *params)

    override fun showFullScreen(activity: ComponentActivity, callback: AdsUtils.AdCallback?, vararg params: Any): Boolean =
        delegate.showFullScreen(activity, callback, *params)

    override fun showContentAd(activity: ComponentActivity, listener: AdsUtils.ContentListener): Any =
        delegate.showContentAd(activity, listener)

    override fun showInterstitial(
        activity: FragmentActivity,
        @IdRes containerId: Int,
        codeId: String,
        listener: AdsUtils.TimeoutListener,
        vararg params: Any?
    ): Boolean = delegate.showInterstitial(activity, containerId, codeId, listener, *params)

    override fun showFeed(
        activity: FragmentActivity,
        @IdRes containerId: Int,
        listener: AdsUtils.TimeoutListener,
        vararg params: Any
    ): Boolean = delegate.showFeed(activity, containerId, listener, *params)

    override fun loadFeed(
        activity: ComponentActivity,
        codeId: String,
        listener: AdsUtils.RewardListener,
        vararg params: Any
    ): Boolean = delegate.loadFeed(activity, codeId, listener, *params)

    override fun loadBanner(
        activity: ComponentActivity,
        codeId: String,
        listener: AdsUtils.AdCallback?,
        vararg params: Any
    ): Boolean = delegate.loadBanner(activity, codeId, listener, *params)

    override fun hasFloatAd(): Boolean = delegate.hasFloatAd()

    override fun showFloatAd(
        activity: ComponentActivity,
        viewGroup: ViewGroup,
        callback: AdsUtils.AdCallback?,
        vararg params: Any
    ): Boolean = delegate.showFloatAd(activity, viewGroup, callback, *params)

    override fun showFloatAdWithCodeId(
        activity: ComponentActivity,
        viewGroup: ViewGroup,
        codeId: String,
        callback: AdsUtils.AdCallback?,
        vararg params: Any
    ): Boolean = delegate.showFloatAdWithCodeId(activity, viewGroup, codeId, callback, *params)

    override fun hasInterstitialAd(): Boolean = delegate.hasInterstitialAd()

    override fun hasOsAd(): Boolean = delegate.hasOsAd()

    override fun hasRewardAd(): Boolean = delegate.hasRewardAd()

    override fun hasBannerAd(): Boolean = delegate.hasBannerAd()

    override fun loadRewardVideo(activity: ComponentActivity, listener: AdsUtils.RewardListener, vararg params: Any?): Boolean =
        delegate.loadRewardVideo(activity, listener, *params)

    /**
     * Only the delegate is torn down here; this wrapper releases nothing of its own.
     */
    override fun destroy() {
        delegate.destroy()
    }
}
