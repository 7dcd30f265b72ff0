/*
 * Assembles the channel's subscription discount packages and chooses which one to offer a user,
 * and turns member payment records into subscription and churn-warning tags. Each package is built
 * once, lazily, from product-ID groups and recommended IDs supplied by a VipProductConfig plus
 * localized label strings. findDiscount first asks AutoOperationJudge.selectDiscount using the
 * discount level; when that yields null it falls back to resolveDiscount, which checks auto-push
 * suppression, the remote config, recall state and tag rules in that order. updateTags may call
 * AutoPushSettings.setNoAutoPush, and resolveDiscount returns the original package whenever
 * AutoPushSettings.isNoAutoPush() is true.
 */
package com.ralsato.account.autooperation

import com.blankj.utilcode.util.LogUtils
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.utils.UserSession as SmsEmailCodeKeys
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.autooperation.AutoPushSettings
import com.ralsato.autooperation.ChannelAutoOperation
import com.ralsato.autooperation.ConfigHelper
import com.ralsato.autooperation.Configs
import com.ralsato.autooperation.RemoteBean
import com.ralsato.autooperation.StabilityMarker
import com.ralsato.autooperation.TagConfig
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.utils.SettingsStore
import java.util.Collections

class UniversalAutoOperation : ChannelAutoOperation {

    /**
     * Source of every ID group and recommended product ID below, so it is created on first access
     * to any package or ID field; its second argument follows isPayPageEnabled().
     */
    private val discountProvider by lazy {
        VipProductConfig(false, isPayPageEnabled())
    }
    /**
     * Four localized variants, in the same order as the other LocalStr literals in this class;
     * passed as discountStr of the 90 package.
     */
    var off10Label = Configs.LocalStr(
        "9折",
        "10% off",
        "10% скидка",
        "10％オフ"
    )
    var off20Label = Configs.LocalStr(
        "8折",
        "20% off",
        "20% скидка",
        "20％オフ"
    )
    /**
     * Each of these lazy fields asks the provider once and caches the result, so later provider
     * changes are not seen here.
     */
    val off90Ids by lazy {
        getDiscountGroup(ProductDiscountType.OFF_90).getPermanentIdsCopy()
    }
    val off90Tags by lazy {
        getDiscountGroup(ProductDiscountType.OFF_90).getSubIdsCopy()
    }
    val off80Ids by lazy {
        getDiscountGroup(ProductDiscountType.OFF_80_NEW).getPermanentIdsCopy()
    }
    val off80Tags by lazy {
        getDiscountGroup(ProductDiscountType.OFF_80_NEW).getSubIdsCopy()
    }
    val originalIds by lazy {
        getDiscountGroup(ProductDiscountType.ORIGINAL_NEW).getPermanentIdsCopy()
    }
    val originalTags by lazy {
        getDiscountGroup(ProductDiscountType.ORIGINAL_NEW).getSubIdsCopy()
    }

