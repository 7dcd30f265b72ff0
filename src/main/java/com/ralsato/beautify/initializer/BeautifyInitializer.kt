/*
 * Registers the BeautifyComponent with the CC component framework when androidx App Startup runs
 * this initializer, and logs that it ran. The listed dependencies make App Startup run the
 * app-config and CUtils/MMKV initializers before this one.
 */
package com.ralsato.beautify.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.billy.cc.core.component.CC
import com.ralsato.beautify.BeautifyComponent
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer

class BeautifyInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        init(context)
    }

    private fun init(context: Context) {
        CC.registerComponent(BeautifyComponent())
        Log.e("xj_test", "BeautifyInitializer")
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf(
            //初始化配置
            AppConfigInitializer::class.java,
            CUtilsAndMMKVInitializer::class.java
        )
    }
}
