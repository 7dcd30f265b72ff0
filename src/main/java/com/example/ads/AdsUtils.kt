/*
 * Routes the app's ad requests through one object. That object checks a remotely configured switch
 * and a launch counter before it hands each request to a registered ad provider. Providers that
 * extend BaseAds are stored by init in adsByType under their getAdsType() value. currentAds points
 * at the provider named by the remote config's adsType, or at the first one registered. Every show
 * method asks isAdShowable first, which compares a launch count kept in an MMKV store against
 * per-type open and interval settings, and it catches any Exception the provider throws. Remote
 * config comes from loadRemoteConfig or pullRemoteConfig, can be cached in the default MMKV store,
 * and picks the provider again through refreshCurrentAds. BaseAds hands SDK initialization state
 * to LiveData observers and suspended waiters on the main thread.
 */
package com.example.ads

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.annotation.CheckResult
import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.random.Random
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import privacy.PrivacyController
import logging.LogManager
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigLoader

/**
 * All state lives in this singleton, so values set by init, setChannel2 or loadRemoteConfig are
 * seen by every caller in the process. Only adsByType is a concurrent collection; the other fields
 * are plain vars.
 */
object AdsUtils {
    private const val TAG = "AdsUtils"
    /**
     * Key in the default MMKV instance, not the "ads" instance, under which cacheRemoteConfig
     * stores the raw config JSON and loadCachedRemoteConfig reads it back.
     */
    private const val REMOTE_CONFIG_CACHE_KEY = "RemoteConfigCache"

    /**
     * Only replaced when init receives a non-null callback, so a later init without one keeps the
     * earlier delegate.
     */
    var bannerCallback: AdBannerView.AdDelegate? = null
    var remoteConfig: RemoteConfig? = null
        get() {
            // While no config is held, every read asks loadCachedRemoteConfig. That call loads at
            // most once per process, and only after enableCache, so any read here (including those
            // made by init and isAdShowable) may be the one that consumes the single cache
            // attempt.
            if (field == null) field = loadCachedRemoteConfig()
            return field
        }
    private var privacyController: PrivacyController? = null

    /**
     * Stays null until initChannel or setChannel2 assigns it; initChannel reads the manifest
     * meta-data only while it is null.
     */
    var channel: String? = null
    /**
     * Cleared by the first loadCachedRemoteConfig call made while caching is enabled, whether or
     * not a stored JSON is found, so later calls return null at once.
     */
    private var cacheLoadPending = true

    /**
     * Can name a type with no registered provider. refreshCurrentAds then sets currentAds to null,
     * while switchAdsType leaves the previous provider in place.
     */
    var currentAdsType = ""

    /**
     * Holds one provider per getAdsType() value; calling init again with the same type replaces
     * the stored instance. The ByType show methods and getAds read from here regardless of
     * currentAdsType.
     */
    var adsByType = ConcurrentHashMap<String, BaseAds>()


    /**
     * 广告请求类
     */
    @JvmStatic
    var currentAds: BaseAds? = null

    /**
     * 上次广告展示的次数 开屏
     */
    private var lastOsOpenNum = 0

    /**
     * 上次广告展示的次数 信息流
     */
    private var lastInfoFlowOpenNum = 0

    /**
     * 上次广告展示的次数 全面屏
     */
    private var lastAllScreenOpenNum = 0

    /**
     * 上次广告展示的次数 Banner
     */
    private var lastBannerOpenNum = 0

    /**
     * 上次广告展示的次数 内容
     */
    private var lastContentOpenNum = 0

    /**
     * 上次广告展示的次数 插屏
     */
    private var lastInterstitialOpenNum = 0

    /**
     * 上次广告展示的次数 激励
     */
    private var lastRewardOpenNum = 0

    /**
     * Each key has two roles: it selects the branch in isAdShowable and it forms the MMKV key
     * "last_" + key + "openNum" (for example "last_showBanneropenNum") that stores the launch at
     * which that type last passed. Renaming a key therefore loses its stored value.
     */
    private const val SHOW_OS_KEY = "showOs"
    private const val SHOW_BANNER_KEY = "showBanner"
    private const val SHOW_INTERSTITIAL_KEY = "showInterstitial"
    private const val SHOW_REWARD_KEY = "showReward"
    private const val SHOW_INFO_FLOW_KEY = "showInfoFlow"
    private const val SHOW_ALL_SCREEN_KEY = "showAllScreen"
    private const val SHOW_CONTENT_KEY = "showContent"
    /**
     * Has no stored counter; isAdShowable reads only the float enable switch for it, so float ads
     * skip the launch-count rules.
     */
    private const val SHOW_FLOAT_KEY = "showFloat"
    /**
     * 初始化次数
     */
    private var initializedNum = 0

    /**
     * MMKV SP
     */
    private val mmkvLazy: Lazy<MMKV> = lazy { createAdsMmkv() }

    /**
     * Changed only through setInitialized; no method here sets it on its own.
     */
    private var initialized: Boolean = false
    /**
     * Makes sure initAdsCounters runs only once per process, so registering several providers
     * through init still counts one launch.
     */
    private var configInitialized: Boolean = false

    /**
     * 日志生效
     */
    private var logEnabled = false
    /**
     * When true together with logEnabled, logDebug writes through LogManager instead of Log.e.
     */
    private var umengLogEnabled = false

    /**
     * 初始化
     * @param context 上下文
     * @param adsConfig 广告信息配置 本地的
     */
    @JvmStatic
    fun init(
        context: Context,
        adsConfig: AdsConfig,
        adsShowUtil: BaseAds,
        callback: AdBannerView.AdDelegate? = null
    ) {
        // The launch counter must be bumped before anything calls isAdShowable, since that method
        // compares against initializedNum. Running it only once keeps a second init from counting
        // an extra launch.
        if (!configInitialized) {
            initAdsCounters()
            configInitialized = true
        }
        // The first provider registered becomes current, and currentAdsType records its type until
        // a remote config or switchAdsType picks another.
        if (this.currentAds == null) {
            this.currentAds = adsShowUtil
            currentAdsType = adsShowUtil.getAdsType()
        }
        // Calling init again with the current type swaps in the new instance, so currentAds and
        // adsByType hold the same object.
        if (currentAdsType == adsShowUtil.getAdsType()) {
            this.currentAds = adsShowUtil
        }
        // The channel is set up before the provider is configured; if a config is already held,
        // initChannel also calls refreshCurrentAds.
        initChannel(context)
        // The config is set before registration, so getAds and the ByType methods never see this
        // instance without its adsConfig.
        adsShowUtil.adsConfig = adsConfig
        adsByType[adsShowUtil.getAdsType()] = adsShowUtil
        if (callback != null) {
            bannerCallback = callback
        }
        // Reading remoteConfig here can trigger the one-time cache load when caching was enabled
        // beforehand.
        logDebug("init adsRemoteConfig: $remoteConfig")
        // The provider's SDK is started here only when a config is present and its isShowAds is
        // true. This object calls initWithConfig nowhere else, and with no config the provider is
        // registered but not started by this call.
        remoteConfig?.let {
            // May override the provider chosen above with the config's adsType, or set currentAds
            // to null if that type has not been registered yet.
            refreshCurrentAds()
            logDebug("init showAds: ${it.isShowAds}")
            if (it.isShowAds) {
                adsShowUtil.initWithConfig(context, adsConfig)
            }
        }
    }

    /**
     * Bumps the stored launch count, reads it back, and loads each type's last-shown launch
     * (default 0). For example, a stored count of 4 becomes 5, initializedNum is 5, and a banner
     * that last passed at launch 3 gives lastBannerOpenNum 3.
     */
    fun initAdsCounters() {
        getMmkv().encode("InitializedNum", getInitializedNum() + 1)
        initializedNum = getInitializedNum()
        lastOsOpenNum = getMmkv().decodeInt("last_" + SHOW_OS_KEY + "openNum", 0)
        lastBannerOpenNum = getMmkv().decodeInt("last_" + SHOW_BANNER_KEY + "openNum", 0)
        lastInterstitialOpenNum = getMmkv().decodeInt("last_" + SHOW_INTERSTITIAL_KEY + "openNum", 0)
        lastRewardOpenNum = getMmkv().decodeInt("last_" + SHOW_REWARD_KEY + "openNum", 0)
        lastInfoFlowOpenNum = getMmkv().decodeInt("last_" + SHOW_INFO_FLOW_KEY + "openNum", 0)
        lastAllScreenOpenNum = getMmkv().decodeInt("last_" + SHOW_ALL_SCREEN_KEY + "openNum", 0)
        lastContentOpenNum = getMmkv().decodeInt("last_" + SHOW_CONTENT_KEY + "openNum", 0)
    }

