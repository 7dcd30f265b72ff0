/*
 * Tracks daily sign-ins and manages server-side push reminders for them, keeping all state in the
 * MMKV store "sign_in". recordSignIn counts at most one sign-in per calendar day. createPush,
 * refreshPush and cancelPush register, reset or cancel one reminder per activity code through
 * ApiService. Each step records a pending ("need") flag and a done flag, so checkPushCodes can
 * retry unfinished work later. handleIntent replays that pending work, then acts on a sign-in deep
 * link and posts signInUpdateEvent, while StatisticsReporter builds the analytics events for
 * sign-ins, push switches and award claims.
 */
package com.ralsato.knockout.pager.home

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.config4.ComponentNavigator
import app.events.LoadingUtils
import app.net.result.ApiResult as NetResults
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.ralsato.material.R
import com.ralsato.material.api.net.ApiService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

object SignInConfig {

    /**
     * Posted with true after a sign-in deep link is handled, so observers can redraw the sign-in
     * state.
     */
    val signInUpdateEvent =
        LiveEventBus.get("sign_in_update_ui", Boolean::class.javaPrimitiveType!!)

    val bannerStopEvent =
        LiveEventBus.get("sign_in_banner_stop", Boolean::class.javaPrimitiveType!!)

    /**
     * Activity codes sent to the push API; they are also appended as suffixes to the per-code flag
     * keys below.
     */
    const val signInPushCode = "sign_in_push"

    const val receiveAwardPushCode = "sign_in_receive_award_push"

    // Debug logging hook; intentionally does nothing.
    fun log(vararg msg: Any) {
    }

    /**
     * Each report starts from Analytics.getEvent(category) and chains withMessages and withSubKey
     * calls separated by commit(); sub-keys are prefixed with detailedKey. In every method,
     * fromAlarm true maps to "click" and false maps to "push".
     */
    object StatisticsReporter {
        private const val category = "SignInStatistics"

        const val detailedKey = "detailed"

        /**签到天数上报
         * subKeys:
         * detailedKey, "signIn", "${day}D"
         * detailedKey, "signIn", "push/click", "${day}D"
         *
         * keys:
         * withMessages("signIn", "${day}D"
         * withMessages("signIn", "push/click", "${day}D"
         */
        private const val signInAction = "signIn"

        private const val pushDialogCancelAction = "pushDialogCancel"
        private const val pushDialogConfirmAction = "pushDialogConfirm"
        private const val pushOpenAction = "pushOpen"
        private const val pushCloseAction = "pushClose"

        /** pushSign 推送弹窗签到. 不上报
         */
        private const val pushSignAction = "pushSign"
        private const val clickSignAction = "clickSign"

        /**领取福利上报
         */
        private const val receiveAwardAction = "receiveAward"
        private const val clickAction = "click"
        private const val pushAction = "push"
        private const val successAction = "success"
        private const val errorAction = "error"

        fun buildReceiveAwardReport(fromAlarm: Boolean): Analytics.BuriedPoint {
            val from = if (fromAlarm) clickAction else pushAction
            // With fromAlarm false the chain carries "receiveAward", then "receiveAward","push",
            // then the same two paths under the "detailed" sub-key.
            return Analytics.getEvent(category)
                .withMessages(receiveAwardAction)
                .commit()
                .withMessages(receiveAwardAction, from)
                .withSubKey(detailedKey, receiveAwardAction)
                .commit()
                .withSubKey(detailedKey, receiveAwardAction, from)
                .commit()
        }

        fun reportReceiveAwardSuccess(fromAlarm: Boolean) {
            val from = if (fromAlarm) clickAction else pushAction
            Analytics.getEvent(category)
                .withMessages(receiveAwardAction, from, successAction)
                .withSubKey(detailedKey, receiveAwardAction, from, successAction)
                .commit()
        }

