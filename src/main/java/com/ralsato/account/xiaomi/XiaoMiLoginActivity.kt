/*
 * Runs a Xiaomi third-party sign-in through ThirdPartyLogin once the user accepts a privacy
 * dialog, then matches that identity with the app's own account on the server. With no stored
 * token it signs in through the third-party login endpoint. With a token it checks the bind status
 * and binds the identity when it is missing. The identity fields captured in onLoginSuccess are
 * shared state read by register, login, checkLogin and the bind-phone extras, so they must be set
 * before any of those run. Most outcomes end in finishWithResult, which records the result,
 * reports to the CC caller and finishes the activity.
 */
package com.ralsato.account.xiaomi

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.LogUtils
import app.events.LoadingUtils
import com.ralsato.account.R
import com.ralsato.account.activity.BindPhoneActivity
import com.ralsato.account.databinding.ActivityXiaomiLoginBinding
import com.ralsato.account.dialog.LoginDialog
import com.ralsato.account.dialog.LoginPrivacyDialog
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.moudle.v2.BindModel
import com.ralsato.account.moudle.v2.LoginModel
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.utils.UserSession
import com.ralsato.common_base.BaseVBActivity
import com.ralsato.common_ui.R as UiR
import com.ralsato.common_utils.ThirdPartyLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts the whole flow in onCreate. The layout only contributes cardView, which is revealed after
 * a delay while the third-party login is pending.
 */
class XiaoMiLoginActivity : BaseVBActivity<ActivityXiaomiLoginBinding>() {

    val platform: String = "xiaomi"
    /**
     * Stays empty until onLoginSuccess fills it, and is compared against the server's stored
     * Xiaomi id in checkLogin.
     */
    var openId: String = ""
    var unionId: String = ""
    var sessionId: String = ""
    /**
     * Set together with unionId and avatarUrl from the login extras, and reset to null when the
     * extras do not come as exactly three.
     */
    var nickname: String? = null
    var avatarUrl: String? = null

    /**
     * Registered in onCreate and used only by login() when the server answers 2201.
     */
    var bindPhoneLauncher: ActivityResultLauncher<Bundle>? = null

    override fun initUi() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first callback finishes with success and the second with failure.
        bindPhoneLauncher = BindPhoneActivity.registerLauncher(this, false, {
            finishWithResult(true)
        }, {
            finishWithResult(false)
        })

