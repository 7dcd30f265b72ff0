/*
 * Parses the remote configuration JSON passed to applyRemoteConfig and answers later lookups from
 * it. The parsed bean sits in a lateinit field. Every section getter checks isInitialized and
 * returns null or false until the first successful parse. Questionnaire entries are indexed by
 * language in localeConfigs. The localized getters pick the first language that the device locale
 * flags allow. The fee and retouch configs are kept as raw strings taken from the same JSON. The
 * fee config falls back to a bundled encrypted resource when none has arrived.
 */
package com.ralsato.common_utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.ralsato.autooperation.getPackageDiscount
import com.ralsato.common_utils.access.AccessCipher
import org.json.JSONObject

object RemoteConfigManager {
    /**
     * 获取远程配置
     */
    val remoteConfig: RemoteConfigBean?
        get() {
            try {
                // isInitialized avoids the UninitializedPropertyAccessException that reading the
                // lateinit field before any config arrives would throw.
                if (this::remoteConfigBean.isInitialized) return remoteConfigBean
            } catch (e: Exception) {
            }
            return null
        }
    lateinit var remoteConfigBean: RemoteConfigBean

    private var feeConfig: String? = null

    private var helpMeRetouchConfig: String? = null

    var localeConfigs: HashMap<String, QuestionnaireConfig> = HashMap<String, QuestionnaireConfig>()

    /**
     * 接受配置
     */
    @JvmStatic
    fun applyRemoteConfig(json: String) {
        val boolean: Boolean = DeviceBrandUtils.isBuildFlag
        if (boolean) LogUtils.d("-----远程配置：", json)
        val remoteConfigBean: RemoteConfigBean? = GsonUtils.fromJson(
            json,
            RemoteConfigBean::class.java
        )
        // A null parse result leaves all earlier values in place and posts no success event.
        if (remoteConfigBean != null) {
            this.remoteConfigBean = remoteConfigBean
            val list: List<QuestionnaireConfig>? =
                remoteConfigBean.getQuestionnaireConfigBeanListValue()
            if (list != null) {
                // Entries are keyed by language, so a later entry for the same language replaces
                // an earlier one. Languages from earlier configs stay in the map.
                for (bean: QuestionnaireConfig in list) {
                    localeConfigs.put(bean.getLanguageValue(), bean)
                }
            }
            // Both values are read from the top-level JSON, and getString turns non-string values
            // into text. A parse failure is swallowed and keeps the old values.
            try {
                val obj: JSONObject = JSONObject(json)
                if (obj.has("feeConfig")) {
                    feeConfig = obj.getString("feeConfig")
                }
                if (obj.has("helpMeRetouchConfig")) {
                    helpMeRetouchConfig = obj.getString("helpMeRetouchConfig")
                }
            } catch (e: Exception) {
            }
            // Posted only after the bean and the locale map are updated, so anything reacting to
            // it sees the new state.
            LoadingUtils.UiEvents.configJsonSuccess.post(json)
        }
    }

    /** The discount that the remote operation config offers this user now, if any. */
    fun getDiscountInfo(): com.ralsato.autooperation.Configs.PackageDiscount? =
        com.ralsato.autooperation.AutoOperation.getPackageDiscount()

    fun getHelpMeRetouchConfig(): String? {
        return helpMeRetouchConfig
    }

    fun setHelpMeRetouchConfig(helpMeRetouchConfig: String?) {
        this.helpMeRetouchConfig = helpMeRetouchConfig
    }

    /**
     * A remote or previously set value wins. Otherwise the bundled raw resource is decrypted once,
     * and the result is cached for later calls.
     */
    fun getFeeConfig(): String? {
        if (feeConfig != null) {
            return feeConfig
        }
        val fcs: String = ResourceUtils.readRaw2String(R.raw.fcs)
        feeConfig = AccessCipher.decrypt2(fcs, "\u5b31j\uf8f5h8|@ d?")
        return feeConfig
    }

    fun setFeeConfig(feeConfig: String?) {
        this.feeConfig = feeConfig
    }

    /**
     * Returns text only when current is true, the language has an entry, its show flag is on and
     * its text is not blank. Any other case gives null.
     */
    fun getConfigString(local: String?, current: Boolean): String? {
        if (current) {
            if (localeConfigs.containsKey(local)) {
                val config: QuestionnaireConfig? = localeConfigs.get(local)
                if (config != null && config.isShowFlagValue()) {
                    val configString: String? = config.getQuestionnaireStringValue()
                    if (configString != null && !configString.isBlank()) {
                        return config.getQuestionnaireStringValue()
                    }
                }
            }
        }
        return null
    }