        fun reportReceiveAwardError(fromAlarm: Boolean, msg: String) {
            val from = if (fromAlarm) clickAction else pushAction
            // The error text msg becomes its own trailing segment, so each distinct message yields
            // a separate key beside the generic error one.
            Analytics.getEvent(category)
                .withMessages(receiveAwardAction, from, errorAction)
                .commit()
                .withMessages(receiveAwardAction, from, errorAction, msg)
                .commit()
                .withSubKey(detailedKey, receiveAwardAction, from, errorAction)
                .commit()
                .withSubKey(detailedKey, receiveAwardAction, from, errorAction, msg)
                .commit()
        }

        fun reportSignInDay(day: Int, fromAlarm: Boolean) {
            // Example: day 3 from a notification click gives "3D", reported as "signIn","3D" and
            // as "signIn","click","3D".
            val dayKey = "${day}D"
            val alarm = if (fromAlarm) clickAction else pushAction

            Analytics.getEvent(category)
                .withMessages(signInAction, dayKey)
                .commit()
                .withMessages(signInAction, alarm, dayKey)
                .withSubKey(detailedKey, signInAction, dayKey)
                .commit()
                .withSubKey(detailedKey, signInAction, alarm, dayKey)
                .commit()
        }

        fun reportPushClose() {
            Analytics.getEvent(category)
                .withMessages(pushCloseAction)
                .withSubKey(detailedKey, pushCloseAction)
                .commit()
        }

        fun reportPushCancel() {
            Analytics.getEvent(category)
                .withMessages(pushDialogCancelAction)
                .withSubKey(detailedKey, pushDialogCancelAction)
                .commit()
        }

        fun reportPushConfirm() {
            Analytics.getEvent(category)
                .withMessages(pushDialogConfirmAction)
                .withSubKey(detailedKey, pushDialogConfirmAction)
                .commit()
        }

        fun reportPushOpen() {
            Analytics.getEvent(category)
                .withMessages(pushOpenAction)
                .withSubKey(detailedKey, pushOpenAction)
                .commit()
        }
    }

    /**
     * The sign-in counter, and the timestamp in epoch millis of the latest counted sign-in.
     */
    val signedInTimesKey = "SIGNED_IN_TIMES"
    val lastSignedInDayTimeKey = "LAST_SIGNED_IN_DAY_TIME"
    val isReceiveAwardKey = "IS_RECEIVE_AWARD"

    /**
     * The bare isCreatePushKey is the user's global reminder switch. Every key here with "-" plus
     * an activity code appended, such as "IS_CREATE_PUSH-sign_in_push", holds per-code state. The
     * "need" flags mark a requested operation and the others mark it done.
     */
    val isCreatePushKey = "IS_CREATE_PUSH"
    val isNeedCreatePushKey = "IS_NEED_CREATE_PUSH"
    val isRefreshPushKey = "IS_REFRESH_PUSH"
    val isNeedRefreshPushKey = "IS_NEED_REFRESH_PUSH"

    val isClosePushKey = "IS_CLOSE_PUSH"
    val isNeedClosePushKey = "IS_NEED_CLOSE_PUSH"

    /**
     * The store is opened lazily on first access, so MMKV must already be initialized by then.
     */
    private val mmkvLazy = lazy {
        MMKV.mmkvWithID("sign_in")
    }

    val mmkv get() = mmkvLazy.value

    /**
     * Both default to 0 when never written, which isNewSignInDay treats as a sign-in at the 1970
     * epoch.
     */
    val signedInTimes get() = mmkv.decodeInt(signedInTimesKey, 0)
    val lastSignedInDayTime get() = mmkv.decodeLong(lastSignedInDayTimeKey, 0L)

    /**
     * signedInTimes is re-read after encoding, so the reported day is the new count: going from 2
     * to 3 reports "3D". A second call on the same day only shows a toast.
     */
    fun recordSignIn(fromAlarm: Boolean = false) {
        if (isNewSignInDay()) {
            mmkv.encode(signedInTimesKey, signedInTimes + 1)
            mmkv.encode(lastSignedInDayTimeKey, System.currentTimeMillis())
            StatisticsReporter.reportSignInDay(day = signedInTimes, fromAlarm = fromAlarm)
        } else {
            LoadingUtils.showToastRes(R.string.label_sign_in_today_again)
        }
    }

