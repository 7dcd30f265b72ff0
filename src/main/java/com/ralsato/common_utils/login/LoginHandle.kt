/*
 * Maps ThirdPartyLogin.LoginHandle's methods onto this package's names. Every callback passed in
 * is wrapped with LoginCallback.of first. getName and onActivityResult are left for the
 * implementer.
 */
package com.ralsato.common_utils.login

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ralsato.common_utils.ThirdPartyLogin

/**
 * A platform's sign-in under the names the QQ/WeChat handle uses; it is a
 * [ThirdPartyLogin.LoginHandle], so it can stand in [ThirdPartyLogin.handlers].
 */
interface LoginHandle : ThirdPartyLogin.LoginHandle {
    /**
     * Returns false by default, so ThirdPartyLogin.hasLogin is false for this handle unless it is
     * overridden.
     */
    fun isAuthorized(): Boolean = false

    fun prepareLogin(context: Context, fragment: Fragment?, listener: LoginCallback)

    fun needPrepare(): Boolean

    fun bindActivity(activity: AppCompatActivity)

    fun manualLogin(context: Context, fragment: Fragment?, listener: LoginCallback)

    override fun prepare(activity: AppCompatActivity) = bindActivity(activity)

    /**
     * Because this returns needPrepare, ThirdPartyLogin.startLogin reaches prepareLogin (through
     * autoLogin) exactly when needPrepare is true, and manualLogin otherwise.
     */
    override fun supportsSilentLogin() = needPrepare()

    override fun isLoggedIn() = isAuthorized()

    /**
     * Interactive sign-in goes to manualLogin.
     */
    override fun login(activity: Context, fragment: Fragment?, loginCallback: ThirdPartyLogin.LoginCallback) =
        manualLogin(activity, fragment, LoginCallback.of(loginCallback))

    /**
     * Silent sign-in goes to prepareLogin.
     */
    override fun autoLogin(activity: Context, fragment: Fragment?, loginCallback: ThirdPartyLogin.LoginCallback) =
        prepareLogin(activity, fragment, LoginCallback.of(loginCallback))
}
