/*
 * Runs a third-party sign-in inside an activity with no layout of its own and reports the outcome
 * through activity result codes. The login type comes from the launching intent. Type 10103 calls
 * the provider SDK directly, and every other type goes through LoginHelper.startOtherLogin. Either
 * path passes the provider's openID, sessionID and extra params on to thirdLogin, which exchanges
 * them with the server. A 2201 response hands off to BindPhoneActivity through the launcher
 * registered in onCreate. A normal response stores the session, fetches bind info and then member
 * status, and finishes with RESULT_SUCCESS, guarded by the shared LoginHelper.loginInProgress
 * flag.
 */
package com.ralsato.account.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.events.UiEvents
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.LogUtils
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.v2.BindModel
import com.ralsato.account.moudle.v2.LoginModel
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.utils.UserSession
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ThirdPartyLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ThreeLoginActivity : BaseActivity() {
    /**
     * Stays null until onCreate registers it after super.onCreate; it is used only from the server
     * callback in thirdLogin.
     */
    var launcher: ActivityResultLauncher<Bundle>? = null

    /**
     * Read once from the intent on first access; a missing extra gives 10102, and initUi then
     * passes isAll = true.
     */
    val loginType by lazy { readLoginType(this) }
    val needPhoneLogin by lazy { readNeedPhoneLogin(this) }

    /**
     * Returns 0 rather than a layout resource id, so the screen shows only the loading indicator
     * started in initUi.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    override fun initUi() {
        showLoad(R.string.load_login)
        when (loginType) {
            // 10103 is the Xiaomi login type
            10103 -> {
                loginWithXiaomi()
            }

            else -> {
                // Every type other than 10103, including the default 10102, goes through the
                // shared login picker.
                showLoginOptions(loginType == 10102)
            }
        }
    }

    /**
     * Back press reports RESULT_FAILED so the caller sees the flow as not completed.
     */
    override fun onBackPressedSupport() {
        setResult(RESULT_FAILED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here because AndroidX result launchers must be registered before the activity
        // is started. Going back from the bind screen finishes with RESULT_BIND_OK, and declining
        // to bind finishes with RESULT_FAILED.
        launcher = BindPhoneActivity.createLauncher(
            activity = this,
            needPhoneLogin = needPhoneLogin,
            onGoBackOf = { finishWithOk(this) },
            onNoBind = { finishWithCanceled(this) }
        )
    }

    private fun loginWithXiaomi() {
        LogUtils.e("XiaoMiLogin")
        ThirdPartyLogin.login(this, null,
            10103,
            object : ThirdPartyLogin.LoginCallback {
                override fun onLoginSuccess(
                    loginType: Int, result: ThirdPartyLogin.LoginHandle,
                    openID: String, sessionID: String, vararg params: Any?
                ) {
                    // With exactly three extra params, they are cast to String and used as access
                    // token, avatar and user name, in that order, so a non-String value throws.
                    // Any other count sends an empty access token and no avatar or name. In both
                    // cases sessionID fills the unionId slot.
                    if (params.size == 3) {
                        callThirdLogin(
                            this@ThreeLoginActivity, "xiaomi", openID,
                            params[0] as String, sessionID, params[1] as String,
                            params[2] as String
                        )
                    } else {
                        callThirdLogin(
                            this@ThreeLoginActivity, "xiaomi", openID, "",
                            sessionID, null, null
                        )
                    }
                    // Set to true once the provider step succeeds, whatever the later server login
                    // returns.
                    UserSession.setXiaomiLogin(true)
                }

                override fun onLoginFailure(
                    loginType: Int, errorCode: Int,
                    errorDescription: String, vararg params: Any?
                ) {
                    // Provider failure clears the flag and ends the screen with RESULT_FAILED.
                    LogUtils.e("loginFailed ", loginType, errorCode, errorDescription)
                    UserSession.setXiaomiLogin(false)
                    setResult(RESULT_FAILED)
                    finish()
                }
            })
    }

    /**
     * Sends the provider credentials to the server with loading suppressed and messages shown.
     * needPhoneLogin goes in as UnSub, and a null unionId becomes an empty string.
     */
    fun thirdLogin(
        platform: String,
        openId: String,
        accessToken: String,
        unionId: String?,
        avatar: String? = null,
        userName: String? = null
    ) {
        LoginHelper.loginWithThirdParty(platform, openId = openId,
            accessToken = accessToken,
            unionId = unionId.orEmpty(), avatar = avatar, nickname = userName, UnSub = needPhoneLogin,
            showLoading = false, showMessage = true,
            callback = object : BaseHelper.BaseCallback<LoginModel>() {
                override fun onFailed(code: Int, msg: String) {
                    super.onFailed(code, msg)
                    setResult(RESULT_FAILED)
                    finish()
                }

                override fun onSuccess(response: LoginModel) {
                    // Code 2201 routes to phone binding. It sets RESULT_BIND_PHONE first and
                    // launches the bind screen only if this activity is still alive. The launcher
                    // callbacks later overwrite that code, and the early return skips storing any
                    // session data.
                    if (response.code == 2201) {
                        hideLoading()
                        setResult(RESULT_BIND_PHONE)
                        if (!isDestroyed && !isFinishing) {
                            launcher?.launch(
                                BindPhoneActivity.createBindIntent(
                                    platform, openId, accessToken, unionId,
                                    avatar, userName, true, needPhoneLogin
                                )
                            )
                        }
                        return
                    }
                    val loginData = response.data
                    // Session fields are written only when data is present; without it the flow
                    // continues using whatever member id is already stored.
                    if (loginData != null) {
                        UserSession.setToken(loginData.token)
                        UserSession.setMemberName(loginData.userName)
                        UserSession.setAvatar(loginData.userAvatar)
                        UserSession.setMemberId(loginData.userNo)
                    }
                    val activity = this@ThreeLoginActivity
                    val helper = LoginHelper
                    // loginInProgress is cleared only in the later completion callbacks. A second
                    // success arriving before then skips the whole sequence and does not finish
                    // this activity.
                    if (!helper.loginInProgress) {
                        helper.loginInProgress = true
                        // Both analytics calls use the stored member id and are skipped when none
                        // is stored.
                        if (UserSession.getMemberId() != null) {
                            val paymentEvent = Analytics.getPaymentEvent()
                            paymentEvent.register(UserSession.getMemberId())
                            paymentEvent.login(UserSession.getMemberId())
                        }
                        if (DeviceBrandUtils.isHuaweiSdk()) {
                            App.loginProvider?.resetLoginState()
                        }
                        UiEvents.postUserEventType(1001)

                        // Read from the navigation params under "ASYN", false when absent. When
                        // true, both member-status outcomes send a result back to the component
                        // call through CC.
                        val use: Boolean = CCUtil.getNavigateParam(activity, "ASYN", false)
                        LoginHelper.fetchBindInfo(
                            false,
                            object : BaseHelper.BaseCallback<BindModel>() {
                                override fun onComplete() {
                                    super.onComplete()
                                    // If the lifecycle scope is no longer active, only the guard
                                    // flag is released, so this activity is not finished here.
                                    if (!activity.lifecycleScope.isActive) {
                                        LoginHelper.loginInProgress = false
                                        return
                                    }
                                    // Dispatchers.Unconfined starts the block on the calling
                                    // thread immediately instead of posting it.
                                    activity.lifecycleScope.launch(Dispatchers.Unconfined) {
                                        if (DeviceBrandUtils.isHuaweiSdk()) {
                                            App.loginProvider?.checkVip()
                                        }
                                        LoginHelper.fetchMemberStatus(
                                            object :
                                                BaseHelper.BaseCallback<MemberModel>() {
                                                // Failure here ends exactly like success: the same
                                                // CC result, guard cleared, RESULT_SUCCESS, then
                                                // finish.
                                                override fun onFailed(code: Int, msg: String) {
                                                    super.onFailed(code, msg)
                                                    if (use) {
                                                        CC.sendCCResult(
                                                            CCUtil.getNavigateCallId(activity),
                                                            CCResult.ᴵᴵ(
                                                                true
                                                            )
                                                        )
                                                    }
                                                    LoginHelper.loginInProgress = false
                                                    activity.setResult(RESULT_SUCCESS)
                                                    activity.finish()
                                                }

                                                override fun onSuccess(response: MemberModel) {
                                                    if (use) {
                                                        CC.sendCCResult(
                                                            CCUtil.getNavigateCallId(activity),
                                                            CCResult.ᴵᴵ(
                                                                true
                                                            )
                                                        )
                                                    }
                                                    LoginHelper.loginInProgress = false
                                                    activity.setResult(RESULT_SUCCESS)
                                                    activity.finish()
                                                }
                                            }, null
                                        )
                                    }
                                }
                            }
                        )
                    }
                }
            })
    }

    private fun showLoginOptions(isAll: Boolean) {
        val activity = this
        ShareAppUtils()
            .onCloseCallback = { finishWithCanceledAction(activity) }
        // The picker runs the provider login for loginType. A success forwards the credentials the
        // same way as the direct branch in loginWithXiaomi, with the platform name picked from the
        // type the callback returns.
        LoginHelper.startOtherLogin(
            this, null, loginType,
            object : ThirdPartyLogin.LoginCallback {
                override fun onLoginSuccess(
                    loginType: Int, result: ThirdPartyLogin.LoginHandle,
                    openID: String, sessionID: String, vararg params: Any?
                ) {
                    // 10101 is the QQ login type, any other type logs in with WeChat
                    if (params.size == 3) {
                        callThirdLogin(
                            this@ThreeLoginActivity,
                            if (loginType == 10101) "qq" else "wechat",
                            openID,
                            params[0] as String,
                            sessionID,
                            params[1] as String,
                            params[2] as String
                        )
                    } else {
                        callThirdLogin(
                            this@ThreeLoginActivity,
                            if (loginType == 10101) "qq" else "wechat",
                            openID,
                            "",
                            sessionID,
                            null,
                            null
                        )
                    }
                }

                override fun onLoginFailure(
                    loginType: Int,
                    errorCode: Int,
                    errorDescription: String,
                    vararg params: Any?
                ) {
                    // Failure ends with RESULT_FAILED without logging the error.
                    setResult(RESULT_FAILED)
                    finish()
                }
            })
    }

    companion object {
        /**
         * Passes its arguments to thirdLogin unchanged, so each caller's positional order
         * (sessionID in the unionId slot) carries straight through.
         */
        private fun callThirdLogin(
            activity: ThreeLoginActivity,
            platform: String,
            openId: String, accessToken: String,
            unionId: String?, avatar: String? = null, userName: String? = null
        ) {
            activity.thirdLogin(
                platform,
                openId,
                accessToken,
                unionId,
                avatar,
                userName
            )
        }

        private fun readNeedPhoneLogin(activity: ThreeLoginActivity): Boolean {
            return activity.intent.getBooleanExtra(NEED_PHONE_LOGIN_KEY, false)
        }

        private fun readLoginType(activity: ThreeLoginActivity): Int {
            return activity.intent.getIntExtra(LOGIN_TYPE_KEY, 10102)
        }

        private fun finishWithOk(activity: ThreeLoginActivity) {
            activity.setResult(RESULT_BIND_OK)
            activity.finish()
        }

        private fun finishWithCanceled(activity: ThreeLoginActivity) {
            activity.setResult(RESULT_FAILED)
            activity.finish()
        }

        private fun finishWithCanceledAction(activity: ThreeLoginActivity) {
            activity.setResult(RESULT_FAILED)
            activity.finish()
        }

        /**
         * Builds the launch intent. needPhoneLogin defaults to false, and the caller reads the
         * outcome from the result codes below.
         */
        fun createIntent(
            activity: Activity,
            type: Int,
            needPhoneLogin: Boolean = false
        ): Intent {
            val intent = Intent(activity, ThreeLoginActivity::class.java).apply {
                putExtra(LOGIN_TYPE_KEY, type)
                putExtra(NEED_PHONE_LOGIN_KEY, needPhoneLogin)
            }
            return intent
        }

        const val LOGIN_TYPE_KEY = "three_login_type"
        const val NEED_PHONE_LOGIN_KEY = "need_phone_login"

        /**
         * Delivered through setResult. RESULT_SUCCESS is 0, the same value as
         * Activity.RESULT_CANCELED and not Activity.RESULT_OK, which is -1.
         */
        const val RESULT_SUCCESS = 0
        const val RESULT_BIND_OK = 1
        const val RESULT_FAILED = 2
        const val RESULT_BIND_PHONE = 3
    }
}
