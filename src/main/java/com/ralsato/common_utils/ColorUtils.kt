/*
 * Keeps the build configuration handed to init and derives from it lazily computed flags for the
 * distribution channel and debug state, alongside flags for the device locale and its memory size.
 * init must run with a config the validator accepts before anything reads buildFlag, isChannel,
 * isSubChannel or a channel flag; otherwise the lateinit field throws. Each lazy flag is fixed at
 * its first read, so later locale or config changes are not seen.
 */
package com.ralsato.common_utils

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader
import java.util.Locale
import kotlin.jvm.JvmStatic

@SuppressLint("ConstantLocale")
object ColorUtils {
    //渠道
    @JvmStatic
    lateinit var buildConfig: BuildConfigInfo

    var mode: Int = 1

    // The config is only taken over when the validator accepts it
    @JvmStatic
    fun init(buildConfig: BuildConfigInfo) {
        // On rejection buildConfig keeps its previous value, or stays uninitialized if init never
        // succeeded.
        if (!BuildConfigValidator.isValid(buildConfig)) return
        this.buildConfig = buildConfig
    }

    @JvmStatic
    val buildFlag: Boolean by lazy { buildConfig.isDebug() }
    @JvmStatic
    val isAndroid10: Boolean = Build.VERSION.SDK_INT >= 29 // 基于Android 10的判断
    @JvmStatic
    val isGoogle: Boolean by lazy { isChannel("google") }
    @JvmStatic
    val isHuawei: Boolean by lazy { isChannel("huawei") }
    @JvmStatic
    val isXiaomi: Boolean by lazy { isChannel("xiaomi") }
    @JvmStatic
    val isVivo: Boolean by lazy { isChannel("vivo") }
    @JvmStatic
    val isFlyme: Boolean by lazy { isChannel("flyme") }
    @JvmStatic
    val isOppo: Boolean by lazy { isSubChannel("oppo") }
    @JvmStatic
    val isUmeng: Boolean by lazy { isChannel("umeng") }
    @JvmStatic
    val isChineseLanguage: Boolean by lazy {
        // All three constants share the language "zh", so any Chinese variant gives true, whatever
        // its country.
        Locale.getDefault().language == Locale.CHINESE.language
                || Locale.getDefault().language == Locale.SIMPLIFIED_CHINESE.language
                || Locale.getDefault().language == Locale.TRADITIONAL_CHINESE.language
    }
    @JvmStatic
    val isJapaneseLanguage: Boolean by lazy {
        Locale.getDefault().language == Locale.JAPANESE.language
    }
    @JvmStatic
    val isRussianLanguage: Boolean by lazy { Locale.getDefault().language == "ru" }
    @JvmStatic
    val isDomesticChannel: Boolean by lazy { isHuawei || isXiaomi || isVivo }
    @JvmStatic
    val lowMemory: Boolean by lazy { getIsLowMemory() }

    @JvmStatic fun isChineseLocaleCached() = DeviceBrandUtils.isChineseLocaleCached()

    @JvmStatic fun isHuaweiSdk() = DeviceBrandUtils.isHuaweiSdk()

    @JvmStatic
    fun isChannel(channel: String): Boolean {
        // Comparison is exact and case-sensitive, so "Google" would not match "google".
        return TextUtils.equals(channel, buildConfig.channel)
    }

    @JvmStatic
    fun isSubChannel(channel: String): Boolean {
        return TextUtils.equals(channel, buildConfig.subChannel)
    }

    fun getIsLowMemory(): Boolean {
        var str2: String? = null
        try {
            try {
                val fr = FileReader("/proc/meminfo")
                val br = BufferedReader(fr, 8192)
                val s = br.readLine()
                // The first line looks like "MemTotal:  8000000 kB", so index 1 is the kilobyte
                // count.
                str2 = Regex("\\s+").split(s, 0).toTypedArray()[1]
                br.close()
            } catch (e: Exception) {
                // A read or parse failure leaves str2 null, so the result is false.
                e.printStackTrace()
            }
            // First line is MemTotal in kB; true when it rounds up to at least 4 GB
            return if (str2 != null) {
                // Example: 3900000 kB / 1048576 is about 3.72, rounding up to 4, giving true;
                // 2900000 kB rounds up to 3, giving false.
                Math.ceil(str2.toFloat() / 1048576.0).toInt() >= 4
            } else {
                false
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return false
        }
    }
}
