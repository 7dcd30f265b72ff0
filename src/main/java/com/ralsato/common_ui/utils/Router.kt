/*
 * Opens the help screen only when the "retoucher" feature-lock check returns false. The check runs
 * on the IO dispatcher and the navigation on the main thread. goToHelpMe runs this in the
 * lifecycle scope of the given activity or fragment view, so the work is cancelled with that
 * lifecycle.
 */
package com.ralsato.common_ui.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.config4.ComponentNavigator
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_utils.CUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Router {

    suspend fun goToHelpMeInBackground(
        source: String
    ) {
        val isPaidUserApi = withContext(Dispatchers.IO) {
            // If reading the MMKV flag throws, the call is treated as a first install.
            val isFirstInstall = try {
                !CUtils.isMmkvFlagSet()
            } catch (_: Exception) {
                true
            }
            withContext(Dispatchers.IO) {
                GlobalConfig.isFunUseLock(isFirstInstall, "retoucher", true, false)
            }
        }

        if (!isPaidUserApi) {
            // 切换回主线程执行 UI 操作
            withContext(Dispatchers.Main) {
                ComponentNavigator.openHelpMe(source)
            }
        }
    }

    fun goToHelpMe(
        source: String,
        activity: AppCompatActivity?,
        fragment: Fragment?,
    ) {
        // The activity takes precedence over the fragment; if neither yields a scope, the method
        // returns without doing anything.
        val lifecycleScope = activity?.lifecycleScope ?: fragment?.viewLifecycleOwner?.lifecycleScope ?: return
        // The coroutine starts on IO, and goToHelpMeInBackground switches to Main itself before
        // navigating.
        lifecycleScope.launch(Dispatchers.IO) {
            goToHelpMeInBackground(source = source)
        }
    }
}
