/*
 * Registers the cutout component with the CC component bus at app startup through
 * androidx.startup.
 */
package com.ralsato.cutout.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer
import com.ralsato.cutout.CutoutComponent

class CutoutInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        registerComponents(context)
    }

    /**
     * androidx.startup runs these two initializers before create is called on this one.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf(
        AppConfigInitializer::class.java,
        CUtilsAndMMKVInitializer::class.java
    )


    fun registerComponents(context: Context) {
        // Logs at error level under a fixed tag on each call.
        Log.e("xj_test", "CutoutInitializer")
        CC.registerComponent(CutoutComponent())
    }
}
