/*
 * Sends analytics events through Analytics.trackWithKey, optionally limited to one send per day. A
 * throttled send stores today's date in the "AutoBuriedPoint" MMKV store under the event id joined
 * to the key. The report methods map a user-stage or VIP tag to an event id, then call
 * reportEvent. When the tag differs from the previous tag they send unthrottled "进入"/"启动" entries,
 * and they also send a throttled daily entry. Throttled calls with the same event id and key share
 * one daily slot.
 */
package com.ralsato.autooperation

import analytics.Analytics
import com.ralsato.common_utils.DeviceBrandUtils
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date

object BuriedPointTracker {

    /**
     * These are the event id strings passed as eventID to reportEvent; the annotation only marks
     * that parameter and holds no checking logic.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class StatisticsEventId {
        companion object {
            const val NOVICE_USER = "NoviceUserStatistics"
            const val GROWTH_USER = "GrowthUserStatistics"
            const val MATURE_USER = "MatureUserStatistics"
            const val LOYAL_USER = "LoyalUserStatistics"
            const val NEVER_VIP = "NeverVIPStatistics" // 从未购买过VIP的用户
            const val FORMAL_VIP = "FormalVIPStatistics"
            const val FULL_VIP = "FullVIPStatistics"
            const val FORMAL_NON_PERMANENT_VIP =
                "FormalNonPermanentVIPStatistics" // 正式非永久VIP
            const val FORMAL_PERMANENT_VIP =
                "FormalPermanentVIPStatistics" // 正式永久VIP
            const val TRIAL_VIP = "TrialVIPStatistics" // 试用VIP
            const val USERS_LOSS_WARNING =
                "UsersLossWarningDataStatistics" // 用户流失风险埋点
            const val SINGLE_PURCHASE =
                "SinglePurchaseDataStatistics" // 单次付费埋点
            const val AUTO_OPERATION =
                "Auto-Operation" // 自动推送运营相关信息统计
            const val DIALOG_CANCEL_SUB =
                "DIALOG_CANCEL_SUB" // 弹窗取消
        }
    }

    var currentUserId: String? = null

    // 懒加载的MMKV和SimpleDateFormat实例
    private val mmkvDelegate = lazy { MMKV.mmkvWithID("AutoBuriedPoint") }
    val storage: MMKV by mmkvDelegate

    private val dateFormatDelegate = lazy { SimpleDateFormat("yyyyMMdd") }
    val dateFormat: SimpleDateFormat by dateFormatDelegate

    /**
     * Every call is sent unthrottled, with the varargs as message parts and DIALOG_CANCEL_SUB as
     * both event id and key.
     */
    fun reportDialogCancel(vararg str: String) {
        reportEvent(
            StatisticsEventId.DIALOG_CANCEL_SUB,
            StatisticsEventId.DIALOG_CANCEL_SUB,
            false,
            true,
            *str
        )
    }

    // 获取今日日期的工具方法
    fun getTodayDate(): String {
        // Formats the current time as an eight-digit yyyyMMdd string in the default time zone; the
        // daily limit resets as soon as this string changes.
        return dateFormat.format(Date())
    }


    /**
     * A tag change adds one unthrottled entry, and the throttled entry after it goes out at most
     * once per day. For example, tag "A" with oldTag "B" sends two events on the first call of the
     * day, and a later call that day with tag "A" and oldTag "A" sends none.
     */
    fun reportUserLoss(tag: String, oldTag: String?, vararg suffix: String) {
        if (tag != oldTag) {
            reportEvent(
                StatisticsEventId.USERS_LOSS_WARNING,
                StatisticsEventId.USERS_LOSS_WARNING,
                false,
                true,
                tag,
                *suffix
            )

        }
        reportEvent(
            StatisticsEventId.USERS_LOSS_WARNING,
            StatisticsEventId.USERS_LOSS_WARNING,
            true,
            true,
            tag,
            *suffix
        )

    }

    // 根据tag获取对应的eventId
    fun toUserStageEvent(tag: String): String {
        // Any tag not listed yields an empty string.
        return when (tag) {
            "NP" -> StatisticsEventId.NOVICE_USER
            "MP" -> StatisticsEventId.MATURE_USER
            "LC" -> StatisticsEventId.LOYAL_USER
            "GP" -> StatisticsEventId.GROWTH_USER
            else -> {
                ""
            }
        }
    }

    // 根据VIP标签获取对应的eventId
    fun toVipEvent(tag: String): String {
        // "NV" and "NPV" both map to NEVER_VIP; unmatched tags yield an empty string.
        return when (tag) {
            "FV" -> StatisticsEventId.FULL_VIP
            "NV", "NPV" -> StatisticsEventId.NEVER_VIP
            "TV" -> StatisticsEventId.TRIAL_VIP
            "FOV" -> StatisticsEventId.FORMAL_VIP
            else -> ""
        }
    }

    // 用户成长阶段标签事件上报
    fun reportTagEntry(tag: String, oldTag: String?) {
        // On a tag change "进入" and "启动" are both sent unthrottled; the final throttled "启动" goes
        // out once per day under the key growUserEvent + growUserEvent.
        val growUserEvent = toUserStageEvent(tag)

        if (tag != oldTag) {
            reportEvent(growUserEvent, growUserEvent, false, true, tag, "进入")
            reportEvent(growUserEvent, growUserEvent, false, true, tag, "启动")

        }
        reportEvent(growUserEvent, growUserEvent, true, true, tag, "启动")
    }

