/*
 * Holds the app id and seven ad unit ids as nullable, mutable properties, which can be passed to
 * the constructor or collected through the nested builder. The builder keeps its own private
 * copies. Each setter stores one value and returns the same builder so calls can be chained, and
 * build() makes a config from whatever has been set so far.
 */
package com.example.ads

data class ABChildAdsConfig(var APPID: String? = null,
                            var SplashID: String? = null,
                            var BannerID: String? = null,
                            var InsertID: String? = null,
                            var NativeID: String? = null,
                            var FullID: String? = null,
                            var RewardID: String? = null,
                            var ExpressID: String? = null) {
    /**
     * Setters may be called in any order and repeated, and the last value wins. Any id that is
     * never set reaches the config as null.
     */
    class ABChildAdsConfigBuilder {
        private var appId: String? = null
        private var splashId: String? = null
        private var bannerId: String? = null
        private var insertId: String? = null
        private var nativeId: String? = null
        private var fullId: String? = null
        private var rewardId: String? = null
        private var expressId: String? = null
        fun build(): ABChildAdsConfig {
            // Arguments go by position, so their order must match the constructor's parameter
            // order. Each call yields a new instance, and later setter calls do not change configs
            // already built.
            return ABChildAdsConfig(appId, splashId, bannerId, insertId, nativeId, fullId, rewardId, expressId)
        }

        fun setAppId(appid: String): ABChildAdsConfigBuilder {
            appId = appid
            return this
        }

        fun setBannerId(BannerID: String): ABChildAdsConfigBuilder {
            bannerId = BannerID
            return this
        }

        fun setExpressId(ExpressID: String): ABChildAdsConfigBuilder {
            expressId = ExpressID
            return this
        }

        fun setFullId(FullID: String): ABChildAdsConfigBuilder {
            fullId = FullID
            return this
        }

        fun setInsertId(InsertID: String): ABChildAdsConfigBuilder {
            insertId = InsertID
            return this
        }

        fun setNativeId(NativeID: String): ABChildAdsConfigBuilder {
            nativeId = NativeID
            return this
        }

        fun setRewardId(RewardID: String): ABChildAdsConfigBuilder {
            rewardId = RewardID
            return this
        }

        fun setSplashId(SplashID: String): ABChildAdsConfigBuilder {
            splashId = SplashID
            return this
        }

    }
}
