/*
 * Registers a CC component during Jetpack App Startup, after the initializers it depends on have
 * run; create only delegates to initComponents.
 */
package com.ralsato.renlelor.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer
import app.config2.RenleLorComponent

class RenleLorInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        this.initComponents(context)
    }

    /**
     * App Startup runs these initializers before create, so the registration in initComponents
     * comes after configuration and the key-value store are set up.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
                AppConfigInitializer::class.java, ////先初始化配置文件
                CUtilsAndMMKVInitializer::class.java,////初始化kv 文件库


        )
    }

    fun initComponents(context: Context) {
        // Registers the text-to-picture component with the CC component framework
        CC.registerComponent(RenleLorComponent())
        // Logs the class simple name at error level on each call.
        Log.e("xj_test", RenleLorInitializer::class.java.simpleName)
    }
}
