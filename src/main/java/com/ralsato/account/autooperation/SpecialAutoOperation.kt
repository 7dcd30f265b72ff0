/*
 * The class picks which discount package a user sees on the pay page and works out the tag values
 * that drive that choice. updateTags reads a MemberPayStatus, sorts its purchase records by pay
 * time and writes subscription and churn-warning codes into the tag map; for paying members it
 * also turns off automatic pushes. resolveDiscount then maps the tag map and a RemoteBean to a
 * PackageDiscount. It checks the no-push setting, then the recall flag, then a fixed sequence of
 * AutoOperationJudge rules, each gated by a switch in the bean's discountsToSubscribers. Every
 * package, id list and localized string is built lazily on first read and cached, so later reads
 * return the same object.
 */
package com.ralsato.account.autooperation

import com.blankj.utilcode.util.LogUtils
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.moudle.v2.RecordData
import com.ralsato.account.utils.UserSession
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.autooperation.AutoPushSettings
import com.ralsato.autooperation.ChannelAutoOperation
import com.ralsato.autooperation.Configs
import com.ralsato.autooperation.RemoteBean
import com.ralsato.autooperation.StabilityMarker
import com.ralsato.autooperation.TagConfig
import com.ralsato.autooperation.isConfigOpen
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.utils.SettingsStore
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections

/**
 * Implements ChannelAutoOperation, so findDiscount, updateTags, resolveDiscount and
 * loadUpdateUserData are the entry points that callers use; everything else supports them.
 */
class SpecialAutoOperation : ChannelAutoOperation {
    /**
     * The four offer labels are passed as discountStr into the matching packages below. Changing
     * one of these vars only affects packages that have not been built yet.
     */
    var offer80Label: Configs.LocalStr = Configs.LocalStr("8折","20% off","20% скидка","20％オフ")
    var offer70Label: Configs.LocalStr = Configs.LocalStr("7折","30% off","30% скидка","30％オフ")
    var offer60Label: Configs.LocalStr = Configs.LocalStr("6折","40% off","40% скидка","40％オフ")
    var offer50Label: Configs.LocalStr = Configs.LocalStr("5折","50% off","50% скидка","50％オフ")


    /**
     * Each upgrade label is built on the first read of the matching upgradeLabel property and then
     * reused. All four are handed together to AutoOperationJudge.applyDiscountStrings.
     */
    private val mUpgradeLabel160Lazy = lazy { buildUpgradeLabel("160") }
    private val mUpgradeLabel152Lazy = lazy { buildUpgradeLabel("152") }
    private val mUpgradeLabel100Lazy = lazy { buildUpgradeLabel( "100") }
    private val mUpgradeLabel46Lazy = lazy { buildUpgradeLabel("46") }

    /**
     * The unused-offer notices work the same way: each is built once on first read and passed with
     * the upgrade labels to applyDiscountStrings.
     */
    private val mUnusedNotice160Lazy = lazy { buildUnusedOfferNotice("160") }
    private val mUnusedNotice152Lazy = lazy { buildUnusedOfferNotice("152") }
    private val mUnusedNotice100Lazy = lazy { buildUnusedOfferNotice("100") }
    private val mUnusedNotice46Lazy = lazy { buildUnusedOfferNotice("46") }

    /**
     * The two device flags are read only once, when payConfig is first used. Later changes to
     * isFlagAEnabled or isFlagBEnabled do not reach the cached VipProductConfig or any id list
     * taken from it.
     */
    private val mPayConfigLazy = lazy { VipProductConfig(isFlagBEnabled, isFlagAEnabled) }

    /**
     * For each discount type, the permanent-id copy later feeds a package's preIds and the sub-id
     * copy feeds its subIds. Each result is cached, so getDiscountTags runs at most once per lazy.
     */
    private val mRecall50IdsLazy = lazy { getDiscountTags(ProductDiscountType.RECALL_50).getPermanentIdsCopy() }
    private val mRecall50AltIdsLazy = lazy { getDiscountTags(ProductDiscountType.RECALL_50).getSubIdsCopy() }
    private val mRecallOrigin50IdsLazy = lazy { getDiscountTags(ProductDiscountType.RECALL_ORIGIN_50).getSubIdsCopy() }

    private val mOff80IdsLazy = lazy { getDiscountTags(ProductDiscountType.OFF_80).getPermanentIdsCopy() }
    private val mOff80AltIdsLazy = lazy { getDiscountTags(ProductDiscountType.OFF_80).getSubIdsCopy() }
    private val mOff70IdsLazy = lazy { getDiscountTags(ProductDiscountType.OFF_70).getPermanentIdsCopy() }
    private val mOff70AltIdsLazy = lazy { getDiscountTags(ProductDiscountType.OFF_70).getSubIdsCopy() }
    private val mOff60IdsLazy = lazy { getDiscountTags(ProductDiscountType.OFF_60).getPermanentIdsCopy() }
    private val mOff60AltIdsLazy = lazy { getDiscountTags(ProductDiscountType.OFF_60).getSubIdsCopy() }
    private val mOff50IdsLazy = lazy { getDiscountTags(ProductDiscountType.OFF_50).getPermanentIdsCopy() }
    private val mOff50AltIdsLazy = lazy { getDiscountTags(ProductDiscountType.OFF_50).getSubIdsCopy() }

