package remoteconfig

/**
 * The ads switches pulled from the channel config: the provider type, the global switch, and for
 * each kind of ad its switch, the launch it first shows on and the launches between two shows.
 */
data class RemoteConfig(
    var isShowAds: Boolean = false,
    var adsType: String = "",
    var interstitialJson: String? = null,
    var isOsEnabled: Boolean = false,
    var osOpenTimes: Int = 0,
    var osIntervalTimes: Int = 0,
    var isBannerEnabled: Boolean = false,
    var bannerOpenTimes: Int = 0,
    var bannerIntervalTimes: Int = 0,
    var isInterstitialEnabled: Boolean = false,
    var interstitialOpenTimes: Int = 0,
    var interstitialIntervalTimes: Int = 0,
    var isRewardEnabled: Boolean = false,
    var rewardOpenTimes: Int = 0,
    var rewardIntervalTimes: Int = 0,
    var isInfoFlowEnabled: Boolean = false,
    var infoFlowOpenTimes: Int = 0,
    var infoFlowIntervalTimes: Int = 0,
    var isAllScreenEnabled: Boolean = false,
    var allScreenOpenTimes: Int = 0,
    var allScreenIntervalTimes: Int = 0,
    var isContentEnabled: Boolean = false,
    var contentOpenTimes: Int = 0,
    var contentIntervalTimes: Int = 0,
    var isFloatEnabled: Boolean = false
)
