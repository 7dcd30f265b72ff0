/*
 * Runs a login screen whose agreement text has two tappable bracketed links, and whose one-key,
 * wxLayout and qqLayout buttons wait until the agreement checkbox is ticked. One-key login goes
 * through ThirdPartyLogin with code 10103, and on success thirdLogin sends the returned
 * credentials to LoginHelper.loginWithThirdParty. A response code of 2201 opens BindPhoneActivity
 * for a result. Any other code sets result 109, guards re-entry with LoginHelper.loginInProgress,
 * fetches bind info and then member status, and finishes the host activity. When the host was
 * opened with the "ASYN" navigate param, the caller gets a CC result: true after login and false
 * on back press.
 */
package com.ralsato.account.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.AppUtils
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.activity.BindPhoneActivity
import com.ralsato.account.activity.UserAgreeActivity
import com.ralsato.account.databinding.LoginXiaomiBinding
import com.ralsato.account.fragment.BaseHelper.BaseCallback
import com.ralsato.account.moudle.v2.BindModel
import com.ralsato.account.moudle.v2.LoginModel
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.utils.UserSession
import com.ralsato.account.viewmodel.LoginViewModel
import com.ralsato.common_base.BaseVBFragment
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_ui.utils.ConfirmDialogHelper
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ThirdPartyLogin
import analytics.Analytics
import app.events.UiEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class XiaomiLogin : BaseVBFragment<LoginXiaomiBinding>() {
    /**
     * Stays null unless needPhoneLogin is true when onCreate runs.
     */
    var bindPhoneLauncher: ActivityResultLauncher<Bundle>? = null

    /**
     * Scoped to the host activity, so every fragment of that activity shares this LoginViewModel
     * instance.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    /**
     * Lazy because getString needs an attached context; it is first read in initUi.
     */
    val agreementText by lazy { getString(R.string.login_agreement_new) }

    /**
     * Both flags come from the host activity's navigate params, default to false, and are read
     * only once because of lazy.
     */
    val needPhoneLogin: Boolean by lazy { CCUtil.getNavigateParam(_mActivity, "need_phone_login", false) }
    val asyncLogin: Boolean by lazy { CCUtil.getNavigateParam(_mActivity, "ASYN", false) }
    override fun initUi() {

        // Each range runs from an opening bracket through its closing bracket; the +1 makes the
        // exclusive end cover the closing bracket. For "x《ab》y《cd》", userStart=1, userEnd=4+1=5,
        // secondStart=6 and secondEnd=9+1=10.
        val userStart = agreementText.indexOf("《")
        val userEnd = agreementText.indexOf("》", userStart) + 1
        val secondStart = agreementText.indexOf("《", userEnd)
        val secondEnd = agreementText.indexOf("》", secondStart) + 1
        // The first link opens UserAgreeActivity with IS_USER_AGREE true, and the second link
        // opens it with false.
        applyClickableText(
            binding.tvUserAgreement,
            agreementText,
            userStart,
            userEnd,
            resources.getColor(com.ralsato.material.R.color.base_icon_text_select_color),
            false
        ) {
            startActivity(
                Intent(
                    _mActivity,
                    UserAgreeActivity::class.java
                ).putExtra("IS_USER_AGREE", true)
            )
        }
        // Adds the second link only when a second opening bracket exists; without it secondStart
        // is -1.
        if (secondStart >= 0 && secondEnd > secondStart)
            applyClickableText(
                binding.tvUserAgreement,
                agreementText,
                secondStart,
                secondEnd,
                resources.getColor(com.ralsato.material.R.color.base_icon_text_select_color),
                false
            ) {
                startActivity(
                    Intent(
                        _mActivity,
                        UserAgreeActivity::class.java
                    ).putExtra("IS_USER_AGREE", false)
                )
            }
        // Falls back to the icon resource id if loading the app icon drawable throws.
        try {
            binding.icon.setImageDrawable(AppUtils.getAppIcon())
        } catch (e: Exception) {
            e.printStackTrace()
            binding.icon.setImageResource(AppUtils.getAppIconId())
        }
        binding.llOtherLogin.visibility = View.VISIBLE
        binding.llOneKeyLogin.setOnClickListener {
            onLoginClick()
        }
        binding.appName.text = AppUtils.getAppName()
        // Unlike the other login buttons, this one calls markLoginSuccess without checking the
        // agreement checkbox.
        binding.phoneLayout.setOnClickListener {
            viewModel.markLoginSuccess()
        }
        binding.wxLayout.setOnClickListener {
            // While the box is unticked, the dialog's accept callback ticks it and clicks the
            // button again, so the else branch then runs. Its decline callback does nothing.
            if (!binding.cbUserAgreement.isChecked) {
                val context = _mActivity
                val dialog = PrivacyPolicyDialog(context, {
                    binding.cbUserAgreement.isChecked = true
                    binding.wxLayout.performClick()
                }, {})
                // Passes the agreement text with its link spans, so the dialog can show the same
                // links.
                dialog.setText2(binding.tvUserAgreement.text)
            } else {
                // Asks for confirmation first, using a message built from skip_third_hint; only
                // confirming calls launchThreeLogin with 10102.
                ConfirmDialogHelper.showConfirmDialog(
                    DialogBuildFactory(this),
                    getString(
                        com.ralsato.material.R.string.skip_third_hint,
                        getString(R.string.share_wx),
                        getString(R.string.mine_login)
                    )
                ) {
                    viewModel.launchThreeLogin(10102)
                }
            }
        }
        // Works the same as wxLayout, but uses the literal label "QQ" and code 10101.
        binding.qqLayout.setOnClickListener {
            if (!binding.cbUserAgreement.isChecked) {
                val context = _mActivity
                val dialog = PrivacyPolicyDialog(context, {
                    binding.cbUserAgreement.isChecked = true
                    binding.qqLayout.performClick()
                }, {})
                dialog.setText2(binding.tvUserAgreement.text)
            } else {
                ConfirmDialogHelper.showConfirmDialog(
                    DialogBuildFactory(this),
                    getString(
                        com.ralsato.material.R.string.skip_third_hint,
                        "QQ",
                        getString(R.string.mine_login)
                    )
                ) { viewModel.launchThreeLogin(10101) }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, so a 789 result from any request, including the request
        // coded 109 in thirdLogin, finishes with a result.
        if (resultCode == 789) {
            finishWithResult()
        }
    }

    /**
     * Returning false lets the default back handling go ahead after the async caller has been told
     * false.
     */
    override fun onBackPressedSupport(): Boolean {
        if (asyncLogin) { // 告诉异步调用 全部登录流程结束
            CC.sendCCResult(CCUtil.getNavigateCallId(_mActivity), CCResult.successWithNoKey(false))
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher's first callback finishes with a result. The second callback hides the
        // loading view and clears the session flag set after a successful one-key login.
        if (needPhoneLogin) {
            bindPhoneLauncher = BindPhoneActivity.createLauncher(_mActivity, needPhoneLogin, {
                finishWithResult()
            }) {
                // 返回重置当前状态
                hideLoad()
                UserSession.setXiaomiLogin(false)
            }
        }
    }

    /**
     * Posts user event 1001, sends true to an async caller, then sets result 109 on the host
     * activity and finishes it.
     */
    fun finishWithResult() {
        hideLoad()
        UiEvents.postUserEventType(1001)
        hideLoad()
        if (asyncLogin) {
            CC.sendCCResult(CCUtil.getNavigateCallId(_mActivity), CCResult.successWithNoKey(true))
        }
        _mActivity.setResult(109)
        _mActivity.finish()
    }

    fun onLoginClick() {
        if (binding.cbUserAgreement.isChecked) {
            // 3 秒内未收到登录回调时显示小米登录提示
            val job = GlobalScope.launch {
                try {
                    delay(3000)
                    ensureActive()
                    withContext(Dispatchers.Main) {
                        if (!isDestroy) {
                            binding.cvXiaomiTip.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ThirdPartyLogin.login(
                _mActivity,
                this,
                10103,
                object : ThirdPartyLogin.LoginCallback {
                    override fun onSuccess(
                        code: Int,
                        loginUtils: ThirdPartyLogin.LoginHandle,
                        openID: String,
                        sessionId: String,
                        vararg params: Any?
                    ) {
                        // Hides the tip and cancels the job so the tip cannot appear after the
                        // result.
                        binding.cvXiaomiTip.visibility = View.GONE
                        job.cancel()
                        // With three extras, they are read in order as access token, nickname and
                        // avatar; a non-String extra throws ClassCastException. Any other count
                        // sends empty strings and the literal "null" avatar.
                        if (params.size == 3)
                            thirdLogin(
                                "xiaomi",
                                openID,
                                params[0] as String,
                                sessionId,
                                params[1] as String,
                                params[2] as String,
                                needPhoneLogin
                            )
                        else
                            thirdLogin(
                                "xiaomi",
                                openID,
                                "",
                                sessionId,
                                "",
                                "null",
                                needPhoneLogin
                            )
                        // Set after thirdLogin returns, which may be before its network callback
                        // has run.
                        UserSession.setXiaomiLogin(true)
                    }

                    override fun onFailure(
                        code: Int,
                        subCode: Int,
                        msg: String,
                        vararg params: Any?
                    ) {
                        // A failure clears the session flag and removes the tip, the same as the
                        // success path does.
                        UserSession.setXiaomiLogin(false)
                        binding.cvXiaomiTip.visibility = View.GONE
                        job.cancel()
                    }

                })
        } else {
            // Uses the same pattern as the social buttons: accepting ticks the box and calls this
            // method again, which then starts the login.
            PrivacyPolicyDialog(
                _mActivity,
                {
                    binding.cbUserAgreement.isChecked = true
                    onLoginClick()
                },
                {}
            ).setText2(binding.tvUserAgreement.text)
        }
    }

    /**
     * A link span that sends taps to the given listener and draws its text in the given color with
     * no underline.
     */
    class LinkSpan(private val color: Int, private val mListener: View.OnClickListener) :
        ClickableSpan(),
        View.OnClickListener {
        override fun onClick(view: View) {
            mListener.onClick(view)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }

    }

    /**
     * 给TextView设置部分文字可点击
     *
     * @param str  文本
     * @param color    可点击文字颜色
     */
    fun applyClickableText(
        textView: TextView,
        str: String,
        indexes: Int,
        endIndexes: Int,
        color: Int,
        applySize: Boolean,
        onClickListener: View.OnClickListener
    ) {
        // Reuses the view's current text when its string equals str. SpannableString copies the
        // spans of a Spanned source, so the second call keeps the link the first call added. A
        // different string starts over with no spans.
        val spannableString = SpannableString(textView.text.takeIf { it.toString() == str } ?: str)
        val span = RelativeSizeSpan(1.4f)
        spannableString.setSpan(
            LinkSpan(color, onClickListener),
            indexes,
            endIndexes,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Both calls in initUi pass false, so the 1.4x size span is built but not applied there.
        if (applySize) {
            spannableString.setSpan(
                span,
                indexes,
                endIndexes,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannableString
    }

    private fun thirdLogin(
        type: String,
        openId: String,
        accessToken: String?,
        sessionId: String,
        nickname: String?,
        avatar: String?,
        isAsync: Boolean = false
    ) {
        // A null accessToken is sent as an empty string. The bind bundle below gets the raw value.
        LoginHelper.loginWithThirdParty(
            type,
            openId,
            accessToken ?: "",
            sessionId,
            nickname,
            avatar,
            isAsync,
            true,
            true,
            object : BaseCallback<LoginModel>() {
                override fun onSuccess(response: LoginModel) {
                    if (response.code == 2201) {
                        // Opens BindPhoneActivity with request code 109 only while the host
                        // activity is alive; its result comes back through onActivityResult.
                        if (_mActivity != null && !_mActivity.isDestroyed && !_mActivity.isFinishing)
                            startActivityForResult(
                                Intent(_mActivity, BindPhoneActivity::class.java)
                                    .putExtras(
                                        BindPhoneActivity.createBindBundle(
                                            type, openId, accessToken, sessionId,
                                            nickname, avatar, true,
                                            needPhone = needPhoneLogin
                                        )
                                    ),
                                109
                            )
                    } else if (activity != null) {
                        // Result 109 is set before the re-entry check, so it stays set even when
                        // this call returns early.
                        activity!!.setResult(109)

                        showLoad()
                        // The loading view cannot be dismissed by the user; it closes only through
                        // hideLoad on the paths below.
                        setLoadCancelable(false)
                        setLoadCanceledOnTouchOutside(false)
                        val hostActivity = _mActivity
                        // Skips a second login while one is running. The flag is cleared in both
                        // member-status callbacks, or when the coroutine below ends with an
                        // exception.
                        if (LoginHelper.loginInProgress) {
                            hideLoad()
                            return
                        }
                        LoginHelper.loginInProgress = true
                        // Sends the analytics register and login calls only when the session has a
                        // member id.
                        if (UserSession.getMemberId() != null) {
                            val paymentEvent = Analytics.paymentEvent()
                            paymentEvent.register(UserSession.getMemberId())
                            paymentEvent.login(UserSession.getMemberId())
                        }
                        if (DeviceBrandUtils.isHuaweiSdk()) {
                            App.loginProvider?.resetLoginState()
                        }
                        UiEvents.postUserEventType(1001)
                        // Read from the captured host activity so the callbacks below use a value
                        // that was fixed before they run.
                        val isAsyncResult: Boolean = CCUtil.getNavigateParam(hostActivity, "ASYN", false)
                        // The steps are chained: bind info completes, then a coroutine starts,
                        // then member status is fetched, then the activity finishes.
                        LoginHelper.fetchBindInfo(
                            showLoading = false,
                            callback = object : BaseCallback<BindModel>() {
                                override fun onComplete() {
                                    super.onComplete()
                                    // Unconfined runs the block at once on the calling thread
                                    // until its first suspension. lifecycleScope cancels it when
                                    // the host activity is destroyed, and invokeOnCompletion then
                                    // clears loginInProgress if it ended with an exception.
                                    hostActivity.lifecycleScope.launch(Dispatchers.Unconfined) {
                                        if (DeviceBrandUtils.isHuaweiSdk()) {
                                            App.loginProvider?.checkVip()
                                        }
                                        LoginHelper.fetchMemberStatus(
                                            object :
                                                BaseCallback<MemberModel>() {
                                                // An error finishes the same way a success does: the
                                                // async caller gets true, the guard is cleared, the
                                                // loading view closes and the activity finishes.
                                                override fun onError(code: Int, msg: String) {
                                                    super.onError(code, msg)
                                                    if (isAsyncResult)
                                                        CC.sendCCResult(
                                                            CCUtil.getNavigateCallId(hostActivity),
                                                            CCResult.successWithNoKey(true)
                                                        )
                                                    LoginHelper.loginInProgress = false
                                                    hideLoad()
                                                    activity!!.finish()
                                                }

                                                // Ignores the MemberModel contents and runs the same
                                                // finishing steps as onError.
                                                override fun onSuccess(response: MemberModel) {
                                                    if (isAsyncResult)
                                                        CC.sendCCResult(
                                                            CCUtil.getNavigateCallId(hostActivity),
                                                            CCResult.successWithNoKey(true)
                                                        )
                                                    LoginHelper.loginInProgress = false
                                                    hideLoad()
                                                    activity!!.finish()
                                                }
                                            },
                                            recordsCallback = null
                                        )
                                    }.invokeOnCompletion { if (it != null) LoginHelper.loginInProgress = false }

                                }
                            }
                        )
                    }
                }
            },
        )
    }
}