    /**
     * Discount 100 is the full-price fallback; it sets no labels or push flags, so those keep the
     * PackageDiscount defaults.
     */
    private val originalPackage: Configs.PackageDiscount by lazy {
        Configs.PackageDiscount(
            discount = 100,
            discountName = "po",
            recommendedProductId = getDiscountTitle(ProductDiscountType.ORIGINAL_NEW),
            preIds = originalIds,
            subIds = originalTags,
            productGroupId = ChannelCodeMapper.getCodeForChannel(100)
        )
    }
    /**
     * payPop and popUp are built from the same template and argument, so the save-page and
     * paid-dialog texts match.
     */
    val off90PackageDiscount by lazy {
        val title = getDiscountTitle(ProductDiscountType.OFF_90)
        val ids = off90Ids
        val tags = off90Tags
        val payPop = createLimitedMemberLabel("9")
        val popUp = createLimitedMemberLabel("9")
        val popText = createUnusedOfferLabel("9")
        val discountTimes = off10Label
        val channelCode = ChannelCodeMapper.getCodeForChannel(9)
        Configs.PackageDiscount(
            discount = 90,
            discountName = "p9",
            recommendedProductId = title,
            preIds = ids,
            subIds = tags,
            isNewPayPage = true,
            isPush = true,
            savePageStr = payPop,
            paidDialogStr = popUp,
            pushStr = popText,
            discountStr = discountTimes,
            productGroupId = channelCode
        )
    }
    /**
     * Offered by both findDiscount and resolveDiscount's loyal-nonmember rule.
     */
    private val off80Package by lazy {
        val title = getDiscountTitle(ProductDiscountType.OFF_80_NEW)
        val ids = off80Ids
        val tags = off80Tags
        val payPop = createLimitedMemberLabel("8")
        val popUp = createLimitedMemberLabel("8")
        val popText = createUnusedOfferLabel("8")
        val discountTimes = off20Label
        val channelCode = ChannelCodeMapper.getCodeForChannel(80)
        Configs.PackageDiscount(
            discount = 80,
            discountName = "p8",
            recommendedProductId = title,
            preIds = ids,
            subIds = tags,
            isNewPayPage = true,
            isPush = true,
            savePageStr = payPop,
            paidDialogStr = popUp,
            pushStr = popText,
            discountStr = discountTimes,
            productGroupId = channelCode
        )
    }
    /**
     * Same fields as off80Package except isShowCancelDialog = true; resolveDiscount returns it
     * only while a recall is active and not expired.
     */
    val off80AltPackageDiscount by lazy {
        val title = getDiscountTitle(ProductDiscountType.OFF_80_NEW)
        val ids = off80Ids
        val tags = off80Tags
        val payPop = createLimitedMemberLabel("8")
        val popUp = createLimitedMemberLabel("8")
        val popText = createUnusedOfferLabel("8")
        val discountTimes = off20Label
        val channelCode = ChannelCodeMapper.getCodeForChannel(80)
        Configs.PackageDiscount(
            discount = 80,
            discountName = "p8",
            recommendedProductId = title,
            preIds = ids,
            subIds = tags,
            isNewPayPage = true,
            isPush = true,
            isShowCancelDialog = true,
            savePageStr = payPop,
            paidDialogStr = popUp,
            pushStr = popText,
            discountStr = discountTimes,
            productGroupId = channelCode
        )
    }

    /**
     * The %s in each language is filled by setFormatParam, so "8" gives "8 discount subscription
     * for a limited time" in English.
     */
    fun createLimitedMemberLabel(arg: String): Configs.LocalStr {
        return Configs.LocalStr(
            "限时%s折订阅会员",
            "%s discount subscription for a limited time",
            "Абмежаваны час падпіскі %s са зніжкай",
            "期間限定%s割引サブスクリプションメンバー"
        ).setFormatParam(arg)
    }

    /**
     * Same templating as createLimitedMemberLabel, with the push text about an unused offer.
     */
    fun createUnusedOfferLabel(arg: String): Configs.LocalStr {
        return Configs.LocalStr(
            "您的限时%s折订阅优惠还没被使用，机不可失哦～",
            "Your limited-time %s discount subscription offer has not been used, now or never",
            "Ваша абмежаваная па часе зніжка %s% на падпіску яшчэ не выкарыстана, таму не прапусціце яе~",
            "期間限定の%s％オフのサブスクリプション割引はまだ使用されていないので、お見逃しなく〜"
        ).setFormatParam(arg)
    }

    /**
     * May return null; the result is stored as recommendedProductId as is.
     */
    private fun getDiscountTitle(type: ProductDiscountType): String? {
        return discountProvider.getRecommendedProductIdFor(type)
    }

    private fun getDiscountGroup(type: ProductDiscountType): ProductIdGroup {
        return discountProvider.getDiscount(type)
    }

    /**
     * Decides the provider's second constructor argument and whether updateTags runs the churn
     * check on the newest record.
     */
    fun isPayPageEnabled(): Boolean {
        return DeviceBrandUtils.isUmengSdk()
    }

    fun isFeatureEnabledFlag(): Boolean {
        return DeviceBrandUtils.isXiaomiSdk()
    }

    /**
     * Maps a numeric discount code to a product ID through the same provider.
     */
    fun getDiscountLabel(discountCode: Int): String {
        return discountProvider.getProductIdForDiscount(discountCode)
    }

    /**
     * Reports only success or failure; the fetched MemberModel is not used here, and a logged-out
     * user gets onFailed at once with no request made.
     */
    override fun loadUpdateUserData(
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        if (SmsEmailCodeKeys.isLoggedIn()) {
            LoginHelper.fetchMemberStatus(object :
                BaseHelper.BaseCallback<MemberModel>() {
                override fun onSuccess(model: MemberModel) {
                    onSuccess()
                }

                override fun onError(code: Int, msg: String) {
                    onFailed()
                }

            })
        } else {
            onFailed()
        }
    }