    fun isReportedToday(key: String): Boolean {
        // MMKV gives null for a key never written, which never equals today's string, so the first
        // throttled call reports.
        return getTodayDate() == storage.decodeString(key)
    }

    fun reportEvent(
        @StatisticsEventId eventID: String,
        key: String,
        flag: Boolean,
        trackFlag: Boolean,
        vararg msg: String
    ) {
        // flag为true时每天只上报一次
        if (flag) {
            // The storage key joins eventID and key; for example, AUTO_OPERATION passed as both
            // gives "Auto-OperationAuto-Operation".
            if (isReportedToday(eventID + key)) return
            storage.apply {
                // Today's date is stored before the send, so a second throttled call the same day
                // returns early even if this send throws.
                encode(eventID + key, getTodayDate())
            }
        }
        // trackFlag is forwarded unchanged; every caller here passes true.
        Analytics.trackWithKey(eventID, key, trackFlag, *msg)
    }

    fun reportSinglePurchase(count: Int, typeInt: Int) {
        // A zero count sends nothing.
        if (count == 0) return
        val flag = count != typeInt
        // Example: count 2 and typeInt 1 make flag true. If today's throttled report is already
        // stored, an unthrottled "2" is sent here and the throttled call below returns early. If
        // it is not stored, only the throttled call sends and records today.
        if (flag && isReportedToday(StatisticsEventId.SINGLE_PURCHASE + StatisticsEventId.SINGLE_PURCHASE)) {
            reportEvent(
                StatisticsEventId.SINGLE_PURCHASE,
                StatisticsEventId.SINGLE_PURCHASE,
                false,
                true,
                count.toString()
            )
        }
        reportEvent(
            StatisticsEventId.SINGLE_PURCHASE,
            StatisticsEventId.SINGLE_PURCHASE,
            true,
            true,
            count.toString()
        )
    }

    /**
     * Unthrottled: each call sends msg under AUTO_OPERATION as both event id and key.
     */
    fun reportAutoOperation(msg: String) {
        reportEvent(
            StatisticsEventId.AUTO_OPERATION,
            StatisticsEventId.AUTO_OPERATION,
            false,
            true,
            msg
        )
    }

    fun reportUserStage(tag: String, oldTag: String?, vararg suffix: String) {

        val eventId = toVipEvent(tag)
        if (tag != oldTag) {
            reportEvent(eventId, eventId, false, true, tag, "进入")
            reportEvent(eventId, eventId, false, true, tag, "启动")
            // This pair repeats the entries with the suffix values inserted between tag and the
            // action word.
            reportEvent(eventId, eventId, false, true, tag, *suffix, "进入")
            reportEvent(eventId, eventId, false, true, tag, *suffix, "启动")
            // 完整VIP还需按是否永久VIP再统计一条数据
            if (StatisticsEventId.FULL_VIP == eventId) {
                // The permanent/non-permanent split runs only for FULL_VIP, when isBuildFlag() is
                // false and suffix is non-empty. A last suffix of "VP" selects
                // FORMAL_PERMANENT_VIP and anything else FORMAL_NON_PERMANENT_VIP. eventId2
                // becomes the key while the event id stays FULL_VIP.
                if (!DeviceBrandUtils.isBuildFlag()) {
                    suffix.lastOrNull()?.let {
                        val eventId2 = if (it == "VP") {
                            StatisticsEventId.FORMAL_PERMANENT_VIP
                        } else {
                            StatisticsEventId.FORMAL_NON_PERMANENT_VIP
                        }
                        reportEvent(eventId, eventId2, false, true, tag, "进入")
                        reportEvent(eventId, eventId2, false, true, tag, "启动")
                        reportEvent(eventId, eventId2, false, true, tag, *suffix, "进入")
                        reportEvent(eventId, eventId2, false, true, tag, *suffix, "启动")
                    }
                }
            }
        }
        // This block is entered until the throttled call at its end stores today's date under
        // eventId + eventId, so it runs once per day whether or not the tag changed.
        if (!isReportedToday(eventId + eventId)) {

            // Same FULL_VIP split as above, sent again together with the daily entries.
            if (StatisticsEventId.FULL_VIP == eventId) {
                if (!DeviceBrandUtils.isBuildFlag()) {
                    suffix.lastOrNull()?.let {
                        val eventId2 = if (it == "VP") {
                            StatisticsEventId.FORMAL_PERMANENT_VIP
                        } else {
                            StatisticsEventId.FORMAL_NON_PERMANENT_VIP
                        }
                        reportEvent(eventId, eventId2, false, true, tag, "进入")
                        reportEvent(eventId, eventId2, false, true, tag, "启动")
                        reportEvent(eventId, eventId2, false, true, tag, *suffix, "进入")
                        reportEvent(eventId, eventId2, false, true, tag, *suffix, "启动")
                    }
                }
            }
            reportEvent(eventId, eventId, false, true, tag, "启动")
            // Only this call is throttled, and its storage key eventId + eventId is the one
            // checked by the enclosing condition.
            reportEvent(eventId, eventId, true, true, tag, *suffix, "启动")
        }
    }
}
