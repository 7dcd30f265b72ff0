/*
 * Runs a QQ or WeChat sign-in through the UMeng share SDK and reports the result to a
 * LoginCallback. manualLogin stores the fragment or activity, registers this object as its
 * lifecycle observer, picks the platform from type and asks the SDK for platform info, with
 * authListener receiving the reply. authListener turns the SDK's result map into onLoginSuccess or
 * onLoginError. The host must pass activity results to onActivityResult so the SDK can finish, and
 * onDestroy detaches the observer and drops every held reference.
 */
package com.ralsato.knockout

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.login.LoginCallback
import com.ralsato.common_utils.login.LoginHandle
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * @describe：QQ微信登录
 */
class QQWXLogin(var type: Int) : LoginHandle, DefaultLifecycleObserver {
    /**
     * Set on each manualLogin call and nulled in onDestroy, after which auth callbacks reach no
     * one.
     */
    var listener: LoginCallback? = null
    var activity: AppCompatActivity? = null
    var fragment: Fragment? = null

    /**
     * Returns "qq" for both the QQ and the WeChat type.
     */
    override fun getName() = "qq"

    override fun isAuthorized() : Boolean {
        return super<LoginHandle>.isAuthorized()
    }

    override fun prepareLogin(context: Context, fragment: Fragment?, listener: LoginCallback) {

    }

    override fun needPrepare(): Boolean {
        return false
    }

    override fun bindActivity(activity: AppCompatActivity) {

    }

    /**
     * A non-null fragment takes precedence; only without one must context be an AppCompatActivity,
     * otherwise require throws IllegalArgumentException.
     */
    override fun manualLogin(context: Context, fragment: Fragment?, listener: LoginCallback) {
        if (null != fragment){
            this.fragment = fragment
        }else{
            require(context is AppCompatActivity) { "QQWXLogin.manualLogin 中的context必须是AppCompatActivity" }
            this.activity = context
        }
        this.activity?.lifecycle?.addObserver(this)
        this.fragment?.lifecycle?.addObserver(this)

        this.listener = listener
        val config = UMShareConfig()
        //获取用户信息时，是否需要再次弹窗
        config.isNeedAuthOnGetUserInfo(true)
        // Starts as QQ, so any type other than 10102 (for example 5) stays on QQ.
        var platform = SHARE_MEDIA.QQ
        when (type) {
            10101 -> {
                platform = SHARE_MEDIA.QQ
            }
            10102 -> {
                platform = SHARE_MEDIA.WEIXIN
            }
        }
        // The config goes on the SDK instance before the request below is made.
        UMShareAPI.get(context).setShareConfig(config)
        // For a fragment, the request uses the fragment's host activity, which is null if the
        // fragment is detached.
        this.fragment?.let { UMShareAPI.get(context).getPlatformInfo(it.activity, platform, authListener) }
        this.activity?.let { UMShareAPI.get(context).getPlatformInfo(it, platform, authListener) }
    }

    private val authListener = object : UMAuthListener{

        override fun onStart(platform: SHARE_MEDIA) {
            LogUtils.e("---------授权开始的回调----------")
        }

        // Success needs both openid and accessToken, and missing unionid, iconurl or name become
        // empty strings; for example {openid=a, accessToken=b} gives onLoginSuccess(type, this,
        // "a", "b", "", "", "").
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
            LogUtils.e("---------授权成功的回调----------", action)
            val openid: String? = data["openid"]
            val accessToken: String? = data["accessToken"]
            val unionId: String? = data["unionid"]
            val headImgUrl: String? = data["iconurl"]
            val playerName: String? = data["name"]
            if(openid != null) {
                listener?.let {
                    if (accessToken != null) {
                        it.onLoginSuccess(
                            type,
                            this@QQWXLogin,
                            openid,
                            accessToken,
                            unionId ?: "",
                            headImgUrl ?: "",
                            playerName ?: ""
                        )
                    }else {
                        it.onLoginError(type, action, "accessToken is null")
                    }
                }
            }else{
                listener?.onLoginError(type, action, "openid is null")
            }
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, throwable: Throwable) {
            LogUtils.e("---------授权失败的回调----------")
            listener?.onLoginError(10101, action, throwable.message ?: "未知错误")
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            LogUtils.e("---------授权失败onCancel的回调----------")
            listener?.onLoginError(10101, action, "取消授权")
        }

    }

    /**
     * Hands the result to the SDK through the held activity or the fragment's host, and returns
     * false in every case; after onDestroy has cleared both, it does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        (activity ?: fragment?.activity)?.let {
            UMShareAPI.get(it).onActivityResult(requestCode, resultCode, data)
        }
        return false
    }

    /**
     * This and the following lifecycle overrides only call the defaults; onDestroy alone adds
     * cleanup.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Removal is wrapped so that an exception here still lets activity, fragment and listener be
        // cleared, after which later auth callbacks reach no caller.
        try {
            activity?.lifecycle?.removeObserver(this)
            fragment?.lifecycle?.removeObserver(this)
        }catch (e: Exception){
            e.printStackTrace()
        }
        this.activity = null
        this.fragment = null
        this.listener = null
    }

}
