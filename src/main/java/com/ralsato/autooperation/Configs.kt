package com.ralsato.autooperation

import android.os.Parcelable
import java.util.Locale
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmStatic

object Configs {

    var shortWindowDays = 7                 // 短期判断窗口：天
    var midWindowDays = 365                 // 中期判断窗口：天
    var longWindowDays = 90                 // 长期判断窗口：天

    var shortWindowLimit = 10               // 短期判断窗口：天数限制
    var midWindowLimit = 500                // 中期判断窗口：天数限制
    var longWindowLimit = 50                // 长期判断窗口：天数限制
    var shortWindowCountLimit = 3           // 短期判断窗口：非活跃天数辅助参数
    var midWindowCountLimit = 100           // 中期判断窗口：非活跃天数辅助参数
    var longWindowCountLimit = 15           // 长期判断窗口：非活跃天数辅助参数

    /**
     * The short window is stale after more than 7 days, more than 10 debounce days, or more than 3
     * non-active days; all comparisons are strict.
     */
    fun isShortWindowStale(safeMillis: Long, debounceDays: Int, nonActiveDays: Int): Boolean {
        return isStale(
            safeMillis,
            debounceDays,
            nonActiveDays,
            daysToMillis(shortWindowDays),
            shortWindowLimit,
            shortWindowCountLimit
        )
    }

    fun isMidWindowStale(safeMillis: Long, debounceDays: Int, nonActiveDays: Int): Boolean {
        return isStale(
            safeMillis,
            debounceDays,
            nonActiveDays,
            daysToMillis(midWindowDays),
            midWindowLimit,
            midWindowCountLimit
        )
    }

    fun isLongWindowStale(safeMillis: Long, debounceDays: Int, nonActiveDays: Int): Boolean {
        return isStale(
            safeMillis,
            debounceDays,
            nonActiveDays,
            daysToMillis(longWindowDays),
            longWindowLimit,
            longWindowCountLimit
        )
    }

    fun isStale(
        safeMillis: Long,
        debounceDays: Int,
        nonActiveDays: Int,
        windowMillis: Long,
        windowDaysLimit: Int,
        windowCountLimit: Int
    ): Boolean {
        // Any one condition makes the window stale. For example, with a 7-day window, a safeMillis
        // 604,800,001 ms in the past is stale even when both counts are 0.
        val now = System.currentTimeMillis()
        // 窗口时间已过，或者天数、数量超过上限
        return now - safeMillis > windowMillis || debounceDays > windowDaysLimit || nonActiveDays > windowCountLimit
    }

    @JvmStatic
    fun log(vararg msgs: Any) {
    }

    fun daysToMillis(days: Int): Long {
        // The 1000L literal forces Long arithmetic. For example, 365 days is 31,536,000,000 ms,
        // which would overflow Int.
        return days * 1000L * 60 * 60 * 24
    }

