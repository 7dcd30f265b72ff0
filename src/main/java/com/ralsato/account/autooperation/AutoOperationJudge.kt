/*
 * Stateless helpers that pick a package discount for the auto-operation flow and prepare its
 * display text. buildJudgeTags turns a tag map into an AutoOperationJudgeTags, or gives null when
 * a tag is missing. matchesRule and filterDiscountByRule test an AutoOperationRule against that
 * tag set. selectDiscount chooses among the candidate packages by paid level. applyDiscountStrings
 * then sets the save-page and push text on the chosen package in place. resolveChargeLevel
 * separately maps AutoOperationConfig.onetimePayCount onto remote thresholds and keeps no state
 * between calls.
 */
package com.ralsato.account.autooperation

import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.autooperation.Config
import com.ralsato.autooperation.ConfigHelper
import com.ralsato.autooperation.Configs
import com.ralsato.autooperation.RemoteBean
import com.ralsato.autooperation.TagConfig
import com.ralsato.autooperation.lastSuffix

/**
 * AutoOperation 判定工具集，集中处理优惠/文案字符串适配与规则匹配逻辑。
 */
object AutoOperationJudge {

    /**
     * 字符串适配：按订阅标签后缀设置文案，未知后缀时清空文案
     */
    fun applyDiscountStrings(
        packageDiscount: Configs.PackageDiscount,
        subTag: TagConfig,
        defaultSavePageStr: Configs.LocalStr?,
        vmSavePageStr: Configs.LocalStr?,
        vqSavePageStr: Configs.LocalStr?,
        vySavePageStr: Configs.LocalStr?,
        vwPushStr: Configs.LocalStr?,
        vmPushStr: Configs.LocalStr?,
        vqPushStr: Configs.LocalStr?,
        vyPushStr: Configs.LocalStr?,
    ): Configs.PackageDiscount {
        // A null suffix leaves both strings as they were. A known suffix replaces both of them.
        // Any other suffix clears both to null.
        val last = subTag.lastSuffix
        if (last != null) {
            when (last) {
                "VM" -> {
                    packageDiscount.savePageStr = vmSavePageStr
                    packageDiscount.pushStr = vmPushStr
                }

                "VQ" -> {
                    packageDiscount.savePageStr = vqSavePageStr
                    packageDiscount.pushStr = vqPushStr
                }

                "VY" -> {
                    packageDiscount.savePageStr = vySavePageStr
                    packageDiscount.pushStr = vyPushStr
                }

                "VW" -> {
                    // "VW" has no save-page text of its own, so it reuses the default save-page
                    // text and pairs it with its own push text.
                    packageDiscount.savePageStr = defaultSavePageStr
                    packageDiscount.pushStr = vwPushStr
                }

                else -> {
                    packageDiscount.savePageStr = null
                    packageDiscount.pushStr = null
                }
            }
        }
        // The instance passed in is changed and returned, so callers that still hold the argument
        // see the new strings.
        return packageDiscount
    }

    /**
     * 根据付费等级选择最终优惠。
     */
    fun selectDiscount(
        hasPaidHistory: Boolean,
        level: Int,
        discountTo9Package: Configs.PackageDiscount,
        discountTo8Package: Configs.PackageDiscount,
        originalPackage: Configs.PackageDiscount,
    ): Configs.PackageDiscount? {
        // Without paid history the result is null whatever the level. With paid history, level 60
        // gives discountTo9Package, level 50 gives discountTo8Package and level 3 falls through to
        // originalPackage.
        return if (hasPaidHistory) {
            when (level) {
                5 -> discountTo8Package
                70, 7, 60, 6, 9, 90 -> discountTo9Package
                50 -> discountTo8Package
                else -> originalPackage
            }

        } else null
    }

    /**
     * 构建标签集合，缺少任一标签时返回 null。
     */
    fun buildJudgeTags(tagMap: Map<String, TagConfig>): AutoOperationJudgeTags? {
        // Keys are looked up one by one and the first missing key returns null, so a partial map
        // never produces a tag set.
        val growthTag = tagMap["成长期标签"] ?: return null
        val subTag = tagMap["订阅标签"] ?: return null
        val churnWarningTag = tagMap["流失预警标签"] ?: return null
        val oneTimePayTag = tagMap["单次付费标签"] ?: return null
        val tryOutChancePayTag = tagMap["试用机会标签"] ?: return null
        return AutoOperationJudgeTags(
            growthTag,
            subTag,
            churnWarningTag,
            oneTimePayTag,
            tryOutChancePayTag
        )
    }

    /**
     * 解析充值等级标识（GP/MP/LC/null）。
     */
    fun resolveChargeLevel(bean: RemoteBean?): String? {
        // Any exception raised while reading the remote settings is printed and then treated as
        // having no charge level.
        return try {
            val multipleSingleCharges =
                bean?.discountsToSubscribers?.multipleSingleCharges ?: return null
            if (!multipleSingleCharges.isOpen()) return null
            val thresholds = multipleSingleCharges.configText ?: return null
            // The count is tested against the highest threshold first, so the first match wins.
            // With thresholds [2, 5, 10] and a count of 6, index 2 fails and index 1 passes,
            // giving "MP". A count of 1 gives null.
            if (thresholds.size != 3) return null
            when {
                AutoOperationConfig.onetimePayCount >= thresholds[2] -> "LC"
                AutoOperationConfig.onetimePayCount >= thresholds[1] -> "MP"
                AutoOperationConfig.onetimePayCount >= thresholds[0] -> "GP"
                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 判断规则是否匹配标签集合
     */
    fun matchesRule(rule: AutoOperationRule, tags: AutoOperationJudgeTags): Boolean {
        // The tags are passed to isMe in a fixed order: growth, subscription, churn warning,
        // one-time pay, then trial chance.
        return rule.judge.isMe(
            tags.growthTag,
            tags.subTag,
            tags.churnWarningTag,
            tags.oneTimePayTag,
            tags.tryOutChancePayTag
        )
    }

    /**
     * 规则匹配且配置开启时返回优惠，否则返回 null
     */
    fun filterDiscountByRule(
        rule: AutoOperationRule,
        packageDiscount: Configs.PackageDiscount,
        tags: AutoOperationJudgeTags,
        config: Config?
    ): Configs.PackageDiscount? {
        // The discount is returned only when the rule matches and ConfigHelper reports the config
        // as open. Otherwise the result is null.
        if (!matchesRule(rule, tags)) return null
        if (ConfigHelper.isConfigOpen(config)) return packageDiscount
        return null
    }
}