    /**
     * The global switch is cleared first, so a createPush request still in flight no longer marks
     * its code created when it succeeds.
     */
    fun disableSignIn(activity: AppCompatActivity) {
        mmkv.encode(isCreatePushKey, false)
        cancelPush(activity, signInPushCode)
        cancelPush(activity, receiveAwardPushCode)
    }

    fun cancelPush(activity: AppCompatActivity, code: String) {
        //未创建
        if (!isCreatePushed(code)) return
        // Records the intent before any early return, so checkPushCodes can retry a cancel that
        // never reached the server.
        markNeedClosePush(code)
        //已关闭
        if (isClosePushed(code)) {
            // A close already recorded is treated as finished: its flags are cleared and no
            // request is sent.
            clearClosePush(code)
            return
        }

        activity.lifecycleScope.launch {
            // Without a token nothing is sent and the need-close flag stays set for a later retry
            // through checkPushCodes.
            val token = PushTokenStore.getPushToken(activity) ?: return@launch
            val resp = ApiService.createCommonService().postHwPushCancel(token = token, activityCode = code)
            if (resp is NetResults.Success) {
                // resetPushState sets the close flag and clears the create flag, so a later
                // cancelPush returns at its first check.
                resetPushState(code)
            }
        }
    }

    fun isNewSignInDay(): Boolean {
        val lastTimeCalendar = Calendar.getInstance()
        lastTimeCalendar.time = Date(lastSignedInDayTime)
        val nowCalendar = Calendar.getInstance()
        // Dates are compared as year:month:day strings in the device's default time zone. Example:
        // last sign-in at 23:59 and now 00:01 the next day gives different strings and a later
        // time, so true. A clock set back to an earlier day fails the second check and gives
        // false.
        return "${lastTimeCalendar[Calendar.YEAR]}:${lastTimeCalendar[Calendar.MONTH] + 1}:${lastTimeCalendar[Calendar.DAY_OF_MONTH]}" !=
                "${nowCalendar[Calendar.YEAR]}:${nowCalendar[Calendar.MONTH] + 1}:${nowCalendar[Calendar.DAY_OF_MONTH]}"
                && nowCalendar.time.time > lastTimeCalendar.time.time
    }

    fun isCreatePush(): Boolean {
        return mmkv.decodeBool(isCreatePushKey)
    }

    fun isNeedCreatePushGlobal(): Boolean {
        return mmkv.decodeBool(isNeedCreatePushKey)
    }

    fun isNeedCreatePush(code: String): Boolean {
        return mmkv.decodeBool(isNeedCreatePushKey + "-" + code)
    }

    /**
     * 检测推送状态
     */
    fun checkPushState(activity: AppCompatActivity) {
        // Nothing runs unless the user has switched reminders on.
        if (!isCreatePush()) return
        //开关签到提醒
        if ((signedInTimes < 7)) {//签到提醒
            refreshPush(activity, signInPushCode)
        } else {//领取福利提醒
            // Seven or more sign-ins switch from daily reminders to the award reminder: the
            // sign-in code is cancelled, and the award code is created and then reset.
            cancelPush(activity, signInPushCode)
            createPush(activity, receiveAwardPushCode)
            refreshPush(activity, receiveAwardPushCode)
        }
    }

    fun isPushToastShown(): Boolean {
        return mmkv.decodeBool("SIGN_IN_PUSH_toast_ed", false)
    }

