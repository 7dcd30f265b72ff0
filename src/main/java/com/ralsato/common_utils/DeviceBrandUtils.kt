/*
 * Every flag reads buildConfig or the default locale, and reading buildConfig before
 * initBuildConfig throws, as any unset lateinit does. Payment-SDK checks match
 * FLAVOR_child_channel and channel checks match FLAVOR_channel, both ignoring case. The ...Cached
 * locale checks share one language read once, while isChinese reads the locale on each call.
 */
package com.ralsato.common_utils

import android.os.Build
import java.util.Locale

/**
 * Flavour flags of the build: which store/payment SDK it carries (from the payment flavour), its
 * market channel and region, set once by AppConfigInitializer through initBuildConfig.
 */
object DeviceBrandUtils {

    @JvmStatic
    lateinit var buildConfig: AppBuildConfig
        /**
         * Only initBuildConfig assigns it; calling that again replaces the config.
         */
        private set

    private val language: String by lazy { Locale.getDefault().language }

    @JvmStatic
    fun initBuildConfig(config: AppBuildConfig) {
        buildConfig = config
    }

    /**
     * getInstance, getBrand and getAppInfo all return the same object.
     */
    @JvmStatic
    fun getInstance(): AppBuildConfig = buildConfig

    @JvmStatic
    fun getBrand(): AppBuildConfig = buildConfig

    @JvmStatic
    fun getAppInfo(): AppBuildConfig = buildConfig

    @JvmStatic
    fun getAppId(): String = buildConfig.APPLICATION_ID

    private fun pay(name: String) = buildConfig.FLAVOR_child_channel.equals(name, true)

    @JvmStatic fun isHuaweiSdk() = pay("huawei")
    @JvmStatic fun isGoogleSdk() = pay("google")
    @JvmStatic fun isXiaomiSdk() = pay("xiaomi")
    @JvmStatic fun isVivoSdk() = pay("vivo")
    @JvmStatic fun isOppoSdk() = pay("oppo")
    @JvmStatic fun isFlymeSdk() = pay("flyme")
    @JvmStatic fun isUmengSdk() = pay("umeng")

    /**
     * Google and Umeng builds are not counted as domestic vendors here.
     */
    @JvmStatic
    fun isDomesticVendorSdk() = isHuaweiSdk() || isXiaomiSdk() || isVivoSdk() || isOppoSdk() || isFlymeSdk()

    @JvmStatic fun isAliChannel() = buildConfig.FLAVOR_channel.equals("ali", true)
    @JvmStatic fun isRecordsV2Channel() = buildConfig.FLAVOR_channel.equals("douyin", true)

    /** Pay-type chooser only where WeChat Pay and Alipay both exist: China builds on Umeng. */
    @JvmStatic fun supportsPayChoice() = isUmengSdk()
    /**
     * Needs both the Umeng payment SDK and a Chinese language as first read.
     */
    @JvmStatic fun isDiscountEnabled() = isUmengSdk() && isChineseLocaleCached()

    @JvmStatic fun isBuildFlag() = buildConfig.DEBUG
    @JvmStatic fun isDebug() = buildConfig.DEBUG

    /** The membership flag of CUtils: the stand-ins answer unpaid. */
    @JvmStatic fun isVip() = CUtils.isMmkvFlagSet()

    /**
     * True when the device reports any 64-bit ABI.
     */
    @JvmStatic fun isSupportedDevice() = Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()

    /**
     * True whenever the cached language is not Chinese.
     */
    @JvmStatic fun getVideoUriType() = !isChineseLocaleCached()

    @JvmStatic fun isAndroid10PlusValue() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @JvmStatic fun isChinese() = Locale.getDefault().language == "zh"
    /**
     * Unlike isChinese, this does not see a language change made while the process runs.
     */
    @JvmStatic fun isChineseLocaleCached() = language == "zh"
    @JvmStatic fun isRussianLocaleCached() = language == "ru"
    @JvmStatic fun isJapaneseLocaleCached() = language == "ja"

    // Kotlin callers also read the flags as properties.
    val isAndroid10PlusValue @JvmName("isAndroid10PlusProperty") get() = isAndroid10PlusValue()
    val isChineseLocaleCached @JvmName("isChineseLocaleProperty") get() = isChineseLocaleCached()
    val isRussianLocaleCached @JvmName("isRussianLocaleProperty") get() = isRussianLocaleCached()
    val isJapaneseLocaleCached @JvmName("isJapaneseLocaleProperty") get() = isJapaneseLocaleCached()
    val isHuaweiSdk @JvmName("isHuaweiSdkProperty") get() = isHuaweiSdk()
    val isXiaomiSdk @JvmName("isXiaomiSdkProperty") get() = isXiaomiSdk()
    val isVivoSdk @JvmName("isVivoSdkProperty") get() = isVivoSdk()
    val isUmengSdk @JvmName("isUmengSdkProperty") get() = isUmengSdk()
    val isBuildFlag @JvmName("isBuildFlagProperty") get() = isBuildFlag()
    val isDebug @JvmName("isDebugProperty") get() = isDebug()
    val isDomesticVendor get() = isDomesticVendorSdk()
}
