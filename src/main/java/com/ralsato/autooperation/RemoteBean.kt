/*
 * Holds a remote configuration whose five constructor properties are parcelable and whose `others`
 * string carries a JSON object of feature switches. Each getter re-parses `others` on every call
 * and copies what it finds into a private cache field. When a key or its "open" flag is missing,
 * the getter returns the cached value from an earlier call or the field's initializer.
 * `updateOther()` refreshes the sign-in, reward product id and invite pop-up fields together, and
 * the invite getters and `hwProId` call it first, so their answers always reflect the current
 * `others`.
 */
package com.ralsato.autooperation

import android.os.Parcelable
import androidx.annotation.Keep
import com.blankj.utilcode.util.LogUtils
import kotlin.random.Random
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Keep
@Parcelize
data class RemoteBean(
    val productList: ProductList?,
    val discountsToSubscribers: DiscountsToSubscribers?,
    val growthPeriod: GrowthPeriod?,
    val memberDiscount: MemberDiscount?,
    var others: String?
)  : Parcelable {
    /**
     * Public and writable from outside, but `updateOther()` overwrites it whenever
     * "inviteThePop-up" has an "open" flag. While it is false, all three invite getters return
     * false whatever the probabilities are.
     */
    @IgnoredOnParcel
    var openInviteThePopUp: Boolean = false
    @IgnoredOnParcel
    private var openSignIn: Boolean = false
    /**
     * The three probabilities are percentages taken from positions 0, 1 and 2 of
     * "inviteThePop-up.configText", in that order: mine, save, pay dialog.
     */
    @IgnoredOnParcel
    private var inviteThePopUpByMineProbability: Int = 0
    @IgnoredOnParcel
    private var inviteThePopUpBySaveProbability: Int = 0
    @IgnoredOnParcel
    private var inviteThePopUpByPayDialogProbability: Int = 0
    /**
     * Set by isOpenIndividuation(). When the key is absent, the last parsed value is kept.
     */
    @IgnoredOnParcel
    private var individuation = false
    @IgnoredOnParcel
    private var aiChangeBackground = false
    /**
     * This default and the openPriviZo default of true only show when others is non-blank but
     * lacks the key. Blank others makes both getters return false.
     */
    @IgnoredOnParcel
    private var individuationMattingSubPage = true
    @IgnoredOnParcel
    private var subscriptionPagePopup = false
    @IgnoredOnParcel
    private
    var openPriviZo = true
    @IgnoredOnParcel
    private var selectImgOpenSubPage: Boolean = false
    /**
     * Cached first entry of "iconConfig.configText". It keeps its last value when the icon config
     * is closed or absent.
     */
    @IgnoredOnParcel
    private var homeIconIndexValue = 0
    @IgnoredOnParcel
    private
    /**
     * Written only from "signInToReward.switchingScheme.signInToRewardScheme", so it stays null
     * until a config with that string has been parsed.
     */
    var hwProIdValue: String? = null
    /**
     * Each read logs `others` at error level and runs the full `updateOther()` pass, so reading
     * this property also refreshes the sign-in and invite fields.
     */
    val hwProId: String?
        get() {
            LogUtils.e("others ",others)
            updateOther()

            return hwProIdValue
        }

    /**
     * For example, {"iconConfig":{"open":true,"configText":[3,1]}} gives 3. With "open":false the
     * previous cached index is returned rather than 0. Blank `others` always gives 0, even when a
     * value is cached.
     */
    fun getHomeIconIndex(): Int {
        if (others.isNullOrBlank()) {
            return 0
        }
        try {
            others?.let {
                val json = JSONObject(it)
                if (json.has("iconConfig")) {
                    val iconConfig = json.getJSONObject("iconConfig")
                    if (iconConfig.has("open")) {
                        val open = iconConfig.getBoolean("open")
                        if (open) {
                            if (iconConfig.has("configText")) {
                                val configText = iconConfig.getJSONArray("configText")
                                // An empty configText array throws JSONException here, which is
                                // caught, and the old cached index is returned.
                                homeIconIndexValue = configText.getInt(0)
                            }
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return homeIconIndexValue
    }


    /**
     * 是否在我的页面展示邀请弹窗
     */
    fun isOpenInviteThePopUpByMine(): Boolean {
        updateOther()
        if (openInviteThePopUp) {
            // This check is needed because `Random.nextInt(101)` can return 0, and `0 <= 0` would
            // otherwise show the pop-up at a probability of zero.
            if (inviteThePopUpByMineProbability == 0) {
                return false
            }
            if (inviteThePopUpByMineProbability == 100) {
                return true
            }
            // `nextInt(101)` yields 0..100 inclusive, so p+1 of the 101 outcomes pass. For p=30
            // that is 31/101, about 30.7%. A negative p never passes, and any p of 100 or more
            // always does.
            val nextInt = Random.nextInt(101)
            return nextInt <= inviteThePopUpByMineProbability
        }
        return false
    }
    /**
     * 是否在保存后展示邀请弹窗
     */
    fun isOpenInviteThePopUpBySave(): Boolean {
        updateOther()
        if (openInviteThePopUp) {
            if (inviteThePopUpBySaveProbability == 0) {
                return false
            }
            if (inviteThePopUpBySaveProbability == 100) {
                return true
            }
            val nextInt = Random.nextInt(101)
            return nextInt <= inviteThePopUpBySaveProbability
        }
        return false
    }
    /**
     * 是否在支付弹窗时展示邀请弹窗
     */
    fun isOpenInviteThePopUpByPayDialog(): Boolean {
        updateOther()
        if (openInviteThePopUp) {
            if (inviteThePopUpByPayDialogProbability == 0) {
                return false
            }
            if (inviteThePopUpByPayDialogProbability == 100) {
                return true
            }
            val nextInt = Random.nextInt(101)
            return nextInt <= inviteThePopUpByPayDialogProbability
        }
        return false
    }
    /**
     * 是否打开签到
     */
    fun isOpenSignIn(): Boolean {
        updateOther()
        return openSignIn
    }

    /**
     * Blank or unparsable `others` returns without touching any field, so every cached value from
     * the last good parse survives. Each section has its own try, so a malformed section does not
     * stop the later ones.
     */
    fun updateOther() {
        if (others.isNullOrBlank()) {
            return
        }
        val json: JSONObject
        try {
            // `others` is a var, so the elvis return covers it becoming null after the blank
            // check.
            json = JSONObject(others ?: return)
        } catch (e: Exception) {
            return
        }
        //签到
        try {
            if (json.has("sign-in")) {
                val signIn = json.getJSONObject("sign-in")
                if (signIn.has("open")) {
                    val open = signIn.getBoolean("open")
                    openSignIn = open
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        //签到奖励
        try {
            if (json.has("signInToReward")) {
                val signInToReward = json.getJSONObject("signInToReward")
                if (signInToReward.has("switchingScheme")) {
                    val switchingScheme = signInToReward.getJSONObject("switchingScheme")
                    if (switchingScheme.has("signInToRewardScheme")) {
                        // `as? String` turns a number or object into null, which leaves
                        // `hwProIdValue` unchanged. Any string other than "yearScheme" selects the
                        // monthly product id.
                        val signInToRewardScheme :String? = switchingScheme.get("signInToRewardScheme") as? String
                        if (signInToRewardScheme != null) {
                            hwProIdValue = when (signInToRewardScheme) {
                                "monthScheme" -> {
                                    "vip_sub_month_sign_in"
                                }

                                "yearScheme" -> {
                                    "vip_sub_year_sign_in"
                                }

                                else -> {
                                    "vip_sub_month_sign_in"
                                }
                            }
                        }
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        //邀请弹窗
        try {
            if (json.has("inviteThePop-up")) {
                val inviteThePopUpByMine = json.getJSONObject("inviteThePop-up")
                if (inviteThePopUpByMine.has("open")) {
                    val open = inviteThePopUpByMine.getBoolean("open")
                    openInviteThePopUp = open
                }
                if (inviteThePopUpByMine.has("configText")) {
                    try {
                        val configText = inviteThePopUpByMine.getJSONArray("configText")
                        // A non-empty array needs at least three ints. With [40], the mine
                        // probability becomes 40, then `getInt(1)` throws, and the save and
                        // pay-dialog values keep their old values. An empty array changes none of
                        // them.
                        if (configText.length() > 0) {
                            inviteThePopUpByMineProbability = configText.getInt(0)
                            inviteThePopUpBySaveProbability = configText.getInt(1)
                            inviteThePopUpByPayDialogProbability = configText.getInt(2)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * 是否开放AI换背景
     */
    fun isOpenAiChangeBackground(): Boolean {
        // Only JSONException is caught. A missing "aiChangeBackground" key or "open" flag returns
        // the last cached result, which is false before any successful read.
        if (others.isNullOrBlank()) {
            return false
        }
        try {
            others?.let {
                val json = JSONObject(it)

                if (json.has("aiChangeBackground")) {
                    val jsonMember = json.getJSONObject("aiChangeBackground")
                    if (jsonMember.has("open")) {
                        val openLp = jsonMember.getBoolean("open")
                        aiChangeBackground = openLp
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return aiChangeBackground
    }



    /**
     * 是否打开AI绘画
     * @return Boolean
     */
    fun isOpenPriviZo(): Boolean {
        // A non-blank `others` without "priviZo.open" returns true through the initializer, unless
        // an earlier call cached false.
        if (others.isNullOrBlank()) {
            return false
        }

        try {
            others?.let {
                val json = JSONObject(it)
                if (json.has("priviZo")) {
                    val jsonMember = json.getJSONObject("priviZo")
                    if (jsonMember.has("open")) {
                        openPriviZo = jsonMember.getBoolean("open")
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return openPriviZo
    }

    /**
     * 是否打开企业微信
     * @param userGrowthTag String
     * @param userSubTag String
     * @return Boolean
     */
    fun isOpenEnterpriseWeChat(userGrowthTag: String, userSubTag: String): Boolean {
        if (others.isNullOrBlank()) {
            return false
        }

        // The tags are concatenated without a separator, so "GP" + "NV" gives "GPNV" and selects
        // "wechat-notMember-grow". Any unlisted combination falls back to the new non-member key.
        val type = userGrowthTag + userSubTag

        val key = when (type) {
            "NPNV" -> "wechat-notMember-new"
            "GPNV" -> "wechat-notMember-grow"
            "MPNV" -> "wechat-notMember-ripe"
            "LCNV" -> "wechat-notMember-fidelity"
            "NPFOV" -> "wechat-formerMember-new"
            "GPFOV" -> "wechat-formerMember-grow"
            "MPFOV" -> "wechat-formerMember-ripe"
            "LCFOV" -> "wechat-formerMember-fidelity"
            else -> "wechat-notMember-new"
        }

        // These are locals that start false on every call, unlike the cached fields. The result is
        // true only when "wechat-all" exists with "open" true and the selected key also has "open"
        // true. An absent master switch gives false.
        var open = false
        var openLp = false

        try {
            others?.let {
                val json = JSONObject(it)
                val jsonMember = if (json.has("wechat-all")) { //总开关
                    json.getJSONObject("wechat-all")
                } else {
                    null
                }
                if (jsonMember != null) {
                    if (jsonMember.has("open")) {
                        open = jsonMember.getBoolean("open")
                        if (!open) {
                            // `let` is inline, so this `return` leaves `isOpenEnterpriseWeChat`
                            // itself and skips the per-user key.
                            return false
                        }
                    }
                }
                if (json.has(key)) {
                    val jsonMemberLp = json.getJSONObject(key)
                    openLp = if (jsonMemberLp.has("open")) {
                        jsonMemberLp.getBoolean("open")
                    } else {
                        false
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return open && openLp
    }

    /**
     * 是否开放个性化功能
     * @param isForeign Boolean 是否是国外
     * @return Boolean
     */
    fun isOpenIndividuation(isForeign: Boolean): Boolean {
        // Both keys share one cache field. If "individuation-foreign" is absent, a call with false
        // and then one with true makes the second call return the domestic result.
        if (others.isNullOrBlank()) {
            return false
        }

        try {
            val key = if (isForeign) {
                "individuation-foreign"
            } else {
                "individuation"
            }

            others?.let {
                val json = JSONObject(it)

                if (json.has(key)) {
                    val jsonMember = json.getJSONObject(key)
                    if (jsonMember.has("open")) {
                        val openLp = jsonMember.getBoolean("open")
                        individuation = openLp
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return individuation
    }

    /**
     * 是否开启打开个性化/宠图抠图二级页开关
     * @return Boolean
     */
    fun isOpenIndividuationMattingSubPage(): Boolean {
        if (others.isNullOrBlank()) {
            return false
        }

        try {
            others?.let {
                val json = JSONObject(it)

                // Same pattern as the other switches: a missing object or flag keeps the cached
                // value. With blank `others`, the early return above gives false whatever the
                // initializer is.
                if (json.has("individuation-mattingSubPage")) {
                    val jsonMember = json.getJSONObject("individuation-mattingSubPage")
                    if (jsonMember.has("open")) {
                        val openLp = jsonMember.getBoolean("open")
                        individuationMattingSubPage = openLp
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return individuationMattingSubPage
    }

    /**
     * 是否打开订阅页弹窗
     * @return Boolean
     */
    fun isOpenSubscriptionPagePopup(): Boolean {
        if (others.isNullOrBlank()) {
            return false
        }
        try {
            others?.let {
                val json = JSONObject(it)
                // The cached flag starts false, so a missing key returns false until some config
                // has set it true. After that it stays true while the key is absent.
                if (json.has("subscriptionPagePopup")) {
                    val jsonMember = json.getJSONObject("subscriptionPagePopup")
                    if (jsonMember.has("open")) {
                        val open = jsonMember.getBoolean("open")
                        subscriptionPagePopup = open
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return subscriptionPagePopup
    }

    /**
     * 选图之后是否打开订阅页面
     * @return Boolean
     */
    fun selectImgOpenSubPage(): Boolean {
        if (others.isNullOrBlank()) {
            return false
        }
        try {
            others?.let {
                val json = JSONObject(it)
                // The function shares its name with the private cache field it writes. Kotlin
                // resolves the bare name below to the property, not to a call of this function.
                if (json.has("selectImgOpenSubPage")) {
                    val jsonMember = json.getJSONObject("selectImgOpenSubPage")
                    if (jsonMember.has("open")) {
                        val openLp = jsonMember.getBoolean("open")
                        selectImgOpenSubPage = openLp
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return selectImgOpenSubPage
    }



    /**
     * 获取用户类型
     * @param userGrowthTag String
     * @param userSubTag String
     * @return String
     */
    fun getUserType(userGrowthTag: String, userSubTag: String): String {
        // Uses the same eight tag codes as `isOpenEnterpriseWeChat` and maps them to readable
        // stage labels. An unknown combination returns the four-character text "null", not a null
        // reference.
        val type = userGrowthTag + userSubTag
        return when (type) {
            "NPNV" -> "非会员-新手期"
            "GPNV" -> "非会员-成长期"
            "MPNV" -> "非会员-成熟期"
            "LCNV" -> "非会员-忠实期"
            "NPFOV" -> "曾经会员-新手期"
            "GPFOV" -> "曾经会员-成长期"
            "MPFOV" -> "曾经会员-成熟期"
            "LCFOV" -> "曾经会员-忠实期"
            else -> "null"
        }
    }
}
