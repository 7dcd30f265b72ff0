/*
 * Hooks the material module into app startup through androidx Startup, running only after the
 * app-config and utils/MMKV initializers. It registers a new material BaseApp as a listener on the
 * common BaseApp and installs it with the Application when the context provides one.
 */
package com.ralsato.material.initializer

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer

class MaterialInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initApp(context)
    }

    /**
     * Startup runs these two initializers before create, so any setup they do is in place first.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        val set = mutableListOf<Class<out Initializer<*>>>()
        set.add(AppConfigInitializer::class.java)
        set.add(CUtilsAndMMKVInitializer::class.java)
        return set
    }


    fun initApp(context: Context) {
        // If applicationContext is not an Application, install is skipped but the listener is
        // still added.
        BaseApp.listeners.add(com.ralsato.material.BaseApp().also {
            (context.applicationContext as? Application)?.let { application ->
                it.install(application)
            }
        })
        Log.e("xj_test", this::class.java.simpleName)
    }
}
