/*
 * Routes calls of the CC component framework, addressed by the name from getName, to account
 * screens, login checks, phone binding, subscription and payment flows, and mine-page objects.
 * onCall dispatches on the action name. Each branch either sends its CCResult at once and returns
 * false, or returns true and leaves the result for the call id to be sent later by a callback, a
 * coroutine or a started activity. isLoginTo, onSignInResult, onPhoneLoginResult and
 * onHwInitCompleted finish those deferred calls. The only mutable state is lastRefreshTime, which
 * throttles the refresh event.
 */
package com.ralsato.account

import android.content.Context
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import binding.BindingFieldIds
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.billy.cc.core.component.IComponent
import com.billy.cc.core.component.IComponentCallback
import com.billy.cc.core.component.remote.RemoteCC
import com.ralsato.account.activity.AliFeedBackActivity
import com.ralsato.account.activity.BindPhoneActivity
import com.ralsato.account.activity.EnterpriseActivity
import com.ralsato.account.activity.FunSubscriptionActivity
import com.ralsato.account.activity.NewSpecialSubActivity
import com.ralsato.account.activity.OpenVipActivity
import com.ralsato.account.activity.PaySubActivity
import com.ralsato.account.activity.UserAgreeActivity
import com.ralsato.account.fragment.MinePage
import com.ralsato.account.ui.login.NewLoginActivity
import com.ralsato.account.ui.mine.MineScreenComposable
import com.ralsato.account.utils.MineHelper
import com.ralsato.account.utils.UserSession
import com.ralsato.account.weekDialog.WeekDialogLayout
import com.ralsato.account.xiaomi.XiaoMiLoginActivity
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.autooperation.HuaweiSubscriptionApi
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.PayManager
import com.jeremyliao.liveeventbus.LiveEventBus
import app.dialog2.SuperDialog
import dialog.builder.DialogButtonBuilder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.config4.ComponentNavigator
import events.LoadingUtils as T

/**
 * One instance serves every call to this component, so lastRefreshTime keeps its value from one
 * call to the next.
 */
class AccountComponent : IComponent {
    /**
     * Callers address this component by this name, and the "SSasdujw_s" branch uses it to call
     * this component's own "Ulo" action.
     */
    override fun getName(): String = "UserCenter"

    val helper = BindingFieldIds()
    /**
     * Set when the object is built, so the first "refresh" post in "00adsa" waits until more than
     * 3000 ms have passed since construction.
     */
    var lastRefreshTime = System.currentTimeMillis()
    val key = "emsopaiensmsadh3hasdi="

