/*
 * Adds an onLoginError name to ThirdPartyLogin.LoginCallback and gives a way to wrap any plain
 * callback as this type.
 */
package com.ralsato.common_utils.login

import com.ralsato.common_utils.ThirdPartyLogin

/** The sign-in outcome under the names the QQ/WeChat handle calls; a [ThirdPartyLogin.LoginCallback]. */
interface LoginCallback : ThirdPartyLogin.LoginCallback {
    /**
     * Calls onFailure with no extra params.
     */
    fun onLoginError(type: Int, errorCode: Int, errorMsg: String) = onFailure(type, errorCode, errorMsg)

    companion object {
        // A callback that already has this type is returned as it is. Any other is wrapped so that
        // onSuccess and onFailure forward to it along with their params.
        fun of(callback: ThirdPartyLogin.LoginCallback): LoginCallback = callback as? LoginCallback ?: object : LoginCallback {
            override fun onSuccess(type: Int, handle: ThirdPartyLogin.LoginHandle, openId: String, token: String, vararg params: Any?) =
                callback.onSuccess(type, handle, openId, token, *params)

            override fun onFailure(type: Int, errorCode: Int, errorMsg: String, vararg params: Any?) =
                callback.onFailure(type, errorCode, errorMsg, *params)
        }
    }
}