    /**
     * 设置渠道
     * @param key String
     */
    @JvmStatic
    fun setChannel2(key: String) {
        // Maps the channel's current value, not key. key is used when channel is null or holds a
        // value no branch lists. For example, channel "7" becomes key, and a null channel also
        // becomes key.
        channel = channel?.let {
            when (it) {
                "9", "10", "11","1","3"-> "umeng"
                "2" -> "qq"
                "4" -> "xiaomi"
                "5" -> "flyme"
                "6" -> "oppo"
                "8" -> "huawei"
                "12" ->"google"
                "13" ->"vivo"
                "14"->"samsung"
                "15"->"coolapk"
                "16"->"honor"
                else -> key
            }
        } ?: key

        // Reselects the provider so a channel change made after the config arrived takes effect.
        remoteConfig?.let {
            refreshCurrentAds()
        }
        logDebug("setChannel(key :String)  当前渠道为 $channel")
    }

    /**
     * 设置 privacy
     *
     * @param privacyController privacyController
     */
    @JvmStatic
    fun setPrivacyController(privacyController: PrivacyController) {
        // Only stored here; other code reads it back through getPrivacyController.
        AdsUtils.privacyController = privacyController
    }

    /**
     * 设置是否打印log
     * @param enabled  是
     */
    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        // Keeps LogManager's own switch and the flag checked by logDebug in step, so both log
        // paths turn on or off together.
        LogManager.instance().isEnabled = enabled
        this@AdsUtils.logEnabled = enabled
    }

    /**
     * 返回是否打印log
     */
    @JvmStatic
    fun isLogEnabled(): Boolean = logEnabled


    /**
     * 展示Native banner
     * @param activity Context
     * @param mExpressContainer FrameLayout
     * @param listener 监听
     */
    @JvmStatic
    fun showBanner(
        activity: ComponentActivity,
        mExpressContainer: FrameLayout,
        listener: BannerListener? = null
    ) {
        // When the switch or launch counter refuses, the listener gets onFailed with a message and
        // the provider is not touched.
        if (!isAdShowable(SHOW_BANNER_KEY)) {
            logDebug("showBanner: 在线开关配置关闭")
            listener?.onFailed("----------在线开关配置关闭-----------")
            return
        }
        try {
            // The provider's showBanner returns Unit, which is never null, so the elvis branch
            // runs only when currentAds itself is null.
            currentAds?.showBanner(activity, mExpressContainer, listener)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener?.onFailed("----------广告未配置,请检查adsShowUtil是否设置------------")
                }
        } catch (e: Exception) {
            listener?.onFailed("error : ${e.message ?: ""}")
            logDebug("showBanner  error: ${e.message ?: ""}")
            e.printStackTrace()
        }
    }

    /**
     * Same gate, null check and exception handling as the overload above, with a BannerConfig
     * passed through to the provider.
     */
    @JvmStatic
    fun showBanner(
        activity: ComponentActivity,
        mExpressContainer: FrameLayout,
        config: BannerConfig,
        listener: BannerListener? = null
    ) {
        if (!isAdShowable(SHOW_BANNER_KEY)) {
            logDebug("showBanner: 在线开关配置关闭")
            listener?.onFailed("----------在线开关配置关闭-----------")
            return
        }
        try {
            currentAds?.showBanner(activity, mExpressContainer, config, listener)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener?.onFailed("----------广告未配置,请检查adsShowUtil是否设置-----------")
                }
        } catch (e: Exception) {
            listener?.onFailed("error : ${e.message ?: ""}")
            logDebug("showBanner  error: ${e.message ?: ""}")
            e.printStackTrace()
        }
    }

    /**
     * Looks the provider up in adsByType by type instead of using currentAds, so it works for any
     * registered provider. The banner switch and launch counter still apply. An unknown type takes
     * the "not configured" branch.
     */
    @JvmStatic
    fun showBannerByType(
        type: String,
        activity: ComponentActivity,
        mExpressContainer: FrameLayout,
        listener: BannerListener? = null
    ) {
        if (!isAdShowable(SHOW_BANNER_KEY)) {
            logDebug("showBanner: 在线开关配置关闭")
            listener?.onFailed("----------在线开关配置关闭-----------")
            return
        }
        try {
            adsByType[type]?.showBanner(activity, mExpressContainer, listener)
                ?: run {
                    listener?.onFailed("----------广告未配置,请检查adsShowUtil是否设置-----------")
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                }
        } catch (e: Exception) {
            listener?.onFailed("error : ${e.message ?: ""}")
            logDebug("showBanner  error: ${e.message ?: ""}")
            e.printStackTrace()
        }
    }

    /**
     * The BannerConfig form of showBannerByType, with the same type lookup and failure reporting.
     */
    @JvmStatic
    fun showBannerByType(
        type: String,
        activity: ComponentActivity,
        mExpressContainer: FrameLayout,
        config: BannerConfig,
        listener: BannerListener? = null
    ) {
        if (!isAdShowable(SHOW_BANNER_KEY)) {
            logDebug("showBanner: 在线开关配置关闭")
            listener?.onFailed("----------在线开关配置关闭-----------")
            return
        }
        try {
            adsByType[type]?.showBanner(activity, mExpressContainer, config, listener)
                ?: run {
                    listener?.onFailed("----------广告未配置,请检查adsShowUtil是否设置-----------")
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                }
        } catch (e: Exception) {
            listener?.onFailed("error : ${e.message ?: ""}")
            logDebug("showBanner  error: ${e.message ?: ""}")
            e.printStackTrace()
        }
    }


    /**
     * 展示Native  unified
     * @param activity Context
     * @param viewGroup ViewGroup
     * @param listener 监听
     */
    @JvmStatic
    fun showFloatAd(
        activity: ComponentActivity,
        viewGroup: ViewGroup,
        listener: AdCallback? = null,
        vararg params: Any
    ):Boolean {
        // Gated by SHOW_FLOAT_KEY, which checks only the float switch, so no launch-count rule
        // applies. Returns the provider's result; the AdsProvider default for this overload
        // returns false.
        if (!isAdShowable(SHOW_FLOAT_KEY)) {
            logDebug("showOSAd: 在线开关配置关闭")
            listener?.onFailed("----------在线开关配置关闭-----------")
            return false
        }
        logDebug("showOSAd: 在线开关配置打开")
        try {
            // The provider's Boolean is never null, so the run block runs only when there is no
            // current provider, and it returns false.
            return currentAds?.showFloatAd(activity, viewGroup, listener, *params)
                ?: run {
                    listener?.onFailed("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    false
                }
        } catch (e: Exception) {
            listener?.onFailed("error : ${e.message ?: ""}")
            logDebug("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            return false
        }
    }

    /**
     * The codeId form. The try is used as an expression, so the provider's result, the false from
     * the missing-provider branch, or the false from the catch becomes the return value.
     */
    @JvmStatic
    fun showFloatAdWithCodeId(
        activity: ComponentActivity,
        viewGroup: ViewGroup,
        codeId: String,
        listener: AdCallback? = null,
        vararg params: Any
    ): Boolean {
        if (!isAdShowable(SHOW_FLOAT_KEY)) {
            logDebug("showOSAd: 在线开关配置关闭")
            listener?.onFailed("----------在线开关配置关闭-----------")
            return false
        }
        logDebug("showOSAd: 在线开关配置打开")
        return try {
            currentAds?.showFloatAd(activity, viewGroup, codeId, listener, *params)
                ?: run {
                    listener?.onFailed("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    false
                }
        } catch (e: Exception) {
            listener?.onFailed("error : ${e.message ?: ""}")
            logDebug("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Picks the provider by type from adsByType; an unknown type reports "not configured" and
     * returns false.
     */
    @JvmStatic
    fun showFloatAdByType(
        type: String,
        activity: ComponentActivity,
        viewGroup: ViewGroup,
        listener: AdCallback? = null,
        vararg params: Any
    ):Boolean {
        if (!isAdShowable(SHOW_FLOAT_KEY)) {
            logDebug("showOSAd: 在线开关配置关闭")
            listener?.onFailed("----------在线开关配置关闭-----------")
            return false
        }
        logDebug("showOSAd: 在线开关配置打开")
        try {
            return adsByType[type]?.showFloatAd(activity, viewGroup, listener, *params)
                ?: run {
                    listener?.onFailed("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    false
                }
        } catch (e: Exception) {
            listener?.onFailed("error : ${e.message ?: ""}")
            logDebug("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            return false
        }
    }

    /**
     * Both the type lookup and the codeId overload of the provider's showFloatAd; the listener
     * gets onFailed on every path that returns false here.
     */
    @JvmStatic
    fun showFloatAdByTypeWithCodeId(
        type: String,
        activity: ComponentActivity,
        viewGroup: ViewGroup,
        codeId: String,
        listener: AdCallback? = null,
        vararg params: Any
    ): Boolean {
        if (!isAdShowable(SHOW_FLOAT_KEY)) {
            logDebug("showOSAd: 在线开关配置关闭")
            listener?.onFailed("----------在线开关配置关闭-----------")
            return false
        }
        logDebug("showOSAd: 在线开关配置打开")
        return try {
            adsByType[type]?.showFloatAd(activity, viewGroup, codeId, listener, *params)
                ?: run {
                    listener?.onFailed("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    false
                }
        } catch (e: Exception) {
            listener?.onFailed("error : ${e.message ?: ""}")
            logDebug("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 展示全屏广告
     * @param activity ComponentActivity
     * @param listener 监听
     */
    @JvmStatic
    fun showAllScreenAd(
        activity: ComponentActivity,
        listener: ScreenListener,
        vararg params: Any
    ): Any? {
        // The return value tells the cases apart: false when the switch refuses or no provider is
        // set, null when the provider threw, and Unit when the provider's call returned. The
        // listener gets onSkipped on each failure path, never onFailed.
        if (!isAdShowable(SHOW_ALL_SCREEN_KEY)) {
            logDebug("showAllScreen: 在线开关配置关闭")
            listener.onSkipped()
            return false
        }
        try {
            // The provider's method returns Unit, so the elvis runs only for a null currentAds.
            // The return inside run leaves the whole function with false.
            currentAds?.showAllScreenAd(activity, listener, *params)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener.onSkipped()
                    return false
                }
        } catch (e: Exception) {
            logDebug("showNativeNotificationAd  error: ${e.message ?: ""}")
            listener.onSkipped()
            e.printStackTrace()
            return null
        }
        return Unit
    }

    /**
     * 展示全屏广告
     * @param activity ComponentActivity
     * @param listener 监听
     */
    @JvmStatic
    fun showAllScreenAdByType(
        type: String,
        activity: ComponentActivity,
        listener: ScreenListener,
        vararg params: Any
    ): Any? {
        // Same return values and onSkipped reporting as showAllScreenAd, with the provider taken
        // from adsByType[type].
        if (!isAdShowable(SHOW_ALL_SCREEN_KEY)) {
            logDebug("showAllScreen: 在线开关配置关闭")
            listener.onSkipped()
            return false
        }
        try {
            adsByType[type]?.showAllScreenAd(activity, listener, *params)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener.onSkipped()
                    return false
                }
        } catch (e: Exception) {
            logDebug("showNativeNotificationAd  error: ${e.message ?: ""}")
            listener.onSkipped()
            e.printStackTrace()
            return null
        }
        return Unit
    }

    /**
     * 展示全屏 互动广告
     * @param activity ComponentActivity
     * @param listener 展示广告
     */
    @JvmStatic
    fun showInterstitialAd(
        activity: ComponentActivity,
        listener: AdCallback? = null,
        vararg params: Any
    ): Boolean {
        // Returns the provider's Boolean, or false when the switch refuses, no provider is set, or
        // the provider throws; each of those three cases calls the listener's onFailed.
        if (!isAdShowable(SHOW_INTERSTITIAL_KEY)) {
            logDebug("showInterstitial: 在线开关配置关闭")
            listener?.onFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        try {
            // The return inside run leaves the function directly with false; the elvis is reached
            // only when currentAds is null.
            return currentAds?.showInteraction(activity, listener, *params)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener?.onFailed("广告未配置,请检查adsShowUtil是否设置-")
                    return false
                }
        } catch (e: Exception) {
            listener?.onFailed("error : ${e.message ?: ""}")
            logDebug("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            return false
        }
    }

    /**
     * 半屏插屏广告
     */
    @JvmStatic
    fun showInterstitialAdWithCodeId(
        activity: ComponentActivity,
        codeId: String,
        listener: AdCallback? = null,
        vararg params: Any
    ): Boolean {
        // The codeId form that forwards to the provider's showInteraction(activity, codeId, ...)
        // overload.
        if (!isAdShowable(SHOW_INTERSTITIAL_KEY)) {
            logDebug("showInterstitial: 在线开关配置关闭")
            listener?.onFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        try {
            return currentAds?.showInteraction(activity, codeId, listener, *params)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener?.onFailed("广告未配置,请检查adsShowUtil是否设置")
                    return false
                }
        } catch (e: Exception) {
            listener?.onFailed("error : ${e.message ?: ""}")
            logDebug("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            return false
        }
    }

    /**
     * 展示全屏 互动广告
     * @param activity ComponentActivity
     * @param listener 展示广告
     */
    @JvmStatic
    fun showInterstitialAdByType(
        type: String,
        activity: ComponentActivity,
        listener: AdCallback? = null,
        vararg params: Any
    ): Boolean {
        // Picks the provider from adsByType by type instead of currentAds; the interstitial switch
        // and launch counter still apply.
        if (!isAdShowable(SHOW_INTERSTITIAL_KEY)) {
            logDebug("showInterstitial: 在线开关配置关闭")
            listener?.onFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        try {
            return adsByType[type]?.showInteraction(activity, listener, *params)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener?.onFailed("广告未配置,请检查adsShowUtil是否设置")
                    return false
                }
        } catch (e: Exception) {
            listener?.onFailed("error : ${e.message ?: ""}")
            logDebug("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            return false
        }
    }

    /**
     * Combines the type lookup with the codeId overload; failure reporting matches the other
     * interstitial methods.
     */
    @JvmStatic
    fun showInterstitialAdByTypeWithCodeId(
        type: String,
        activity: ComponentActivity,
        codeId: String,
        listener: AdCallback? = null,
        vararg params: Any
    ): Boolean {
        if (!isAdShowable(SHOW_INTERSTITIAL_KEY)) {
            logDebug("showInterstitial: 在线开关配置关闭")
            listener?.onFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        try {
            return adsByType[type]?.showInteraction(activity,codeId, listener, *params)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener?.onFailed("广告未配置,请检查adsShowUtil是否设置")
                    return false
                }
        } catch (e: Exception) {
            listener?.onFailed("error : ${e.message ?: ""}")
            logDebug("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            return false
        }
    }

    /**
     * 展示全屏 互动广告
     * @param activity ComponentActivity
     * @param listener 展示广告
     */
    @JvmStatic
    fun showInterstitialWithLimits(
        cid: String, num: Int = 5, probability: Int = 100,
        activity: ComponentActivity,
        listener: AdCallback? = null,
        vararg params: Any
    ): Boolean {
        // Adds two per-placement limits on top of the interstitial switch. The first is a cap on
        // how many times the user has closed ads for cid. The second is a percent chance of
        // showing. Both come from num and probability unless the remote interstitialJson overrides
        // them for this cid, and closes are counted only through the wrapped callback below.
        if (!isAdShowable(SHOW_INTERSTITIAL_KEY)) {
            logDebug("showInterstitial: 在线开关配置关闭")
            listener?.onFailed("showInterstitial: 在线开关配置关闭")
            return false
        }
        // The override JSON is keyed by cid, each entry carrying "notLoadAfterSeveralTimesClose"
        // (-1 for no cap) and "loadProgram" (0 to 100).
        val config = remoteConfig
        var nums = num
        var probabilitys = probability
        // A null interstitialJson skips the whole block. A blank one only logs, and in both cases
        // the arguments are used as given.
        config?.interstitialJson?.let {
            if (it.isBlank()) logDebug("插屏广告配置json为空 将直接使用默认配置 次数：$num  概率：$probability")
            else {
                logDebug("插屏广告配置点 $cid 存在 配置 次数：$it")
                if (it.isNotBlank()) {
                    try {
                        // Malformed JSON, or a cid entry that is not an object, is caught here and
                        // leaves both limits at their argument values.
                        val jsonObject = JSONObject(it)
                        if (jsonObject.has(cid)) {
                            val cidObj =
                                jsonObject.getJSONObject(cid)//notLoadAfterSeveralTimesClose 多少次后不展示该配置点的广告默认-1不受限 loadProgram概率百分之几加载取值0到100
                            // Each field falls back on its own. For example,
                            // {"home":{"loadProgram":30}} with cid "home" and num 5 gives nums 5
                            // and probabilitys 30.
                            nums = try {
                                cidObj.getInt("notLoadAfterSeveralTimesClose")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                num
                            }
                            probabilitys = try {
                                cidObj.getInt("loadProgram")
                            } catch (e: Exception) {
                                e.printStackTrace()
                                probability
                            }
                            logDebug("插屏广告配置点 $cid 存在 配置 次数：$num  概率：$probability")
                        } else logDebug("插屏广告配置点 $cid 不存在 将直接使用默认配置 次数：$num  概率：$probability")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Counts closes per cid across launches in the "ads" MMKV store; a cid never closed reads
        // 0.
        val interstitialAdsCloseNum: Int =
            getMmkv().decodeInt(cid + "_interstitial_ads_close_num")
        // A cap of -1 turns the limit off. Otherwise, with nums 3, a close count of 3 or more
        // refuses and 2 goes on.
        if (nums != -1 && interstitialAdsCloseNum >= nums) {
            logDebug("插屏广告关闭次数已达标将不显示广告  当前$interstitialAdsCloseNum  配置：$nums")
            listener?.onFailed("插屏广告关闭次数已达标将不显示广告  当前$interstitialAdsCloseNum  配置：$nums")
            return false
        }
        logDebug("插屏广告关闭次数未达标将显示广告  当前$interstitialAdsCloseNum  配置：$nums")
        // nextInt(101) is 0 to 100 inclusive and the ad is shown when the roll is at most
        // probabilitys. 100 always passes, 30 passes for 31 of the 101 values, 0 passes only on a
        // roll of 0, and a negative value never passes.
        val nextInt = Random.nextInt(101)
        if (nextInt > probabilitys) {
            logDebug("本次插屏广告出现概率不满足配置将不显示广告  当前$nextInt  配置：$probabilitys")
            listener?.onFailed("本次插屏广告出现概率不满足配置将不显示广告  当前$nextInt  配置：$probabilitys")
            return false
        }
        logDebug("本次插屏广告出现概率满足配置将显示广告 当前$nextInt  配置：$probabilitys")
        try {
            // Uses currentAds with no codeId, wrapping the listener so every callback is forwarded
            // and onClosed can also record the close.
            return currentAds?.showInteraction(activity,
                object : AdCallback {
                    override fun onShown() {
                        listener?.onShown()
                    }

                    override fun onClicked() {
                        listener?.onClicked()
                    }

                    // Writes the count read before the ad was shown plus one. For example, a
                    // stored 2 becomes 3, and reaching nums blocks this cid from then on.
                    override fun onClosed() {
                        getMmkv().encode(
                            cid + "_interstitial_ads_close_num",
                            interstitialAdsCloseNum+1
                        )
                        listener?.onClosed()
                    }

                    override fun onFailed(vararg error: Any) {
                        listener?.onFailed(*error)
                    }

                    override fun onDismissed() {
                        listener?.onDismissed()
                    }
                }, *params
            )
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener?.onFailed("广告未配置,请检查adsShowUtil是否设置")
                    return false
                }
        } catch (e: Exception) {
            listener?.onFailed("error : ${e.message ?: ""}")
            logDebug("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            return false
        }
    }


    /**
     * 展示信息流广告
     * @param activity ComponentActivity  原生模版
     * @param listener 展示广告
     */
    @JvmStatic
    fun showInfoFlowAd(
        activity: ComponentActivity,
        mExpressContainer: FrameLayout,
        listener: AdListener?,
        vararg params: Any
    ): Any? {
        // The listener's onFailed is called with no arguments. Returns false when refused or
        // unconfigured, null when the provider threw, or else the provider's Boolean, which the
        // AdsProvider default sets to false.
        if (!isAdShowable(SHOW_INFO_FLOW_KEY)) {
            logDebug("KEY_SHOW_INFOFLOW: 信息广告等于空")
            listener?.onFailed()
            return false
        }
        try {
            return currentAds?.showNativeExpressAd(activity, mExpressContainer, listener, *params)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener?.onFailed()
                    return false
                }
        } catch (e: Exception) {
            logDebug("showNativeExpressAd  error: ${e.message ?: ""}")
            listener?.onFailed()
            e.printStackTrace()
            return null
        }
    }

    /**
     * The ContentListener is not told about refusals, a missing provider or exceptions. The caller
     * must check the return value: false, null after an exception, or the provider's own result.
     */
    @JvmStatic
    fun showContentAd(activity: ComponentActivity, listener: ContentListener): Any? {
        if (!isAdShowable(SHOW_CONTENT_KEY)) {
            logDebug("showNativeNotificationAd: ")
            return false
        }
        try {
            return currentAds?.showContentAd(activity, listener)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    return false
                }
        } catch (e: Exception) {
            logDebug("showNativeNotificationAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            return null
        }
    }

    /**
     * The by-type form of showContentAd, with the same silent failure paths and the same false or
     * null returns.
     */
    @JvmStatic
    fun showContentAdByType(
        type: String,
        activity: ComponentActivity,
        listener: ContentListener
    ): Any? {
        if (!isAdShowable(SHOW_CONTENT_KEY)) {
            logDebug("KEY_SHOW_CONTENT: 内容广告等于空")
            return false
        }
        try {
            return adsByType[type]?.showContentAd(activity, listener)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    return false
                }

        } catch (e: Exception) {
            logDebug("showNativeNotificationAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            return null
        }
    }
    /**
     * The launch ad is placed by the provider using the FragmentActivity and the rootViewId
     * container. Refusal, a missing provider and exceptions each call onFailed and return false.
     */
    @JvmStatic
    fun showOsAd(activity: FragmentActivity, @IdRes rootViewId: Int, listener: TimeoutListener,
                                vararg params: Any): Boolean {
        if (!isAdShowable(SHOW_OS_KEY)) {
            logDebug("showOSAd: 在线开关配置关闭")
            listener.onFailed("----------在线开关配置关闭-----------")
            return false
        }
        logDebug("showOSAd: 在线开关配置打开")
        return try {
            currentAds?.showOsAd(activity, rootViewId, listener, *params) ?: run {
                listener.onFailed("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onFailed("error : ${e.message ?: ""}")
            logDebug("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }
    /**
     * The codeId form, which calls the provider's showOsAdWithCodeId; the gate and failure
     * reporting match showOsAd.
     */
    @JvmStatic
    fun showOsAdWithCodeId(activity: FragmentActivity, @IdRes rootViewId: Int,codeId: String, listener: TimeoutListener,
                    vararg params: Any): Boolean {
        if (!isAdShowable(SHOW_OS_KEY)) {
            logDebug("showOSAd: 在线开关配置关闭")
            listener.onFailed("----------在线开关配置关闭-----------")
            return false
        }
        logDebug("showOSAd: 在线开关配置打开")
        return try {
            currentAds?.showOsAdWithCodeId(activity, rootViewId,codeId, listener, *params) ?: run {
                listener.onFailed("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onFailed("error : ${e.message ?: ""}")
            logDebug("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }
    /**
     * Takes the provider from adsByType by type; an unknown type reports "not configured" through
     * onFailed.
     */
    @JvmStatic
    fun showOsAdByType(
        type: String,
        activity: FragmentActivity,
        @IdRes rootViewId: Int,
        listener: TimeoutListener,
        vararg params: Any
    ): Boolean {
        if (!isAdShowable(SHOW_OS_KEY)) {
            logDebug("showOSAd: 在线开关配置关闭")
            listener.onFailed("----------在线开关配置关闭-----------")
            return false
        }
        logDebug("showOSAd: 在线开关配置打开")
        return try {
            adsByType[type]?.showOsAd(activity, rootViewId, listener, *params) ?: run {
                listener.onFailed("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onFailed("error : ${e.message ?: ""}")
            logDebug("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Combines the type lookup with showOsAdWithCodeId.
     */
    @JvmStatic
    fun showOsAdByTypeWithCodeId(
        type: String,
        activity: FragmentActivity,
        @IdRes rootViewId: Int,
        codeId: String,
        listener: TimeoutListener,
        vararg params: Any
    ): Boolean {
        if (!isAdShowable(SHOW_OS_KEY)) {
            logDebug("showOSAd: 在线开关配置关闭")
            listener.onFailed("----------在线开关配置关闭-----------")
            return false
        }
        logDebug("showOSAd: 在线开关配置打开")
        return try {
            adsByType[type]?.showOsAdWithCodeId(activity, rootViewId,codeId, listener, *params) ?: run {
                listener.onFailed("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                false
            }
        } catch (e: Exception) {
            listener.onFailed("error : ${e.message ?: ""}")
            logDebug("showOSAd  error: ${e.message ?: ""}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 展示激励视频
     * @param activity Context
     * @param listener 监听
     */
    @JvmStatic
    fun showRewardedAd(
        activity: ComponentActivity,
        listener: RewardListener,
        vararg params: Any
    ): Boolean {
        // Reward failures are sent to onError rather than onFailed, and each failure path returns
        // false.
        if (!isAdShowable(SHOW_REWARD_KEY)) {
            logDebug("showRewardedAds: 在线开关配置关闭")
            listener.onError("----------在线开关配置关闭-----------")
            return false
        }
        try {
            return currentAds?.showRewardedAd(activity, listener, *params)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener.onError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                    false
                }
        } catch (e: Exception) {
            listener.onError("error : ${e.message ?: ""}")
            logDebug("showRewardedAds  error: ${e.message ?: ""}")
            e.printStackTrace()
            return false
        }
    }

    /**
     * 半屏的激励视频
     */
    @JvmStatic
    fun showRewardedAdWithCodeId(
        activity: ComponentActivity,
        codeId :String,
        listener: RewardListener,
        vararg params: Any
    ): Boolean {
        // The codeId form, forwarding to the provider's showRewardedAdWithCodeId.
        if (!isAdShowable(SHOW_REWARD_KEY)) {
            logDebug("showRewardedAds: 在线开关配置关闭")
            listener.onError("----------在线开关配置关闭-----------")
            return false
        }
        try {
            return currentAds?.showRewardedAdWithCodeId(activity,codeId, listener, *params)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener.onError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                    false
                }
        } catch (e: Exception) {
            listener.onError("error : ${e.message ?: ""}")
            logDebug("showRewardedAds  error: ${e.message ?: ""}")
            e.printStackTrace()
            return false
        }
    }

    /**
     * Takes the provider from adsByType by type; the reward switch and launch counter still apply.
     */
    @JvmStatic
    fun showRewardedAdByType(
        type: String,
        activity: ComponentActivity,
        listener: RewardListener, vararg params: Any
    ): Boolean {
        if (!isAdShowable(SHOW_REWARD_KEY)) {
            logDebug("showRewardedAds: 在线开关配置关闭")
            listener.onError("----------在线开关配置关闭-----------")
            return false
        }
        try {
            return adsByType[type]?.showRewardedAd(activity, listener, *params)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener.onError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                    false
                }
        } catch (e: Exception) {
            listener.onError("error : ${e.message ?: ""}")
            logDebug("showRewardedAds  error: ${e.message ?: ""}")
            e.printStackTrace()
            return false
        }
    }

    /**
     * Combines the type lookup with showRewardedAdWithCodeId.
     */
    @JvmStatic
    fun showRewardedAdByTypeWithCodeId(
        type: String,
        activity: ComponentActivity,
        codeId :String,
        listener: RewardListener, vararg params: Any
    ): Boolean {
        if (!isAdShowable(SHOW_REWARD_KEY)) {
            logDebug("showRewardedAds: 在线开关配置关闭")
            listener.onError("----------在线开关配置关闭-----------")
            return false
        }
        try {
            return adsByType[type]?.showRewardedAdWithCodeId(activity,codeId, listener, *params)
                ?: run {
                    logDebug("-----------广告未配置,请检查adsShowUtil是否设置-----------")
                    listener.onError("----------广告未配置,请检查adsShowUtil是否设置-----------")
                    false
                }
        } catch (e: Exception) {
            listener.onError("error : ${e.message ?: ""}")
            logDebug("showRewardedAds  error: ${e.message ?: ""}")
            e.printStackTrace()
            return false
        }
    }

    /**
     * 返回初始化状态
     */
    @JvmStatic
    fun isInitialized() = initialized


    /**
     * 修改广告类型
     */
    @JvmStatic
    fun switchAdsType(adsType: String) {
        // currentAdsType is updated even when no provider of that type is registered, and in that
        // case currentAds keeps its previous value. Any later refreshCurrentAds (from init,
        // initChannel, setChannel2 or loadRemoteConfig) replaces this choice with the config's
        // adsType.
        currentAdsType = adsType
        when (adsType) {
            "" -> {
                currentAds = null
            }

            else -> {
                if (adsByType.containsKey(adsType)) currentAds = adsByType[adsType]
            }
        }
    }

    /**
     * 设置是否打印友盟的log
     * @param enabled  是
     */
    @JvmStatic
    fun setUmengLogEnabled(enabled: Boolean) {
        this@AdsUtils.umengLogEnabled = enabled
    }

    /**
     * Defined inside the object, so callers see it only with AdsUtils in scope. Returns null when
     * neither the context nor its applicationContext is an Application.
     */
    fun Context.getApplication(): Application? {
        return when {
            this is Application -> this
            applicationContext is Application -> applicationContext as Application
            else -> null
        }
    }


    /**
     * 从META_DATA中读取渠道并初始化
     *
     * @param context 上下文
     */
    @JvmStatic
    fun initChannel(context: Context) {
        // With a channel already set, the manifest is not read again; the provider is only
        // reselected when a config is held.
        if (channel != null) {
            if (remoteConfig != null) {
                refreshCurrentAds()
            }
        } else {
            // A missing meta-data value is replaced by a fallback string, which is then mapped by
            // its own branch below.
            val metaChannel = getMetaData(context.applicationContext, "UMENG_CHANNEL") ?: run {
                logDebug("从META_DATA中获取UMENG_CHANNEL失败")
                "umeng"
            }
            logDebug("当前渠道为 $channel")
            // A code no branch lists reaches else, which yields the still-null channel, so the
            // elvis keeps the raw meta value. For example, "7" becomes channel "7".
            channel = when (metaChannel) {
                "1" -> "360"
                "2" -> "qq"
                "3" -> "pp"
                "4" -> "xiaomi"
                "5" -> "flyme"
                "6" -> "oppo"
                "8" -> "huawei"
                "9" -> "baidu"
                "10" -> "91"
                "11" -> "android"
                "12" -> "Google"
                "13" -> "vivo"
                "14" -> "samsung"
                "15" -> "coolapk"
                "16" -> "honor"
                "umeng" -> "qq"
                else -> channel
            } ?: metaChannel
            // Reselects the provider now that the channel is known, but only when a config is
            // already held.
            if (remoteConfig != null) {
                refreshCurrentAds()
            }
        }
    }

    /**
     * Check if remote config has been loaded.
     */
    @JvmStatic
    fun hasRemoteConfig(): Boolean = remoteConfig != null

    /**
     * Returns whether [setUmengLogEnabled] has been enabled.
     */
    @JvmStatic
    fun isUmengLogEnabled(): Boolean = umengLogEnabled

    /**
     * Set the initialized flag.
     */
    @JvmStatic
    fun setInitialized(value: Boolean) {
        initialized = value
    }

    /**
     * Check if an ad of the given type is allowed to show based on remote config.
     */
    @JvmStatic
    fun isAdShowable(type: String): Boolean {
        // With no config held, both in memory and from the cache, every type is refused, so all
        // show methods fail until loadRemoteConfig or a cached config supplies one.
        val adsRemoteConfig = remoteConfig
        if (adsRemoteConfig != null) {
            var timesNum = 0
            var isAdsTypeOpen = false
            var lastOsOpenNumKey = ""
            var openNum = 0 // 配置的启动次数
            var interval = 0// 几次展示一次广告
            lastOsOpenNumKey = "last_${type}openNum"
            // A type string matching no branch leaves isAdsTypeOpen false, so it is always
            // refused.
            when (type) {
                SHOW_OS_KEY -> {
                    timesNum = lastOsOpenNum
                    openNum = adsRemoteConfig.osOpenTimes
                    interval = adsRemoteConfig.osIntervalTimes
                    isAdsTypeOpen = adsRemoteConfig.isOsEnabled
                }
                SHOW_BANNER_KEY -> {
                    timesNum = lastBannerOpenNum
                    openNum = adsRemoteConfig.bannerOpenTimes
                    interval = adsRemoteConfig.bannerIntervalTimes
                    isAdsTypeOpen = adsRemoteConfig.isBannerEnabled
                }
                SHOW_INTERSTITIAL_KEY -> {
                    timesNum = lastInterstitialOpenNum
                    openNum = adsRemoteConfig.interstitialOpenTimes
                    interval = adsRemoteConfig.interstitialIntervalTimes
                    isAdsTypeOpen = adsRemoteConfig.isInterstitialEnabled
                }
                SHOW_REWARD_KEY -> {
                    timesNum = lastRewardOpenNum
                    openNum = adsRemoteConfig.rewardOpenTimes
                    interval = adsRemoteConfig.rewardIntervalTimes
                    isAdsTypeOpen = adsRemoteConfig.isRewardEnabled
                }
                SHOW_INFO_FLOW_KEY -> {
                    timesNum = lastInfoFlowOpenNum
                    openNum = adsRemoteConfig.infoFlowOpenTimes
                    interval = adsRemoteConfig.infoFlowIntervalTimes
                    isAdsTypeOpen = adsRemoteConfig.isInfoFlowEnabled
                }
                SHOW_ALL_SCREEN_KEY -> {
                    timesNum = lastAllScreenOpenNum
                    openNum = adsRemoteConfig.allScreenOpenTimes
                    interval = adsRemoteConfig.allScreenIntervalTimes
                    isAdsTypeOpen = adsRemoteConfig.isAllScreenEnabled
                }
                SHOW_CONTENT_KEY -> {
                    timesNum = lastContentOpenNum
                    openNum = adsRemoteConfig.contentOpenTimes
                    interval = adsRemoteConfig.contentIntervalTimes
                    isAdsTypeOpen = adsRemoteConfig.isContentEnabled
                }
                // Only the switch is read here, so openNum stays 0 and a float ad passes whenever
                // isShowAds and isFloatEnabled are true.
                SHOW_FLOAT_KEY -> {
                    isAdsTypeOpen = adsRemoteConfig.isFloatEnabled
                }
            }
            logDebug("is show ads: ${adsRemoteConfig.isShowAds}  + $type  $isAdsTypeOpen")
            // Both the global isShowAds and the per-type switch must be true before any counting
            // is done.
            if (adsRemoteConfig.isShowAds && isAdsTypeOpen) {
                // An openNum of 0 or less turns counting off, and the type is shown on every
                // launch.
                if (openNum > 0) {
                    logDebug("isAdOpen: $type  当前初始化次数为 $initializedNum  配置的启动次数$openNum")
                    // On the configured launch itself the ad passes and that launch is stored as
                    // the last shown. For example, openNum 3 refuses launches 1 and 2 and passes
                    // launch 3.
                    if (initializedNum == openNum) {
                        logDebug("isAdOpen: $type  当前初始化次数为 $initializedNum  与配置的启动次数$openNum 相同  显示")
                        getMmkv().encode(lastOsOpenNumKey, initializedNum)
                        return true
                    } else if (initializedNum > openNum) {
                        if (interval > 0) {
                            if (initializedNum - timesNum - 1 >= interval) {
                                getMmkv().encode(lastOsOpenNumKey, initializedNum)
                                logDebug("isAdOpen: $type  当前初始化次数为 $initializedNum 上次显示时的次数为$timesNum  >= 配置的间隔显示次数$interval  显示")
                            } else {
                                logDebug("isAdOpen: $type  当前初始化次数为 $initializedNum 上次显示时的次数为$timesNum <配置的间隔显示次数$interval  不显示")
                                return false
                            }
                        } else {
                            logDebug("isAdOpen: $type  当前间隔为 $interval  直接展示")
                            getMmkv().encode(lastOsOpenNumKey, initializedNum)
                            return true
                        }
                    } else return false

                }
                // Reached when counting is off or the interval check above has passed and recorded
                // the launch.
                return true
            } else logDebug("showAds为false或者adstype为false")
        }
        return false
    }

    /**
     * Refresh current ad provider based on remote config.
     */
    @JvmStatic
    fun refreshCurrentAds() {
        // Does nothing without a config. An adsType with no registered provider sets currentAds to
        // null, so providers should be registered through init before the config loads, or this
        // must run again afterwards.
        val config = remoteConfig
        if (config != null) {
            val newType = config.adsType
            currentAdsType = newType
            currentAds = when (newType) {
                "" -> null
                else -> {
                    if (adsByType.containsKey(newType)) adsByType[newType] else null
                }
            }
        }
    }

    /**
     * 创建广告专用的MMKV实例
     */
    private fun createAdsMmkv(): MMKV {
        // A store named "ads", kept apart from the default instance used for the config cache. As
        // the MMKV library requires, MMKV must be initialized before the first getMmkv call.
        return MMKV.mmkvWithID("ads")
    }

    fun getMmkv(): MMKV {
        // The store is created on first use, so the first getMmkv call, often from
        // initAdsCounters, opens it.
        return mmkvLazy.value
    }

    /**
     * 获取初始化次数
     * @return Int 初始化次数
     */
    @JvmStatic
    fun getInitializedNum(): Int {
        // Returns the persisted launch count, which initAdsCounters bumps once per process; it is
        // 0 before the first bump.
        return getMmkv().decodeInt("InitializedNum", 0)
    }

    @JvmStatic
    fun requestInteraction(context: Context, codeId: String?): AdPresenter? {
        // Returns null when the interstitial switch refuses, when there is no current provider, or
        // when the provider throws. The AdsProvider default builds a DefaultAdPresenter for the
        // provider.
        if (!isAdShowable(SHOW_INTERSTITIAL_KEY)) {
            logDebug("showInterstitial: 在线开关配置关闭")
            return null
        }
        try {
            return currentAds
                ?.requestInteraction(context, codeId)
        } catch (e: Exception) {
            logDebug("showInteraction  error: ${e.message ?: ""}")
            e.printStackTrace()
            return null
        }
    }

    /**
     * 广告开关本地缓存开启
     */
    @JvmStatic
    fun enableCache() {
        // Must be called before the first read of remoteConfig for the cached JSON to be loaded,
        // and before loadRemoteConfig for new JSON to be saved.
        cacheEnabled = true
    }

    /**
     * 广告开关本地缓存关闭
     */
    @JvmStatic
    fun disableCache() {
        // Stops both saving and loading, but leaves any JSON already stored under
        // REMOTE_CONFIG_CACHE_KEY in place.
        cacheEnabled = false
    }

    /**
     * Reads one application meta-data entry for the given context's package; returns null if the
     * package lookup fails, metaData is absent, or the key is missing.
     */
    fun getMetaData(context: Context, key: String): String? {
        val manager = context.packageManager
        val packageName = context.packageName
        try {
            val applicationInfo =
                manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            // Any value type is turned into a string, so a meta-data value of 12 (an integer)
            // comes back as "12".
            return applicationInfo.metaData?.get(key)?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The raw JSON is cached before parsing, when caching is on. The parsed result then replaces
     * the held config, and refreshCurrentAds picks the provider named by its adsType.
     */
    fun loadRemoteConfig(json: String) {
        cacheRemoteConfig(json)
        remoteConfig = RemoteConfigLoader.load(json)
        logDebug("loadRemoteConfig:bean返回值+1==> $remoteConfig")
        refreshCurrentAds()
    }

    /**
     * 获取广告类实例
     * @param adsName String
     * @return BaseAds
     */
    @JvmStatic
    fun getAds(adsName: String): BaseAds? {
        // Returns the provider registered under that exact type string, or null.
        return adsByType[adsName]
    }

    /**
     * 是否启用远程配置本地缓存
     */
    private var cacheEnabled = false

    /**
     * Returns null when caching is off, when the single attempt has already been used, or when
     * nothing was stored; otherwise it returns the parse of the stored JSON.
     */
    fun loadCachedRemoteConfig(): RemoteConfig? {
        if (!cacheEnabled) {
            return null
        }
        if (!cacheLoadPending) {
            return null
        }
        cacheLoadPending = false
        MMKV.defaultMMKV().getString(REMOTE_CONFIG_CACHE_KEY, null).let {
            logDebug("运程配置cache启用，正在使用缓存：$it")
            if (it == null) {
                return null
            }
            return RemoteConfigLoader.load(it)
        }
    }

    /**
     * Only non-null JSON is saved, and only while cacheEnabled is true; each save overwrites the
     * previous one.
     */
    fun cacheRemoteConfig(json: String?) {
        if (cacheEnabled && json != null) {
            logDebug("运程配置cache启用，正在保存缓存：$json")
            MMKV.defaultMMKV().putString(REMOTE_CONFIG_CACHE_KEY, json)
        }
    }

    /**
     * 拉取远程配置
     *
     * @param context 上下文
     * @param privacyName  隐私名字
     * @param version 版本
     * @param success 请求成功
     * @param failed 请求失败
     */
    @JvmStatic
    fun pullRemoteConfig(
        context: Context,
        privacyName: String,
        version: String?,
        success: (() -> Unit)? = null,
        failed: (() -> Unit)?
    ) {
        // The channel is resolved on the caller's thread before the background work starts.
        if (channel == null) initChannel(context)
        logDebug("当前渠道: $channel" + "  开始拉取远程配置")
        // The work is launched in GlobalScope, so this returns at once and the request is not
        // cancelled with the caller's lifecycle; pullRemoteConfigBody runs on the IO dispatcher.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                pullRemoteConfigBody(privacyName, version, success, failed, context)

            }
        }

    }

    /**
     * 拉取远程配置（不指定版本）
     *
     * @param context 上下文
     * @param privacyName  隐私名字
     * @param success 请求成功
     * @param failed 请求失败
     */
    @JvmStatic
    fun pullRemoteConfig(
        context: Context,
        privacyName: String,
        success: (() -> Unit)? = null,
        failed: (() -> Unit)?
    ) {
        // Delegates with a null version.
        pullRemoteConfig(context, privacyName, null, success, failed)
    }

    /**
     * debug的时候打印的日志
     */
    @JvmStatic
    fun logDebug(vararg msgs: String) {
        // Nothing is logged unless setLogEnabled(true) was called. Each message is prefixed with
        // the current provider's type, or null when no provider is set.
        if (!logEnabled) {
            return
        }
        if (this@AdsUtils.umengLogEnabled) {
            // Raises LogManager's level for this call and sets it back to 0 afterwards; all
            // messages go in a single LogManager.log call.
            LogManager.instance().setLogLevel(1)
            LogManager.log(
                "AdsUtils",
                "===========广告商类型${currentAds?.getAdsType()}========>> ",
                *msgs
            )
            LogManager.instance().setLogLevel(0)
        } else {
            for (msg in msgs) {
                Log.e(TAG, "===========广告商类型${currentAds?.getAdsType()}========>> $msg")
            }
        }
    }

    @JvmStatic
    fun getPrivacyController(): PrivacyController? = privacyController

    /**
     * These getters expose the private keys so outside code can pass them to isAdShowable.
     */
    @JvmStatic
    fun getShowOsKey() = SHOW_OS_KEY

    @JvmStatic
    fun getShowBannerKey() = SHOW_BANNER_KEY

    @JvmStatic
    fun getShowInterstitialKey() = SHOW_INTERSTITIAL_KEY

    @JvmStatic
    fun getShowRewardKey() = SHOW_REWARD_KEY

    @JvmStatic
    fun getShowInfoFlowKey() = SHOW_INFO_FLOW_KEY

    @JvmStatic
    fun getShowAllScreenKey() = SHOW_ALL_SCREEN_KEY

    @JvmStatic
    fun getShowContentKey() = SHOW_CONTENT_KEY

    @JvmStatic
    fun getShowFloatKey() = SHOW_FLOAT_KEY

    /**
     * 激励流程控制
     */
    interface RewardProcess {
        /**
         * Passed to onProcess of RewardListener and ProcessListener; nothing in this object calls
         * cancel or proceed itself.
         */
        fun cancel()

        fun proceed()
    }

    /**
     * Every callback has an empty default body, so implementers override only those they need.
     */
    interface BannerListener {
        fun onShown() {}

        fun onClicked() {}

        fun onClosed() {}

        fun onLoaded() {}

        fun onFailed(vararg error: Any) {}
    }

    /**
     * The shared base for ad providers. It holds the config, tracks SDK initialization state, and
     * delivers that state once to observers or suspended callers. Subclasses report how
     * initialization ends through notifyInitSuccess or notifyInitFailed.
     */
    abstract class BaseAds : AdsProvider {
        /**
         * Assigned by AdsUtils.init and initWithConfig; reading it before either runs throws
         * UninitializedPropertyAccessException.
         */
        open lateinit var adsConfig: AdsConfig

        /**
         * SDK初始化状态，取值见 [InitState]
         */
        private var initState = 0
        /** [initState] as callers read it; initialized means the SUCCESS state (1). */
        open val initStateCode: Int get() = initState
        /**
         * True only after notifyInitSuccess has been handled on the main thread.
         */
        open fun isSdkInitialized(): Boolean = initState == 1
        /**
         * Non-null only while an observer is waiting; notifyAdsInitState clears it after posting.
         */
        internal var initStateLiveData: MutableLiveData<Int>? = null
        /**
         * Non-null only while awaitSdkInitialized callers are waiting; completed and cleared by
         * notifyAdsInitState.
         */
        internal var initStateDeferred: CompletableDeferred<Int>? = null
        val tag: String = "BaseAds"

        /**
         * Subclasses override this to start their SDK. The base only logs when adsConfig was never
         * set, and then carries on.
         */
        override fun initSdk(context: Context) {
            if (!this::adsConfig.isInitialized) {
                AdsUtils.logDebug("-------------请先设置AdsConfig")
            }
        }

        open fun isTestMode(): Boolean {
            return false
        }

        /**
         * 通知SDK初始化失败
         */
        fun notifyInitFailed() {
            // Reports InitState.FAILED (-1) to waiting observers and suspended callers.
            notifyAdsInitState(-1)
        }

        /**
         * 通知SDK初始化成功
         */
        fun notifyInitSuccess() {
            // Reports InitState.SUCCESS (1), which makes isSdkInitialized true.
            notifyAdsInitState(1)
        }

        /**
         * Calls made off the main thread re-post themselves to Dispatchers.Main and return, so
         * state changes and LiveData.setValue run on the main thread, where setValue must be
         * called.
         */
        private fun notifyAdsInitState(state: Int) {
            // 状态只在主线程分发
            if (Looper.myLooper() != Looper.getMainLooper()) {
                GlobalScope.launch(Dispatchers.Main) {
                    notifyAdsInitState(state)
                }
                return
            }
            // The state is stored before waiters are released, so anyone resumed or notified here
            // who reads initState sees the final value.
            initState = state
            initStateDeferred?.complete(state)
            initStateLiveData?.value = state
            // Clearing both holders means later callers take the initState fast path rather than
            // waiting on an object that has already finished.
            initStateDeferred = null
            initStateLiveData = null
        }

        /**
         * -1 means the provider does not report a version.
         */
        open fun getSdkVersionCode(): Int {
            return -1
        }

        /**
         * 只监听一次SDK初始化状态
         */
        @MainThread
        open fun observeAdsInitStateOneTimes(owner: LifecycleOwner, observer: Observer<Int>) {
            // Providers without state reporting answer InitState.UNSUPPORTED (-2) at once rather
            // than never calling the observer.
            if (!isSupportInitStateListener()) {
                observer.onChanged(-2)
                return
            }
            val state = initState
            // A state already reached is delivered straight away, so calling this after
            // initialization finished still gets an answer.
            if (state != 0) {
                observer.onChanged(state)
                return
            }
            // Observers that register while waiting share one LiveData. It carries no value until
            // notifyAdsInitState sets one, so nothing fires early.
            val data = initStateLiveData ?: MutableLiveData<Int>()
            data.observe(owner, object : Observer<Int> {
                override fun onChanged(value: Int) {
                    observer.onChanged(value)
                    // Removing itself after the first value makes each observer fire at most once;
                    // the owner's lifecycle can also remove it sooner.
                    data.removeObserver(this)
                }
            })
            initStateLiveData = data
        }

        /** Loads the provider's ads ahead of showing them; the base has none to load. */
        open fun load() {}

        /**
         * Subclasses return true if they load ads in advance; the base returns false.
         */
        open fun isPreloadEnabled(): Boolean {
            return false
        }

        /**
         * 是否实现了SDK初始化状态监听
         */
        open fun isSupportInitStateListener(): Boolean {
            // Must return true for the observe and await methods to wait; otherwise both answer -2
            // at once.
            return false
        }

        /**
         * Sets the config before initSdk runs, so the subclass's initSdk can read adsConfig.
         */
        fun initWithConfig(context: Context, adsConfig: AdsConfig) {
            this.adsConfig = adsConfig
            AdsUtils.logDebug("-------------adsConfig:$adsConfig")
            initSdk(context)
        }

        /**
         * 等待SDK初始化，超时返回 -3
         */
        @CheckResult(suggest = "返回状态不为成功不代表skd初始化失败，有可以是-2,代表没有实现sdk初始状态监听")
        open suspend fun awaitSdkInitialized(timeout: Long): Int {
            // The order matches the observer version: -2 when unsupported, the stored state when
            // it is already known, and otherwise a wait.
            if (!isSupportInitStateListener()) {
                return -2
            }
            val state = initState
            if (state != 0) {
                return state
            }
            // Concurrent waiters share one deferred. The timeout is in milliseconds, and expiry
            // returns InitState.TIMEOUT (-3) without changing initState.
            val result = withTimeoutOrNull(timeout) {
                (initStateDeferred ?: CompletableDeferred<Int>().also { initStateDeferred = it }).await()
            }
            return result ?: -3
        }

        /**
         * Null, empty and whitespace-only strings all count as blank.
         */
        fun isBlankValue(s: String?): Boolean {
            return s == null || s.isBlank()
        }

        /**
         * The five abstract is...Supported checks let each provider state which ad forms it
         * offers; nothing in AdsUtils reads them before showing.
         */
        abstract fun isBannerSupported(): Boolean

        abstract fun isInterstitialSupported(): Boolean

        abstract fun isRewardSupported(): Boolean

        abstract fun isSplashSupported(): Boolean

        abstract fun isInfoFlowSupported(): Boolean

        abstract fun getAdsType(): String

        /**
         * With SOURCE retention these annotations are absent at runtime; only their companion
         * constants are used as values.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class AdsPriority {
            companion object {
                const val LOW = 1
                const val NORMAL = 2
                const val HIGH = 3
            }
        }

        /**
         * String constants for the type names providers return from getAdsType; NONE is the empty
         * string that switchAdsType and refreshCurrentAds treat as "no provider".
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class AdsType {
            companion object {
                const val NONE = ""
                const val TT_ADS = "TT_ADS"
                const val HW_ADS = "HW_ADS"
                const val GOOGLE_ADS = "GOOGLE_ADS"
                const val XIAOMI_ADS = "XIAOMI_ADS"
                const val OPPO_ADS = "OPPO_ADS"
                const val VIVO_ADS = "VIVO_ADS"
                const val ADHUB_ADS = "ADHUB_ADS"
                const val VUNGLE_ADS = "VUNGLE_ADS"
                const val XY_ADS = "XY_ADS"
                const val AB_ADS = "AB_ADS"
                const val FS_ADS = "FS_ADS"
                const val TUIA_ADS = "TUIA_ADS"
                const val GOOGLE_AD_MANAGER = "GOOGLE_AD_MANAGER"
                const val GROMORE_ADS = "GroMore_ADS"
                const val ROULAX_ADS = "ROULAX_ADS"
                const val GOOGLE_MAX_ADS = "GOOGLE_MAX_ADS"
                const val BEIZI_ADS = "BEIZI_ADS"
                const val TOPON_ADS = "TOPON_ADS"
                const val TOPON_OVERSEAS_ADS = "TOPON_OVERSEAS_ADS"
                const val NEXT_GEN_GMA = "Next_Gen_GMA"
            }
        }

        /**
         * Values of initState and of the results from observeAdsInitStateOneTimes and
         * awaitSdkInitialized; only -2 and -3 are produced without the provider reporting them.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class InitState {
            companion object {
                const val NONE = 0
                const val SUCCESS = 1
                const val FAILED = -1
                const val UNSUPPORTED = -2
                const val TIMEOUT = -3
            }
        }
    }

    /**
     * The info-flow listener; every callback defaults to doing nothing.
     */
    interface AdListener {
        fun onShown() {}

        fun onClicked() {}

        fun onClosed() {}

        fun onFailed(vararg error: Any) {}

        fun onLoaded() {}
    }

    /**
     * Every method is abstract. AdsUtils calls onSkipped on each full-screen failure path, never
     * onFailed.
     */
    interface ScreenListener {
        fun onShown()

        fun onClicked()

        fun onClosed()

        fun onFailed(code: Int, message: String?)

        fun onSkipped()
    }

    /**
     * The contract AdsUtils forwards to. Members with bodies return false or do nothing unless a
     * provider overrides them; the rest must be implemented.
     */
    interface AdsProvider {
        fun initSdk(context: Context)

        /**
         * By default float ads are not supported and false is returned.
         */
        fun showFloatAd(
            activity: ComponentActivity,
            viewGroup: ViewGroup,
            listener: AdCallback? = null,
            vararg params: Any
        ): Boolean {
            return false
        }

        fun showInteraction(
            activity: ComponentActivity,
            codeId: String,
            listener: AdCallback? = null,
            vararg params: Any
        ): Boolean

        /**
         * The default does nothing and returns Unit, so showAllScreenAd reports Unit even when
         * nothing was shown.
         */
        fun showAllScreenAd(activity: ComponentActivity, listener: ScreenListener, vararg params: Any) {
        }

        fun showOsAdWithCodeId(
            activity: FragmentActivity,
            @IdRes rootViewId: Int,
            codeId: String,
            listener: TimeoutListener,
            vararg params: Any
        ): Boolean

        fun showFloatAd(
            activity: ComponentActivity,
            viewGroup: ViewGroup,
            codeId: String,
            listener: AdCallback? = null,
            vararg params: Any
        ): Boolean {
            return false
        }

        fun release() {
        }

        fun showContentAd(activity: ComponentActivity, listener: ContentListener): Any

        fun showRewardedAd(activity: ComponentActivity, listener: RewardListener, vararg params: Any): Boolean

        /**
         * The default wraps the provider and codeId in a DefaultAdPresenter; providers can
         * override it or return null.
         */
        fun requestInteraction(context: Context, codeId: String? = null): AdPresenter? {
            return DefaultAdPresenter(this, codeId)
        }

        fun showOsAd(
            activity: FragmentActivity,
            @IdRes rootViewId: Int,
            listener: TimeoutListener,
            vararg params: Any
        ): Boolean

        fun showInteraction(activity: ComponentActivity, listener: AdCallback? = null, vararg params: Any): Boolean

        fun showRewardedAdWithCodeId(
            activity: ComponentActivity,
            codeId: String,
            listener: RewardListener,
            vararg params: Any
        ): Boolean

        /**
         * Returns Unit, which is why the banner methods in AdsUtils learn of failures only through
         * the listener.
         */
        fun showBanner(activity: ComponentActivity, container: FrameLayout, listener: BannerListener? = null)

        fun showNativeExpressAd(
            activity: ComponentActivity,
            container: FrameLayout,
            listener: AdListener? = null,
            vararg params: Any
        ): Boolean {
            return false
        }

        fun showBanner(
            activity: ComponentActivity,
            container: FrameLayout,
            config: BannerConfig,
            listener: BannerListener? = null
        )
    }

    /**
     * Used by the float and interstitial methods. showInterstitialWithLimits wraps it so that
     * onClosed also counts the close.
     */
    interface AdCallback {
        fun onShown() {}

        fun onClosed() {}

        fun onClicked() {}

        fun onFailed(vararg error: Any) {}

        fun onDismissed() {}
    }

    /**
     * Unlike RewardListener, both methods must be implemented.
     */
    interface ProcessListener {
        fun onFailed(vararg error: Any)

        fun onProcess(process: RewardProcess)
    }

    /**
     * AdsUtils never calls these itself; they are passed straight to the provider's showContentAd.
     */
    interface ContentListener {
        fun onLoaded()

        fun onFailed(code: Int)

        fun onShown()

        fun onClosed()
    }

    /**
     * onProcess defaults to false. onError is the callback AdsUtils uses for its own refusals and
     * errors.
     */
    interface RewardListener {
        fun onLoaded() {}

        fun onShown() {}

        fun onLoadFailed(vararg error: Any) {}

        fun onRewarded(vararg parameters: Any) {}

        fun onProcess(process: RewardProcess): Boolean {
            return false
        }

        fun onClicked() {}

        fun onClosed() {}

        fun onSkipped() {}

        fun onError(vararg error: Any) {}
    }

    /**
     * The launch-ad listener; AdsUtils calls only onFailed itself, and every method defaults to
     * doing nothing.
     */
    interface TimeoutListener {
        fun onTimeout() {}

        fun onLoaded() {}

        fun onShown() {}

        fun onFailed(vararg error: Any) {}

        fun onClicked() {}

        fun onClosed() {}
    }

}
