package com.ralsato.account.activity

import android.app.Activity
import com.mobile.auth.gatewayauth.model.TokenRet

/**
 * The one-key (carrier number) login page. Carrier number authentication is not rebuilt: showPage
 * always answers the failure callback with an "unavailable" code, so the caller falls back to the
 * phone-and-code login. The other entries (third-party buttons, back) are kept for the caller.
 */
class OneKeyLoginPage(private val showThirdLogin: Boolean = true) {
    private var activity: Activity? = null
    private var successCallback: ((TokenRet?) -> Unit)? = null
    private var failureCallback: ((TokenRet?) -> Unit)? = null
    private var otherLoginCallback: (() -> Unit)? = null
    private var backCallback: (() -> Unit)? = null
    private var xmCallback: (() -> Unit)? = null
    private var wxCallback: ((Boolean) -> Unit)? = null
    private var qqCallback: ((Boolean) -> Unit)? = null

    fun setSuccessCallback(callback: (TokenRet?) -> Unit) {
        successCallback = callback
    }

    fun setFailureCallback(callback: (TokenRet?) -> Unit) {
        failureCallback = callback
    }

    fun setOtherLoginCallback(callback: () -> Unit) {
        otherLoginCallback = callback
    }

    fun setBackCallback(callback: () -> Unit) {
        backCallback = callback
    }

    fun setXmCallback(callback: () -> Unit) {
        xmCallback = callback
    }

    fun setWxCallback(callback: (Boolean) -> Unit) {
        wxCallback = callback
    }

    fun setQqCallback(callback: (Boolean) -> Unit) {
        qqCallback = callback
    }

    fun attachActivity(activity: Activity) {
        this.activity = activity
    }

    fun showPage() {
        failureCallback?.invoke(TokenRet().apply {
            code = UNAVAILABLE
            msg = "one-key login unavailable"
        })
    }

    fun hideLoginLoading() {}

    // LoginActivity's names for showPage, hideLoginLoading and quitLoginPage.
    fun requestLoginToken() = showPage()
    fun hideLoginLoading2() = hideLoginLoading()
    fun quitLoginPage2() = quitLoginPage()

    fun quitLoginPage() {
        activity = null
    }

    companion object {
        const val UNAVAILABLE = "600011"
    }
}
