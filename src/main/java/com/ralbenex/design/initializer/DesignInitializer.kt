/*
 * Registers the design component with the CC cross-component framework during androidx.startup
 * initialization.
 */
package com.ralbenex.design.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.ralbenex.design.ComponentDesign
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer

class DesignInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        //注册跨组件调用方法
        Log.e("xj_test", "DesignInitializer")
        CC.registerComponent(ComponentDesign())
    }

    /**
     * Startup runs these two initializers first, so both have completed before create() registers
     * the component.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            AppConfigInitializer::class.java,
            CUtilsAndMMKVInitializer::class.java
        )
    }
}
