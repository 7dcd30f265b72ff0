/*
 * Holds the ad placement ids, app identity and display settings for each ad format, built directly
 * or through the nested builder. Builder methods store one value and return the builder so calls
 * chain; build passes the values positionally to the constructor, then copies the two settings
 * that are not constructor parameters. The splash, interaction and reward settings objects pass by
 * reference, so a built config and its builder share them.
 */
package com.example.ads

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Every property is mutable, so a config can still change after build; only appNameRes and
 * appIconRes lack defaults and must be supplied.
 */
class  AdsConfig(var appName: String? = null, @StringRes var appNameRes: Int, @DrawableRes var appIconRes: Int, var appId: String? = null,
                      var osId: String? = null,
                      var rewardedId: String? = null,
                      var interactionId: String? = null,
                      var nativeNotificationId: String? = null,
                      var adsSplashOSConfigBean: SplashConfig = SplashConfig(),
                      var bannerConfig: AdsBannerConfigBean? = null,
                      var adsInteractionAdsConfig: InteractionConfig = InteractionConfig(),
                      var adsRewardConfig: AdsRewardConfig = AdsRewardConfig(),
                      var fullScreenId: String? = null,
                      var expressId: String? = null,var appKey:String? = null) {

    /**
     * Neither timeout nor personalAdsType is a constructor parameter; they start at 0 and "1" and
     * change only when assigned afterwards, as build does.
     */
    var timeout = 0
    /** 是否启用个性化广告，默认 1 */
    var  personalAdsType: String = "1"

    /**
     * Besides the chainable setters, every field is a public var that can be assigned directly
     * before build.
     */
    class AdsConfigBuilder {

        var appName: String? = null
        @StringRes
        var appNameRes: Int = 0
        @DrawableRes
        var appIconRes: Int = 0

        var appId: String? = null
        var appKey: String? = null

        /** 开屏广告位id */
        var osId: String? = null
        /** 激励广告位id */
        var rewardedId: String? = null

        var expressId: String? = null
        /** 插屏广告位id */
        var interactionId: String? = null
        /** 原生广告id */
        var nativeNotificationId: String? = null

        var splashConfig: SplashConfig = SplashConfig()

        var bannerConfig: AdsBannerConfigBean? = null

        var interactionConfig: InteractionConfig = InteractionConfig()

        var rewardConfig: AdsRewardConfig = AdsRewardConfig()

        var fullScreenId: String? = null

        /**
         * This empty default, not the "1" of AdsConfig, reaches every built config unless
         * withPersonalAdsType is called.
         */
        var personalAdsType: String = ""

        var timeout = 0

        fun build(): AdsConfig {
            // Arguments match by position and most are nullable strings, so reordering the
            // constructor parameters would silently swap ids instead of failing to compile.
            val adsConfig = AdsConfig(
                appName,
                appNameRes,
                appIconRes,
                appId,
                osId,
                rewardedId,
                interactionId,
                nativeNotificationId,
                splashConfig,
                bannerConfig,
                interactionConfig,
                rewardConfig,
                fullScreenId,expressId,appKey
            )
            // These two fields are absent from the constructor; without these lines a built config
            // would keep 0 and "1".
            adsConfig.personalAdsType = this.personalAdsType
            adsConfig.timeout = this.timeout
            return adsConfig
        }

        fun withBannerConfig(adsBannerConfigBean: AdsBannerConfigBean): AdsConfigBuilder {
            this.bannerConfig = adsBannerConfigBean
            return this
        }

        /**
         * Uses a banner size of 0; each banner setter replaces any banner config set earlier, so
         * the last call wins.
         */
        fun withBannerCodeId(codeId: String): AdsConfigBuilder {
            this.bannerConfig = AdsBannerConfigBean(codeId, 0)
            return this
        }

        fun withExpressId(ADS_EXPRESS_ID: String): AdsConfigBuilder {
            this.expressId = ADS_EXPRESS_ID
            return this
        }

        fun withBannerCodeId(codeId: String, bannerSize: Int): AdsConfigBuilder {
            this.bannerConfig = AdsBannerConfigBean(codeId, bannerSize)
            return this
        }

        fun withNativeNotificationId(ADS_NATIVE_NOTIFICATION_ID: String): AdsConfigBuilder {
            this.nativeNotificationId = ADS_NATIVE_NOTIFICATION_ID
            return this
        }

        fun withInteractionId(ADS_INTERACTION_ID: String): AdsConfigBuilder {
            this.interactionId = ADS_INTERACTION_ID
            return this
        }

        fun withOsId(ADS_OS_ID: String): AdsConfigBuilder {
            this.osId = ADS_OS_ID
            return this
        }

        fun withRewardedId(ADS_REWARDED_ID: String): AdsConfigBuilder {
            this.rewardedId = ADS_REWARDED_ID
            return this
        }

        fun withFullScreenId(ADS_FULL_SCREEN: String): AdsConfigBuilder {
            this.fullScreenId = ADS_FULL_SCREEN
            return this
        }

        /**
         * Changes the builder's existing splashConfig instead of replacing it, so configs already
         * built from this builder see the change too.
         */
        fun withSplashFullScreen(splashFullScreen: Boolean): AdsConfigBuilder {
            this.splashConfig.splashFullScreen  = splashFullScreen
            return this
        }

        fun withAppId(ADS_APP_ID: String): AdsConfigBuilder {
            this.appId = ADS_APP_ID
            return this
        }
        fun withAppKey(ADS_APP_KEY: String): AdsConfigBuilder {
            this.appKey = ADS_APP_KEY
            return this
        }

        fun withAppName(
            appName: String,
            @StringRes appNameRes: Int,
            @DrawableRes appIconRes: Int): AdsConfigBuilder {
            this.appName = appName
            this.appNameRes = appNameRes
            this.appIconRes = appIconRes
            return this
        }

        fun withTimeout(timeout: Int): AdsConfigBuilder {
            this.timeout = timeout
            return this
        }

        fun withPersonalAdsType(personal_ads_type: String): AdsConfigBuilder {
            this.personalAdsType = personal_ads_type
            return this
        }

        fun withSplashShowCustomSkipButton(splashShowCustomSkipButton: Boolean): AdsConfigBuilder {
            this.splashConfig.splashShowCustomSkipBtn = splashShowCustomSkipButton
            return this
        }
    }


}