    override fun findDiscount(
        tagsMap: MutableMap<String, TagConfig>,
        configBean: RemoteBean?,
        isDiscountPayFlag: Boolean,
        discountLevel: Int
    ): Configs.PackageDiscount? {
        // Logged at error level; isDiscountPayFlag appears only in this log.
        LogUtils.e("test__", "AppConfig.isDebug:${DeviceBrandUtils.isBuildFlag()} ,isNewPayPage: $isDiscountPayFlag ,discount: $discountLevel")
        // The build flag is passed as hasPaidHistory; a null result means the judge picked nothing
        // and the tag-based resolution decides.
        return AutoOperationJudge.selectDiscount(
            hasPaidHistory = DeviceBrandUtils.isBuildFlag(),
            level = discountLevel,
            discountTo9Package = off90PackageDiscount,
            discountTo8Package = off80Package,
            originalPackage = originalPackage
        ) ?: resolveDiscount(tagsMap, configBean)
    }

    /**
     * Push suppression, a missing config and unusable tags each short-circuit to the full-price
     * package before any rule is tried.
     */
    override fun resolveDiscount(
        tagsMap: MutableMap<String, TagConfig>,
        configBean: RemoteBean?
    ): Configs.PackageDiscount? {
        if (AutoPushSettings.isNoAutoPush()) {
            return originalPackage
        }
        if (configBean == null) {
            return originalPackage
        }
        // A null from buildJudgeTags also means full price.
        val tags = AutoOperationJudge.buildJudgeTags(tagsMap) ?: return originalPackage
        val discounts = configBean.discountsToSubscribers

        // isRecallFlag and checkRecallExpired resolve against SettingsStore, and the return inside
        // run exits resolveDiscount itself.
        SettingsStore.run {
            if (isRecallFlag && !checkRecallExpired()) {
                return off80AltPackageDiscount
            }
        }

        // Rules are tried in order three, four, five; the first match wins even when its config is
        // closed, giving null instead of trying later rules, and no match gives the original
        // package.
        return when {
            AutoOperationJudge.matchesRule(BigFunItem.INSTANCE.getDiscountThree(), tags) -> {
                if (ConfigHelper.isConfigOpen(discounts?.nonmemberGrowth))
                    off90PackageDiscount
                else
                    null
            }

            AutoOperationJudge.matchesRule(BigFunItem.INSTANCE.getDiscountFour(), tags) -> {
                if (ConfigHelper.isConfigOpen(discounts?.nonmemberMature))
                    off90PackageDiscount
                else
                    null
            }

            AutoOperationJudge.matchesRule(BigFunItem.INSTANCE.getDiscountFive(), tags) -> {
                // A null discounts or nonmemberLoyal makes the comparison false, so this branch
                // returns null.
                if (discounts?.nonmemberLoyal?.isOpen() == true)
                    off80Package
                else
                    null
            }

            else -> originalPackage
        }
    }

