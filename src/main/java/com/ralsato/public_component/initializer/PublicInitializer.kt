/*
 * Registers PublicComponentHandler with the CC component framework during androidx.startup app
 * initialization, and logs the class name. The startup library runs AppConfigInitializer and
 * CUtilsAndMMKVInitializer before create, so their setup is done when the handler is registered.
 */
package com.ralsato.public_component.initializer

import android.content.Context
import android.util.Log
import app.codes2.PublicComponentHandler
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer
import androidx.startup.Initializer

class PublicInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        registerComponent(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            AppConfigInitializer::class.java,
            CUtilsAndMMKVInitializer::class.java,
        )
    }


    fun registerComponent(context: Context) {
        CC.registerComponent(PublicComponentHandler())
        Log.e("xj_test", PublicInitializer::class.java.simpleName)

    }
}
