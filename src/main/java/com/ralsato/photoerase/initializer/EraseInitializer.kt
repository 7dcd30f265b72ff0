/*
 * Registers an EraseComponent with the CC component bus when androidx.startup runs this
 * initializer.
 */
package com.ralsato.photoerase.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer
import com.ralsato.photoerase.EraseComponent

class EraseInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initEraseComponents(context)
    }

    /**
     * Startup runs these two initializers before create, so registration happens only after they
     * finish.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            AppConfigInitializer::class.java,
            CUtilsAndMMKVInitializer::class.java
        )
    }

    fun initEraseComponents(context: Context) {
        Log.e("xj_test", "EraseInitializer")
        // The component can be called through CC only after this line runs.
        CC.registerComponent(EraseComponent())
    }
}