    private val mFormerVip50IdsLazy = lazy { getDiscountTags(ProductDiscountType.FORMER_VIP_50).getPermanentIdsCopy() }
    private val mFormerVip50AltIdsLazy = lazy { getDiscountTags(ProductDiscountType.FORMER_VIP_50).getSubIdsCopy() }
    /**
     * Only the sub ids are taken for the second former-VIP offer. applyOrderProIds reads them by
     * index to replace sub ids the user has already ordered.
     */
    private val mFormerVipSecond50IdsLazy = lazy { getDiscountTags(ProductDiscountType.FORMER_VIP_SECOND_50).getSubIdsCopy()}

    private val mOriginalIdsLazy = lazy { getDiscountTags(ProductDiscountType.ORIGINAL).getPermanentIdsCopy() }
    private val mOriginalAltIdsLazy = lazy { getDiscountTags(ProductDiscountType.ORIGINAL).getSubIdsCopy() }

    /**
     * Each package is built on first access and then shared. Any field a caller changes on it, as
     * applyOrderProIds does, stays changed for every later read.
     */
    private val mRecallPackage50AltLazy = lazy { buildRecallPackage50Alt() }

    private val mRecallPackage50Lazy = lazy { buildRecallPackage50() }

    private val mOff80PackageLazy = lazy { buildOff80Package() }

    private val mOff70PackageLazy = lazy { buildOff70Package() }

    private val mOff60PackageLazy = lazy { buildOff60Package() }

    private val mOff50PackageLazy = lazy { buildOff50Package() }

    private val mFormerVip50PackageLazy = lazy { buildFormerVip50Package() }

    private val mOriginalOtherPackageLazy = lazy { buildOriginalOtherPackage() }

    private val mOriginalDiffPackageLazy = lazy { buildOriginalDiffPackage() }

    private val mOriginalNoTrialDiffPackageLazy = lazy { buildOriginalNoTrialDiffPackage() }

    private val mOriginalPackageLazy = lazy { buildOriginalPackage() }

    /**
     * These public getters only unwrap the lazies, so the first read triggers construction, which
     * in turn reads payConfig and the id lists.
     */
    val formerVip50Package: Configs.PackageDiscount
        get() = mFormerVip50PackageLazy.value
    val off50Package: Configs.PackageDiscount
        get() = mOff50PackageLazy.value

    val off60Package: Configs.PackageDiscount
        get() = mOff60PackageLazy.value

    val off70Package: Configs.PackageDiscount
        get() = mOff70PackageLazy.value

    val off80Package: Configs.PackageDiscount
        get() = mOff80PackageLazy.value

    val originalOtherPackage: Configs.PackageDiscount
        get() = mOriginalOtherPackageLazy.value

    val originalPackage: Configs.PackageDiscount
        get() = mOriginalPackageLazy.value

    val originalDiffPackage: Configs.PackageDiscount
        get() = mOriginalDiffPackageLazy.value

    val originalNoTrialDiffPackage: Configs.PackageDiscount
        get() = mOriginalNoTrialDiffPackageLazy.value

    val recallPackage50: Configs.PackageDiscount
        get() = mRecallPackage50Lazy.value

    val recallPackage50Alt: Configs.PackageDiscount
        get() = mRecallPackage50AltLazy.value



    /**
     * The cached id lists are exposed as MutableList. The build methods below read them when they
     * construct their packages.
     */
    val formerVip50Ids: MutableList<String>
        get() = mFormerVip50IdsLazy.value
    val formerVipSecond50Ids: MutableList<String>
        get() = mFormerVipSecond50IdsLazy.value

    val formerVip50AltIds: MutableList<String>
        get() = mFormerVip50AltIdsLazy.value

    val recallOrigin50Ids: MutableList<String>
        get() = mRecallOrigin50IdsLazy.value

    val off50Ids: MutableList<String>
        get() = mOff50IdsLazy.value

    val recall50Ids: MutableList<String>
        get() = mRecall50IdsLazy.value

    val off50AltIds: MutableList<String>
        get() = mOff50AltIdsLazy.value

    val recall50AltIds: MutableList<String>
        get() = mRecall50AltIdsLazy.value

    val off60Ids: MutableList<String>
        get() = mOff60IdsLazy.value

    val off60AltIds: MutableList<String>
        get() = mOff60AltIdsLazy.value

    val off70Ids: MutableList<String>
        get() = mOff70IdsLazy.value

    val off70AltIds: MutableList<String>
        get() = mOff70AltIdsLazy.value

    val off80Ids: MutableList<String>
        get() = mOff80IdsLazy.value

    val off80AltIds: MutableList<String>
        get() = mOff80AltIdsLazy.value

    val originalIds: MutableList<String>
        get() = mOriginalIdsLazy.value

    val originalAltIds: MutableList<String>
        get() = mOriginalAltIdsLazy.value



    /**
     * Single VipProductConfig that getDiscountTags, getDiscountLabel and getPayLabelByIndex all
     * query.
     */
    val payConfig: VipProductConfig
        get() = mPayConfigLazy.value


