/*
 * Registers the long-pictures component with CC as an androidx.startup step and logs the class
 * name. The work sits in initialize, which create only forwards to, and no value is produced for
 * initializers that depend on this one.
 */
package com.ralsato.longpictures.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.billy.cc.core.component.CC
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer
import app.constants.LongPicturesComponent

/**
 * 长图模块的初始化器，实现 androidx.startup.Initializer：
 * create 方法中注册长图组件并打印一条日志；
 * dependencies 方法中指定了当前初始化类所依赖的其他初始化类：
 * AppConfigInitializer 和 CUtilsAndMMKVInitializer，表示 LongPicturesInitializer 的
 * 初始化操作需要在这两者初始化完成后才能进行。
 */
class LongPicturesInitializer: Initializer<Unit> {

    override fun create(context: Context) {
        initialize(context)
    }

    fun initialize(context: Context) {
        CC.registerComponent(LongPicturesComponent())
        Log.e("xj_test",this::class.java.simpleName)
    }

    /**
     * androidx.startup runs both listed initializers before create here, so the component is
     * registered only after app config and MMKV setup have finished.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        // 返回初始化器依赖的组件列表
        return mutableListOf(
            AppConfigInitializer::class.java,
            CUtilsAndMMKVInitializer::class.java
        )
    }
}
