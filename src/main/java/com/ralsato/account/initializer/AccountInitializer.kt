/*
 * Hooks the account module into androidx.startup: create delegates to setupAccount, and
 * dependencies lists AppConfigInitializer and CUtilsAndMMKVInitializer so the startup library runs
 * them before this one.
 */
package com.ralsato.account.initializer

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.billy.cc.core.component.CC
import com.ralsato.account.AccountComponent
import com.ralsato.account.App
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer

class AccountInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        setupAccount(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            AppConfigInitializer::class.java,
            CUtilsAndMMKVInitializer::class.java
        )
    }

    fun setupAccount(context: Context) {
        // If applicationContext is not an Application, initSdk is skipped but the App is still
        // added to BaseApp.listeners, and the CC registration below runs either way.
        BaseApp.listeners.add(App().apply { (context.applicationContext as? Application)?.let { initSdk(it) } })
        CC.registerComponent(
            AccountComponent()
        )
        Log.e("xj_test", "AccountInitializer")
    }
}