    /**
     * Getters for the cached notices, in the order applyDiscountStrings takes other arguments in
     * resolveDiscount.
     */
    val unusedNotice160: Configs.LocalStr get() = mUnusedNotice160Lazy.value
    val unusedNotice100: Configs.LocalStr get() = mUnusedNotice100Lazy.value
    val unusedNotice152: Configs.LocalStr get() = mUnusedNotice152Lazy.value
    val unusedNotice46: Configs.LocalStr get() = mUnusedNotice46Lazy.value

    val upgradeLabel152: Configs.LocalStr get() = mUpgradeLabel152Lazy.value

    val upgradeLabel100: Configs.LocalStr get() = mUpgradeLabel100Lazy.value

    val upgradeLabel160: Configs.LocalStr get() = mUpgradeLabel160Lazy.value

    val upgradeLabel46: Configs.LocalStr get() = mUpgradeLabel46Lazy.value

    /**
     * Returns the cached former-VIP 50 package. When neither flag is set it returns the package
     * untouched. Otherwise it rewrites subIds in place: every id that the user has already ordered
     * and that contains "sub" is swapped for the id at the same index in formerVipSecond50Ids.
     * Example: subIds [a_sub, b_sub], ordered ids {a_sub}, second list [x] gives [x, b_sub], and
     * productGroupId is set to 0. Because the package is shared, later reads of formerVip50Package
     * see the rewritten ids and group id.
     */
    fun applyOrderProIds(subTag: TagConfig): Configs.PackageDiscount? {
        val target = formerVip50Package
        if (!isFlagBEnabled && !isFlagAEnabled) {
            return target
        }
        // 已下单的订阅商品换成二次优惠商品
        val idsChk = mutableListOf<String>()
        // Logs the ordered ids that decide which entries get swapped.
        Configs.log("subTag.orderProIds: ${subTag.orderProductIds}")
        target.subIds.onEachIndexed { index, s ->
            if (subTag.orderProductIds.contains(s) && s.contains("sub")) {
                // Any single swapped id sets the group id to 0 for the whole package.
                target.productGroupId = 0
                // getOrNull covers a second-offer list shorter than subIds. When there is no
                // successor at that index, the original id is kept, so the list length never
                // changes.
                var subSuccessor = formerVipSecond50Ids.getOrNull(index)
                subSuccessor = subSuccessor ?: s
                idsChk.add(subSuccessor)
            } else {
                idsChk.add(s)
            }
        }
        target.subIds = idsChk
        return target
    }

    /**
     * Builds the four-language notice saying a subscription offer is unused and that paying the
     * difference upgrades to permanent membership.
     */
    fun buildUnusedOfferNotice(arg: String): Configs.LocalStr {
        return Configs.LocalStr(
            zh = "您的订阅优惠还没被使用，补差价可升级永久会员",
            en = "Your subscription offer has not been used, pay the difference upgrade to permanent membership",
            ru = "\u0412\u0430\u0448\u0430 \u0437\u043d\u0456\u0436\u043a\u0430 \u043d\u0430 \u043f\u0430\u0434\u043f\u0456\u0441\u043a\u0443 \u043d\u0435 \u0431\u044b\u043b\u0430 \u0432\u044b\u043a\u0430\u0440\u044b\u0441\u0442\u0430\u043d\u0430, \u043a\u0430\u043c\u043f\u0435\u043d\u0441\u0443\u0439\u0446\u0435 \u0440\u043e\u0437\u043d\u0456\u0446\u0443 \u044e\u0430\u043d\u044f\u045e, \u043a\u0430\u0431 \u043f\u0435\u0440\u0430\u0439\u0441\u0446\u0456 \u043d\u0430 \u043f\u0430\u0441\u0442\u0430\u044f\u043d\u043d\u0430\u0435 \u0447\u043b\u0435\u043d\u0441\u0442\u0432\u0430",
            ja = "サブスクリプション割引は使用されていません。恒久的なメンバーシップにアップグレードするには、差額を補ってください。"
        )
    }

    /**
     * The zh, en and ja templates hold a %s placeholder. setFormatParam(arg) supplies the digit,
     * so arg "5" gives "limited-time 5 discount" in the English text.
     */
    fun buildLimitedDiscountNotice(arg: String): Configs.LocalStr {
        return Configs.LocalStr(
            zh = "您的限时%s折订阅优惠还没被使用，机不可失哦～",
            en = "Your limited-time %s discount subscription offer has not been used, now or never",
            ru = "\u0412\u0430\u0448\u0430 \u0430\u0431\u043c\u0435\u0436\u0430\u0432\u0430\u043d\u0430\u044f \u043f\u0430 \u0447\u0430\u0441\u0435 \u0437\u043d\u0456\u0436\u043a\u0430 %s% \u043d\u0430 \u043f\u0430\u0434\u043f\u0456\u0441\u043a\u0443 \u044f\u0448\u0447\u044d \u043d\u0435 \u0432\u044b\u043a\u0430\u0440\u044b\u0441\u0442\u0430\u043d\u0430, \u0442\u0430\u043c\u0443 \u043d\u0435 \u043f\u0440\u0430\u043f\u0443\u0441\u0446\u0456\u0446\u0435 \u044f\u0435~",
            ja = "期間限定の%s％オフのサブスクリプション割引はまだ使用されていないので、お見逃しなく〜"
        ).setFormatParam(arg)
    }

