/*
 * Adapts MiCommplatform's miLogin to the ThirdPartyLogin.LoginHandle contract and reports each
 * result through a LoginCallback. login and autoLogin both require an AppCompatActivity and call
 * miLogin with the same tag, but pass different integer modes (2 and 1) and route the SDK callback
 * to different companion handlers. Both handlers map result codes identically. Code -3007 with
 * account info becomes onSuccess carrying uid, session id, union id, avatar and nickname. Every
 * other outcome becomes onFailure with a localized message. Every callback is tagged 10103, and
 * isLoggedIn only checks whether the SDK currently holds account info.
 */
package com.ralsato.knockout

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.ThirdPartyLogin
import com.ralsato.material.R
import com.xiaomi.gamecenter.appjoint.MiCommplatform
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo

class XiaomiLogin2 : ThirdPartyLogin.LoginHandle {
    companion object{
        /**
         * Maps one auto-login result to exactly one callback call. For example, code -5000 falls
         * to the else branch, giving onFailure(10103, -5000, failure text + two spaces + "-5000").
         */
        private fun handleAutoLoginResult(
            loginCallback: ThirdPartyLogin.LoginCallback,
            activity: Context,
            thirdLogin: XiaomiLogin2,
            code: Int,
            miAccountInfo: MiAccountInfo?
        ) {
            Log.e("autoLogin", "autoLogin: $code")
            when (code) {
                -3007 -> {
                    // A -3007 code that arrives without account info is still reported as a
                    // failure, with error code -1.
                    if (miAccountInfo != null) {
                        val uid = miAccountInfo.uid
                        val sessionId = miAccountInfo.sessionId
                        loginCallback.onSuccess(
                            10103,
                            thirdLogin,
                            uid,
                            sessionId,
                            miAccountInfo.unionId,
                            miAccountInfo.headImg,
                            miAccountInfo.nickName
                        )
                    } else {
                        var message = activity.getString(R.string.xiaomi_login_faild)
                        loginCallback.onFailure(10103, -1, message)
                    }
                }
                -4002 -> {
                    val message = activity.getString(R.string.xiaomi_login_faild)
                    loginCallback.onFailure(10103, -1, message)
                }
                -1001 -> {
                    val message = activity.getString(R.string.xiaomi_error_action_executed)
                    loginCallback.onFailure(10103, -1, message)
                }
                else -> {
                    loginCallback.onFailure(
                        10103,
                        code,
                        activity.getString(R.string.xiaomi_login_faild) + "  " + code
                    )
                }
            }
        }

        /**
         * Same mapping as handleAutoLoginResult apart from the log tag, so any change to the code
         * rules has to be made in both handlers to keep manual and automatic login consistent.
         */
        private fun handleManualLoginResult(
            loginCallback: ThirdPartyLogin.LoginCallback,
            activity: Context,
            thirdLogin: XiaomiLogin2,
            code: Int,
            miAccountInfo: MiAccountInfo?
        ) {
            Log.e("manualLogin", "manualLogin: $code")
            when (code) {
                -3007 -> {
                    if (miAccountInfo != null) {
                        val uid = miAccountInfo.uid
                        val sessionId = miAccountInfo.sessionId
                        loginCallback.onSuccess(
                            10103,
                            thirdLogin,
                            uid,
                            sessionId,
                            miAccountInfo.unionId,
                            miAccountInfo.headImg,
                            miAccountInfo.nickName
                        )
                    } else {
                        val message = activity.getString(R.string.xiaomi_login_faild)
                        loginCallback.onFailure(10103, -1, message)
                    }
                }
                -4002 -> {
                    val message = activity.getString(R.string.xiaomi_login_faild)
                    loginCallback.onFailure(10103, -1, message)
                }
                -1001 -> {
                    val message = activity.getString(R.string.xiaomi_error_action_executed)
                    loginCallback.onFailure(10103, -1, message)
                }
                else -> {
                    loginCallback.onFailure(
                        10103,
                        code,
                        activity.getString(R.string.xiaomi_login_faild) + "  " + code
                    )
                }
            }
        }
    }

    /**
     * No setup is done here, so login and autoLogin can be called without calling prepare first.
     */
    override fun prepare(activity: AppCompatActivity) {}

    /**
     * Reports true, consistent with autoLogin below being implemented.
     */
    override fun supportsSilentLogin(): Boolean {
        return true
    }

    override fun getName(): String {
        return "xiaomi"
    }

    /**
     * Relies only on account info held by the MiCommplatform singleton, with no session check
     * beyond a null test.
     */
    override fun isLoggedIn(): Boolean {
        val miAccountInfo = MiCommplatform.getInstance().miAccountInfo
        return miAccountInfo != null
    }

    override fun login(
        activity: Context,
        fragment: Fragment?,
        loginCallback: ThirdPartyLogin.LoginCallback
    ) {
        // For any other Context type the method returns without calling miLogin or the callback,
        // so the caller receives no result.
        if (activity is AppCompatActivity) {
            try {
                // Mode 2 separates this call from autoLogin's mode 1, and the result reaches the
                // caller only through handleManualLoginResult.
                MiCommplatform.getInstance().miLogin(activity,
                    { code, miAccountInfo ->
                        handleManualLoginResult(loginCallback, activity, this, code, miAccountInfo)
                    }, 2, "mi_sdk", null
                )
            } catch (e: Exception) {
                // The exception is printed and then rethrown, so the caller still sees it and the
                // LoginCallback is not invoked for it.
                e.printStackTrace()
                throw e
            }
        }
    }

    override fun autoLogin(
        activity: Context,
        fragment: Fragment?,
        loginCallback: ThirdPartyLogin.LoginCallback
    ) {
        if (activity is AppCompatActivity) {
            // Raises the stack depth for this one log entry and then sets it to 1, so later
            // LogUtils output uses depth 1.
            com.blankj.utilcode.util.LogUtils.getConfig().setStackDeep(10)
            com.blankj.utilcode.util.LogUtils.e("autlogin: ")
            com.blankj.utilcode.util.LogUtils.getConfig().setStackDeep(1)
            // Unlike login, this call has no try/catch, so an exception from miLogin propagates
            // without being printed first.
            MiCommplatform.getInstance().miLogin(activity,
                { code, miAccountInfo ->
                    handleAutoLoginResult(
                        loginCallback,
                        activity,
                        this,
                        code,
                        miAccountInfo
                    )
                }, 1, "mi_sdk", null
            )
        }
    }

    /**
     * Returns false for every request, so this handle never consumes an activity result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        return false
    }
}