    /**
     * Acts only when localBean is a MemberPayStatus whose statusModel.data is non-null; otherwise
     * tagsMap is left untouched.
     */
    override fun updateTags(
        tagsMap: MutableMap<String, TagConfig>,
        localBean: StabilityMarker
    ) {
        if (localBean is MemberPayStatus) {
            val memberPayAll = localBean
            val data = memberPayAll.statusModel.data

            if (data != null) {
                // Clearing first lets repeated calls rebuild the subscription tag instead of
                // piling suffixes onto earlier ones.
                tagsMap["订阅标签"]?.clearLists()
                val records = memberPayAll.records
                if (records != null) {
                    // Oldest purchase first, by pay time
                    Collections.sort(records) { o1, o2 ->
                        if (o1.payTime.compareTo(o2.payTime) > 0) {
                            return@sort 1
                        } else if (o1.payTime
                                .compareTo(o2.payTime) < 0
                        ) {
                            return@sort -1
                        }
                        return@sort 0
                    }
                    // Each record adds at most one suffix, so a user with three purchases can
                    // carry three suffixes in purchase order.
                    for (dateBean in records) {
                        val payProductId = dateBean.productId
                        if (payProductId == null || payProductId.isBlank()) {
                            // With no product ID the rights type decides: 2 gives VP, 11 VW, 0 VQ
                            // or VM, 1 VY; any other type adds nothing.
                            if (dateBean.rightsType == 2) {
                                tagsMap["订阅标签"]?.addSuffix("VP")
                            } else if (dateBean.rightsType == 11) {
                                tagsMap["订阅标签"]?.addSuffix("VW")
                            } else if (dateBean.rightsType == 0) {
                                try {
                                    // A rightsNum of 3 is read as a quarter; any other number
                                    // gives VM.
                                    if (dateBean.rightsNum.toInt() == 3) {
                                        tagsMap["订阅标签"]?.addSuffix("VQ")
                                    } else {
                                        tagsMap["订阅标签"]?.addSuffix("VM")
                                    }
                                } catch (e: java.lang.Exception) {
                                    // A rightsNum that does not parse as an integer also gives VM.
                                    tagsMap["订阅标签"]?.addSuffix("VM")
                                }
                            } else if (dateBean.rightsType == 1) {
                                tagsMap["订阅标签"]?.addSuffix("VY")
                            }
                        } else {
                            // The first matching substring wins in the order permanent, week,
                            // month, quarter, year, so "sub_month" gives VM and an ID with none of
                            // them adds only the order ID.
                            tagsMap["订阅标签"]?.addOrderProductId(payProductId)
                            if (payProductId.contains("permanent")) {
                                tagsMap["订阅标签"]?.addSuffix("VP")
                            } else if (payProductId.contains("week")) {
                                tagsMap["订阅标签"]?.addSuffix("VW")
                            } else if (payProductId.contains("month")) {
                                tagsMap["订阅标签"]?.addSuffix("VM")
                            } else if (payProductId.contains("quarter")) {
                                tagsMap["订阅标签"]?.addSuffix("VQ")
                            } else if (payProductId.contains("year")) {
                                tagsMap["订阅标签"]?.addSuffix("VY")
                            }
                        }
                    }
                }
                // Churn tag starts as NCW; the lapsed branch and the subscription check below may
                // overwrite it.
                tagsMap["流失预警标签"]?.updateTag("NCW")
                // Permanent member: both suppression flags are set and scheduled push work is
                // cancelled, so resolveDiscount returns full price from then on.
                if (data.isPMember) {
                    AutoPushSettings.setBeforeNoAutoPush()
                    AutoPushSettings.setNoAutoPush()
                    tagsMap["订阅标签"]?.updateTag("FV")
                    AutoOperationConfig.cancelPushWork()
                } else {
                    // Active member with a validity time: only the before-flag is set, and push
                    // work is not cancelled.
                    if (data.isMember && !data.validTime.isNullOrBlank()) {
                        AutoPushSettings.setBeforeNoAutoPush()
                        tagsMap["订阅标签"]?.updateTag("FV")

                        if (isPayPageEnabled()) {
                            val dateBean =
                                memberPayAll.records?.lastOrNull()
                            // Only the newest record matters: pay type 12 and a product ID
                            // containing "sub" decide NCW or CW; if payStatus or its data is null
                            // the tag stays NCW.
                            if (dateBean != null && dateBean.payType == 12) {
                                val payProductId = dateBean.productId
                                if (payProductId != null && payProductId.contains("sub")) {
                                    //正常流失还是非正常流失
                                    memberPayAll.payStatus
                                        ?.data?.let { data1 ->
                                            if (data1.isAliSubStateNormal()) {
                                                tagsMap["流失预警标签"]?.updateTag("NCW")
                                            } else {
                                                tagsMap["流失预警标签"]?.updateTag("CW")
                                            }
                                        }
                                }
                            }
                        }

                    } else if (!data.validTime.isNullOrBlank()) {
                        // Has a validity time but is not a member, so tagged as formerly
                        // subscribed with CW plus the NR suffix.
                        AutoPushSettings.setBeforeNoAutoPush()
                        tagsMap["订阅标签"]?.updateTag("FOV")
                        // addSuffix is chained on updateTag's result, and ?. skips both calls when
                        // the tag is absent from the map.
                        tagsMap["流失预警标签"]?.updateTag("CW")?.addSuffix("NR")
                    } else {
                        // No validity time at all: never subscribed, and no push setting is
                        // changed.
                        tagsMap["订阅标签"]?.updateTag("NPV")
                        tagsMap["流失预警标签"]?.updateTag("NCW")
                    }
                }
            }
        }
    }
}
