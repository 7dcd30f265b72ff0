/*
 * Holds the login page's form state in one StateFlow and runs password login, SMS-code login,
 * registration, password reset and verification-code requests through LoginHelper callbacks. Each
 * setter replaces the whole LoginPageUiState with a copy that changes one or a few fields, and the
 * page reads every value back from uiStateFlow. A successful login sets result 109 and, for an
 * AppCompatActivity, continues in toMain. toMain is guarded by the shared
 * LoginHelper.loginInProgress flag, fetches bind info and then member status, and finishes the
 * activity on either outcome. Code requests start a 60-second countdown held in a single
 * replaceable Job, and password login is gated on an agreement dialog whose bracketed titles
 * become clickable links.
 */
package com.ralsato.account.viewmodel

import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import analytics2.Analytics
import app.events.UiEvents
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.activity.UserAgreeActivity
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.moudle.v2.BindModel
import com.ralsato.account.moudle.v2.LoginModel
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.utils.UserSession
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_utils.ColorClickableSpan
import com.ralsato.common_utils.DeviceBrandUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginPageViewModel : ViewModel() {
    /**
     * The third-party login option is visible only when neither isHuaweiSdk() nor isXiaomiSdk()
     * holds; it is fixed at construction, and no method here changes it.
     */
    private val uiState = MutableStateFlow(
        LoginPageUiState(
            showThirdLogin = !DeviceBrandUtils.isHuaweiSdk() && !DeviceBrandUtils.isXiaomiSdk()
        )
    )
    /**
     * Read-only view for the page to observe; all writes go through the methods below.
     */
    val uiStateFlow: StateFlow<LoginPageUiState> = uiState.asStateFlow()
    /**
     * Holds at most one running countdown. startCountDown cancels the previous job before storing
     * a new one, and finishCountDown cancels it and sets it back to null.
     */
    private var countDownJob: Job? = null

    override fun onCleared() {
        super.onCleared()
        countDownJob?.cancel()
    }

    /**
     * Completes a login. It raises the loading flag, then stops early if another call already
     * holds LoginHelper.loginInProgress. That flag is shared across calls and is cleared only in
     * the member-status callbacks, so a second call made while one chain is running does no
     * further work.
     */
    fun toMain(activity: AppCompatActivity) {
        showLoading()
        val loginHelper = LoginHelper
        if (loginHelper.loginInProgress) {
            return
        }
        loginHelper.loginInProgress = true

        // Payment analytics register and log in with the member id only when the session has one.
        if (UserSession.getMemberId() != null) {
            val paymentEvent = Analytics.paymentEvent
            paymentEvent.register(UserSession.getMemberId())
            paymentEvent.login(UserSession.getMemberId())
        }
        if (DeviceBrandUtils.isHuaweiSdk()) {
            App.loginProvider?.resetLoginState()
        }
        UiEvents.postUserEventType(1001)
        // The ASYN navigate parameter is read once, before any request, and both member-status
        // callbacks use it to decide whether the waiting CC caller gets a success result.
        val isAsync: Boolean = CCUtil.getNavigateParam(activity, "ASYN", false)
        LoginHelper.fetchBindInfo(
            showLoading = false,
            callback = object : BaseHelper.BaseCallback<BindModel>() {
                // Member status is requested from the bind-info callback's onComplete, not from
                // onSuccess.
                override fun onComplete() {
                    super.onComplete()
                    loginHelper.also {
                        // Launching in the activity's lifecycleScope ties the coroutine to that
                        // activity. Dispatchers.Unconfined starts it at once on the current
                        // thread, running until its first suspension.
                        activity.lifecycleScope.launch(Dispatchers.Unconfined) {
                            if (DeviceBrandUtils.isHuaweiSdk()) {
                                App.loginProvider?.checkVip()
                            }
                            LoginHelper.fetchMemberStatus(
                                object : BaseHelper.BaseCallback<MemberModel>() {
                                    override fun onFailure(code: Int, msg: String) {
                                        super.onFailure(code, msg)
                                        if (isAsync) {
                                            CC.sendCCResult(
                                                CCUtil.getNavigateCallId(activity),
                                                CCResult.successWithNoKey(true)
                                            )
                                        }
                                        // The in-progress flag is cleared before the isDestroyed
                                        // check, so a destroyed activity still lets a later toMain
                                        // run. The success branch below does the same steps in the
                                        // same order.
                                        loginHelper.loginInProgress = false
                                        if (activity.isDestroyed) {
                                            return
                                        }
                                        activity.finish()
                                    }

                                    override fun onSuccess(response: MemberModel) {
                                        if (isAsync) {
                                            CC.sendCCResult(
                                                CCUtil.getNavigateCallId(activity),
                                                CCResult.successWithNoKey(true)
                                            )
                                        }
                                        loginHelper.loginInProgress = false
                                        if (activity.isDestroyed) {
                                            return
                                        }
                                        activity.finish()
                                    }
                                },
                                null
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Each setter copies the current state with only its field changed, so every other field keeps
     * its value.
     */
    fun setForgetCode(code: String) {
        uiState.value = uiState.value.copy(forgetCode = code)
    }

    fun setCountryCode(code: String) {
        uiState.value = uiState.value.copy(countryCode = code)
    }

    fun setForgetPhone(phone: String) {
        uiState.value = uiState.value.copy(forgetPhone = phone)
    }

    fun setForgetPassword(password: String) {
        uiState.value = uiState.value.copy(forgetPassword = password)
    }

    fun setRegisterPhone(phone: String) {
        uiState.value = uiState.value.copy(registerPhone = phone)
    }

    fun setRegisterPassword(password: String) {
        uiState.value = uiState.value.copy(registerPassword = password)
    }

    fun setRegisterCode(code: String) {
        uiState.value = uiState.value.copy(registerCode = code)
    }

    fun setLoading(isLoading: Boolean) {
        uiState.value = uiState.value.copy(isLoading = isLoading)
    }

    fun setLoginPhone(phone: String) {
        uiState.value = uiState.value.copy(loginPhone = phone)
    }

    /**
     * Agreement is stored as isUser. isAgreed reads it back, and loginWithPassword refuses to
     * proceed while it is false.
     */
    fun setAgreed(agreed: Boolean) {
        uiState.value = uiState.value.copy(isUser = agreed)
    }

    fun setSmsCode(code: String) {
        uiState.value = uiState.value.copy(smsLoginCode = code)
    }

    fun setLoginPassword(password: String) {
        uiState.value = uiState.value.copy(loginPassword = password)
    }

    fun setShowLoginPassword(show: Boolean) {
        uiState.value = uiState.value.copy(showLoginPassword = show)
    }

    /**
     * The three show methods each raise one flag, while hideLoading clears all three together.
     */
    fun showLoading() {
        uiState.value = uiState.value.copy(isLoading = true)
    }

    fun showForgetLoading() {
        uiState.value = uiState.value.copy(forgetLoading = true)
    }

    fun showSmsLoading() {
        uiState.value = uiState.value.copy(smsLoading = true)
    }

    /**
     * A single call resets the general, forget-password and SMS loading flags, whichever of them
     * was raised.
     */
    fun hideLoading() {
        uiState.value = uiState.value.copy(
            isLoading = false,
            forgetLoading = false,
            smsLoading = false
        )
    }

    /**
     * Type of the countdown most recently started. finishCountDown compares its argument with this
     * value, and nothing here resets it to null.
     */
    private var countDownType: Int? = null

    /**
     * 开始倒计时
     * @param isLogin 验证码登录特殊处理
     */
    fun startCountDown(type: Int, isLogin: Boolean) {
        // Cancelling first keeps two loops from writing the same time label at once.
        countDownJob?.cancel()
        countDownType = type
        countDownJob = viewModelScope.launch {
            // Index 0 to 59 gives countdown 60 down to 1, with each value shown for one second.
            // The label therefore runs "60s", "59s" … "1s" over about 60 s before finishCountDown
            // clears it.
            repeat(60) { index ->
                val countdown = 60 - index
                // Type 3 writes forgetCodeTime. Type 5 writes smsLoginCodeTime when isLogin is
                // true and registerCodeTime otherwise. Any other type updates no label, but still
                // waits the full 60 s and then finishes.
                when (type) {
                    3 -> {
                        uiState.value = uiState.value.copy(forgetCodeTime = "${countdown}s")
                    }

                    5 -> {
                        if (isLogin) {
                            uiState.value = uiState.value.copy(smsLoginCodeTime = "${countdown}s")
                        } else {
                            uiState.value = uiState.value.copy(registerCodeTime = "${countdown}s")
                        }

                    }
                }
                delay(1000L)
            }
            // Only a job that ran to the end reaches this call, since a newer start cancels it
            // first. Its type therefore still equals countDownType, and the labels are cleared.
            finishCountDown(type)
        }
    }

    fun finishCountDown(type: Int? = null) {
        // A null type clears all three labels and stops any countdown. A non-null type does so
        // only if it equals the type last started; for example, finishCountDown(3) during a type-5
        // countdown changes nothing.
        if (type == null || (countDownType != null && type == countDownType)) {
            uiState.value = uiState.value.copy(
                smsLoginCodeTime = "",
                registerCodeTime = "",
                forgetCodeTime = ""
            )
            countDownJob?.cancel()
            countDownJob = null
        }
    }

    /**
     * 发送验证码
     * @param isLogin 验证码登录特殊处理
     */
    fun sendVerifyCode(type: Int, isLogin: Boolean = true) {
        // A blank country code falls back to "86". The same fallback is used in every request
        // method below.
        val countryCode = uiState.value.countryCode.ifBlank { "86" }
        // The phone field is chosen by type and isLogin. Any other type yields an empty phone,
        // which the empty check rejects with a toast, so no request is sent.
        val phone = when (type) {
            5 -> if (isLogin) {
                uiState.value.loginPhone.trim()
            } else {
                uiState.value.registerPhone.trim()
            }

            3 -> uiState.value.forgetPhone.trim()
            else -> ""
        }

        if (phone.isEmpty()) {
            ToastUtils.showShort(R.string.mine_name_error)
            return
        }
        showLoading()
        LoginHelper.sendVerificationCode(
            countryCode,
            phone,
            type,
            object : BaseHelper.BaseCallback<BaseModel>() {
                override fun onSuccess(response: BaseModel) {
                    // The countdown starts only after the code request succeeds. On failure the
                    // error is logged, loading is hidden and no countdown runs.
                    startCountDown(type, isLogin)
                    hideLoading()
                }

                override fun onFailure(code: Int, msg: String) {
                    LogUtils.e("test__", "$type 获取验证码失败：$code, $msg")
                    hideLoading()
                }
            })
    }

    fun isAgreed(): Boolean {
        return uiState.value.isUser
    }

    fun loginWithPassword(activity: Activity?) {
        // Without agreement, the dialog's accept action calls setAgreed(true) and then this method
        // again, so the retry passes this check and continues with the same activity.
        if (!uiState.value.isUser) {
            showAgreementDialog(activity) { loginWithPassword(activity) }
            return
        }
        val countryCode = uiState.value.countryCode.ifBlank { "86" }
        val name = uiState.value.loginPhone.trim()
        // Both name and password are trimmed, so a value made only of spaces counts as empty and
        // is rejected below.
        val password = uiState.value.loginPassword.trim()

        if (name.isEmpty()) {
            ToastUtils.showShort(R.string.mine_name_error)
            return
        }

        if (password.isEmpty()) {
            ToastUtils.showShort(R.string.mine_psd_null)
            return
        }

        showLoading()
        LoginHelper.loginWithMobile(
            countryCode,
            name,
            password,
            object : BaseHelper.BaseCallback<LoginModel>() {
                // Loading is not hidden on success; toMain raises it again and the activity then
                // finishes.
                override fun onSuccess(response: LoginModel) {
                    activity?.let {
                        if (it.isDestroyed) {
                            return
                        }
                        // The result is set before toMain or finish, so it is already in place
                        // when the activity closes.
                        it.setResult(109)
                        // A plain Activity skips toMain's bind-info and member-status requests and
                        // simply finishes.
                        val appCompatActivity = it as? AppCompatActivity
                        if (appCompatActivity != null) {
                            toMain(appCompatActivity)
                        } else {
                            it.finish()
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    hideLoading()
                    LogUtils.e("test__", "登录失败：$code, $msg")
                }
            })
    }

    /**
     * Logs in by sending the login phone and SMS code to registerByMobile. Only the phone is
     * checked before the request, and the success path matches password login.
     */
    fun smsLogin(activity: Activity?) {
        val countryCode = uiState.value.countryCode.ifBlank { "86" }
        val name = uiState.value.loginPhone.trim()
        val code = uiState.value.smsLoginCode.trim()

        if (name.isEmpty()) {
            ToastUtils.showShort(R.string.mine_name_error)
            return
        }
        LoginHelper.registerByMobile(
            countryCode,
            name,
            code,
            object : BaseHelper.BaseCallback<LoginModel>() {
                override fun onSuccess(response: LoginModel) {
                    activity?.let {
                        if (it.isDestroyed) {
                            return
                        }
                        it.setResult(109)
                        val appCompatActivity = it as? AppCompatActivity
                        if (appCompatActivity != null) {
                            toMain(appCompatActivity)
                        } else {
                            it.finish()
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    hideLoading()
                    LogUtils.e("test__", "登录失败：$code, $msg")
                }
            })
    }

    /**
     * Registers with the trimmed phone, password and code. Phone and password must be non-blank,
     * while the code is passed as it is. complete receives true or false after loading is hidden.
     */
    fun register(complete: (success: Boolean) -> Unit) {
        val countryCode = uiState.value.countryCode.ifBlank { "86" }
        val phone = uiState.value.registerPhone.trim()
        val password = uiState.value.registerPassword.trim()
        val code = uiState.value.registerCode.trim()

        if (phone.isBlank()) {
            ToastUtils.showShort(R.string.mine_name_error)
            return
        }

        if (password.isBlank()) {
            ToastUtils.showShort(R.string.mine_psd_null)
            return
        }

        showLoading()
        LoginHelper.registerAccount(
            countryCode,
            phone,
            password,
            code,
            object : BaseHelper.BaseCallback<BaseModel>() {
                override fun onSuccess(response: BaseModel) {
                    // The trimmed phone is written back to registerPhone before the caller is told
                    // of success.
                    setRegisterPhone(phone)
                    hideLoading()
                    complete(true)
                }

                override fun onFailure(code: Int, msg: String) {
                    super.onFailure(code, msg)
                    hideLoading()
                    complete(false)
                    LogUtils.e("test__", "注册失败：$code, $msg")
                }
            })
    }

    /**
     * Resets the password through changePasswordByCode, using the forget-password fields. Phone
     * and password must be non-blank, while the code is passed unchecked.
     */
    fun resetPassword(complete: (success: Boolean) -> Unit) {
        val countryCode = uiState.value.countryCode.ifBlank { "86" }
        val phone = uiState.value.forgetPhone.trim()
        val password = uiState.value.forgetPassword.trim()
        val code = uiState.value.forgetCode.trim()

        if (phone.isBlank()) {
            ToastUtils.showShort(R.string.mine_name_error)
            return
        }

        if (password.isBlank()) {
            ToastUtils.showShort(R.string.mine_psd_null)
            return
        }
        LoginHelper.changePasswordByCode(
            countryCode,
            phone,
            code,
            password,
            object : BaseHelper.BaseCallback<BaseModel>() {
                override fun onSuccess(response: BaseModel) {
                    // On success the phone is stored in registerPhone, not in forgetPhone, and
                    // then complete(true) runs.
                    setRegisterPhone(phone)
                    complete(true)
                }

                override fun onFailure(code: Int, msg: String) {
                    super.onFailure(code, msg)
                    hideLoading()
                    complete(false)
                    LogUtils.e("test__", "重置密码失败：$code, $msg")
                }
            })
    }

    /**
     * Makes the range [start, end) clickable in the given colour and, when enlarge is true, 1.1
     * times the surrounding text size. SPAN_INCLUSIVE_EXCLUSIVE extends the spans over text
     * inserted at start but not at end.
     */
    fun applyLinkSpan(
        str: SpannableStringBuilder,
        start: Int,
        end: Int,
        color: Int,
        enlarge: Boolean,
        listener: View.OnClickListener?
    ) {
        val span = RelativeSizeSpan(1.1f)
        str.setSpan(
            ColorClickableSpan(color, listener),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        if (enlarge) {
            str.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * With a null activity it only shows an error toast. Otherwise it builds a PrivacyPolicyDialog
     * whose accept action sets agreement and then runs backCall, and it fills the dialog's text
     * with two links.
     */
    fun showAgreementDialog(activity: Activity?, backCall: () -> Unit) {
        if (activity == null) {
            ToastUtils.showShort(R.string.mine_unknown_error)
            return
        }
        val dialog = PrivacyPolicyDialog(activity, {
            setAgreed(true)
            backCall()
        }, null, false, false)
        val text = activity.getString(R.string.mine_login_tip)
        val stringBuilder = SpannableStringBuilder(text)
        val leftNumText = "《"
        val rightNumText = "》"
        // The four indexes find the first two 《…》 pairs, with each end index placed just past its
        // closing 》. For "a《X》b《Y》" this gives left = 1, leftRight = 4, right = 5 and rightRight =
        // 8, so the spans cover [1,4) and [5,8).
        val originLeftNumIndex = text.indexOf(leftNumText)
        val originLeftRightNumIndex = text.indexOf(rightNumText, originLeftNumIndex) + 1
        val originRightNumIndex = text.indexOf(leftNumText, originLeftRightNumIndex)
        val originRightRightNumIndex = text.indexOf(rightNumText, originRightNumIndex) + 1
        // The first bracketed title opens UserAgreeActivity with IS_USER_AGREE set to true. The
        // second title, below, opens it with false.
        if (originLeftNumIndex != -1) {
            applyLinkSpan(
                stringBuilder,
                originLeftNumIndex,
                originLeftRightNumIndex,
                activity.resources.getColor(com.ralsato.material.R.color.base_icon_text_select_color, null),
                true,
                listener = {
                    activity.startActivity(
                        Intent(
                            activity,
                            UserAgreeActivity::class.java
                        ).putExtra("IS_USER_AGREE", true)
                    )
                }
            )
        }
        // The second link is applied only if a second 《 appears after the first closing 》.
        if (originRightNumIndex != -1) {
            applyLinkSpan(
                stringBuilder,
                originRightNumIndex,
                originRightRightNumIndex,
                activity.resources.getColor(com.ralsato.material.R.color.base_icon_text_select_color, null),
                true,
                listener = {
                    activity.startActivity(
                        Intent(
                            activity,
                            UserAgreeActivity::class.java
                        ).putExtra("IS_USER_AGREE", false)
                    )
                }
            )
        }
        // The styled text, with both link spans attached, is handed to the dialog.
        dialog.setText2(stringBuilder, null)
    }
}