    /**
     * A null cc returns false. In CC, returning true means the result is sent later, so every
     * branch that returns true must still send a result for its callId somewhere; returning false
     * means the branch has finished its reply.
     */
    override fun onCall(cc: CC?): Boolean {
        return cc?.let {
            // Handled before the when, so "feedback" always opens the feedback screen and sends
            // success, and the return leaves onCall directly.
            if (it.actionName == "feedback") {
                CCUtil.navigateTo(it, AliFeedBackActivity::class.java)
                CC.sendCCResult(it.callId, CCResult.success())
                return false
            }
            when (it.actionName) {
                "feedback" -> {
                    if (DeviceBrandUtils.isGoogleSdk()) {
                        CCUtil.navigateTo(it, AliFeedBackActivity::class.java)
                    }
                    return false
                }

                "sasqsIQ=", "0get_xtatus" -> {
                    return false
                }

                "as834jshdc" -> {
                    // ASYN defaults to false when missing; a non-Boolean value makes this cast
                    // throw ClassCastException.
                    val asyn = it.getParamItem("ASYN", false) as Boolean

                    // Not logged in: the login screen depends on isXiaomiSdk(). In async mode the
                    // result is left pending; otherwise a false result is sent at once.
                    return if (!UserSession.isLoggedIn()) {
                        if (DeviceBrandUtils.isXiaomiSdk()) {
                            CCUtil.navigateTo(it, XiaoMiLoginActivity::class.java)
                        } else {
                            CCUtil.navigateTo(it, NewLoginActivity::class.java)
                        }
                        if (asyn) {
                            true
                        } else {
                            CC.sendCCResult(it.callId, CCResult.ᴵᴵ(false))
                            false
                        }

                    } else {
                        // Logged in: a result is sent before the device checks, and async callers
                        // return here without those checks.
                        CC.sendCCResult(it.callId, CCResult.ᴵᴵ(true))
                        if (asyn) {
                            return true
                        }

                        // Under isXiaomiSdk(), both the session flag and isXiaomiLogin() must be
                        // false before the extra login screen is opened.
                        if (DeviceBrandUtils.isXiaomiSdk()
                            && !UserSession.isXiaomiLoginFlag
                            && !UserSession.isXiaomiLogin()
                        ) {
                            CCUtil.navigateTo(it, XiaoMiLoginActivity::class.java)
                            if (!asyn) {
                                CC.sendCCResult(it.callId, CCResult.ᴵᴵ(false))
                            }

                            false
                        } else if (DeviceBrandUtils.isHuaweiSdk()
                            && !UserSession.isHuaWeiLoginFlag
                            && !UserSession.isHuaWeiLogin()
                        ) {
                            // The isHuaweiSdk() case opens the provider's payActivityClass, or
                            // nothing when App.loginProvider is null, and still returns false.
                            App.loginProvider?.run {
                                CCUtil.navigateTo(it, payActivityClass)
                            }
                            if (!asyn) {
                                CC.sendCCResult(it.callId, CCResult.ᴵᴵ(false))
                            }

                            false
                        } else {
                            CC.sendCCResult(it.callId, CCResult.ᴵᴵ(true))
                            asyn
                        }
                    }
                }

                "asduhxzbxm" -> {
                    // Returns true without sending a result here.
                    CCUtil.navigateTo(it, XiaoMiLoginActivity::class.java)
                    return true
                }

                "PRIVACY" -> {
                    CCUtil.navigateTo(it, UserAgreeActivity::class.java)
                    CC.sendCCResult(it.callId, CCResult.success())
                    return false
                }

                "GetMinePage_Compose" -> {
                    // A new MineScreenComposable is built for each call and handed back in the
                    // result.
                    CC.sendCCResult(it.callId, CCResult.ᴵᴵ(MineScreenComposable()))
                    return false
                }

                "GetMinePage" -> {
                    CC.sendCCResult(it.callId, CCResult.ᴵᴵ(MinePage()))
                    return false
                }

                "GetMinePage_Init" -> {
                    // Initializes MineHelper with the call's context; no result is sent.
                    MineHelper.init(it.context)
                    return false
                }

                "efrsddd=" -> {
                    // The elvis block runs when App.loginProvider is null: a result is sent and
                    // false returned. With a provider the pay screen opens and true leaves the
                    // result pending.
                    App.loginProvider?.run {
                        CCUtil.navigateTo(it, payActivityClass)
                    } ?: run {
                        CC.sendCCResult(it.callId, CCResult.ˈ())
                        return false
                    }
                    return true
                }

                "feedback_to_wx" -> {
                    // Sharing is tried only from an AppCompatActivity context, and any exception
                    // falls back to the feedback screen. Success is sent in every case, even when
                    // nothing was opened.
                    if (it.context is AppCompatActivity) {
                        try {
                            // Missing flags default to true for NoInstallWcToToast and false for
                            // NoInstallWcToAli.
                            val NoInstallWcToToast =
                                it.getParamItem("NoInstallWcToToast", true) as Boolean
                            val NoInstallWcToAli = it.getParamItem("NoInstallWcToAli", false) as Boolean

                            ShareAppUtils().shareMessage(
                                it.context,
                                null,
                                null,
                                NoInstallWcToToast,
                                NoInstallWcToAli
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            CCUtil.navigateTo(it, AliFeedBackActivity::class.java)
                        }
                    }
                    CC.sendCCResult(it.callId, CCResult.success())
                    return false
                }

                "sd_enterprise" -> {
                    CCUtil.navigateTo(it, EnterpriseActivity::class.java)
                    CC.sendCCResult(it.callId, CCResult.success())
                    return false
                }

                "PAY_SUB" -> {
                    CCUtil.navigateTo(it, PaySubActivity::class.java)
                    CC.sendCCResult(it.callId, CCResult.success())
                    return false
                }

                "sd_vv" -> {
                    CCUtil.navigateTo(it, OpenVipActivity::class.java)
                    // ASYN is read as a nullable Boolean, so a missing parameter gives null and
                    // counts as synchronous; only an explicit true leaves the result pending.
                    val asyn = it.getParamItem("ASYN") as Boolean?
                    if (asyn == true) {
                        return true
                    }

                    CC.sendCCResult(it.callId, CCResult.success())
                    return false
                }

                "sd_vv2F" -> {
                    // Writes the static OpenVipActivity.channel, using "" when sd_vvkey is
                    // missing; no screen is opened here.
                    OpenVipActivity.channel = it.getParamItem("sd_vvkey", "") as String
                    CC.sendCCResult(it.callId, CCResult.success())
                    return false
                }

                "sd_vv_fun" -> {
                    CCUtil.navigateTo(it, FunSubscriptionActivity::class.java)
                    CC.sendCCResult(it.callId, CCResult.success())
                    return false
                }

                "specialvvv" -> {
                    // When isGoogleSdk() is true nothing is opened, yet the ASYN handling and
                    // success reply still run.
                    if (!DeviceBrandUtils.isGoogleSdk()) {
                        CCUtil.navigateTo(it, NewSpecialSubActivity::class.java)
                    }
                    val asyn = it.getParamItem("ASYN") as Boolean?
                    if (asyn == true) {
                        return true
                    }

                    CC.sendCCResult(it.callId, CCResult.success())
                    return false
                }

                "as83422jshdc" -> {
                    // The result is sent from the activity's lifecycleScope once isLoginTo
                    // finishes. If the activity is destroyed first, the coroutine is cancelled and
                    // no result is sent.
                    if (it.context is AppCompatActivity) {
                        val activity = it.context as AppCompatActivity
                        activity.lifecycleScope.launch {
                            CC.sendCCResult(it.callId, CCResult.ᴵᴵ(isLoginTo(activity)))
                        }
                    } else {
                        CC.sendCCResult(it.callId, CCResult.ᴵᴵ(false))
                    }
                    return true
                }

                "Sadasdasd=" -> {
                    // The context and callId are captured before the asynchronous callback so that
                    // onSignInResult can reply to this call.
                    val context = it.context
                    val callId = it.callId
                    if (context is AppCompatActivity) {
                        // FROM defaults to the string "NULL", which keeps the later callFrom!!
                        // from throwing when the parameter is missing.
                        val from: String? = it.getParamItem("FROM", "NULL")
                        ComponentNavigator.openAs834Toast(true) { callbackCc, result ->
                            onSignInResult(from, context, callId, callbackCc, result)
                        }
                    } else {
                        CC.sendCCResult(callId, CCResult.ˈ())
                    }
                    // Both paths return true: the activity path replies through onSignInResult,
                    // and the other path has already replied.
                    return true
                }

                "Ulo" -> {
                    // The "SSasdujw_s" branch calls this action in-process with ASYN true and
                    // need_phone_login true, so its result stays pending.
                    CCUtil.navigateTo(it, NewLoginActivity::class.java)
                    val asyn = it.getParamItem("ASYN", false) as Boolean
                    return if (!asyn) {
                        CC.sendCCResult(it.callId, CCResult.success())
                        false
                    } else {
                        true
                    }
                }

                "AS-=ASDS0~" -> {
                    // The intent is built by hand so it can carry a RemoteCC and the callId;
                    // BindPhoneActivity gets a login bundle built from false and need_phone_login,
                    // and the result stays pending.
                    var bindPhoneIntent = CCUtil.createNavigateIntent(it, BindPhoneActivity::class.java)
                    val callback = RemoteCC(it)
                    bindPhoneIntent.putExtra("cc_extra_remote_cc", callback)
                    bindPhoneIntent.putExtra("cc_extra_call_id", it.callId)
                    bindPhoneIntent.putExtras(BindPhoneActivity.createLoginBundle(false,
                        it.getParamItem("need_phone_login", false) as Boolean))
                    it.context.startActivity(bindPhoneIntent)
                    return true
                }

                "SSasdujw_s" -> {
                    // The hint string depends on isHuaweiSdk().
                    val noPhoneLoginHintRes =
                        if (DeviceBrandUtils.isHuaweiSdk()) R.string.label_no_phone_login_hw else R.string.label_no_phone_login

                    // Logged in with a valid token and a phone number gives true. With no phone
                    // number, the user center is opened when the context is an activity. With an
                    // invalid token, the pay screen opens if isAppLoggedIn(). Everything else
                    // shows the hint. When not logged in, the branch falls through to the
                    // in-process "Ulo" call.
                    if (UserSession.isLoggedIn()) {
                        if (UserSession.isTokenValid()) {
                            val phoneNumber = UserSession.getPhoneNumber()
                            if (phoneNumber.isNullOrBlank()) {
                                val context = it.context as? AppCompatActivity
                                if (context == null) {
                                    // With no activity to open the user center from, the branch
                                    // replies at once and returns.
                                    T.toastRes().postDelay(noPhoneLoginHintRes, 300L)
                                    CC.sendCCResult(it.callId, CCResult.ˈ())
                                    return true
                                }
                                ComponentNavigator.openNeedLoginUserCenter(
                                    context,
                                    false
                                ) { component, result ->
                                    onPhoneLoginResult(
                                        it,
                                        noPhoneLoginHintRes, component, result
                                    )
                                }
                                // The reply for this call is sent later by onPhoneLoginResult.
                                return true
                            }
                            CC.sendCCResult(it.callId, CCResult.ᴵᴵ(true))
                        } else if (UserSession.isAppLoggedIn()) {
                            // With a provider the pay screen opens and no result is sent in this
                            // branch; without one the hint is shown and a result is sent.
                            App.loginProvider?.run {
                                CCUtil.navigateTo(it, payActivityClass)
                            } ?: run {
                                T.showToastRes(noPhoneLoginHintRes)
                                CC.sendCCResult(it.callId, CCResult.ˈ())
                            }
                        } else {
                            T.showToastRes(noPhoneLoginHintRes)
                            CC.sendCCResult(it.callId, CCResult.ˈ())
                        }
                    } else {
                        if (it.context is ComponentActivity) {
                            val context = it.context as ComponentActivity
                            // Unconfined starts the coroutine on the calling thread, but after
                            // suspendCoroutine it resumes on whichever thread runs the callback,
                            // hence the switch to Main below.
                            context.lifecycleScope.launch(Dispatchers.Unconfined) {
                                //这里可以用挂起函数了
                                val success = suspendCoroutine<Boolean> { coroutine ->
                                    val cc = CC.obtainBuilder("UserCenter")
                                        .addParam("ASYN", true)
                                        .addParam("need_phone_login", true)
                                        .setActionName("Ulo")
                                        .build()
                                    cc.ˑ(IComponentCallback { component, result ->
                                        val isSuccess = result.isSuccess && result.ـ(false)
                                        coroutine.resume(isSuccess)
                                    })
                                }

                                // Back on the main thread before replying and showing the hint.
                                withContext(Dispatchers.Main) {

                                    //回到主线程
                                    if (success) {
                                        CC.sendCCResult(it.callId, CCResult.ᴵᴵ(true))
                                    } else {
                                        T.toastRes().postDelay(noPhoneLoginHintRes, 300L)
                                        CC.sendCCResult(it.callId, CCResult.ˈ())
                                    }

                                }

                            }
                        } else {
                            T.toastRes().postDelay(noPhoneLoginHintRes, 300L)
                            CC.sendCCResult(it.callId, CCResult.ˈ())
                        }
                    }
                    return true
                }

                "sd4ggsdd" -> {
                    // Answered synchronously from the current session.
                    CC.sendCCResult(it.callId, CCResult.ᴵᴵ(UserSession.isLoggedIn()))
                    return false
                }

                "sd4ggsdd123" -> {
                    CC.sendCCResult(it.callId, CCResult.ᴵᴵ(UserSession.isHasShareVipPurchases()))
                    return false
                }

                "00adsa" -> {
                    // An explicit ASYN true returns true with no reply sent here.
                    val asyn = it.getParamItem("ASYN") as Boolean?
                    if (asyn == true) {
                        return true
                    }

                    // Example: last post at 10 000 ms and a call at 12 000 gives 2000, not above
                    // 3000, so nothing is posted; a call at 13 500 gives 3500, so false is posted
                    // on "refresh" and the time resets to 13 500.
                    if (UserSession.isTokenValid()) {
                        //token没有过期，不需要刷新token
                        if (System.currentTimeMillis() - lastRefreshTime > 3000) {
                            LiveEventBus.get("refresh", Boolean::class.java)
                                .post(false)
                            lastRefreshTime = System.currentTimeMillis()
                        }

                        // && short-circuits, so CUtils.encode() runs only when CUtils.decode()
                        // returned true.
                        CC.sendCCResult(
                            it.callId,
                            CCResult.ᴵᴵ(CUtils.decode() && CUtils.encode())
                        )
                    } else {
                        CC.sendCCResult(it.callId,
                            CCResult.ᴵᴵ(if (DeviceBrandUtils.isHuaweiSdk()) {
                                // Under isHuaweiSdk() the provider's isLoginAvailable() decides;
                                // when App.loginProvider is null, token validity is used instead.
                                App.loginProvider?.run {
                                    isLoginAvailable()
                                } ?: run {
                                    UserSession.isTokenValid()
                                }
                            } else {
                                UserSession.isTokenValid()
                            })
                        )
                    }
                    return false
                }

                "hwgetPurchase--" -> {
                    if (it.context is ComponentActivity) {
                        // Passes the two private handlers as the provider's callbacks. Nothing
                        // starts when the context is not a ComponentActivity or the provider is
                        // null, and no result is sent.
                        App.loginProvider?.startLogin(
                            it.context as ComponentActivity,
                            ::onPurchaseSuccess,
                            ::onPurchaseFailure
                        )
                    }
                    return false
                }

                "hwinit--" -> {
                    if (it.context is ComponentActivity) {
                        // Only runs with a ComponentActivity context and a non-null provider; no
                        // result is sent.
                        App.loginProvider?.startPay(it.context as ComponentActivity)
                    }
                    return false
                }
                "hwinit--suspend" -> {
                    if (it.context is ComponentActivity) {
                        val activity = it.context as ComponentActivity
                        // invokeOnCompletion fires on normal completion, failure or cancellation,
                        // so onHwInitCompleted replies in each case, including when the provider
                        // is null.
                        activity.lifecycleScope.launch{
                            App.loginProvider?.ensureLogin(activity)
                        }.invokeOnCompletion { e ->
                            onHwInitCompleted(it, e)
                        }
                    } else{
                        // Without a ComponentActivity the reply is sent at once.
                        CC.sendCCResult(it.callId, CCResult.ᴵᴵ(true))
                    }
                    return true
                }

                "hwupdateapp--" -> {
                    if (it.context is ComponentActivity) {
                        // Only runs with a ComponentActivity context and a non-null provider; no
                        // result is sent.
                        App.loginProvider?.closePayPage(it.context as ComponentActivity)
                    }
                    return false
                }

                "get_week_dialog_layout" -> {
                    // Both parameters are optional and are read as nullable, so a missing value
                    // reaches WeekDialogLayout as null.
                    val fromActivityName =
                        it.getParamItem("get_week_dialog_layout_fromFun") as String?
                    val FeeConfigHint = it.getParamItem<Any?>("get_week_dialog_layout_FeeConfigHint")

                    val weekDialogLayout = WeekDialogLayout(fromActivityName, FeeConfigHint)
                    CC.sendCCResult(it.callId, CCResult.ᴵᴵ(weekDialogLayout))
                    return false
                }

                else -> {
                    // Unknown action names return false without sending any result.
                    return false
                }
            }
        } ?: false
    }

    /**
     * Runs on IO. Under isXiaomiSdk() or isHuaweiSdk(), login is checked through openAs834Async;
     * every other device counts as logged in. If the check fails, a dialog asks the user, and
     * confirming repeats the whole check, so the loop ends only on a successful login or a
     * refusal.
     */
    suspend fun isLoginTo(activity: AppCompatActivity): Boolean = withContext(Dispatchers.IO) {
        val isLogin: Boolean = if (DeviceBrandUtils.isXiaomiSdk() || DeviceBrandUtils.isHuaweiSdk()) {
            //调用异步有返回函数后注意请求之后的处理
            suspendCoroutine { continuation ->
                ComponentNavigator.openAs834Async { component, result ->
                    continuation.resume(result.isSuccess && result.ـ(false))
                }
            }
        } else {
            true
        }

        if (!isLogin) {
            // The dialog must be built and shown on Main, and the coroutine suspends until one of
            // the three button callbacks resumes it.
            val confirm = withContext(Dispatchers.Main) {
                suspendCoroutine<Boolean> { coroutine ->
                    val builder = DialogButtonBuilder.withMessage(
                        DialogBuildFactory(activity).createMessageBuilder()
                            .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                            .setEnabled(false)
                            .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
                            .setNeutralResId(com.ralsato.common_ui.R.string.v_dialog_continue_login)
                            .setAutoDismiss(false)
                            .setCancelable(false),
                        com.ralsato.common_ui.R.string.v_dialog_please_login
                    )
                    val dialog = builder.build()
                    // Cancelable is turned off on both the builder and the underlying dialog, so
                    // only a button can close it; any other dismissal would leave the continuation
                    // suspended forever.
                    dialog.dialog.setCancelable(false)
                    dialog.textViewListener = (object : SuperDialog.TextViewListener {
                        // onTopClick and onCancelClick resume with false, onConfirmClick with
                        // true, and each click then dismisses the dialog itself because
                        // auto-dismiss is off.
                        override fun onTopClick(textView: TextView) {
                            coroutine.resume(false)
                            dialog.dismiss()
                        }

                        override fun onConfirmClick(textView: TextView) {
                            coroutine.resume(true)
                            dialog.dismiss()
                        }

                        override fun onCancelClick(textView: TextView) {
                            coroutine.resume(false)
                            dialog.dismiss()
                        }
                    })
                    dialog.show()
                }
            }

            if (confirm) {
                // Recursion repeats the login check with the same activity after the user
                // confirms.
                return@withContext isLoginTo(activity)
            } else {
                return@withContext false
            }

        } else {
            return@withContext true
        }
    }

    /**
     * The Throwable is ignored, so the reply is true whether the coroutine completed, failed or
     * was cancelled.
     */
    private fun onHwInitCompleted(cc: CC, e: Throwable?) {
        CC.sendCCResult(cc.callId, CCResult.ᴵᴵ(true))
    }

    /**
     * Passed as the success callback to startLogin in "hwgetPurchase--"; its body is empty.
     */
    private fun onPurchaseSuccess() {

    }

    /**
     * Passed as the failure callback to startLogin in "hwgetPurchase--"; its body is empty.
     */
    private fun onPurchaseFailure() {

    }

    /**
     * Completes the "Sadasdasd=" call. On a successful sign-in with the route check false and
     * subscribeTag "NV" or "NPV", it starts a monthly payment whose outcome decides the reply. Any
     * other successful sign-in gets an incompatibility error flagged isNeedClose.
     */
    fun onSignInResult(
        callFrom: String?,
        context: Context,
        callId: String,
        cc: CC,
        result: CCResult
    ) {
        if (result.isSuccess && result.ـ(false)) {
            if (!ComponentNavigator.buildUserCenterRoute().ـ(false)) {
                T.showLoad()
                // Only these two tag values lead to the payment path; any other tag falls through
                // to the incompatibility error.
                if (HuaweiSubscriptionApi.subscribeTag == "NV" || HuaweiSubscriptionApi.subscribeTag == "NPV") {
                    // Uses the remote bean's hwProId when present, else the default product id.
                    val huaweiProId = AutoOperationConfig.getCurrentRemoteBean()?.hwProId ?: "vip_sub_month_sign_in"
                    val purchaseGear = "month"
                    val analytics =
                        Analytics.purchaseTracker.recordMessages(purchaseGear)
                            .recordFrom(callFrom!!, huaweiProId)
                            .commit()

                    // The cast holds for calls from "Sadasdasd=", which calls this only with an
                    // AppCompatActivity.
                    PayManager.pay(context as ComponentActivity, object : PayManager.PayCallback {
                        override fun onSuccess() {
                            // After payment the provider's startLogin callbacks decide the reply;
                            // a null provider gets its reply from the check below instead.
                            App.loginProvider?.startLogin(context as ComponentActivity, {
                                CC.sendCCResult(callId, CCResult.success())
                            }, {
                                CC.sendCCResult(callId, CCResult.ˈ())
                            })
                            if (App.loginProvider == null) {
                                CC.sendCCResult(callId, CCResult.ˈ())
                            }
                        }

                        override fun onError(errorMsg: String) {
                            // A failed payment is recorded with its message, and the reply is an
                            // error carrying that message.
                            analytics.recordPayment(false, errorMsg).sendPayment()
                            var resultCC = CCResult.error(errorMsg)
                            CC.sendCCResult(callId, resultCC)
                        }

                    }, huaweiProId)
                    // The return skips the incompatibility error below once payment has started.
                    return
                }
            }

            // Reached when the route check is true or the tag does not match; isNeedClose is added
            // to the error result.
            var resultCC = CCResult.error(
                (context as AppCompatActivity).getString(
                    com.ralsato.material.R.string.label_sign_in_receive_award_error_incompatible
                )
            )
            resultCC.addData("isNeedClose", true)
            CC.sendCCResult(callId, resultCC)
        } else {
            // An unsuccessful sign-in gets a reply through the ˈ result.
            CC.sendCCResult(callId, CCResult.ˈ())
        }
    }

    /**
     * Replies to the original cc's callId, not to the component passed to the callback.
     */
    fun onPhoneLoginResult(
        cc: CC,
        noPhoneLoginHintRes: Int,
        component: CC,
        result: CCResult
    ) {
        // Success requires result.isSuccess and the ـ(false) check; otherwise the hint is shown
        // before the reply.
        val success = result.isSuccess && result.ـ(false)
        if (success) {
            CC.sendCCResult(cc.callId, CCResult.ᴵᴵ(true))
        } else {
            T.showToastRes(noPhoneLoginHintRes)
            CC.sendCCResult(cc.callId, CCResult.ˈ())
        }
    }

}
