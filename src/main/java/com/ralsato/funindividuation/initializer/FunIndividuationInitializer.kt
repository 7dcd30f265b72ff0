/*
 * App Startup initializer that registers FunIndividuationComponent with CC after the two listed
 * initializers have run. create delegates to initComponents, which logs the class name and then
 * performs the registration.
 */
package com.ralsato.funindividuation.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer
import com.ralsato.funindividuation.FunIndividuationComponent

class FunIndividuationInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initComponents(context)
    }

    /**
     * App Startup runs these before create, so app config and MMKV setup come before component
     * registration.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            AppConfigInitializer::class.java,
            CUtilsAndMMKVInitializer::class.java
        )
    }

    /**
     * Each call builds and registers a new component instance.
     */
    fun initComponents(context: Context) {
        Log.e("xj_test",this.javaClass.simpleName)
        CC.registerComponent(
            FunIndividuationComponent()
        )
    }
}