        val show = LoginPrivacyDialog(this).apply {
            // Declining finishes with the default failure code 10445 and no message.
            onDisagreeListener = { finishWithResult(false) }
            onAgreeListener = { _ ->
                val job = GlobalScope.launch {
                    try {
                        // 延时展示
                        delay(3000)
                        ensureActive()
                        withContext(Dispatchers.Main) {
                            if (!isFinishing) {
                                this@XiaoMiLoginActivity.binding.cardView.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                ThirdPartyLogin.login(this@XiaoMiLoginActivity, null, 10103,
                    object : ThirdPartyLogin.LoginCallback {
                        override fun onLoginSuccess(
                            type: Int,
                            loginUtils: ThirdPartyLogin.LoginHandle,
                            openID: String,
                            sessionId: String,
                            vararg params: Any?
                        ) {
                            // Cancelling here stops the card from appearing after a result has
                            // already arrived.
                            job.cancel()
                            showLoad()
                            this@XiaoMiLoginActivity.openId = openID
                            this@XiaoMiLoginActivity.sessionId = sessionId
                            // The extras are read by position: unionId, then nickname, then
                            // avatarUrl. Any other count clears the fields so values from an
                            // earlier attempt do not carry over.
                            if (params.size == 3) {
                                unionId = params[0] as String
                                nickname = params[1] as String
                                avatarUrl = params[2] as String
                            } else {
                                unionId = ""
                                nickname = null
                                avatarUrl = null
                            }
                            // A blank or missing token means no app session yet, so sign in by
                            // identity. Otherwise link the identity to the current session.
                            if (UserSession.getToken().isNullOrBlank()) {
                                login()
                            } else {
                                checkLogin()
                            }
                        }

                        override fun onLoginFailure(
                            type: Int,
                            code: Int,
                            msg: String,
                            vararg params: Any?
                        ) {
                            // This path bypasses finishWithResult, so the Xiaomi login flag and
                            // the activity result are not set here. Only the CC caller receives
                            // false.
                            job.cancel()
                            LogUtils.e("loginFailed $code  $msg")
                            val result =
                                CCResult.ᴵᴵ(false)
                            CC.sendCCResult(CCUtil.getNavigateCallId(this@XiaoMiLoginActivity), result)
                            finish()
                        }

                    })
                dismiss()
            }
        }
        show.show()
    }

    /**
     * Binds the Xiaomi identity to the signed-in account. On success, checkLogin re-reads the bind
     * status to run the conflict and phone checks. On failure, a dialog lets the user restart with
     * a fresh login.
     */
    private fun register() {
        LoginHelper.bindThirdPartyAccount(
            platform,
            openId, unionId, sessionId, nickname, avatarUrl,
            showMessage = false, showError = false,
            callback = object : BaseHelper.BaseCallback<BaseModel>() {
                override fun onFailed(code: Int, msg: String) {
                    super.onFailed(code, msg)
                    showMessageDialog(UiR.string.v_dialog_login_xm_registered)
                }

                override fun onSuccess(response: BaseModel) {
                    super.onSuccess(response)
                    checkLogin()
                }
            })
    }

    /**
     * Decides the outcome from the server bind state. If not yet bound, it registers. If bound to
     * a different Xiaomi id, it shows the conflict dialog. Otherwise it succeeds, and copies the
     * mobile number when one is bound.
     */
    private fun checkLogin() {
        LoginHelper.getBindStatus(object : BaseHelper.BaseCallback<BindModel>() {
            override fun onFailed(code: Int, msg: String) {
                finishWithResult(false, msg = msg)
            }

            override fun onSuccess(response: BindModel) {
                response.data?.let { data ->
                    if (!data.isBindXiaomi) {
                        register()
                        return
                    }
                    // A blank stored id counts as no conflict. For example, stored "A" against
                    // current "B" shows the dialog, while stored "" passes through.
                    if (!data.openIdXiaomi.isNullOrBlank() && data.openIdXiaomi != openId) {
                        showMessageDialog(UiR.string.v_dialog_login_xm_conflict)
                        return
                    }
                    if (data.isBindMobile) {
                        UserSession.setPhoneNumber(data.mobile)
                    }
                    finishWithResult(true)
                }
            }
        })
    }

    /**
     * Signs in by the third-party identity alone. A 2201 reply hands off to BindPhoneActivity, and
     * any other successful reply stores the returned session fields.
     */
    private fun login() {
        LoginHelper.loginWithThirdParty(platform,
            openId,
            unionId,
            sessionId,
            nickname,
            avatarUrl,
            callback = object : BaseHelper.BaseCallback<LoginModel>() {
                override fun onFailed(code: Int, msg: String) {
                    super.onFailed(code, msg)
                    finishWithResult(false)
                }

                override fun onSuccess(response: LoginModel) {
                    // the account has to be bound to a phone number first
                    if (response.code == 2201) {
                        // Hides the loader started in onLoginSuccess before the bind-phone screen
                        // opens, since this activity stays alive waiting for that result.
                        hideLoad()
                        bindPhoneLauncher?.launch(
                            BindPhoneActivity.createExtras(
                                platform,
                                this@XiaoMiLoginActivity.openId,
                                unionId,
                                sessionId,
                                nickname,
                                avatarUrl,
                                true,
                                false
                            )
                        )
                        return
                    }
                    // When data is null, the session fields are left as they were, but the call
                    // still finishes with success.
                    response.data?.let { data ->
                        UserSession.setToken(data.token)
                        UserSession.setMemberName(data.userName)
                        UserSession.setAvatar(data.userAvatar)
                        UserSession.setMemberId(data.userNo)
                    }
                    finishWithResult(true)
                }
            })
    }

    /**
     * Confirming calls UserSession.logout and then retries through login(). Cancelling finishes
     * with code -1, so the activity result is left unset and the message is not delivered.
     */
    fun showMessageDialog(@StringRes message: Int) {
        LoginDialog(
            this,
            message,
            UiR.string.dialog_confirm,
            UiR.string.dialog_cancel,
            underlineText = false
        ).apply {
            resultCallback = { _, positive ->
                if (positive) {
                    UserSession.logout(this@XiaoMiLoginActivity)
                    login()
                } else {
                    finishWithResult(
                        false,
                        code = -1,
                        msg = getString(R.string.bind_xiaomi_error)
                    )
                }
            }
        }.show()
    }

    /**
     * On success it sets result 10444, refreshes the member status and then reports to the CC
     * caller. Both member callbacks send the CC result and finish, so the caller is notified
     * whether or not the refresh works. On failure it sets the given code, with an optional "msg"
     * extra, and finishes immediately.
     */
    fun finishWithResult(
        success: Boolean,
        code: Int = 10445,
        msg: String? = null
    ) {
        // Recorded before branching, so failures also overwrite an earlier true.
        UserSession.setXiaomiLogin(success)
        if (success) {
            // Set before the asynchronous fetch, so it is already in place when either callback
            // calls finish.
            setResult(10444)
            LoginHelper.fetchMemberStatus(object : BaseHelper.BaseCallback<MemberModel>() {
                override fun onFailed(code: Int, msg: String) {
                    CC.sendCCResult(
                        CCUtil.getNavigateCallId(this@XiaoMiLoginActivity),
                        CCResult.ᴵᴵ(success)
                    )
                    finish()
                }

                override fun onSuccess(response: MemberModel) {
                    UserSession.saveMember(response)
                    response.data?.let { data ->
                        if (data.isPMember) {
                            UserSession.setVipInitialized(true)
                        } else {
                            UserSession.setVipInitialized(data.isMember)
                        }
                    }
                    CC.sendCCResult(
                        CCUtil.getNavigateCallId(this@XiaoMiLoginActivity),
                        CCResult.ᴵᴵ(success)
                    )
                    finish()
                }
            }, null)
        } else {
            // -1 leaves the activity result untouched
            if (code != -1) {
                if (msg != null) {
                    setResult(code, Intent().putExtra("msg", msg))
                } else {
                    setResult(code)
                }
            }
            finish()
            // Runs after finish() so a loader shown by showLoad in onLoginSuccess does not stay on
            // screen.
            LoadingUtils.hideLoad()
        }
    }
}