    /**
     * Builds the four-language label for paying the price difference to upgrade to a permanent
     * VIP.
     */
    fun buildUpgradeLabel(arg: String): Configs.LocalStr {
        return Configs.LocalStr(
            zh = "补差价升级永久VIP",
            en = "Pay price difference upgrade permanent membership",
            ru = "Компенсируйте разницу юаней, чтобы перейти на постоянное членство",
            ja = "恒久的なVIPをアップグレードするために差額を補う"
        )
    }



    /**
     * Builds the localized name of a limited-time discount subscription. arg fills the %s, and the
     * result is used for savePageStr and, in most packages, paidDialogStr.
     */
    fun buildLimitedDiscountName(arg: String): Configs.LocalStr {
        return Configs.LocalStr(
            zh = "限时%s折订阅会员",
            en = "%s discount subscription for a limited time",
            ru = "\u0410\u0431\u043c\u0435\u0436\u0430\u0432\u0430\u043d\u044b \u0447\u0430\u0441 \u043f\u0430\u0434\u043f\u0456\u0441\u043a\u0456 %s \u0441\u0430 \u0437\u043d\u0456\u0436\u043a\u0430\u0439",
            ja = "期間限定%s割引サブスクリプションメンバー",

            ).setFormatParam(arg)
    }


    /**
     * Read from DeviceBrandUtils on every access. It is checked before flag B in updateTags, so
     * when both flags are true only the flag A branch runs.
     */
    val isFlagAEnabled: Boolean
        // A标签
        get() = DeviceBrandUtils.isUmengSdk

    /**
     * Also read live on every access, unlike the copy captured in payConfig.
     */
    val isFlagBEnabled: Boolean
        // B标签
        get() = DeviceBrandUtils.isDomesticVendor

    /**
     * Returns the first Judge whose isMe accepts the five tags, or null when none does. The list
     * runs from never-paid through trial to full permanent VIP, and an earlier entry wins whenever
     * several would match.
     */
    fun matchJudge(
        growthTag: TagConfig,
        subTag: TagConfig,
        churnWarningTag: TagConfig,
        oneTimePayTag: TagConfig,
        tryOutChancePayTag: TagConfig
    ): Configs.Judge? {

        // The list is rebuilt on every call. The return inside onEach leaves matchJudge at the
        // first hit, so later entries are never tested.
        mutableListOf(
            Configs.Judge.neverPayVipNovicePeriod,
            Configs.Judge.neverPayVipGrowthPeriod,
            Configs.Judge.neverPayVipMaturePeriod,
            Configs.Judge.neverPayVipLoyalCustomers,
            Configs.Judge.formerVipChurnWarningNoRenewal,
            Configs.Judge.trialVipCancelSub,
            Configs.Judge.trialVipNonChurnWarning,
            Configs.Judge.fullVipNoPermanentChurnCancelSub,
            Configs.Judge.fullVipNoPermanentNonChurn,
            Configs.Judge.fullVipPermanent,
        ).onEach {
            if (it.isMe(
                    growthTag,
                    subTag,
                    churnWarningTag,
                    oneTimePayTag,
                    tryOutChancePayTag
                )
            ) return it
        }

        return null
    }




    /**
     * Looks up the ProductIdGroup for a discount type from the cached payConfig. It is used only
     * inside the id-list lazies.
     */
    fun getDiscountTags(type: ProductDiscountType): ProductIdGroup {
        return payConfig.getDiscount(type)
    }

    /**
     * Logs the debug state and the arguments, then delegates to resolveDiscount with the tag map
     * and bean.
     */
    override fun findDiscount(
        tagMap: Map<String, TagConfig>,
        bean: RemoteBean?,
        isNewPayPage: Boolean,
        discount: Int
    ): Configs.PackageDiscount? {

        LogUtils.e("test__","AppConfig.isDebug:" +
            "${DeviceBrandUtils.isDebug()} ,isNewPayPage: $isNewPayPage ,discount: $discount")
        return resolveDiscount(tagMap, bean)
    }

    /**
     * Supplies recommendedProductId for each package builder from payConfig.
     */
    fun getDiscountLabel(discount: ProductDiscountType) =
        payConfig.getRecommendedProductIdFor(discount)