    /**
     * Uses the same gates as getConfigString except the text check. A result of 0 means no usable
     * entry.
     */
    fun getConfigInt(local: String?, current: Boolean): Int {
        if (current) {
            if (localeConfigs.containsKey(local)) {
                val config: QuestionnaireConfig? = localeConfigs.get(local)
                if (config != null && config.isShowFlagValue()) {
                    return config.getVersionValue()
                }
            }
        }
        return 0
    }

    /**
     * Tries zh, ja, ru and then en, each gated by its locale flag. en is tried on any non-Chinese
     * locale. For example, a Japanese device whose ja entry is hidden or blank gets the en text.
     */
    fun getLocalizedConfigString(): String? {
        val zString: String? = getConfigString("zh", DeviceBrandUtils.isChineseLocaleCached)
        if (zString != null) {
            return zString
        }
        val jString: String? = getConfigString("ja", DeviceBrandUtils.isJapaneseLocaleCached)
        if (jString != null) {
            return jString
        }
        val ruString: String? = getConfigString("ru", DeviceBrandUtils.isRussianLocaleCached)
        if (ruString != null) {
            return ruString
        }
        val enString: String? = getConfigString("en", !DeviceBrandUtils.isChineseLocaleCached)
        if (enString != null) {
            return enString
        }
        return null
    }

    /**
     * Uses the same fallback order as the string lookup. A stored version of 0 counts as a miss,
     * so it falls through to the next language.
     */
    fun getLocalizedConfigInt(): Int {
        val zInt: Int = getConfigInt("zh", DeviceBrandUtils.isChineseLocaleCached)
        if (zInt != 0) {
            return zInt
        }
        val jInt: Int = getConfigInt("ja", DeviceBrandUtils.isJapaneseLocaleCached)
        if (jInt != 0) {
            return jInt
        }
        val ruInt: Int = getConfigInt("ru", DeviceBrandUtils.isRussianLocaleCached)
        if (ruInt != 0) {
            return ruInt
        }
        val enInt: Int = getConfigInt("en", !DeviceBrandUtils.isChineseLocaleCached)
        if (enInt != 0) {
            return enInt
        }
        return 0
    }

    /**
     * 启动方案
     */
    fun getSectionOne(): LaunchPlanConfig? {
        try {
            // Each section getter repeats this guard and returns null until a config has been
            // parsed.
            if (this::remoteConfigBean.isInitialized) return remoteConfigBean.getLaunchPlanConfigValue()
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 华为配置
     */
    fun getSectionTwo(): HuaweiDistanceConfig? {
        try {
            if (this::remoteConfigBean.isInitialized) return remoteConfigBean.getHuaweiConfigValue()
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 个性化 配置
     */
    fun getSectionThree(): IndividuationPiCutConfigBean? {
        try {
            if (this::remoteConfigBean.isInitialized) return remoteConfigBean.getIndividuationPiCutConfigBeanValue()
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * json更新时间
     */
    fun getSectionList(): MutableList<JsonUpdateTimeBean?>? {
        try {
            if (this::remoteConfigBean.isInitialized) return remoteConfigBean.getJsonUpdateTimeValue()
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Unlike the other section getters, this returns false rather than null before any config is
     * parsed.
     */
    val isSectionFlag: Boolean
        get() {
            try {
                if (this::remoteConfigBean.isInitialized) return remoteConfigBean.isUmengAliPaySwitchValue()
            } catch (e: Exception) {
            }
            return false
        }

    fun getSectionSix(): LimitActivityFont? {
        try {
            if (this::remoteConfigBean.isInitialized) return remoteConfigBean.getLimitActivityFontValue()
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * piCut 配置
     */
    fun getSectionSeven(): PiCutConfig? {
        try {
            if (this::remoteConfigBean.isInitialized) return remoteConfigBean.getPiCutConfigBeanValue()
        } catch (e: Exception) {
        }
        return null
    }

    fun getSectionEight(): VipConfig? {
        try {
            if (this::remoteConfigBean.isInitialized) return remoteConfigBean.getVipConfigValue()
        } catch (e: Exception) {
        }
        return null
    }

    fun getSectionNine(): XiaomiConfig? {
        try {
            if (this::remoteConfigBean.isInitialized) return remoteConfigBean.getXiaomiConfigValue()
        } catch (e: Exception) {
        }
        return null
    }
}
