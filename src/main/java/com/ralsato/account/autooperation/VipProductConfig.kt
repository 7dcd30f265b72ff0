/*
 * Maps each ProductDiscountType to per-channel groups of store product ids, and answers lookups
 * for one channel picked from the constructor flags. The flags are copied into private fields, and
 * currentChannel turns them into a ProductChannel. getDiscount then reads the idsByDiscountType
 * table for the requested type, falling back to the DEFAULT channel and then to an empty group.
 * The remaining overrides and getProductIdForDiscount are thin views over getDiscount, so each
 * answer depends on both the table contents and the flags fixed at construction. The table is
 * built once per instance, and no method here modifies it.
 */
package com.ralsato.account.autooperation

/**
 * 小米:折扣,友盟：无痛试,华为：召回
 */
class VipProductConfig(
    discount: Boolean,
    trial: Boolean,
    recall: Boolean = false
) : ProductOperationConfig(discount, trial, recall) {

    /**
     * The flags are kept privately so that currentChannel and the is*Enabled overrides read the
     * values given at construction; none of them is ever reassigned.
     */
    private val isDiscountEnabled: Boolean = discount
    private val isTrialEnabled: Boolean = trial
    private val isRecallEnabled: Boolean = recall

    /**
     * Only the exact values 90, 80, 70, 60 and 50 map to their matching OFF_ types. Any other
     * percent, such as 75, 0 or a negative number, becomes OFF_80, so callers get an 80 offer
     * rather than an error.
     */
    private fun discountTypeForPercent(percent: Int): ProductDiscountType = when (percent) {
        90 -> ProductDiscountType.OFF_90
        80 -> ProductDiscountType.OFF_80
        70 -> ProductDiscountType.OFF_70
        60 -> ProductDiscountType.OFF_60
        50 -> ProductDiscountType.OFF_50
        else -> ProductDiscountType.OFF_80
    }

    /**
     * The flags are checked in a fixed order, so when several are true the first one wins. For
     * example, discount=true with recall=true selects XIAOMI, and only recall=true selects HUAWEI.
     * With all flags false, the DEFAULT group is used.
     */
    private fun currentChannel(): ProductChannel = when {
        isDiscountEnabled -> ProductChannel.XIAOMI
        isTrialEnabled -> ProductChannel.UMENG
        isRecallEnabled -> ProductChannel.HUAWEI
        else -> ProductChannel.DEFAULT
    }

    /**
     * Wraps the single permanent id in a one-element list; the recommended id stays null unless it
     * is passed, as in the RECALL_ORIGIN_50 entry.
     */
    private fun makeGroup(
        permanentId: String,
        subIds: List<String>,
        recommended: String? = null
    ): ProductIdGroup = ProductIdGroup(listOf(permanentId), subIds, recommended)

    /**
     * Builds the four-channel map behind every buildChannelMap entry, sharing one permanent id and
     * one recommended id across channels so that only the subscription lists differ. Because all
     * four channels are present, getDiscount never needs its DEFAULT fallback for these entries.
     */
    private fun buildChannelMap(
        permanentId: String,
        xiaomiSubs: List<String>,
        umengSubs: List<String>,
        huaweiSubs: List<String>,
        defaultSubs: List<String>,
        recommendedId: String? = null
    ): Map<ProductChannel, ProductIdGroup> = mapOf(
        ProductChannel.XIAOMI to makeGroup(permanentId, xiaomiSubs, recommendedId),
        ProductChannel.UMENG to makeGroup(permanentId, umengSubs, recommendedId),
        ProductChannel.HUAWEI to makeGroup(permanentId, huaweiSubs, recommendedId),
        ProductChannel.DEFAULT to makeGroup(permanentId, defaultSubs, recommendedId)
    )

    /**
     * Lookup table keyed by discount type, then by channel. Most entries come from buildChannelMap
     * and so cover all four channels. FORMER_VIP_SECOND_50 is built directly with ProductIdGroup,
     * so its groups carry no permanent ids and no recommended id. RECALL_ORIGIN_50 has only a
     * DEFAULT entry. TRIAL_VIP_50 and RECALL_50 pass no recommendedId. OFF_90, ORIGINAL_NEW and
     * OFF_80_NEW list subscriptions only for UMENG; the other channels get empty lists. The order
     * of ids inside each list matters, because getProductIdForDiscount takes the first one.
     */
    private val idsByDiscountType: Map<ProductDiscountType, Map<ProductChannel, ProductIdGroup>> = mapOf(
        ProductDiscountType.OFF_80 to buildChannelMap(
            permanentId = "vip_permanent_discount_8",
            xiaomiSubs = listOf(
                "vip_sub_week_discount_8_1",
                "vip_sub_month_discount_8_a1",
                "vip_sub_quarter_discount_8",
                "vip_sub_year_discount_8"
            ),
            umengSubs = listOf(
                "vip_sub_week_discount_8",
                "vip_sub_month_discount_8",
                "vip_sub_quarter_discount_8",
                "vip_month_original",
                "vip_quarter_original",
                "vip_year_original"
            ),
            huaweiSubs = listOf(
                "vip_sub_week_distance",
                "vip_sub_year_distance1",
                "vip_sub_quarter_distance",
                "vip_sub_month_distance"
            ),
            defaultSubs = listOf(
                "vip_month_discount_8",
                "vip_quarter_discount_8",
                "vip_year_discount_8"
            ),
            recommendedId = "vip_3year_discount_8"
        ),
        ProductDiscountType.OFF_70 to buildChannelMap(
            permanentId = "vip_permanent_discount_7",
            xiaomiSubs = listOf(
                "vip_sub_week_discount_7_1",
                "vip_sub_month_discount_7_1",
                "vip_sub_quarter_discount_7",
                "vip_sub_year_discount_7"
            ),
            umengSubs = listOf(
                "vip_sub_week_discount_7",
                "vip_month_discount_7",
                "vip_quarter_discount_7",
                "vip_year_discount_7"
            ),
            huaweiSubs = listOf(
                "vip_sub_week_discount_7",
                "vip_sub_month_discount_7",
                "vip_sub_quarter_discount_7",
                "vip_sub_year_discount_7"
            ),
            defaultSubs = listOf(
                "vip_month_discount_7",
                "vip_quarter_discount_7",
                "vip_year_discount_7"
            ),
            recommendedId = "vip_3year_discount_7"
        ),
        ProductDiscountType.OFF_60 to buildChannelMap(
            permanentId = "vip_permanent_discount_6",
            xiaomiSubs = listOf(
                "vip_sub_week_discount_6_1",
                "vip_sub_month_discount_6_1",
                "vip_sub_quarter_discount_6",
                "vip_sub_year_discount_6"
            ),
            umengSubs = listOf(
                "vip_sub_week_discount_6",
                "vip_month_discount_6",
                "vip_quarter_discount_6",
                "vip_year_discount_6"
            ),
            huaweiSubs = listOf(
                "vip_sub_week_discount_6",
                "vip_sub_month_discount_6",
                "vip_sub_quarter_discount_6",
                "vip_sub_year_discount_6"
            ),
            defaultSubs = listOf(
                "vip_month_discount_6",
                "vip_quarter_discount_6",
                "vip_year_discount_6"
            ),
            recommendedId = "vip_3year_discount_6"
        ),
        ProductDiscountType.OFF_50 to buildChannelMap(
            permanentId = "vip_permanent_discount_5",
            xiaomiSubs = listOf(
                "vip_sub_week_discount_5_1",
                "vip_sub_month_discount_5_1",
                "vip_sub_quarter_discount_5",
                "vip_sub_year_discount_5"
            ),
            umengSubs = listOf(
                "vip_sub_week_discount_5",
                "vip_month_discount_5",
                "vip_quarter_discount_5",
                "vip_year_discount_5"
            ),
            huaweiSubs = listOf(
                "vip_sub_week_discount_5",
                "vip_sub_month_discount_5",
                "vip_sub_quarter_discount_5",
                "vip_sub_year_discount_5"
            ),
            defaultSubs = listOf(
                "vip_month_discount_5",
                "vip_quarter_discount_5",
                "vip_year_discount_5"
            ),
            recommendedId = "vip_3year_discount_5"
        ),
        ProductDiscountType.FORMER_VIP_50 to buildChannelMap(
            permanentId = "vip_permanent_discount_5",
            xiaomiSubs = listOf(
                "vip_sub_week_discount_5_former_vip1_1",
                "vip_sub_month_discount_5_former_vip1_1",
                "vip_sub_quarter_discount_5_former_vip1",
                "vip_sub_year_discount_5_former_vip1"
            ),
            umengSubs = listOf(
                "vip_sub_week_discount_5_former_vip1",
                "vip_month_discount_5_former_vip",
                "vip_quarter_discount_5_former_vip",
                "vip_year_discount_5_former_vip"
            ),
            huaweiSubs = listOf(
                "vip_sub_week_discount_5_former_vip",
                "vip_sub_month_discount_5_former_vip",
                "vip_sub_quarter_discount_5_former_vip",
                "vip_sub_year_discount_5_former_vip"
            ),
            defaultSubs = listOf(
                "vip_month_discount_5_former_vip",
                "vip_quarter_discount_5_former_vip",
                "vip_year_discount_5_former_vip"
            ),
            recommendedId = "vip_3year_discount_5"
        ),
        ProductDiscountType.FORMER_VIP_SECOND_50 to mapOf(
            ProductChannel.XIAOMI to ProductIdGroup(
                subIds = listOf(
                    "vip_sub_week_discount_5_former_vip2_1",
                    "vip_sub_month_discount_5_former_vip2_1",
                    "vip_sub_quarter_discount_5_former_vip2",
                    "vip_sub_year_discount_5_former_vip2"
                )
            ),
            ProductChannel.UMENG to ProductIdGroup(
                subIds = listOf(
                    "vip_sub_week_discount_5_former_vip1",
                    "vip_sub_month_discount_5_former_vip1",
                    "vip_sub_quarter_discount_5_former_vip1",
                    "vip_sub_year_discount_5_former_vip1"
                )
            ),
            ProductChannel.HUAWEI to ProductIdGroup(
                subIds = listOf(
                    "vip_sub_week_discount_5_former_vip1",
                    "vip_sub_month_discount_5_former_vip1",
                    "vip_sub_quarter_discount_5_former_vip1",
                    "vip_sub_year_discount_5_former_vip1"
                )
            ),
            ProductChannel.DEFAULT to ProductIdGroup(
                subIds = listOf(
                    "vip_sub_week_discount_5_former_vip2",
                    "vip_sub_month_discount_5_former_vip2",
                    "vip_sub_quarter_discount_5_former_vip2",
                    "vip_sub_year_discount_5_former_vip2"
                )
            )
        ),
        ProductDiscountType.TRIAL_VIP_50 to buildChannelMap(
            permanentId = "vip_permanent_discount_5",
            xiaomiSubs = listOf(
                "vip_sub_week_discount_5_trial_cancel",
                "vip_sub_month_discount_5_trial_cancel",
                "vip_sub_quarter_discount_5_trial_cancel",
                "vip_sub_year_discount_5_trial_cancel"
            ),
            umengSubs = listOf(
                "vip_sub_week_discount_5_trial_cancel",
                "vip_sub_month_discount_5_trial_cancel",
                "vip_sub_quarter_discount_5_trial_cancel",
                "vip_sub_year_discount_5_trial_cancel"
            ),
            huaweiSubs = listOf(
                "vip_sub_week_discount_5_trial_cancel",
                "vip_sub_month_discount_5_trial_cancel",
                "vip_sub_quarter_discount_5_trial_cancel",
                "vip_sub_year_discount_5_trial_cancel"
            ),
            defaultSubs = listOf(
                "vip_sub_week_discount_5_trial_cancel",
                "vip_sub_month_discount_5_trial_cancel",
                "vip_sub_quarter_discount_5_trial_cancel",
                "vip_sub_year_discount_5_trial_cancel"
            )
        ),
        ProductDiscountType.RECALL_50 to buildChannelMap(
            permanentId = "recall_permanent",
            xiaomiSubs = listOf("recall_weekly1", "recall_month1", "recall_quarter", "recall_year"),
            umengSubs = listOf("recall_weekly", "recall_month", "recall_quarter", "recall_year"),
            huaweiSubs = listOf("recall_weekly", "recall_month", "recall_quarter", "recall_year"),
            defaultSubs = listOf("recall_weekly", "recall_month", "recall_quarter", "recall_year")
        ),
        ProductDiscountType.RECALL_ORIGIN_50 to mapOf(
            ProductChannel.DEFAULT to makeGroup(
                permanentId = "recall_permanent",
                subIds = listOf(
                    "recall_weekly_consumed",
                    "recall_month_consumed",
                    "recall_quarter_consumed",
                    "recall_year_consumed"
                )
            )
        ),
        ProductDiscountType.ORIGINAL to buildChannelMap(
            permanentId = "vip_permanent_original",
            xiaomiSubs = listOf(
                "vip_sub_week_original_1",
                "vip_sub_month_original_1",
                "vip_sub_quarter_original",
                "vip_sub_year_original"
            ),
            umengSubs = listOf(
                "vip_month_original",
                "vip_quarter_original",
                "vip_year_original"
            ),
            huaweiSubs = listOf(
                "vip_sub_week_original",
                "vip_sub_month_original",
                "vip_sub_quarter_original",
                "vip_sub_year_original"
            ),
            defaultSubs = listOf(
                "vip_month_original",
                "vip_quarter_original",
                "vip_year_original"
            ),
            recommendedId = "vip_3year"
        ),
        ProductDiscountType.OFF_90 to buildChannelMap(
            permanentId = "",
            xiaomiSubs = emptyList(),
            umengSubs = listOf(
                "vip_sub_week_new_discount_9",
                "vip_sub_month_new_discount_9",
                "vip_sub_year_new_discount_9",
                "vip_month_new_discount_9"
            ),
            huaweiSubs = emptyList(),
            defaultSubs = emptyList(),
            recommendedId = "vip_3year_new_discount_9"
        ),
        ProductDiscountType.ORIGINAL_NEW to buildChannelMap(
            permanentId = "",
            xiaomiSubs = emptyList(),
            umengSubs = listOf(
                "vip_sub_week_new",
                "vip_sub_month_new",
                "vip_sub_year_new",
                "vip_month_new"
            ),
            huaweiSubs = emptyList(),
            defaultSubs = emptyList(),
            recommendedId = "vip_3year_new"
        ),
        ProductDiscountType.OFF_80_NEW to buildChannelMap(
            permanentId = "",
            xiaomiSubs = emptyList(),
            umengSubs = listOf(
                "vip_sub_week_new_discount_8",
                "vip_sub_month_new_discount_8",
                "vip_sub_year_new_discount_8",
                "vip_month_new_discount_8"
            ),
            huaweiSubs = emptyList(),
            defaultSubs = emptyList(),
            recommendedId = "vip_3year_new_discount_8"
        )
    )

    // Permanent product ids of the original (non-discounted) offer for the current channel.
    override fun getFeatures(): List<String> = getDiscount(ProductDiscountType.ORIGINAL).permanentIds

    /**
     * Every id lookup in this class goes through here, so a change to the fallback order changes
     * all of them.
     */
    override fun getDiscount(type: ProductDiscountType): ProductIdGroup {
        // orEmpty turns a type that is missing from the table into an empty map instead of
        // failing, and the chain below then ends in an empty group.
        val channelMap = idsByDiscountType[type].orEmpty()
        // The lookup tries the current channel first, then DEFAULT, then an empty group with empty
        // lists and a null recommended id, so the result is never null. Example: RECALL_ORIGIN_50
        // on a XIAOMI config finds no XIAOMI key and returns the DEFAULT group of consumed recall
        // ids.
        return channelMap[currentChannel()]
            ?: channelMap[ProductChannel.DEFAULT]
            ?: ProductIdGroup()
    }

    /**
     * Delegates to getRecommendedProductIdFor with ORIGINAL. Since buildChannelMap gives every
     * channel the same recommended id there, the result does not depend on the flags.
     */
    override fun getButtonText(): String? = getRecommendedProductIdFor(ProductDiscountType.ORIGINAL)

    /**
     * Returns the ORIGINAL subscription ids for the current channel, so the list differs by
     * channel: UMENG and DEFAULT get three ids, while XIAOMI and HUAWEI get four.
     */
    override fun getTips(): List<String> = getDiscount(ProductDiscountType.ORIGINAL).subIds

    /**
     * Each is*Enabled override reports its own flag unchanged, even when currentChannel picked a
     * channel from a higher-priority flag.
     */
    override fun isRecallEnabled(): Boolean = isRecallEnabled

    override fun isTrialEnabled(): Boolean = isTrialEnabled

    override fun isDiscountEnabled() = isDiscountEnabled

    /**
     * Picks the first subscription id of the type that matches percent for the current channel,
     * falling back to the first OFF_80 id when that list is empty. Example: percent 90 on a XIAOMI
     * config resolves OFF_90, whose XIAOMI list is empty, so the result is
     * vip_sub_week_discount_8_1. Percent 55 maps straight to OFF_80.
     */
    fun getProductIdForDiscount(percent: Int): String {
        val discountType = discountTypeForPercent(percent)
        // first() succeeds only because every channel's OFF_80 list is non-empty. Emptying one
        // would make this throw NoSuchElementException whenever the primary list is also empty.
        return getDiscount(discountType).subIds.firstOrNull()
            ?: getDiscount(ProductDiscountType.OFF_80).subIds.first()
    }

    /**
     * Returns null for types whose groups have no recommended id, such as TRIAL_VIP_50, RECALL_50,
     * RECALL_ORIGIN_50 and FORMER_VIP_SECOND_50, and for types with no table entry.
     */
    fun getRecommendedProductIdFor(type: ProductDiscountType): String? =
        getDiscount(type).recommendedProductId
}