    /**
     * Does nothing unless userBean is a MemberPayStatus with non-null statusModel.data. It
     * rebuilds the 订阅标签 suffixes and order ids from the purchase records, resets 流失预警标签 to NCW,
     * and then chooses the final codes from the member state. A payTime that does not match the
     * parse pattern throws ParseException out of this method, after some tags have already been
     * written.
     */
    @Throws(ParseException::class)
    override fun updateTags(tagMap: Map<String, TagConfig>, userBean: StabilityMarker) {
        // 订阅标签
        if (userBean !is MemberPayStatus) return
        userBean.statusModel.data?.run {
            // Cleared first so that this pass rebuilds the lists from the records rather than
            // adding to those of an earlier call.
            tagMap["订阅标签"]?.clearLists()
            // Collections.sort reorders userBean.records in place, oldest payTime first. As a
            // result, lastOrNull further down gives the most recent purchase. payTime is compared
            // as a string, which matches time order only for a fixed-width, zero-padded format
            // such as the one parsed below.
            userBean.records?.let { records ->
                Collections.sort(records) { data1: RecordData, data2: RecordData ->
                    if (data1.payTime.compareTo(data2.payTime) > 0) {
                        return@sort 1
                    }
                    if (data1.payTime.compareTo(data2.payTime) < 0) {
                        return@sort -1
                    }
                    0
                }
                // Suffixes are appended in purchase order, one per record that maps to a period. A
                // record that matches no case adds nothing.
                records.onEach { order ->
                    val productId = order.productId
                    // Records without a product id are classified by rightsType alone. Their ids
                    // are not added to the order id list.
                    if (productId.isNullOrBlank()) {
                        when (order.rightsType) {
                            2 -> { // 永久会员商品
                                tagMap["订阅标签"]?.addSuffix("VP")
                            }

                            11 -> { // 周效
                                tagMap["订阅标签"]?.addSuffix("VW")
                            }

                            0 -> { // 月或季
                                try {
                                    // A rightsNum of 3 counts as a quarter and anything else as a
                                    // month. If the conversion throws, the record still gets VM.
                                    if (order.rightsNum.toInt() == 3) {
                                        tagMap["订阅标签"]?.addSuffix("VQ")
                                    } else {
                                        tagMap["订阅标签"]?.addSuffix("VM")
                                    }
                                } catch (e: Exception) {
                                    tagMap["订阅标签"]?.addSuffix("VM")
                                }
                            }

                            1 -> { // 年效
                                tagMap["订阅标签"]?.addSuffix("VY")
                            }

                            else -> {}
                        }
                    } else {
                        // Every non-blank product id is recorded before classification, even one
                        // that matches no keyword.
                        tagMap["订阅标签"]?.addOrderProductId(productId)
                        // The first substring that matches wins. For example,
                        // "vip_permanent_diff_month" gets VP, not VM, because "permanent" is
                        // checked first.
                        when {
                            productId.contains("permanent") -> {
                                tagMap["订阅标签"]?.addSuffix("VP")
                            }

                            productId.contains("week") -> {
                                tagMap["订阅标签"]?.addSuffix("VW")
                            }

                            productId.contains("month") -> {
                                tagMap["订阅标签"]?.addSuffix("VM")
                            }

                            productId.contains("quarter") -> {
                                tagMap["订阅标签"]?.addSuffix("VQ")
                            }

                            productId.contains("year") -> {
                                tagMap["订阅标签"]?.addSuffix("VY")
                            }
                        }
                    }
                }
            }
            // 流失预警
            tagMap["流失预警标签"]?.updateTag("NCW")
            // Permanent members get FV with pushes fully stopped. Members with a non-blank
            // validTime get FV and a churn code based on the payment channel. Everyone else is NPV
            // when validTime is blank, or FOV with CW plus NR when it is set.
            when {
                isPMember -> {
                    // Both push settings are switched off and the scheduled push work is
                    // cancelled, so a permanent member gets no automatic pushes from here on.
                    AutoPushSettings.setBeforeNoAutoPush()
                    AutoPushSettings.setNoAutoPush()
                    tagMap["订阅标签"]?.updateTag("FV")
                    AutoOperationConfig.cancelPushWork()
                }

                // Only the "before" push setting is switched off here, and pending push work is
                // not cancelled.
                isMember && !validTime.isNullOrBlank() -> {
                    AutoPushSettings.setBeforeNoAutoPush()
                    tagMap["订阅标签"]?.updateTag("FV")
                    if (isFlagAEnabled) {
                        // The most recent record must have payType 12 and a product id containing
                        // "sub". Only then does the subscription state choose between NCW and CW;
                        // if any check fails, the NCW set earlier stays.
                        userBean.records?.lastOrNull()?.let {
                            it.payType == 12
                        }?.let { production ->
                            if (production) {
                                userBean.records?.lastOrNull()?.let {
                                    it.productId?.contains("sub")
                                }?.let {
                                    if (it) {
                                        userBean.payStatus?.data?.apply {
                                            if (isAliSubStateNormal()) {
                                                tagMap["流失预警标签"]?.updateTag("NCW")
                                            } else {
                                                tagMap["流失预警标签"]?.updateTag("CW")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (isFlagBEnabled) {
                        // Same gate for flag B, but with payType 3. The churn code then comes from
                        // data.subStatus.
                        userBean.records?.lastOrNull()?.let {
                            it.payType == 3
                        }?.let { production ->
                            if (production) {
                                userBean.records?.lastOrNull()?.let {
                                    it.productId?.contains("sub")
                                }?.let {
                                    if (it) {
                                        userBean.payStatus?.apply {
                                            // This return leaves updateTags itself, not just the
                                            // apply block. Nothing runs after this branch, so the
                                            // tags written so far remain.
                                            if (data?.subStatus.isNullOrBlank()) {
                                                return
                                            }

                                            // The blank check just above guarantees both non-null
                                            // assertions here. Statuses not listed in a case leave
                                            // the NCW set earlier.
                                            when (data!!.subStatus!!) {
                                                "SUBSCRIBE_ONLY_CONTRACT_TERMINATE" -> {
                                                    userBean.records?.lastOrNull()?.let {
                                                        if (it.payTime.isNotBlank()) {
                                                            // Parses the last payTime with the same pattern the
                                                            // sort relies on and stores its epoch milliseconds
                                                            // in MMKV under "cancel_sub_time". A parse failure
                                                            // propagates as ParseException.
                                                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(it.payTime)
                                                                ?.apply {
                                                                    AutoOperationConfig.getMmkv().encode("cancel_sub_time", time)
                                                                }
                                                        }

                                                    }
                                                    // A terminated contract is marked as churn warning
                                                    // with the CS suffix.
                                                    tagMap["流失预警标签"]?.updateTag("CW")?.apply {
                                                        addSuffix("CS")
                                                    }
                                                }

                                                "SUBSCRIBE_PERIOD", "PAYED_NOT_SUBSCRIBE" -> {
                                                    tagMap["流失预警标签"]?.updateTag("NCW")
                                                }

                                                "SUBSCRIBE_PERIOD_GRACE", "SUBSCRIBE_TERMINATE", "NOT_SUBSCRIBE", "SUBSCRIBE_PERIOD_GRACE_EXPIRY" -> {
                                                }
                                                else->{}

                                            }
                                        }
                                        // Leaves updateTags after the flag B subscription path,
                                        // whatever subStatus was.
                                        return
                                    }
                                }
                            }
                        }
                    }

                }

                else -> {
                    // Reached for a user who is neither a permanent member nor a member with a
                    // non-blank validTime.
                    if (validTime.isNullOrBlank()) {
                        tagMap["订阅标签"]?.updateTag("NPV")
                        tagMap["流失预警标签"]?.updateTag("NCW")
                    } else {
                        // A set validTime here means an expired membership. The user is tagged
                        // FOV, marked churn warning with suffix NR, and the "before" push setting
                        // is switched off.
                        AutoPushSettings.setBeforeNoAutoPush()
                        tagMap["订阅标签"]?.updateTag("FOV")
                        tagMap["流失预警标签"]?.updateTag("CW")?.apply {
                            addSuffix("NR")
                        }
                    }
                }
            }
        }
    }

    /**
     * Same shape as the off-50 package but built from the FORMER_VIP_50 ids. applyOrderProIds may
     * later rewrite its subIds and productGroupId in place.
     */
    private fun buildFormerVip50Package(): Configs.PackageDiscount {
        return Configs.PackageDiscount(
            discount = 50,
            discountName = "pf5",
            recommendedProductId = getDiscountLabel(ProductDiscountType.FORMER_VIP_50),
            preIds = formerVip50Ids,
            subIds = formerVip50AltIds,
            isNewPayPage = true,
            isRecall = true,
            savePageStr = buildLimitedDiscountName("5"),
            paidDialogStr = buildLimitedDiscountName("5"),
            pushStr = buildLimitedDiscountNotice("5"),
            discountStr = offer50Label,
            productGroupId = ChannelCodeMapper.getCodeForChannel(51)
        )
    }


    /**
     * The off packages differ only in discount, name code, id lists, the digit passed to the
     * string builders, the offer label and the channel code.
     */
    private fun buildOff50Package(): Configs.PackageDiscount {
        return Configs.PackageDiscount(
            discount = 50,
            discountName = "p5",
            recommendedProductId = getDiscountLabel(ProductDiscountType.OFF_50),
            preIds = off50Ids,
            subIds = off50AltIds,
            isNewPayPage = true,
            isRecall = true,
            savePageStr = buildLimitedDiscountName("5"),
            paidDialogStr = buildLimitedDiscountName("5"),
            pushStr = buildLimitedDiscountNotice("5"),
            discountStr = offer50Label,
            productGroupId = ChannelCodeMapper.getCodeForChannel(5)
        )
    }

    private fun buildOff60Package(): Configs.PackageDiscount {
        return Configs.PackageDiscount(
            discount = 60,
            discountName = "p6",
            recommendedProductId = getDiscountLabel(ProductDiscountType.OFF_60),
            preIds = off60Ids,
            subIds = off60AltIds,
            isNewPayPage = true,
            isRecall = true,
            savePageStr = buildLimitedDiscountName("6"),
            paidDialogStr = buildLimitedDiscountName("6"),
            pushStr = buildLimitedDiscountNotice("6"),
            discountStr = offer60Label,
            productGroupId = ChannelCodeMapper.getCodeForChannel(6)
        )
    }

    private fun buildOff70Package(): Configs.PackageDiscount {
        return Configs.PackageDiscount(
            discount = 70,
            discountName = "p7",
            recommendedProductId = getDiscountLabel(ProductDiscountType.OFF_70),
            preIds = off70Ids,
            subIds = off70AltIds,
            isNewPayPage = true,
            isRecall = true,
            savePageStr = buildLimitedDiscountName("7"),
            paidDialogStr = buildLimitedDiscountName("7"),
            pushStr = buildLimitedDiscountNotice("7"),
            discountStr = offer70Label,
            productGroupId = ChannelCodeMapper.getCodeForChannel(7)
        )
    }

    /**
     * isNewPayPage is not passed here, so this package keeps PackageDiscount's default for it. It
     * is also the fallback package in resolveDiscount.
     */
    private fun buildOff80Package(): Configs.PackageDiscount {
        return Configs.PackageDiscount(
            discount = 80,
            discountName = "p8",
            recommendedProductId = getDiscountLabel(ProductDiscountType.OFF_80),
            preIds = off80Ids,
            subIds = off80AltIds,
            isRecall = true,
            savePageStr = buildLimitedDiscountName("8"),
            paidDialogStr = buildLimitedDiscountName("8"),
            pushStr = buildLimitedDiscountNotice("8"),
            discountStr = offer80Label,
            productGroupId = ChannelCodeMapper.getCodeForChannel(8)
        )
    }

    /**
     * No recommendedProductId or paidDialogStr is set, so both keep their defaults. Its subIds
     * come from the RECALL_ORIGIN_50 group.
     */
    private fun buildRecallPackage50(): Configs.PackageDiscount {
        return Configs.PackageDiscount(
            discount = 50,
            discountName = "召回流失50",
            preIds = recall50Ids,
            subIds = recallOrigin50Ids,
            isNewPayPage = true,
            isRecall = true,
            savePageStr = buildLimitedDiscountName("5"),
            pushStr = buildLimitedDiscountNotice("5"),
            discountStr = offer50Label,
            productGroupId = ChannelCodeMapper.getCodeForChannel(500)
        )
    }

    /**
     * Identical to recallPackage50 except that subIds come from the RECALL_50 sub ids.
     * resolveDiscount chooses between the two with the isVivoSdk() check.
     */
    private fun buildRecallPackage50Alt(): Configs.PackageDiscount {
        return Configs.PackageDiscount(
            discount = 50,
            discountName = "召回流失50",
            preIds = recall50Ids,
            subIds = recall50AltIds,
            isNewPayPage = true,
            isRecall = true,
            savePageStr = buildLimitedDiscountName("5"),
            pushStr = buildLimitedDiscountNotice("5"),
            discountStr = offer50Label,
            productGroupId = ChannelCodeMapper.getCodeForChannel(500)
        )
    }

    /**
     * Checks run in a fixed order, and the first one that decides returns. The order is: no-push
     * setting, then missing bean or tags, then an unexpired recall, then rules discountTwo, Three,
     * Four, Five, Nine, Eight, Ten and Eleven. A matched rule whose config switch is off returns
     * null rather than falling through, except discountTwo, which returns originalOtherPackage.
     * When no rule matches, the result is off80Package.
     */
    override fun resolveDiscount(tagMap: Map<String, TagConfig>, bean: RemoteBean?): Configs.PackageDiscount? {
        // When automatic pushes are off, as updateTags sets for permanent members, the full-price
        // package is returned before any tag is examined.
        if (AutoPushSettings.isNoAutoPush()) {
            return originalOtherPackage
        }
        if (bean == null) {
            return off80Package
        }
        // If the tags cannot be built from the map, the off-80 package is returned, the same as
        // when the bean is missing.
        val tags = AutoOperationJudge.buildJudgeTags(tagMap) ?: return off80Package
        val config = bean.discountsToSubscribers
        // The recall packages apply only while the flag is set and checkRecallExpired returns
        // false. Once the recall has expired, the normal rules are used.
        if (SettingsStore.isRecallFlag) {
            if (!SettingsStore.checkRecallExpired()) {
                return if (DeviceBrandUtils.isVivoSdk()) {
                    recallPackage50
                } else {
                    recallPackage50Alt
                }
            }
        }

        if (AutoOperationJudge.matchesRule(BigFunItem.discountTwo, tags)) {
            // isConfigOpen takes the possibly-null config entry directly. The later rules use
            // isOpen() == true instead, so a missing entry counts as closed there too.
            return if (isConfigOpen(config?.nonmemberNovice)) {
                off80Package
            } else {
                originalOtherPackage
            }
        }
        if (AutoOperationJudge.matchesRule(BigFunItem.discountThree, tags)) {
            return if (isConfigOpen(config?.nonmemberGrowth)) {
                off70Package
            } else {
                null
            }
        }
        if (AutoOperationJudge.matchesRule(BigFunItem.discountFour, tags)) {
            return if (isConfigOpen(config?.nonmemberMature)) {
                off60Package
            } else {
                null
            }
        }
        if (AutoOperationJudge.matchesRule(BigFunItem.discountFive, tags)) {
            return if (config?.nonmemberLoyal?.isOpen() == true) {
                off50Package
            } else {
                null
            }
        }
        // The former-VIP offer goes through applyOrderProIds, which can swap subscription ids the
        // user has already ordered.
        if (AutoOperationJudge.matchesRule(BigFunItem.discountNine, tags)) {
            return if (config?.formerMember?.isOpen() == true) {
                applyOrderProIds(tags.subTag)
            } else {
                null
            }
        }
        // This rule has no config switch and always yields the full-price package when it matches.
        if (AutoOperationJudge.matchesRule(BigFunItem.discountEight, tags)) {
            return originalPackage
        }
        // For members at churn risk, applyDiscountStrings receives the diff package, the
        // subscription tag and the cached upgrade labels and unused-offer notices.
        if (AutoOperationJudge.matchesRule(BigFunItem.discountTen, tags)) {
            return if (config?.fullMemberLossWarning?.isOpen() == true) {
                AutoOperationJudge.applyDiscountStrings(
                    originalDiffPackage,
                    tags.subTag,
                    upgradeLabel160,
                    upgradeLabel152,
                    upgradeLabel100,
                    upgradeLabel46,
                    unusedNotice152,
                    unusedNotice160,
                    unusedNotice100,
                    unusedNotice46
                )
            } else {
                null
            }
        }
        // Same as discountTen, but with the no-trial diff package and gated by the
        // nonPermanentMember switch.
        if (AutoOperationJudge.matchesRule(BigFunItem.discountEleven, tags)) {
            return if (config?.nonPermanentMember?.isOpen() == true) {
                AutoOperationJudge.applyDiscountStrings(
                    originalNoTrialDiffPackage,
                    tags.subTag,
                    upgradeLabel160,
                    upgradeLabel152,
                    upgradeLabel100,
                    upgradeLabel46,
                    unusedNotice152,
                    unusedNotice160,
                    unusedNotice100,
                    unusedNotice46
                )
            } else {
                null
            }
        }
        return off80Package
    }

    /**
     * Identical to originalPackage except for the discountName, "po" here and "pfp" there. Both
     * use the ORIGINAL ids and channel 10.
     */
    private fun buildOriginalOtherPackage(): Configs.PackageDiscount {
        return Configs.PackageDiscount(
            discount = 100,
            discountName = "po",
            recommendedProductId = getDiscountLabel(ProductDiscountType.ORIGINAL),
            preIds = originalIds,
            subIds = originalAltIds,
            productGroupId = ChannelCodeMapper.getCodeForChannel(10)
        )
    }

    private fun buildOriginalPackage(): Configs.PackageDiscount {
        return Configs.PackageDiscount(
            discount = 100,
            discountName = "pfp",
            recommendedProductId = getDiscountLabel(ProductDiscountType.ORIGINAL),
            preIds = originalIds,
            subIds = originalAltIds,
            productGroupId = ChannelCodeMapper.getCodeForChannel(10)
        )
    }

    /**
     * The diff packages leave preIds null and name a fixed upgrade-difference product for each
     * subscription period. Only this one sets isCancelSubDialog.
     */
    private fun buildOriginalDiffPackage(): Configs.PackageDiscount {
        return Configs.PackageDiscount(
            discount = 100,
            discountName = "pfdiff",
            recommendedProductId = getDiscountLabel(ProductDiscountType.ORIGINAL),
            preIds = null,
            subIds = originalAltIds,
            weekDiffPermanentId = "vip_permanent_diff_week",
            monthDiffPermanentId = "vip_permanent_diff_month",
            quarterDiffPermanentId = "vip_permanent_diff_quarter",
            yearDiffPermanentId = "vip_permanent_diff_year",
            isRecall = true,
            isCancelSubDialog = true,
            productGroupId = ChannelCodeMapper.getCodeForChannel(101)
        )
    }

    /**
     * Same as originalDiffPackage, but without isCancelSubDialog.
     */
    private fun buildOriginalNoTrialDiffPackage(): Configs.PackageDiscount {
        return Configs.PackageDiscount(
            discount = 100,
            discountName = "pfntdiff",
            recommendedProductId = getDiscountLabel(ProductDiscountType.ORIGINAL),
            preIds = null,
            subIds = originalAltIds,
            weekDiffPermanentId = "vip_permanent_diff_week",
            monthDiffPermanentId = "vip_permanent_diff_month",
            quarterDiffPermanentId = "vip_permanent_diff_quarter",
            yearDiffPermanentId = "vip_permanent_diff_year",
            isRecall = true,
            productGroupId = ChannelCodeMapper.getCodeForChannel(101)
        )
    }

    /**
     * Looks up a product id by position in payConfig, through getProductIdForDiscount.
     */
    fun getPayLabelByIndex(payIndex: Int) = payConfig.getProductIdForDiscount(payIndex)

    /**
     * A logged-out user gets onFailed immediately, with no request. Otherwise the outcome of
     * fetchMemberStatus decides which callback runs. The MemberModel response is not read here;
     * only success is reported.
     */
    override fun loadUpdateUserData(onSuccess: () -> Unit, onFailed: () -> Unit) {
        if (UserSession.isLoggedIn()) {
            LoginHelper.fetchMemberStatus(object: BaseHelper.BaseCallback<MemberModel>() {
                override fun onError(code: Int, msg: String) {
                    onFailed.invoke()
                }

                override fun onSuccess(response: MemberModel) {
                    onSuccess.invoke()
                }
            })
        } else {
            onFailed.invoke()
        }
    }
}