    @Parcelize
    data class Judge constructor(
        var judgeGrowthTag: String? = null,
        var judgeSubTag: String? = null,
        var judgeChurnWarningTag: String? = null,
        var judgeOneTimePayTag: String? = null,
        var judgeTryOutChancePayTag: String? = null,
        var judgeSubSuffix: String? = null,
        // 订阅后缀中不能包含的内容
        var judgeSubSuffixIsNot: String? = null,
        var judgeChurnWarningSuffix: String? = null

    ) : Parcelable {

        fun isMe(
            growthTag: TagConfig,
            subTag: TagConfig,
            churnWarningTag: TagConfig,
            oneTimePayTag: TagConfig,
            tryOutChancePayTag: TagConfig,
        ): Boolean {
            // A null field in the judge acts as a wildcard, so that dimension always matches.
            val isGrowthMatch = judgeGrowthTag == null || growthTag.tag == judgeGrowthTag
            val isSubMatch = if (judgeSubTag != null) {
                // A judge asking for "NPV" also accepts a current sub tag of "NV"; every other
                // value must match exactly.
                val isTagMatch = if (subTag.tag == "NV" && judgeSubTag == "NPV"
                ) true else subTag.tag == judgeSubTag
                val subSuffix = judgeSubSuffix
                var isSuffixMatch = subSuffix == null
                // A null lastSuffix counts as a match here, because `?.contains` yields null and
                // null != false.
                if (!isSuffixMatch && subSuffix != null && subTag.lastSuffix?.contains(
                        subSuffix
                    ) != false
                ) isSuffixMatch = true
                val subSuffixIsNot = judgeSubSuffixIsNot
                var isSuffixMatchIsNot = subSuffixIsNot == null
                // For the exclusion check, a null lastSuffix also passes, because null != true;
                // only a suffix that contains the excluded text fails.
                if (!isSuffixMatchIsNot && subSuffixIsNot != null && subTag.lastSuffix?.contains(
                        subSuffixIsNot
                    ) != true
                ) isSuffixMatchIsNot = true
                (isTagMatch && isSuffixMatch && isSuffixMatchIsNot)
            } else {
                true
            }
            val isChurnWarningMatch = if (judgeChurnWarningTag != null) {
                val isTagMatch = churnWarningTag.tag == judgeChurnWarningTag
                var isSuffixMatch = judgeChurnWarningSuffix == null
                // A churn-warning suffix passes when the current suffix is null or equals the
                // required one exactly; unlike the sub suffix, this is not a substring test.
                if (!isSuffixMatch && judgeChurnWarningSuffix != null && (churnWarningTag.lastSuffix == null || churnWarningTag.lastSuffix == judgeChurnWarningSuffix)) isSuffixMatch =
                    true
                isTagMatch && isSuffixMatch
            } else {
                true
            }
            val isTryOutChancePayMatch =
                judgeTryOutChancePayTag == null || tryOutChancePayTag.tag == judgeTryOutChancePayTag
            // The result is the AND of the checked dimensions. With every judge field null, it
            // returns true for any input.
            return (isGrowthMatch && isSubMatch && isChurnWarningMatch && isTryOutChancePayMatch)
        }

        // 预设的判断条件
        companion object {

            private val Recall_RECALL_PERIOD: Judge = Judge(
                judgeGrowthTag = "RP",
                judgeSubTag = "",
                judgeChurnWarningTag = null,
                judgeOneTimePayTag = null,
                judgeTryOutChancePayTag = null
            )
            /**
             * The presets are shared `var`-backed instances, and the getter returns the same
             * object each time. Mutating one changes it for every caller.
             */
            val recallPeriod: Judge
                get() = Recall_RECALL_PERIOD

            private val NeverPayVip_NOVICE_PERIOD: Judge = Judge(
                judgeGrowthTag = "NP",
                judgeSubTag = "NPV",
                judgeChurnWarningTag = null,
                judgeOneTimePayTag = null,
                judgeTryOutChancePayTag = null
            )
            val neverPayVipNovicePeriod: Judge
                get() = NeverPayVip_NOVICE_PERIOD

            private val NeverPayVip_GROWTH_PERIOD: Judge = Judge(
                judgeGrowthTag = "GP",
                judgeSubTag = "NPV",
                judgeChurnWarningTag = null,
                judgeOneTimePayTag = null,
                judgeTryOutChancePayTag = null
            )
            val neverPayVipGrowthPeriod: Judge
                get() = NeverPayVip_GROWTH_PERIOD

            private val NeverPayVip_MATURE_PERIOD: Judge = Judge(
                judgeGrowthTag = "MP",
                judgeSubTag = "NPV",
                judgeChurnWarningTag = null,
                judgeOneTimePayTag = null,
                judgeTryOutChancePayTag = null
            )
            val neverPayVipMaturePeriod: Judge
                get() = NeverPayVip_MATURE_PERIOD

            private val NeverPayVip_LOYAL_CUSTOMERS: Judge = Judge(
                judgeGrowthTag = "LC",
                judgeSubTag = "NPV",
                judgeChurnWarningTag = null,
                judgeOneTimePayTag = null,
                judgeTryOutChancePayTag = null
            )
            val neverPayVipLoyalCustomers: Judge
                get() = NeverPayVip_LOYAL_CUSTOMERS

            private val FormerVip_AnyGrowth_CHURN_WARNING_NO_RENEWAL = Judge(
                null, "FOV", "CW", null, null, null, null, "NR"
            )
            val formerVipChurnWarningNoRenewal: Judge
                get() = FormerVip_AnyGrowth_CHURN_WARNING_NO_RENEWAL

            private val TrialVip_AnyGrowth_CHURN_WARNING_CANCEL_SUB = Judge(
                null, "TV", "CW", null, null, null, null, "CS"
            )
            val trialVipCancelSub: Judge
                get() = TrialVip_AnyGrowth_CHURN_WARNING_CANCEL_SUB

            // 此处未使用后缀判断，需要注意
            private val TrialVip_AnyGrowth_NON_CHURN_WARNING = Judge(
                null, "TV", "NCW", null, null, null, null, null
            )
            val trialVipNonChurnWarning: Judge
                get() = TrialVip_AnyGrowth_NON_CHURN_WARNING

            private val FullVip_noPermanent_AnyGrowth_NotTry_Churn_CancelSub = Judge(
                null, "FV", "CW", null, null, null, "VP", "CS"
            )

            val fullVipNoPermanentChurnCancelSub: Judge
                get() = FullVip_noPermanent_AnyGrowth_NotTry_Churn_CancelSub

            private val FullVip_noPermanent_AnyGrowth_NotTry_NonChurn = Judge(
                null, "FV", "NCW", null, null, null, "VP", null
            )

            // 此处使用了后缀，需要注意
            val fullVipNoPermanentNonChurn: Judge
                get() = FullVip_noPermanent_AnyGrowth_NotTry_NonChurn

            private val FullVip_Permanent: Judge = Judge(
                judgeGrowthTag = null,
                judgeSubTag = "FV",
                judgeChurnWarningTag = null,
                judgeOneTimePayTag = null,
                judgeTryOutChancePayTag = null,
                judgeSubSuffix = "VP"
            )

            // 此处使用了后缀，需要注意
            val fullVipPermanent: Judge
                get() = FullVip_Permanent
        }
    }

