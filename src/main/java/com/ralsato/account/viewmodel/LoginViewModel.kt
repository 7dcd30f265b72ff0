/*
 * Starts a third-party login screen through the Activity Result API and publishes the outcome as
 * LiveData. initThreeLoginLauncher must run first. It registers a contract that turns the login
 * type into a ThreeLoginActivity intent and returns the raw result code into loginResult.
 * launchThreeLogin then starts that launcher. markLoginSuccess sets loginSuccess on its own.
 */
package com.ralsato.account.viewmodel

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.LogUtils
import com.ralsato.account.activity.ThreeLoginActivity

class LoginViewModel : ViewModel() {

    val loginResult: MutableLiveData<Int> = MutableLiveData()

    val loginSuccess: MutableLiveData<Boolean> = MutableLiveData()

    //利用ComponentActivity的activity/result启动第三方登陆activity
    private var launcher: ActivityResultLauncher<Int>? = null

    fun initThreeLoginLauncher(
        activity: ComponentActivity,
        needPhoneLogin: Boolean
    ) {
        // AndroidX only accepts this registration before the activity reaches STARTED, so call
        // this during activity creation.
        launcher = activity.registerForActivityResult(object : ActivityResultContract<Int, Int>() {
            override fun createIntent(context: Context, input: Int): Intent {
                return ThreeLoginActivity.newIntent(activity, input, needPhoneLogin)
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Int {
                return resultCode
            }
        }) {
            // The result code is stored unchanged, for example -1 for Activity.RESULT_OK.
            loginResult.value = it
        }
    }

    fun launchThreeLogin(type: Int) {
        LogUtils.e("test__", "launchThreeLogin $type")
        // Launching before initialization throws instead of doing nothing.
        launcher?.launch(type) ?: throw NullPointerException("please first use initThreeLoginLauncher")
    }

    fun reset() {
    }

    fun markLoginSuccess() {
        loginSuccess.value = true
    }
}