    fun enableSignInPush(activity: AppCompatActivity) {
        StatisticsReporter.reportPushOpen()
        mmkv.encode(isCreatePushKey, true)
        // Under seven sign-ins, registers the daily reminder and shows the tip toast only the
        // first time, tracked by "SIGN_IN_PUSH_toast_ed". Otherwise it registers the award
        // reminder.
        if (signedInTimes < 7) {
            createPush(activity, signInPushCode)
            if (!isPushToastShown()) {
                mmkv.encode("SIGN_IN_PUSH_toast_ed", true)
                LoadingUtils.showToastRes(R.string.label_sign_in_push_tip)
            }
        } else {
            createPush(activity, receiveAwardPushCode)
        }
    }

    /**
     * 创建推送
     */
    fun createPush(activity: AppCompatActivity, code: String) {
        // The need flag is set before the early return, so a create requested while one is pending
        // is still recorded for checkPushCodes.
        markNeedCreatePush(code)
        if (isCreatePushed(code)) return
        activity.lifecycleScope.launch {
            val token = PushTokenStore.getPushToken(activity) ?: return@launch
            val pushResp = ApiService.createCommonService().postHwPushTokenRecord(token = token, activityCode = code)
            if (pushResp is NetResults.Success) {
                // Checked after the request returns: if the user turned reminders off in the
                // meantime, the code is not marked created.
                if (isCreatePush()) {
                    markPushCreated(code)
                }
            }
        }
    }

    fun refreshPush(activity: AppCompatActivity, code: String) {
        // Only reminders that are switched on and already created can be reset; any other call
        // returns without setting the need flag.
        if (isCreatePush() && isCreatePushed(code)) {
            markNeedRefreshPush(code)
        } else return
        if (isRefreshPushed(code)) return
        activity.lifecycleScope.launch {
            val token = PushTokenStore.getPushToken(activity) ?: return@launch
            val pushResp = ApiService.createCommonService().postHwPushReset(token = token, activityCode = code)
            if (pushResp is NetResults.Success) {
                // markRefreshPush followed by clearRefreshPush leaves both refresh flags false on
                // success, so isRefreshPushed does not block a later refresh.
                markRefreshPush(code)
                clearRefreshPush(code)
            }
        }
    }

    fun isCreatePushed(code: String): Boolean {
        return mmkv.decodeBool(isCreatePushKey + "-" + code)
    }

    fun markNeedRefreshPush(code: String): Boolean {
        return mmkv.encode(isNeedRefreshPushKey + "-" + code, true)
    }

    fun markNeedCreatePush(code: String): Boolean {
        return mmkv.encode(isNeedCreatePushKey + "-" + code, true)
    }

    /**
     * Called when a create succeeds: clears any pending or finished close for the code, marks it
     * created and drops the pending create.
     */
    fun markPushCreated(code: String) {
        mmkv.encode(isClosePushKey + "-" + code, false)
        mmkv.encode(isNeedClosePushKey + "-" + code, false)
        mmkv.encode(isCreatePushKey + "-" + code, true)
        mmkv.encode(isNeedCreatePushKey + "-" + code, false)
    }

    fun markNeedClosePush(code: String): Boolean {
        return mmkv.encode(isNeedClosePushKey + "-" + code, true)
    }

    fun clearCreatePush(code: String) {
        mmkv.encode(isCreatePushKey + "-" + code, false)
        mmkv.encode(isNeedCreatePushKey + "-" + code, false)
    }

    /**
     * The state after a successful cancel: every flag for the code is cleared except the close
     * flag, which is set.
     */
    fun resetPushState(code: String) {
        mmkv.encode(isCreatePushKey + "-" + code, false)
        mmkv.encode(isNeedCreatePushKey + "-" + code, false)
        mmkv.encode(isRefreshPushKey + "-" + code, false)
        mmkv.encode(isNeedRefreshPushKey + "-" + code, false)
        mmkv.encode(isClosePushKey + "-" + code, true)
        mmkv.encode(isNeedClosePushKey + "-" + code, false)
    }

    fun markRefreshPush(code: String) {
        mmkv.encode(isRefreshPushKey + "-" + code, true)
        mmkv.encode(isNeedRefreshPushKey + "-" + code, false)
    }

