/*
 * Startup initializer that first runs the application's Action hook, if it has one. It then loads
 * the native library and initializes MMKV, returning MMKV's root directory path as its result.
 */
package com.ralsato.common_utils.initializer

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.startup.Initializer
import com.ralsato.common_utils.CUtils
import com.tencent.mmkv.MMKV
import app.tasks.Action

@StabilityInferred(parameters = 1)
class CUtilsAndMMKVInitializer : Initializer<String> {
    override fun create(context: Context): String {
        //如果 Application 实现了 Action
        //这个地方就去执行
        (context.applicationContext as? Action)?.execute()
        CUtils.loadNativeLibrary()
        // MMKV has to be initialized before any MMKV instance is opened.
        return MMKV.initialize(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
