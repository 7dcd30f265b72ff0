/*
 * App Startup initializer that waits for its two listed dependencies, then logs a marker and
 * passes a new CollageComponent to CC.registerComponent; create returns Unit, so dependents
 * receive no value.
 */
package com.ralsato.collage.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.billy.cc.core.component.CC
import com.ralsato.collage.CollageComponent
import com.ralsato.common_utils.initializer.AppConfigInitializer
import com.ralsato.common_utils.initializer.CUtilsAndMMKVInitializer

/**
 * @description : 模块初始化配置
 */
class CollageInitializer:Initializer<Unit> {
    override fun create(context: Context) {
        init(context)
    }

    /**
     * Startup runs these initializers before create, so init can rely on their setup having
     * finished.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(AppConfigInitializer::class.java, CUtilsAndMMKVInitializer::class.java)
    }

    fun init(context: Context){
        Log.e("xj_test","CollageInitializer")
        CC.registerComponent(CollageComponent())
    }
}
