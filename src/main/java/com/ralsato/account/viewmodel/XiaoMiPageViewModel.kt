/*
 * Drives a login page offering WeChat, QQ and Xiaomi sign-in, with all UI state held in one
 * StateFlow of XiaoMiPageViewModelUiState. Each launch method first checks the isUser flag. If it
 * is not set, the method shows a consent dialog whose callback sets the flag and runs the same
 * launch method again. WeChat and QQ only ask the user to confirm and then hand a request code
 * back to the caller through launchThreeLogin. Xiaomi login runs here through ThirdPartyLogin and
 * feeds its tokens into thirdLogin, which either opens BindPhoneActivity through the caller's
 * launcher or fetches bind info and member status and then finishes the activity with result 109.
 */
package com.ralsato.account.viewmodel

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.events.UiEvents
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.activity.BindPhoneActivity
import com.ralsato.account.activity.UserAgreeActivity
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.v2.BindModel
import com.ralsato.account.moudle.v2.LoginModel
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.utils.InstalledAppChecker
import com.ralsato.account.utils.UserSession
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_ui.utils.ConfirmDialogHelper
import com.ralsato.common_utils.ColorClickableSpan
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ThirdPartyLogin
import com.ralsato.material.R as MaterialR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class XiaoMiPageViewModel : ViewModel() {
    /**
     * Every setter below replaces the whole state with a copy of the current value that changes
     * one field, so the other fields carry over.
     */
    private val _uiState = MutableStateFlow(XiaoMiPageViewModelUiState())
    val uiState: StateFlow<XiaoMiPageViewModelUiState> = _uiState.asStateFlow()

    /**
     * Set only through setFlags and read only by finishWithLoginResult, to decide whether a CC
     * result is sent to the navigating caller.
     */
    private var isAsyncResult = false
    /**
     * Passed into thirdLogin by launchXiaoMiLogin and also read directly when building
     * BindPhoneActivity extras, so setFlags must run before a Xiaomi login begins.
     */
    private var isBindFlow = false

    fun setFlags(asyncResult: Boolean, bindFlow: Boolean) {
        isAsyncResult = asyncResult
        isBindFlow = bindFlow
    }

    /**
     * Changes the same field as showLoginPrompt and resetLoginState; the consent dialog calls it
     * with true right after agreement.
     */
    fun setLoading(value: Boolean) {
        _uiState.value = _uiState.value.copy(isLoading = value)
    }

    fun setAgreed(agreed: Boolean) {
        _uiState.value = _uiState.value.copy(isUser = agreed)
    }

    /**
     * Touches only showTip, not isLoading; the Xiaomi callbacks call it to undo markLoginComplete.
     */
    fun clearLoadingState() {
        _uiState.value = _uiState.value.copy(showTip = false)
    }

    /**
     * Sets showTip to true; launchXiaoMiLogin calls it when the Xiaomi SDK has not answered within
     * 3000 ms.
     */
    fun markLoginComplete() {
        _uiState.value = _uiState.value.copy(showTip = true)
    }

    fun resetLoginState() {
        _uiState.value = _uiState.value.copy(isLoading = false)
    }

    fun showLoginPrompt() {
        _uiState.value = _uiState.value.copy(isLoading = true)
    }

    /**
     * If setFlags enabled the async result, the CC call that opened this activity receives a
     * success result before the activity returns 109 and closes.
     */
    fun finishWithLoginResult(_mActivity: Activity) {
        if (isAsyncResult) {
            CC.sendCCResult(CCUtil.getNavigateCallId(_mActivity), CCResult.ᴵᴵ(true))
        }
        _mActivity.setResult(109)
        _mActivity.finish()
    }

    private fun thirdLogin(
        type: String,
        aty: Activity?,
        openId: String,
        utoken: String,
        stoken: String?,
        unionId: String,
        nickName: String,
        isBindFlow: Boolean = false,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
    ) {
        // Both trailing flags are passed as true. The callback branches on the server code: 2201
        // leads to phone binding, and any other code that reaches success completes the login.
        LoginHelper.loginWithThirdParty(type, openId, utoken, stoken.orEmpty(), unionId, nickName, isBindFlow, true, true, object : BaseHelper.BaseCallback<LoginModel>() {
            override fun success(response: LoginModel) {
                if (response.code == 2201) {
                    // 需要先绑定手机号
                    if (aty != null && !aty.isDestroyed && !aty.isFinishing) {
                        // The activity must still be alive to start BindPhoneActivity; if it is
                        // destroyed or finishing, a 2201 response changes nothing.
                        val i = Intent(aty, BindPhoneActivity::class.java)
                        // The last argument reads the view model's field through
                        // this@XiaoMiPageViewModel, because the parameter of the same name shadows
                        // it inside thirdLogin.
                        i.putExtras(
                            BindPhoneActivity.buildExtras(
                                type,
                                openId,
                                utoken,
                                stoken,
                                unionId,
                                nickName,
                                true,
                                this@XiaoMiPageViewModel.isBindFlow
                            )
                        )
                        // The caller owns the launcher, so BindPhoneActivity's result is handled
                        // outside this class.
                        launcher.launch(i)
                    }
                } else if (aty != null && !aty.isDestroyed && aty is AppCompatActivity) {
                    // Result 109 is set before the remaining fetches so the activity returns it
                    // whenever it finishes, and showLoginPrompt keeps isLoading on meanwhile.
                    aty.setResult(109)
                    showLoginPrompt()

                    // 登录
                    val loginHelper = LoginHelper
                    // LoginHelper.loginInProgress is shared state that stops this completion
                    // sequence from running twice. Every exit below resets it to false. A second
                    // success arriving while it is true only sets the result and loading.
                    if (!loginHelper.loginInProgress) {
                        loginHelper.loginInProgress = true
                        // Analytics register and login fire only when the session already holds a
                        // member id.
                        if (UserSession.getMemberId() != null) {
                            val paymentEvent = Analytics.getPaymentEvent()
                            paymentEvent.register(UserSession.getMemberId())
                            paymentEvent.login(UserSession.getMemberId())
                        }
                        if (DeviceBrandUtils.isHuaweiSdk()) {
                            val p = App.loginProvider
                            p?.resetLoginState()
                        }
                        UiEvents.postUserEventType(1001)
                        // The async flag comes from the navigation parameter "ASYN" with default
                        // false, independent of the isAsyncResult value set through setFlags.
                        val isDelayResult: Boolean = CCUtil.getNavigateParam(aty, "ASYN", false)

                        // Work continues in onComplete rather than in success, so the following
                        // steps do not wait on the bind info request's success callback.
                        LoginHelper.fetchBindInfo(false, object : BaseHelper.BaseCallback<BindModel>() {
                            override fun onComplete() {
                                super.onComplete()
                                // Dispatchers.Unconfined starts the block at once on the calling
                                // thread. The activity's lifecycleScope ties the coroutine to that
                                // activity's lifetime.
                                aty.lifecycleScope.launch(Dispatchers.Unconfined) {
                                    if (DeviceBrandUtils.isHuaweiSdk()) {
                                        App.loginProvider?.checkVip()
                                    }

                                    LoginHelper.fetchMemberStatus(object : BaseHelper.BaseCallback<MemberModel>() {
                                        // Success and error end the same way: optionally send the
                                        // CC success result, release loginInProgress, clear
                                        // loading and finish with the 109 result set earlier.
                                        override fun success(response: MemberModel) {
                                            if (isDelayResult) {
                                                CC.sendCCResult(CCUtil.getNavigateCallId(aty), CCResult.ᴵᴵ(true))
                                            }
                                            loginHelper.loginInProgress = false
                                            resetLoginState()
                                            aty.finish()
                                        }

                                        override fun onError(code: Int, msg: String) {
                                            super.onError(code, msg)
                                            if (isDelayResult) {
                                                CC.sendCCResult(CCUtil.getNavigateCallId(aty), CCResult.ᴵᴵ(true))
                                            }
                                            loginHelper.loginInProgress = false
                                            resetLoginState()
                                            aty.finish()
                                        }
                                    }, null)
                                }.invokeOnCompletion { cause ->
                                    if (cause != null) {
                                        loginHelper.loginInProgress = false
                                        resetLoginState()
                                    }
                                }
                            }
                        })
                    }
                }
            }
        })

    }

    /**
     * Without consent, the dialog is shown and this same method runs again once isUser is true.
     * With a ComponentActivity and WeChat installed, the user confirms a hint built from
     * skip_third_hint and the caller receives 10102 through launchThreeLogin. Any other activity
     * only shows a toast.
     */
    fun launchWxLogin(activity: Activity?, launchThreeLogin: (Int) -> Unit) {
        if (!_uiState.value.isUser) {
            showLoginTipDialog(activity) { launchWxLogin(activity, launchThreeLogin) }
            return
        }
        when (activity) {
            is ComponentActivity -> {
                if (InstalledAppChecker.isWeChatInstalled(activity)) {
                    ConfirmDialogHelper.showConfirmDialog(
                        DialogBuildFactory(activity),
                        activity.getString(
                            MaterialR.string.skip_third_hint,
                            activity.getString(R.string.share_wx),
                            activity.getString(R.string.mine_login)
                        )
                    ) {
                        launchThreeLogin(10102)
                    }
                }  else {
                    ToastUtils.showShort(R.string.alert_no_install_wx)
                }
            }
            else -> {
                ToastUtils.showShort(R.string.mine_unknown_error)
            }
        }
    }

    /**
     * Mirrors launchWxLogin for QQ or TIM, handing 10101 to launchThreeLogin after confirmation.
     */
    fun launchQqLogin(activity: Activity?, launchThreeLogin: (Int) -> Unit) {
        if (!_uiState.value.isUser) {
            showLoginTipDialog(activity) { launchQqLogin(activity, launchThreeLogin) }
            return
        }
        when (activity) {
            is ComponentActivity -> {
                if (InstalledAppChecker.isQqOrTimInstalled(activity)) {
                    ConfirmDialogHelper.showConfirmDialog(
                        DialogBuildFactory(activity),
                        activity.getString(
                            MaterialR.string.skip_third_hint,
                            activity.getString(R.string.share_qq),
                            activity.getString(R.string.mine_login)
                        )
                    ) {
                        launchThreeLogin(10101)
                    }
                } else {
                    ToastUtils.showShort(R.string.alert_no_install_qq)
                }
            }
            else -> {
                ToastUtils.showShort(R.string.mine_unknown_error)
            }
        }
    }

    /**
     * Unlike the WeChat and QQ paths, the SDK call happens here with request code 10103, and its
     * result feeds thirdLogin directly.
     */
    fun launchXiaoMiLogin(
        activity: Activity,
        startBindPhoneActivityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
    ) {
        if (!_uiState.value.isUser) {
            showLoginTipDialog(activity) { launchXiaoMiLogin(activity, startBindPhoneActivityLauncher) }
            return
        }

        when (activity) {
            is ComponentActivity -> {
                // Timer for the waiting tip: if neither Xiaomi callback cancels it within 3000 ms,
                // showTip turns on. Cancelling during delay throws CancellationException, which
                // the catch block prints instead of rethrowing.
                val job = viewModelScope.launch {
                    try {
                        delay(3000)
                        ensureActive()
                        // 显示loading
                        markLoginComplete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                ThirdPartyLogin.startLogin(
                    activity,
                    null,
                    10103,
                    object : ThirdPartyLogin.LoginCallback {
                        override fun onLoginSuccess(
                            app: Int,
                            loginUtils: ThirdPartyLogin.LoginHandle,
                            openID: String,
                            sessionId: String,
                            vararg params: Any?
                        ) {
                            // Clears the tip if the timer already fired, then cancels the timer so
                            // a late markLoginComplete cannot show the tip after the result has
                            // arrived.
                            if (_uiState.value.showTip) {
                                clearLoadingState()
                            }
                            job.cancel()
                            // With exactly three extras, params[0] becomes utoken, sessionId
                            // becomes stoken, params[1] becomes unionId and params[2] becomes
                            // nickName, each cast to String.
                            if (params.size == 3) {
                                thirdLogin(
                                    "xiaomi",
                                    activity,
                                    openID,
                                    params[0] as String,
                                    sessionId,
                                    params[1] as String,
                                    params[2] as String,
                                    isBindFlow,
                                    startBindPhoneActivityLauncher
                                )
                            } else {
                                // 没有附加参数时使用默认值
                                thirdLogin(
                                    "xiaomi",
                                    activity,
                                    openID,
                                    "",
                                    sessionId,
                                    "",
                                    "null",
                                    isBindFlow,
                                    startBindPhoneActivityLauncher
                                )
                            }

                            // Set right after thirdLogin starts, before the server has replied to
                            // it.
                            UserSession.setXiaomiLogin(true)
                        }

                        override fun onLoginFailure(
                            platform: Int,
                            errorCode: Int,
                            msg: String,
                            vararg params: Any?
                        ) {
                            // Failure marks the session as not Xiaomi and clears the timer and tip
                            // as success does, without changing isLoading.
                            UserSession.setXiaomiLogin(false)
                            if (_uiState.value.showTip) {
                                clearLoadingState()
                            }
                            job.cancel()
                        }
                    }
                )
            }
            else -> {
                ToastUtils.showShort(R.string.mine_unknown_error)
            }
        }


    }

    /**
     * Marks [start, end) as a colored clickable range; SPAN_INCLUSIVE_EXCLUSIVE makes text
     * inserted at start join the span and text inserted at end stay out. When isUnderLine is true,
     * a RelativeSizeSpan draws the range at 1.1 times the text size.
     */
    fun applyClickableSpan(
        str: SpannableStringBuilder,
        start: Int,
        end: Int,
        color: Int,
        isUnderLine: Boolean,
        clickListener: View.OnClickListener?
    ) {
        val relativeSizeSpan = RelativeSizeSpan(1.1f)
        str.setSpan(ColorClickableSpan(color, clickListener), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        if (isUnderLine) {
            str.setSpan(relativeSizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * A null activity fails the is Activity check and only shows a toast. The first callback given
     * to the dialog stores consent, turns loading on and runs backCall, which is how the launch
     * methods retry.
     */
    fun showLoginTipDialog(activity: Activity?, backCall: () -> Unit) {
        when (activity) {
            is Activity -> {
                val dialog = PrivacyPolicyDialog(activity, {
                    _uiState.value = _uiState.value.copy(isUser = true)
                    setLoading(true)
                    backCall()
                }, null, showMergedContent = false, useCancelLabel = false)
                val tTip = activity.getString(R.string.mine_login_tip)
                val tipStr = SpannableStringBuilder(tTip)
                // Each link covers a 《…》 pair including its brackets. For the tip "Read 《A》 and
                // 《B》", prStartIndex is 5, prEndIndex 8, uStartIndex 13 and uEndIndex 16, giving
                // spans [5,8) and [13,16).
                val prStartIndex = tTip.indexOf("《")
                val prEndIndex = tTip.indexOf("》", prStartIndex) + 1
                val uStartIndex = tTip.indexOf("《", prEndIndex)
                val uEndIndex = tTip.indexOf("》", uStartIndex) + 1
                // Each link is added only when its opening bracket was found; the first pair opens
                // UserAgreeActivity with IS_USER_AGREE true, the second with false.
                if (prStartIndex != -1) {
                    applyClickableSpan(tipStr, prStartIndex, prEndIndex, activity.resources.getColor(MaterialR.color.base_icon_text_select_color, null), true) {
                        activity.startActivity(Intent(activity, UserAgreeActivity::class.java).putExtra("IS_USER_AGREE", true))
                    }
                }
                if (uStartIndex != -1) {
                    applyClickableSpan(tipStr, uStartIndex, uEndIndex, activity.resources.getColor(MaterialR.color.base_icon_text_select_color, null), true) {
                        activity.startActivity(Intent(activity, UserAgreeActivity::class.java).putExtra("IS_USER_AGREE", false))
                    }
                }
                // The styled text goes into the dialog through setText2 with a null second
                // argument.
                dialog.setText2(tipStr, null)
            }
            else -> {
                ToastUtils.showShort(R.string.mine_unknown_error)
            }
        }
    }

}
