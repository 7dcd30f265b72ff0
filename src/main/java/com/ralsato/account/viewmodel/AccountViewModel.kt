/*
 * Holds account text state as LiveData and runs a background auto-login through ThirdPartyLogin,
 * turning its callback into flags on UserSession. autoLogin picks a request code from the device
 * SDK check, starts the login from the IO dispatcher, and the callback sets or clears the login
 * flag for each brand. In the isHuaweiSdk branch, a mismatched stored open ID or a failure with
 * error code 2002 logs the user out and posts user event 1005. queryUserInfo switches to the main
 * thread before calling back.
 */
package com.ralsato.account.viewmodel

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.UiEvents as AppUiEvents
import com.ralsato.account.utils.UserSession
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ThirdPartyLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountViewModel(application: Application) : AndroidViewModel(application) {

    //一些提示
    val tip = MutableLiveData<String>()
    val message = MutableLiveData<String>()

    val nickname = MutableLiveData<String>()

    /**
     * 尝试自动登录
     */
    fun autoLogin(activity: ComponentActivity) =
        viewModelScope.launch(Dispatchers.IO) {
            // The same code is passed into login and comes back as requestCode in both callbacks:
            // 10103 when isXiaomiSdk is true, otherwise 10104.
            val requestCode =
                if (DeviceBrandUtils.isXiaomiSdk()) 10103 else 10104

            ThirdPartyLogin.login(
                activity,
                null,
                requestCode,
                object : ThirdPartyLogin.LoginCallback {
                    override fun onSuccess(
                        requestCode: Int,
                        loginUtils: ThirdPartyLogin.LoginHandle,
                        openID: String,
                        sessionId: String,
                        vararg params: Any?
                    ) {
                        if (DeviceBrandUtils.isXiaomiSdk()) {
                            //小米登录
                            UserSession.isXiaomiLoginFlag = true
                        }
                        // This check is a separate if, not an else, so a device for which both SDK
                        // checks return true runs both branches.
                        if (DeviceBrandUtils.isHuaweiSdk()) {
                            // 获取当前华为登录标识（通过比较openID是否一致）
                            if (UserSession.getHwOpenId() == openID) {
                                UserSession.isHuaWeiLoginFlag = true
                            } else {
                                UserSession.logout(activity)
                                AppUiEvents.postUserEventType(1005)
                            }
                        }
                    }

                    override fun onFailure(
                        requestCode: Int,
                        errorCode: Int,
                        s: String,
                        vararg objects: Any?
                    ) {
                        if (DeviceBrandUtils.isXiaomiSdk()) {
                            UserSession.isXiaomiLoginFlag = false
                        }
                        if (DeviceBrandUtils.isHuaweiSdk()) {
                            // Error 2002 is handled like an ID mismatch. Any other error only
                            // clears the flag and leaves the session in place.
                            if (errorCode == 2002) {
                                UserSession.logout(activity)
                                AppUiEvents.postUserEventType(1005)
                            } else {
                                UserSession.isHuaWeiLoginFlag = false
                            }
                        }
                    }
                })
        }


    /**
     * 查询用户信息
     */
    fun queryUserInfo(onResult: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // onResult always runs on the main thread, so the caller may touch views or set
            // LiveData values directly.
            withContext(Dispatchers.Main) { onResult.invoke() }
        }
    }


    /**
     * 用户信息不可用
     */
    fun onUserInfoUnavailable(onResult: () -> Unit) {
    }
}
