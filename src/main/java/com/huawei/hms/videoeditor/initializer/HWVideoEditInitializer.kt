/*
 * Registers a ComponentHWVideoEdit with CC when Jetpack App Startup runs this initializer, and
 * logs the class name at error level.
 */
package com.huawei.hms.videoeditor.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer
import com.huawei.hms.videoeditor.ComponentHWVideoEdit

class HWVideoEditInitializer: Initializer<Unit> {
    override fun create(context: Context) {
        //注册组件
        Log.e("xj_test",HWVideoEditInitializer::class.java.simpleName)
        CC.registerComponent(ComponentHWVideoEdit())
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // App Startup runs these two initializers first, so their setup is complete before the
        // component is registered.
        return mutableListOf(AppConfigInitializer::class.java, CUtilsAndMMKVInitializer::class.java)
    }
}