    // 多语言文本
    @Parcelize
    data class LocalStr(
        var zh: String,
        var en: String,
        var ru: String,
        var ja: String
    ) : Parcelable {

        var arg: String? = null

        fun getStr(vararg args: Any): String {
            // Only the language code is compared, so every region of Chinese gets zh; any language
            // other than zh, ru or ja falls back to en.
            val curLanguage = Locale.getDefault().language
            val str = when (curLanguage) {
                Locale.CHINESE.language -> zh
                "ru" -> ru
                Locale.JAPANESE.language -> ja
                else -> en
            }
            // Explicit args take priority over the stored arg. The stored arg is applied only when
            // it is non-empty, and otherwise the text is returned unformatted.
            return if (args.isNotEmpty()) {
                // String.format uses the default locale, which can change digit and separator
                // formatting.
                String.format(str, *args)
            } else if (!arg.isNullOrEmpty()) {
                String.format(str, arg.toString())
            } else {
                str
            }
        }

        /**
         * This mutates the instance and returns it for chaining, so the stored arg stays on this
         * LocalStr for later getStr calls.
         */
        fun setFormatParam(arg: String): LocalStr {
            this.arg = arg
            return this
        }

        override fun toString(): String {
            // Only zh and arg are printed; the other languages are left out of the output.
            return "LocalStr(zh='$zh', arg=$arg)"
        }

    }

    // 套餐折扣配置
    @Parcelize
    data class PackageDiscount(
        var discount: Int = 100,
        var discountName: String,
        var recommendedProductId: String? = null,
        val preIds: MutableList<String>? = null,
        var subIds: MutableList<String>,

        // 周、月、季、年订阅对应的分化永久订阅商品ID
        var weekDiffPermanentId: String? = null,
        var monthDiffPermanentId: String? = null,
        var quarterDiffPermanentId: String? = null,
        var yearDiffPermanentId: String? = null,

        // 套餐对应的页面配置
        var isNewPayPage: Boolean = false,
        var isPush: Boolean = false,
        var isShowCancelDialog: Boolean = false,
        var isCancelSubDialog: Boolean = false,

        // 召回
        var isRecall: Boolean = false,

        // 此产品的不同展示文案
        var savePageStr: LocalStr? = null,
        var paidDialogStr: LocalStr? = savePageStr,
        var pushStr: LocalStr? = null,
        var discountStr: LocalStr? = null,
        var productIDs: ProductIDs? = null,
        var productGroupId: Int = 0,

        ) : Parcelable {

        // 根据订阅标签的后缀，返回对应的分化永久订阅商品ID
        fun getCurDiffPermanentId(): String? {
            // This returns null when there is no sub tag config, its lastSuffix is null, or there
            // is no current remote bean. The suffixes VW, VM, VQ and VY map to the week, month,
            // quarter and year IDs.
            val subTagConfig =
                AutoOperationConfig.tagMap["订阅标签"] ?: return null
            val suffix = subTagConfig.lastSuffix ?: return null
            if (AutoOperationConfig.currentRemoteBean == null) return null
            return when (suffix) {
                "VW" -> weekDiffPermanentId
                "VM" -> monthDiffPermanentId
                "VQ" -> quarterDiffPermanentId
                "VY" -> yearDiffPermanentId
                else -> null
            }
        }

        // 返回对应的分化永久订阅
        fun getCurDiffPermanentType(): String? {
            // The same null conditions apply as in getCurDiffPermanentId, but here the raw suffix
            // is returned without mapping.
            val subTagConfig =
                AutoOperationConfig.tagMap["订阅标签"] ?: return null
            val suffix = subTagConfig.lastSuffix ?: return null
            if (AutoOperationConfig.currentRemoteBean == null) return null
            return suffix
        }


    }
}
