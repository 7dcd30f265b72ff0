/*
 * Forwards ad operations to a wrapped BaseAds implementation so that this wrapper can stand in
 * wherever a BaseAds or an AdsProvider is expected. Each member this class overrides calls the
 * same member on delegate with unchanged arguments and returns its result. The one exception is
 * initSdk, which calls the delegate's initWithConfig and passes the adsConfig seen from this
 * class. The delegate holds all SDK, init-state and ad state; the wrapper keeps none of its own
 * apart from what it inherits.
 */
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
 * The delegate is fixed at construction and public, so callers can also reach the wrapped
 * implementation directly.
 */
class DelegatingAds(val delegate: AdsUtils.BaseAds) : AdsUtils.BaseAds(), AdsUtils.AdsProvider {

    override fun getAdsType(): String
        = delegate.getAdsType()

    /**
     * Read through on each access rather than cached, so the value tracks the delegate's current
     * init state.
     */
    override val initStateCode: Int
        get() = delegate.initStateCode

    /**
     * Calls initWithConfig rather than initSdk on the delegate, so the delegate starts with the
     * config resolved in this class and not with whatever config it holds itself.
     */
    override fun initSdk(context: Context) {
        delegate.initWithConfig(context, adsConfig)
    }

    override fun isSupportInitStateListener(): Boolean = delegate.isSupportInitStateListener()

    override fun isSdkInitialized(): Boolean = delegate.isSdkInitialized()

    override suspend fun awaitSdkInitialized(timeoutMs: Long): Int = delegate.awaitSdkInitialized(timeoutMs)

    override fun requestInteraction(context: Context, codeId: String?): AdPresenter? =
        delegate.requestInteraction(context, codeId)

    /**
     * Registration goes to the delegate, so the observer sees the delegate's init-state changes,
     * bound to the given lifecycle owner.
     */
    override fun observeAdsInitStateOneTimes(owner: LifecycleOwner, observer: Observer<Int>) {
        delegate.observeAdsInitStateOneTimes(owner, observer)
    }

    /**
     * The spread operator passes each element of params as its own vararg argument; without it,
     * the whole array would reach the delegate as a single element.
     */
    override fun showAllScreenAd(activity: ComponentActivity, listener: AdsUtils.ScreenListener, vararg params: Any) {
        delegate.showAllScreenAd(activity, listener, *params)
    }

    override fun showBanner(activity: ComponentActivity, mExpressContainer: FrameLayout, adBannerListener: AdsUtils.BannerListener?) {
        delegate.showBanner(activity, mExpressContainer, adBannerListener)
    }

    /**
     * Overload that adds a banner config; it maps to the delegate's matching four-argument
     * overload, not the three-argument one.
     */
    override fun showBanner(
        activity: ComponentActivity,
        mExpressContainer: FrameLayout,
        bannerConfig: AdsBannerConfigBean,
        adBannerListener: AdsUtils.BannerListener?
    ) {
        delegate.showBanner(activity, mExpressContainer, bannerConfig, adBannerListener)
    }

    override fun showNativeExpressAd(
        activity: ComponentActivity,
        mExpressContainer: FrameLayout,
        listener: AdsUtils.AdListener?,
        vararg params: Any
    ): Boolean = delegate.showNativeExpressAd(activity, mExpressContainer, listener, *params)

    override fun showInteraction(activity: ComponentActivity, callback: AdsUtils.AdCallback?, vararg params: Any): Boolean =
        delegate.showInteraction(activity, callback, *params)

    /**
     * The returned value is whatever object the delegate produces, passed back untyped.
     */
    override fun showContentAd(activity: ComponentActivity, listener: AdsUtils.ContentListener): Any =
        delegate.showContentAd(activity, listener)

    override fun showOsAdWithCodeId(
        activity: FragmentActivity,
        @IdRes containerId: Int,
        codeId: String,
        listener: AdsUtils.TimeoutListener,
        vararg params: Any
    ): Boolean = delegate.showOsAdWithCodeId(activity, containerId, codeId, listener, *params)

    override fun showOsAd(
        activity: FragmentActivity,
        @IdRes containerId: Int,
        listener: AdsUtils.TimeoutListener,
        vararg params: Any
    ): Boolean = delegate.showOsAd(activity, containerId, listener, *params)

    override fun showRewardedAdWithCodeId(
        activity: ComponentActivity,
        codeId: String,
        listener: AdsUtils.RewardListener,
        vararg params: Any
    ): Boolean = delegate.showRewardedAdWithCodeId(activity, codeId, listener, *params)

    /**
     * This overload takes an explicit codeId and forwards to the delegate's codeId variant.
     */
    override fun showInteraction(
        activity: ComponentActivity,
        codeId: String,
        listener: AdsUtils.AdCallback?,
        vararg params: Any
    ): Boolean = delegate.showInteraction(activity, codeId, listener, *params)

    override fun isInfoFlowSupported(): Boolean = delegate.isInfoFlowSupported()

    override fun showFloatAd(
        activity: ComponentActivity,
        viewGroup: ViewGroup,
        callback: AdsUtils.AdCallback?,
        vararg params: Any
    ): Boolean = delegate.showFloatAd(activity, viewGroup, callback, *params)

    override fun showFloatAd(
        activity: ComponentActivity,
        viewGroup: ViewGroup,
        codeId: String,
        callback: AdsUtils.AdCallback?,
        vararg params: Any
    ): Boolean = delegate.showFloatAd(activity, viewGroup, codeId, callback, *params)

    override fun isInterstitialSupported(): Boolean = delegate.isInterstitialSupported()

    override fun isSplashSupported(): Boolean = delegate.isSplashSupported()

    override fun isRewardSupported(): Boolean = delegate.isRewardSupported()

    override fun isBannerSupported(): Boolean = delegate.isBannerSupported()

    override fun showRewardedAd(activity: ComponentActivity, listener: AdsUtils.RewardListener, vararg params: Any): Boolean =
        delegate.showRewardedAd(activity, listener, *params)

    /**
     * Releasing goes straight to the delegate, which owns the underlying ad resources.
     */
    override fun release() {
        delegate.release()
    }
}