    fun clearRefreshPush(code: String) {
        mmkv.encode(isRefreshPushKey + "-" + code, false)
        mmkv.encode(isNeedRefreshPushKey + "-" + code, false)
    }

    fun isClosePushed(code: String): Boolean {
        return mmkv.decodeBool(isClosePushKey + "-" + code)
    }

    fun clearClosePush(code: String) {
        mmkv.encode(isClosePushKey + "-" + code, false)
        mmkv.encode(isNeedClosePushKey + "-" + code, false)
    }

    fun isNeedClosePush(code: String): Boolean {
        return mmkv.decodeBool(isNeedClosePushKey + "-" + code)
    }

    fun isRefreshPushed(code: String): Boolean {
        return mmkv.decodeBool(isRefreshPushKey + "-" + code)
    }

    fun isNeedRefreshPush(code: String): Boolean {
        return mmkv.decodeBool(isNeedRefreshPushKey + "-" + code)
    }

    /**
     * Retries each operation whose need flag is set but whose done flag is not, such as a create
     * whose token lookup returned null.
     */
    fun checkPushCodes(activity: AppCompatActivity, code: String) {
        if (isNeedCreatePush(code) && !isCreatePushed(code)) {
            createPush(activity, code)
        }
        if (isNeedRefreshPush(code) && !isRefreshPushed(code)) {
            refreshPush(activity, code)
        }
        if (isNeedClosePush(code) && !isClosePushed(code)) {
            cancelPush(activity, code)
        }
    }

    fun handleIntent(activity: AppCompatActivity, srcIntent: Intent) {
        // Pending push work for both codes is replayed on every intent, before the link is
        // inspected.
        checkPushCodes(activity, signInPushCode)
        checkPushCodes(activity, receiveAwardPushCode)

        srcIntent.data?.let { uri ->
            log(
                "uri.scheme: ${uri.scheme}",
                "uri.host: ${uri.host}",
                "uri.path: ${uri.path}"
            )
            // A link with scheme knockout, host main and path /sign_in counts a sign-in from the
            // notification, then re-evaluates which reminder should run.
            if (uri.scheme == "knockout" && uri.host == "main" && uri.path == "/sign_in") {
                recordSignIn(true)
                //检测推送状态
                checkPushState(activity)
                signInUpdateEvent.post(true)
            }
            // The award path switches reminders off and cancels both codes, then opens the award
            // claim with fromAlarm true.
            if (uri.scheme == "knockout" && uri.host == "main" && uri.path == "/sign_in_receive_award") {
                disableSignIn(activity)
                signInUpdateEvent.post(true)
                requestSignIn(activity, fromAlarm = true)
            }
        }
    }

    fun requestSignIn(activity: AppCompatActivity, fromAlarm: Boolean = false) {
        // Reports the claim attempt, then opens the "signIn" component through ComponentNavigator;
        // the callback sends its result to onSignInResult.
        StatisticsReporter.buildReceiveAwardReport(fromAlarm)
        ComponentNavigator.openSadasdasd(activity, "signIn") { cc, result ->
            onSignInResult(fromAlarm, activity, cc, result)
        }
    }

    private fun onSignInResult(
        fromAlarm: Boolean,
        activity: AppCompatActivity,
        cc: CC,
        result: CCResult
    ) {
        // On failure the toast joins the localized error label and result.errorMessage with a
        // comma, and the same message is reported as an analytics segment.
        if (result.isSuccess) {
            StatisticsReporter.reportReceiveAwardSuccess(fromAlarm)
            LoadingUtils.hideLoad()
            LoadingUtils.showToastRes(R.string.label_sign_in_receive_award_success)
        } else {
            StatisticsReporter.reportReceiveAwardError(fromAlarm, result.errorMessage)
            LoadingUtils.showToastStr(
                activity.getString(R.string.label_sign_in_receive_award_error) +
                        "," + result.errorMessage
            )
            LoadingUtils.hideLoad()
        }
    }

}
